/*
 * Collects a device snapshot into one shared QSDeviceData: fixed build properties, telephony
 * values for the current subscription, battery state, dual-SIM status and an optional user agent.
 * The constructor fills every section once through init. After that, battery values are re-read
 * (at most once a minute) whenever the snapshot is requested. Telephony values are re-read only
 * when the platform reports a subscription change or a caller passes a new subscription id. Each
 * telephony value is guarded by a product flag and runtime permission checks, and QSGenericError
 * marker values stand in for anything that is denied or throws. Observers registered through the
 * Observable base are told about SIM changes on devices below Android 10 (API 29).
 */
package melnenix.SystemMetrics.Managers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import melnenix.QOSI;
import melnenix.SystemMetrics.Interfaces.IObservableProtocole;
import melnenix.SystemMetrics.Job.QSDeviceData;
import melnenix.TestModule.Interfaces.IQSEventListener;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.QSBatteryPluggedSource;
import melnenix.TestModule.Model.QSBatteryStatus;
import melnenix.Utils.MyUtils;

/**
 * Every getter and setter here works on the single qsDeviceData instance, so callers that keep the
 * object from getQsDeviceData see later refreshes made by this manager.
 */
public class QSDeviceManager extends Observable implements IObservableProtocole {

    /**
     * Log tag for most messages here; the device-id path logs under its own tag.
     */
    final static String TAG = "QSDeviceManager";
    /**
     * Minimum gap in milliseconds between two battery reads; setBatteryEntities skips a call
     * unless strictly more than this much time has passed.
     */
    private final static long INTERVALL_BETWEEN_BATTERY_CHECK = 60 * 1000; // 1 minute

    Context mContext;
    TelephonyManager mTelephonyManager;
    SubscriptionManager.OnSubscriptionsChangedListener subscriptionsChangedListener = null;
    /**
     * Holds -1 only until init stores the default data subscription id; after that it changes
     * through the subscription listener or updateTelephonyEntities.
     */
    private int currentSubscriptionId = -1;
    /**
     * Holds either a Boolean or one of the QSGenericError markers, which is why it is typed
     * Object. It keeps undefinedValue if no application context is available when init runs.
     */
    private Object isDualSim =  QSGenericError.undefinedValue;

    private IQSEventListener eventListener = null;
    /**
     * The first battery read ignores this starting value because firstBatteryCheck bypasses the
     * interval test; the value only matters once a read has stamped it.
     */
    private long lastBatteryCallMillis = System.currentTimeMillis();
    /**
     * Lets the very first setBatteryEntities call through the throttle; it is cleared as soon as
     * that call starts.
     */
    private boolean firstBatteryCheck = true;


    /**
     * qsDeviceData has to exist before init runs, because every setter called from init writes
     * into it. mTelephonyManager must also be ready, since the telephony setters read from it.
     */
    public QSDeviceManager(Context context) {
        this.mContext = context;
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        qsDeviceData = new QSDeviceData();
        this.init();
    }

    public IQSEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(IQSEventListener eventListener) {
        this.eventListener = eventListener;
    }
    /**
     * Returns false when no listener was set, so callers can tell a real removal from a no-op.
     */
    public boolean removeEventListener() {
        if (this.eventListener == null)
            return false;
        eventListener = null;
        return true;
    }
    @Override
    public void setObserver(Observer obs) {
        this.addObserver(obs);
    }

    @Override
    public void removeObserver(Observer obs) {
        this.deleteObserver(obs);
    }

    /**
     * java.util.Observable only delivers notifications after setChanged, so both calls are needed.
     * Without setChanged, notifyObservers would return without calling any observer.
     */
    @Override
    public void setObjectChanged(Object arg) {
        this.setChanged();
        this.notifyObservers(arg);
    }

