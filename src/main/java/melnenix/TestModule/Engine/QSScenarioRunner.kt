/*
 * Runs a scenario's list of actions one after another, repeating the list for a configured number
 * of cycles and reporting progress and results to a delegate. start() does one of three things: it
 * schedules an auto-launch alarm, it schedules a background-test alarm, or it runs the actions
 * now. When it runs them, startTest builds the action, its tester and a QSTestRunner for one index
 * and executes them on a pool thread. The runner's callbacks feed the tracer and then call next(),
 * which posts the following index, waits loopDelay before a new cycle, or finishes the run. The
 * shared state field gates next() and the timer-driven progress reports, so every skip or finish
 * path sets state to testing before it calls next().
 */
package melnenix.TestModule.Engine

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.widget.Toast

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import melnenix.Collector.QSDataCollector
import melnenix.Collector.QSThreadPool
import melnenix.Database.room.Entities.QSActionConfiguration
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSServer
import melnenix.Database.room.Entities.QSTimeoutGroup
import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForAutolaunch
import melnenix.Receivers.AlarmReceiverForBackgroundTest
import melnenix.SystemMetrics.Managers.QSLocationManager
import melnenix.SystemMetrics.Managers.QSLocationManagerHuawei
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Engine.Testers.QSGenericTester
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.QSIActivityContextDelegate
import melnenix.TestModule.Interfaces.QSITesterDelegate
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate
import melnenix.TestModule.Interfaces.QSUIITesterDelegate
import melnenix.TestModule.Model.Exceptions.QSActionFactoryException
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSLaunchMode
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSScenarioType
import melnenix.TestModule.Model.QSStreamTracable
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSTrafficDirection
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Utils.MyUtils

/**
 * Holds the mutable state of one scenario run. Test steps and cycle delays are posted to the
 * handler kept here, so callbacks that arrive on other threads return to the handler's thread
 * before the next action starts.
 */
class QSScenarioRunner {

    @Volatile
    internal var tracerHasRecordedEverything: Boolean = false
    internal var allowVideo: Boolean = false
    internal var autoRecord: Boolean = false

    /**
     * next() and the progress timer both read this state. The waiting case carries its target date
     * so the timer can report how many milliseconds remain. idle, initializing and testing are
     * objects, so the equality check in next() matches the single testing instance.
     */
    sealed class State {
        object idle : State()
        object initializing : State()
        object testing : State()
        data class waiting(val date: Date) : State()
    }

    /**
     * Plain-enum mirror of State without the waiting date, exposed through the public
     * runningState.
     */
    enum class QSRunningState {
        IDLE,
        INITIALIZING,
        TESTING,
        WAITING
    }

    /**
     * Alias of this, so the anonymous delegate, handler and TimerTask objects reach the runner's
     * members explicitly.
     */
    internal val that: QSScenarioRunner = this
    /**
     * The runner for the action in progress. startTest replaces it for each index, the progress
     * timer polls it, and stop() aborts it.
     */
    private var runner: QSTestRunner? = null
    val scenario: QSScenario
    internal var state: QSScenarioRunner.State = QSScenarioRunner.State.idle
    var runningState: QSRunningState = QSRunningState.IDLE
    internal var _currentAction: QSAction? = null
    internal var isFinished: Boolean = false
    /**
     * Index into scenario.actions of the test in progress. next() derives the following index from
     * it, and the progress timer uses it as the whole-test part of the progression.
     */
    internal var currentTestIndex: Int = 0
        private set
    /**
     * Number of cycles to run. A configured 0 becomes Int.MAX_VALUE, which next() treats as
     * effectively endless.
     */
    private var totalLoopCount: Int = 1
    /**
     * Timeout groups that cover the current index. startTest appends the groups that begin at that
     * index and drops any whose range no longer contains it.
     */
    private var togs = ArrayList<QSTimeoutGroup>(0)
    private var hasBeenStopped: Boolean = false
    internal var tracer: QSTracer? = null
    /**
     * Zero-based count of completed cycles. next() increments it inside the tracer's finishCycle
     * callback, before the next cycle is scheduled.
     */
    var loopCount: Int = 0
        private set
    /**
     * Pause between cycles in milliseconds. Configured values are in seconds and are multiplied by
     * 1000.
     */
    private var loopDelay: Int = 0
    var observations: QSUserObservations?
    internal var hostEmail: String? = null
    internal var participantEmail: String? = null
    /**
     * One-based counter of periodic traces within one test. Value 1 labels the first timer trace,
     * and startTest resets it for each test.
     */
    private var traceIndex: Int = 1
    /**
     * Counts didUpdate calls in the current test, so that only every Nth update records a trace.
     */
    private var numberOfTimerTicks: Int = 0
    private val delegate: QSScenarioRunnerDelegate
    internal var launchingOptions: HashMap<String, Any>? = null
    internal var progressTimer: Timer? = null
    /**
     * When true, startTest skips any action type outside authorizedActionInBackgroundMode. It is
     * set by the handler-taking constructor and can be overridden by the background_mode launching
     * option.
     */
    private var isInBackgroundMode: Boolean = false
    private var qsSystemMetricsManager: QSSystemMetricsManager? = null
    private var handler: Handler? = null
    internal var overrideLoop: Int? = null
    internal var overrideLoopDelay: Long? = null
    /**
     * Chosen at construction and chosen again before each new cycle when QOSI.configuration
     * exists. If no server is chosen, it falls back to a server built from the default test
     * server's URL.
     */
    var currentServer: QSServer
        private set
    var videoServer: QSServer
        private set

