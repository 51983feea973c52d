package melnenix.Services

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import melnenix.BackendSupport
import melnenix.Database.room.Entities.QSScenario
import melnenix.Outcome
import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForBackgroundTest
import melnenix.TestDevice
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.Webservices.Managers.QSScenarioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import stubs.servers.Servers
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class BackgroundTestServiceTest {
    private val servers: Servers = Servers.start(0, 0, 0, -1, -1, oneQuickBackgroundAction())
        .also { QOSI.customApiBaseUrl = it.backendUrl(); Servers.trustTestCertificate() }

    @After
    fun stop() = servers.stop()

    @Test
    fun theAlarmClockStartsTheForegroundServiceWhichRunsTheScenarioReArmsAndStopsAtTheSessionsEnd() {
        val app = BackendSupport.initApp()
        TestDevice.prepare(app)
        BackendSupport.authenticate(app)
        Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it) }.success()
        val scenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(108)!!
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        // a two-hour session, as the scenario screen starts one
        val start = System.currentTimeMillis()
        QSScenarioRunner(scenario, null, ScreenDelegate(app)).start(hashMapOf("background_test_session_duration" to 2))
        val alarm = SystemJobs.alarmFor(app, AlarmReceiverForBackgroundTest::class.java)!!
        assertNotNull(alarm.alarmClockInfo)
        assertEquals(105, shadowOf(alarm.operation).requestCode)
        val end = shadowOf(alarm.operation).savedIntent.getLongExtra("background_test_ending_time", 0)
        assertEquals(2 * 3600_000.0, (end - start).toDouble(), 1_000.0)
        SystemJobs.fireAlarm(app, AlarmReceiverForBackgroundTest::class.java)
        val next = SystemJobs.alarmFor(app, AlarmReceiverForBackgroundTest::class.java)!!
        assertEquals(30 * 60_000.0, (next.triggerAtTime - alarm.triggerAtTime).toDouble(), 10_000.0)

        val started = shadowOf(app).nextStartedService
        assertEquals(QSBackgroundTestForegroundService::class.java.name, started.component!!.className)
        assertEquals(listOf(108L, end), listOf(started.getLongExtra("scenario_id", -1), started.getLongExtra("background_test_ending_time", 0)))
        val service = Robolectric.buildService(QSBackgroundTestForegroundService::class.java, started).create().startCommand(0, 1)
        assertEquals(1339, shadowOf(service.get()).lastForegroundNotificationId)
        SystemJobs.runUntil("the cycle sent", 30_000) { servers.backend().cycles().size == 1 }
        assertTrue(!QOSI.isScenarioRunning())

        // a session of no hours is over by its first launch: the service stops and cancels the alarm
        QSScenarioRunner(scenario, null, ScreenDelegate(app)).start(hashMapOf("background_test_session_duration" to 0))
        SystemJobs.fireAlarm(app, AlarmReceiverForBackgroundTest::class.java)
        Thread.sleep(5)
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertNull(SystemJobs.alarmFor(app, AlarmReceiverForBackgroundTest::class.java))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals(1, servers.backend().cycles().size)
        service.destroy()
    }

    /** The backend's data with the background scenario cut to its request action. */
    private fun oneQuickBackgroundAction(): File {
        val dir = Files.createTempDirectory("bg-data").toFile().apply { deleteOnExit() }
        Servers.dataDir().listFiles()!!.forEach { it.copyTo(File(dir, it.name)) }
        val scenarios = JsonParser.parseString(File(dir, "scenarios.json").readText()).asJsonArray
        val background = scenarios.map { it.asJsonObject }.single { it["type"].asString == "BACKGROUND" }
        val request = background.getAsJsonArray("actions").single { it.asJsonObject["type"].asString == "request" }
        background.add("actions", JsonArray().apply { add(request) })
        File(dir, "scenarios.json").writeText(scenarios.toString())
        return dir
    }
}
