package melnenix.Receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import melnenix.QOSI
import melnenix.Services.QSLocationService
import melnenix.Utils.MyUtils

/**
 * Fired by the stand-alone monitoring alarm (QOSI.startMonitoring): arms the next collection
 * after the monitoring refresh time (seconds), under the request code stopMonitoring cancels,
 * then hands this one to QSLocationService.
 */
class AlarmReceiverForStandAloneMonitoring : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val nextIntent = Intent(context.applicationContext, AlarmReceiverForStandAloneMonitoring::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext, QOSI.MONITORING_REQUEST_CODE, nextIntent,
            MyUtils.PENDING_INTENT_CANCEL_FLAG
        )
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + QOSI.getMonitoringRefreshTime() * 1000,
            pendingIntent
        )
        QSLocationService.enqueueWork(context, intent)
    }
}