    /**
     * The only action types startTest runs in background mode. Any other type is logged and
     * skipped, and the run moves on to the next index.
     */
    private val authorizedActionInBackgroundMode = arrayOf(
            QSActionType.download,
            QSActionType.request,
            QSActionType.latency,
            QSActionType.uploadEmbedded,
            QSActionType.uploadGenerated,
            QSActionType.ping
    )


    /**
     * Overrides the configured loop settings when they are given, and a null argument keeps the
     * configured value. A loop count of 0 means endless, just as in the primary constructor. A
     * loopDelay of 5 seconds becomes 5000 ms.
     */
    constructor(scenario: QSScenario, observations: QSUserObservations?, delegate: QSScenarioRunnerDelegate, loopCount: Int?, loopDelay: Int?) : this(scenario, observations, delegate) {
        if (loopCount != null) {
            println(" 2nd constructor")
            totalLoopCount = if (loopCount == 0) {
                Int.MAX_VALUE
            } else {
                loopCount
            }
        }
        if (loopDelay != null) {
            this.loopDelay = (loopDelay * 1000)
        }
    }

    /**
     * Background-mode constructor. start() keeps the supplied handler instead of creating one, and
     * only the authorized action types run.
     */
    constructor(scenario: QSScenario, observations: QSUserObservations?, delegate: QSScenarioRunnerDelegate, handler: Handler) : this(scenario, observations, delegate) {
        isInBackgroundMode = true
        this.handler = handler
    }

    /**
     * Primary constructor. It reads the loop count and delay from the scenario configuration (a
     * null delay becomes 0) and picks the test and video servers. A QSGenericException from
     * getInstance is only printed, which leaves the metrics manager null, so later location and
     * network-type calls are skipped through safe calls.
     */
    constructor(scenario: QSScenario, observations: QSUserObservations?, delegate: QSScenarioRunnerDelegate) {
        this.scenario = scenario
        this.observations = observations
        this.delegate = delegate
        println(" init")
        try {
            this.qsSystemMetricsManager = QSSystemMetricsManager.getInstance()
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }

        tracer = QSTracer(scenario.configuration.reverseGeocoding, scenario.configuration.ipGeocoding)
        // Example: a configured loopCount of 3 runs 3 cycles, while 0 becomes Int.MAX_VALUE.
        totalLoopCount = if (scenario.configuration.loopCount == 0) {
            Int.MAX_VALUE
        } else {
            scenario.configuration.loopCount
        }
        this.loopDelay = ((scenario.configuration.loopDelay ?: 0) * 1000)
        if (QOSI.configuration == null) {
            this.currentServer = QSServer(QOSI.defaultTestServer?.url)
            this.videoServer = QSServer(QOSI.defaultTestServer?.url)
        } else {
            this.currentServer = QOSI.configuration?.chooseServer() ?: QSServer(QOSI.defaultTestServer?.url)
            this.videoServer =  QOSI.configuration?.chooseVideoServer() ?: QSServer(QOSI.defaultTestServer?.url)
        }
    }

    /**
     * Marks a scenario as running globally and clears the stop flag before continuing with
     * start(). Because the options are non-null here, start() skips the auto-launch branch, which
     * lets a launch triggered by the alarm run the real scenario.
     */
    fun start(launchingOptions: HashMap<String, Any>) {
        QOSI.setIsScenarioRunning(true)
        hasBeenStopped = false
        this.launchingOptions = launchingOptions
        start()
    }

