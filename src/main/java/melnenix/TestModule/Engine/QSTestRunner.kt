/*
 * Runs one network test through a tester object and reports its life cycle to a delegate:
 * initialization, live samples, the final metrics and the end of any waiting period. execute()
 * records a start time and a baseline of device traffic, then calls tester.initialize. On success
 * it notifies willStart, starts a self-reposting sampling runnable, calls tester.doTest and posts
 * a timeout runnable. Test success, test error, initialization error and timeout all race to
 * finish the run, and ensureNotFinished lets only the first of them fill the metrics and call
 * finish. finish reports the measured result, works out how long to wait, runs the tester's
 * after-test step, and uses temporisation so didFinish never comes sooner than minimumDuration
 * after execute started.
 */
package melnenix.TestModule.Engine

import android.os.Handler
import android.util.Log

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import melnenix.QOSI
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Engine.Testers.QSGenericTester
import melnenix.TestModule.Engine.Testers.QSTimeCalculation
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.IQSEventListener
import melnenix.TestModule.Interfaces.QSITesterDelegate
import melnenix.TestModule.Model.Exceptions.QSGenericError
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.Exceptions.QSTestException
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSBitrate
import melnenix.TestModule.Model.QSBitrateUnit
import melnenix.TestModule.Model.QSLaggable
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Utils.MyUtils

/**
 * Implements IQSEventListener because every constructor registers the runner with
 * tester.setEventListener, so tester events arrive through traceEvent.
 */
class QSTestRunner : IQSEventListener {
    /**
     * Alias for the runner, used inside the anonymous callback objects, where a bare this would
     * mean the callback object.
     */
    internal val that: QSTestRunner = this
    /**
     * Becomes true the first time ensureNotFinished runs its block. No shown code resets it, so
     * each runner finishes once.
     */
    internal val isFinished = AtomicBoolean(false)
    /**
     * Set in execute before initialization and read by temporisation, so minimumDuration is
     * counted from the execute call.
     */
    internal var testNanoStart : Long = 0
    internal var testNanoEnd : Long = 0
    /**
     * Null until execute creates it. The completion callbacks and finish dereference it, so they
     * rely on execute having run first.
     */
    private var metrics : QSTestMetrics? = null
    private var progress = 0f
    internal lateinit var delegate: QSITesterDelegate
    internal lateinit var tester: QSGenericTester
    lateinit var action: QSAction
    private var qsSystemMetricsManager: QSSystemMetricsManager? = null
    private var handler : Handler? = null
    private var mTimerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Device traffic counter for the action's direction, sampled once in execute. Zero means no
     * baseline was taken, and globalDataTransfered then reports 0.
     */
    internal var globalTraffic: Long = 0
    private var timerRunnable: Runnable? = null
    internal var timeoutRunnable: Runnable? = null
    /**
     * Minimum time in milliseconds between execute and any didFinish call, enforced by
     * temporisation.
     */
    internal var minimumDuration = 500
    private var currentFamily: QSNetworkFamily? = null
    /**
     * Previous live sample. instantMetrics uses it for the bitrate of the last interval, and
     * getProgress uses it for its elapsed time.
     */
    private var lastMetrics : QSTestInstantMetrics? = null
    /**
     * When true, finish waits out the rest of the action timeout before adding waitDuration. When
     * false, it waits only for waitDuration.
     */
    private var _synchronized = false
    private var _globalDataTransfered : Long = 0


    fun getMetrics(): QSTestMetrics? {
        return metrics
    }

    fun getCurrentFamily(): QSNetworkFamily? {
        return currentFamily
    }

    fun getLastMetrics(): QSTestInstantMetrics? {
        return lastMetrics
    }

    companion object {
        private val TAG = "QSTestRunner"
        /**
         * Sampling period in milliseconds, read from the configuration when the class loads, or
         * 100 if none is set. Because it is a var, changing it affects every later repost of the
         * sampling runnable.
         */
        var DEFAULT_TIMER_VALUE : Int = QOSI.configuration?.testUpdateRate ?: 100

    }


