package melnenix.TestModule.Engine.Testers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.RelativeLayout
import melnenix.BackendSupport
import melnenix.Database.room.Entities.QSActionConfiguration
import melnenix.Database.room.Entities.QSActionFactory
import melnenix.Database.room.Entities.QSScenario
import melnenix.Outcome
import melnenix.QOSI
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestDevice
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Webservices.Managers.QSScenarioManager
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.Servers
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Scenarios run as the test screen runs them: the app set up and authenticated against the
 * stand-in backend, the team's scenarios downloaded and read back from the local storage, a
 * QSScenarioRunner whose delegate is a screen lending its layout, and the main looper turned in
 * step with the clock while the test plays the phone.
 */
object PhoneRun {

    /** Starts the stand-in backend and test servers, and sets the app up against them. */
    fun setUp(vararg permissions: String): Servers {
        retrofitAnswersOnTheMainThread()
        val servers = Servers.start(0, 0, 0, -1, -1)
        Servers.trustTestCertificate()
        QOSI.customApiBaseUrl = servers.backendUrl()
        val app = RuntimeEnvironment.getApplication()
        TestDevice.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, *permissions)
        BackendSupport.initApp()
        QSSystemMetricsManager.getInstance(app)
        BackendSupport.authenticate(app)
        Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it, false) }.success()
        return servers
    }

    /**
     * On a phone, Retrofit hands its answers to the main thread (its Android platform, picked once
     * from the VM's name); the testers count on it when they set up their views in them.
     */
    private fun retrofitAnswersOnTheMainThread() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, PhoneRun::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /**
     * The stored scenario with short action timeouts; with extra configurations given, its action
     * repeated once per configuration (the same action in other modes).
     */
    fun scenario(id: Long, timeout: Long, vararg extras: QSExtraConfiguration): QSScenario {
        val scenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(id)
        if (extras.isNotEmpty()) {
            val action = scenario.actions[0]
            val conf = action.configurations.first()
            scenario.actions = ArrayList(extras.mapIndexed { i, extra ->
                QSActionFactory(conf.objectId * 10 + i, action.type, action.resource, hashSetOf(
                    QSActionConfiguration(conf.objectId * 10 + i, false, true, null, timeout, conf.waitDuration, extra, conf.fccMode)))
            })
        }
        scenario.actions.flatMap { it.configurations }.forEach { it.timeout = timeout }
        return scenario
    }

    /** Runs the scenario on [screen]; [phone] plays the phone's part at each turn of the looper. */
    fun run(scenario: QSScenario, screen: Screen, timeoutMs: Long, phone: () -> Unit) {
        QSScenarioRunner(scenario, null, screen).start()
        turn({ "the end of the scenario, after ${screen.results.map { "${it.action.type}: ${it.status}" }} in ${screen.current?.type}" }, timeoutMs, phone) { screen.finished }
    }

    /** Turns the main looper, its clock following the real one, until [done]. */
    fun turn(what: () -> String, timeoutMs: Long, step: () -> Unit = {}, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for ${what()}")
            step()
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - last))
            last = now
            Thread.sleep(5)
        }
    }
}

/**
 * The screen a scenario runs on, as the test screen is its runner's delegate: an Activity lending
 * its layout to the testers that show something, recording each test's end.
 */
class Screen : QSScenarioRunnerDelegate {
    class Result(val action: QSAction, val status: QSTestStatus, val metrics: QSTestMetrics)

    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val layout = RelativeLayout(activity).also { activity.setContentView(it) }
    val results = CopyOnWriteArrayList<Result>()
    @Volatile var current: QSAction? = null
    @Volatile var finished = false

    override fun getActivityContext(): Context = activity
    override fun embeddingLayoutFor(action: QSAction, runner: QSScenarioRunner): ViewGroup = layout
    override fun beforeTest(runner: QSScenarioRunner, completionHandler: ICompletionHandler<QSUserObservations>) {}
    override fun cycleWillStart(runner: QSScenarioRunner) {}
    override fun testWillInitialize(action: QSAction, runner: QSScenarioRunner) {
        current = action
    }
    override fun testDidStart(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFailToStart(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidUpdate(actionProgressionPercent: Float, scenarioProgressionPercent: Float, runner: QSScenarioRunner) {}
    override fun testDidUpdate(instantMetrics: QSTestInstantMetrics?, action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFinishMeasuring(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFinish(status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, runner: QSScenarioRunner) {
        results.add(Result(action, status, metrics))
    }
    override fun runner(runner: QSScenarioRunner, remainingDuration: Long) {}
    override fun scriptDidFinish(runner: QSScenarioRunner) {
        finished = true
    }
}
