package fr.sylevel.g5markPro.views

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.sylevel.g5markPro.R
import melnenix.BackendSupport
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForStandAloneMonitoring
import melnenix.Services.QSLocationService
import melnenix.Services.SystemJobs
import melnenix.Services.WorkKeepingJobScheduler
import melnenix.TestDevice
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import stubs.servers.Servers
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * The root screen's other sections, signed in against the stand-in backend: the live system
 * metrics, the monitoring switch, and the settings (switches, unit, theme, uploads, logout).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkKeepingJobScheduler::class])
class DeviceAndSettingsScreensTest {
    private val servers: Servers = BackendSupport.startServers()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = servers.stop()

    @Test
    fun systemMetricsMonitoringAndSettings() {
        TestDevice.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        TestDevice.activeSim(app)
        // a phone without Google's location services: the app locates it through Huawei's
        ShadowBuild.setBrand("HUAWEI")
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val root = signIn()

        systemMetrics(root.get())
        monitoring(root.get())
        settings(root)
    }

    private fun signIn(): ActivityController<RootActivity> {
        val login = Screens.start<LoginActivity>(Screens.launcher(app)).get()
        login.findViewById<EditText>(R.id.team_name).setText("Field team")
        login.findViewById<EditText>(R.id.team_secret).setText("field-secret")
        login.findViewById<Button>(R.id.sign_in_button).performClick()
        val root = Screens.start<RootActivity>(Screens.started(app, login, "the root screen"))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.idle()
        return root
    }

    private fun open(root: RootActivity, item: Int) {
        root.findViewById<View>(item).performClick()
        Screens.idle()
    }

    /**
     * The dashboard shows its sections with what the phone reports (its SIM's NR state, model, OS),
     * the accuracy before any fix, and a new location fix as it comes.
     */
    private fun systemMetrics(root: RootActivity) {
        open(root, R.id.navigation_system_metrics)
        val dashboard = root.findViewById<RecyclerView>(R.id.dashboard_static_content_recyclerview)
        SystemJobs.runUntil("the dashboard") { dashboard.adapter!!.itemCount > 6 }
        val rows = Screens.rows(dashboard)
        assertEquals(listOf("TELEPHONY MANAGER", "LOCATION", "DEVICE", "NETWORK", "SIGNAL", "CELL INFO"), rows.filter { it.size == 1 && it[0] == it[0].uppercase() }.map { it[0] })
        assertTrue(rows.toString(), listOf("nr_state(method2)", "NONE") in rows)
        assertTrue(rows.toString(), listOf("accuracy", "0") in rows)
        assertTrue(rows.toString(), listOf("model", Build.MODEL) in rows)
        assertTrue(rows.toString(), rows.any { it[0] == "osVersion" && it[1].contains(Build.VERSION.RELEASE) })
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566; longitude = 2.3522; accuracy = 4.5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        SystemJobs.runUntil("the fix on the dashboard") { listOf("latitude", "48.856600") in Screens.rows(dashboard) }
        assertTrue(listOf(listOf("longitude", "2.352200"), listOf("accuracy", "5")).all { it in Screens.rows(dashboard) })
    }

    /** Start switches to the stop button and monitoring runs once the system fires its alarm; stop ends it. */
    private fun monitoring(root: RootActivity) {
        open(root, R.id.navigation_monitoring)
        val start = root.findViewById<Button>(R.id.launch_monitoring)
        val stop = root.findViewById<Button>(R.id.stop_monitoring)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(start.visibility, stop.visibility))

