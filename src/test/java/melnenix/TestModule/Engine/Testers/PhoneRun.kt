package melnenix.TestModule.Engine.Testers

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.sylevel.g5markPro.R
import fr.sylevel.g5markPro.viewModels.HistoryDetailsViewModel
import fr.sylevel.g5markPro.views.Screens
import fr.sylevel.g5markPro.views.TestActivity
import melnenix.BackendSupport
import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Entities.QSScenario
import melnenix.Outcome
import melnenix.QOSI
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestDevice
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.TestModule.Model.LocationType
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.Servers
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Scenarios run on the test screen: the app set up and authenticated against the stand-in
 * backend, the team's scenarios downloaded, the test screen opened on one of them as the scenario
 * screen opens it, and the main looper turned in step with the clock while the test plays the phone.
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

    /** Runs the scenario on [screen] to its end; [phone] plays the phone's part at each turn of the looper. */
    fun run(screen: Screen, timeoutMs: Long, phone: () -> Unit) =
        turn({ "the end of the scenario, after ${screen.results.map { "${it.action.type}: ${it.status}" }}" }, timeoutMs, phone) { screen.finished }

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
 * The test screen opened on the stored scenario [scenarioId] as the scenario screen opens it, its
 * runner's delegate; each test's end is recorded as the runner tells the screen of it.
 */
class Screen(scenarioId: Long) {
    class Result(val action: QSAction, val status: QSTestStatus, val metrics: QSTestMetrics)

    class Recording : TestActivity() {
        val results = CopyOnWriteArrayList<Result>()
        /** When each call was placed, the moment the phone logs it at. */
        val callsPlacedAt = CopyOnWriteArrayList<Long>()

        override fun startActivity(intent: Intent) {
            if (intent.action == Intent.ACTION_CALL) callsPlacedAt.add(System.currentTimeMillis())
            super.startActivity(intent)
        }

        override fun testDidFinish(status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, runner: QSScenarioRunner) {
            results.add(Result(action, status, metrics))
            super.testDidFinish(status, action, metrics, runner)
        }
    }

    val activity: Recording = Robolectric.buildActivity(Recording::class.java,
        Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java).putExtra("scenario_id", scenarioId)
            .putExtra("user_observations", QSUserObservations(LocationType.unspecified, "", "", "").serialize())).setup().get()
    /** The layout the screen lends to the testers that show something. */
    val layout: ViewGroup = activity.findViewById(R.id.embedded_layout_for_test)
    val results get() = activity.results
    val finished get() = activity.title.toString() == activity.getString(R.string.test_activity_title)

    /**
     * The run's tests where the user finds them once it has ended: the screen's result list (oldest
     * first), the history's details of the newest cycle, and the cycle the backend got.
     */
    fun kept(servers: Servers): List<List<String>> {
        PhoneRun.turn({ "the cycle at the backend" }, 10_000) { servers.backend().cycles().isNotEmpty() }
        val cycle = QSDataCollector.getCycles(QSDataCollector.QSCycleSort.date, QSDataCollector.QSCycleOrder.descending, false).first()
        return listOf(
            Screens.rows(activity.findViewById<RecyclerView>(R.id.previous_actions_recycler_view)).map { it[1] }.reversed(),
            HistoryDetailsViewModel(cycle).items.map { it.actionType.description },
            servers.backend().cycles().last().data.getAsJsonArray("tests").map { QSActionType.enumFromString(it.asJsonObject["type"].asString)!!.description })
    }
}