    /**
     * Picks one of three paths: schedule the auto-launch alarm, schedule the background-test
     * alarm, or run the scenario now. Running now starts either immediately or at the time in the
     * exactTimeForTest option.
     */
    fun start() {
        if (isInBackgroundMode) {
            Log.d("scenarioRunner", "already got handler")
        } else {
            // Handler() binds to the calling thread's Looper, so outside background mode this
            // method must be called on a thread that has one. Every later test step and cycle
            // delay is posted to this handler.
            handler = Handler()
        }

        // An auto-launch scenario started without options only schedules an alarm, and no test
        // runs now. Launches that pass options, as the relaunch from the alarm does, skip this
        // branch.
        if (scenario.configuration.launchMode == QSLaunchMode.auto && launchingOptions == null && scenario.type != QSScenarioType.BACKGROUND) {
            launchAutolaunchService()
            Log.d(TAG, "===launching autolaunch service =====")
            return
        }

        // A BACKGROUND scenario without the "background_mode" option only schedules the background
        // alarm, so no scenario is running. It also finishes the delegate when the delegate is an
        // Activity.
        if (scenario.type == QSScenarioType.BACKGROUND && launchingOptions?.containsKey("background_mode") != true) {
            QOSI.setIsScenarioRunning(false)
            // The duration option is read as hours. When it is absent the cast yields null, and
            // launchBackgroundTestService falls back to its own default end time.
            launchBackgroundTestService(launchingOptions?.get("background_test_session_duration") as Int?)
            Log.d(TAG, "===launching backgroundTest service =====")
            if (delegate is Activity) {
                (delegate as Activity).finish()
            }
            return
        }
        Log.d(TAG, "===launching real scenario =====")

        // Resets the per-run index and finished flag, so a runner that is started again begins
        // from index 0.
        currentTestIndex = 0
        isFinished = false

        qsSystemMetricsManager?.startLocationListener(
                if (MyUtils.isHuaweiBrand()) QSLocationManagerHuawei.BEST_ACCURACY_LISTENER else QSLocationManager.BEST_ACCURACY_LISTENER
        )

        // The option can switch background mode on or off. It overrides the constructor's setting,
        // but this happens only after the handler has already been chosen.
        if (launchingOptions?.containsKey("background_mode") == true) {
            isInBackgroundMode = launchingOptions!!["background_mode"] as Boolean
        }

        // When user input is requested, the delegate collects observations first, and the run
        // begins only from onSuccess. The observations it returns replace those given to the
        // constructor.
        if (scenario.configuration.askUserInput) {
            delegate.beforeTest(this, object : ICompletionHandler<QSUserObservations> {
                override fun onSuccess(observations: QSUserObservations?) {
                    that.observations = observations
                    // A scheduled launch enters the waiting state and starts the progress timer
                    // first, so the delegate receives countdown updates. startTest(0) runs only
                    // once the target time arrives.
                    if (launchingOptions != null && launchingOptions!!.containsKey("exactTimeForTest")) {
                        val exactTimeForTest = launchingOptions!!["exactTimeForTest"] as Long
                        that.state = State.waiting(Date(exactTimeForTest))
                        that.runningState = QSRunningState.WAITING
                        startProgressTimer()
                        waitBeforeTest(launchingOptions, handler) {
                            that.state = State.testing
                            that.runningState = QSRunningState.TESTING
                            startTest(0)
                        }
                    } else {
                        that.state = State.testing
                        that.runningState = QSRunningState.TESTING
                        startTest(0)
                        startProgressTimer()
                    }
                }

                override fun onError(error: QSTestError?, message: String?, result: Any?) {
                    TODO("not implemented")
                }
            })
        } else {
            // Same scheduling logic as the user-input branch above, but without collecting
            // observations first.
            if (launchingOptions?.containsKey("exactTimeForTest") == true) {
                val exactTimeForTest = launchingOptions!!["exactTimeForTest"] as Long
                that.state = State.waiting(Date(exactTimeForTest))
                that.runningState = QSRunningState.WAITING
                startProgressTimer()
                waitBeforeTest(launchingOptions, handler) {
                    that.state = State.testing
                    that.runningState = QSRunningState.TESTING
                    startTest(0)
                }
            } else {
                that.state = State.testing
                that.runningState = QSRunningState.TESTING
                startTest(0)
                startProgressTimer()
            }
        }
    }

    /**
     * Runs then right away when the options are null, lack exactTimeForTest, hold a time that has
     * already passed, or when there is no handler. Otherwise it posts then after the remaining
     * delay. Example: a target 10 000 ms in the future becomes postDelayed(..., 10000).
     */
    private fun waitBeforeTest(launchingOptions: HashMap<String, Any>?, handler: Handler?, then: () -> Unit) {
        if (launchingOptions == null) {
            then() //continue after return : launching test immediately
            return
        }

        if (launchingOptions.containsKey("exactTimeForTest")) {
            val exactTime = launchingOptions["exactTimeForTest"] as Long
            val delta = exactTime - System.currentTimeMillis()
            Log.d(TAG, "delta = $delta")
            if (delta <= 0) {
                then() //continue after return : launching test immediately
            } else {
                if (handler != null) {
                    handler.postDelayed({
                        Log.d(TAG, "OK, finished waiting")
                        then()
                    }, delta)
                } else {
                    Log.e(TAG, "error while waiting for test : Handler is null")
                    then() //continue after return : launching test immediately
                }
            }
        } else {
            then() //continue after return : launching test immediately
        }

    }

    /**
     * Only pauses location listening; a test in progress keeps running.
     */
    fun pause() {
        qsSystemMetricsManager?.pauseLocationListener()
    }

    fun resume() {
        qsSystemMetricsManager?.startLocationListener(
                if (MyUtils.isHuaweiBrand()) QSLocationManagerHuawei.BEST_ACCURACY_LISTENER else QSLocationManager.BEST_ACCURACY_LISTENER
        )
    }

    /**
     * Sets isFinished before aborting. Any startTest posted later then goes straight to next(),
     * which ends the run rather than starting another action. The tracer is told whether the
     * current action was being traced, and stopping also sends the delegate a final 100% progress
     * update.
     */
    fun stop() {
        QOSI.setIsScenarioRunning(false)
        isFinished = true
        hasBeenStopped = true
        runner?.abortTest()
        tracer?.abort(_currentAction?.let { it.shouldBeTraced() } ?: false, scenario)
        stopProgressTimer()
    }

