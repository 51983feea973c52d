package melnenix.Receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import melnenix.Services.QSAutolaunchService
import melnenix.Utils.MyUtils

/**
 * The autolaunch alarm set by QSScenarioRunner (request code 100): it asks QSAutolaunchService to
 * launch the scenario at "exactTimeForTest" (and to start monitoring when "withAlongMonitoring"),
 * then sets itself again for the next launch, "repeatingInterval" ms later. QSAutolaunchService's
 * stop cancels the alarm.
 */
class AlarmReceiverForAutolaunch : BroadcastReceiver() {
    private val DEBUG_TAG = "AlarmRcvForAutolaunch"

    override fun onReceive(context: Context, intent: Intent) {
        val now = System.currentTimeMillis()
        val repeatingInterval = intent.getIntExtra("repeatingInterval", 0)
        val exactTimeForTest = intent.getLongExtra("exactTimeForTest", now)
        val withAlongMonitoring = intent.getBooleanExtra("withAlongMonitoring", false)
        Log.d(DEBUG_TAG, "launch at $exactTimeForTest, next one $repeatingInterval ms later")

        val serviceIntent = Intent(context, QSAutolaunchService::class.java).apply {
            putExtra("shouldLaunchAutolaunchService", true)
            putExtra("shouldLaunchTest", true)
            putExtra("shouldLaunchMonitoring", withAlongMonitoring)
            putExtra("withAlongMonitoring", withAlongMonitoring)
            putExtra("exactTimeForTest", exactTimeForTest)
            putExtra("repeatingInterval", repeatingInterval.toLong())
            putExtra("scenario_id", intent.getLongExtra("scenario_id", -1))
            intent.getStringArrayExtra("user_observations")?.let { putExtra("user_observations", it) }
            if (withAlongMonitoring) {
                putExtra("monitoringFrequency", intent.getIntExtra("monitoringFrequency", 0))
                putExtra("monitoringBatchSize", intent.getIntExtra("monitoringBatchSize", 0))
            }
        }
        QSAutolaunchService.enqueueWork(context, serviceIntent)

        if (repeatingInterval > 0) {
            scheduleNext(context, intent, now + repeatingInterval, exactTimeForTest + repeatingInterval)
        }
    }

    /**
     * Same extras, the next test time, and the same request code and flags as the runner's alarm,
     * so that QSAutolaunchService's cancel finds it.
     */
    private fun scheduleNext(context: Context, received: Intent, alarmTime: Long, nextExactTimeForTest: Long) {
        val next = Intent(context, AlarmReceiverForAutolaunch::class.java).apply {
            received.extras?.let { putExtras(it) }
            putExtra("initialTime", System.currentTimeMillis())
            putExtra("exactTimeForTest", nextExactTimeForTest)
        }
        val pendingIntent = PendingIntent.getBroadcast(context, MyUtils.AUTOLAUNCH_REQUEST_CODE, next, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
    }
}
