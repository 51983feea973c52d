package melnenix.Collector

import melnenix.BackendSupport
import melnenix.BackendSupport.storeCycle
import melnenix.BackendSupport.test
import melnenix.Progress
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class SendCyclesTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun uploadsUnsentCyclesAndMarksThemSentAfterARefusedRunEndsWithAnError() {
        val app = BackendSupport.initApp()
        storeCycle(test(QSActionType.download, QSTestStatus.ok, 1_000_000, 1000))

        // No token yet: the backend refuses the cycle and the run ends with an error.
        val refused = Progress().also { QSDataCollector.sendCyclesToServer(true, it) }.await()
        assertEquals("error while uploading result", refused.error)
        assertEquals(1, QSDataCollector.getNumberOfDataToSend(app))

        BackendSupport.authenticate(app)
        storeCycle(test(QSActionType.latency, QSTestStatus.ok), test(QSActionType.web, QSTestStatus.failed))
        val sent = Progress().also { QSDataCollector.sendCyclesToServer(true, it) }.await()

        assertNull(sent.error)
        assertEquals(2, sent.uploaded)
        assertEquals(0, QSDataCollector.getNumberOfDataToSend(app))
        val held = servers.backend().cycles().map { c -> c.data.getAsJsonArray("tests").map { it.asJsonObject.get("type").asString } }
        assertEquals(listOf(listOf("latency", "web"), listOf("download")), held)
        assertEquals(1_000_000, servers.backend().cycles()[1].data.getAsJsonArray("tests")[0].asJsonObject
            .getAsJsonObject("metrics").get("dataTransfered").asLong)
    }
}