    /**
     * Runs the action at one index: it refreshes the timeout groups, builds the action, tester and
     * runner, and executes the runner on a pool thread. Each path that skips the action sets state
     * to testing before calling next(), because next() does nothing in any other state.
     */
    private fun startTest(traceTestIndex: Int) {

        if (this.isFinished) {
            this.next()
            Log.d(TAG, "skipping tests because script was cancelled")
            return
        }

        // Index 0 opens a new cycle, so the delegate is told once per cycle.
        if (traceTestIndex == 0) {
            this.delegate.cycleWillStart(this)
        }
        this.state = State.initializing
        this.runningState = QSRunningState.INITIALIZING

        numberOfTimerTicks = 0
        this.currentTestIndex = traceTestIndex
        this.traceIndex = 1
        // The groups returned for this index must be non-null. Each new group's clock starts now,
        // and didTimeout measures from that start.
        val newTogs = this.scenario.getTimeoutGroups(traceTestIndex)!!
        for (timeoutGroup in newTogs) {
            timeoutGroup.startDate = Date()
        }
        this.togs.addAll(newTogs)
        // Example: a group with from = 2 and length = 3 covers indexes 2, 3 and 4. At index 5 it
        // is dropped.
        this.togs = ArrayList(this.togs.filter { it.from <= traceTestIndex && it.from + it.length > traceTestIndex })


        // If any active group has run out of time, the action at this index is skipped without
        // being created.
        for (timeoutGroup in this.togs) {
            if (timeoutGroup.didTimeout()) {

                this.state = State.testing
                this.runningState = QSRunningState.TESTING
                this.next()
                return
            }
        }

        // Unset emails are passed as empty strings. A null action means the factory could not
        // produce one, and that index is skipped further down.
        val action = this.createAction(this.currentTestIndex, currentServer, videoServer, this.hostEmail ?: "", this.participantEmail ?: "", allowVideo = allowVideo, autoRecord = autoRecord)
        if (action != null) {
            _currentAction = action
            if (isInBackgroundMode) {
                if (!authorizedActionInBackgroundMode.contains(action.type)) {
                    Log.e(TAG, "[ScriptRunner] action " + action.type + " is not allowed in Background mode, skipping")

                    this.state = State.testing
                    this.runningState = QSRunningState.TESTING
                    this.next()
                    return
                }
            }

            Log.d(TAG, "[ScriptRunner] Starting test  " + _currentAction!!.type + "  n°" + (traceTestIndex + 1) + " / " + scenario.actions.size + "  loop :" + loopCount)
            // With no tester for this action type, the else branch shows a toast and skips the
            // action.
            val tester = QSGenericTester.buildTester(action, QSSystemMetricsManager.context, scenario.configuration)
            if (tester != null) {
                // Testers that draw UI get their layout from the delegate, and testers that need
                // an Activity get it from the delegate too, before the runner is built.
                if (tester is QSUIITesterDelegate) {
                    tester.setEmbeddedLayout(this.delegate.embeddingLayoutFor(_currentAction!!, this))
                }
                if (tester is QSIActivityContextDelegate) {
                    tester.setActivityContext(this.delegate.getActivityContext())
                }
                // The runner reports through these callbacks and is given the same handler.
                this.runner = QSTestRunner(tester, scenario.configuration.clockMode, object : QSITesterDelegate {
                    // The delegate is told the test failed to start and the tester is aborted. No
                    // call to next() happens here.
                    override fun didFailInitializing(error: QSTestError, testRunner: QSTestRunner) {
                        Log.d(TAG, "[Script] test failed to initialize. Action type :" + testRunner.action.type + " error :" + error)
                        delegate.testDidFailToStart(tester.action, that)
                        tester.abort()
                    }

                    // The waiting state carries the wake-up time, so the progress timer reports
                    // the remaining time while the runner waits.
                    override fun willWait(waitingTime: Long, testRunner: QSTestRunner?) {
                        Log.d(TAG, "Will wait until :" + Date(Date().time + waitingTime))
                        that.state = State.waiting(Date(Date().time + waitingTime))
                        that.runningState = QSRunningState.WAITING
                    }

                    override fun willInitialize(qsTestRunner: QSTestRunner?) {
                        delegate.testWillInitialize(tester.action, that)
                    }

                    override fun willStart(testRunner: QSTestRunner) {
                        Log.d(TAG, "[Script] test will start. Action type " + testRunner.action.type)
                        that.state = State.testing
                        that.runningState = QSRunningState.TESTING
                        delegate.testDidStart(testRunner.action, that)
                    }

                    // Traces a failed or offline final state, asks the tracer to finish the test,
                    // and reports the result to the delegate. It then blocks, polling every 100
                    // ms, until a tracer callback sets tracerHasRecordedEverything, and only then
                    // moves on. Untraced actions set the flag at once, so their loop exits
                    // immediately.
                    override fun didFinish(state: QSTestStatus, metrics: QSTestMetrics, error: QSTestError?, testRunner: QSTestRunner) {

                        if (testRunner.action.shouldBeTraced()) {
                            if (state === QSTestStatus.failed) {
                                if (tester is QSStreamTracable) {
                                    tracer?.trace(metrics.dataTransfered, "error", null, tester.getStreamingState(), tester.getStreamingQuality())
                                } else {
                                    tracer?.trace(metrics.dataTransfered, "error")
                                }
                            } else if (state === QSTestStatus.offline) {
                                if (tester is QSStreamTracable) {
                                    tracer?.trace(metrics.dataTransfered, "offline", null, tester.getStreamingState(), tester.getStreamingQuality())
                                } else {
                                    tracer?.trace(metrics.dataTransfered, "offline")
                                }
                            }

                            // The logging branch after ?: runs only when this expression is null,
                            // as when tracer is null.
                            tracer?.finishTracingTest(state, _currentAction!!, metrics, error, object : ICompletionHandler<Unit> {
                                override fun onSuccess(data: Unit?) {
                                    Log.d(TAG, "finished recording everything")
                                    tracerHasRecordedEverything = true
                                }

                                override fun onError(error: QSTestError?, message: String?, result: Any?) {
                                    tracerHasRecordedEverything = true
                                }

                            }) ?: Log.d(TAG, "tracer is null!!")
                        } else {
                            tracerHasRecordedEverything = true
                        }

                        that.state = State.idle
                        that.runningState = QSRunningState.IDLE
                        delegate.testDidFinish(state, testRunner.action, metrics, that)

                        // block until the tracer has recorded the finished test
                        while (!tracerHasRecordedEverything) {
                            Thread.sleep(100)
                            Log.d(TAG, "waiting for end of recording")
                        }
                        // Reset so the wait for the next traced test does not pass at once.
                        tracerHasRecordedEverything = false

                        // state must be testing before next(), otherwise next() returns without
                        // advancing.
                        that.state = State.testing
                        that.runningState = QSRunningState.TESTING
                        next()
                    }

                    override fun didUpdate(metrics: QSTestInstantMetrics?, testRunner: QSTestRunner?) {
                        delegate.testDidUpdate(metrics, testRunner!!.action, that)
                        // Samples traces every traceRate / testUpdateRate updates, with the ratio
                        // truncated to an Int. Example: traceRate 1000 and update rate 250 give 4,
                        // so ticks 0, 4, 8 and so on record a trace. The post-increment makes the
                        // first update of each test always trace.
                        val shouldRecordTrace = (numberOfTimerTicks++).rem(((QOSI.configuration?.traceRate ?: QOSI.DEFAULT_TRACE_RATE) / (1f * (QOSI.configuration?.testUpdateRate ?: QOSI.DEFAULT_TEST_UPDATE_RATE))).toInt()) == 0
                        if (shouldRecordTrace) {
                            if (testRunner.action.shouldBeTraced()) {
                                // For global traffic, the trace records 0 bytes instead of
                                // metrics.dataTransfered.
                                if (metrics?.isGlobalTraffic!!) {
                                    if (tester is QSStreamTracable) {
                                        // traceIndex++ passes the current value and then
                                        // increments it, so the first periodic trace carries index
                                        // 1 and the FIRST_TIMER_TRACE label.
                                        tracer?.trace(
                                                0,
                                                if (traceIndex == 1) QSTracer.FIRST_TIMER_TRACE else "",
                                                traceIndex++,
                                                tester.getStreamingState(),
                                                tester.getStreamingQuality()
                                        )
                                    } else {
                                        tracer?.trace(
                                                0,
                                                if (traceIndex == 1) QSTracer.FIRST_TIMER_TRACE else "",
                                                traceIndex++
                                        )
                                    }
                                } else {
                                    if (tester is QSStreamTracable) {
                                        tracer?.trace(
                                                metrics.dataTransfered,
                                                if (traceIndex == 1) QSTracer.FIRST_TIMER_TRACE else "",
                                                traceIndex++,
                                                tester.getStreamingState(),
                                                tester.getStreamingQuality()
                                        )
                                    } else {
                                        tracer?.trace(
                                                metrics.dataTransfered,
                                                if (traceIndex == 1) QSTracer.FIRST_TIMER_TRACE else "",
                                                traceIndex++
                                        )
                                    }
                                }

                            }
                        }
                    }

                    override fun didUpdate(metrics: QSTestInstantMetrics, progress: Float, testRunner: QSTestRunner) {
                        val progression = (100 * (currentTestIndex + (progress / 100).toDouble())).toFloat() / scenario.actions.size
                    }

                    // Records a named event with 0 bytes; a null name becomes an empty string.
                    override fun didTraceEvent(eventName: String?) {
                        Log.d(TAG, ">>>>>>>> didTraceEvent:$eventName")
                        if (tester is QSStreamTracable) {
                            tracer?.trace(0, eventName ?: "", null, tester.getStreamingState(), tester.getStreamingQuality())
                        } else {
                            tracer?.trace(0, eventName ?: "")
                        }

                    }

                    // Turns tracing off once measurement ends. The final trace and the call to
                    // next() happen later, in didFinish.
                    override fun didFinishedMeasuring(state: QSTestStatus, metrics: QSTestMetrics, error: QSTestError?, testRunner: QSTestRunner) {
                        Log.d(TAG, "[Script] test did finish measuring. Action type :" + testRunner.action.type + " Status :" + state)
                        delegate.testDidFinishMeasuring(testRunner.action, that)
                        tracer?.setTracing(false)
                        val progression = 100 * (currentTestIndex + 1) / scenario.actions.size
                    }
                }, handler)

                // Runs on a pool thread, off the handler thread. At index 0 the tracer opens a new
                // cycle with the current observations and server before tracing this test. Later
                // indexes start a trace only when the action is traced.
                QSThreadPool.getInstance().execute {
                    if (traceTestIndex == 0) {
                        tracer?.startNewCycle(scenario, that.observations, currentServer)
                        tracer?.startTracingTest()
                    } else {
                        if (_currentAction != null && _currentAction!!.shouldBeTraced()) {
                            tracer?.startTracingTest()
                        }
                    }
                    runner?.execute()
                }

            } else {
                Toast.makeText(QSSystemMetricsManager.context, "No tester available for this action.", Toast.LENGTH_SHORT).show()
                // Skips the action that has no tester; state is set to testing so next() advances.
                that.state = State.testing
                this.next()
            }

        } else {
            // A null action, from createAction, is skipped in the same way.
            that.state = State.testing
            that.runningState = QSRunningState.TESTING
            this.next()
        }
    }