    /**
     * The no-argument Handler() binds to the Looper of the calling thread, so the sampling,
     * timeout and wait callbacks all run on that thread. If the metrics manager lookup throws, the
     * error is only printed and qsSystemMetricsManager stays null, which leaves currentFamily null
     * after execute.
     */
    constructor(tester: QSGenericTester, delegate: QSITesterDelegate) {
        this.tester = tester
        this.delegate = delegate
        this.action = tester.action
        try {
            qsSystemMetricsManager = QSSystemMetricsManager.getInstance()
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }
        this.handler = Handler()
        this.tester.setEventListener(this)
        this._synchronized =  false

    }

    /**
     * Same setup as the first constructor, but the caller chooses _synchronized and with it the
     * waiting mode used in finish.
     */
    constructor(tester: QSGenericTester, _synchronized : Boolean, delegate: QSITesterDelegate) {
        this.tester = tester
        this.delegate = delegate
        this.action = tester.action
        try {
            qsSystemMetricsManager = QSSystemMetricsManager.getInstance()
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }
        this.handler = Handler()
        this.tester.setEventListener(this)
        this._synchronized  = _synchronized

    }

    /**
     * Lets the caller supply the handler, and so the thread every posted callback runs on. A null
     * handler falls back to one bound to the current thread's Looper.
     */
    constructor(tester: QSGenericTester, _synchronized : Boolean, delegate: QSITesterDelegate, handlerWithLooper: Handler?) {
        this.tester = tester
        this.delegate = delegate
        this.action = tester.action
        try {
            qsSystemMetricsManager = QSSystemMetricsManager.getInstance()
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }
        if (handlerWithLooper != null) {
            this.handler = handlerWithLooper
        } else {
            this.handler = Handler()
        }
        this.tester.setEventListener(this)
        this._synchronized  = _synchronized

    }



    internal fun setAction(action: QSAction) {
        this.action = action
    }

    /**
     * Reads the tester's action, not the action field that setAction writes.
     */
    internal fun getAction(): QSAction {
        return this.tester.action
    }

    internal fun setProgress(progress: Float) {
        this.progress = progress
    }

    /**
     * Shows the larger of the tester's own percentage and the share of the timeout already used,
     * capped at 100. Example: an elapsedTime of 5000 ms against a 20 s timeout gives 5000 / 20000
     * = 0.25, so 25; with tester.progress at 10 the result is 25. A timeout of 0 or no sample yet
     * leaves only tester.progress.
     */
    @Synchronized
    internal fun getProgress(): Float {


        var timeoutProgress = 0f
        if (lastMetrics != null && tester.action.timeout > 0) {
            // elapsedTime is in milliseconds and timeout is in seconds, which is why timeout is
            // multiplied by 1000.
            timeoutProgress = (lastMetrics!!.elapsedTime * 1f / (tester.action.timeout * 1000f))
        }
        timeoutProgress = 100f * timeoutProgress
        return Math.min(100f, Math.max(timeoutProgress, tester.progress))

    }

    /**
     * Device-wide bytes moved in the action's direction since the baseline taken in execute.
     * Example: a baseline of 1,000,000 and a current counter of 1,250,000 give 250,000. It returns
     * 0 when there is no baseline, when the manager lookup throws, or when the counter has dropped
     * below the baseline.
     */
    val globalDataTransfered: Long
        get() {
            if (globalTraffic == 0.toLong()) {
                return 0
            }
            var trafficDataResult : Long? = 0
            try {
                trafficDataResult = QSSystemMetricsManager.getInstance().qsTrafficsData?.getTraffic(tester.action.type.direction)?.minus(globalTraffic)
            } catch (e : QSGenericException) {
                e.printStackTrace()
                return 0
            }
            if (trafficDataResult!! < 0) {
                return 0
            }
            return trafficDataResult!!
        }

    @Synchronized
    internal fun ensureNotFinished(ifNotFinished: () -> Unit) {
        if (!isFinished.get()) {
            isFinished.set(true)
            ifNotFinished()
        } else {
            Log.d(TAG, "========ALREADY FINISHED========")
        }
    }