    /**
     * Fills the whole snapshot once. The subscription id and dual-SIM flag come first, then the
     * change listener is attached, then build, telephony and battery values are filled. Battery
     * values are last, and this first call always reads because firstBatteryCheck is still true.
     */
    private void init() {
        // Starts empty, which serves as the baseline for the first showWhatChangedInSimInfo
        // comparison.
        mSubscriptionsInfos = new ArrayList<>(2);
        subscriptionManager = (SubscriptionManager) mContext.getSystemService(
                Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // Records the default data subscription id in the snapshot. At this point
        // mTelephonyManager is still the one from the constructor and is not yet re-targeted to
        // that id.
        setCurrentSubscriptionId(subscriptionManager);
        setIsDualSim();
        // Attaches the listener that keeps telephony values and observers in step with SIM changes
        // for the life of this object.
        registerSubscritionChangedListener(subscriptionManager);
        setBuildBOARD();
        setBuildBOOTLOADER();
        setBuildBRAND();
        setBuildDEVICE();
        setBuildDISPLAY();
        setBuildFINGERPRINT();
        setBuildHARDWARE();
        setBuildHOST();
        setBuildID();
        setBuildMANUFACTURER();
        setBuildMODEL();
        setBuildPRODUCT();
        // Build.SERIAL may read as a placeholder on newer Android versions; the value is stored
        // exactly as the platform returns it.
        setBuildSERIAL();
        setBuildTAGS();
        setBuildTYPE();
        setBuildOSVERSION();
        setBuildOsVersionRelease();
        // Uses whatever subscription mTelephonyManager is currently bound to; later refreshes run
        // after the subscription listener or updateTelephonyEntities have re-targeted it.
        this.setTelephonyEntities();
        this.setBatteryEntities();

    }

    /**
     * Re-reads every telephony value into qsDeviceData. Each step handles its own permission
     * checks and exceptions, so one failing value does not stop the others from being read.
     */
    void setTelephonyEntities() {
        this.setTelephonyManagerDeviceId();
        this.setTelephonyManagerDeviceSoftwareVersion();
        this.setTelephonyManagerLine1Number();
        this.setTelephonyManagerPhoneType();
        this.setTelephonyManagerSimCountryIso();
        this.setTelephonyManagerSimOperator();
        this.setTelephonyManagerSimOperatorName();
        this.setTelephonyManagerSimSerialNumber();
        this.setTelephonyManagerSimState();
        this.setTelephonyManagerSubscriberId();
        this.setTelephonyManagerVoiceMailAlphaTag();
        this.setTelephonyManagerVoiceMailNumber();
        this.setTelephonyManagerHasIccCard();
        this.setTelephonyManagerNetworkOperator();
        this.setTelephonyManagerNetworkOperatorName();
        this.setTelephonyManagerNetworkCountryIso();

    }

    /**
     * The sticky battery broadcast from the last non-skipped read. The three battery getters read
     * their extras from it, so they reflect that read rather than the live battery.
     */
    Intent batteryStatusIntent;
    /**
     * Refreshes level, status and plug source in qsDeviceData at most once per
     * INTERVALL_BETWEEN_BATTERY_CHECK, while every caller still gets the stored snapshot.
     */
    void setBatteryEntities() {
        if (!firstBatteryCheck) {
            // Time already elapsed minus the interval; only a positive remainder lets the refresh
            // go on. For example, with the last read at t=0, a call at t=60000 gives 0 and is
            // skipped, while a call at t=60001 gives 1 and reads again.
            long longIntervalleDEtude = System.currentTimeMillis() - lastBatteryCallMillis;
            longIntervalleDEtude = longIntervalleDEtude - INTERVALL_BETWEEN_BATTERY_CHECK;
            if (longIntervalleDEtude <= 0) {
                return;
            }
        }
        this.firstBatteryCheck = false;
        // The timestamp is taken before the broadcast is fetched, so the next window is measured
        // from the start of this read.
        lastBatteryCallMillis = System.currentTimeMillis();
        // Passing a null receiver registers nothing; for a sticky broadcast such as
        // ACTION_BATTERY_CHANGED it simply returns the last broadcast intent.
        batteryStatusIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // All three getters depend on batteryStatusIntent from the line above, so they must run
        // after it in this order.
        qsDeviceData.setBatteryLevel(this.getBatteryLevel());
        qsDeviceData.setBatteryStatus(this.getBatteryStatus());
        qsDeviceData.setBatteryPluggedSource(this.getBatteryPluggedSource());
    }
    /**
     * Shared output object that every setter in this class writes into; getQsDeviceData hands out
     * this same instance.
     */
    QSDeviceData qsDeviceData;

    /**
     * Build values stay as they were at construction, and telephony values change only on
     * subscription events. Battery values are refreshed here, subject to the one-minute throttle,
     * before the object is returned.
     */
    public QSDeviceData getQsDeviceData() {
        setBatteryEntities();
        return qsDeviceData;

    }

    private String buildBOARD;

    public String getBuildBOARD() {
        return buildBOARD;
    }

    private void setBuildBOARD() {
        qsDeviceData.setBuildBOARD(this.buildBOARD = android.os.Build.BOARD);
    }

    private String buildBOOTLOADER;

    public String getBuildBOOTLOADER() {return buildBOOTLOADER;}
    private void setBuildBOOTLOADER() {
        qsDeviceData.setBuildBOOTLOADER(this.buildBOOTLOADER = android.os.Build.BOOTLOADER);
    }

    private String  buildBRAND;
    public String getBuildBRAND() {
        return buildBRAND;
    }
    private void setBuildBRAND() {
        qsDeviceData.setBuildBRAND(this.buildBRAND = android.os.Build.BRAND);
    }

    private String buildDEVICE;
    public String getBuildDEVICE() {
        return buildDEVICE;
    }
    private void setBuildDEVICE() {
        qsDeviceData.setBuildDEVICE(this.buildDEVICE = android.os.Build.DEVICE);
    }

    private String buildDISPLAY;
    public String getBuildDISPLAY() {
        return buildDISPLAY;
    }
    private void setBuildDISPLAY() {
        qsDeviceData.setBuildDISPLAY(this.buildDISPLAY = android.os.Build.DISPLAY);
    }

    private String buildFINGERPRINT;
    public String getBuildFINGERPRINT() {
        return buildFINGERPRINT;
    }
    private void setBuildFINGERPRINT() {
        qsDeviceData.setBuildFINGERPRINT(this.buildFINGERPRINT = android.os.Build.FINGERPRINT);
    }

    private String buildHARDWARE;
    public String getBuildHARDWARE() {
        return buildHARDWARE;
    }
    private void setBuildHARDWARE() {
        qsDeviceData.setBuildHARDWARE(this.buildHARDWARE = android.os.Build.HARDWARE);
    }

    private String buildHOST;
    public String getBuildHOST() {
        return buildHOST;
    }
    private void setBuildHOST() {
        qsDeviceData.setBuildHOST(this.buildHOST = android.os.Build.HOST);
    }


    private String buildID;
    public String getBuildID() {
        return buildID;
    }
    private void setBuildID() {
        qsDeviceData.setBuildID(this.buildID = android.os.Build.ID);
    }


    private String buildMANUFACTURER;
    public String getBuildMANUFACTURER() {
        return buildMANUFACTURER;
    }
    private void setBuildMANUFACTURER() {
        qsDeviceData.setBuildMANUFACTURER(this.buildMANUFACTURER = android.os.Build.MANUFACTURER);
    }


    private String buildMODEL;
    public String getBuildMODEL() {
        return buildMODEL;
    }
    private void setBuildMODEL() {
        qsDeviceData.setBuildMODEL(this.buildMODEL = android.os.Build.MODEL);
    }


    private String buildPRODUCT;
    public String getBuildPRODUCT() {
        return buildPRODUCT;
    }
    private void setBuildPRODUCT() {
        qsDeviceData.setBuildPRODUCT(this.buildPRODUCT = android.os.Build.PRODUCT);
    }


    private String buildSERIAL;
    public String getBuildSERIAL() {
        return buildSERIAL;
    }
    private void setBuildSERIAL() {
        qsDeviceData.setBuildSERIAL(this.buildSERIAL = android.os.Build.SERIAL);
    }


    private String buildTAGS;
    public String getBuildTAGS() {
        return buildTAGS;
    }
    private void setBuildTAGS() {
        qsDeviceData.setBuildTAGS(this.buildTAGS = android.os.Build.TAGS);
    }


    private String buildTYPE;
    public String getBuildTYPE() {
        return buildTYPE;
    }
    private void setBuildTYPE() {
        qsDeviceData.setBuildTYPE(this.buildTYPE = android.os.Build.TYPE);
    }

    /**
     * Kept as an int here but sent to qsDeviceData as text, so an SDK level of 29 is stored there
     * as "29".
     */
    private int buildOSVERSION; //Build.VERSION.SDK_INT
    public int getBuildOSVERSION() {
        return buildOSVERSION;
    }
    private void setBuildOSVERSION() {
        this.buildOSVERSION = Build.VERSION.SDK_INT;
        qsDeviceData.setBuildOSVERSION(""+this.buildOSVERSION);
    }
    private String buildOSVersionRelease;
    private void setBuildOsVersionRelease() {
        this.buildOSVersionRelease = Build.VERSION.RELEASE;
        qsDeviceData.setBuildOsVersionRelease(buildOSVersionRelease);
    }
    public String getBuildOsVersionRelease() {
        return buildOSVersionRelease;
    }

    /**
     * Stays null until setUserAgent is called, because init does not set it.
     */
    private String userAgent;
    public String getUserAgent() {
        return this.userAgent;
    }
    /**
     * Keeps the local field and the snapshot in step; the snapshot copy is the one that travels
     * with getQsDeviceData.
     */
    public void setUserAgent(String _userAgent) {
        this.userAgent = _userAgent;
        this.qsDeviceData.setUserAgent(_userAgent);
    }

    /**
     * Results: permissionDenied without READ_PHONE_STATE; true when more than one subscription is
     * active; false for zero or one; undefinedValue if the subscription service is missing. With
     * no application context it leaves the field unchanged.
     */
    private void setIsDualSim() {
        Context ctx = QOSI.getApplicationContext();
        if (ctx != null) {
            // The permission is checked against the application context from QOSI, while the
            // service itself is fetched from mContext.
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                this.isDualSim = QSGenericError.permissionDenied;
            } else {
                SubscriptionManager subManager = (SubscriptionManager) mContext.getSystemService((Context.TELEPHONY_SUBSCRIPTION_SERVICE));
                if (subManager != null) {
                    boolean temp;
                    // Counts active subscriptions, not physical slots, so a dual-slot phone with a
                    // single SIM inserted yields false.
                    temp = subManager.getActiveSubscriptionInfoCount() > 1;
                    this.isDualSim = temp;
                } else {
                    this.isDualSim = QSGenericError.undefinedValue;
                }
            }
        }
    }
    /**
     * Callers must check the runtime type, since the result may be a Boolean or a QSGenericError
     * marker.
     */
    public Object isDualSim() {
        return isDualSim;
    }

