/*
 * Runs an upload throughput test over WebSockets. startTest creates one record per thread in the
 * shared companion list and opens one socket per thread in turn; each socket streams the generated
 * file in 10240-byte frames. Each MZWebSocket times its sends in updateTime, which appends slices
 * to its thread's record, moves the warm-up and window pointers and marks the thread complete once
 * the allowed time has passed. When a socket fails, its totals are folded into the record and
 * onCompleted starts another connection for that thread. setup must run before startTest, since it
 * resets the companion state and reads the thread count.
 */
package melnenix.TestModule.Engine.Testers.helper

import android.content.Context
import com.huawei.hms.framework.common.NetworkUtil
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import melnenix.Database.room.Entities.QSTestTimeUtil
import melnenix.QOSI
import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Utils.FilesUtil

/**
 * Bytes read from the file per WebSocket frame.
 */
const val BUFFER_SIZE = 10240
/**
 * The minimum gap in ms between sendToUI calls from one socket.
 */
const val UI_UPDATE_TIME_INTERVAL = 300

/**
 * Runs startTest on an IO thread in GlobalScope. Because startTest uses runBlocking, that thread
 * stays busy until each thread's first connection has finished its upload loop.
 */
fun doStreamUploadTesting(testHandler: MultiThreadSocketUploadHandler) : Job {
    return GlobalScope.launch (Dispatchers.IO){
        testHandler.startTest()
    }
}