    /**
     * Must be called once per runner. It sets up every result path, and only the first path to
     * reach ensureNotFinished produces didFinishedMeasuring and didFinish.
     */
    fun execute() {

        try {
            // The network data type may hold an error object instead of a family; that case is
            // recorded as unknownFamily.
            this.currentFamily = if (qsSystemMetricsManager?.qsNetworkData?.type is QSGenericError) {
                QSNetworkFamily.unknownFamily
            } else {
                qsSystemMetricsManager?.qsNetworkData?.type as QSNetworkFamily?
            }
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }
        this.testNanoStart = System.nanoTime()
        this.metrics = QSTestMetrics(MyUtils.getCurrentDate())
        try {
            // If the lookup throws, globalTraffic stays 0. globalDataTransfered then always
            // reports 0, so every failed status below is turned into offline.
            this.globalTraffic = QSSystemMetricsManager.getInstance().qsTrafficsData?.getTraffic(tester.action.type.direction)!!
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }

        // Reposts itself before sampling, so it keeps running every DEFAULT_TIMER_VALUE ms until
        // stopTimers or abortTest removes it. lastMetrics is replaced only after didUpdate, so
        // each new sample is compared with the sample before it.
        this.timerRunnable = object : Runnable {
            override fun run() {
                if (handler != null) {
                    handler!!.postDelayed(this, DEFAULT_TIMER_VALUE.toLong())
                }

                val instanceMetrics: QSTestInstantMetrics? = that.instantMetrics()
                if (instanceMetrics != null) {
                    delegate.didUpdate(instanceMetrics, that)
                    lastMetrics = instanceMetrics
                }
            }

        }

        this.delegate.willInitialize(that)

        tester.initialize(object : ICompletionHandler<Any?> {
            override fun onSuccess(data: Any?) {
                // initializedDate becomes the origin that instantMetrics measures elapsed time
                // from. startDate is read by finish to work out the rest of the timeout window.
                this@QSTestRunner.metrics!!.initializedDate = Date()
                this@QSTestRunner.metrics?.startDate = Date()
                delegate.willStart(that)

                // The first sample is posted at once, and the following ones every
                // DEFAULT_TIMER_VALUE ms.
                if (timerRunnable != null && handler != null) {
                    handler!!.post(timerRunnable)
                }

                try {

                    tester.doTest(object : ICompletionHandler<Any> {
                        override fun onSuccess(data: Any) {
                            if (data is HashMap<*, *>) {
                                // The tester may report time as a Long or a Float. A Float is
                                // truncated, so 1234.9 becomes 1234. Without a time entry the
                                // value stays -1.
                                var timeValue = -1L
                                if ((data as HashMap<String, Any>).containsKey("time")) {
                                    try {
                                        timeValue = data["time"] as Long
                                    } catch (cs: ClassCastException) {
                                        timeValue = (data["time"] as Float).toLong()
                                    }
                                }

                                var status = data["status"] as QSTestStatus
                                // A failure with no device traffic since the baseline is reported
                                // as offline.
                                if (status== QSTestStatus.failed && that.globalDataTransfered  <= 0) {
                                    status = QSTestStatus.offline
                                }

                                var realTestDuration = 0L
                                // defaultTime measures from the initialized nano time to the end
                                // time: a difference of 3,500,000,000 ns gives 3500 ms, and a
                                // non-positive difference leaves 0. specificTime takes the
                                // tester's time value as it is.
                                var timeCalculationType = QSTimeCalculation.defaultTime
                                if (data.containsKey("calculationType")) {
                                    timeCalculationType = data["calculationType"] as QSTimeCalculation
                                }

                                if (data.containsKey("nanoLaunchTime")) {
                                    metrics!!.nanoLaunchTime = data["nanoLaunchTime"] as Long
                                }
                                if (data.containsKey("launchDate")) {
                                    metrics!!.launchDate = data["launchDate"] as Date
                                }

                                // Without a reported end time, the moment this callback runs is
                                // used for both end fields.
                                if (data.containsKey("nanoEndTime")) {
                                    metrics!!.nanoEndTime = data["nanoEndTime"] as Long
                                } else {
                                    metrics!!.nanoEndTime = System.nanoTime()
                                }

                                if (data.containsKey("endTimeInMillis")) {
                                    metrics!!.endTimeInMillis = data["endTimeInMillis"] as Long
                                } else {
                                    metrics!!.endTimeInMillis = System.currentTimeMillis()
                                }

                                when(timeCalculationType) {
                                    QSTimeCalculation.defaultTime -> {
                                        if (metrics!!.nanoEndTime - metrics!!.nanoInitializedTime > 0) {
                                            realTestDuration = (metrics!!.nanoEndTime - metrics!!.nanoInitializedTime) / 1000000
                                        }

                                    }
                                    QSTimeCalculation.specificTime ->    realTestDuration = timeValue
                                }

                                metrics!!.testComment = tester.comment
                                // Most of the optional values below are copied only when strictly
                                // positive, so a zero from the tester keeps the default already in
                                // metrics. percentOfPacketLost, sigma, median and percentDropped
                                // also accept zero, and minTime is copied as it is.
                                if (data.containsKey("firstPingDelay")) {
                                    if (data["firstPingDelay"] as Float > 0) {
                                        metrics!!.firstPingDelay = data["firstPingDelay"] as Float
                                    }
                                }
                                if (data.containsKey("packetLoss")) {
                                    if (data["packetLoss"] as Float > 0) {
                                        metrics!!.packetLoss = data["packetLoss"] as Float
                                    }
                                }



                                if (data.containsKey("lagDuration")) {
                                    metrics!!.lagDuration = data["lagDuration"] as Long
                                }

                                if (data.containsKey("elapsedTime")) {
                                    metrics!!.elapsedTime = data["elapsedTime"] as Long
                                }

                                if (data.containsKey("launchDuration")) {
                                    metrics!!.launchDuration = data["launchDuration"] as Long
                                }

                                if (data.containsKey("errorMsg")) {
                                    metrics!!.errorMsg = data["errorMsg"] as String
                                }

                                // ping metrics
                                if (data.containsKey("maxDelay")) {
                                    if (data["maxDelay"] as Float > 0) {
                                        metrics!!.maxDelay = data["maxDelay"] as Float
                                    }
                                }

                                if (data.containsKey("minDelay")) {
                                    if (data["minDelay"] as Float > 0) {
                                        metrics!!.minDelay = data["minDelay"] as Float
                                    }
                                }

                                if (data.containsKey("numberOfPacketSent")) {
                                    if (data["numberOfPacketSent"] as Int > 0) {
                                        metrics!!.numberOfPacketSent = data["numberOfPacketSent"] as Int
                                    }
                                }
                                if (data.containsKey("packetSize")) {
                                    if (data["packetSize"] as Int > 0) {
                                        metrics!!.packetSize = data["packetSize"] as Int
                                    }
                                }

                                if (data.containsKey("percentOfPacketLost")) {
                                    if (data["percentOfPacketLost"] as Int >= 0) {
                                        metrics!!.percentOfPacketLost = data["percentOfPacketLost"] as Int
                                    }
                                }
                                if (data.containsKey("sigma")) {
                                    if (data["sigma"] as Float >= 0) {
                                        metrics!!.sigma = data["sigma"] as Float
                                    }
                                }



                                if (data.containsKey("totalTime")) {
                                    if (data["totalTime"] as Float > 0) {
                                        metrics!!.totalTime = data["totalTime"] as Float
                                    }
                                }


                                if (data.containsKey("avgTime")) {
                                    if (data["avgTime"] as Float > 0) {
                                        metrics!!.avgTime = data["avgTime"] as Float
                                    }
                                }
                                if (data.containsKey("jitter")) {
                                    if (data["jitter"] as Float > 0) {
                                        metrics!!.jitter = data["jitter"] as Float
                                    }
                                }
                                if (data.containsKey("maxTime")) {
                                    if (data["maxTime"] as Float > 0) {
                                        metrics!!.maxTime = data["maxTime"] as Float
                                    }
                                }
                                if (data.containsKey("median")) {
                                    if (data["median"] as Float >= 0) {
                                        metrics!!.median = data["median"] as Float
                                    }
                                }
                                if (data.containsKey("minTime")) {
                                    metrics!!.minTime = data["minTime"] as Float
                                }

                                if (data.containsKey("percentDropped")) {
                                    if (data["percentDropped"] as Float >= 0) {
                                        metrics!!.percentDropped = data["percentDropped"] as Float
                                    }
                                }


                                // Copied into vals so the block passed to ensureNotFinished
                                // captures fixed values.
                                val finalRealTestDuration = realTestDuration
                                val finalStatus = status
                                // updateMetrics runs before finish so the reported metrics already
                                // hold the duration and data counts. stopTimers runs in between so
                                // no sample arrives after the result.
                                ensureNotFinished {
                                    this@QSTestRunner.updateMetrics(finalRealTestDuration)
                                    this@QSTestRunner.stopTimers()
                                    this@QSTestRunner.finish(finalStatus)

                                }


                            }

                        }

                        // The timers are stopped and the tester aborted before the finished check,
                        // so this happens even if another path has already finished. If data is
                        // not a map, the result is failed with a duration of 0 and the metrics are
                        // left as they are.
                        override fun onError(tError: QSTestError, message: String, data: Any?) {

                            this@QSTestRunner.stopTimers()
                            this@QSTestRunner.tester.abort()
                            var realTestDuration = 0L
                            var status = QSTestStatus.failed
                            if (data is HashMap<*, *>) {
                                var timeValue = -1L
                                if ((data as HashMap<String, Any>).containsKey("time")) {
                                    try {
                                        timeValue = data["time"] as Long
                                    } catch (cs: ClassCastException) {
                                        timeValue = (data["time"] as Float).toLong()
                                    }
                                }

                                 // The map must carry a status entry, just as on the success path.
                                 status = data["status"] as QSTestStatus
                                if (status== QSTestStatus.failed && that.globalDataTransfered  <= 0) {
                                    status = QSTestStatus.offline
                                }

                                if (data.containsKey("nanoLaunchTime")) {
                                    metrics!!.nanoLaunchTime = data["nanoLaunchTime"] as Long
                                }
                                if (data.containsKey("launchDate")) {
                                    metrics!!.launchDate = data["launchDate"] as Date
                                }

                                if (data.containsKey("nanoEndTime")) {
                                    metrics!!.nanoEndTime = data["nanoEndTime"] as Long
                                } else {
                                    metrics!!.nanoEndTime = System.nanoTime()
                                }
                                if (data.containsKey("endTimeInMillis")) {
                                    metrics!!.endTimeInMillis = data["endTimeInMillis"] as Long
                                } else {
                                    metrics!!.endTimeInMillis = System.currentTimeMillis()
                                }
                                if (data.containsKey("endTimeInMillis")) {
                                    metrics!!.endTimeInMillis = data["endTimeInMillis"] as Long
                                }

                                var timeCalculationType = QSTimeCalculation.defaultTime
                                if (data.containsKey("calculationType")) {
                                    timeCalculationType = data["calculationType"] as QSTimeCalculation
                                }

                                when(timeCalculationType) {
                                    QSTimeCalculation.defaultTime -> {
                                        realTestDuration = (metrics!!.nanoEndTime - metrics!!.nanoInitializedTime) / 1000000
                                    }
                                    QSTimeCalculation.specificTime ->    realTestDuration = timeValue
                                }

                                // Falls back to the error message when the tester has no comment.
                                metrics!!.testComment = tester.comment ?: message
                            }
                            val finalRealTestDuration = realTestDuration
                            val finalStatus = status
                            // Only the metrics and finish remain here, because the timers were
                            // stopped at the top of this callback.
                            ensureNotFinished {
                                this@QSTestRunner.updateMetrics(finalRealTestDuration)
                                that.finish(finalStatus)
                            }
                        }

                    })
                } catch (e: QSTestException) {
                    e.printStackTrace()
                }

                // Created only after doTest returns. If doTest completes synchronously, stopTimers
                // has already run before this runnable exists, so it is still posted, and
                // ensureNotFinished then turns it into a log line.
                that.timeoutRunnable = Runnable {
                    Log.d(TAG, " ----- timeout ------ finished ?$isFinished")
                    ensureNotFinished {
                        this@QSTestRunner.stopTimers()
                        // The tester's timeout result must include a status entry, which is read
                        // when finish is called below.
                        val timeoutResults = tester.handleTimeout()

                        if (timeoutResults.containsKey("nanoLaunchTime")) {
                            metrics!!.nanoLaunchTime = timeoutResults["nanoLaunchTime"] as Long
                        }

                        if (timeoutResults.containsKey("launchDate")) {
                            metrics!!.launchDate = timeoutResults["launchDate"] as Date
                        }

                        if (timeoutResults.containsKey("nanoEndTime")) {
                            metrics!!.nanoEndTime = timeoutResults["nanoEndTime"] as Long
                        } else {
                            metrics!!.nanoEndTime = System.nanoTime()
                        }
                        if (timeoutResults.containsKey("endTimeInMillis")) {
                            metrics!!.endTimeInMillis = timeoutResults["endTimeInMillis"] as Long
                        } else {
                            metrics!!.endTimeInMillis = System.currentTimeMillis()
                        }
                        if (timeoutResults.containsKey("startTimeInMillis")) {
                            metrics!!.startTimeInMillis = timeoutResults["startTimeInMillis"] as Long
                        }

                        // For latency, ping and pingTCP, the elapsed time is the tester's time
                        // value, a Long or a truncated Float. Without it, updateMetrics is not
                        // called at all. Other types use initialized-to-end time: for example,
                        // 30,200,000,000 ns gives 30200 ms.
                        if (tester.action.type == QSActionType.latency || tester.action.type == QSActionType.ping || tester.action.type == QSActionType.pingTCP) {
                            metrics!!.testComment = tester.comment
                            if (timeoutResults.containsKey("time") && timeoutResults.containsKey("time")) {
                                try {
                                    updateMetrics(timeoutResults["time"] as Long)
                                } catch(cs: ClassCastException) {
                                    updateMetrics((timeoutResults["time"] as Float).toLong())
                                }

                            }
                        } else {
                            val dur = (metrics!!.nanoEndTime - metrics!!.nanoInitializedTime) / 1000000
                            updateMetrics(dur)
                        }

                        this@QSTestRunner.that.finish(timeoutResults["status"] as QSTestStatus)


                    }


                }
                // action.timeout is in seconds: 30 posts this runnable after 30000 ms, and 0 posts
                // it with no delay.
                if (that.timeoutRunnable != null && handler != null) {
                    that.handler!!.postDelayed(that.timeoutRunnable,  tester.action.timeout * 1000)

                }

            }

            // Initialization failed, so the sampling and timeout runnables were never posted and
            // nothing needs stopping. The duration starts from the tester's time value, or 0
            // without one.
            override fun onError(tError: QSTestError, message: String, data: Any?) {
                var realTestDuration = 0L
                var status = QSTestStatus.failed
                if (data is HashMap<*, *>) {
                    if ((data as HashMap<String, Any>).containsKey("time")) {
                        try {
                            realTestDuration = data["time"] as Long
                        } catch (cs: ClassCastException) {
                            realTestDuration = (data["time"] as Float).toLong()
                        }
                    }

                     status = data["status"] as QSTestStatus
                    if (status== QSTestStatus.failed && that.globalDataTransfered  <= 0) {
                        status = QSTestStatus.offline
                    }

                    if (data.containsKey("nanoLaunchTime")) {
                        metrics!!.nanoLaunchTime = data["nanoLaunchTime"] as Long
                    }
                    if (data.containsKey("launchDate")) {
                        metrics!!.launchDate = data["launchDate"] as Date
                    }

                    if (data.containsKey("nanoEndTime")) {
                        metrics!!.nanoEndTime = data["nanoEndTime"] as Long
                    } else {
                        metrics!!.nanoEndTime = System.nanoTime()
                    }
                    if (data.containsKey("endTimeInMillis")) {
                        metrics!!.endTimeInMillis = data["endTimeInMillis"] as Long
                    } else {
                        metrics!!.endTimeInMillis = System.currentTimeMillis()
                    }


                    var timeCalculationType = QSTimeCalculation.defaultTime
                    if (data.containsKey("calculationType")) {
                        timeCalculationType = data["calculationType"] as QSTimeCalculation
                    }

                    // With defaultTime, the tester's time is replaced by the span from
                    // nanoStartTime to the end time in milliseconds. specificTime keeps the
                    // tester's value.
                    if (timeCalculationType == QSTimeCalculation.defaultTime) {
                        realTestDuration = (metrics!!.nanoEndTime - metrics!!.nanoStartTime) / 1000000
                    }

                    metrics!!.testComment = tester.comment ?: message

                }
                Log.d(TAG, "$tError  $message")
                val finalRealTestDuration = realTestDuration
                val finalStatus = status
                // didFailInitializing is sent before the metrics are filled and before finish
                // reports the measured result.
                ensureNotFinished {
                    delegate.didFailInitializing(tError, that)
                    this@QSTestRunner.updateMetrics(finalRealTestDuration)
                    that.finish(finalStatus)

                }
            }
        })




    }

