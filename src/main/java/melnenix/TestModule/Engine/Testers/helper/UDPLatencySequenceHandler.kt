/*
 * Runs a paced sequence of UDP latency probes: each round sends packets and waits for a reply
 * whose round-trip time sets the pause before the next round. Timeouts count as lost, and results
 * are sent once the count, the time budget or an abort ends the loop.
 */
package melnenix.TestModule.Engine.Testers.helper

import java.io.IOException
import java.net.SocketTimeoutException

import kotlin.math.max

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

import melnenix.TestModule.Model.QSAction

class UDPLatencySequenceHandler(private val action: QSAction) : UDPLatencyBase(action) {

    override suspend fun start() {
        initSocket()
        startTime = System.currentTimeMillis()

        coroutineScope {
            async {
                doTesting()
            }
        }.await()
    }

    suspend fun doTesting() {
        val maxDatagram = this.maxDatagram
        var i = 1

        while (i <= maxDatagram) {
            sendLatencyPackets()

            try {
                val rtt = receivedPackets()
                if (isAbort) {
                    break
                }

                try{
                    // Pads each round to interPacketTime: with 100 and an rtt of 30 it sleeps 70,
                    // while an rtt of 150 gives a negative gap clamped to 0.
                    val sleep = max(0L, interPacketTime - rtt)
                    delay(sleep)

                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            } catch (e: SocketTimeoutException) {
                // A timeout skips the pacing delay, so the next round starts at once.
                lost++
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val now = System.currentTimeMillis()

            // Stop once the time budget is spent, the test is aborted or all datagrams were sent
            if ((startTime + maxTime) < now || isAbort || i == maxDatagram) {
                break
            }
            i++
        }
        sendResult()
    }
}