    /**
     * Chooses between the next index in this cycle, a new cycle after loopDelay, or finishing the
     * run. Example: with 3 actions and totalLoopCount 2, index 2 in loop 0 starts a new cycle
     * because 0 < 1, while index 2 in loop 1 finishes the run.
     */
    private fun next() {
        if (this.state != State.testing) {
            Log.d(TAG, "that.state != State.testing, aborting")
            return
        }

        val nextIndex = this.currentTestIndex + 1

        if (nextIndex < this.scenario.actions.size && !this.isFinished) {
            Log.d(TAG, "[ScriptRunner] Process next test ")
            // Posting lets the current callback return first, and the next test then starts on the
            // handler's thread.
            handler?.post { startTest(nextIndex) }

        } else if (loopCount < totalLoopCount - 1 && !isFinished) {
            Log.d(TAG, "[ScriptRunner] Process next cycle ")

            // Everything for the next cycle runs inside the finishCycle callback, so the cycle is
            // closed by the tracer before the loop counter, the servers or the delay change.
            tracer?.finishCycle {
                if (that.scenario.configuration.sendCycleOnFinish) {
                    QSDataCollector.sendCyclesToServer(that.scenario.configuration.keepTraces)
                }

                Log.d(TAG, "[ScriptRunner] finished cycle, waiting next loop... in :$loopDelay ms")
                loopCount++


                if (QOSI.configuration != null) {
                    that.currentServer = QOSI.configuration?.chooseServer() ?: QSServer(QOSI.defaultTestServer?.url)
                    that.videoServer = QOSI.configuration?.chooseVideoServer() ?: QSServer(QOSI.defaultTestServer?.url)
                }

                // The waiting state lets the progress timer report the time left until
                // startTest(0) runs for the new cycle.
                that.state = State.waiting(Date(Date().time + loopDelay))
                that.runningState = QSRunningState.WAITING

                val runnable = Runnable { startTest(0) }

                handler?.postDelayed(runnable, loopDelay.toLong())
            }
        } else {
            // The delegate is told the script finished before the tracer closes the last cycle.
            // The finishCycle lambda returns the result of the upload when sendCycleOnFinish is
            // set, and false otherwise.
            Log.d(TAG, "finish everything next cycle ")
            isFinished = true
            that.state = State.idle
            that.runningState = QSRunningState.IDLE
            QOSI.setIsScenarioRunning(false)
            delegate.scriptDidFinish(this)

            tracer?.finishCycle(
                    {
                        if (that.scenario.configuration.sendCycleOnFinish) {
                            return@finishCycle QSDataCollector.sendCyclesToServer(that.scenario.configuration.keepTraces)
                        } else {
                            return@finishCycle false
                        }
                    })

            // Location listening is started again once the run ends.
            qsSystemMetricsManager?.startLocationListener(
                    if (MyUtils.isHuaweiBrand()) QSLocationManagerHuawei.BEST_ACCURACY_LISTENER else QSLocationManager.BEST_ACCURACY_LISTENER
            )
            Log.d(TAG, "[ScriptRunner] finished cycle 5GMark")
        }
    }

