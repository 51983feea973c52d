/*
 * Measures UDP latency by sending probes from overlapping coroutines instead of strictly one after
 * another. start must open the socket before doTesting runs. A sender loop launches one
 * send-and-receive child per probe, while a second coroutine waits out the timeout window. The
 * result is sent either after that wait or from the catch when withTimeout cancels the block.
 */
package melnenix.TestModule.Engine.Testers.helper

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import qosi.fr.melnenix.BuildConfig
import melnenix.TestModule.Model.QSAction

class UDPParallelLatencyTestHandler(private val action: QSAction) : UDPLatencyBase(action) {

    override suspend fun start() {
        initSocket()
        doTesting()
    }


    private suspend fun doTesting() = coroutineScope {
        startTime = System.currentTimeMillis()

        try {
            withTimeout(timeout.toLong()) {

                launch {
                    for (i in 1..maxDatagram) {
                        // Once maxTime has passed, the remaining iterations skip both the send and
                        // the delay, so the loop finishes quickly.
                        if (startTime + maxTime > System.currentTimeMillis()) {
                                launch {
                                sendLatencyPackets()
                                receive()
                                }
                            delay(interPacketTime.toLong())
                            if (!isRunning()) {
                                break
                            }
                        }
                    }

                }

                // Keeps the test alive until the configured timeout has elapsed
                val timeoutDeferred = async {
                    while (startTime + timeout > System.currentTimeMillis()) {
                        delay(interPacketTime.toLong())
                    }
                }

                timeoutDeferred.await()
                // Zero means no end time was recorded, so the end of the wait is used; a value
                // already set is kept.
                if (endTime == 0L) {
                    endTime = System.currentTimeMillis()
                }
                sendResult()
            }
        } catch (e: TimeoutCancellationException) {
            // If withTimeout cancels the block before the wait ends, the result is still reported
            // here.
            sendResult()
        }
    }

    fun receive() {
        try {
            receivedPackets()
        } catch (ex: Exception) {
            if (BuildConfig.DEBUG) ex.printStackTrace()
            // Only these I/O failures count as lost packets; any other exception is swallowed
            // without counting.
            if (ex is SocketException || ex is SocketTimeoutException || ex is IOException) {
                // Many child coroutines call receive concurrently, so the lost counter is updated
                // under this handler's lock.
                synchronized(this) {
                    lost += 1
                }
            }
        }
    }

}