    /**
     * Copies the tester's lag figures, converting the lag duration from nanoseconds to
     * milliseconds (250,000,000 becomes 250). The tester's byte count is copied only if positive,
     * while the device-wide delta and the given elapsed time are always written.
     */
    internal fun updateMetrics(elapsedTime: Long) {
        if (tester is QSLaggable) {
            metrics!!.lagCount = (tester as QSLaggable).lagCount
            metrics!!.lagDuration = (tester as QSLaggable).lagDuration/1000000

        }
        if (tester.dataTransfered > 0) {
            metrics!!.dataTransfered = tester.dataTransfered
        }
        metrics!!.deviceDataTransfered  = that.globalDataTransfered
        metrics!!.elapsedTime = elapsedTime
    }

    /**
     * Reports the measured result at once through didFinishedMeasuring. The later didFinish comes
     * only after the wait and the after-test step, or straight away through temporisation.
     */
    internal fun finish(status: QSTestStatus) {
        testNanoEnd = System.nanoTime()

        val metrics = this.metrics

        delegate.didFinishedMeasuring(status, metrics, null, that)

        var realDurationToWait : Long

        // Milliseconds left in the timeout window, counted from startDate. Example: a 30 s timeout
        // and a start 12,000 ms ago give 18,000.
        val realDuration = tester.action.timeout * 1000 - (System.currentTimeMillis() - metrics?.startDate?.time!!)

        // In synchronized mode the wait covers the rest of the timeout plus waitDuration: 18,000
        // plus 2 s gives 20,000 ms. Otherwise the wait is waitDuration alone, 2000 ms.
        if (_synchronized) {
            realDurationToWait = realDuration + (tester.action.waitDuration * 1000)
        } else {
            realDurationToWait = (tester.action.waitDuration * 1000).toLong()
        }

        // call and youtube with no wait go straight to doAfterTest. Other runs with a positive
        // wait announce willWait and then run doAfterTest. Any remaining run skips doAfterTest: it
        // aborts the tester and finishes through temporisation.
        if ((tester.action.type != QSActionType.call && tester.action.type != QSActionType.youtube) || realDurationToWait != 0L) {
            if ( realDurationToWait > 0) {
                delegate.willWait(realDurationToWait, that)
                launchDoAfterTest(status, realDurationToWait)

            } else {
                tester.abort()
                temporisation {
                    delegate.didFinish(status, metrics, null, that)

                }
            }
        } else {

            launchDoAfterTest(status, realDurationToWait)

        }


    }

