package melnenix.TestModule.Engine

import melnenix.TestModule.Engine.EngineRun.action
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPing
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPingTCP
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationRequest
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadEmbedded
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.LooperMode
import stubs.servers.Servers

/**
 * The test servers are down (their ports closed): each tester ends with its own failure status,
 * the runner records it and goes on with the next action to the end of the scenario.
 * The JDK's TLS instead of Conscrypt's: the multi-thread tester retries its failed connects without
 * pause, and each Conscrypt socket holds a pipe until it is garbage collected (past 1024 open files).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class EngineFailureTest {

    @Test
    fun eachTesterReportsTheDownServerAndTheScenarioGoesOn() {
        val servers = Servers.start(0, 0, 0, -1, -1)
        val http = servers.httpUrl()
        val app = EngineRun.setUp(servers.backendUrl(), http)
        servers.stop()

        val actions = listOf(
            action(1, QSActionType.download, "files/", QSExtraConfigurationDownload("dl-1MB", ".bin", 2), 5),
            action(2, QSActionType.uploadGenerated, http + "upload", QSExtraConfigurationUploadGenerated(64 * 1024, ".bin", "FILE"), 5),
            // A file the app does not embed: it is to be fetched from the (down) server first.
            action(3, QSActionType.uploadEmbedded, "upload", QSExtraConfigurationUploadEmbedded("not-embedded", ".bin", http + "files/sample-1KB.bin", "FILE"), 5),
            action(4, QSActionType.request, http + "files/page-1KB.html", QSExtraConfigurationRequest("page-1KB", ".html"), 5),
            action(5, QSActionType.latency, "latency", QSExtraConfigurationLatency(3), 5),
            action(6, QSActionType.pingTCP, "127.0.0.1", QSExtraConfigurationPingTCP(3), 5),
            action(7, QSActionType.download, servers.httpsUrl() + "files/", QSExtraConfigurationDownload("dl-1MB", ".bin", 2).apply {
                warmupMaxTime = 1; transferMaxTime = 1 }, 2, fccMode = 1),
            action(8, QSActionType.uploadGenerated, "upload", QSExtraConfigurationUploadGenerated(64 * 1024, ".bin", "FILE").apply {
                threadNumber = 2; warmupMaxTime = 1; transferMaxTime = 1 }, 2, fccMode = 1),
            // A resource with no host to ping, and a wait with no time: both end at once.
            action(9, QSActionType.ping, "mailto:nobody", QSExtraConfigurationPing(1, 56), 5),
            action(10, QSActionType.wait, "", null, 0),
        )
        val delegate = Recorder(app)
        val started = System.currentTimeMillis()
        EngineRun.run(EngineRun.scenario(actions, sendCycleOnFinish = false), delegate, 60_000)
        println("scenario ran in ${System.currentTimeMillis() - started} ms: " +
            delegate.runs.joinToString { "${it.action.type}/${it.status}/${it.metrics?.elapsedTime}ms/${it.metrics?.testComment}" })

        // The single-request testers report failed; with no device traffic during the test (the
        // device counters do not move here) the runner turns that into offline. An upload whose file
        // cannot be fetched fails to start; the TCP ping fails at its first connect; the
        // warmup-then-transfer testers never get a byte and end at the action timeout as dropped.
        // The ping with no host fails to start, its time counted from its own start; the wait
        // (not traced) ends at its zero timeout.
        val expected = listOf(
            QSTestStatus.offline, QSTestStatus.offline, QSTestStatus.failed, QSTestStatus.offline,
            QSTestStatus.offline, QSTestStatus.failed, QSTestStatus.dropped, QSTestStatus.dropped, QSTestStatus.offline)
        assertEquals(expected + QSTestStatus.timeout, delegate.runs.map { it.status })
        assertTrue(delegate.run(QSActionType.uploadEmbedded).failedToStart)
        val ping = delegate.run(QSActionType.ping)
        assertTrue("${ping.metrics!!.elapsedTime}", ping.failedToStart && ping.metrics!!.elapsedTime in 0..1000)
        assertTrue(delegate.runs.all { it.metrics!!.dataTransfered == 0L })
        for (run in delegate.runs.filter { it.action.fccMode == 1 }) {
            assertTrue("${run.action.type} ends at its timeout: ${run.metrics!!.elapsedTime}", run.metrics!!.elapsedTime >= 1500)
        }

        val cycle = EngineRun.storedCycles().single()
        assertEquals(expected, cycle.tests.map { it.first.status })
    }
}
