package melnenix.TestModule.Engine

import melnenix.TestModule.Engine.EngineRun.action
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPingTCP
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationRequest
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadEmbedded
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ErrorCollector
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.ConscryptMode
import stubs.servers.Servers

/**
 * One scenario with every HTTP(S) and TCP job of the engine, run by QSScenarioRunner against the
 * local test servers: what each tester reports is checked against what the servers counted, the
 * delegate's live and final reports, the cycle the tracer stored and the one the backend received.
 */
@RunWith(RobolectricTestRunner::class)
// Robolectric's Conscrypt trusts no certificate at all; the JDK's TLS trusts the test servers'
// (Servers.trustTestCertificate), as a device trusts a real server's.
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class EngineJobsTest {
    @get:Rule
    val errors = ErrorCollector()

    private val servers: Servers = Servers.start(0, 0, 0, -1, 80).also { Servers.trustTestCertificate() }

    @After
    fun stop() = servers.stop()

    private fun counters() = mapOf(
        "down" to servers.bytesDownloaded(), "up" to servers.bytesUploaded(),
        "head" to servers.headRequests(), "tcp" to servers.tcpAccepted())

    private fun check(what: String, block: () -> Unit) = errors.checkSucceeds { block(); what }

    @Test
    fun runsEachJobAgainstTheServersAndRecordsAndSendsTheCycle() {
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        EngineRun.authenticate(app)
        // the app's embedded files: sample.bin (sent as a stream), sample.file (sent as a file)
        val embedded = app.assets.open("embedded_files/sample.bin").use { it.readBytes() }
        val https = servers.httpsUrl() + "files/"
        val upload = servers.httpUrl() + "upload"
        // Where the file would be fetched from were it not embedded: another size than the asset's.
        val sampleUrl = servers.httpUrl() + "files/sample-100KB.bin"

        // fcc_mode 0: whole files, one request per thread; fcc_mode 1: repeated requests per thread,
        // 1 s of warmup then 1 s measured (HTTPS for the download, as its tester requires).
        val actions = listOf(
            action(1, QSActionType.download, "files/", QSExtraConfigurationDownload("dl-1MB", ".bin", 1), 10),
            action(2, QSActionType.download, "files/", QSExtraConfigurationDownload("dl-512KB", ".bin", 3), 10),
            action(3, QSActionType.download, https, QSExtraConfigurationDownload("dl-4MB", ".bin", 1).apply { warmupMaxTime = 1; transferMaxTime = 1 }, 10, fccMode = 1),
            action(4, QSActionType.download, https, QSExtraConfigurationDownload("dl-4MB", ".bin", 2).apply { warmupMaxTime = 1; transferMaxTime = 1 }, 10, fccMode = 1),
            action(5, QSActionType.uploadGenerated, upload, QSExtraConfigurationUploadGenerated(256 * 1024, ".bin", "FILE"), 10),
            action(6, QSActionType.uploadGenerated, "upload", QSExtraConfigurationUploadGenerated(200 * 1024, ".bin", "STREAM"), 10),
            action(8, QSActionType.uploadEmbedded, "upload", QSExtraConfigurationUploadEmbedded("sample", ".bin", sampleUrl, "FILE"), 10),
            action(9, QSActionType.uploadEmbedded, upload, QSExtraConfigurationUploadEmbedded("sample", ".bin", sampleUrl, "STREAM"), 10),
            // The multi-thread upload's threads may still send their last bytes (a closing
            // boundary) once its test has ended: an action that uploads nothing follows it.
            action(7, QSActionType.uploadGenerated, "upload", QSExtraConfigurationUploadGenerated(64 * 1024, ".bin", "FILE").apply {
                threadNumber = 2; warmupMaxTime = 1; transferMaxTime = 1 }, 10, fccMode = 1),
            action(10, QSActionType.request, servers.httpUrl() + "files/page-20KB.html", QSExtraConfigurationRequest("page-20KB", ".html"), 10),
            action(11, QSActionType.latency, "latency", QSExtraConfigurationLatency(5), 10),
            action(12, QSActionType.pingTCP, "127.0.0.1", QSExtraConfigurationPingTCP(4), 10),
            action(13, QSActionType.wait, "", null, 1),
        )
        val delegate = Recorder(app) { counters() }
        val started = System.currentTimeMillis()
        EngineRun.run(EngineRun.scenario(actions, sendCycleOnFinish = true), delegate, 90_000)
        println("scenario ran in ${System.currentTimeMillis() - started} ms: " +
            delegate.runs.joinToString { "${it.action.type}/${it.status}/${it.metrics?.dataTransfered}B/${it.metrics?.elapsedTime}ms/${it.counted("down")}d/${it.counted("up")}u" })

        assertEquals(1, delegate.cycles)
        assertEquals(actions.size, delegate.runs.size)
        check("the scenario's progress reaches 100") {
            EngineRun.idleUntil("progress 100", 2_000) { delegate.progress.lastOrNull() == 100f }
            assertTrue(delegate.progress.any { it > 0f && it < 100f })
        }
        for (run in delegate.runs) {
            check("${run.action.type} #${run.action.idConfig} reported live and finished") {
                val expected = if (run.action.type == QSActionType.wait) QSTestStatus.timeout else QSTestStatus.ok
                assertEquals("status of ${run.action.type} #${run.action.idConfig} (${run.metrics?.testComment})", expected, run.status)
                assertTrue(run.started && run.measured && run.samples.isNotEmpty())
                assertTrue(run.samples.all { it.dataTransfered <= maxOf(run.metrics!!.dataTransfered, 0) || it.isGlobalTraffic })
                // Transfers take time; a latency on the loopback may round to 0 ms.
                val minimum = if (run.action.type in listOf(QSActionType.latency, QSActionType.pingTCP)) 0 else 1
                assertTrue("elapsed ${run.metrics!!.elapsedTime}", run.metrics!!.elapsedTime >= minimum)
            }
        }
        val byId = delegate.runs.associateBy { it.action.idConfig }

        check("single and multi-connection download count every byte the server sent") {
            for ((id, size) in listOf(1L to (1 shl 20) * 1L, 2L to 3L * (512 shl 10))) {
                assertEquals(size, byId[id]!!.counted("down"))
                assertEquals(size, byId[id]!!.metrics!!.dataTransfered)
            }
        }
        check("warmup-then-transfer downloads over HTTPS measure part of what the server sent") {
            for (id in listOf(3L, 4L)) {
                val run = byId[id]!!
                assertTrue("${run.metrics!!.dataTransfered} of ${run.counted("down")}",
                    run.metrics!!.dataTransfered > 0 && run.metrics!!.dataTransfered <= run.counted("down"))
            }
        }
        check("single-request uploads count what the server received") {
            for (id in listOf(5L, 6L, 8L, 9L)) {
                assertEquals(byId[id]!!.counted("up"), byId[id]!!.metrics!!.dataTransfered)
            }
            assertEquals(200L * 1024, byId[6]!!.counted("up"))
            assertEquals(embedded.size.toLong(), byId[9]!!.counted("up"))
            assertTrue(byId[5]!!.counted("up") > 256 * 1024 && byId[8]!!.counted("up") > embedded.size)
        }
        check("multi-thread upload measures part of what the server received") {
            val run = byId[7]!!
            assertTrue("${run.metrics!!.dataTransfered} of ${run.counted("up")}",
                run.metrics!!.dataTransfered > 0 && run.metrics!!.dataTransfered <= run.counted("up"))
        }
        check("request reads the whole page") {
            assertEquals(20L * 1024, byId[10]!!.metrics!!.dataTransfered)
            assertEquals(20L * 1024, byId[10]!!.counted("down"))
        }
        check("HTTP latency is the median of the HEAD requests the server answered") {
            val run = byId[11]!!
            val samples = run.metrics!!.testComment!!.split("|").map { it.toLong() }
            assertEquals(5L, run.counted("head"))
            assertEquals(5, samples.size)
            val rest = samples.drop(1).sorted()
            assertEquals((rest[1] + rest[2]) / 2, run.metrics!!.elapsedTime)
        }
        check("TCP ping connects as often as configured") {
            val m = byId[12]!!.metrics!!
            assertEquals(4L, byId[12]!!.counted("tcp"))
            assertTrue("${m.minTime} ${m.avgTime} ${m.maxTime}", m.minTime <= m.avgTime && m.avgTime <= m.maxTime && m.avgTime > 0)
        }
        check("wait lasts its timeout") {
            // The runner's timeout is a main-looper delay: the looper's clock follows the real one
            // here to within the time the looper spends blocked (the runner waits for the tracer on it).
            assertTrue("${byId[13]!!.metrics!!.elapsedTime}", byId[13]!!.metrics!!.elapsedTime in 850..1500)
        }

        // The tracer's cycle: one test per traced action (wait is not traced), as the delegate heard it.
        val cycle = EngineRun.storedCycles().single()
        val traced = delegate.runs.filter { it.action.type != QSActionType.wait }
        check("the cycle holds each traced test with its status, traffic and traces") {
            assertEquals(traced.map { it.action.type to it.status }, cycle.tests.map { it.first.action to it.first.status })
            assertEquals(traced.map { it.metrics!!.dataTransfered }, cycle.tests.map { it.first.testTraffic })
            assertTrue(cycle.tests.all { it.second.isNotEmpty() })
        }
        check("the cycle reached the backend") {
            EngineRun.idleUntil("the cycle at the backend", 10_000) { servers.backend().cycles().isNotEmpty() }
            val sent = servers.backend().cycles().single().data.getAsJsonArray("tests")
            assertEquals(traced.map { it.action.type.stringValue }, sent.map { it.asJsonObject.get("type").asString })
        }
    }
}
