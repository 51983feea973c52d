/*
 * Runs a multi-worker HTTP transfer test whose transfer steps, completion checks and result come
 * from subclasses. startTest first adds one ProcessedThreadData per worker. It then runs noThreads
 * coroutines on a fixed pool, each looping canProcess, processTest and processSuspendTest until
 * the max-data flag or every worker reports completion. The final result reaches
 * iCompletionHandler at most once, gated by resultSent, and never after timedOut. Status updates
 * are separate: two runnables alternate on the main-thread handler.
 */
package melnenix.TestModule.Engine.Testers.helper

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestStatus

abstract class HttpMultiThreadBase(private val action: QSAction, private val listener: DataTransferListener) {
    protected var canSendUI = false

    private val updateIntervalTime = 100L

    protected var fileSize: Int = 0

    protected var timeout: Int = 0
    protected var warmupMaxTime: Long = 0
    protected var transferMaxTime: Long = 0

    protected val dataSenderHandler = Handler(Looper.getMainLooper())

    var iCompletionHandler: ICompletionHandler<HashMap<String, Any>>? = null


    /**
     * Sizes the pool, the seeded thread data and the coroutine count in startTest, and bounds
     * isAllThreadCompleted, so set it before startTest.
     */
    protected var noThreads = 3
    protected var processUrl = ""
    /**
     * Set by abort and timedOut and reset to false when startTest begins; the worker loop never
     * reads it, so subclasses must check it themselves.
     */
    protected var isTerminated = AtomicBoolean(false)
    /**
     * Once set, sendResult never notifies the handler; getResultData still returns a map.
     */
    private var isTimedOut = AtomicBoolean(false)
    /**
     * Makes notification once-only: racing workers contend through compareAndSet in sendResult,
     * and getResultData claims it first to silence later sendResult calls.
     */
    private var resultSent = AtomicBoolean(false)

    // Creates a new pool sized to the current thread count on every access
    private val dispatcher:ExecutorService
        get() {
            return Executors.newFixedThreadPool(noThreads)
        }


    protected var isMaxDataTransferReached = AtomicBoolean(false)
    protected var totalDataTransferred: AtomicLong = AtomicLong(0)
    protected var totalTimeTransferred: AtomicLong = AtomicLong(0)

    /**
     * Indexed by threadId; startTest appends one entry per worker with pointer -1.
     */
    protected val transferredThreadData = ArrayList<ProcessedThreadData>()

    private var securePass = ""

    // The two runnables reschedule each other so the status is reported periodically
    protected var dataSenderRunnable: Runnable = Runnable {
        dataSenderHandler.postDelayed(actualDataSenderRunnable, updateIntervalTime)
    }

    /**
     * Each hop waits updateIntervalTime, so once started sendExecutionStatus runs about every 200
     * ms until the callbacks are removed from dataSenderHandler.
     */
    protected var actualDataSenderRunnable: Runnable = Runnable {

        sendExecutionStatus()

        dataSenderHandler.postDelayed(dataSenderRunnable, updateIntervalTime)
    }


    abstract fun setup()
    abstract fun sendExecutionStatus()
    abstract fun canProcess(threadId: Int): Boolean
    abstract fun processTest(threadId: Int)
    abstract suspend fun processSuspendTest(threadId: Int)
    abstract fun dataTransferredCompleted(threadId: Int): Boolean


    fun abort() {
        isTerminated.set(true)
    }


    fun timedOut() {
        isTerminated.set(true)
        isTimedOut.set(true)
    }

    suspend fun startTest() {
        coroutineScope {
            // Read once because each access builds a new pool; this instance backs every coroutine
            // and is the one shut down in finally.
            val executor = dispatcher
            val coroutineDispatcher = executor.asCoroutineDispatcher()
            isTerminated.set(false)

            for (i in 0 until noThreads) {
                val threadData = ProcessedThreadData(i)
                threadData.pointer = -1
                transferredThreadData.add(threadData)
            }

            Log.d("HttpMultiThreadBase", "Total threads $noThreads")

            try {
            (0 until noThreads).map {
                async(coroutineDispatcher) {

                    while (true) {
                        // Returning here skips sendResult for this worker.
                        if (!canProcess(it)) return@async
                        // Checked before transferring, so a limit reached by another worker stops
                        // this one too.
                        if (isMaxDataTransferReached.get()) {
                            break
                        }

                        processTest(it)
                        processSuspendTest(it)

                        if (isMaxDataTransferReached.get()) break
                        // isAllThreadCompleted already calls sendResult when it returns true, so
                        // this return needs no second call.
                        if (dataTransferredCompleted(it) && isAllThreadCompleted()) return@async
                    }

                    // Reached only after breaking on the data limit; resultSent lets just the
                    // first worker notify.
                    sendResult()
                }
            }.awaitAll()
            } finally {
                // awaitAll rethrows the first worker failure, and the finally still shuts the pool
                // down.
                executor.shutdown()
            }
        }
    }


    /**
     * Null arguments make the TLS context use default key and trust managers; the verifier defers
     * to the platform default. Exceptions are only printed, leaving the connection as it was.
     */
    protected fun verifySSL(httpsURLConnection: HttpsURLConnection) {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)
            httpsURLConnection.sslSocketFactory = sslContext.socketFactory
            httpsURLConnection.hostnameVerifier = HostnameVerifier { hostname, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    internal fun isAllThreadCompleted(): Boolean {
        var isCompleted = true
        // A count below one counts as complete but returns before sendResult.
        if (noThreads < 1) return isCompleted

        for (i in 0 until noThreads) {
            val completed = dataTransferredCompleted(i)
            if (!completed) isCompleted = false
        }

        // Checking completion also reports the result, guarded by resultSent.
        if (isCompleted) sendResult()

        return isCompleted
    }

    internal fun sendResult() {
        if (!isTimedOut.get() && resultSent.compareAndSet(false, true)) {

            resultSent.set(true)

            val result = getResult()

            // A null result turns into onError with failedDuringTest and the dropped-status map.
            if (result == null) {
                iCompletionHandler?.onError(QSTestError.failedDuringTest, "INTERNAL ERROR", getFailureResult())
            } else {
                iCompletionHandler?.onSuccess(result)
            }
        }
    }

    protected abstract fun getResult(): HashMap<String, Any>?

    fun getResultData(): HashMap<String, Any> {
        // Claiming resultSent first keeps any later sendResult from reaching the handler.
        resultSent.set(true)
        val result = getResult()

        return result ?: getFailureResult()
    }

    /**
     * Stamps end times at call time and marks the status dropped.
     */
    private fun getFailureResult(): HashMap<String, Any> {
        val result = hashMapOf<String, Any>()
        result["nanoEndTime"] = System.nanoTime()
        result["endTimeInMillis"] = System.currentTimeMillis()
        result["time"] = System.currentTimeMillis()
        result["calculationType"] = QSTimeCalculation.defaultTime
        result["status"] = QSTestStatus.dropped

        return result
    }

}