        start.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(start.visibility, stop.visibility))
        assertTrue(QOSI.isMonitoringStarting())
        SystemJobs.fireAlarm(app, AlarmReceiverForStandAloneMonitoring::class.java)
        SystemJobs.runJob(app, QSLocationService.JOB_ID)
        assertTrue(QOSI.isMonitoring())

        // back on the section later: it shows the running state
        open(root, R.id.navigation_settings)
        open(root, R.id.navigation_monitoring)
        val stopNow = root.findViewById<Button>(R.id.stop_monitoring)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(root.findViewById<Button>(R.id.launch_monitoring).visibility, stopNow.visibility))

        stopNow.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(root.findViewById<Button>(R.id.launch_monitoring).visibility, stopNow.visibility))
        assertFalse(QOSI.isMonitoring())
        assertNull(SystemJobs.alarmFor(app, AlarmReceiverForStandAloneMonitoring::class.java))
        // stopping sends the session, with the event the monitoring screen logged when it started
        SystemJobs.runUntil("the session sent") { servers.backend().monitoringSessions().size == 1 }
        val logs = servers.backend().monitoringSessions().single().data["logs"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("event" to "ACTION_1"), logs.map { it["type"].asString to it["extra"].asString })
    }

    /**
     * The switches and the unit are kept; the theme screen changes the theme and the app redraws
     * with it; the upload buttons send what is pending and the counts fall to zero; logout returns
     * to the login screen.
     */
    private fun settings(controller: ActivityController<RootActivity>) {
        // what the phone holds, not yet sent: two results, two web screenshots, a monitoring session
        repeat(2) { BackendSupport.storeCycle(BackendSupport.test(QSActionType.download, QSTestStatus.ok, 1_000_000, 1000)) }
        val shots = File(Environment.getExternalStorageDirectory(), "_QOSI_Screenshots").apply { mkdirs() }
        for (name in listOf("web-1.png", "web-2.png")) {
            FileOutputStream(File(shots, name)).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        BackendSupport.db { it.qsMonitoringSessionDao().insert(QSMonitoringSession().apply { isStandAlone = true; date = Date(); duration = 60 }) }

        var root = controller.get()
        open(root, R.id.navigation_settings)
        val video = root.findViewById<Switch>(R.id.allow_video_switch)
        val record = root.findViewById<Switch>(R.id.auto_record_switch)
        assertEquals(listOf(true, false), listOf(video.isChecked, record.isChecked))
        // the app's version, as its package gives it
        assertEquals("1.0", root.findViewById<TextView>(R.id.application_version_textview).text.toString())
        video.performClick()
        record.performClick()
        val units = root.findViewById<RadioGroup>(R.id.unit_segmented_control)
        val unitButtons = (0 until units.childCount).map { units.getChildAt(it) as RadioButton }
        val chosen = unitButtons.first { !it.isChecked }
        chosen.performClick()
        val unit = chosen.text.toString()

        // theme: the list of themes, one tapped, the app drawn again in it
        val themeColors = { a: RootActivity ->
            listOf((a.findViewById<View>(R.id.theme_choice).background as ColorDrawable).color, a.findViewById<TextView>(R.id.result_send_Action).currentTextColor)
        }
        assertEquals(List(2) { root.getColor(R.color.colorPrimary) }, themeColors(root))
        root.findViewById<View>(R.id.theme_choice).performClick()
        Screens.idle()
        val themes = root.findViewById<RecyclerView>(R.id.thteme_changer_recycler_view)
        val names = Screens.rows(themes).map { it.first() }
        val orange = names.indexOf("Orange")
        val row = themes.findViewHolderForAdapterPosition(orange)
        assertNotNull(row)
        row!!.itemView.performClick()
        Screens.idle()
        root = controller.get()
        assertEquals(List(2) { root.getColor(R.color.colorPrimaryOrange) }, themeColors(root))

        // the redrawn settings keep the switches and the unit
        val video2 = root.findViewById<Switch>(R.id.allow_video_switch)
        assertEquals(listOf(false, true), listOf(video2.isChecked, root.findViewById<Switch>(R.id.auto_record_switch).isChecked))
        val units2 = root.findViewById<RadioGroup>(R.id.unit_segmented_control)
        assertEquals(unit, (units2.findViewById<RadioButton>(units2.checkedRadioButtonId)).text.toString())

        // uploads
        val remaining = listOf(R.id.result_send_remaining, R.id.screenshots_send_remaining, R.id.sessions_send_remaining).map { root.findViewById<TextView>(it) }
        Screens.idle()
        assertEquals(listOf("2 results to send", "2 screenshots to send", "1 session to send"), remaining.map { it.text.toString() })
        for (send in listOf(R.id.result_send_Action, R.id.screenshots_send_Action, R.id.sessions_send_Action)) {
            root.findViewById<View>(send).performClick()
        }
        val allSent = listOf(R.string.all_cycles_are_sent, R.string.all_screenshots_sent, R.string.all_sessions_sent).map { root.getString(it) }
        SystemJobs.runUntil("everything sent") { remaining.map { it.text.toString() } == allSent }
        assertEquals(listOf(2, 2, 2), listOf(servers.backend().cycles().size, servers.backend().screenshots().size, servers.backend().monitoringSessions().size))

        // logout
        root.findViewById<View>(R.id.logout_textview).performClick()
        val login = Screens.started(app, null, "the login screen")
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val screen = Screens.start<LoginActivity>(login).get()
        assertFalse(screen.isFinishing)
        assertEquals("", screen.findViewById<EditText>(R.id.team_name).text.toString())
    }
}
