/*
 * Measures HTTPS download throughput over several concurrent connections, splitting each
 * connection's timeline into a warmup window followed by a measured transfer window. setup reads
 * the limits from the action and schedules dataSenderRunnable one second later. processSuspendTest
 * streams the resource per thread, appending cumulative time and byte samples to that thread's
 * entry in transferredThreadData and recording in its pointer the sample where warmup ended.
 * sendExecutionStatus reports running totals to the listener, and getResult derives the final
 * throughput from what each thread moved after its warmup sample. All threads share
 * totalDataTransferred and the isTerminated and isMaxDataTransferReached flags.
 */
package melnenix.TestModule.Engine.Testers.helper

import android.util.Log

import com.huawei.location.lite.common.util.NetworkUtil

import java.io.BufferedInputStream
import java.net.URL
import java.util.HashMap

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import qosi.fr.melnenix.BuildConfig

import melnenix.Database.room.Entities.QSTestTimeUtil
import melnenix.QOSI
import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestStatus

internal class HttpMultiThreadDownloadHandler(
    private val action: QSAction,
    private val listener: DataTransferListener
) : HttpMultiThreadBase(action, listener) {

    override fun setup() {
        // The extra configuration may be absent, in which case the defaults apply: 3 s warmup, 5 s
        // transfer and 3 threads.
        val downloadConfig = this.action.extra as QSExtraConfigurationDownload?


        warmupMaxTime = (downloadConfig?.warmupMaxTime?:3) * 1000L
        transferMaxTime = (downloadConfig?.transferMaxTime?:5) * 1000L
        noThreads = downloadConfig?.threadNumber?:3
        processUrl = action.resource
        // action.timeout is treated as seconds and converted to milliseconds for connectTimeout.
        timeout = action.timeout.toInt() * 1000
        Log.d("HttpMultiThreadDownloadHandler", "downloadConfig : ${downloadConfig}")

        dataSenderHandler.postDelayed(dataSenderRunnable, 1000)
    }

    /**
     * A thread keeps running while it is not completed, or while its cumulative time is below
     * warmup plus transfer and the test is not terminated; with the defaults that limit is 8000
     * ms.
     */
    override fun canProcess(threadId: Int): Boolean {
        return !transferredThreadData[threadId].isCompleted
                || (transferredThreadData[threadId].totalTimeNano/1000000 < transferMaxTime + warmupMaxTime
                && !isTerminated.get())
    }

    override fun dataTransferredCompleted(threadId: Int): Boolean {
        return transferredThreadData[threadId].totalTimeNano/1000000 >= transferMaxTime + warmupMaxTime
    }

    override fun processTest(threadId: Int) {
    }


    /**
     * Blocking connect, read and close calls run on the IO dispatcher. Any exception ends this
     * attempt silently, leaving the thread's accumulated samples as they are.
     */
    override suspend fun processSuspendTest(threadId: Int) {
        try {
            val url = URL(processUrl)
            val connection = withContext(Dispatchers.IO) {
                url.openConnection()
            } as HttpsURLConnection
            connection.connectTimeout = timeout
            connection.apply {
                verifySSL(this)
                var lastReadTime = 0L
                // begin marks the start of the current interval. Because it is taken before
                // connect, connection setup counts toward the first interval.
                var begin = System.nanoTime()
                try {
                withContext(Dispatchers.IO) { connection.connect() }
                val inputStream = BufferedInputStream(connection.inputStream)
                try {
                // startTime is set only by the first connection of this thread, so later
                // reconnects keep the original start.
                if (transferredThreadData[threadId].startTime == 0L) {
                    transferredThreadData[threadId].startTime = begin
                }
                val data = ByteArray(8192)
                var size =
                    withContext(Dispatchers.IO) { inputStream.read(data) }
                while (size != -1) {
                    val totalLastReadTime =
                        transferredThreadData[threadId].totalTimeNano
                    // The interval is added to the thread's stored totalTimeNano, so a
                    // reconnecting thread continues its timeline instead of restarting it.
                    val readTime = System.nanoTime() - begin + totalLastReadTime
                    lastReadTime = System.nanoTime()
                    val threadTotalTime = readTime / 1000000
                    // Once any thread passes the cap, every thread stops at its next read, before
                    // counting that chunk.
                    if (isMaxDataTransferReached.get()) {
                        break
                    }
                    val totalTransfer = totalDataTransferred.addAndGet(size.toLong())
                    // Overall transfer cap of 8 GiB
                    if (totalTransfer > 8589934592L) {
                        isMaxDataTransferReached.set(true)
                    }
                    if (threadTotalTime > warmupMaxTime) {
                        canSendUI = true
                    }
                    // While still in warmup, pointer follows the newest existing sample, so after
                    // warmup it marks the last warmup sample.
                    if(threadTotalTime < warmupMaxTime) {
                        if (transferredThreadData[threadId].slicedData.size > 0) {
                            transferredThreadData[threadId].pointer = transferredThreadData[threadId].slicedData.size - 1
                        }
                    }
                    if(threadTotalTime > warmupMaxTime) {
                        // If pointer is still -1 once warmup is over, it is set to the latest
                        // sample, or to -2 when there is none. A negative pointer makes getResult
                        // subtract nothing, so the whole transfer counts.
                        if (transferredThreadData[threadId].pointer == -1) {
                            val pointer = transferredThreadData[threadId].slicedData.size
                            if (pointer <= 0) {
                                transferredThreadData[threadId].pointer = -2
                            } else {
                                transferredThreadData[threadId].pointer = pointer - 1
                            }
                        }
                    }
                    transferredThreadData[threadId].bytes += size.toLong()
                    transferredThreadData[threadId].totalTimeNano = readTime
                    // Each sample stores cumulative time and cumulative bytes, so subtracting an
                    // earlier sample gives the figures for the span after it.
                    transferredThreadData[threadId].slicedData.add(
                        TimeSlicedData(
                            readTime,
                            transferredThreadData[threadId].bytes,
                            System.nanoTime()
                        )
                    )

                    // For example, with a 3 s warmup and 5 s transfer, the thread completes on the
                    // first read past 8000 ms.
                    if (threadTotalTime > transferMaxTime + warmupMaxTime || isTerminated.get()) {
                        transferredThreadData[threadId].isCompleted = true
                        break
                    }

                    // The next interval starts at the timestamp taken right after this read, so
                    // consecutive intervals leave no gap.
                    begin = lastReadTime
                    size = withContext(Dispatchers.IO) { inputStream.read(data) }
                }
                } finally {
                withContext(Dispatchers.IO) {
                    inputStream.close()
                }
                }
                } finally {
                disconnect()
                }
            }
        } catch (e: SSLException) {
            if(BuildConfig.DEBUG) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * While a thread's cumulative time is below transferMaxTime, its whole byte and time totals
     * are reported. After that, the sample at last5MinsPointer is subtracted first. Per-thread
     * rates in bytes per millisecond are summed, and elapsed time is total bytes divided by that
     * sum. For two threads each at 1000 bytes in 100 ms, the throughput is 20, dataTransferred is
     * 2000 and the elapsed time is 100 ms.
     */
    override fun sendExecutionStatus() {
        var dataTransferred = 0L
        var throughput = 0f
        try {
            for (i in 0 until noThreads) {
                val currentIndex = transferredThreadData[i].last5MinsPointer
                val slicedData = transferredThreadData[i].slicedData
                if (transferredThreadData[i].totalTimeNano/1000000 < transferMaxTime) {
                    val size = transferredThreadData[i].bytes
                    val time = transferredThreadData[i].totalTimeNano
                    dataTransferred += size

                    if (time / 1000000 > 0) {
                        // Time is truncated to whole milliseconds, and a thread under 1 ms is left
                        // out of the throughput to avoid dividing by zero.
                        val tpt = size.toFloat() / (time / 1000000)
                        throughput += tpt
                    }
                } else if (currentIndex < slicedData.size) {
                    val size =
                        transferredThreadData[i].bytes - (if (currentIndex >= 0) slicedData[currentIndex].data else 0L)
                    val time =
                        transferredThreadData[i].totalTimeNano - (if (currentIndex >= 0) slicedData[currentIndex].time else 0L)
                    dataTransferred += size

                    if (time / 1000000 > 0) {
                        val tpt = size.toFloat() / (time / 1000000)
                        throughput += tpt
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var elapsedTime = 0.0
        if (throughput > 0) {
            elapsedTime = dataTransferred * 1.0 / throughput // Elapsed time, in millis
        }

        listener.onTransferred(dataTransferred, elapsedTime.toLong())
    }
    override fun getResult():HashMap<String, Any>? {
        // Periodic status updates stop before the final figures are computed.
        dataSenderHandler.removeCallbacks(dataSenderRunnable)
        // Without network connectivity no result is produced.
        if (!NetworkUtil.isNetworkAvailable(QOSI.applicationContext)) {
            return null
        }

        var dataTransferred = 0L
        var throughput = 0f
        var elapsedTime = 0.0

        for (i in 0 until noThreads) {
            val currentIndex = transferredThreadData[i].pointer
            val slicedData = transferredThreadData[i].slicedData
            // A pointer at or beyond the sample count excludes the thread. A negative pointer
            // counts the thread's whole transfer.
            if (currentIndex < slicedData.size) {
                val size =
                    transferredThreadData[i].bytes - (if (currentIndex >= 0) slicedData[currentIndex].data else 0L)
                val time =
                    transferredThreadData[i].totalTimeNano - (if (currentIndex >= 0) slicedData[currentIndex].time else 0L)
                dataTransferred += size
                // Threads that moved no bytes after warmup add nothing to the throughput, even
                // though their size is already added to dataTransferred.
                if (size > 0L && time / 1000000 > 0) {
                    val tpt = size.toFloat() / (time / 1000000)
                    throughput += tpt
                }
            }
        }

        if (throughput > 0) {
            elapsedTime = dataTransferred * 1.0 / throughput // Elapsed time, in millis
        }

        // The final summed throughput is also stored on QSTestTimeUtil for use elsewhere.
        QSTestTimeUtil.downloadThroughput = throughput

        var warmupDataTransferred = 0L
        var warmupThroughput = 0f
        var warmupElapsedTime = 0.0
        for (i in 0 until noThreads) {
            val currentIndex = transferredThreadData[i].pointer
            val slicedData = transferredThreadData[i].slicedData
            // The warmup figures come from the boundary sample itself: cumulative bytes and time
            // up to the end of warmup. Threads with a negative pointer contribute nothing.
            if (currentIndex in 0..<slicedData.size) {
                warmupDataTransferred += slicedData[currentIndex].data
                if(slicedData[currentIndex].time > 0) {
                    warmupThroughput += slicedData[currentIndex].data.toFloat() / (slicedData[currentIndex].time/1000000)
                }
            }
        }
        if (warmupThroughput > 0) {
            warmupElapsedTime = warmupDataTransferred * 1.0 / warmupThroughput // Elapsed time, in millis
        }

        // A result map is returned only when some throughput was measured; otherwise the method
        // returns null.
        if (elapsedTime != 0.0) {
            return hashMapOf(
                "warmupDuration" to (warmupElapsedTime).toLong(),
                "warmupBytesTransferred" to warmupDataTransferred,
                "dataTransferred" to dataTransferred,
                "throughput" to throughput,
                "elapsedTime" to elapsedTime.toLong(),
                "endTimeInMillis" to System.currentTimeMillis(),
                "nanoEndTime" to System.nanoTime(),
                "time" to elapsedTime.toLong(),
                "status" to QSTestStatus.ok,
                "calculationType" to QSTimeCalculation.specificTime
                )
        }

        return null
    }

}
