/*
 * Tracks the phone's cellular state and republishes it to java.util.Observer instances as one
 * shared QSCellularData and QSTelephonyStateData pair. The constructor takes a first snapshot
 * through init, and callers then attach a PhoneStateListener and a carrier-aggregation broadcast
 * receiver. Those callbacks recompute the network technology and NR state, write the results into
 * the shared data objects and notify observers through setObjectChanged. The technology is read
 * from the platform, then LTE is refined to NR NSA or LTE+ using service-state text and the
 * carrier-aggregation flag. mTelephonyManager, currentSubId and tec are shared mutable state:
 * registration rebinds the manager to the chosen subscription, and both listeners overwrite tec.
 */
package melnenix.SystemMetrics.Managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.stream.Collectors;

import melnenix.SystemMetrics.Interfaces.IObservableProtocole;
import melnenix.SystemMetrics.Job.NRState;
import melnenix.SystemMetrics.Job.QSCellInfoType;
import melnenix.SystemMetrics.Job.QSCellInfos;
import melnenix.SystemMetrics.Job.QSCellularData;
import melnenix.SystemMetrics.Job.QSCellularSignalStrength;
import melnenix.SystemMetrics.Job.QSTelephonyStateData;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Interfaces.IQSEventListener;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.QSDuplexMode;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.TestModule.Model.QSOverrideNetworkType;
import melnenix.Utils.MyUtils;

/**
 * Observers receive whatever is passed to setObjectChanged: a MyUtils tag constant, a
 * CellLocation, a ServiceState, the int data connection state, or an Object array holding
 * SIM_CARD_CHANGED and the new subscription id.
 */
@SuppressLint("LongLogTag")
public class QSCellularManager extends Observable implements IObservableProtocole {


    /**
     * Used for system services, permission checks, receiver registration and the main executor of
     * cell info requests.
     */
    Context mContext;


    static final String TAG = "QSCellularManager";
    /**
     * Rebound by registerPhoneStateListener to a manager for currentSubId, so every later query in
     * this class reads that subscription.
     */
    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;
    private QSTelephonyStateData qsTelephonyStateData;
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * Set true once a registration attempt finishes, even when it stops early for lack of the fine
     * location permission; cleared by an exception or by unregistering.
     */
    private boolean isPhoneStateListenerRegistered = false;
    /**
     * True only while the registration runnable is running, so a second register call made
     * meanwhile is skipped rather than run twice.
     */
    private boolean isPhoneStateListenerRegistering = false;
    private boolean isCAListenerRegistered = false;


    private CarrierAggregationBroadcastReceiver myCarrierAggregationListener = null;


    private SubscriptionManager mSubscriptionManager = null;
    /**
     * Holds -1 until the constructor reads the default data subscription;
     * registerPhoneStateListener(int) compares against it to skip unchanged ids.
     */
    private int currentSubId = -1;
    /**
     * Last list handed to onCellInfoChanged, stored as is even when null or empty.
     */
    List<CellInfo> savedAllCellInfo = new ArrayList<>(0);
    List<CellInfo> savedAllCellInfo2 = new ArrayList<>(0);

    Timer requestCellInfoTimer = null;

    /**
     * Previous raw SignalStrength, kept so the next change on API 29+ can be compared field by
     * field in the log.
     */
    private SignalStrength savedSignalStrength = null;

    /**
     * Optional; when null, traced events go to the error log instead.
     */
    private IQSEventListener eventListener = null;