class MultiThreadSocketUploadHandler(private val action: QSAction, private val context: Context, private val listener: DataTransferListener) :
    CoroutineScope {
    private var fileSize = 0

    /**
     * Receives the outcome at most once, through sendResult.
     */
    var iCompletionHandler: ICompletionHandler<HashMap<String, Any>>? = null

    private var timeout = 0

    /**
     * Both limits are in ms and are checked against a combined allowance, e.g. 3000 + 5000 = 8000
     * ms.
     */
    private var transferMaxTime = 0L
    private var warmupMaxTime  = 0L

    /**
     * Companion state is shared by every handler instance and read directly by MZWebSocket, so
     * setup on any instance resets it for all of them.
     */
    companion object{
        var transferredThreadData = arrayListOf<ProcessedThreadData>()
        var totalDataTransferred = AtomicLong(0)
        var isMaxDataTransferReached = AtomicBoolean(false)


    }

    fun setup(){
        transferredThreadData = arrayListOf<ProcessedThreadData>()
        totalDataTransferred = AtomicLong(0)
        isMaxDataTransferReached = AtomicBoolean(false)
        val extra = action.extra as QSExtraConfigurationUploadGenerated?

        warmupMaxTime = (extra?.warmupMaxTime ?: 3) * 1000L
        // Defaults are 3 s of warm-up and 5 s of transfer.
        transferMaxTime = (extra?.transferMaxTime ?: 5) * 1000L

        // Unlike the HTTP handler, 0 is kept as given, and with zero threads startTest does
        // nothing.
        noThreads = extra?.threadNumber ?: 3
        fileSize = extra?.fileSize ?: 512 * 1024
        processUrl = action.resource
        // Seconds converted to ms, e.g. 10 becomes 10000.
        timeout = action.timeout.toInt() * 1000

    }




    /**
     * Prints the message of any uncaught coroutine exception in this scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        print(exception.message)
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + exceptionHandler
    val scope = CoroutineScope(coroutineContext)

    private fun getDispatcher() : ExecutorService {
        return Executors.newFixedThreadPool(noThreads)
    }

    private var noThreads = 3

    private var processUrl = ""

    /**
     * Stops new connections; the next doIndividualTest then sends the result.
     */
    private val isTerminated = AtomicBoolean(false)

    /**
     * Once set, sendResult never delivers, and getResultData becomes the only way to get the
     * result out.
     */
    private val isTimedOut = AtomicBoolean(false)

    /**
     * Ensures the completion handler is called only once.
     */
    private val resultSent = AtomicBoolean(false)

    private var securePass = ""

    /**
     * Only sets the flag. A running upload loop does not check it, so the effect appears at the
     * next doIndividualTest for that thread.
     */
    fun abort() {
        isTerminated.set(true)
    }

    fun timedOut() {
        isTerminated.set(true)
        isTimedOut.set(true)
    }


    /**
     * Since && binds tighter than ||, an unfinished thread always continues. A finished one
     * continues only while it is under the combined time allowance and the test is not terminated.
     */
    private fun canProcess(threadId: Int): Boolean {
        return !transferredThreadData[threadId].isCompleted || transferredThreadData[threadId].totalTimeNano / 1000000 < transferMaxTime + warmupMaxTime && !isTerminated.get()
    }

    private fun dataTransferredCompleted(threadId: Int): Boolean {
        // Total time here includes warm-up, e.g. 8000 ms for the default limits.
        return transferredThreadData[threadId].totalTimeNano / 1000000 >= transferMaxTime + warmupMaxTime
    }

    /**
     * Appends records for all threads, then runs each thread's first connection. Every call
     * suspends until that socket's upload loop ends, so threads start one after another;
     * reconnections then run in GlobalScope.
     */
    fun startTest()  =
         runBlocking() {
                isTerminated.set(false)
                for (i in 0 until noThreads) {
                    val d = ProcessedThreadData(i)
                    d.pointer = -1
                    transferredThreadData.add(d)
                }
                for (i  in 0 until noThreads) {
                    doIndividualTest(i)
                }
            }

    /**
     * Sends the result on termination or at the byte cap, checks for overall completion when this
     * thread is done, and otherwise opens a new socket.
     */
    private suspend fun doIndividualTest (threadId : Int) {
        if (isMaxDataTransferReached.get() || isTerminated.get()) {

                sendResult()

        } else {
            if (!canProcess(threadId)) {
                isAllThreadCompleted()
                return
            }
            doSuspendProcessWebSocket(threadId)
        }
    }


    /**
     * Sends the result once every thread has reached the combined time allowance. With fewer than
     * one thread it returns true without sending.
     */
    private fun isAllThreadCompleted(): Boolean {
        var isAllCompleted = true
        if (noThreads < 1)
            return isAllCompleted

        for (i in 0 until noThreads) {
            val isCompleted = dataTransferredCompleted(i)
            if (!isCompleted) {
                isAllCompleted = false
            }
        }
        if (isAllCompleted) {
            sendResult()
        }

        return isAllCompleted
    }




    private fun sendResult() {
        // A null result is reported as an error, together with the dropped-status map.
        if (!resultSent.get() && !isTimedOut.get()) {
            resultSent.set(true)
            val result = getResult()
            if (result == null) {
                iCompletionHandler?.onError(
                    QSTestError.failedDuringTest,
                    "INTERNAL ERROR",
                    getFailureResult()
                )
            } else {
                /*
                 * Success
                 */
                iCompletionHandler?.onSuccess(result)
            }
        }
    }

    /**
     * Fetch the result for completion list
     * @return the result data, or the failure result when none is available
     */
    fun getResultData(): HashMap<String, Any> {
        // Marking the result as sent means a later sendResult does nothing. This path builds a
        // result even after timedOut.
        resultSent.set(true)
        val result = getResult()
        return result ?: getFailureResult()
    }

    private fun getFailureResult(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["nanoEndTime"] = System.nanoTime()
        map["endTimeInMillis"] = System.currentTimeMillis()
        // Here "time" holds the current wall-clock ms, unlike the success map, where it is a
        // duration.
        map["time"] = System.currentTimeMillis()
        map["calculationType"] = QSTimeCalculation.defaultTime
        map["status"] = QSTestStatus.dropped
        return map
    }

    /**
     * The entry point used by a socket's onCompleted to reconnect its thread.
     */
    internal suspend fun verifyAndStart(i: Int) {
        doIndividualTest(i)
    }

    private suspend fun doSuspendProcessWebSocket(threadId: Int) {
        // The socket stops itself once its thread's cumulative time passes this total.
        val allowedTime = transferMaxTime + warmupMaxTime
        val alpha = MZWebSocket(
            threadId,
            allowedTime,
            warmupMaxTime,
            object : MZWebSocket.MZWebSocketListener {
                override fun onCompleted() {
                    // Reconnect this thread's socket in the background
                    GlobalScope.launch(Dispatchers.IO) {
                        verifyAndStart(threadId)
                    }
                }

                override fun sendToUI() {
                    sendExecutionStatus()
                }


            }
        )
        // https: becomes wss:, and getRequest applies the same replacement again.
        alpha.connect(processUrl.replace("https:", "wss:"), timeout, fileSize, context)
    }

     /**
      * Live progress measured from each thread's last5MinsPointer slice onward. For example, 3 000
      * 000 B now against 1 000 000 B at the slice, over 6000 − 2000 = 4000 ms, gives 500 B/ms.
      */
     fun sendExecutionStatus() {
        var totalDataTransferred = 0L
        var totalTimeElapsed = 0.0
        var sumThroughput = 0.0f

        for (i in 0 until noThreads) {
            val sliceData = transferredThreadData[i]
            val p = sliceData.last5MinsPointer
            val data = sliceData.slicedData

            // A negative pointer subtracts nothing, so the whole record counts.
            if (p < data.size) {
                val dataTransferred =
                    sliceData.bytes - if (p >= 0) data[p].data else 0L
                val timeTaken =
                    sliceData.totalTimeNano - if (p >= 0) data[p].time else 0L
                totalDataTransferred += dataTransferred
                val thp = dataTransferred.toFloat() / (timeTaken / 1000000)
                sumThroughput += thp
            }
        }
        if (sumThroughput > 0) {
            totalTimeElapsed = totalDataTransferred * 1.0 / sumThroughput
        }
        listener.onTransferred(totalDataTransferred, totalTimeElapsed.toLong())
    }




    /**
     * The measured window starts after each thread's warm-up pointer; a pointer of -1 or -2 counts
     * the whole record. Warm-up figures come from the pointer slice itself.
     */
    private fun getResult(): HashMap<String, Any>? {
        if (!NetworkUtil.isNetworkAvailable(QOSI.applicationContext))
            return null

        var totalDataTransferred = 0L
        var totalTimeElapsed = 0.0
        var sumThroughput = 0.0f
        for (i in 0 until noThreads) {
            val sliceData = transferredThreadData[i]
            val p = sliceData.pointer
            val data = sliceData.slicedData
            if (p < data.size) {
                val dataTransferred = sliceData.bytes - if (p >= 0) data[p].data else 0L
                val timeTaken = sliceData.totalTimeNano - if (p >= 0) data[p].time else 0L
                totalDataTransferred += dataTransferred
                // Float milliseconds keep sub-ms precision; a zero duration adds no rate.
                val thp = if (timeTaken > 0) dataTransferred.toFloat() / (timeTaken / 1000000f) else 0f
                sumThroughput += thp
            }
        }
        if (sumThroughput > 0) {
            totalTimeElapsed = totalDataTransferred * 1.0 / sumThroughput
        }
        // Stored before the null check below.
        QSTestTimeUtil.uploadThroughput = sumThroughput
        var totalWarmupTransferred = 0.0
        var totalWarmupTimeElapsed = 0.0
        var totalWarmupThroughput = 0.0
        for (i in 0 until noThreads) {
            val sliceData = transferredThreadData[i]
            val p = sliceData.pointer
            val data = sliceData.slicedData
            // Only a pointer that names a slice contributes warm-up figures. For example, 600 000
            // B at 3 000 000 000 ns gives 200 B/ms.
            if (p >= 0 && p < data.size) {
                totalWarmupTransferred += data[p].data
                totalWarmupThroughput += data[p].data.toFloat() / (data[p].time / 1000000)
            }
        }
        if (totalWarmupThroughput > 0) {
            totalWarmupTimeElapsed = totalWarmupTransferred / totalWarmupThroughput
        }
        // A non-positive duration yields null, which sendResult reports as a failure.
        return if (totalTimeElapsed <= 0) null else hashMapOf(
            "warmupDuration" to totalWarmupTimeElapsed.toLong(),
            "warmupBytesTransferred" to totalWarmupTransferred.toLong(),
            "dataTransferred" to totalDataTransferred,
            "throughput" to sumThroughput,
            "elapsedTime" to totalTimeElapsed.toLong(),
            "endTimeInMillis" to System.currentTimeMillis(),
            "nanoEndTime" to System.nanoTime(),
            "time" to totalTimeElapsed.toLong(),
            "status" to QSTestStatus.ok,
            "calculationType" to QSTimeCalculation.specificTime

        ) as HashMap<String, Any>
    }

    /**
     * One connection per instance. Times are measured from this socket's startTime and added to
     * the thread's committed totals; bytes and time are committed to the record only in onFailure.
     */
    class MZWebSocket(
        private val threadId: Int,
        private val allowedTime: Long,
        private val warmUpTime: Long,
        private val listener: MZWebSocketListener
    ) : WebSocketListener() {

        private var startTime: Long = 0
        /**
         * The time of the last sendToUI call, used for throttling.
         */
        private var previous = 0L
        private var isTerminated = false

        /**
         * Counted when a frame is handed to send, not when it is delivered.
         */
        private var totalBytesSent: Long = 0

        companion object

        interface MZWebSocketListener {
            fun onCompleted()
            fun sendToUI()
        }

        /**
         * The timer starts right after the socket is requested and before the handshake, and
         * upload begins at once.
         */
        suspend fun connect(url: String, timeout: Int, fileSize: Int, context: Context) {
            val okHttpClient = getOkHttpClient(timeout.toLong())
            val webSocket = okHttpClient.newWebSocket(getRequest(url), this)
            okHttpClient.dispatcher.executorService.shutdown()
            startTime = System.nanoTime()
            previous = startTime
            val file = FilesUtil.generateBinaryFile(
                "$fileSize.bin",
                fileSize,
                context
            )
            upload(webSocket, file)
        }


        /**
         * Sends the file once per connection. For example, 524288 bytes takes 51 full frames plus
         * one 2048-byte frame, 52 sends in all. It stops early on the stop flags or when
         * updateTime returns false.
         */
        private suspend fun upload(webSocket: WebSocket, file: File) {
            val fis = FileInputStream(file)
            val buf = ByteArray(BUFFER_SIZE)
            var len = 0
            while (fis.read(buf).also { len = it } != -1) {
                if (isTerminated || isMaxDataTransferReached.get() || transferredThreadData[threadId].isCompleted)
                    break
                // copyOf(len) trims the final short frame to the bytes actually read.
                val text = ByteString.of(*buf.copyOf(len))

                if (!sendData(webSocket, text)) {
                    break
                }
            }
            fis.close()

        }


        private fun getRequest(url: String): Request {
            return Request.Builder()
                .url(url.replace("https:", "wss:"))
                .build()
        }

        private fun getOkHttpClient(timeout: Long): OkHttpClient {
            return OkHttpClient()
                .newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        }

        suspend fun close() {
            // Read by the upload loop before each frame.
            isTerminated = true
        }

        private suspend fun sendData(webSocket: WebSocket, text: ByteString): Boolean {
            val size = text.toByteArray().size
            webSocket.send(text)
            totalBytesSent += size.toLong()
            return updateTime(false)
        }

        /**
         * No-ops, so a normal close neither commits totals nor reconnects.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {}

        /**
         * Holds the thread's record as its lock while it records a slice, moves pointers and
         * checks the limits. With onCompleted it also commits this connection's totals and asks
         * for a reconnect; canTrace false skips both the slice and the commit.
         */
        private fun updateTime(onCompleted: Boolean = false, canTrace: Boolean = true): Boolean {
            synchronized(transferredThreadData[threadId]) {
            var canProcess = true
            val timeTaken = System.nanoTime() - startTime
            // Adding the committed time makes slice times cumulative across this thread's
            // connections.
            val totalTimeTaken = transferredThreadData[threadId].totalTimeNano + timeTaken
            val totalTimeTakenInMils = totalTimeTaken / 1000000
            val totalTransferred = transferredThreadData[threadId].bytes + totalBytesSent
            if (canTrace) {

                // Once past the warm-up, remember the slice where it ended (-2 when there is none)
                if (totalTimeTakenInMils > warmUpTime) {
                    // A pointer of -1 means not yet set. The first update past warm-up fixes it on
                    // the newest slice, or on -2 if there are none, and it never moves again.
                    if (transferredThreadData[threadId].pointer == -1) {
                        if (transferredThreadData[threadId].slicedData.size <= 0)
                            transferredThreadData[threadId].pointer = -2
                        else
                            transferredThreadData[threadId].pointer =
                                transferredThreadData[threadId].slicedData.size - 1
                    }

                    if (transferredThreadData[threadId].pointer != -2 && transferredThreadData[threadId].slicedData.size > 0) {
                        // A negative value becomes 0. After that, the pointer advances one slice
                        // per update while its slice lies before warmUpTime. With 3000 ms, a slice
                        // at 2900 ms advances it and one at 3010 ms leaves it in place.
                        if (transferredThreadData[threadId].last5MinsPointer < 0) {
                            transferredThreadData[threadId].last5MinsPointer = 0
                        } else {

                            val timePoint =
                                transferredThreadData[threadId]
                                    .slicedData[transferredThreadData[threadId].last5MinsPointer]
                            val timeBefore5m = timePoint.time / 1000000
                            if (timeBefore5m < warmUpTime){
                                transferredThreadData[threadId].last5MinsPointer++
                            }
                        }
                    }
                }

                transferredThreadData[threadId].slicedData.add(
                    TimeSlicedData(
                        totalTimeTaken,
                        totalTransferred,
                        System.nanoTime()
                    )
                )

                // Stop once the overall transfer cap of 8 GiB is exceeded
                if (totalDataTransferred.get() + totalBytesSent > 0x200000000) {
                    isMaxDataTransferReached.set(true)
                    canProcess = false
                }

                // With an 8000 ms allowance, 8001 ms marks the thread complete and stops the
                // upload loop.
                if (totalTimeTakenInMils > allowedTime) {
                    transferredThreadData[threadId].isCompleted = true
                    canProcess = false
                }
                // At most one UI update per 300 ms from this socket.
                if ((System.nanoTime() - previous) / 1000000 > UI_UPDATE_TIME_INTERVAL) {
                    previous = System.nanoTime()
                    listener.sendToUI()
                }

            }
            // Commits this connection's time and bytes so the next connection continues from them,
            // then triggers the reconnect.
            if (onCompleted) {
                if (canTrace) {
                    transferredThreadData[threadId].totalTimeNano = totalTimeTaken
                    transferredThreadData[threadId].bytes += totalBytesSent
                }
                listener.onCompleted()
            }
            return canProcess
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // A 200 response commits the totals. Any other case, including a null response,
            // reconnects without recording.
            if (response != null && response.code == 200) {
                updateTime(true)
            } else {
                updateTime(true, canTrace = false)
            }
        }


    }

}
