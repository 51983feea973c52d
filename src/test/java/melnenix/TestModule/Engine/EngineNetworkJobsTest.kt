package melnenix.TestModule.Engine

import melnenix.QOSI
import melnenix.TestModule.Engine.EngineRun.action
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPing
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stubs.servers.Servers
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

/**
 * Ping and UDP latency against the test host that stubs/device.sh (run as root by .ci/run before
 * the tests) sets up: the device's ping binary, and the UDP echo in a network namespace of its own.
 * What the testers report is checked against that host's own network counters.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class EngineNetworkJobsTest {
    private val servers: Servers = Servers.start(0, 0, 0, -1, -1)
    private val echoHost = Servers.udpEchoHost()

    @After
    fun stop() = servers.stop()

    /** The echo host's counters (/proc/<pid>/net/snmp of the echo is its namespace's), e.g. "Udp.OutDatagrams". */
    private fun echoHostCounters(): Map<String, Long> {
        val pid = File("/run/qosi-device/udp-echo.pid").takeIf { it.exists() }?.readText()?.trim()
        val lines = pid?.let { File("/proc/$it/net/snmp") }?.takeIf { it.exists() }?.readLines()
            ?: fail("no UDP echo host: run stubs/device.sh as root first (.ci/run does)") as Nothing
        return lines.chunked(2).flatMap { (names, values) ->
            val kind = names.substringBefore(':')
            names.split(" ").drop(1).zip(values.split(" ").drop(1)).map { (n, v) -> "$kind.$n" to v.toLong() }
        }.toMap()
    }

    private fun requireDevice() {
        assertTrue("no /system/bin/ping: run stubs/device.sh as root first (.ci/run does)", File("/system/bin/ping").canExecute())
        echoHostCounters()
        DatagramSocket().use { socket ->
            socket.soTimeout = 2000
            socket.send(DatagramPacket(byteArrayOf(1), 1, InetAddress.getByName(echoHost), 5000))
            try {
                socket.receive(DatagramPacket(ByteArray(16), 16))
            } catch (e: SocketTimeoutException) {
                fail("no UDP echo at $echoHost:5000: run stubs/device.sh as root first (.ci/run does)")
            }
        }
    }

    private fun ping(id: Long, count: Int) =
        action(id, QSActionType.ping, echoHost, QSExtraConfigurationPing(count, 56), 5)

    // UDP latency (fcc_mode 1): datagrams for 1 s, the test lasting its 3 s timeout.
    private fun udpLatency(id: Long) =
        action(id, QSActionType.latency, echoHost, QSExtraConfigurationLatency(0).apply { maxTime = "1" }, 3, fccMode = 1)

    @Test
    fun pingAndUdpLatencyMeasureWhatTheEchoHostAnswered() {
        requireDevice()
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        val delegate = Recorder(app) { echoHostCounters() }
        EngineRun.run(EngineRun.scenario(listOf(ping(1, 3), udpLatency(2)), sendCycleOnFinish = false), delegate, 30_000)
        println("ran: " + delegate.runs.joinToString { "${it.action.type}/${it.status}/${it.metrics?.elapsedTime}ms/${it.metrics?.testComment}" })

        val ping = delegate.run(QSActionType.ping)
        val p = ping.metrics!!
        assertEquals(QSTestStatus.ok, ping.status)
        assertEquals(3L, ping.counted("Icmp.OutEchoReps"))
        assertEquals(3, p.numberOfPacketSent)
        assertEquals(0, p.percentOfPacketLost)
        assertEquals(56, p.packetSize)
        assertTrue("${p.minDelay} ${p.avgTime} ${p.maxDelay}", p.minDelay > 0 && p.minDelay <= p.avgTime && p.avgTime <= p.maxDelay)
        assertTrue(p.testComment!!, p.testComment!!.matches(Regex("""\[\[m:[\d.]+\|a:[\d.]+\|M:[\d.]+\|s:[\d.]+\|l:0\|ps:56]]""")))

        val udp = delegate.run(QSActionType.latency)
        val u = udp.metrics!!
        assertEquals(QSTestStatus.ok, udp.status)
        // Every datagram sent came back from the echo host, 160 bytes each, every 15 ms for 1 s.
        assertEquals(u.numberOfPacketSent.toLong(), udp.counted("Udp.InDatagrams"))
        assertEquals(u.numberOfPacketSent.toLong(), udp.counted("Udp.OutDatagrams"))
        assertTrue("${u.numberOfPacketSent} datagrams", u.numberOfPacketSent in 30..67)
        assertEquals(160, u.packetSize)
        assertTrue("${u.elapsedTime} ms", u.elapsedTime in 800..1100)
        assertTrue(udp.samples.isNotEmpty())

        val tests = EngineRun.storedCycles().single().tests.map { it.first }
        assertEquals(listOf(QSActionType.ping to QSTestStatus.ok, QSActionType.latency to QSTestStatus.ok), tests.map { it.action to it.status })
        assertEquals(0.0, tests[1].packetLoss!!, 0.0)
    }

    @Test
    fun udpLatencyWithoutAnEchoFailsAndTheScenarioGoesOn() {
        requireDevice()
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        // The test server's UDP port: nothing listens on 5001 at the echo host.
        QOSI.defaultTestServer!!.port = 5001
        val delegate = Recorder(app) { echoHostCounters() }
        EngineRun.run(EngineRun.scenario(listOf(udpLatency(1), ping(2, 2)), sendCycleOnFinish = false), delegate, 30_000)

        val udp = delegate.run(QSActionType.latency)
        assertEquals(0L, udp.counted("Udp.OutDatagrams"))
        // No reply at all: the tester's own end (failed, offline without device traffic) and the
        // runner's timeout come at the same time, the action timeout; either may be first.
        assertTrue("${udp.status}", udp.status in setOf(QSTestStatus.offline, QSTestStatus.timeout))
        assertEquals(QSTestStatus.ok, delegate.run(QSActionType.ping).status)
    }
}
