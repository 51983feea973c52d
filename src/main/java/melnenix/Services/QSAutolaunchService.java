/*
 * Runs queued work that starts or stops an automatic test and monitoring session and holds the
 * service in the foreground with a notification. onCreate initializes the shared QOSI state and
 * the metrics manager, then creates a monitoring engine whose new session id is published through
 * QOSI, so later work items can start, send or stop that engine. onHandleWork first requires both
 * location permissions, then acts on the extras: the stop flag cancels the autolaunch alarm,
 * flushes monitoring and ends the service, while the launch flag sends pending data, may start the
 * test activity and monitoring, and posts a notification whose tap sends the stop flag back here.
 * enqueueWork is the entry point callers use to queue intents.
 */
package melnenix.Services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import melnenix.Monitoring.QSMonitoringProEngine;
import melnenix.QOSI;
import melnenix.Receivers.AlarmReceiverForAutolaunch;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.Utils.MyUtils;

public class QSAutolaunchService extends JobIntentService {
    final String TAG = "QSAutolaunchService";
    /**
     * Channel id passed to createNotificationChannel on API 26 and later before the autolaunch
     * notification is built.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "fr.sylevel.melnenix";
    public static final String NOTIFICATION_CHANNEL_NAME = "autolaunch service";

    /**
     * Extra key; when true the work item stops the session, and since it is checked before the
     * launch key, a bundle carrying both flags only stops.
     */
    public static final String SHOULD_STOP_AUTOLAUNCH_SERVICE = "shouldStopAutolaunchService";
    /**
     * Session id returned by monitorEngine.initialize() in onCreate and also stored in QOSI.
     */
    private long idMonitoringSession;

    QSSystemMetricsManager qsSystemMetricsManager = null;
    Resources res;
    QSMonitoringProEngine monitorEngine = null;

    public QSAutolaunchService() {
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved()");
    }

    /**
     * Failures of QOSI.init and of the metrics manager lookup are only printed, so creation goes
     * on and qsSystemMetricsManager may stay null.
     */
    @Override
    public void onCreate() {
        Context context = getApplicationContext();

        try {
            QOSI.init(context);
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        try {
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance(context);
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        // A new engine and session id are created each time the service instance is created,
        // before any work item is handled.
        monitorEngine = new QSMonitoringProEngine(context);
        idMonitoringSession = monitorEngine.initialize();

        QOSI.setMonitoringProSessionId(idMonitoringSession);
        super.onCreate();
        res = getResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Both fine and coarse location must be granted; otherwise the item ends after stopSelf
        // without posting a notification.
        if (!hasLocationPermissions()) {
            requestLocationPermissions();
            return;
        }

        Bundle datas = intent.getExtras();
        if (datas != null) {
            if (datas.getBoolean(SHOULD_STOP_AUTOLAUNCH_SERVICE)) {
                stopAutolaunchService(datas);
            } else if (datas.getBoolean("shouldLaunchAutolaunchService")) {
                launchAutolaunchService(datas);
            }
        } else {
            Log.d(TAG, "onStartCommand :datas = null");
            showDefaultNotification();
        }
    }

    private void stopAutolaunchService(Bundle datas) {
        Log.d(TAG, "========= SHOULD STOP AUTOLAUNCH");
        // alarm cancellation only removes an alarm whose PendingIntent matches this receiver
        // intent and request code, so both are rebuilt here.
        Intent intentstopAutolaunch = new Intent(getBaseContext(), AlarmReceiverForAutolaunch.class);
        PendingIntent senderstopAutolaunch = PendingIntent.getBroadcast(this, MyUtils.AUTOLAUNCH_REQUEST_CODE, intentstopAutolaunch, MyUtils.PENDING_INTENT_CREATE_FLAG | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManagerstopAutolaunch = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (alarmManagerstopAutolaunch != null && senderstopAutolaunch != null) {
            alarmManagerstopAutolaunch.cancel(senderstopAutolaunch);
        }

        // The engine is stopped and flushed only while QOSI reports monitoring as active;
        // clearMonitoringPro runs in every case.
        if (monitorEngine != null && QOSI.isMonitoringPro()) {
            monitorEngine.stop();
            monitorEngine.sendAll(false);
            QOSI.setMonitoringPro(false);
        }
        QOSI.clearMonitoringPro();

        Log.i(TAG, "Stop du Service");
        // false leaves the notification posted after the service leaves the foreground.
        stopForeground(false);
        stopSelf();
    }

    private void launchAutolaunchService(Bundle datas) {
        Log.d(TAG, "shouldLaunchAutolaunchService");

        // Pending monitoring data is sent before any new action; the argument is true only when
        // QOSI holds a positive distant session id.
        if (QOSI.isMonitoringPro()) {
            if (monitorEngine != null) {
                monitorEngine.send(QOSI.getDistantMonitoringProSessionId() > 0);
            } else Log.e(TAG, "cannot start monitoring because Monitoring manager is null");
        } else Log.e(TAG, "cannot send monitoring Logs because monitoring is not started");

        // The test screen is opened by action string; NEW_TASK is needed to start an activity from
        // a service. Absent times default to 0 and an absent scenario_id to -1.
        if (datas.getBoolean("shouldLaunchTest")) {
            Intent launchTestIntent = new Intent("fr.sylevel.framework.LAUNCH");
            launchTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchTestIntent.putExtra("killActivityWhenFinished", true);
            launchTestIntent.putExtra("fromAutolaunch", true);
            launchTestIntent.putExtra("exactTimeForTest", datas.getLong("exactTimeForTest", 0));
            launchTestIntent.putExtra("repeatingInterval", datas.getLong("repeatingInterval", 0));
            launchTestIntent.putExtra("scenario_id", datas.getLong("scenario_id", -1));
            if (datas.get("user_observations") != null)
                launchTestIntent.putExtra("user_observations", (String[]) datas.get("user_observations"));
            startActivity(launchTestIntent);
        }
        if (datas.getBoolean("withAlongMonitoring")) {

            // The QOSI flag guards against a second start and is set before the engine starts;
            // missing frequency or batch size extras read as 0.
            if (QOSI.isMonitoringPro()) { Log.w(TAG, "monitoring is already started !!"); }
            else if (monitorEngine != null) {
                QOSI.setMonitoringPro(true);
                monitorEngine.start(datas.getInt("monitoringFrequency"));
                monitorEngine.setBddBatchSize(datas.getInt("monitoringBatchSize"));
                HashMap<String, Object> map = new HashMap<>(3);
                // This reads the key "scenario_id" and narrows it to int; when it is absent the
                // value is -1. The observations travel as String[] and are read back as QSUserObservations.
                map.put("scenarioId", (int)datas.getLong("scenario_id", -1));
                map.put("user_observations", datas.get("user_observations") == null ? null : melnenix.TestModule.Model.QSUserObservations.deserialize(MyUtils.getTeamName(this), (String[]) datas.get("user_observations")));
                monitorEngine.updateProperties(map);
            } else {
                Log.e(TAG, "cannot start collecting data because Monitoring manager is null");
            }
        }

        // The notification is posted whether or not a test or monitoring was launched.
        showAutolaunchNotification(datas);
    }

    /**
     * Title and text depend on shouldLaunchTest and shouldLaunchMonitoring: for example test true
     * and monitoring false gives "autolaunch" with "click to stop autolaunch", and both false
     * gives "monitoring".
     */
    private void showAutolaunchNotification(Bundle datas) {
        String notif_title, notif_text;

        if (datas.getBoolean("shouldLaunchTest") && datas.getBoolean("shouldLaunchMonitoring")) {
            notif_title = "autolaunch and monitoring";
        } else if (datas.getBoolean("shouldLaunchTest")) {
            notif_title = "autolaunch";
        } else {
            notif_title = "monitoring";
        }

        if (datas.getBoolean("shouldLaunchTest") && datas.getBoolean("shouldLaunchMonitoring")) {
            notif_text = "click to stop autolaunch and monitoring";
        } else if (datas.getBoolean("shouldLaunchTest")) {
            notif_text = "click to stop autolaunch";
        } else {
            notif_text = "click to stop monitoring";
        }

        Intent stopIntent = new Intent(this, QSAutolaunchService.class);
        stopIntent.putExtra(SHOULD_STOP_AUTOLAUNCH_SERVICE, true);
        // Both notification methods use request code 0 with FLAG_UPDATE_CURRENT on the same
        // intent, so they share one PendingIntent.
        PendingIntent pIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        String channelId = "";
        // Notification channels exist only from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            channelId = createNotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME);


        Notification noti = new NotificationCompat.Builder(getBaseContext(), channelId)
                .setContentIntent(pIntent)
                .setContentTitle(notif_title)
                .setContentText(notif_text)
                .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notif_text))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .build();

        // FLAG_NO_CLEAR keeps a clear-all from removing it; id 1337 is shared with the default
        // notification, so either one replaces the other.
        noti.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1337, noti);
    }

