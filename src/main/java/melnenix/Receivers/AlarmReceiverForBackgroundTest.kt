package melnenix.Receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.content.ContextCompat

import melnenix.QOSI
import melnenix.Services.QSBackgroundTestForegroundService
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Utils.MyUtils

class AlarmReceiverForBackgroundTest : BroadcastReceiver() {
    private val DEBUG_TAG = "AlarmRcvForBT"
    override fun onReceive(context: Context, intent: Intent) {
        val scenarioId: Long = intent.getLongExtra("scenario_id", -1)
        var user_observations: QSUserObservations? = null
        if (intent.getSerializableExtra("user_observations") != null) {
            user_observations = QSUserObservations.deserialize(
                MyUtils.getTeamName(context),
                intent.getSerializableExtra("user_observations") as Array<String>
            )
        }
        //Creating a new intent for the foregroundService
        val intentForService = Intent(context, QSBackgroundTestForegroundService::class.java)

        //Launching service with the parameters given within this intent
        intentForService.putExtra(
            "background_test_should_launch_service",
            true
        )

        //Still putting the ending time into our new intent which will be passed to the foreground service
        intentForService.putExtra(
            "background_test_ending_time",
            intent.getLongExtra("background_test_ending_time", 0)
        )
        intentForService.putExtra("scenario_id", scenarioId)

        val exactTimeForTest = intent.getLongExtra("exactTimeForTest", 60 * 1000L)// 1 minute par défaut
        intentForService.putExtra("exactTimeForTest",exactTimeForTest)
        if (user_observations != null) {
            intentForService.putExtra("user_observations", user_observations.serialize())
        }
        val repeatingInterval = intent.getLongExtra("repeatingInterval", AlarmManager.INTERVAL_HOUR / 2)
        //Calling again the scheduler to reset a new alarm with the same parameters
        scheduleAlarm(context, intent.getLongExtra("background_test_ending_time", 0),
            repeatingInterval, scenarioId, user_observations)
        if (QOSI.isScenarioRunning()) {
            Log.d(DEBUG_TAG, "Scenario already running, skipping Service start")
            return
        }

        //Launching the service
        ContextCompat.startForegroundService(context, intentForService)
    }

    /**
     * Scheduler function, will program in the future a new alarm
     * @param context Context passed to access alarmManager
     * @param _endingTime Long ending time in ms (absolute time), used by the broadcast to know when testing should stop
     * @param _repeatingInterval Long value, representing duration between 2 launches
     * @param scenarioId id of the scenario to run
     * @param userObservations observations passed on to the next launch, if any
     */
    internal fun scheduleAlarm(context: Context,
                      _endingTime: Long,
                      _repeatingInterval: Long,
                      scenarioId: Long,
                      userObservations: QSUserObservations?) {
        Log.d(DEBUG_TAG, "<<<<<<<< inside scheduleAlarm() >>>>>>>>>>>")
        //Current timestamp
        val timeInMillis = System.currentTimeMillis()

        //Instantiating an intent pointing to this broadcast for us to schedule this work
        val intent = Intent(context, AlarmReceiverForBackgroundTest::class.java).apply {
            putExtra("background_test_ending_time", _endingTime)
            putExtra("repeatingInterval", _repeatingInterval)
            putExtra("scenario_id", scenarioId)
            if (userObservations != null) {
                putExtra("user_observations", userObservations.serialize())
            }
        }

        //Creating a pendingIntent out of our repeatIntent that will trigger this broadcast again after the repeating interval
        val pendingReschedule: PendingIntent = PendingIntent.getBroadcast(
            context,
            MyUtils.BACKGROUNDTESTING_REQUEST_CODE, intent, MyUtils.PENDING_INTENT_CANCEL_FLAG
        )
        //Finally scheduling our alarm thanks to the pendingIntent
        //Getting the alarm manager to be able to perform task in background when application is in background
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        //Setting a simple alarm clock that will trigger again a scheduling calling this broadcast if needed
        alarmMgr.setAlarmClock(
            AlarmManager.AlarmClockInfo(
                timeInMillis + _repeatingInterval,
                pendingReschedule
            ), pendingReschedule)
    }
}
