/*
 * Runs an HTTP upload throughput test. Each call uploads a generated binary file as a multipart
 * form and meters the body while it is being written. setup reads the timing limits, thread count,
 * file size and URL from the action, then schedules the periodic dataSenderRunnable.
 * processSuspendTest performs one upload per call for as long as canProcess allows. Every segment
 * written updates the shared per-thread record in transferredThreadData (bytes, total time, time
 * slices, warm-up pointer) and the global byte counter. sendExecutionStatus turns these records
 * into live progress for the listener. getResult stops the periodic sender and builds the final
 * map, keeping warm-up totals apart from measured ones.
 */
package melnenix.TestModule.Engine.Testers.helper

import android.content.Context
import android.util.Log

import com.huawei.location.lite.common.util.NetworkUtil

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly

import okio.BufferedSink
import okio.Source
import okio.source

import melnenix.Database.room.Entities.QSTestTimeUtil
import melnenix.QOSI
import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Utils.FilesUtil

@Suppress("PropertyName", "ConstructorParameterNaming", "LocalVariableName", "ObjectPropertyName")
open class HttpMultiThreadUploadHandler : HttpMultiThreadBase {
    private val action : QSAction
    val TAG: String? = HttpMultiThreadUploadHandler::class.simpleName
    private val listener : DataTransferListener
    private val context: Context

    constructor(action: QSAction, context: Context, listener: DataTransferListener) : super(action, listener) {
        this.action = action
        this.listener = listener
        this.context = context
    }

    override fun setup() {
        // A null extra yields defaults throughout; a non-null extra of another type makes this
        // cast throw. The default warm-up of 3 s becomes 3000 ms.
        val uploadGenerated = action.extra as QSExtraConfigurationUploadGenerated?
        warmupMaxTime = TimeUnit.SECONDS.toMillis((uploadGenerated?.warmupMaxTime ?:3).toLong())
        // Defaults to 8 s, i.e. 8000 ms. Both limits are in milliseconds and are compared against
        // nanosecond totals divided by 1 000 000.
        transferMaxTime = TimeUnit.SECONDS.toMillis((uploadGenerated?.transferMaxTime ?:8).toLong())
        Log.v(TAG,"uploadGenerated?.threadNumber --> ${uploadGenerated?.threadNumber}")
        // A null or zero threadNumber falls back to 3 threads; any other value, including a
        // negative one, is used as given.
        noThreads = if(uploadGenerated?.threadNumber != null && uploadGenerated.threadNumber != 0)  uploadGenerated.threadNumber else 3

        // The default is 512 * 1024 = 524288 bytes per uploaded file.
        fileSize = uploadGenerated?.fileSize ?: 512 * 1024
        processUrl = action.resource
        // The action timeout is in seconds, so 10 becomes 10000 ms; it is applied to connect,
        // write and read.
        timeout = action.timeout.toInt() * 1000
        Log.d(TAG, "action url : ${action.resource}")
        Log.d(TAG, "uploadGenerated : $uploadGenerated")
        // Progress reporting starts 1 s after setup and continues until getResult removes this
        // callback.
        dataSenderHandler.postDelayed(dataSenderRunnable, 1000)

        canSendUI = false
    }

    /**
     * Since && binds tighter than ||, this is true whenever the thread is not completed, whatever
     * the termination flag says. A completed thread continues only if its measured time is below
     * transferMaxTime and the test is not terminated.
     */
    override fun canProcess(threadId: Int): Boolean {
        return !transferredThreadData[threadId]!!.isCompleted ||
                transferredThreadData[threadId]!!.timeTakenInNano / 1000000 < transferMaxTime && !isTerminated.get()
    }

    /**
     * This compares only measured (non-warm-up) time. For example, 8 000 000 000 ns gives 8000 ms,
     * which is ≥ 8000, so the thread is done.
     */
    override fun dataTransferredCompleted(threadId: Int): Boolean {
        return transferredThreadData[threadId]!!.timeTakenInNano / 1000000 >= transferMaxTime
    }

