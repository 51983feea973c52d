package melnenix.Receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import melnenix.TestModule.Engine.Testers.QSSmsTester

class SMSStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (QSSmsTester.instance == null) {
            return
        }
        val action = intent.action
        val resultCode = this.resultCode
        when (action) {
            "SMS_SENT" -> {
                QSSmsTester.instance?.handleSentResult(resultCode)
            }
            "SMS_DELIVERED" -> {
                QSSmsTester.instance?.handleDeliveredResult(resultCode)
            }
            "android.provider.Telephony.SMS_RECEIVED" -> {
                QSSmsTester.instance?.handleReceivedMessage(intent)
            }
        }
    }
}