    /**
     * endWaitingTime is taken before doAfterTest and startWaitingTime when it reports success. The
     * delayed step therefore waits only for what remains of realDurationToWait: a wait of 5000 ms
     * with 1200 ms spent in doAfterTest gives a 3800 ms delay.
     */
    private fun launchDoAfterTest(status: QSTestStatus, realDurationToWait: Long) {
        val endWaitingTime = System.currentTimeMillis()
        tester.doAfterTest(status, metrics, object : ICompletionHandler<Any?> {
            override fun onSuccess(data: Any?) {
                val startWaitingTime = System.currentTimeMillis()
                if (handler != null) {
                    // After the wait the tester is aborted. With no data, didFinish carries the
                    // runner's own status and metrics. With a map, it carries the map's status and
                    // metrics instead, where call and youtube take launchDuration from their own
                    // keys.
                    handler?.postDelayed({ tester.abort()
                        if (data == null) {
                            temporisation {
                                delegate.didFinish(status, metrics, null, that)
                            }
                        } else if (data is HashMap<*, *>) {
                            val map = data as HashMap<String, Any>
                            val newTestStatus = map["status"] as QSTestStatus
                            val metrics = map["metrics"] as QSTestMetrics
                            if (tester.action.type == QSActionType.call) {
                                if (map.containsKey("callLaunchDuration")) {
                                    Log.d("didTrace", (map["callLaunchDuration"] as Long).toString())
                                    metrics.launchDuration = map["callLaunchDuration"] as Long
                                }
                            } else if (tester.action.type == QSActionType.youtube) {
                                if (map.containsKey("youtubeLaunchDuration")) {
                                    Log.d("didTrace", "${that.metrics?.initialisationDelay} ---- ${(map["youtubeLaunchDuration"] as Long)}")
                                    metrics.launchDuration = map["youtubeLaunchDuration"] as Long
                                }
                            }
                           temporisation {
                               delegate.didFinish(newTestStatus, metrics, null, that)
                           }
                        }

                    }, realDurationToWait - (startWaitingTime - endWaitingTime))
                }

                // One more live sample is sent as soon as doAfterTest succeeds, before the delayed
                // finish runs.
                val instantMetric = instantMetrics()
                if (instantMetric != null) {
                    delegate.didUpdate(instantMetric, that)
                    lastMetrics = instantMetric
                }
            }

            override fun onError(tError: QSTestError, message: String, data: Any?) {
                TODO("not implemented")
            }
        })
    }

