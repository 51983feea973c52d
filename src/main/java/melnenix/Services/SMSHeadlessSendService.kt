package melnenix.Services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.telephony.SmsManager
import android.util.Log

import androidx.core.app.ActivityCompat

class SMSHeadlessSendService: Service() {
    private val TAG = SMSHeadlessSendService::class.java.simpleName

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val phoneNumber = intent?.getStringExtra("phoneNumber")
        val message = intent?.getStringExtra("message")

        if (!phoneNumber.isNullOrBlank() && !message.isNullOrBlank()) {
            sendSMS(this, phoneNumber!!, message!!)
        } else {
            Log.w(TAG, "Invalid phoneNumber or message")
        }
        return START_NOT_STICKY
    }

    private fun sendSMS(context: Context, phoneNumber: String, message: String) {
        val smsManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(android.telephony.SmsManager::class.java)
        } else {
            SmsManager.getDefault()
        }

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            smsManager.sendTextMessage(phoneNumber, null, message, null, null)
            Log.d(TAG, "SMS sent to $phoneNumber")
        } else {
            Log.e(TAG, "Missing SEND_SMS permission. Cannot send SMS.")
        }
    }
}
