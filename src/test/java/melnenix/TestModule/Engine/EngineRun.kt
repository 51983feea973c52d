package melnenix.TestModule.Engine

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import melnenix.Database.room.Entities.QSActionConfiguration
import melnenix.Database.room.Entities.QSActionFactory
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSScenarioConfiguration
import melnenix.Database.room.Entities.QSTest
import melnenix.Database.room.Entities.QSTrace
import melnenix.BackendSupport.db
import melnenix.QOSI
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestDevice
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSLaunchMode
import melnenix.TestModule.Model.QSScenarioType
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSTestServer
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app set up as TestActivity sets it up before it runs a scenario, scenarios built as the
 * backend describes them, and the runs: QSScenarioRunner started as TestActivity starts it, with
 * [Recorder] as its delegate.
 */
object EngineRun {
    const val SCENARIO_ID = 900L

    /** QOSI.init of the pro app against the stand-in backend, the default test server at [defaultServer]. */
    fun setUp(backendUrl: String, defaultServer: String): Application = onMain {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        QOSI.customApiBaseUrl = backendUrl
        QOSI.init(app, true)
        QOSI.defaultTestServer = QSTestServer(0, URL(defaultServer))
        QSSystemMetricsManager.getInstance(app)
        app
    }

    /**
     * Runs [block] on the main thread, as the app's screens call the framework. The test classes
     * run in Robolectric's INSTRUMENTATION_TEST looper mode: the main looper turns on a thread of
     * its own, as on a device, so that what the engine posts to it (results, progress) runs at once.
     */
    fun <T> onMain(block: () -> T): T {
        if (Looper.myLooper() == Looper.getMainLooper()) return block()
        val result = java.util.concurrent.FutureTask(Callable { block() })
        Handler(Looper.getMainLooper()).post(result)
        return result.get(30, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** The app's own authentication (TestActivity does it before running), needed to send cycles. */
    fun authenticate(app: Application) {
        var outcome: String? = null
        onMain { QOSI.authenticate(app, "YOUR_APP_ID", "YOUR_APP_SECRET", object : IApiCompletionHandler<String> {
            override fun onSuccess(result: String) {
                outcome = "ok"
            }

            override fun onError(error: QSApiError?, message: String?, data: Any?) {
                outcome = "$error $message"
            }
        }) }
        idleUntil("authentication", 20_000) { outcome != null }
        assertTrue("authentication: $outcome", outcome == "ok")
    }

    /** One action with a single default configuration, as the scenario download builds them. */
    fun action(id: Long, type: QSActionType, resource: String, extra: QSExtraConfiguration?, timeout: Long, fccMode: Int = 0) =
        QSActionFactory(id, type, resource, hashSetOf(QSActionConfiguration(id, false, true, null, timeout, 0, extra, fccMode)))

    fun scenario(actions: List<QSActionFactory>, sendCycleOnFinish: Boolean): QSScenario {
        val configuration = QSScenarioConfiguration().apply {
            askUserInput = false
            launchMode = QSLaunchMode.normal
            loopCount = 1
            loopDelay = 0
            this.sendCycleOnFinish = sendCycleOnFinish
            keepTraces = true
            reverseGeocoding = false
            ipGeocoding = false
        }
        return QSScenario(ArrayList(actions), ArrayList(), SCENARIO_ID, "engine jobs", QSScenarioType.CUSTOM, null, "", configuration, "")
    }

    /** Starts the scenario on the main thread as TestActivity does, and waits for scriptDidFinish. */
    fun run(scenario: QSScenario, delegate: Recorder, timeoutMs: Long): QSScenarioRunner {
        lastCycleBefore = db { d -> d.qsCycleDao().getAllCycles().maxOfOrNull { it.id } ?: 0 }
        val runner = onMain { QSScenarioRunner(scenario, null, delegate).also { it.start() } }
        idleUntil({ "the end of the scenario (${delegate.runs.map { "${it.action.type}:${it.status}" }})" }, timeoutMs) { delegate.finished }
        return runner
    }

    /**
     * Waits for [cond] while the main looper's clock moves with the real one, as on a device (the
     * engine's timers and timeouts are delays on the main looper).
     */
    fun idleUntil(what: () -> String, timeoutMs: Long, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        var last = System.nanoTime()
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for ${what()}")
            val now = System.nanoTime()
            looper.idleFor(Duration.ofNanos(now - last))
            last = now
            Thread.sleep(2)
        }
    }

    fun idleUntil(what: String, timeoutMs: Long, cond: () -> Boolean) = idleUntil({ what }, timeoutMs, cond)

    class StoredCycle(val cycle: QSCycle, val tests: List<Pair<QSTest, List<QSTrace>>>)

    private var lastCycleBefore = 0

    /** The cycles of the last [run] once the tracer has completed them, with their tests and traces. */
    fun storedCycles(): List<StoredCycle> {
        var cycles: List<StoredCycle> = emptyList()
        idleUntil("the completed cycle in the database", 10_000) {
            cycles = db { d ->
                d.qsCycleDao().getAllCycles().filter { it.id > lastCycleBefore && it.scenarioId == SCENARIO_ID && it.isComplete }.map { c ->
                    StoredCycle(c, d.qsTestDao().getAllTestsFromIdCycle(c.id).map { t -> t to d.qsTraceDao().getAllTracesFromIdTest(t.id) })
                }
            }
            cycles.isNotEmpty()
        }
        return cycles
    }
}

/**
 * A QSScenarioRunnerDelegate as TestActivity is one: it records, action by action, what the runner
 * tells it (start, live samples, final status and metrics), and reads [counters] (what the servers
 * have counted) when each test starts and finishes.
 */
class Recorder(private val context: Context, private val counters: () -> Map<String, Long> = { emptyMap() }) : QSScenarioRunnerDelegate {

