/*
 * Runs as queued background work that waits for one usable location fix, then records a single
 * timer-type monitoring sample and sends pending monitoring data. onCreate prepares the fused
 * provider callback, requests updates, installs the backend authenticator once per process, and
 * opens or reuses a monitoring session id through QOSI. onHandleWork either ends monitoring when
 * it has expired or starts tracking. Tracking connects a GoogleApiClient when Play services are
 * available; otherwise it falls back to the platform LocationManager on its own HandlerThread.
 * Both location paths share locationFixAttempt, dataHasAlreadyBeenCollected and
 * currentlyProcessingLocation. The first fix that qualifies on either path collects, stops updates
 * and calls stopSelf.
 */
package melnenix.Services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.JobIntentService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import melnenix.Monitoring.IQSMonitoringStatusListener;
import melnenix.Monitoring.QSMonitoringEngine;
import melnenix.Monitoring.QSMonitoringLogType;
import melnenix.QOSI;
import melnenix.Receivers.AlarmReceiverForStandAloneMonitoring;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.Utils.MyUtils;
import melnenix.Webservices.QSBackendAPIAuth;
import melnenix.Webservices.ServiceGenerator;

public class QSLocationService extends JobIntentService
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Job id passed to JobIntentService.enqueueWork at the bottom of this class; work enqueued for
     * this service has to keep using this same id.
     */
    public static final int JOB_ID = 10001;
    private static final String TAG = "LocationService";

    /**
     * Both intervals are in milliseconds and feed the LocationRequest: updates every 5 s, never
     * faster than every 1 s.
     */
    private static final int MINIMUM_REFRESHING_DELAY = 1000;
    private static final int REFRESHING_DELAY = 5000;
    /**
     * Accuracy radius in meters; a fix passes only when strictly below it, so 99.5 is accepted and
     * 100 is not.
     */
    private static final float ACCURACY_MINIMUM = 100f;
    // How many times we will try to have location with accuracy < ACCURACY_MINIMUM
    private static final int LOCATION_FIX_MAX_ATTEMPT = 5;

    /**
     * Set in onHandleWork so a second work item does not start tracking again; every location
     * callback clears it, whether or not the fix was accepted.
     */
    private boolean currentlyProcessingLocation = false;
    /**
     * Obtained in onCreate, either new or reused from QOSI; every collect call tags its sample
     * with it.
     */
    private long idMonitoringSession;
    private GoogleApiClient googleApiClient; // Location client
    private LocationRequest locationRequest; // Location info
    /**
     * Once true, both listener paths ignore further locations; reset in onCreate and
     * onStartCommand.
     */
    private boolean dataHasAlreadyBeenCollected = false;
    /**
     * Counts fixes delivered by either path; it goes back to 0 only after a collect.
     */
    private int locationFixAttempt = 0;
    private Context mContext;

    private FusedLocationProviderClient fusedLocationClient; // new Location client

    // new Location provider
    private LocationCallback locationCallback;
    /**
     * Supplies the Looper for the LocationManager fallback and is quit when that fallback removes
     * its updates.
     */
    private HandlerThread locationThread;
    private String defaultUploadWebsite;

    /**
     * Held as a field because it is registered with LocationManager and also called directly for
     * the passive-provider case.
     */
    android.location.LocationListener oldLocationListener;
    Resources res;
    QSSystemMetricsManager qsSystemMetricsManager = null;
    QSMonitoringEngine monitorEngine = null; // Monitoring engine
    IQSMonitoringStatusListener monitoringStatusListener = null;

    public QSLocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataHasAlreadyBeenCollected = false;
        mContext = getApplicationContext();
        // QOSI has to be initialized before the QOSI getters below; a failure is only printed and
        // onCreate carries on.
        try {
            QOSI.init(getApplicationContext());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        // Location provider new
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // initialize location callback
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    onLocationChanged(location);
                }
            }
        };

        // start location update, with the same request that onConnected builds
        locationRequest = LocationRequest.create().setInterval(REFRESHING_DELAY)
                .setFastestInterval(MINIMUM_REFRESHING_DELAY).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are requested here, before any work is handled, and arrive on the main looper;
        // if neither location permission is granted, nothing is requested.
        startLocationUpdates();

        // QOSI is initialized
        monitoringStatusListener = QOSI.getMonitoringStatusListener();
        // setting backend API Authenticator
        if (ServiceGenerator.authenticator == null) {
            Log.d(TAG, "setting authenticator");
            QSBackendAPIAuth authenticator = new QSBackendAPIAuth(QOSI.getApplicationKey(),
                    QOSI.getApplicationSecret(), QOSI.getApplicationContext());
            ServiceGenerator.authenticator = authenticator;
        }

        //Monitoring //////////////////////////////////////////
        try {
            // A failure here is printed and leaves qsSystemMetricsManager null.
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance(mContext);
        } catch (QSGenericException e) {
            e.printStackTrace();
        }
        monitorEngine = new QSMonitoringEngine(mContext);

        // A new session starts only when QOSI reports no ongoing monitoring; otherwise the stored
        // id is reused, so samples from successive runs share one session.
        if (!QOSI.isMonitoring()) {
            idMonitoringSession = monitorEngine.initialize();
            QOSI.setMonitoringSessionId(idMonitoringSession);
            Log.d(TAG, "creating new MonitoringSession");
        } else {
            Log.d(TAG, "MonitoringSession already existing");
            idMonitoringSession = QOSI.getMonitoringSessionId();
            monitorEngine.setCurrentSessionId(idMonitoringSession);
        }

        Log.d(TAG, "onCreate MonitoringService");
        res = getResources();
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start clears the collected flag so this start can collect once again.
        dataHasAlreadyBeenCollected = false;
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // On expiry the listener is notified, a preference marks the previous session to keep
        // showing, data is flushed, and the service and monitoring are stopped; no tracking
        // starts.
        if (monitoringIsExpired()) {

            // notify the user that monitoring has expired
            if (monitoringStatusListener != null) {
                monitoringStatusListener.onMonitoringExpired();
            } else {
                Log.e("QOSI", "cannot observe monitoring status because monitoringStatusListener is not defined . Use QOSI.setMonitoringStatusListener() first");
            }
            MyUtils.savePreference(mContext, "keepShowingPreviousMonitoringSession", true);
            // sendData runs before QOSI.stopMonitoring, so its branch follows the monitoring state
            // as it is at this moment.
            sendData();
            stopSelf();
            try {
                QOSI.stopMonitoring(QOSI.getApplicationContext());
            } catch (QSGenericException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "onStartCommand => monitoringIsExpired");
            return;
        }
        // Do work here, on the background thread.
        if (!currentlyProcessingLocation) {
            currentlyProcessingLocation = true;
            startTracking();

        }

    }

    private void startTracking() {
        Log.d(TAG, "startTracking");

        // Start a new Google Location tracking
        int resultCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);

        // Only a SUCCESS result uses GoogleApiClient; any other availability code goes to the
        // LocationManager fallback.
        if (resultCode == ConnectionResult.SUCCESS) {
            // The outcome of connect() arrives later in onConnected or onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }

        } else {
            Log.e(TAG, "unable to connect to google play services. Will try with old android location Manager");
            doItWithOldAndroidLocationManager();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {


        // A null location, or any location after a collect, changes nothing except clearing
        // currentlyProcessingLocation below.
        if (location != null && !dataHasAlreadyBeenCollected) {
            Log.i(TAG, "position: " + location.getLatitude() + ", " + location.getLongitude() + " accuracy: " + location.getAccuracy());
            locationFixAttempt++;
            // Example: fixes with accuracies of 150, 140, 130, 120 and 110 m raise the attempt
            // count from 1 to 4 without collecting; the fifth reaches 5 and is accepted despite
            // 110 m. A 40 m fix on attempt 1 is accepted at once.
            if (location.getAccuracy() < ACCURACY_MINIMUM || locationFixAttempt >= LOCATION_FIX_MAX_ATTEMPT) {
                // maximum 1 collect for this service
                dataHasAlreadyBeenCollected = true;
                // Fused updates are removed and the client is disconnected before collecting, so
                // no further fixes reach this method.
                stopLocationUpdates();

                Log.i(TAG, "will collect with idMonitoringSession = " + idMonitoringSession);
                // The Location object is not passed on; collect gets only the current time, the
                // session id, null and the timer log type.
                monitorEngine.collect(System.currentTimeMillis(), idMonitoringSession, null, QSMonitoringLogType.timer);
                sendData();
                locationFixAttempt = 0;
                // Ends this service instance after its single collect.
                stopSelf();

            }
        }

        currentlyProcessingLocation = false;
    }



    private void cancelMonitoring() {
        QOSI.reinitializeMonitoring();
    }

    /**
     * AlarmManager.cancel matches by request code and an intent equal under filterEquals, so this
     * rebuilds a broadcast for the same receiver class with MyUtils.MONITORING_REQUEST_CODE.
     */
    private void cancelAlarmManager() {

        Log.d(TAG, "cancelAlarmManager from service");

        // When the Monitoring is stopped, we remove next periodic alarm
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent LocationTrackerIntent = new Intent(mContext, AlarmReceiverForStandAloneMonitoring.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, MyUtils.MONITORING_REQUEST_CODE, LocationTrackerIntent, MyUtils.PENDING_INTENT_CANCEL_FLAG);
        alarmManager.cancel(pendingIntent);


    }

    private boolean monitoringIsExpired() {
        return QOSI.isMonitoringExpired();
    }

    /**
     * Works even when googleApiClient was never built; in that case only the fused callback is
     * removed.
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
            Log.d(TAG, "stopLocationUpdates");
        }
    }

    /**
     * While monitoring is active, only the current data is sent; once monitoring has stopped,
     * everything remaining is sent through sendAll(true).
     */
    public void sendData() {

        if (QOSI.isMonitoring()) {
            if (monitorEngine != null) {
                // The flag is true only when QOSI holds a stand-alone distant session id greater
                // than 0.
                monitorEngine.send(QOSI.getStandAloneDistantMonitoringSessionId() > 0);
            } else
                Log.e(TAG, "cannot start monitoring because Monitoring manager is null");

        } else {
            if (monitorEngine != null) {
                // send all remaining datas and kill the monitoring
                monitorEngine.sendAll(true);
            } else
                Log.e(TAG, "cannot send all remaining monitoring datas because Monitoring manager is null");

        }


    }


    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(Bundle bundle) {

        Log.d(TAG, "onConnected");

        // The request is built again here, once the client has connected. It asks for high accuracy at
        // the intervals defined above.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(REFRESHING_DELAY);
        locationRequest.setFastestInterval(MINIMUM_REFRESHING_DELAY);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Without permission it logs and returns; otherwise it registers the same callback as
        // onCreate, this time with a null looper argument.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, " error : ACCESS_FINE_LOCATION permission is not granted, aborting monitoring service");
            return;
        }
        // register location updates through the fused location provider
        fusedLocationClient
                .requestLocationUpdates(locationRequest,
                        locationCallback,
                        null
                );

    }

    // GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // A failed connection ends the run without any collect.
        Log.e(TAG, "onConnectionFailed");
        stopLocationUpdates();
        stopSelf();
    }

    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged; updates are not requested again here.
        Log.e(TAG, "GoogleApiClient connection has been suspend");
    }


    /**
     * Convenience method for enqueuing work in to this service.
     */
    static public void enqueueWork(Context ctx, Intent intent) {
        // Binds the shared JOB_ID to this class so callers need only a context and an intent.
        enqueueWork(ctx, QSLocationService.class, JOB_ID, intent);
    }


    private void doItWithOldAndroidLocationManager() {
        Log.d(TAG, ">>>>>>>> doItWithOldAndroidLocationManager");
        // start the manager from here and stop it when needed
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Applies the same accuracy and attempt rules as onLocationChanged, sharing its counters
        // and flags with the fused path.
        oldLocationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null && !dataHasAlreadyBeenCollected) {
                    Log.i(TAG, "position from old android location manager: " + location.getLatitude() + ", " + location.getLongitude() + " accuracy: " + location.getAccuracy());
                    locationFixAttempt++;
                    if (location.getAccuracy() < ACCURACY_MINIMUM || locationFixAttempt >= LOCATION_FIX_MAX_ATTEMPT) {
                        // maximum 1 collect for this service
                        dataHasAlreadyBeenCollected = true;
                        // remove location update from location manager
                        stopOldLocationUpdates();
                        Log.i(TAG, "will collect with idMonitoringSession = " + idMonitoringSession);

                        monitorEngine.collect(System.currentTimeMillis(), idMonitoringSession, null, QSMonitoringLogType.timer);

                        sendData();
                        locationFixAttempt = 0;
                        // Stops the service after the single collect from the fallback path.
                        stopSelf();
                    }
                }
                // Cleared on every callback, accepted or not, just as in the fused path.
                currentlyProcessingLocation = false;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            // Removes this listener and quits the HandlerThread; quitSafely lets messages already
            // due run first.
            private void stopOldLocationUpdates() {
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
                if (locationThread != null) {
                    locationThread.quitSafely();
                }
            }

        };


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        {// request the location updates on a Thread with a Looper
            if (locationManager != null) {
                // LocationManager delivers callbacks through a Looper, and the new HandlerThread
                // provides one for this listener.
                locationThread = new HandlerThread("location thread");
                locationThread.start();
                // A minimum time of 0 and a minimum distance of 0 ask for every update the
                // provider produces.
                locationManager.requestLocationUpdates(getBestProvider(locationManager), 0, 0, oldLocationListener, locationThread.getLooper());
                // The passive provider is chosen only when neither the network nor the GPS
                // provider is listed.
                if (getBestProvider(locationManager).matches(LocationManager.PASSIVE_PROVIDER)) {
                    Log.e(TAG, "no active locationManager, will use mock location");
                    // only the passive provider is available, feed a mock location to the listener
                    Location location = new Location("dumpyprovider");
                    location.setLatitude(47.2);
                    location.setLongitude(-1.4);
                    oldLocationListener.onLocationChanged(location);
                }

            } else
                Log.e(TAG, "locationManager is null, unable to request location updates");

        }


    }


    /**
     * Prefers the network provider, then GPS, otherwise passive; it checks presence in
     * getAllProviders, not whether a provider is enabled.
     */
    private String getBestProvider(LocationManager locationManager) {
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            return LocationManager.NETWORK_PROVIDER;

        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            return LocationManager.GPS_PROVIDER;

        return LocationManager.PASSIVE_PROVIDER;
    }


}
