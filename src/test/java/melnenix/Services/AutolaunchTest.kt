package melnenix.Services

import android.app.Activity
import android.content.Intent
import android.os.Looper
import melnenix.BackendSupport
import melnenix.BackendSupport.db
import melnenix.Database.room.Entities.QSScenario
import melnenix.Outcome
import melnenix.Collector.QSDataCollector
import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForAutolaunch
import melnenix.TestDevice
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.TestModule.Interfaces.IIntentInterceptor
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Webservices.Managers.QSScenarioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import stubs.servers.Servers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkKeepingJobScheduler::class])
class AutolaunchTest {
    private val servers: Servers = BackendSupport.startServers().also { Servers.trustTestCertificate() }

    @After
    fun stop() = servers.stop()

    @Test
    fun theAlarmLaunchesTheTestScreenWhichRunsTheScenarioBesideAProSessionAndStopCancelsTheNextLaunch() {
        val app = BackendSupport.initApp()
        TestDevice.prepare(app)
        BackendSupport.authenticate(app)
        Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it) }.success()
        val scenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(107)!!
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        QSScenarioRunner(scenario, null, ScreenDelegate(app)).start()
        val alarm = SystemJobs.alarmFor(app, AlarmReceiverForAutolaunch::class.java)!!
        assertEquals(100, shadowOf(alarm.operation).requestCode)
        SystemJobs.fireAlarm(app, AlarmReceiverForAutolaunch::class.java)
        val next = SystemJobs.alarmFor(app, AlarmReceiverForAutolaunch::class.java)!!
        assertEquals(3_600_000.0, (next.triggerAtTime - alarm.triggerAtTime).toDouble(), 10_000.0)

        SystemJobs.runJob(app, QSAutolaunchService.JOB_ID)
        val launch = shadowOf(app).nextStartedActivity
        assertEquals("fr.sylevel.framework.LAUNCH", launch.action)
        assertEquals("fr.sylevel.g5markPro.views.TestActivity", app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name)
        assertEquals(107L, launch.getLongExtra("scenario_id", -1))
        assertTrue(launch.getLongExtra("exactTimeForTest", 0) > System.currentTimeMillis())
        val along = db { it.qsMonitoringSessionDao().scenarioAlongMonitoringCyclesToSend }
        assertEquals(listOf(107), along.map { it.scenarioId })

        // the test screen, as TestActivity takes its launch intent
        val screen = Robolectric.buildActivity(Activity::class.java, launch).create().get()
        val run = ScreenDelegate(app)
        val intercepted = QOSI.addIntentInterceptor(screen, object : IIntentInterceptor {
            override fun onAutolaunchIntercept(bundle: HashMap<String, Any>, scenario: QSScenario) {
                QSScenarioRunner(scenario, null, run).start(bundle)
            }
            override fun onOtherIntentIntercept(bundle: android.os.Bundle?) {}
            override fun onNothing() {}
        })
        assertTrue(intercepted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        SystemJobs.runUntil("the end of the run", 60_000) { run.finished }
        assertEquals(listOf(QSTestStatus.ok, QSTestStatus.ok), run.statuses)
        SystemJobs.runUntil("the cycle sent") { servers.backend().cycles().size == 1 }
        // the pro session goes up with the pending sessions (the settings screen's upload)
        QSDataCollector.sendMonitoringSessionsToServer()
        SystemJobs.runUntil("the pro session sent") { servers.backend().monitoringSessions().isNotEmpty() }
        assertEquals(107, servers.backend().monitoringSessions()[0].data.get("scenario_id").asInt)

        // the test screen's stop, as TestActivity sends it
        QSAutolaunchService.enqueueWork(app, Intent().putExtra(QSAutolaunchService.SHOULD_STOP_AUTOLAUNCH_SERVICE, true))
        SystemJobs.runJob(app, QSAutolaunchService.JOB_ID)
        assertNull(SystemJobs.alarmFor(app, AlarmReceiverForAutolaunch::class.java))
    }
}