    private void showDefaultNotification() {
        Intent stopIntent = new Intent(this, QSAutolaunchService.class);
        stopIntent.putExtra(SHOULD_STOP_AUTOLAUNCH_SERVICE, true);
        PendingIntent pIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Notification noti = new NotificationCompat.Builder(getBaseContext(), "default_channel")
                .setContentIntent(pIntent)
                .setContentTitle("monitoring")
                .setContentText("click to stop")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        noti.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1337, noti);
    }


    private boolean hasLocationPermissions() {
        // Check if the necessary location permissions are granted
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermissions() {
        // Permissions cannot be requested from a service, so the service stops instead.
        Log.e("QSAutolaunchService", "Location permissions are required for the autolaunch service.");

        stopSelf();
    }


    /**
     * The given id is returned even when the manager is null, so the caller always builds against
     * that id.
     */
    @TargetApi(26)
    private String createNotificationChannel(String channelId, String channelName) {
        // Check if the NotificationManager is not null
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for important notifications");
            mNotificationManager.createNotificationChannel(channel);
        } else {
            Log.e("NotificationChannel", "NotificationManager is null, cannot create notification channel.");
        }

        return channelId;
    }


    /**
     * Stops the engine, clears the monitoring flag, sends collected data and resets the QOSI
     * session id to -1.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "on Destroy");
        monitorEngine.stop();
        QOSI.setMonitoringPro(false);
        monitorEngine.send(false);
        QOSI.setMonitoringProSessionId(-1);
        super.onDestroy();
    }

    public long getIdMonitoringSession() {
        return idMonitoringSession;
    }

    /**
     * Fixed job id; JobIntentService expects the same id for every enqueue of this class.
     */
    public static final int JOB_ID = 10002;

    /**
     * Queued intents are handled one at a time on a background thread by onHandleWork.
     */
    public static void enqueueWork(Context ctx, Intent intent) {
        enqueueWork(ctx, QSAutolaunchService.class, JOB_ID, intent);
    }
}