    /**
     * Only removes callbacks still pending on this runner's handler. A sampling or timeout run
     * that is already executing is not interrupted.
     */
    internal fun stopTimers() {
        if (timerRunnable != null && handler != null) {
            handler!!.removeCallbacks(timerRunnable)

        }
        if (timeoutRunnable != null && handler != null) {
            handler!!.removeCallbacks(timeoutRunnable)
        }
    }

    /**
     * Measures elapsed time from initializedDate, or from startDate if initializedDate is missing.
     * The byte count is the tester's own when positive, otherwise the device-wide delta, marked
     * with isGlobal.
     */
    private fun instantMetrics(): QSTestInstantMetrics? {
        if (metrics == null) return null
        val elapsedTime = System.currentTimeMillis() - ( metrics?.initializedDate?.time ?: metrics?.startDate?.time!!)
        var dataTransfered : Long = 0
        var isGlobal = false
        if (tester.dataTransfered > 0) {
            dataTransfered = tester.dataTransfered
        } else {
            dataTransfered = globalDataTransfered
            isGlobal = true
        }
        // Average bytes per second over the whole run: 2,000,000 bytes in 4000 ms gives 500,000.
        val avgBitrate = QSBitrate(1.0 * dataTransfered / (elapsedTime / 1000.0), QSBitrateUnit.ops)
        var lastBitrate = QSBitrate(0.0)
        if (lastMetrics != null) {
            // Bitrate since the previous sample: from 1,950,000 bytes at 3900 ms to 2,000,000 at
            // 4000 ms is 50,000 bytes in 0.1 s, or 500,000 per second. A time difference of zero
            // or less leaves it at 0.
            val diffTime = elapsedTime - lastMetrics!!.elapsedTime
            val dataTransferedTime = dataTransfered - lastMetrics!!.dataTransfered
            if (diffTime > 0) {
                lastBitrate = QSBitrate(1.0 * dataTransferedTime / (diffTime / 1000.0), QSBitrateUnit.ops)
            }
        }

        return QSTestInstantMetrics(lastBitrate, avgBitrate, elapsedTime, dataTransfered, isGlobal)
    }