    public IQSEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(IQSEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Returns true only when a listener was actually set and has now been cleared.
     */
    public boolean removeEventListener() {
        if (this.eventListener == null) {
            return false;
        } else {
            this.eventListener = null;
            return true;
        }
    }

    /**
     * One mutable instance for the manager's lifetime; the getter hands out this same object, so
     * holders see later updates.
     */
    QSCellularData qsCellularData;

    /**
     * The system services must be fetched before init, because init queries them at once. No
     * listener is attached here; callers start updates with addPhoneStateListener and
     * addCarrierAggregationListener.
     */
    public QSCellularManager(Context context) {

        this.mContext = context;

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        currentSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        qsTelephonyStateData = new QSTelephonyStateData();
        qsCellularData = new QSCellularData();
        init();


    }

    public void addPhoneStateListener() {

        registerPhoneStateListener();

    }

    public void addCarrierAggregationListener() {

        registerCarrierAggregationListener();
    }

//////////// REGISTRATION  ///////////////


    private void registerCarrierAggregationListener() {
        // Any earlier receiver is detached before a new one replaces it, so repeated calls leave
        // only one receiver registered.
        if (isCAListenerRegistered == true) {
            unregisterCAListener();
        }
        // If the receiver was already unregistered, Context.unregisterReceiver throws
        // IllegalArgumentException, which is caught and printed here.
        if (myCarrierAggregationListener != null) {
            try {
                mContext.unregisterReceiver(myCarrierAggregationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // A fresh receiver object per registration; the old one is dropped after being detached
        // above.
        myCarrierAggregationListener = new CarrierAggregationBroadcastReceiver();
        IntentFilter filterIntent = new IntentFilter();

        // The receiver reads a boolean extra named "caindicator" or "4G+" from any of these three
        // actions.
        filterIntent.addAction("com.sec.android.LTE_WIDEBAND_INFO"); // samsung
        filterIntent.addAction("com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR"); // LG
        filterIntent.addAction("com.sec.android.LTE_CA_PARAMETER");


        // From API 33 the receiver is registered with an explicit export flag.
        // RECEIVER_EXPORTED lets the vendors' system packages reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(myCarrierAggregationListener, filterIntent, Context.RECEIVER_EXPORTED);

        } else {
            mContext.registerReceiver(myCarrierAggregationListener, filterIntent);
        }

    }


    public void removeCarrierAggregationListener() {
        unregisterCAListener();
    }

    public void removePhoneStateListener() {
        unregisterPhoneStateListener();
    }


    private void registerPhoneStateListener() {
        // Each run builds a new listener, so the object detached by unregistering is the previous
        // one and callbacks never reach two listeners at once.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                myPhoneStateListener = new MyPhoneStateListener();
                // Below API 29 the listener's hidden subscription field is set by reflection so
                // its callbacks follow currentSubId.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    setListeningSimCard(myPhoneStateListener);
                }
                try {
                    // Replaces the shared manager, so reads in setDataNetworkType, setNrState and
                    // the callbacks all go to this subscription from now on.
                    mTelephonyManager = mTelephonyManager.createForSubscriptionId(currentSubId);


                    // Event masks differ by API: above 29 display-info changes are added, and at
                    // 29 and above active-data-subscription changes are added; below 29 neither is
                    // requested.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                | PhoneStateListener.LISTEN_CELL_LOCATION
                                | PhoneStateListener.LISTEN_DATA_ACTIVITY
                                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                                | PhoneStateListener.LISTEN_SERVICE_STATE
                                | PhoneStateListener.LISTEN_CALL_STATE
                                | PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE
                                | PhoneStateListener.LISTEN_CELL_INFO
                                | PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
                        );

                    else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    ) {

                        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                | PhoneStateListener.LISTEN_CELL_LOCATION
                                | PhoneStateListener.LISTEN_DATA_ACTIVITY
                                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                                | PhoneStateListener.LISTEN_SERVICE_STATE
                                | PhoneStateListener.LISTEN_CALL_STATE
                                | PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE
                                | PhoneStateListener.LISTEN_CELL_INFO
                        );

                    } else {

                        mTelephonyManager.listen(myPhoneStateListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                        | PhoneStateListener.LISTEN_CELL_LOCATION
                                        | PhoneStateListener.LISTEN_DATA_ACTIVITY
                                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                                        | PhoneStateListener.LISTEN_SERVICE_STATE
                                        | PhoneStateListener.LISTEN_CALL_STATE
                                        | PhoneStateListener.LISTEN_CELL_INFO
                        );
                    }


                    // From API 29 cell infos arrive asynchronously and need ACCESS_FINE_LOCATION.
                    // Without it, this returns with the listener registered but no cell infos
                    // requested. Below 29 they are read synchronously.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Log.e(TAG, "ERROR : cannot get CellInfos because Manifest.permission.ACCESS_FINE_LOCATION is not granted");
                            isPhoneStateListenerRegistered = true;
                            isPhoneStateListenerRegistering = false;
                            return;
                        }

                        // On API 29+ cell infos come asynchronously through onCellInfoChanged and
                        // the update request rather than being read here.
                        requestCellInfosUpdate(mTelephonyManager);


                    } else {
                        // Below API 29 the cell list is read synchronously and stored right away.
                        qsCellularData.setCellInfos(new QSCellInfos(mTelephonyManager.getAllCellInfo()));

                    }

                    // Asks for a fresh cell location, which comes back through
                    // onCellLocationChanged.
                    CellLocation.requestLocationUpdate();
                    isPhoneStateListenerRegistered = true;
                    isPhoneStateListenerRegistering = false;
                } catch (Exception e) {

                    // Any failure, such as a missing permission, clears both flags so the next
                    // register call can try again from scratch.
                    isPhoneStateListenerRegistered = false;
                    isPhoneStateListenerRegistering = false;
                }
            }

        };

        // When already registered, the old listener is detached first and the runnable is passed
        // in as the callback, so re-registration always rebuilds the listener.
        if (isPhoneStateListenerRegistered) {
            Log.d("QSCellularMgr", "===========isPhoneStateListenerRegistered was true, going to unregister ============");
            unregisterPhoneStateListener(myRunnable);
        } else {
            // Only the first caller during a registration runs the runnable; the flag is reset
            // inside the runnable on every exit path.
            if (!isPhoneStateListenerRegistering) {
                Log.d("QSCellularMgr", "===========isPhoneStateListenerRegistering was false, ok going to register ============");

                isPhoneStateListenerRegistering = true;
                myRunnable.run();
            } else {
                Log.d("QSCellularMgr", "===========already registering PhoneStateListener ============");
            }

        }


    }

