package melnenix.Webservices.Managers

import melnenix.Benchmark.QSBenchmarkLevel
import melnenix.Benchmark.QSBenchmarkPerformance
import melnenix.Benchmark.QSBenchmarkRelativePerfScore
import melnenix.Benchmark.RequestScope
import melnenix.BackendSupport
import melnenix.BackendSupport.storeCycle
import melnenix.BackendSupport.test
import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Entities.QSScenario
import melnenix.Outcome
import melnenix.Progress
import melnenix.QOSI
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSScoreApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class QSBenchmarkManagerTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun levelsPerformancesRelativePerformancesAndScoreComeFromTheUploadedCycles() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)
        Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it, false) }.success()
        // 8000 and 24000 kbit/s downloads; the first cycle scores 500 (one test of two ok), the second 1000.
        storeCycle(test(QSActionType.download, QSTestStatus.ok, 1_000_000, 1000), test(QSActionType.web, QSTestStatus.failed))
        storeCycle(test(QSActionType.download, QSTestStatus.ok, 3_000_000, 1000))
        Progress().also { QSDataCollector.sendCyclesToServer(true, it) }.await()
        val cycle = QSDataCollector.getLastCycle()!!
        val manager = QSBenchmarkManager.newInstance()!!

        val levels = Outcome<Any>().also { manager.getLevels(cycle, RequestScope.country, it) }.success() as List<*>
        assertEquals(listOf(0 to 0.0, 1 to 500.0, 2 to 1000.0, 3 to 1000.0, 4 to 1000.0),
            levels.map { (it as QSBenchmarkLevel).level to it.score })

        val performances = Outcome<Any>().also { manager.getPerformances(cycle, it) }.success() as List<*>
        assertEquals(listOf("download" to 16000.0), performances.map { (it as QSBenchmarkPerformance).protocol to it.value })

        val relative = Outcome<Any>().also { manager.getRelativePerformances(cycle, 20000, null, null, null, null, null, it) }
            .success() as QSBenchmarkRelativePerfScore
        val download = relative.relativePerfs.single()
        assertEquals(QSActionType.download, download.actionType)
        assertEquals(20000.0, download.value, 0.0)
        assertEquals(25.0, download.gap, 1e-9)

        val allOk = servers.backend().cycles().single { it.data.getAsJsonArray("tests").size() == 1 }.id.toString()
        assertEquals(1000.0, Outcome<QSScoreApi>().also { QOSI.getScore(allOk, it) }.success()!!.score, 0.0)
        val unknown = Outcome<QSScoreApi>().also { QOSI.getScore("999999", it) }
        unknown.error()
        assertEquals(QSApiError.notFound, unknown.apiError)
    }
}
