package melnenix.Services

import android.location.Location
import android.location.LocationManager
import melnenix.BackendSupport
import melnenix.BackendSupport.db
import melnenix.Monitoring.IQSMonitoringStatusListener
import melnenix.Monitoring.QSMonitoringAggregatedLog
import melnenix.Monitoring.QSMonitoringSessionDuration
import melnenix.Monitoring.QSMonitoringStatistics
import melnenix.Outcome
import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForStandAloneMonitoring
import melnenix.TestDevice
import melnenix.TestModule.Model.QSNetworkFamily
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.servers.Servers
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkKeepingJobScheduler::class])
class StandAloneMonitoringTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun theAlarmCollectsALogOnAFixAndStoppingSendsTheSession() {
        val app = BackendSupport.initApp()
        TestDevice.prepare(app)
        BackendSupport.authenticate(app)
        val heard = CopyOnWriteArrayList<String>()
        QOSI.monitoringStatusListener = object : IQSMonitoringStatusListener {
            override fun onMonitoringStarted() { heard.add("started") }
            override fun onMonitoringStopped() { heard.add("stopped") }
            override fun onMonitoringExpired() { heard.add("expired") }
            override fun onLastSessionDestroyed() {}
        }

        QOSI.startMonitoring(app, QSMonitoringSessionDuration.always)
        val first = SystemJobs.fireAlarm(app, AlarmReceiverForStandAloneMonitoring::class.java)
        val next = SystemJobs.alarmFor(app, AlarmReceiverForStandAloneMonitoring::class.java)!!
        assertEquals(QOSI.getMonitoringRefreshTime() * 1000.0, (next.triggerAtTime - first.triggerAtTime).toDouble(), 2000.0)

        SystemJobs.runJob(app, QSLocationService.JOB_ID)
        val session = QOSI.getMonitoringSessionId()
        assertTrue(session > 0)
        assertEquals(listOf("started"), heard)
        val platform = app.getSystemService(LocationManager::class.java)
        shadowOf(platform).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 47.21; longitude = -1.55; accuracy = 20f; time = System.currentTimeMillis()
        })
        BackendSupport.awaitUntil("the log in the session") { db { it.qsMonitoringLogDao().getBddSize(session) } == 1L }

        QOSI.stopMonitoring(app)
        assertNull(SystemJobs.alarmFor(app, AlarmReceiverForStandAloneMonitoring::class.java))
        assertEquals(listOf("started", "stopped"), heard)
        BackendSupport.awaitUntil("the session sent") { QOSI.getStandAloneDistantMonitoringSessionId() > 0 }
        val held = servers.backend().monitoringSessions().single()
        assertEquals(1, held.data.getAsJsonArray("logs").size())
        assertEquals(1, Outcome<List<QSMonitoringAggregatedLog>>().also { QOSI.getMonitoringLogs(it) }.success()!!.size)
        val stats = Outcome<QSMonitoringStatistics>().also { QOSI.getMonitoringStats(it) }.success()!!
        assertEquals(100.0, stats.networkEvolutionDistribution.single().distribution.toMap()[QSNetworkFamily.notavailableFamily])
    }
}