    /**
     * Empty; the uploads run through processSuspendTest instead.
     */
    override fun processTest(threadId: Int) {}
    override suspend fun processSuspendTest(threadId: Int) {
        if (canProcess(threadId)) {
            doSuspendProcess(threadId)
        }
    }

    /**
     * Performs one upload of the generated file and folds its time and bytes into this thread's
     * record. Time is counted in the per-segment callbacks and again for the wait between the last
     * segment and the response. Any exception is swallowed, so only what the callbacks already
     * stored remains.
     */
    private fun doSuspendProcess(threadId: Int) {
        // The file name comes from the size, e.g. 524288.bin.
        val file = FilesUtil.generateBinaryFile("$fileSize.bin", fileSize, context)
        val startTime = System.nanoTime()
        var lastTime = startTime
        val builderUpload = MultipartBody.Builder().setType(MultipartBody.FORM)
        var currentThreadTime = 0L
        var currentThreadData = 0L
        var currentTime: Long
        var timeTaken: Long
        try {
            // Only the first upload on a thread sets its startTime.
            if (transferredThreadData[threadId]!!.startTime == 0L) {
                transferredThreadData[threadId]!!.startTime = startTime
            }
            // Each upload builds a fresh client with the action timeout in milliseconds.
            val client = OkHttpClient.Builder()
                .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .build()
            currentTime = transferredThreadData[threadId]!!.totalTimeNano
            // Warm-up status is fixed once, before the upload starts, from the thread's total
            // time. For example, 2 500 000 000 ns is 2500 ms < 3000, so the whole request counts
            // as warm-up even if it runs past 3000 ms.
            val isWarmupRequest = (currentTime / 1000000 < warmupMaxTime)

            // Records every written segment and tells the body whether to keep writing
            val progressListener = object : ProgressRequestBody.ProgressListener {
                // data is the segment's byte count. The time argument is ignored; elapsed time is
                // measured from lastTime instead, so any gap between segments is counted too.
                override fun transferred(data: Long, time: Long): Boolean {
                    if (isMaxDataTransferReached.get()) {
                        return false
                    }
                    val currentExecutionTime = System.nanoTime() - lastTime
                    currentThreadTime += currentExecutionTime
                    // totalTimeNano accumulates all time on the thread, warm-up included.
                    val threadTime = transferredThreadData[threadId]!!.totalTimeNano + currentExecutionTime
                    // This adds only this segment's gap, not currentThreadTime, to the measured
                    // time committed by earlier uploads.
                    val threadExecutionTimeMillis =
                        (transferredThreadData[threadId]!!.timeTakenInNano + currentExecutionTime) / 1000000
                    lastTime = System.nanoTime()
                    currentThreadData += data
                    // This counter is shared by all threads and feeds the overall byte cap.
                    val totalData = totalDataTransferred.addAndGet(data)
                    // Stop once 8 GiB have been transferred in total
                    if (totalData > 8589934592L) {
                        isMaxDataTransferReached.set(true)
                    }
                    // The record is updated on every segment so that sendExecutionStatus can see
                    // live progress.
                    val threadBytes = transferredThreadData[threadId]!!.bytes + data
                    transferredThreadData[threadId]!!.bytes = threadBytes
                    transferredThreadData[threadId]!!.totalTimeNano = threadTime
                    transferredThreadData[threadId]!!.slicedData.add(TimeSlicedData(threadTime, threadBytes, System.nanoTime()))
                    val sliceDataSize = transferredThreadData[threadId]!!.slicedData.size
                    // After warm-up, the pointer moves to the newest slice whose cumulative time
                    // is still below the warm-up duration. For example, with warm-up at 3.1e9 ns,
                    // a slice at 3.0e9 ns becomes the pointer. Progress is then measured from that
                    // slice.
                    if (!isWarmupRequest && sliceDataSize > 0
                        && transferredThreadData[threadId]!!.slicedData[sliceDataSize - 1].time < transferredThreadData[threadId]!!.warmUpTimeTakenInNano) {
                        transferredThreadData[threadId]!!.pointer = sliceDataSize - 1
                    }
                    // Returning true keeps writeTo looping; false makes it return early and ends
                    // the body.
                    if (threadExecutionTimeMillis <= transferMaxTime && !isTerminated.get()) {
                        return true
                    }
                    // Reached once the time limit is passed or the test is terminated.
                    transferredThreadData[threadId]!!.isCompleted = true
                    return false
                }
            }
            // Sent as an octet-stream part named "file" with file name output.bin.
            val requestBody = ProgressRequestBody(file, "application/octet-stream", progressListener)
            builderUpload.addFormDataPart("file", "output.bin", requestBody)

            // The tag carries the thread id, e.g. "requestKey2".
            val request = Request.Builder()
                .url(processUrl)
                .tag("requestKey" + threadId)
                .post(builderUpload.build())
                .build()
            // A blocking call: this thread waits here until the server answers or a timeout
            // occurs.
            val response = client.newCall(request).execute()
            val responseBodyString = response.body?.string()
            if(responseBodyString == null){
                response.toString()
            }
            // The time from the last written segment until the response arrives is added to both
            // the per-upload and the cumulative thread time.
            currentTime = transferredThreadData[threadId]!!.totalTimeNano
            timeTaken = System.nanoTime()
            currentThreadTime += (timeTaken - lastTime)
            currentTime += (timeTaken - lastTime)
            transferredThreadData[threadId]!!.totalTimeNano = currentTime
            transferredThreadData[threadId]!!.slicedData.add(TimeSlicedData(currentTime,
                transferredThreadData[threadId]!!.bytes, System.nanoTime()))
            // The 6000 ms cut-off is fixed and does not depend on warmupMaxTime. For example, a
            // warm-up request that ends at 6400 ms is not a warm-up response, so its totals count
            // as measured.
            val isWarmupResponse = isWarmupRequest && (currentTime) / 1000000 < 6 * 1000

            Log.d(TAG, "Thread id $threadId isWarmupRequest $isWarmupRequest isWarmupResponse $isWarmupResponse time ${transferredThreadData[threadId]!!.timeTakenInNano} warmup ${transferredThreadData[threadId]!!.warmUpTimeTakenInNano}")
            // Time and bytes go to the warm-up totals only when both the start and the end fall in
            // warm-up; otherwise they go to the measured totals that getResult uses.
            if(isWarmupRequest && isWarmupResponse){
                transferredThreadData[threadId]!!.warmUpTimeTakenInNano = transferredThreadData[threadId]!!.warmUpTimeTakenInNano +currentThreadTime
                transferredThreadData[threadId]!!.warmUpDataTransferred = transferredThreadData[threadId]!!.warmUpDataTransferred +currentThreadData
            }else{
                transferredThreadData[threadId]!!.timeTakenInNano = transferredThreadData[threadId]!!.timeTakenInNano +currentThreadTime
                transferredThreadData[threadId]!!.dataTransferred = transferredThreadData[threadId]!!.dataTransferred +currentThreadData
            }
            val slicedDataLength = transferredThreadData[threadId]!!.slicedData.size
            // Repeats the callback's pointer update so it also reflects the response wait.
            if(!isWarmupRequest && slicedDataLength>0){
                if(transferredThreadData[threadId]!!.slicedData[slicedDataLength-1].time < transferredThreadData[threadId]!!.warmUpTimeTakenInNano){
                    transferredThreadData[threadId]!!.pointer = slicedDataLength - 1
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Reports live progress. Each thread contributes bytes and a rate in bytes per ms; the rates
     * are summed, and total bytes divided by that sum is reported as elapsed ms. For example, 1
     * 000 000 B in 2000 ms plus 500 000 B in 1000 ms gives 500 + 500 = 1000 B/ms, and 1 500 000 /
     * 1000 = 1500 ms.
     */
    override fun sendExecutionStatus() {
        var totalDataTransferred: Long = 0
        var timeTaken: Long
        var totalThroughput = 0.0f
        var roundedThroughput = 0.0
        for (i in 0 until noThreads) {
            val currentPointer = transferredThreadData[i]!!.pointer
            val timeSlicedData = transferredThreadData[i]!!.slicedData
            // A thread still under transferMaxTime of total time counts everything since it
            // started, warm-up included. Other threads count only what came after the pointer
            // slice.
            if (transferredThreadData[i]!!.totalTimeNano / 1000000 < transferMaxTime) {
                totalDataTransferred += transferredThreadData[i]!!.bytes
                timeTaken = (transferredThreadData[i]!!.totalTimeNano)
                // Integer millisecond division: below 1 ms no rate is added, but the bytes still
                // count.
                if (timeTaken / 1000000 > 0) {
                    totalThroughput += (transferredThreadData[i]!!.bytes.toFloat() / (timeTaken / 1000000))
                }
            } else {
                // A negative pointer subtracts nothing, so the whole record counts.
                if(currentPointer < timeSlicedData.size) {
                    val currentData =
                        transferredThreadData[i]!!.bytes - if (currentPointer >= 0) timeSlicedData[currentPointer].data else 0
                    val currentTime =
                        transferredThreadData[i]!!.totalTimeNano - if (currentPointer >= 0) timeSlicedData[currentPointer].time else 0
                    totalDataTransferred += currentData
                    if (currentTime / 1000000 > 0) {
                        totalThroughput += (currentData.toFloat() / (currentTime / 1000000))
                    }
                }
            }
        }
        if (totalThroughput > 0.0f) {
            // Despite its name, this holds bytes divided by summed rates, i.e. an effective
            // duration in ms.
            roundedThroughput = ((totalDataTransferred * 1.0)) / totalThroughput
        }
        listener.onTransferred(totalDataTransferred, roundedThroughput.toLong())
    }

    private fun processTestOld(threadId: Int) {

    }

    /**
     * Stops progress reporting, then returns null if no network is available or no measured rate
     * was found. The result uses only measured (non-warm-up) totals, aggregated the same way as in
     * sendExecutionStatus.
     */
    override fun getResult(): HashMap<String, Any>?
        {
            // Removed first, so no progress is reported after this point, even on the null paths.
            dataSenderHandler.removeCallbacks(dataSenderRunnable)
            if (!NetworkUtil.isNetworkAvailable(
                    QOSI.applicationContext
                )
            ) {
                return null
            }
            var totalDataTransferred: Long = 0
            var timeTaken: Long
            var totalThroughput = 0.0f
            var roundedThroughput = 0.0
            for (i in 0 until noThreads) {
                totalDataTransferred += transferredThreadData[i]!!.dataTransferred
                timeTaken = (transferredThreadData[i]!!.timeTakenInNano)
                // Threads with no measured data or no measured time add their bytes but no rate.
                if (transferredThreadData[i]!!.dataTransferred > 0 && timeTaken > 0) {
                    val currentThroughput = (transferredThreadData[i]!!.dataTransferred.toFloat()) / (timeTaken / 1000000)
                    totalThroughput += currentThroughput
                    Log.i(
                        TAG,
                        "Transfer threadId $i: data ${transferredThreadData[i]!!.dataTransferred} time $timeTaken throughput $currentThroughput"
                    )
                }
            }
            if (totalThroughput > 0.0f) {
                roundedThroughput = ((totalDataTransferred * 1.0)) / totalThroughput
            }
            Log.i(
                TAG,
                "Transfer data $totalDataTransferred time $roundedThroughput throughput $totalThroughput"
            )
            // Stored before the zero check below, so a run with no measured rate records 0.
            QSTestTimeUtil.uploadThroughput = totalThroughput

            var totalWarmupDataTransferred: Long = 0
            var warmupDuration = 0.0
            var warmupThroughput = 0.0f
            for (i in 0 until noThreads) {
                totalWarmupDataTransferred += transferredThreadData[i]!!.warmUpDataTransferred
                if (transferredThreadData[i]!!.warmUpTimeTakenInNano > 0) {
                    // The per-thread warm-up rate in bytes per ms, summed like the measured rates.
                    val currentThroughput = (transferredThreadData[i]!!.warmUpDataTransferred.toFloat()) / (transferredThreadData[i]!!.warmUpTimeTakenInNano / 1000000)
                    warmupThroughput += currentThroughput
                    Log.i(
                        TAG,
                        "Warmup threadId $i: data ${transferredThreadData[i]!!.warmUpDataTransferred} time ${transferredThreadData[i]!!.warmUpTimeTakenInNano}"
                    )
                }
            }
            if (warmupThroughput > 0.0f) {
                // Total warm-up bytes divided by summed warm-up rates gives the warm-up duration
                // in ms.
                warmupDuration = ((totalWarmupDataTransferred * 1.0)) / warmupThroughput
            }
            Log.i(
                TAG,
                "Warmup data $totalWarmupDataTransferred time $warmupDuration throughput $warmupThroughput"
            )


            Log.i(TAG, "=============Upload==============")
            Log.i(TAG, "warmupDuration: $warmupDuration")
            Log.i(TAG, "Warmup Bytes Transferred: $totalWarmupDataTransferred")
            Log.i(TAG, "dataTransferred: $totalDataTransferred")
            Log.i(TAG, "elapsedTime: $roundedThroughput")
            if (roundedThroughput == 0.0) {
                return null
            }
            // elapsedTime and time both hold the derived duration in ms; throughput is the summed
            // rate in bytes per ms.
            val result = HashMap<String, Any>()
            result["warmupDuration"] = warmupDuration.toLong()
            result["warmupBytesTransferred"] = totalWarmupDataTransferred
            result["dataTransferred"] = totalDataTransferred
            result["throughput"] = totalThroughput
            result["elapsedTime"] = roundedThroughput.toLong()
            result["endTimeInMillis"] = System.currentTimeMillis()
            result["nanoEndTime"] = System.nanoTime()
            result["time"] = roundedThroughput.toLong()
            result["status"] = QSTestStatus.ok
            result["calculationType"] = QSTimeCalculation.specificTime
            return result
        }

    /**
     * Streams a file as a request body in segments and reports each one to the listener, which can
     * stop the body early by returning false.
     */
    class ProgressRequestBody : RequestBody {
        private val file: File
        private val listener: ProgressListener
        private val contentType: String

        constructor(file: File, contentType: String, listener: ProgressListener) {
            this.file = file
            this.contentType = contentType
            this.listener = listener
        }

        /**
         * Returns null if the string does not parse as a media type.
         */
        override fun contentType(): MediaType?= contentType.toMediaTypeOrNull()

        /**
         * Each loop reads up to SEGMENT_SIZE bytes into the sink's buffer and flushes it. The loop
         * stops at end of file, on a read error or at the listener's request. The source is closed
         * in every case.
         */
        override fun writeTo(sink: BufferedSink) {
            var source: Source? = null
            try {
                source = file.source()
                var total: Long = 0
                val fileLength = file.length()
                var start: Long
                var total_time: Long
                // The count advances by the bytes actually read in each loop, up to SEGMENT_SIZE;
                // a 524288-byte file takes 256 loops.
                while (total < fileLength) {
                    start = System.nanoTime()
                    var read = -1L
                    try {
                        // If the read throws, the error is printed and read stays -1, so the loop
                        // ends.
                        read = source.read(sink.buffer, SEGMENT_SIZE)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    if (read <= 0) break

                    // Flushing before the timer stops means the measured time includes pushing the
                    // segment out.
                    sink.flush()
                    total_time = System.nanoTime() - start
                    // The early return still runs the finally block; the server then receives
                    // fewer bytes than the file holds.
                    if (!listener.transferred(read, total_time)) return
                    total += read
                }
            } finally {
                source?.closeQuietly()
            }
        }

        interface ProgressListener {
            fun transferred(data: Long, time: Long): Boolean
        }

        companion object {
            /**
             * In bytes.
             */
            private const val SEGMENT_SIZE = 2048L
        }
    }
}