    class Run(val action: QSAction) {
        @Volatile var started = false
        @Volatile var failedToStart = false
        @Volatile var measured = false
        val samples = CopyOnWriteArrayList<QSTestInstantMetrics>()
        @Volatile var status: QSTestStatus? = null
        @Volatile var metrics: QSTestMetrics? = null
        @Volatile var atStart: Map<String, Long> = emptyMap()
        @Volatile var atEnd: Map<String, Long> = emptyMap()

        /** What a server counted while this test ran. */
        fun counted(counter: String): Long = (atEnd[counter] ?: 0) - (atStart[counter] ?: 0)
    }

    val runs = CopyOnWriteArrayList<Run>()
    val progress = CopyOnWriteArrayList<Float>()
    @Volatile var cycles = 0
    @Volatile var finished = false
    private val layout by lazy { LinearLayout(context) }

    private fun current(action: QSAction): Run = runs.lastOrNull { it.action === action } ?: Run(action).also { runs.add(it) }

    override fun getActivityContext(): Context = context

    override fun beforeTest(runner: QSScenarioRunner, completionHandler: ICompletionHandler<QSUserObservations>) {
        completionHandler.onSuccess(null)
    }

    override fun cycleWillStart(runner: QSScenarioRunner) {
        cycles++
    }

    override fun testWillInitialize(action: QSAction, runner: QSScenarioRunner) {
        current(action)
    }

    override fun testDidStart(action: QSAction, runner: QSScenarioRunner) {
        current(action).apply {
            atStart = counters()
            started = true
        }
    }

    override fun testDidFailToStart(action: QSAction, runner: QSScenarioRunner) {
        current(action).failedToStart = true
    }

    override fun testDidUpdate(actionProgressionPercent: Float, scenarioProgressionPercent: Float, runner: QSScenarioRunner) {
        progress.add(scenarioProgressionPercent)
    }

    override fun testDidUpdate(instantMetrics: QSTestInstantMetrics, action: QSAction, runner: QSScenarioRunner) {
        current(action).samples.add(instantMetrics)
    }

    override fun testDidFinishMeasuring(action: QSAction, runner: QSScenarioRunner) {
        current(action).measured = true
    }

    override fun testDidFinish(status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, runner: QSScenarioRunner) {
        current(action).apply {
            atEnd = counters()
            this.metrics = metrics
            this.status = status
        }
    }

    override fun runner(runner: QSScenarioRunner, remainingDuration: Long) {
    }

    override fun scriptDidFinish(runner: QSScenarioRunner) {
        finished = true
    }

    override fun embeddingLayoutFor(action: QSAction, runner: QSScenarioRunner): ViewGroup = layout

    fun run(type: QSActionType, index: Int = 0): Run = runs.filter { it.action.type == type }[index]
}
