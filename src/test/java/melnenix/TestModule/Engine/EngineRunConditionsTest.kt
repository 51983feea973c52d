package melnenix.TestModule.Engine

import melnenix.QOSI
import melnenix.TestModule.Engine.EngineRun.action
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPingTCP
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stubs.servers.Servers
import java.util.Locale

/**
 * Single HTTP and TCP jobs against the local test servers when the run leaves the usual path: the
 * action's timeout comes first, the phone writes other digits, no global configuration is set.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class EngineRunConditionsTest {
    private val servers: Servers = Servers.start(0, 0, 0, -1, 80)

    @After
    fun stop() = servers.stop()

    @Test
    fun latencyStopsAtItsTimeout() {
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        // 50 HEAD requests 100 ms apart cannot end within the 1 s timeout
        val delegate = Recorder(app) { mapOf("head" to servers.headRequests()) }
        EngineRun.run(EngineRun.scenario(listOf(action(1, QSActionType.latency, "latency", QSExtraConfigurationLatency(50), 1)), false), delegate, 30_000)
        // no request leaves after the test has ended
        Thread.sleep(1000)
        assertEquals(delegate.run(QSActionType.latency).counted("head"), servers.headRequests())
        assertTrue(servers.headRequests() < 50)
    }

    @Test
    fun tcpPingOnAPhoneThatWritesOtherDigits() {
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        val before = Locale.getDefault()
        Locale.setDefault(Locale("ar", "EG"))
        try {
            val delegate = Recorder(app)
            EngineRun.run(EngineRun.scenario(listOf(action(1, QSActionType.pingTCP, "127.0.0.1", QSExtraConfigurationPingTCP(3), 10)), false), delegate, 30_000)
            assertEquals(QSTestStatus.ok, delegate.run(QSActionType.pingTCP).status)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun aScenarioRunsWithoutTheGlobalConfiguration() {
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        QOSI.configuration = null
        val delegate = Recorder(app)
        EngineRun.run(EngineRun.scenario(listOf(action(1, QSActionType.latency, "latency", QSExtraConfigurationLatency(2), 10)), false), delegate, 30_000)
        assertEquals(QSTestStatus.ok, delegate.run(QSActionType.latency).status)
    }
}
