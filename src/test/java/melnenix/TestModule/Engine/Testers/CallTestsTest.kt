package melnenix.TestModule.Engine.Testers

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.role.RoleManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.telecom.Call
import android.telecom.DisconnectCause
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import melnenix.Call.call.QSCallActivity
import melnenix.Call.call.QSCallUtils
import melnenix.Call.call.service.QSInCallService
import melnenix.QOSI
import melnenix.TestModule.Model.QSTestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qosi.fr.melnenix.R

/**
 * The call scenario in both modes with the phone playing the telephony system (the phone states
 * it broadcasts and the call log it writes), the in-call screen with the in-call service of the
 * dialer role, and the dialer role request.
 */
@RunWith(RobolectricTestRunner::class)
class CallTestsTest {

    @Test
    fun bothModesPlaceTheCallFollowThePhoneAndReadTheSetUpTimeFromTheCallLog() {
        val servers = PhoneRun.setUp(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE })
        // the stored scenario: a standard call, then a dialer call, each with a short timeout
        val screen = Screen(105)
        val calls = ArrayList<Intent>()
        var placedAt = 0L
        var hungUp = false
        PhoneRun.run(screen, 60_000) {
            val call = shadowOf(app).nextStartedActivity
            if (call != null && call.action == Intent.ACTION_CALL) {
                calls.add(call)
                placedAt = screen.activity.callsPlacedAt.last()
                phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
                // answered after about half a second, hung up by the far end (first call) or by the test at its timeout
                logCall(call.data!!.schemeSpecificPart, placedAt, if (calls.size == 1) 1 else 2)
            }
            if (calls.size == 1 && !hungUp && System.currentTimeMillis() - placedAt > 1500) {
                hungUp = true
                phoneState(TelephonyManager.EXTRA_STATE_IDLE)
            }
        }

        assertEquals(listOf("tel:+33600000001", "tel:+33600000001"), calls.map { it.dataString })
        val (standard, dialer) = screen.results
        assertEquals(QSTestStatus.dropped, standard.status)
        assertEquals("IDLE State detected, Call stop", standard.metrics.testComment)
        assertTrue(standard.metrics.launchDuration > 0)
        assertEquals(standard.metrics.elapsedTime - 1000, standard.metrics.launchDuration)
        assertEquals(QSTestStatus.ok, dialer.status)
        assertEquals("calltype, number and Time OK", dialer.metrics.testComment)
        assertEquals(dialer.metrics.startDate!!.time + dialer.metrics.elapsedTime - 2000, dialer.metrics.initializedDate!!.time)
        assertEquals(List(3) { List(2) { "Call" } }, screen.kept(servers))
        servers.stop()
    }

    /** What the telephony system broadcasts when the phone state changes. */
    private fun phoneState(state: String) = RuntimeEnvironment.getApplication()
        .sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))

    /** The call log entry the phone writes for an outgoing call. */
    private fun logCall(number: String, date: Long, seconds: Long) {
        RuntimeEnvironment.getApplication().contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number)
            put(CallLog.Calls.DATE, date)
            put(CallLog.Calls.DURATION, seconds)
            put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE)
        })
    }

    @Test
    fun theInCallScreenShowsTheDialerCallAndHangsItUp() {
        val app = RuntimeEnvironment.getApplication()
        // a locked phone: the call screen shows over the lock screen
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val disconnected = ArrayList<String>()
        // telecom binds the dialer's in-call service and adds the call being dialed
        val service = Robolectric.setupService(QSInCallService::class.java)
        val telecom = IInCallService.Stub.asInterface(service.onBind(Intent(InCallService.SERVICE_INTERFACE)))
        telecom.setInCallAdapter(object : IInCallAdapter.Default() {
            override fun disconnectCall(callId: String) {
                disconnected.add(callId)
            }
        })
        telecom.addCall(call(Call.STATE_DIALING))
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(app).nextStartedActivity
        assertEquals(QSCallActivity::class.java.name, shown.component!!.className)
        // turning the phone recreates the screen and keeps the call
        val activity = Robolectric.buildActivity(QSCallActivity::class.java, shown).setup().recreate().get()
        assertEquals(emptyList<String>(), disconnected)
        assertEquals(app.getString(R.string.activity_call_outgoing_call_label),
            activity.findViewById<TextView>(R.id.activity_call_phone_number).text.toString())

        // the far end answers: the state reaches the call test's receivers, the screen hides pick-up
        telecom.updateCall(call(Call.STATE_ACTIVE))
        shadowOf(Looper.getMainLooper()).idle()
        val told = shadowOf(app).broadcastIntents.last { it.action == QOSI.ACTION_LISTEN_CALL_STATE }
        assertEquals(Call.STATE_ACTIVE, told.getIntExtra("state", -1))
        assertEquals(app.packageName, told.`package`)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activity_call_button_pickup).visibility)

        activity.findViewById<View>(R.id.activity_call_button_hangup).performClick()
        assertEquals(listOf("call-1"), disconnected)
        assertTrue(activity.isFinishing)
    }

    private fun call(state: Int): ParcelableCall = ParcelableCall.ParcelableCallBuilder()
        .setId("call-1").setState(state).setHandle(Uri.parse("tel:+33600000001"))
        .setDisconnectCause(DisconnectCause(DisconnectCause.UNKNOWN))
        .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList())
        .createParcelableCall()

    @Test
    fun theDialerCheckAsksForTheDialerRole() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_DIALER)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        QSCallUtils.performDefaultDialerCheck(activity)

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QSCallUtils.REQUEST_CODE_SET_DEFAULT_DIALER, request.requestCode)
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        assertEquals(RoleManager.ROLE_DIALER, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME))
    }
}

/** The phone's call log, answering queries as the CallLog provider does. */
class CallLogProvider : ContentProvider() {
    private val calls = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER)")
    }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, calls.insert("calls", null, values))
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        calls.query("calls", projection, selection, selectionArgs, null, null, sortOrder)
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
