package fr.sylevel.g5markPro.views

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.sylevel.g5markPro.R
import melnenix.BackendSupport
import melnenix.Database.room.Entities.QSCycle
import melnenix.Services.SystemJobs
import melnenix.TestDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.servers.Servers
import java.io.File
import java.util.Date

/**
 * A field user's session, from the launcher, against the stand-in backend and test servers: sign
 * in, the team's scenario list, a scenario's screen, its run on the test screen, then the history.
 */
@RunWith(RobolectricTestRunner::class)
class ScenarioScreensTest {
    private val servers: Servers = BackendSupport.startServers()
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The stand-in backend's team that has the short scenario, and that scenario. */
    private val team: JsonObject = data("teams.json").first { t -> t["scenarios"].asJsonArray.any { it.asLong == QUICK } }
    private val scenarios = data("scenarios.json").filter { s -> team["scenarios"].asJsonArray.any { it.asLong == s["id"].asLong } }
    private val quick = scenarios.single { it["id"].asLong == QUICK }

    @After
    fun stop() = servers.stop()

    @Test
    fun signInScenariosTestRunAndHistory() {
        TestDevice.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        Servers.trustTestCertificate()
        // the phone signs in before it reports a service state; its SIM registers afterwards
        val root = signIn()
        TestDevice.activeSim(app)
        val scenario = scenarioList(root)
        val test = scenarioScreen(scenario)
        val (back, results) = testScreen(test)
        history(Screens.start<RootActivity>(back).get(), results)
    }

    /** Empty team name and wrong secret are refused with a message; the team's name and secret open the root screen. */
    private fun signIn(): Intent {
        val launcher = Screens.launcher(app)
        assertEquals(LoginActivity::class.java.name, launcher.component!!.className)
        val login = Screens.start<LoginActivity>(launcher).get()
        val name = login.findViewById<EditText>(R.id.team_name)
        val secret = login.findViewById<EditText>(R.id.team_secret)
        val signIn = login.findViewById<Button>(R.id.sign_in_button)

        secret.setText("whatever")
        signIn.performClick()
        assertEquals(login.getString(R.string.error_field_required), name.error)

        name.setText(team["name"].asString)
        secret.setText(team["secret"].asString + "-wrong")
        signIn.performClick()
        assertEquals(ProgressBar.VISIBLE, login.findViewById<ProgressBar>(R.id.login_progress).visibility)
        SystemJobs.runUntil("the refusal") { secret.error != null }
        assertEquals("wrong secret for team '${team["name"].asString}'", secret.error.toString())
        assertNull(shadowOf(login).nextStartedActivity)

        secret.setText(team["secret"].asString)
        signIn.performClick()
        val next = Screens.started(app, login, "the root screen")
        assertEquals(RootActivity::class.java.name, next.component!!.className)
        assertTrue(login.isFinishing)
        return next
    }

    /** The team's scenarios are listed, a refresh downloads them again, tapping one opens its screen. */
    private fun scenarioList(intent: Intent): Intent {
        val root = Screens.start<RootActivity>(intent).get()
        // first start: the app asks to become the default SMS app; the user declines
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.idle()

        assertEquals(team["name"].asString, root.findViewById<TextView>(R.id.connected_team_value).text.toString())
        val list = root.findViewById<ListView>(R.id.scenario_list)
        val names = scenarios.map { it["name"].asString }
        SystemJobs.runUntil("the team's scenarios") { list.adapter.count == names.size }
        assertEquals(names, Screens.rows(list).map { it.first() })

        // the scenarios are gone from the phone: a refresh brings them back from the backend
        BackendSupport.db { it.qsScenarioDao().deleteAllScenarios() }
        shadowOf(root).clickMenuItem(R.id.action_refresh)
        Screens.idle()
        SystemJobs.runUntil("the scenarios downloaded again") { list.adapter.count == names.size }
        assertEquals(names, Screens.rows(list).map { it.first() })

        val position = names.indexOf(quick["name"].asString)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        val next = Screens.started(app, root, "the scenario screen")
        assertEquals(ScenarioActivity::class.java.name, next.component!!.className)
        return next
    }

