package melnenix.Receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.util.Log

import melnenix.TestModule.Engine.Testers.QSSmsTester

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if(QSSmsTester.instance == null){
            return
        }
        if (Telephony.Sms.Intents.SMS_DELIVER_ACTION == intent.action) {
            val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
            for (message in messages) {
                val sender = message.displayOriginatingAddress
                val body = message.messageBody
                Log.d("SmsReceiver", "Received SMS from: $sender, message: $body")

            }
        }
    }
}
