package melnenix.Services

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.util.Log
import android.view.ViewGroup

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.util.HashMap

import qosi.fr.melnenix.R

import melnenix.QOSI
import melnenix.Receivers.AlarmReceiverForBackgroundTest
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Utils.MyUtils
import melnenix.Webservices.Managers.QSScenarioManager

class QSBackgroundTestForegroundService : Service(), QSScenarioRunnerDelegate {
    override fun getActivityContext(): Context {
        return this
    }

    override fun beforeTest(
        runner: QSScenarioRunner,
        completionHandler: ICompletionHandler<QSUserObservations>
    ) {
        Log.d("BTService", "beforeTest")
    }

    override fun testDidStart(action: QSAction, runner: QSScenarioRunner) {
        Log.d("BTService", "testDidStart")
    }

    override fun testDidFailToStart(action: QSAction, runner: QSScenarioRunner) {
        Log.d("BTService", "testDidFailToStart")
    }

    override fun testDidUpdate(
        testCompletion: Float,
        globalCompletion: Float,
        runner: QSScenarioRunner
    ) {
    }

    override fun testDidUpdate(
        metrics: QSTestInstantMetrics?,
        action: QSAction,
        runner: QSScenarioRunner
    ) {
    }

    override fun testDidFinishMeasuring(action: QSAction, runner: QSScenarioRunner) {
        Log.d("BTService", "testDidFinishMeasuring")
    }

    override fun testDidFinish(
        status: QSTestStatus,
        action: QSAction,
        metrics: QSTestMetrics,
        runner: QSScenarioRunner
    ) {
        Log.d("BTService", "testDidFinish")
    }

    override fun runner(runner: QSScenarioRunner, remainingDuration: Long) {
    }

    override fun scriptDidFinish(runner: QSScenarioRunner) {
        Log.d("BTService", "scriptDidFinish")
    }

    override fun embeddingLayoutFor(action: QSAction, runner: QSScenarioRunner): ViewGroup? {
        Log.d("BTService", "embeddingLayoutFor")
        return null
    }

    override fun testWillInitialize(action: QSAction?, runner: QSScenarioRunner) {
        Log.d("BTService", "testWillInitialize")
    }

    override fun cycleWillStart(runner: QSScenarioRunner) {
        Log.d("BTService", "cycleWillStart")
    }

    val TAG = "BGTestService"

    var handlerThread: HandlerThread? = null
    var that: QSBackgroundTestForegroundService? = null
    var qsScenarioRunner: QSScenarioRunner? = null

    override fun onCreate() {
        super.onCreate()
        that = this
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        var datas = intent.extras
        if (datas != null) {
            val now: Long = System.currentTimeMillis()
            val endingTime: Long =  datas.getLong("background_test_ending_time", 0)
            if (datas.getBoolean("background_test_should_stop_service") || (endingTime != 0L && now > endingTime)) {
                Log.d(TAG, "========= SHOULD STOP BACKGROUNDTEST SERVICE")
                val intentBroadcastPendingStop = Intent(baseContext, AlarmReceiverForBackgroundTest::class.java)
                var senderStop = PendingIntent.getBroadcast(
                        this,
                        MyUtils.BACKGROUNDTESTING_REQUEST_CODE,
                        intentBroadcastPendingStop, MyUtils.PENDING_INTENT_CREATE_FLAG)
                val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(senderStop)
                Log.i(TAG, "Stop du Service Background Test")
                stopForeground(true)
                stopSelf()
            } else if (datas.getBoolean("background_test_should_launch_service")) {
                Log.d(TAG, "shouldLaunchBackgroundTestService")
                val input = intent.getStringExtra("inputExtra")

                createNotificationChannel()

                // Ajoutez une PendingIntent pour arrêter le service
                val intentStop = Intent(this, QSBackgroundTestForegroundService::class.java).apply {
                    putExtra("background_test_should_stop_service", true)
                }

                val pendingStopIntent = PendingIntent.getService(this, 1, intentStop, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)

                val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.background_testing_notif_message))
                    .setContentText(input)
                    .setSmallIcon(getNotifIcon())
                    .setContentIntent(pendingStopIntent) // Ajout de PendingIntent de l'intention de l'arrêt
                    .setPriority(NotificationCompat.PRIORITY_LOW) // Priorité basse
                    .build()

                // Démarrer le service au premier plan avec le type localisation si les permissions le permettent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val hasForegroundLocationPermission = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.FOREGROUND_SERVICE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

                    val hasLocationAccess = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED

                    if (hasForegroundLocationPermission && hasLocationAccess) {
                        startForeground(
                            QOSI.BACKGROUND_TEST_NOTIF_ID, notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                        )
                    } else {
                        Log.w(TAG, "Missing location permissions, starting service without LOCATION type")
                        startForeground(QOSI.BACKGROUND_TEST_NOTIF_ID, notification)
                    }
                } else {
                    startForeground(
                        QOSI.BACKGROUND_TEST_NOTIF_ID, notification
                    )
                }
                val idScenario: Long = datas.getLong("scenario_id")
                val launchingOptions = HashMap<String, Any>()
                launchingOptions["background_mode"] = true
                if (datas.containsKey("background_test_ending_time")) {
                    launchingOptions["background_test_ending_time"] = datas.getLong("background_test_ending_time")
                }
                var scenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(idScenario)

                if(scenario != null){
                    val thread = HandlerThread("backgroundTestingThread")
                    thread.start()
                    qsScenarioRunner = QSScenarioRunner(scenario, null, that!!, Handler(thread.looper))
                    qsScenarioRunner?.start(launchingOptions)
                    handlerThread = thread
                }
            }
        }
        return START_NOT_STICKY
    }

    private fun getNotifIcon(): Int {
        val iconName = "drawable/" + "background_test_notification_icon"
        val resourceId = resources.getIdentifier(iconName, null, packageName)
        if(resourceId > 0){
            return resourceId
        }
        return android.R.drawable.ic_dialog_alert
    }

    override fun onDestroy() {
        handlerThread?.quit()
        qsScenarioRunner?.stop()
        super.onDestroy()
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager.createNotificationChannel(serviceChannel)
        }
    }

    companion object {
        val CHANNEL_ID = "ForegroundServiceChannel"
    }
}
