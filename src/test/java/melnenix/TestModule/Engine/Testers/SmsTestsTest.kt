package melnenix.TestModule.Engine.Testers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.app.role.RoleManager
import android.content.Intent
import android.provider.Telephony
import android.telephony.PhoneNumberUtils
import android.telephony.SmsManager
import com.android.internal.telephony.GsmAlphabet
import melnenix.QOSI
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Utils.SMSUtils.DefaultSMSAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams

/**
 * The SMS scenario in each mode, the phone reporting what a network would (the sent and delivered
 * reports of the message, then the message echoed back), and the default SMS app request screen.
 */
@RunWith(RobolectricTestRunner::class)
class SmsTestsTest {
    private val smsPermissions = arrayOf(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)

    @Test
    fun eachModeIsOkWhenThePhoneReportsItAndTimesOutWhenItDoesNot() {
        val servers = PhoneRun.setUp(*smsPermissions)
        val app = RuntimeEnvironment.getApplication()
        // the stored scenario: sent, delivered, received, then sent again, each with a short timeout
        val screen = Screen(104)
        val sms = shadowOf(screen.activity.getSystemService(SmsManager::class.java))
        val sent = ArrayList<TextSmsParams>()
        val network = ArrayDeque<() -> Unit>()
        // one report at a time, as they come from the network; the fourth message gets none
        PhoneRun.run(screen, 60_000) {
            val message = sms.lastSentTextMessageParams
            if (message != null && message !== sent.lastOrNull()) {
                sent.add(message)
                if (sent.size < 4) network.add { report(app, message.sentIntent) }
                if (sent.size == 2 || sent.size == 3) network.add { report(app, message.deliveryIntent) }
                // in received mode another message comes first: the test waits on for the reply
                if (sent.size == 3) network.add { echo(app, "+33611111111", "unrelated") }
                if (sent.size == 3) network.add { echo(app, message.destinationAddress, message.text) }
            }
            network.removeFirstOrNull()?.invoke()
        }

        assertEquals(listOf("+33600000000"), sent.map { it.destinationAddress }.distinct())
        assertEquals(listOf(QSTestStatus.ok, QSTestStatus.ok, QSTestStatus.ok, QSTestStatus.timeout), screen.results.map { it.status })
        assertEquals(listOf("sent", "delivered", "received -from:+33600000000 -body:" + sent[2].text, null),
            screen.results.map { it.metrics.testComment })
        assertEquals(List(3) { List(4) { "SMS" } }, screen.kept(servers))
        servers.stop()
    }

    /** The network's report on a message: its pending intent sent back with the result code. */
    private fun report(app: Application, report: PendingIntent) =
        app.sendOrderedBroadcast(shadowOf(report).savedIntent, null, null, null, Activity.RESULT_OK, null, null)

    /** The message coming back from [from], as the radio hands an incoming SMS (a GSM SMS-DELIVER PDU) to the apps. */
    private fun echo(app: Application, from: String, text: String) {
        val address = PhoneNumberUtils.networkPortionToCalledPartyBCD(from)
        val timestamp = byteArrayOf(0x52, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00)
        val pdu = byteArrayOf(0x00, 0x04, from.count { it.isDigit() }.toByte()) + address + byteArrayOf(0x00, 0x00) +
            timestamp + GsmAlphabet.stringToGsm7BitPacked(text)
        app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(pdu)).putExtra("format", "3gpp"))
    }

    @Test
    fun theDefaultSmsAppScreenAsksForTheRoleAndSaysWhenItIsGiven() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*smsPermissions)
        val activity = Robolectric.buildActivity(DefaultSMSAppActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        assertEquals(RoleManager.ROLE_SMS, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME))

        // the system's role screen: the user accepts
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_SMS)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)

        assertTrue(QSSmsTester.isDefaultSmsApp(activity))
        val told = shadowOf(app).broadcastIntents.last()
        assertEquals(QOSI.ACTION_LISTEN_SMS_STATE, told.action)
        assertTrue(told.getBooleanExtra("is_default_sms", false))
        assertTrue(activity.isFinishing)
    }
}