    /**
     * The scenario's description, configuration, actions and the SIM's NR state on the dashboard
     * panel are shown; launching is refused until a location type and a reference are given, then
     * opens the test screen.
     */
    private fun scenarioScreen(intent: Intent): Intent {
        val screen = Screens.start<ScenarioActivity>(intent).get()
        assertEquals(quick["name"].asString, screen.title.toString())
        assertEquals(quick["description"].asString, screen.findViewById<TextView>(R.id.scenario_description_value).text.toString())
        val configuration = Screens.rows(screen.findViewById<ListView>(R.id.scenario_details_list_view)).associate { it[0] to it[1] }
        assertEquals("true", configuration["askUserInput"])
        assertEquals("normal", configuration["launchMode"])
        val actions = Screens.rows(screen.findViewById<RecyclerView>(R.id.recycler_view))
        assertEquals(quick["actions"].asJsonArray.map { it.asJsonObject["type"].asString }, actions.map { it[1] })
        val panel = screen.findViewById<RecyclerView>(R.id.dashboard_content_recyclerview)
        SystemJobs.runUntil("the SIM's NR state on the panel") { listOf("nr_state(method2)", "NONE") in Screens.rows(panel) }

        val launch = screen.findViewById<Button>(R.id.launch_test_button)
        launch.performClick()
        assertEquals(screen.getString(R.string.askUserInputErrorMsg), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        val place = screen.findViewById<Spinner>(R.id.locationtype_spinner)
        place.setSelection((0 until place.adapter.count).first { place.adapter.getItem(it).toString() == "outdoor" })
        Screens.idle()
        screen.findViewById<EditText>(R.id.ref_edittext).setText("Site 42")
        screen.findViewById<EditText>(R.id.comment_edittext).setText("on the roof")
        launch.performClick()
        val next = Screens.started(app, screen, "the test screen")
        assertEquals(TestActivity::class.java.name, next.component!!.className)
        assertEquals(QUICK, next.getLongExtra("scenario_id", -1))
        return next
    }

    /**
     * The scenario runs: the progress bars, the bitrate, the timeline, the title and the results
     * list follow it; back during the run asks before stopping; at the end the results are shown,
     * the cycle with the user's notes reaches the backend and back returns to the root screen.
     */
    private fun testScreen(intent: Intent): Pair<Intent, List<List<String>>> {
        val screen = Screens.start<TestActivity>(intent).get()
        val actionCount = quick["actions"].asJsonArray.size()
        val progress = screen.findViewById<ProgressBar>(R.id.testProgress)
        val overall = screen.findViewById<ProgressBar>(R.id.globalProgress)
        val bitrate = screen.findViewById<TextView>(R.id.bitrate)
        val timeline = screen.findViewById<android.view.View>(R.id.timeline)
        val results = screen.findViewById<RecyclerView>(R.id.previous_actions_recycler_view)
        val remaining = ContextCompat.getColor(screen, R.color.dark_grey)

        val titles = LinkedHashSet<String>()
        val bitrates = LinkedHashSet<String>()
        val completedNodes = LinkedHashSet<Int>()
        val resultCounts = LinkedHashSet<Int>()
        var maxProgress = 0
        var maxOverall = 0
        var askedToStop = false
        SystemJobs.runUntil("the end of the scenario", 90_000) {
            titles.add(screen.title.toString())
            bitrates.add(bitrate.text.toString())
            // the timeline is drawn again, as on a phone, only when it asks for it
            if (shadowOf(timeline).wasInvalidated()) {
                shadowOf(timeline).clearWasInvalidated()
                completedNodes.add(Screens.drawnCircles(timeline).count { it != remaining })
            }
            resultCounts.add(results.adapter!!.itemCount)
            maxProgress = maxOf(maxProgress, progress.progress)
            maxOverall = maxOf(maxOverall, overall.progress)
            if (!askedToStop && screen.title.toString().endsWith("(2/$actionCount)")) {
                askedToStop = true
                screen.onBackPressed()
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                assertTrue(dialog.isShowing)
                assertEquals(screen.getString(R.string.dialog_abort_message), shadowOf(dialog).message.toString())
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
                Screens.idle()
                assertFalse(dialog.isShowing)
            }
            screen.title.toString() == screen.getString(R.string.test_activity_title)
        }
        assertTrue(askedToStop)
        assertFalse(screen.isFinishing)
        assertEquals((1..actionCount).map { "${quick["name"].asString} ($it/$actionCount)" }, titles.filter { it.endsWith("/$actionCount)") })
        assertTrue(bitrates.toString(), bitrates.any { it.matches(Regex("[0-9]+[.,][0-9]{2}\\S+")) })
        assertEquals(listOf(100, 100), listOf(maxProgress, maxOverall))
        // the timeline's filled nodes grow step by step up to all of them
        assertEquals(completedNodes.sorted(), completedNodes.toList())
        assertTrue(completedNodes.toString(), completedNodes.size >= actionCount && completedNodes.last() == actionCount + 1)
        // one row per measuring action (the pause measures nothing), added as each one ends
        val rows = Screens.rows(results)
        assertEquals(listOf("Latency", "Request", "Download"), rows.map { it[1] })
        assertEquals((0..rows.size).toList(), resultCounts.sorted())

        val sent = servers.backend().cycles().single()
        val notes = sent.data["user"].asJsonObject
        assertEquals(listOf("Site 42", "OUTDOOR", "on the roof"), listOf("reference", "locationType", "comment").map { notes[it].asString })
        assertEquals("1.0|0.13.104", sent.data["version"].asString)

        screen.onBackPressed()
        val next = Screens.started(app, screen, "the root screen")
        assertEquals(RootActivity::class.java.name, next.component!!.className)
        return next to rows
    }

    /** The cycles are listed newest first, then oldest first; one opens its details with its results. */
    private fun history(root: RootActivity, results: List<List<String>>) {
        storeEarlierCycle()
        root.findViewById<android.view.View>(R.id.navigation_history).performClick()
        Screens.idle()
        val list = root.findViewById<ListView>(R.id.history_list)
        SystemJobs.runUntil("the two cycles") { list.adapter.count == 2 }
        val newestFirst = listOf(quick["name"].asString, scenarios.single { it["id"].asLong == 101L }["name"].asString)
        assertEquals(newestFirst, Screens.rows(list).map { it[0] })
        root.findViewById<android.view.View>(R.id.date_asc).performClick()
        SystemJobs.runUntil("the oldest first") { Screens.rows(list).map { it[0] } == newestFirst.reversed() }
        root.findViewById<android.view.View>(R.id.date_desc).performClick()
        SystemJobs.runUntil("the newest first") { Screens.rows(list).map { it[0] } == newestFirst }

        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        Screens.idle()
        val details = Screens.rows(root.findViewById<RecyclerView>(R.id.result_actions_recycler_view))
        // the run's results: each action with the status and address the test screen showed
        assertEquals(results.map { it.subList(1, 3) + it.last() }.sortedBy { it[0] }, details.map { it.subList(1, 3) + it.last() }.sortedBy { it[0] })
    }

    /** A cycle measured the day before, as the phone keeps it. */
    private fun storeEarlierCycle(): Long = BackendSupport.db { d ->
        d.qsCycleDao().insert(QSCycle().apply {
            scriptDate = Date(System.currentTimeMillis() - 86_400_000)
            simIsoCountryCode = "fr"
            mccmnc = "20801"
            scenarioId = 101
            isComplete = true
        })
    }

    private companion object {
        const val QUICK = 109L

        fun data(name: String): List<JsonObject> =
            JsonParser.parseString(File(Servers.dataDir(), name).readText()).asJsonArray.map { it.asJsonObject }
    }
}