    SubscriptionManager subscriptionManager;

    /**
     * Takes the system-wide default data subscription, not the managed one passed in, and writes
     * it into the snapshot. The log line shows the previous id next to the new one.
     */
    private void setCurrentSubscriptionId(final SubscriptionManager subscriptionManager) {
        Log.d(TAG, "OLD  SIM subId =====>" + currentSubscriptionId  + " NEW active Subid ======>" + SubscriptionManager.getDefaultDataSubscriptionId());
        currentSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
        qsDeviceData.setSubscriptionId(currentSubscriptionId);
        // SubscriptionManager.getSlotIndex exists from Android 10 (API 29), so on older versions
        // the slot index is left untouched in the snapshot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            qsDeviceData.setSlotIndex(SubscriptionManager.getSlotIndex(currentSubscriptionId));
        }
    }


    public int getCurrentSubscriptionId() {
        return currentSubscriptionId;
    }

    /**
     * Baseline list for showWhatChangedInSimInfo; it is replaced with the latest active list at
     * the end of each successful comparison.
     */
    private ArrayList<SubscriptionInfo> mSubscriptionsInfos;

    /**
     * Logging only: it writes each active subscription to the log and changes no state. It returns
     * silently without READ_PHONE_STATE.
     */
    private void getSIMInfo() {
        if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        SubscriptionManager subManager = (SubscriptionManager) mContext.getSystemService((Context.TELEPHONY_SUBSCRIPTION_SERVICE));
        // May be null when no subscription is active, which is handled just below.
        List<SubscriptionInfo> subscriptionInfoList = subManager.getActiveSubscriptionInfoList();
        if (subscriptionInfoList == null) {
            Log.e(TAG, "no active subscriptionInfoList, check SIM Card!");
            return;
        }
        for (SubscriptionInfo subscriptionInfo : subscriptionInfoList
        ) {
            Log.i(TAG, "" + subscriptionInfo.toString());
        }
    }

    /**
     * Matches current and stored subscriptions by id and logs each field whose value differs. A
     * field is compared only when both sides are non-null, so a value that appears or disappears
     * is not reported.
     */
    private void showWhatChangedInSimInfo() {

        if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        SubscriptionManager subManager = (SubscriptionManager) mContext.getSystemService((Context.TELEPHONY_SUBSCRIPTION_SERVICE));
        List<SubscriptionInfo> subscriptionInfoList = subManager.getActiveSubscriptionInfoList();
        if ( subscriptionInfoList == null) {
            Log.e(TAG, "no active subscriptionInfoList, check SIM Card!"); return;
        }
        if (mSubscriptionsInfos == null) {
            // nothing to compare against yet
            Log.e(TAG, "first time here"); return;
        }
        for (SubscriptionInfo info : subscriptionInfoList) {
            SubscriptionInfo current = getSubscriptionBySubId((ArrayList<SubscriptionInfo>)subscriptionInfoList,info.getSubscriptionId());
            // On the first change after init the baseline is the empty list, so previous is null
            // and nothing is logged for that pass; field differences show up from the second
            // change on.
            SubscriptionInfo previous =  getSubscriptionBySubId( mSubscriptionsInfos, info.getSubscriptionId());
            if (current != null && previous != null) {
                if (current.getSubscriptionId() != previous.getSubscriptionId()) {
                    Log.i(TAG, "old subId = " + current.getSubscriptionId() + "  newSubid = " + previous.getSubscriptionId());
                }
                // Card id, carrier id and the MCC/MNC string getters are only read on Android 10
                // (API 29) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (current.getCardId() != previous.getCardId()) {
                        Log.i(TAG, "old cardId = " + current.getCardId() + "  new getCardId = " + previous.getCardId());
                    }

                    if (current.getCarrierId() != previous.getCarrierId()) {
                        Log.i(TAG, "old getCarrierId = " + current.getCarrierId() + "  new getCarrierId = " + previous.getCarrierId());
                    }

                    if (current.getMccString() != null && previous.getMccString() != null) {
                        if (!current.getMccString().equals(previous.getMccString())) {
                            Log.i(TAG, "old getMccString = " + current.getMccString() + "  new getMccString = " + previous.getMccString());
                        }
                    }
                    if (current.getMncString() != null && previous.getMncString() != null) {
                        if (!current.getMncString().equals(previous.getMncString())) {
                            Log.i(TAG, "old getMncString = " + current.getMncString() + "  new getMncString = " + previous.getMncString());
                        }
                    }
                }
                if (current.getCarrierName() != null && previous.getCarrierName() != null) {
                    if (!current.getCarrierName().equals(previous.getCarrierName())) {
                        Log.i(TAG, "old getCarrierName = " + current.getCarrierName() + "  new getCarrierName = " + previous.getCarrierName());
                    }
                }
                if (current.getDataRoaming() != previous.getDataRoaming()) {
                    Log.i(TAG, "old getDataRoaming = " + current.getDataRoaming() + "  new getDataRoaming = " + previous.getDataRoaming());

                }
                if (current.getCountryIso() != null && previous.getCountryIso() != null) {
                    if (!current.getCountryIso().equals(previous.getCountryIso())) {
                        Log.i(TAG, "old getCountryIso = " + current.getCountryIso() + "  new getCountryIso = " + previous.getCountryIso());
                    }
                }
                if (current.getDisplayName() != null && previous.getDisplayName() != null) {
                    if (!current.getDisplayName().equals(previous.getDisplayName())) {
                        Log.i(TAG, "old getDisplayName = " + current.getDisplayName() + "  new getDisplayName = " + previous.getDisplayName());
                    }
                }
                if (current.getSimSlotIndex() != previous.getSimSlotIndex()) {
                    Log.i(TAG, "old getSimSlotIndex = " + current.getSimSlotIndex() + "  new getSimSlotIndex = " + previous.getSimSlotIndex());
                }


            }
        }
        // Only reached when the active list was non-null, so the baseline is never replaced by
        // null here.
        mSubscriptionsInfos = (ArrayList<SubscriptionInfo>) subscriptionInfoList;
    }

    /**
     * Linear search that returns the first entry with the given id, or null (after logging) when
     * no entry matches.
     */
    private SubscriptionInfo getSubscriptionBySubId(ArrayList<SubscriptionInfo> items, int subid) {

        for (SubscriptionInfo item : items) {
            if (item.getSubscriptionId() == subid)
                return item;
        }
        Log.e(TAG,"NO MATCH, sorry");
        return null;

    }
    /**
     * The listener object is created only once and reused. Each call still adds it to the given
     * manager, so a repeated call registers the same instance again.
     */
    private void registerSubscritionChangedListener(final SubscriptionManager subscriptionManager) {

        if (subscriptionsChangedListener == null) {
            subscriptionsChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {
                @Override
                public void onSubscriptionsChanged() {
                    Log.i(TAG, "Subscriptions changed");
                    // The null test guards only the SIM logging and the id refresh. The steps
                    // below it still run and use whatever currentSubscriptionId holds at that
                    // point.
                    if (subscriptionManager != null) {

                        getSIMInfo();
                        showWhatChangedInSimInfo();
                        setCurrentSubscriptionId(subscriptionManager);
                    }
                    // Re-binds telephony reads to the subscription chosen above;
                    // setTelephonyEntities has to follow so the snapshot matches the new binding.
                    mTelephonyManager = mTelephonyManager.createForSubscriptionId(getCurrentSubscriptionId());
                    setTelephonyEntities();
                    // Observers are notified only below Android 10 (API 29). The payload is a
                    // two-element array holding the SIM_CARD_CHANGED code and the new subscription
                    // id.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Object[] values = {MyUtils.SIM_CARD_CHANGED, getCurrentSubscriptionId()};
                        setObjectChanged(values);
                    }
                }
            };

        }
        subscriptionManager.addOnSubscriptionsChangedListener(subscriptionsChangedListener);
    }

    /**
     * Does nothing if no listener was ever created.
     */
    private void unregisterSubscriptionChangedListener(final SubscriptionManager subscriptionManager) {
        if (subscriptionsChangedListener != null) {
            subscriptionManager.removeOnSubscriptionsChangedListener(subscriptionsChangedListener);
        }
    }
    /**
     * Chooses the identifier by product flag and OS level. The non-pro app uses
     * MyUtils.deviceIdentifier. The pro app with permission uses ANDROID_ID on Android 10 and
     * later, falling back to MyUtils when it is empty. Older versions use getDeviceId, falling
     * back to Build.SERIAL joined with ANDROID_ID. Any exception stores catchedError followed by a
     * space and the exception text.
     */
    private void setTelephonyManagerDeviceId() {
        android.util.Log.i("UUID_DEBUG", "=== setTelephonyManagerDeviceId START ===");
        android.util.Log.i("UUID_DEBUG", "isProApp: " + QOSI.isProApp());
        android.util.Log.i("UUID_DEBUG", "Android SDK: " + Build.VERSION.SDK_INT);

        // The non-pro path needs no phone permission and returns early, so none of the checks
        // below apply to it.
        if (!QOSI.isProApp()) {
            // Crowd version - use the device identifier from MyUtils
            Context appContext = QOSI.getApplicationContext();
            // Falls back to the context given to the constructor when QOSI has no application
            // context.
            if (appContext == null) appContext = mContext;
            String uuid = MyUtils.deviceIdentifier(appContext);
            android.util.Log.i("UUID_DEBUG", "CROWD app, using deviceIdentifier: " + uuid);
            qsDeviceData.setTelephonyManagerDeviceId(uuid);
            android.util.Log.i("UUID_DEBUG", "=== setTelephonyManagerDeviceId END, final value: " + qsDeviceData.getTelephonyManagerDeviceId() + " ===");
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                android.util.Log.e("UUID_DEBUG", "READ_PHONE_STATE permission DENIED");
                qsDeviceData.setTelephonyManagerDeviceId(QSGenericError.permissionDenied);
                return;
            } else {
                android.util.Log.i("UUID_DEBUG", "READ_PHONE_STATE permission OK");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ (API 29+): use ANDROID_ID
                    String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    android.util.Log.i("UUID_DEBUG", "Android 10+ detected, using ANDROID_ID: " + androidId);
                    // An empty ANDROID_ID is treated like a missing one, so the snapshot never
                    // stores an empty identifier from this branch.
                    if (androidId != null && !androidId.isEmpty()) {
                        qsDeviceData.setTelephonyManagerDeviceId(androidId);
                        android.util.Log.i("UUID_DEBUG", "UUID SET TO: " + androidId);
                    } else {
                        // ANDROID_ID is null or empty, fall back to the MyUtils device identifier
                        String fallbackUuid = MyUtils.deviceIdentifier(mContext);
                        android.util.Log.w("UUID_DEBUG", "ANDROID_ID was null/empty, using fallback: " + fallbackUuid);
                        qsDeviceData.setTelephonyManagerDeviceId(fallbackUuid);
                    }
                } else {
                    // Pre-Android 10: use getDeviceId()
                    android.util.Log.i("UUID_DEBUG", "Pre-Android 10, using getDeviceId()");
                    // Stored first and then re-read, so the null check below decides whether the
                    // fallback replaces it.
                    qsDeviceData.setTelephonyManagerDeviceId(mTelephonyManager.getDeviceId());
                    if (qsDeviceData.getTelephonyManagerDeviceId() == null) {
                        try {
                            // String concatenation turns a null ANDROID_ID into the text "null"
                            // rather than throwing.
                            qsDeviceData.setTelephonyManagerDeviceId(Build.SERIAL +
                                    Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                        } catch (Exception e) {
                            qsDeviceData.setTelephonyManagerDeviceId(QSGenericError.catchedError);
                            // Here the error text is appended without a separating space, unlike
                            // the outer catch.
                            qsDeviceData.setTelephonyManagerDeviceId(qsDeviceData.getTelephonyManagerDeviceId() + e.toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            android.util.Log.e("UUID_DEBUG", "EXCEPTION in setTelephonyManagerDeviceId: " + ex.toString());
            qsDeviceData.setTelephonyManagerDeviceId(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerDeviceId(qsDeviceData.getTelephonyManagerDeviceId() + " " +ex.toString());
        }
        android.util.Log.i("UUID_DEBUG", "=== setTelephonyManagerDeviceId END, final value: " + qsDeviceData.getTelephonyManagerDeviceId() + " ===");
    }

    /**
     * The non-pro app always stores permissionDenied here, without checking any runtime
     * permission.
     */
    private void setTelephonyManagerDeviceSoftwareVersion() {
        if (!QOSI.isProApp()) {
            qsDeviceData.setTelephonyManagerDeviceSoftwareVersion(QSGenericError.permissionDenied);
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerDeviceSoftwareVersion(QSGenericError.permissionDenied);
            } else {
                qsDeviceData.setTelephonyManagerDeviceSoftwareVersion(mTelephonyManager.getDeviceSoftwareVersion());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerDeviceSoftwareVersion(QSGenericError.catchedError);
        }
    }


    /**
     * Same product gate as the other sensitive values, followed by a phone-number permission
     * check.
     */
    private void setTelephonyManagerLine1Number() {
        if (!QOSI.isProApp()) {
            qsDeviceData.setTelephonyManagerLine1Number(QSGenericError.permissionDenied);
            return;
        }
        try {
            // permissionDenied is stored only when all three permissions are missing. If any one
            // of them is granted, the call goes ahead, and a SecurityException from the platform
            // is caught below as catchedError.
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(),
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerLine1Number(QSGenericError.permissionDenied);
            } else {
                qsDeviceData.setTelephonyManagerLine1Number(mTelephonyManager.getLine1Number());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerLine1Number(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerLine1Number(qsDeviceData.getTelephonyManagerLine1Number()+ " " +ex.toString());
        }
    }

    /**
     * Network and SIM operator values need no permission check here; any failure becomes
     * catchedError followed by a space and the exception text.
     */
    private void setTelephonyManagerNetworkCountryIso() {
        try {
                qsDeviceData.setTelephonyManagerNetworkCountryIso(mTelephonyManager.getNetworkCountryIso());
            } catch (Exception ex) {
                qsDeviceData.setTelephonyManagerNetworkCountryIso(QSGenericError.catchedError);
                qsDeviceData.setTelephonyManagerNetworkCountryIso(qsDeviceData.getTelephonyManagerNetworkCountryIso() + " " + ex.toString());
        }
    }


    private void setTelephonyManagerNetworkOperator() {
        try {
                qsDeviceData.setTelephonyManagerNetworkOperator(mTelephonyManager.getNetworkOperator());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerNetworkOperator(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerNetworkOperator(qsDeviceData.getTelephonyManagerNetworkOperator() + " " + ex.toString());
        }
    }
    private void setTelephonyManagerNetworkOperatorName() {
        try {
            qsDeviceData.setTelephonyManagerNetworkOperatorName(mTelephonyManager.getNetworkOperatorName());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerNetworkOperatorName(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerNetworkOperatorName(qsDeviceData.getTelephonyManagerNetworkOperatorName() + " " + ex.toString());
        }
    }
    /**
     * Phone type and SIM state are integer values from the platform; on failure the catchedError
     * marker is stored instead, with no exception text.
     */
    private void setTelephonyManagerPhoneType() {
        try {

            qsDeviceData.setTelephonyManagerPhoneType(mTelephonyManager.getPhoneType());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerPhoneType(QSGenericError.catchedError);
        }
    }

    private void setTelephonyManagerSimState() {
        try {

            qsDeviceData.setTelephonyManagerSimState(mTelephonyManager.getSimState());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSimState(QSGenericError.catchedError);
        }
    }

    private void setTelephonyManagerSimCountryIso() {
        try {

            qsDeviceData.setTelephonyManagerSimCountryIso(mTelephonyManager.getSimCountryIso());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSimCountryIso(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerSimCountryIso(qsDeviceData.getTelephonyManagerSimCountryIso() + " " + ex.toString());
        }
    }

    private void setTelephonyManagerSimOperator() {
        try {

            qsDeviceData.setTelephonyManagerSimOperator(mTelephonyManager.getSimOperator());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSimOperator(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerSimOperator(qsDeviceData.getTelephonyManagerSimOperator() + " " + ex.toString());
        }
    }

    private void setTelephonyManagerSimOperatorName() {
        try {

            qsDeviceData.setTelephonyManagerSimOperatorName(mTelephonyManager.getSimOperatorName());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSimOperatorName(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerSimOperatorName(qsDeviceData.getTelephonyManagerSimOperatorName() + " " + ex.toString());
        }
    }

    private void setTelephonyManagerSimSerialNumber() {
        if (!QOSI.isProApp()) {
            qsDeviceData.setTelephonyManagerSimSerialNumber(QSGenericError.permissionDenied);
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerSimSerialNumber(QSGenericError.permissionDenied);
            } else {
                qsDeviceData.setTelephonyManagerSimSerialNumber(mTelephonyManager.getSimSerialNumber());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSimSerialNumber(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerSimSerialNumber(qsDeviceData.getTelephonyManagerSimSerialNumber()+ " " +ex.toString());
        }
    }

    /**
     * After the permission-guarded read, a second check can overwrite the stored value with
     * catchedError. On Android 10 and later this happens when ANDROID_ID is null; earlier versions
     * re-read the subscriber id and override it when that read is null.
     */
    private void setTelephonyManagerSubscriberId() {
        if (!QOSI.isProApp()) {
            qsDeviceData.setTelephonyManagerSubscriberId(QSGenericError.permissionDenied);
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerSubscriberId(QSGenericError.permissionDenied);
                // Returning here also skips the second check below, so a denied permission always
                // leaves permissionDenied in place.
                return;
            } else {
                qsDeviceData.setTelephonyManagerSubscriberId(mTelephonyManager.getSubscriberId());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerSubscriberId(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerSubscriberId(qsDeviceData.getTelephonyManagerSubscriberId()+ " " + ex.toString());
        }
        // The Android 10 branch tests ANDROID_ID rather than the subscriber id itself, so a
        // non-null ANDROID_ID leaves the value from the first read as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (deviceId == null) {
                    qsDeviceData.setTelephonyManagerSubscriberId(QSGenericError.catchedError);
                }
        } else {
            try {
                // A SecurityException from this second read is swallowed, so the value stored by
                // the first read stands.
                if (mTelephonyManager.getSubscriberId() == null) {
                    qsDeviceData.setTelephonyManagerSubscriberId(QSGenericError.catchedError);
                }
            } catch (SecurityException ex) {
                // keep the value set above
            }
        }

    }
    /**
     * No product gate here: both app variants read the voicemail tag when READ_PHONE_STATE is
     * granted.
     */
    private void setTelephonyManagerVoiceMailAlphaTag() {
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerVoiceMailAlphaTag(QSGenericError.permissionDenied);
            } else {
                qsDeviceData.setTelephonyManagerVoiceMailAlphaTag(mTelephonyManager.getVoiceMailAlphaTag());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerVoiceMailAlphaTag(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerVoiceMailAlphaTag(qsDeviceData.getTelephonyManagerVoiceMailAlphaTag()+ " " + ex.toString());
        }
    }

    private void setTelephonyManagerVoiceMailNumber() {
        if (!QOSI.isProApp()) {
            qsDeviceData.setTelephonyManagerVoiceMailNumber(QSGenericError.permissionDenied);
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(QOSI.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                qsDeviceData.setTelephonyManagerVoiceMailNumber(QSGenericError.permissionDenied);
            } else {
                qsDeviceData.setTelephonyManagerVoiceMailNumber(mTelephonyManager.getVoiceMailNumber());
            }
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerVoiceMailNumber(QSGenericError.catchedError);
            qsDeviceData.setTelephonyManagerVoiceMailNumber(qsDeviceData.getTelephonyManagerVoiceMailNumber()+ " " + ex.toString());
        }
    }

    /**
     * An exception is recorded as false, so callers cannot tell a failed read from a device with
     * no card.
     */
    private void setTelephonyManagerHasIccCard() {
        try {
            qsDeviceData.setTelephonyManagerHasIccCard(mTelephonyManager.hasIccCard());
        } catch (Exception ex) {
            qsDeviceData.setTelephonyManagerHasIccCard(false);
        }

    }

    /**
     * Maps the EXTRA_STATUS code of the last sticky battery intent to QSBatteryStatus. Any code
     * not matched below, including -1 when the extra is missing, stays battery_status_unknown.
     */
    public QSBatteryStatus getBatteryStatus() {
        QSBatteryStatus status = QSBatteryStatus.battery_status_unknown;
        int statusIntExtra = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch(statusIntExtra) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = QSBatteryStatus.battery_status_charging;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = QSBatteryStatus.battery_status_discharging;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = QSBatteryStatus.battery_status_not_charging;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = QSBatteryStatus.battery_status_full;
                break;
        }
        return status;
    }

    /**
     * Maps EXTRA_PLUGGED to a source. Any other value, including 0 when running on battery and -1
     * when the extra is missing, yields battery_plugged_source_not_applicable.
     */
    public QSBatteryPluggedSource getBatteryPluggedSource() {
        QSBatteryPluggedSource source = QSBatteryPluggedSource.battery_plugged_source_not_applicable;
        int pluggedBtteryStatusIntExtra = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        switch(pluggedBtteryStatusIntExtra) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                source = QSBatteryPluggedSource.battery_plugged_source_ac;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                source = QSBatteryPluggedSource.battery_plugged_source_usb;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                source = QSBatteryPluggedSource.battery_plugged_source_wireless;
                break;
        }
        return source;
    }

    /**
     * Returns a fraction from 0 to 1, not a percentage: level 45 on scale 100 gives 0.45. It
     * returns -1 when either extra is missing or the scale is 0.
     */
    public float getBatteryLevel() {
        float batteryPct = -1;

        int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The scale test prevents a division by zero, and the -1 tests keep a missing extra from
        // producing a negative fraction.
        if (scale != 0 && level != -1 && scale != -1) {
            batteryPct = level / (float) scale;
        }

        return batteryPct;
    }


    /**
     * Forwards the event to the listener when one is set; otherwise the event is only noted in the
     * log.
     */
    private void traceEvent(final String event) {
        if (eventListener != null)
            eventListener.traceEvent(event);
        else
            Log.e(TAG, "cannot trace event because listener is null");
    }

    /**
     * Re-binds telephony reads to the given subscription only when its id differs from the current
     * one. The telephony values are re-read in both cases, so calling it with the same id still
     * refreshes them.
     */
    public void updateTelephonyEntities(int newSubId) {
        Log.d(TAG,"updateTelephonyEntities : currentSubID = " + currentSubscriptionId + "  new = " + newSubId);
        if (mTelephonyManager != null) {
            // Updating currentSubscriptionId first keeps getCurrentSubscriptionId consistent with
            // the manager created on the next line.
            if (newSubId != currentSubscriptionId) {
                currentSubscriptionId = newSubId;
                mTelephonyManager = mTelephonyManager.createForSubscriptionId(newSubId);
                qsDeviceData.setSubscriptionId(newSubId);
                // The slot index is written only on Android 10 (API 29) and later, matching
                // setCurrentSubscriptionId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    qsDeviceData.setSlotIndex(SubscriptionManager.getSlotIndex(newSubId));
                }
            }
        }
        // Runs even when mTelephonyManager is null or the id is unchanged, so the snapshot is
        // re-read either way.
        this.setTelephonyEntities();
    }

}