    /**
     * Forwards the event name only once execute has created the metrics. The sample computed here
     * serves only as that check and is not passed on.
     */
    override fun traceEvent(eventName: String) {
        val metrics : QSTestInstantMetrics? = instantMetrics()
        if (metrics != null) {
            delegate.didTraceEvent(eventName)
        }
    }


    /**
     * Stops the tester and the pending runnables but does not set isFinished or notify the
     * delegate. A later tester callback still goes through the normal finish path.
     */
    fun abortTest() {
        tester.abort()
        val tim = timerRunnable
        if (tim != null && handler != null) {
            handler!!.removeCallbacks(tim)
        }
        if (timeoutRunnable != null && handler != null) {
            handler!!.removeCallbacks(timeoutRunnable)
        }
    }

    // Runs `then` once the test has lasted at least minimumDuration milliseconds.
    private fun temporisation(then: () -> Unit) {
        // Example with minimumDuration 500: 320 ms since execute posts then after 180 ms, while
        // 650 ms runs it at once. Without a handler the short case never runs then.
        val testNanoStart2 = System.nanoTime()

        if ((testNanoStart2 - testNanoStart) / 1000000 >= minimumDuration) {
            then()
            return
        }

        val duration = minimumDuration - (testNanoStart2 - testNanoStart) / 1000000
        if (handler != null) {
            handler!!.postDelayed(then, duration)
        }
    }
}
