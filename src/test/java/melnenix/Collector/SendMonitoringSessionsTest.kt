package melnenix.Collector

import melnenix.BackendSupport
import melnenix.BackendSupport.db
import melnenix.Database.room.Entities.QSMonitoringLog
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Monitoring.QSDataUsage
import melnenix.Monitoring.QSMonitoringAggregatedLog
import melnenix.Monitoring.QSMonitoringStatistics
import melnenix.Outcome
import melnenix.Progress
import melnenix.QOSI
import melnenix.TestModule.Model.QSNetworkFamily
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SendMonitoringSessionsTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    private fun storeLogs(sessionId: Long, vararg cellularDL: Long) = db { d ->
        cellularDL.forEach { dl ->
            d.qsMonitoringLogDao().insert(QSMonitoringLog().apply {
                idMonitoringSession = sessionId
                date = Date()
                eventName = "timer"
                cellularDLTraffic = dl
            })
        }
    }

    @Test
    fun uploadsTheStandAloneSessionWithItsLogsThenLaterLogsReadsThemBackAndFinishesWithNothingLeft() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)
        val sessionId = db { it.qsMonitoringSessionDao().insert(QSMonitoringSession().apply { isStandAlone = true; date = Date(); duration = 60; userComment = "slow" }) }
        QOSI.setMonitoringSessionId(sessionId)
        storeLogs(sessionId, 100, 250, 400)

        assertNull(Progress().also { QSDataCollector.sendMonitoringSessionsToServer(it) }.await().error)

        val held = servers.backend().monitoringSessions().single()
        assertEquals(listOf(0L, 150L, 150L), held.data.getAsJsonArray("logs").map { it.asJsonObject.getAsJsonObject("network").get("deltaDLCellularTraffic").asLong })
        assertEquals("slow", held.data.getAsJsonObject("user").get("comment").asString)
        assertEquals(held.id, QOSI.getStandAloneDistantMonitoringSessionId())
        BackendSupport.awaitUntil("the session marked sent") { db { it.qsMonitoringSessionDao().getMonitoringCyclesToSend().isEmpty() } }

        storeLogs(sessionId, 500, 900)
        QSDataCollector.sendMonitoringLogsToServer(sessionId, held.id)
        BackendSupport.awaitUntil("the later logs") { servers.backend().monitoringLogs(held.id).size == 1 }
        assertEquals(4, Outcome<List<QSMonitoringAggregatedLog>>().also { QOSI.getMonitoringLogs(it) }.success()!!.size)
        val stats = Outcome<QSMonitoringStatistics>().also { QOSI.getMonitoringStats(it) }.success()!!
        assertEquals(700.0, stats.dataUsageEvolutionDistribution.single().distribution.toMap()[QSDataUsage.cellDown])
        assertEquals(100.0, stats.networkEvolutionDistribution.single().distribution.toMap()[QSNetworkFamily.notavailableFamily])

        assertNull(Progress().also { QSDataCollector.sendMonitoringSessionsToServer(it) }.await().error)
        assertEquals(1, servers.backend().monitoringSessions().size)
    }

    @Test
    fun oneSessionSentByItsIdReportsSuccessFromTheFirstCall() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)
        val sessionId = db { it.qsMonitoringSessionDao().insert(QSMonitoringSession().apply { isStandAlone = true; date = Date(); duration = 60 }) }
        QOSI.setMonitoringSessionId(sessionId)
        storeLogs(sessionId, 100)

        assertTrue(QSDataCollector.sendMonitoringSessionToServer(sessionId))
        BackendSupport.awaitUntil("the session at the backend") { servers.backend().monitoringSessions().size == 1 }
    }
}