    /**
     * Returns null, which the caller treats as a skip, in four cases: the factory slot is empty,
     * the network type comes back as a QSGenericException value, no default test server exists, or
     * the factory throws. The network family stays null when the metrics manager is missing or an
     * exception is thrown, and bestConfiguration then receives null.
     */
    private fun createAction(i: Int, currentServer: QSServer, videoServer: QSServer, hostEmail: String, participantEmail: String, allowVideo: Boolean, autoRecord: Boolean): QSAction? {
        val factory = this.scenario.actions[i] ?: return null
        var networkFamily: QSNetworkFamily? = null
        try {
            // The type is read as Any? because it can hold an exception object as a value, which
            // is checked before the cast.
            val networkType: Any? = qsSystemMetricsManager?.qsNetworkData?.type
            if (networkType is QSGenericException) {
                return null
            }
            networkFamily = networkType as QSNetworkFamily?
        } catch (e: QSGenericException) {
            Log.w(TAG, "some essential framework components are missing, generally due to missing permissions like READ_PHONE_STATE permission: the measurements will be unusable!")
        }
        var configuration: QSActionConfiguration?
        try {
            configuration = factory.bestConfiguration(networkFamily)
            if (QOSI.defaultTestServer == null) {
                return null
            }
            return factory.generateAction(configuration, currentServer, videoServer, hostEmail, participantEmail, allowVideo, autoRecord)
        } catch (e: QSActionFactoryException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * The Timer runs the task immediately and then every testUpdateRate ms on its own thread,
     * reading state on each tick. Example for the testing case: 4 actions, index 1 and progress 50
     * give 100 × (1 + 0.5) / 4 = 37.5.
     */
    private fun startProgressTimer() {
        progressTimer = Timer()
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                when (that.state) {
                    is QSScenarioRunner.State.testing -> {
                        // While the runner is null or reports no progress, the tick is skipped.
                        val progress = that.runner?.getProgress() ?: return
                        val progression = 100 * (currentTestIndex + (progress.toDouble() / 100)).toFloat() / scenario.actions.size
                        val globalProgress = if (totalLoopCount == Int.MAX_VALUE) {
                            progression
                        } else {
                            (100 * loopCount + progression).toFloat() / totalLoopCount
                        }
                        if (isFinished.not()) {
                            delegate.testDidUpdate(progress, progression, that)
                        } else {
                            delegate.testDidUpdate(100.0f, 100.0f, that)
                        }
                    }

                    is QSScenarioRunner.State.waiting -> {
                        // The remaining milliseconds until the waiting date; the value is negative
                        // once the date has passed.
                        val diff = ((that.state as? State.waiting) ?: return).date.time - Date().time
                        delegate.runner(that, diff)
                    }
                    is QSScenarioRunner.State.idle -> {
                        // When the run has ended, the timer stops itself and reports 100%.
                        if (isFinished) {
                            stopProgressTimer()
                            Log.d(TAG, "inside progressTimer => forcing with idle state")
                            Log.d(TAG, "2 - setting progress = 100")
                            delegate.testDidUpdate(100.0f, 100.0f, that)
                        }
                    }
                    is QSScenarioRunner.State.initializing -> {
                    }
                }
            }
        }, 0, (QOSI.configuration?.testUpdateRate ?: QOSI.DEFAULT_TEST_UPDATE_RATE).toLong() /*ms*/)
    }

    /**
     * Cancels and purges the timer and drops the reference. It sends a 100% update on every call,
     * including calls from stop().
     */
    private fun stopProgressTimer() {
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
        Log.d(TAG, "3 - setting progress = 100")
        delegate.testDidUpdate(100.0f, 100.0f, that)
    }

    /**
     * Without exact-alarm permission, it opens the permission screen and returns without
     * scheduling anything. Otherwise it builds the relaunch intent, converting delays from seconds
     * to ms, and fires it 5000 ms from now. The fixed request code with FLAG_UPDATE_CURRENT makes
     * a new schedule replace the extras of the previous pending intent.
     */
    private fun launchAutolaunchService() {
        val currentTime = System.currentTimeMillis()
        Log.d(TAG, "inside launchAutolaunchService")

        if (!hasExactAlarmPermission()) {
            Log.e(TAG, "Exact Alarm permission not granted, requesting permission")
            requestExactAlarmPermission()
            return
        }

        val alarmIntent = Intent(QSSystemMetricsManager.context, AlarmReceiverForAutolaunch::class.java)
        alarmIntent.putExtra("initialTime", currentTime)
        // Example: an autoLaunchNextDelay of 60 seconds is sent as 60000 ms. The !! here and on
        // the first delay throw when those settings are null.
        alarmIntent.putExtra("repeatingInterval", (scenario.configuration.autoLaunchNextDelay!!) * 1000)
        alarmIntent.putExtra("exactTimeForTest", currentTime + scenario.configuration.autoLaunchFirstDelay!! * 1000)
        alarmIntent.putExtra("withAlongMonitoring", scenario.configuration.monitoringEnabled)
        alarmIntent.putExtra("scenario_id", scenario.objectId)
        if (observations != null) {
            alarmIntent.putExtra("user_observations", observations!!.serialize())
        }
        //add monitoring params if needed
        if (scenario.configuration.monitoringEnabled) {
            // Monitoring extras are added only when monitoring is enabled, and the frequency is
            // converted from seconds to ms.
            alarmIntent.putExtra("monitoringFrequency", scenario.configuration.monitoringFrequency!! * 1000)
            alarmIntent.putExtra("monitoringBatchSize", scenario.configuration.monitoringBatchSize!!)
        }
        // Pending intent
        val pendingAlarmIntent = PendingIntent.getBroadcast(QSSystemMetricsManager.context, MyUtils.AUTOLAUNCH_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Start
        val alarm = QSSystemMetricsManager.context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.setExact(AlarmManager.RTC_WAKEUP, currentTime + 5000, pendingAlarmIntent)
    }

    /**
     * Schedules the background-test receiver through setAlarmClock, 2000 ms from now, using the
     * same pending intent as the alarm's show intent. Like the auto-launch path, it only requests
     * permission and returns when exact alarms are not allowed. The fixed request code replaces
     * any earlier schedule.
     */
    private fun launchBackgroundTestService(duration: Int?) {
        val currentTime = System.currentTimeMillis()
        Log.d(TAG, "inside launchBackgroundTestService")

        if (!hasExactAlarmPermission()) {
            Log.e(TAG, "Exact Alarm permission not granted, requesting permission")
            requestExactAlarmPermission()
            return
        }

        val alarmIntent = Intent(QSSystemMetricsManager.context, AlarmReceiverForBackgroundTest::class.java)
        if (duration == null) {
            alarmIntent.putExtra("background_test_ending_time", currentTime + 1000L * 3600 * 24 * 30) // 30 days by default
        } else {
            // Example: a duration of 2 hours ends at now + 7 200 000 ms.
            alarmIntent.putExtra("background_test_ending_time", currentTime + 1000L * 3600 * duration)
        }

        alarmIntent.putExtra("scenario_id", scenario.objectId)
        if (observations != null) {
            alarmIntent.putExtra("user_observations", observations!!.serialize())
        }

        // A configured interval and first delay are in seconds and are converted to ms. Missing
        // values fall back to the MyUtils defaults.
        if (scenario.configuration.autoLaunchNextDelay != null) {
            alarmIntent.putExtra("repeatingInterval", scenario.configuration.autoLaunchNextDelay!! * 1000L)
        } else {
            alarmIntent.putExtra("repeatingInterval", MyUtils.DEFAULT_BACKGROUND_TESTING_REPEATING_INTERVAL.toLong()) //launch each 30 mn by default
        }

        if (scenario.configuration.autoLaunchFirstDelay != null) {
            alarmIntent.putExtra("exactTimeForTest", currentTime + scenario.configuration.autoLaunchFirstDelay!! * 1000L)
        } else {
            alarmIntent.putExtra("exactTimeForTest", currentTime + MyUtils.DEFAULT_BACKGROUND_TESTING_FIRST_LAUNCH) //launch in one minute by default
        }


        // Pending intent
        val pendingIntent = PendingIntent.getBroadcast(QSSystemMetricsManager.context, MyUtils.BACKGROUNDTESTING_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Start
        val alarm = QSSystemMetricsManager.context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val timeToStart = currentTime + 2000
        alarm.setAlarmClock(AlarmManager.AlarmClockInfo(timeToStart, pendingIntent), pendingIntent)
    }


    /**
     * On API 31 (S) and above, exact alarms depend on canScheduleExactAlarms.
     */
    private fun hasExactAlarmPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = QSSystemMetricsManager.context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.canScheduleExactAlarms()
        } else {
            true // Permission not required on lower versions
        }
    }

    /**
     * Opens the exact-alarm settings page for this package. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an Activity. Below API 31 it does nothing.
     */
    private fun requestExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                data = Uri.parse("package:${QSSystemMetricsManager.context?.packageName}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            QSSystemMetricsManager.context?.startActivity(intent)
        }
    }

    fun hasBeenStopped(): Boolean {
        return this.hasBeenStopped
    }

    /**
     * Actions whose direction is stationary are not traced; every other direction is. Because the
     * extension is declared as a member, it can only be called inside this class.
     */
    internal fun QSAction.shouldBeTraced(): Boolean {
        return when (this.type.direction) {
            QSTrafficDirection.stationary -> false
            else -> true
        }
    }

    /**
     * Throws a NullPointerException through !! when no host email has been set.
     */
    fun getHostEmail(): String {
        return hostEmail!!
    }

    fun setHostEmail(hostEmail: String?) {
        this.hostEmail = hostEmail
    }

    /**
     * Throws a NullPointerException through !! when no participant email has been set.
     */
    fun getParticipantEmail(): String {
        return participantEmail!!
    }

    fun setParticipantEmail(participantEmail: String?) {
        this.participantEmail = participantEmail
    }

    fun getAllowVideo(): Boolean {
        return allowVideo
    }

    /**
     * A null argument throws through !! rather than leaving the value unchanged.
     */
    fun setAllowVideo(allowVideo: Boolean?) {
        this.allowVideo = allowVideo!!
    }

    fun getAutoRecord(): Boolean {
        return autoRecord
    }

    /**
     * A null argument throws through !!, just as in setAllowVideo.
     */
    fun setAutoRecord(autoRecord: Boolean?) {
        this.autoRecord = autoRecord!!
    }

    companion object {
        private val TAG = "QSScenarioRunner"
    }


}