//////////// UN REGISTRATION  ///////////////


    private void unregisterPhoneStateListener(Runnable callback) {
        if (requestCellInfoTimer != null) requestCellInfoTimer.cancel();
        if (myPhoneStateListener != null) {
            try {
                // LISTEN_NONE removes every event of this listener; a failure is only printed, and
                // the flags are cleared anyway.
                mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isPhoneStateListenerRegistered = false;
            isPhoneStateListenerRegistering = false;
        } else {
            isPhoneStateListenerRegistered = false;
            isPhoneStateListenerRegistering = false;
        }
        // Runs after the flags are cleared, whether or not the detach succeeded, so the runnable
        // starts from an unregistered state.
        callback.run();
    }

    private void unregisterPhoneStateListener() {
        if (requestCellInfoTimer != null) requestCellInfoTimer.cancel();
        if (myPhoneStateListener != null) {
            try {
                mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPhoneStateListenerRegistered = false;
            isPhoneStateListenerRegistering = false;
        } else {
            isPhoneStateListenerRegistered = false;

            isPhoneStateListenerRegistering = false;

        }
        // Also detaches the display-info listener made by setDataNetworkType and nulls it, so the
        // next setDataNetworkType call creates a new one.
        if (customPhoneStateListener != null) {
            try {
                mTelephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        customPhoneStateListener = null;
    }

    /**
     * The flag is cleared only when unregisterReceiver succeeds or no receiver exists; a failed
     * unregister leaves it unchanged.
     */
    private void unregisterCAListener() {
        if (myCarrierAggregationListener != null) {
            try {
                mContext.unregisterReceiver(myCarrierAggregationListener);
                isCAListenerRegistered = false;
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            isCAListenerRegistered = false;
        }

    }


    /**
     * Called from the constructor, onCallStateChanged and onActiveDataSubscriptionIdChanged; it
     * refreshes telephony state before the technology and NR state.
     */
    private void init() {

        mNetworkInfo = getCurrentActiveNetworkInfo();

        /**
         * Get updated TelephonyState item
         */
        setTelephonyStateEntities();

        /**
         * Get updated Cellular item
         */

        setCellularEntities();


    }


    /**
     * A no-op for the current id. Example: current id 1 and a call with 2 sets currentSubId to 2,
     * then re-registration detaches the old listener and attaches a new one to a manager bound to
     * subscription 2.
     */
    public void registerPhoneStateListener(int subId) {
        Log.d("CellularMgr", ">>> registerPhoneStateListener " + subId);
        if (subId == currentSubId) {
            Log.d("CellularMgr", "nothing to do because subId didnt change");
            return;
        }
        currentSubId = subId;

        registerPhoneStateListener();

    }


    /**
     * Writes the private mSubId field of PhoneStateListener; if the field is missing or
     * inaccessible, the error is printed and the listener keeps its default subscription.
     */
    private void setListeningSimCard(MyPhoneStateListener mPSL) {
        Log.d("CellularMgr", ">>> setListeningSimCard <<<");
        try {
            Field field = PhoneStateListener.class.getDeclaredField("mSubId");
            field.setAccessible(true);
            field.set(mPSL, currentSubId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each setter catches its own failure and stores QSGenericError.catchedError, so one failing
     * query does not stop the others.
     */
    private void setTelephonyStateEntities() {
        setTelephonyManagerInfo();
        setTelephonyManagerCallState();
        setTelephonyManagerDataActivity();
        setTeleponyManagerDataState();
        setPhoneType();
    }

    private void setPhoneType() {
        qsCellularData.setPhoneType(mTelephonyManager.getPhoneType());
    }

    /**
     * Recomputes technology and NR state, then returns this so the call can be chained with a
     * getter.
     */
    public QSCellularManager refreshCellularEntities() {

        setCellularEntities();
        return this;
    }


    /**
     * Technology first, then NR state; both read through the current mTelephonyManager.
     */
    private void setCellularEntities() {

        setDataNetworkType();
        setNrState();
    }


    /**
     * Looks up getServiceState on the manager's exact runtime class and returns the result's
     * toString. Any failure, including a null ServiceState, returns null.
     */
    private static String getServiceStateByReflection(TelephonyManager telephonyManager) {
        try {
            Class c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getServiceState");
            Object serviceState = m.invoke(telephonyManager);
            return serviceState.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }


    /**
     * True when any one marker is present. Example: text with "EnDc=true" and "5G Allocated=true"
     * is true; text with only "EnDc=true" is false; null is false.
     */
    public static boolean isNRConnected(String serviceState) {
        if (serviceState == null) return false;
        boolean is5gActive = serviceState.contains("nrState=CONNECTED") ||
                serviceState.contains("nsaState=5") ||
                (serviceState.contains("EnDc=true") && serviceState.contains("5G Allocated=true"));
        return is5gActive;
    }


    /**
     * Same markers as the String overload, but read through reflection. A RuntimeException or
     * Error thrown inside getServiceState is rethrown to the caller, another cause is wrapped, and
     * any lookup failure returns false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNRConnected(TelephonyManager telephonyManager) {
        try {
            Class c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getServiceState");
            Object serviceState = m.invoke(telephonyManager);
            String strState = serviceState.toString();

            boolean is5gActive = strState.contains("nrState=CONNECTED") ||
                    strState.contains("nsaState=5") ||
                    (strState.contains("EnDc=true") && strState.contains("5G Allocated=true"));

            return is5gActive;


        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            } else {
                throw new RuntimeException("Method invocation with reflection failed.", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @SuppressLint("MissingPermission")
    private void setNrState() {
        // Needs API 26+ and READ_PHONE_STATE; without them, or with a null ServiceState, the
        // stored NR state is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            ServiceState serviceState = mTelephonyManager.getServiceState();
            if (serviceState == null) return;

            // NR state is parsed only on API 30+, from the toString of the registration entry that
            // offers data service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<NetworkRegistrationInfo> networkRegistrationInfoList = (ArrayList<NetworkRegistrationInfo>) serviceState.getNetworkRegistrationInfoList();
                NetworkRegistrationInfo dataRegistrationInfo = getDataRegistrationInfo(networkRegistrationInfoList);
                if (dataRegistrationInfo == null) return;
                String dataRegistrationInfoStr = dataRegistrationInfo.toString();
                // The checks run in order and a later match overwrites an earlier one; text with
                // no marker leaves the previous state. "nrState=RESTRICTED" does not match the
                // NOT_RESTRICTED text because the characters after "nrState=" differ.
                if (dataRegistrationInfoStr.contains("nrState=RESTRICTED")) {
                    qsCellularData.setNrState(NRState.restricted);
                }
                if (dataRegistrationInfoStr.contains("nrState=NOT_RESTRICTED")) {
                    qsCellularData.setNrState(NRState.not_restricted);
                }

                if (dataRegistrationInfoStr.contains("nrState=NONE")) {
                    qsCellularData.setNrState(NRState.none);
                }

                if (dataRegistrationInfoStr.contains("nrState=CONNECTED")) {
                    qsCellularData.setNrState(NRState.connected);
                }


            }
        }

    }

    /**
     * Returns the first entry whose available services include data, or null when none does,
     * including for an empty list.
     */
    private NetworkRegistrationInfo getDataRegistrationInfo(ArrayList<NetworkRegistrationInfo> networkRegistrationInfoList) {

        for (NetworkRegistrationInfo networkRegistrationInfo : networkRegistrationInfoList) {
            List<Integer> availableServices = networkRegistrationInfo.getAvailableServices();
            if (availableServices.contains(NetworkRegistrationInfo.SERVICE_TYPE_DATA)) {
                return networkRegistrationInfo;
            }
        }
        return null;
    }


    /**
     * Plain substring checks on service-state text; the caller passes only non-null text.
     */
    private boolean isNRRestricted(String serviceState) {
        return serviceState.contains("nrState=RESTRICTED");
    }

    private boolean isNRNotRestricted(String serviceState) {
        return serviceState.contains("nrState=NOT_RESTRICTED");
    }


    /**
     * Last Android network type code; it stays -1 until first read. setDataNetworkType and
     * CustomPhoneStateListener both overwrite it.
     */
    int tec = -1;
    /**
     * Created lazily on API 30+ and cleared by unregisterPhoneStateListener.
     */
    CustomPhoneStateListener customPhoneStateListener = null;

    /**
     * Reads the raw data network type, refines LTE into NR NSA or LTE+, and stores the mapped
     * QSNetworkTechno. On API 29+ without READ_PHONE_STATE, tec keeps its previous value.
     */
    public void setDataNetworkType() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    tec = mTelephonyManager.getDataNetworkType();
                }
            } else {
                tec = mTelephonyManager.getNetworkType();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (customPhoneStateListener == null)
                    customPhoneStateListener = new CustomPhoneStateListener(mContext);
                // Called on every refresh with the same listener object; listen replaces its event
                // mask rather than adding a second registration.
                mTelephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);

            }

            // Only LTE is refined. Example: tec is LTE and the service-state text contains
            // "nrState=CONNECTED", so tec becomes NR_NSA and NRConnected is true; without NR and
            // with the CA flag set, tec becomes LTE_A_NETWORK_TYPE.
            if (tec != MyUtils.NR_NSA && tec == TelephonyManager.NETWORK_TYPE_LTE) {
                String strState = getServiceStateByReflection(mTelephonyManager);
                // NRConnected is reset before each LTE check, so it only stays true while the
                // current text shows NR.
                qsCellularData.setNRConnected(false);
                if (isNRConnected(strState)) {
                    tec = MyUtils.NR_NSA;
                    qsCellularData.setNRConnected(true);
                } else {
                    if (qsCellularData.isCA())
                        tec = MyUtils.LTE_A_NETWORK_TYPE; // LTE with carrier aggregation reported as LTE+

                }

                // getServiceStateByReflection returns null on any failure. In that case the
                // restricted flags keep their previous values instead of being reset.
                if (strState != null) {
                    qsCellularData.setNRRestricted(isNRRestricted(strState));
                    qsCellularData.setNRNotRestricted(isNRNotRestricted(strState));
                }
            }

            // Mapped after refinement, so observers see NR NSA or LTE+ rather than plain LTE where
            // they apply.
            qsCellularData.setNetworkTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));


        } catch (Exception e) {
            // Any exception while reading or mapping leaves the technology set to catchedError.
            e.printStackTrace();
            qsCellularData.setNetworkTechno(QSGenericError.catchedError);
            Log.i(this.getClass().getCanonicalName() + " EXCEPTION", "qsCellularData tec = " + qsCellularData.getNetworkTechno().toString());
            Log.e(this.getClass().getCanonicalName(), "qsCellularData = " + e.getMessage());


        }
    }

    /**
     * Returns null when no network is active or the call throws.
     */
    private NetworkInfo getCurrentActiveNetworkInfo() {

        NetworkInfo netInfo = null;
        try {
            netInfo = mConnectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        return netInfo;
    }


    /**
     * On failure the stored info ends as the exception text, because the second setter overwrites
     * the first.
     */
    private void setTelephonyManagerInfo() {

        try {

            qsTelephonyStateData.setTelephonyManagerInfo(mTelephonyManager.toString());
        } catch (Exception e) {
            qsTelephonyStateData.setTelephonyManagerInfo(QSGenericError.catchedError);
            qsTelephonyStateData.setTelephonyManagerInfo(e.toString());
        }
    }

    /**
     * On failure the call state is stored as catchedError rather than being left stale.
     */
    private void setTelephonyManagerCallState() {
        try {

            qsTelephonyStateData.setTelephonyManagerCallState(mTelephonyManager.getCallState());
        } catch (Exception e) {
            qsTelephonyStateData.setTelephonyManagerCallState(QSGenericError.catchedError);
        }
    }

    private void setTelephonyManagerDataActivity() {
        try {

            qsTelephonyStateData.setTelephonyManagerDataActivity(mTelephonyManager.getDataActivity());
        } catch (Exception e) {
            qsTelephonyStateData.setTelephonyManagerDataActivity(QSGenericError.catchedError);
        }
    }

    private void setTeleponyManagerDataState() {

        try {
            qsTelephonyStateData.setTelephonyManagerDataState(mTelephonyManager.getDataState());

        } catch (Exception e) {
            qsTelephonyStateData.setTelephonyManagerDataState(QSGenericError.catchedError);
        }

    }


    @Override
    public void setObserver(Observer observer) {
        this.addObserver(observer);

    }

    @Override
    public void removeObserver(Observer observer) {
        this.deleteObserver(observer);

    }

    /**
     * Observable.notifyObservers only delivers when the changed flag is set, so setChanged must
     * come first; the flag is cleared after delivery.
     */
    @Override
    public void setObjectChanged(Object object) {
        this.setChanged();
        this.notifyObservers(object);
    }

    /**
     * Fills a missing LTE RSSNR in the new cell infos from the previous strength. It also fills
     * the app-wide singleton's signal strength when its RSSNR is missing too. Any exception, such
     * as a null in the singleton chain, is printed and ignored.
     */
    private void insertValidSignalStrength(QSCellInfos qSCellInfos, QSCellularSignalStrength prevStrength) {
        try {
            if (qSCellInfos == null) return;
            if (qSCellInfos.getQsCellSignalStrength() == null) return;
            if (qSCellInfos.getQsCellSignalStrength().getLteRssnr() == null) {
                if (prevStrength != null) {
                    qSCellInfos.getQsCellSignalStrength().setLteRssnr((prevStrength.getLteRssnr()));
                    if (QSSystemMetricsManager.getInstance().getQsCellularData().getSignalStrength().getLteRssnr() == null)
                        QSSystemMetricsManager.getInstance().getQsCellularData().getSignalStrength().setLteRssnr((prevStrength.getLteRssnr()));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void traceEvent(String event) {
        if (eventListener != null)
            eventListener.traceEvent(event);
        else
            Log.e(TAG, "cannot trace event because listener is null");
    }

    /**
     * Callbacks write into qsCellularData and notify observers; several first recompute the
     * technology so the notified state is current.
     */
    private class MyPhoneStateListener extends PhoneStateListener {


        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {

            // Cell infos are rebuilt only on API 29+ for a non-empty list, but observers are
            // notified for every callback.
            savedAllCellInfo = cellInfo;

            if (cellInfo != null && !cellInfo.isEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                // The previous strength is read before setCellInfos so a missing RSSNR can be
                // carried forward.
                QSCellularSignalStrength prevStrength = qsCellularData.getSignalStrength();
                QSCellInfos qSCellInfos = new QSCellInfos(cellInfo);
                insertValidSignalStrength(qSCellInfos, prevStrength);
                qsCellularData.setCellInfos(qSCellInfos);
            }

            setObjectChanged(MyUtils.CELL_INFO_CHANGED);


        }


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d("CellularMgr", ">>> onCallStateChanged ");
            qsCellularData.setCallState(state);
            // The call state alone is stored here; init then refreshes the rest of the telephony
            // and cellular state.
            init();
        }

        @Override
        public void onCellLocationChanged(CellLocation cellLocation) {
            Log.d("CellularMgr", ">>>>>>>>>>>>>> onCellLocationChanged" + " , current suibId = " + currentSubId + "  listener hashcode = " + hashCode());
            // Technology is refreshed before the location is stored; observers are notified only
            // for a non-null location.
            setCellularEntities();

            qsCellularData.setCellLocation(cellLocation);
            if (cellLocation != null) {
                setObjectChanged(cellLocation);
            }
        }


        @Override
        public void onDataActivity(int direction) {
            // Stored without notifying observers.
            qsCellularData.setDataActivity(direction);
        }

        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            Log.d("CellularMgr", ">>> onDataConnectionStateChanged state =" + state + "  networkType =" + networkType);

            setCellularEntities();

            // Observers hear only real changes: a repeated state stores nothing and sends nothing.
            if (qsCellularData.getDataConnectionState() != state) {
                qsCellularData.setDataConnectionState(state);
                setObjectChanged(state);
            }
        }


        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            Log.d("CellularMgr", ">>> onServiceStateChanged ");
            setCellularEntities();
            // Fields are copied and observers notified only when the integer state differs.
            // Example: two in-service callbacks with different channels update nothing on the
            // second.
            if (qsCellularData.getServiceState() != serviceState.getState()) {
                qsCellularData.setServiceState(serviceState.getState());
                // Roaming needs API 26+ and READ_PHONE_STATE; channel, bandwidths, duplex mode and
                // manual selection need API 28+.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        qsCellularData.setRoaming(serviceState.getRoaming());

                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    qsCellularData.setChannelNumber(serviceState.getChannelNumber());
                    qsCellularData.setCellBandwidths(Arrays.toString(serviceState.getCellBandwidths()));
                    qsCellularData.setDuplexMode(QSDuplexMode.getQSDuplewModeFromAndroidDuplexMode(serviceState.getDuplexMode()));
                    qsCellularData.setManualSelected(serviceState.getIsManualSelection());
                }


                setObjectChanged(serviceState);
            }


        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {

            Log.d("CellularMgr", ">>>>>>>>>>>>>>>> onSignalStrengthsChanged " + signalStrength);
            // Equal strengths by equals do nothing; only a new value updates the data, notifies
            // observers and requests cell infos.
            QSCellularSignalStrength qsCellular = QSCellularSignalStrength.buildQSCellularSignalStrength(signalStrength);
            if (qsCellularData.getSignalStrength() == null || !qsCellularData.getSignalStrength().equals(qsCellular)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Runs before savedSignalStrength is replaced, so it compares the previous raw
                    // value with the new one.
                    whatChangedInSignalStrength(savedSignalStrength, signalStrength);
                }
                qsCellularData.setSignalStrength(qsCellular);

                setObjectChanged(MyUtils.SIGNAL_STRENGTH_CHANGED);

                savedSignalStrength = signalStrength;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Each real strength change on API 29+ asks for a cell info refresh.
                    requestCellInfosUpdate(mTelephonyManager);
                }
            }

        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            // The override network type is stored only with READ_PHONE_STATE; the super call runs
            // either way.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                qsCellularData.setOverrideNetworkType(QSOverrideNetworkType.getQSOverrideNetworkTypeFromAndroidOverrideNetworkType(telephonyDisplayInfo.getOverrideNetworkType()));
                Log.d(TAG, "override_network_type ====>" + qsCellularData.getOverrideNetworkType());
            }


            super.onDisplayInfoChanged(telephonyDisplayInfo);
        }

        @Override
        public void onActiveDataSubscriptionIdChanged(int subId) {
            Log.d("CellularMgr", ">>> onActiveDataSubscriptionIdChanged : subId =" + subId);
            // Re-registers first so init reads through the new subscription's manager, then
            // observers get an array of SIM_CARD_CHANGED and the id.
            registerPhoneStateListener(subId);
            init();
            Object tab[] = new Object[2];
            tab[0] = MyUtils.SIM_CARD_CHANGED;
            tab[1] = subId;
            setObjectChanged(tab);
        }

    }

    /**
     * Only the two NR NSA override types change state; any other override type leaves tec and the
     * technology as they were. It writes the outer tec, so the next setDataNetworkType call may
     * overwrite it again.
     */
    public class CustomPhoneStateListener extends PhoneStateListener {

        Context context = null;

        CustomPhoneStateListener(Context c) {
            this.context = c;

        }

        @Override
        public void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {


                super.onDisplayInfoChanged(telephonyDisplayInfo);

                if (telephonyDisplayInfo.getOverrideNetworkType() == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA) {
                    Log.w(TAG, "5G_NSA");

                    qsCellularData.setNRConnected(true);
                    tec = MyUtils.NR_NSA;
                    qsCellularData.setNetworkTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                }

                if (telephonyDisplayInfo.getOverrideNetworkType() == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE) {
                    Log.w(TAG, "5G_NSA_MMWAVE");

                    qsCellularData.setNRConnected(true);
                    tec = MyUtils.NR_NSA;
                    qsCellularData.setNetworkTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                }
            }
        }
    }


    /**
     * "caindicator" is checked before "4G+"; an intent with neither clears the CA flag. Each path
     * recomputes the technology, so a CA change can switch LTE to LTE+ or back before observers
     * get IS_CA_CHANGED.
     */
    private class CarrierAggregationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("caindicator")) {
                qsCellularData.setCA(intent.getBooleanExtra("caindicator", false));
                setCellularEntities();
                setObjectChanged(MyUtils.IS_CA_CHANGED);

            } else if (intent.hasExtra("4G+")) {

                qsCellularData.setCA(intent.getBooleanExtra("4G+", false));
                setCellularEntities();
                setObjectChanged(MyUtils.IS_CA_CHANGED);

            } else {
                qsCellularData.setCA(false);
                setCellularEntities();
                setObjectChanged(MyUtils.IS_CA_CHANGED);

            }
        }
    }


    /**
     * The live shared instance, not a copy.
     */
    public QSCellularData getQsCellularData() {
        return qsCellularData;
    }

    /**
     * The live shared instance that init refreshes.
     */
    public QSTelephonyStateData getQsTelephonyStateData() {
        return qsTelephonyStateData;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    private void requestCellInfosUpdate(TelephonyManager tm) {
        // Checked again here because this is also called from onSignalStrengthsChanged.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "ERROR : cannot get CellInfos because Manifest.permission.ACCESS_FINE_LOCATION is not granted");
            return;
        }

        // The callback runs on the main executor and only logs the list; it does not store it.
        tm.requestCellInfoUpdate(mContext.getMainExecutor(), new TelephonyManager.CellInfoCallback() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onCellInfo(@NonNull List<CellInfo> list) {
                Log.d(TAG, ">>>>>>>>>>>>>>>>>>> mRequestCellInfoUpdate <<<<<<<<<<<<<<<<<<<<<");
            }
        });
    }


    /**
     * Logs a field-by-field comparison for the serving cell type, LTE or GSM; it returns early
     * when either strength, the cell infos, the serving type or a matching entry is missing.
     */
    private void whatChangedInSignalStrength(SignalStrength oldSignal, SignalStrength newSignal) {
        if (oldSignal == null || newSignal == null) {
            Log.d(TAG, "null signal strength, exiting...");
            return;
        }
        List<CellSignalStrength> old = oldSignal.getCellSignalStrengths();
        List<CellSignalStrength> neww = newSignal.getCellSignalStrengths();

        if (qsCellularData.getCellInfos() == null) return;


        QSCellInfoType type = qsCellularData.getCellInfos().getServingCellType();
        if (type == null) return;
        switch (type) {
            case lte:

                // Uses the first LTE entry of each list, so devices reporting several LTE
                // strengths compare only the first.
                CellSignalStrengthLte ss1 = (CellSignalStrengthLte) findItemWithType(old, QSCellInfoType.lte);
                CellSignalStrengthLte ss2 = (CellSignalStrengthLte) findItemWithType(neww, QSCellInfoType.lte);
                if (ss1 == null || ss2 == null) return;
                if (ss1.getAsuLevel() != ss2.getAsuLevel()) {

                    Log.d(TAG, "asuLevel changed from " + ss1.getAsuLevel() + " to " + ss2.getAsuLevel());
                } else Log.d(TAG, "asuLevel  didnt change :" + ss1.getAsuLevel());

                if (ss1.getDbm() != ss2.getDbm()) {

                    Log.d(TAG, "dbm changed from " + ss1.getDbm() + " to " + ss2.getDbm());
                } else Log.d(TAG, "dbm didnt change  " + ss1.getDbm());

                if (ss1.getCqi() != ss2.getCqi()) {

                    Log.d(TAG, "Cqi changed from " + ss1.getCqi() + " to " + ss2.getCqi());
                } else Log.d(TAG, "Cqi didnt change  " + ss1.getCqi());


                if (ss1.getRssi() != ss2.getRssi()) {

                    Log.d(TAG, "Rssi changed from " + ss1.getRssi() + " to " + ss2.getRssi());
                } else Log.d(TAG, "Rssi didnt change " + ss1.getRssi());

                if (ss1.getLevel() != ss2.getLevel()) {

                    Log.d(TAG, "Level changed from " + ss1.getLevel() + " to " + ss2.getLevel());
                } else Log.d(TAG, "Level didnt change " + ss1.getLevel());

                if (ss1.getRsrp() != ss2.getRsrp()) {

                    Log.d(TAG, "Rsrp changed from " + ss1.getRsrp() + " to " + ss2.getRsrp());
                } else Log.d(TAG, "Rsrp didnt change " + ss1.getRsrp());

                if (ss1.getRsrq() != ss2.getRsrq()) {

                    Log.d(TAG, "Rsrq changed from " + ss1.getRsrq() + " to " + ss2.getRsrq());
                } else Log.d(TAG, "Rsrq didnt change " + ss1.getRsrq());

                if (ss1.getRssnr() != ss2.getRssnr()) {

                    Log.d(TAG, "Rssnr changed from " + ss1.getRssnr() + " to " + ss2.getRssnr());
                } else Log.d(TAG, "Rssnr didnt change " + ss1.getRssnr());

                break;
            case gsm:
                // Same comparison for GSM, with bit error rate in place of the LTE quality fields.
                CellSignalStrengthGsm cssgsm1 = (CellSignalStrengthGsm) findItemWithType(old, QSCellInfoType.gsm);
                CellSignalStrengthGsm cssgsm2 = (CellSignalStrengthGsm) findItemWithType(neww, QSCellInfoType.gsm);
                if (cssgsm1 == null || cssgsm2 == null) return;
                if (cssgsm1.getAsuLevel() != cssgsm2.getAsuLevel()) {

                    Log.d(TAG, "asuLevel changed from " + cssgsm1.getAsuLevel() + " to " + cssgsm2.getAsuLevel());
                } else Log.d(TAG, "asuLevel didnt change " + cssgsm1.getAsuLevel());

                if (cssgsm1.getDbm() != cssgsm2.getDbm()) {

                    Log.d(TAG, "dbm changed from " + cssgsm1.getDbm() + " to " + cssgsm2.getDbm());
                } else Log.d(TAG, "dbm didnt change " + cssgsm1.getDbm());


                if (cssgsm1.getLevel() != cssgsm2.getLevel()) {

                    Log.d(TAG, "Level changed from " + cssgsm1.getLevel() + " to " + cssgsm2.getLevel());
                } else Log.d(TAG, "Level didnt change " + cssgsm1.getLevel());


                if (cssgsm1.getBitErrorRate() != cssgsm2.getBitErrorRate()) {

                    Log.d(TAG, "BitErrorRate changed from " + cssgsm1.getBitErrorRate() + " to " + cssgsm2.getBitErrorRate());
                } else Log.d(TAG, "BitErrorRate didnt change " + cssgsm1.getBitErrorRate());
                break;

            default:
                Log.d(TAG, " not interesting value");

        }


    }

    /**
     * Returns the first entry whose class matches the requested type; any type other than gsm or
     * lte yields null.
     */
    private CellSignalStrength findItemWithType(List<CellSignalStrength> list, QSCellInfoType type) {
        for (CellSignalStrength item : list) {
            if (item instanceof CellSignalStrengthGsm && type == QSCellInfoType.gsm) {
                return item;
            } else if (item instanceof CellSignalStrengthLte && type == QSCellInfoType.lte) {
                return item;
            }
        }
        return null;
    }

    private static void showLists(List<CellInfo> l1, List<CellInfo> l2) {
        Log.d(TAG, "l1 =>" + l1.toString());
        Log.d(TAG, "l2 =>" + l2.toString());
    }

    // A non-destructive comparison (no mutation of the inputs):
    private static List diff(final List<?> l1, final List<?> l2) {
        return l1.stream().filter(e -> !l2.contains(e)).collect(Collectors.toList());
    }


}
