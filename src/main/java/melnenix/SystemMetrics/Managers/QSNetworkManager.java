/*
 * Tracks the device's active network and keeps one shared QSNetworkData record up to date,
 * publishing changes to java.util.Observer subscribers. On Android P and later a
 * ConnectivityManager network callback drives updates; below P a connectivity broadcast receiver
 * re-runs init(); an airplane-mode receiver is registered on every version. init() fetches the
 * system services, fills state from NetworkInfo and NetworkCapabilities, then derives the network
 * family, the radio technology, a local IP address and a traffic snapshot. Family changes reach
 * observers as MyUtils constants and airplane changes as a one-entry map, while a
 * PhoneStateListener refines the cellular technology toward 5G NSA on Android R and later.
 * stopTracking() undoes each of these registrations.
 */
package melnenix.SystemMetrics.Managers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import melnenix.SystemMetrics.Interfaces.IObservableProtocole;
import melnenix.SystemMetrics.Job.QSNetworkData;
import melnenix.SystemMetrics.Job.QSTrafficsData;
import melnenix.SystemMetrics.Utils.QSGlobalTraffic;
import melnenix.TestModule.Interfaces.IQSEventListener;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.Utils.MyUtils;

public class QSNetworkManager extends Observable implements IObservableProtocole {

    /**
     * Log tag built from the simple class name and shared by the inner listeners and receivers.
     */
    static String TAG = QSNetworkManager.class.getSimpleName();

    /**
     * Optional sink for traceEvent messages; null until setEventListener is called and again after
     * removeEventListener.
     */
    private IQSEventListener eventListener;
    private NetworkChangeReceiver myNetworkChangeListener;

    /**
     * True only between registerNetworkChangeListener and unregisterNetworkChangeListener, so
     * unregistering twice never reaches Context.unregisterReceiver, which throws for a receiver
     * that is not registered.
     */
    private boolean isNetworkChangeListenerRegistered = false;

    Context mContext;
    /**
     * Set by init(), not by the constructor, so it is null until the first init() completes;
     * registerNetworkCallback and unregisterNetworkCallback look the service up themselves.
     */
    private ConnectivityManager mConnectivityManager;
    private TelephonyManager mTelephonyManager;
    /**
     * Last NetworkInfo for the active network, or null when none is active or the lookup threw;
     * read by setActiveNetworkType below P and by NetworkChangeReceiver.
     */
    private NetworkInfo mNetworkInfo;
    /**
     * Single record that every setter here writes in place and getQsNetworkData hands out, so
     * holders of it see later updates through the same object.
     */
    private QSNetworkData qsNetworkData;
    private QSTrafficsData qsTrafficsData;
    private AirPlaneBroadcastReceiver mAirPlaneBroadcastReceiver;
    /**
     * Same role as isNetworkChangeListenerRegistered, for the airplane-mode receiver.
     */
    private boolean isAirplaneModeBroadcastRegistered = false;
    /**
     * Non-null only while a callback is registered with ConnectivityManager;
     * unregisterNetworkCallback clears it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Last airplane state read from a broadcast; false until the first broadcast with a state
     * extra arrives.
     */
    private boolean isAirplaneMode = false;

    /**
     * Created lazily on Android R and later the first time a cellular network is seen with
     * READ_PHONE_STATE granted, then reused so stopTracking can pass the same instance with
     * LISTEN_NONE.
     */
    CustomPhoneStateListener customPhoneStateListener = null;

    /**
     * Registers listeners before the first snapshot: the airplane receiver always, then either the
     * network callback (P and later) or the connectivity broadcast receiver (below P), and finally
     * init() fills qsNetworkData.
     */
    public QSNetworkManager(Context _context) {
        this.eventListener = null;

        mContext = _context;
        qsNetworkData = new QSNetworkData();
        qsTrafficsData = new QSTrafficsData();

        registerAirPlaneBroadcastReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            registerNetworkCallback();
        else
            registerNetworkChangeListener();

        init();
    }

    public IQSEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(IQSEventListener eventListener) {

        this.eventListener = eventListener;

    }

    /**
     * Returns true when a listener was set and is now cleared, false when there was nothing to
     * remove.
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
     * Synchronized on this instance, the monitor that onCapabilitiesChanged and onLost also take,
     * so a refresh and those callback updates never interleave their writes to qsNetworkData and
     * tec.
     */
    private synchronized void init() {
        Log.d(TAG, "-------init()--------");

        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Below P the whole NetworkInfo-based state is refreshed here; from P on only the extra
        // info comes from NetworkInfo, since availability, connection and detailed state are
        // written by the network callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mNetworkInfo = getCurrentActiveNetworkInfo();
            setNetworkInfos();
        } else {
            setNetworkExtraInfosByUsingOldNetInfos();
        }
        setActiveNetworkType();
        // On P and later setActiveNetworkType already ends with setActiveNetworkSubtype(null), so
        // this recomputes the technology; the mNetworkInfo argument is read only by the pre-P
        // branch.
        setActiveNetworkSubtype(mNetworkInfo);
        setInternalIp();

        // Stores a traffic snapshot in the field; getQsTrafficsData does not return this field but
        // takes a fresh reading on each call.
        qsTrafficsData = QSGlobalTraffic.getAllBytes();
    }

    /**
     * Refreshes mNetworkInfo and copies only its extra info; used on P and later by init() and by
     * onCapabilitiesChanged.
     */
    private void setNetworkExtraInfosByUsingOldNetInfos() {

        mNetworkInfo = getCurrentActiveNetworkInfo();

        setActiveNetworkExtraInfo(mNetworkInfo);
    }

    /**
     * Each call asks QSGlobalTraffic for new counters, so two calls can return different totals.
     */
    public QSTrafficsData getQsTrafficsData() {
        return QSGlobalTraffic.getAllBytes();
    }

    /**
     * Any exception from the lookup, including a null mConnectivityManager, is logged and turned
     * into a null result, which the setters treat as no active network.
     */
    @Deprecated
    private NetworkInfo getCurrentActiveNetworkInfo() {

        NetworkInfo netInfo = null;

        try {
            netInfo = mConnectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.e(TAG, "exception :" + e.getMessage());
        }

        return netInfo;
    }

    /**
     * Delegates to Observable.addObserver, which does not add an observer that is already
     * registered.
     */
    @Override
    public void setObserver(Observer o) {
        this.addObserver(o);
    }

    @Override
    public void removeObserver(Observer o) {
        this.deleteObserver(o);
    }

    @Override
    public void setObjectChanged(Object o) {
        // setChanged must come first because notifyObservers does nothing while the changed flag
        // is clear; notifyObservers clears the flag again afterwards.
        this.setChanged();
        this.notifyObservers(o);
    }

    /**
     * Each unregister step checks its own flag or field, so stopTracking can run more than once
     * and on any Android version; LISTEN_NONE stops the phone state listener if one was created.
     */
    public void stopTracking() {
        unregisterAirPlaneBroadcastReceiver();
        unregisterNetworkCallback();
        unregisterNetworkChangeListener();
        if (customPhoneStateListener != null && mTelephonyManager != null) {
            mTelephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * A null NetworkInfo stores null; on an exception the stored value ends as the exception text,
     * because the second setter call replaces the catchedError marker.
     */
    private void setActiveNetworkExtraInfo(NetworkInfo _netInfo) {
        if (_netInfo != null)
            try {
                qsNetworkData.setNetworkExtraInfo(_netInfo.getExtraInfo());
            } catch (Exception e) {
                qsNetworkData.setNetworkExtraInfo(QSGenericError.catchedError);
                qsNetworkData.setNetworkExtraInfo(e.toString());
            }
        else qsNetworkData.setNetworkExtraInfo(null);
    }

    /**
     * Stores the ordinal of NetworkInfo.DetailedState, so the number follows that enum's
     * declaration order; catchedError marks a failure and undefinedValue a missing NetworkInfo.
     * The network callbacks later write other values into this same field.
     */
    private void setActiveNetworkInfoDetailedState(NetworkInfo _netInfo) {

        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkInfoDetailedState(_netInfo
                        .getDetailedState().ordinal());
            } catch (Exception e) {
                qsNetworkData.setNetworkInfoDetailedState(QSGenericError.catchedError);
            }
        } else {
            qsNetworkData.setNetworkInfoDetailedState(QSGenericError.undefinedValue);
        }
    }

    /**
     * Copies each NetworkInfo property into qsNetworkData; every helper stores a fallback for a
     * null mNetworkInfo, so this runs even when no network is active.
     */
    private void setNetworkInfos() {
        setActiveNetworkInfoDetailedState(mNetworkInfo);

        setActiveNetworkInfoDetailedState(mNetworkInfo);

        setActiveNetworkInfoState(mNetworkInfo);

        setActiveNetworkIsAvailable(mNetworkInfo);

        setActiveNetworkIsConnected(mNetworkInfo);

        setActiveNetworkIsConnectedOrConnecting(mNetworkInfo);

        setActiveNetworkIsFailover(mNetworkInfo);

        setActiveNetworkIsRoaming(mNetworkInfo);

        setActiveNetworkReason(mNetworkInfo);

        setActiveNetworkExtraInfo(mNetworkInfo);

    }

    /**
     * On exception the state becomes the catchedError marker, a space and the exception text,
     * built by reading back the value just set.
     */
    private void setActiveNetworkInfoState(NetworkInfo _netInfo) {
        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkInfoState(_netInfo.getState());
            } catch (Exception e) {
                qsNetworkData.setNetworkInfoState(QSGenericError.catchedError);
                qsNetworkData.setNetworkInfoState(qsNetworkData.getNetworkInfoState() + " " + e.toString());
            }

        } else {
            qsNetworkData.setNetworkInfoState(null);
        }
    }

    /**
     * Availability falls back to false both when NetworkInfo is null and when the call throws; the
     * connected, connecting, failover and roaming setters below follow the same pattern.
     */
    private void setActiveNetworkIsAvailable(NetworkInfo _netInfo) {

        if (_netInfo != null) {
            try {
                qsNetworkData.setAvailable(_netInfo.isAvailable());
            } catch (Exception e) {
                qsNetworkData.setAvailable(false);
            }
        } else {
            qsNetworkData.setAvailable(false);
        }
    }

    /**
     * On P and later init() does not call this, so the connected flag there comes only from the
     * network callbacks, and both setActiveNetworkType and setActiveNetworkSubtype read it.
     */
    private void setActiveNetworkIsConnected(NetworkInfo _netInfo) {

        if (_netInfo != null) {
            try {
                qsNetworkData.setConnected(_netInfo.isConnected());
                Log.d(TAG, "in QSNetworkManager netinfo is connected");
            } catch (Exception e) {
                qsNetworkData.setConnected(false);
            }

        } else {
            qsNetworkData.setConnected(false);
            Log.d(TAG, "in QSNetworkManager netinfo is not connected");
        }
    }

    private void setActiveNetworkIsConnectedOrConnecting(NetworkInfo _netInfo) {
        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkIsConnectedOrConnecting(_netInfo.isConnectedOrConnecting());
            } catch (Exception e) {
                qsNetworkData.setNetworkIsConnectedOrConnecting(false);
            }
        } else {
            qsNetworkData.setNetworkIsConnectedOrConnecting(false);
        }
    }

    private void setActiveNetworkIsFailover(NetworkInfo _netInfo) {
        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkIsFailover(_netInfo.isFailover());
            } catch (Exception e) {
                qsNetworkData.setNetworkIsFailover(false);
            }
        } else {
            qsNetworkData.setNetworkIsFailover(false);
        }
    }

    private void setActiveNetworkIsRoaming(NetworkInfo _netInfo) {
        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkIsRoaming(_netInfo.isRoaming());
            } catch (Exception e) {
                qsNetworkData.setNetworkIsRoaming(false);
            }
        } else {
            qsNetworkData.setNetworkIsRoaming(false);
        }
    }

    // Observers get a network family code: 110 cellular, 111 wifi, 112 unknown, 116 ethernet
    private void setActiveNetworkType() {

        // On P and later the family comes from the capabilities of the currently active network,
        // not the one a callback reported, so a callback for a background network still reports
        // the active network's family.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            try {

                NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());

                // This reads the connected flag, so callers must update it first. On P and later
                // only the network callback sets it: onCapabilitiesChanged sets it true and onLost
                // sets it false when the lost network was the active one or none is active. That
                // is why losing the active network reports 112 and unknown.
                if (capabilities != null && qsNetworkData.getConnected()) {

                    // Roaming is the negation of NET_CAPABILITY_NOT_ROAMING and replaces any value
                    // set from NetworkInfo.
                    qsNetworkData.setNetworkIsRoaming(!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
                    // TEMPORARILY_NOT_METERED exists only from R, hence the guard; either
                    // capability counts as not metered, and below R the metered flag is left as it
                    // was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        qsNetworkData.setNetworkIsNotMetered(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED));
                    // Transports are tested in this order, so a network with both cellular and
                    // Wi-Fi transports counts as cellular, and Wi-Fi Aware and LoWPAN join the
                    // Wi-Fi family. Each branch sets the type before notifying, so observers see
                    // the new family. A network with none of these transports, such as Bluetooth,
                    // changes neither the type nor observers.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        qsNetworkData.setType(QSNetworkFamily.cellularFamily);
                        setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_CELLULAR);
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        qsNetworkData.setType(QSNetworkFamily.wifiFamily);
                        setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI);
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        qsNetworkData.setType(QSNetworkFamily.wifiFamily);
                        setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI);
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                        qsNetworkData.setType(QSNetworkFamily.wifiFamily);
                        setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI);
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        qsNetworkData.setType(QSNetworkFamily.ethernetFamily);
                        setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_ETHERNET);
                    }


                } else {
                    // Here observers are notified before the type changes, so an observer that
                    // reads qsNetworkData during the notification still sees the previous family.
                    setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_UNKNOWN);
                    qsNetworkData.setType(QSNetworkFamily.unknownFamily);
                }
                setActiveNetworkSubtype(null);

            } catch (Exception e) {
                // A failure sets the unknown family without notifying observers.
                qsNetworkData.setType(QSNetworkFamily.unknownFamily);
            }

        } else {
            if (mNetworkInfo != null) {
                try {

                    // Below P the legacy NetworkInfo type decides, and WiMAX is reported as the
                    // Wi-Fi family.
                    int currentNetType = mNetworkInfo.getType();
                    Log.i(TAG, "networkInfo > type =" + currentNetType);
                    switch (currentNetType) {

                        case ConnectivityManager.TYPE_WIFI: //WIFI,WIMAX
                        case ConnectivityManager.TYPE_WIMAX:
                            qsNetworkData.setType(QSNetworkFamily.wifiFamily);
                            setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI);
                            break;
                        case ConnectivityManager.TYPE_MOBILE: //MOBILE DONNEE 2G or 3G or 4G
                            qsNetworkData.setType(QSNetworkFamily.cellularFamily);
                            setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_CELLULAR);
                            break;
                        case ConnectivityManager.TYPE_ETHERNET: //ETHERNET
                            qsNetworkData.setType(QSNetworkFamily.ethernetFamily);
                            setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_ETHERNET);
                            break;

                        default:
                            setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_UNKNOWN);
                            qsNetworkData.setType(QSNetworkFamily.unknownFamily);
                            break;
                    }
                } catch (Exception e) {
                    qsNetworkData.setType(QSNetworkFamily.unknownFamily);
                }
            } else {

                // No NetworkInfo sets the unknown family silently; NetworkChangeReceiver sends the
                // unknown notification in that case.
                qsNetworkData.setType(QSNetworkFamily.unknownFamily);

            }
        }
    }

    /**
     * Stores the bandwidth estimates from the capabilities the callback received; null keeps the
     * previous values. Only onCapabilitiesChanged calls this, so below P these fields are not set
     * here.
     */
    private void setNetworkBandwidths(final NetworkCapabilities capabilities) {

        if (capabilities != null) {
            qsNetworkData.setLinkDownstreamBandwithKbps(capabilities.getLinkDownstreamBandwidthKbps());
            qsNetworkData.setLinkUpstreamBandwithKbps(capabilities.getLinkUpstreamBandwidthKbps());

        } else {
            Log.w(TAG, "capabilities is null");
        }
    }

    /**
     * Last Android data network type, or the NR_NSA marker; setActiveNetworkSubtype and
     * CustomPhoneStateListener both read and write it.
     */
    int tec;
    /**
     * Maps the active network to a QSNetworkTechno. From P on it uses the active network's
     * capabilities and, for cellular, TelephonyManager; below P it uses the given NetworkInfo,
     * where only TYPE_MOBILE gets a cellular technology.
     */
    private void setActiveNetworkSubtype(NetworkInfo _netInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
                if (capabilities != null && qsNetworkData.getConnected()) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        PackageManager mPackageManager = mContext.getPackageManager();
                        // The permission is checked on every call because getDataNetworkType and
                        // the display-info listener both need READ_PHONE_STATE.
                        int hasReadPhoneStatePermission = mPackageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, mContext.getPackageName());
                        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                            //Ecoute si nr
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // The listener instance is reused so that this listen call and the
                                // LISTEN_NONE call in stopTracking refer to the same object.
                                if (customPhoneStateListener == null) {
                                    customPhoneStateListener = new CustomPhoneStateListener(mContext);
                                }
                                mTelephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);
                            }
                            // Below R the data network type is read on every refresh. On R and
                            // later, once tec holds 125 it is kept until CustomPhoneStateListener
                            // reports that the NR override has ended. 125 is written here and by
                            // CustomPhoneStateListener.
                            if (tec != MyUtils.NR_NSA || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                tec = mTelephonyManager.getDataNetworkType();
                                //detect 5G NSA
                                if (tec == TelephonyManager.NETWORK_TYPE_LTE) {
                                    if (QSCellularManager.isNRConnected(mTelephonyManager)) {
                                        tec = MyUtils.NR_NSA;
                                    }
                                }
                                qsNetworkData.setTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                            }

                        } else {
                            // Without the permission the cellular type cannot be read, so a
                            // network that also has a Wi-Fi transport is labelled wifi and any
                            // other gets notAvailable.
                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                qsNetworkData.setTechno(QSNetworkTechno.wifi);
                            } else {
                                Log.d(getClass().getCanonicalName(), "Capabilities is not TRANSPORT_CELLULAR");
                                qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
                            }

                        }
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        qsNetworkData.setTechno(QSNetworkTechno.wifi);
                    } else {
                        qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
                    }

                } else {
                    // No capabilities or a cleared connected flag gives notAvailable, which is the
                    // result right after onLost clears the flag for the active network.
                    qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
                }

            } catch (Exception e) {
                qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
            }
        } else {
            if (_netInfo != null) {
                try {

                    // Below P only TYPE_MOBILE gets a technology, from the NetworkInfo subtype;
                    // Wi-Fi, Ethernet and others get notAvailable here, unlike the P branch, which
                    // labels Wi-Fi as wifi.
                    qsNetworkData
                            .setTechno((_netInfo.getType() == ConnectivityManager.TYPE_MOBILE) ? QSNetworkTechno.getQSTechnoFromAndroidTechno(_netInfo.getSubtype())
                                    : QSNetworkTechno.notAvailable);

                    Log.i(TAG, "You have android < Q. Technology = " + qsNetworkData.getTechno().toString());

                } catch (Exception e) {
                    qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
                }
            } else {
                qsNetworkData.setTechno(QSNetworkTechno.notAvailable);
            }
        }

    }


    /**
     * Same fallback scheme as setActiveNetworkInfoState, except that a null NetworkInfo stores
     * undefinedValue.
     */
    private void setActiveNetworkReason(NetworkInfo _netInfo) {
        if (_netInfo != null) {
            try {
                qsNetworkData.setNetworkReason(_netInfo.getReason());

            } catch (Exception e) {
                qsNetworkData.setNetworkReason(QSGenericError.catchedError);
                qsNetworkData.setNetworkReason(qsNetworkData.getNetworkReason() + " " + e.toString());

            }
        } else {
            qsNetworkData.setNetworkReason(QSGenericError.undefinedValue);
        }
    }

    /**
     * Scans every interface for non-loopback addresses. For the package named below, the first
     * IPv4 address wins and IPv6 addresses serve only as a fallback, the last one seen being kept;
     * for every other package the first IPv6 address wins and IPv4 is the fallback. With no
     * non-loopback address, internalIp keeps its previous value.
     */
    private void setInternalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {

                        String appname = String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName);

                        if (appname.equals("com.example.partnerapp")) {

                            if (inetAddress instanceof Inet4Address) {
                                qsNetworkData.setInternalIp(inetAddress.getHostAddress().toString());
                                return;
                            } else {
                                qsNetworkData.setInternalIp(inetAddress.getHostAddress().toString());
                            }
                        } else {
                            if (inetAddress instanceof Inet6Address) {
                                qsNetworkData.setInternalIp(inetAddress.getHostAddress().toString());
                                return;
                            } else
                                qsNetworkData.setInternalIp(inetAddress.getHostAddress().toString());
                        }
                    }

                }
            }

        } catch (Exception ex) {
            // Any exception, from the interface scan or the package lookup, replaces the address
            // with the catchedError marker.
            qsNetworkData.setInternalIp(QSGenericError.catchedError);
            ex.toString();
        }
    }

    /**
     * Forwards the message when a listener is set; otherwise the message is dropped and only an
     * error is logged.
     */
    private void traceEvent(String _message) {
        if (this.eventListener != null) {
            this.eventListener.traceEvent(_message);
        } else
            Log.e(TAG, "cannot trace event because listener is null");
    }

    /**
     * Returns the live record, not a copy; later callbacks and refreshes change it in place.
     */
    public QSNetworkData getQsNetworkData() {
        return qsNetworkData;

    }

    /**
     * Re-runs the full snapshot on the caller's thread and returns this, so calls chain, as in
     * refreshNetworkEntities().getQsNetworkData().
     */
    public QSNetworkManager refreshNetworkEntities() {
        this.init();
        return this;
    }

    /* La methode registerAirplaneBroadcastReceiver enregistre le broadcast receiver utilisé dans la classe AirplaneBroadcastReceiver pour la gestion du mode Airplane.
     *
     * Cette methode est appelée lors de l'initialisation de la class QSNetworkManager
     * */
    private void registerAirPlaneBroadcastReceiver() {
        // Registering again first drops the previous receiver, so this instance has at most one
        // airplane receiver registered.
        if (isAirplaneModeBroadcastRegistered) {
            unregisterAirPlaneBroadcastReceiver();
        }

        mAirPlaneBroadcastReceiver = new AirPlaneBroadcastReceiver();

        final IntentFilter filterIntentAirPlaneMode = new IntentFilter();

        // This is the action string of Intent.ACTION_AIRPLANE_MODE_CHANGED, whose boolean "state"
        // extra AirPlaneBroadcastReceiver reads.
        filterIntentAirPlaneMode.addAction("android.intent.action.AIRPLANE_MODE");

        mContext.registerReceiver(mAirPlaneBroadcastReceiver, filterIntentAirPlaneMode);

        isAirplaneModeBroadcastRegistered = true;
    }

    /* La methode unregisterAirplaneBroadcastReceiver supprime le broadcast receiver utilisé dans la classe AirplaneBroadcastReceiver pour la gestion du mode Airplane.
     *
     * Cette methode est càppelée dans stopTracking de la classe QSNetworkManager
     * */
    private void unregisterAirPlaneBroadcastReceiver() {
        // Also checks the receiver reference, so calling this before registration or twice does
        // nothing.
        if (isAirplaneModeBroadcastRegistered && mAirPlaneBroadcastReceiver != null) {
            mContext.unregisterReceiver(mAirPlaneBroadcastReceiver);
            isAirplaneModeBroadcastRegistered = false;
        }
    }

    /* La methode registerNetworkChangeListener enregistre le broadcast receiver utilisé dans la classe NetworkChangeReceiver pour la gestion du changement de réseaux.
     *
     * Cette methode est appelée lors de l'initialisation de la class QSNetworkManager
     * */
    private void registerNetworkChangeListener() {
        if (isNetworkChangeListenerRegistered) {
            unregisterNetworkChangeListener();
        }

        myNetworkChangeListener = new NetworkChangeReceiver();

        final IntentFilter filterIntentN = new IntentFilter();

        // The legacy CONNECTIVITY_ACTION broadcast, used only below P; because it is sticky,
        // registering can deliver the last broadcast straight away and run init() again.
        filterIntentN.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        mContext.registerReceiver(myNetworkChangeListener, filterIntentN);

        isNetworkChangeListenerRegistered = true;
    }

    /* La methode unregisterNetworkChangeListener supprime le broadcast receiver utilisé dans la classe NetworkChangeReceiver pour la gestion duchangement de réseaux.
     *
     * Cette methode est càppelée dans stopTracking de la classe QSNetworkManager
     * */
    private void unregisterNetworkChangeListener() {
        if (isNetworkChangeListenerRegistered && myNetworkChangeListener != null) {
            mContext.unregisterReceiver(myNetworkChangeListener);
            isNetworkChangeListenerRegistered = false;
        }
    }

    private void registerNetworkCallback() {
        // A local lookup is used rather than mConnectivityManager because the constructor calls
        // this before init() has set that field.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (cm != null) {
                // An existing callback is unregistered first, so the field never loses track of a
                // callback that is still registered.
                if (networkCallback != null) {
                    unregisterNetworkCallback();
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        Log.d(TAG, "-------onLinkPropertiesChanged--------");
                        super.onLinkPropertiesChanged(network, linkProperties);
                    }

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // onAvailable, onBlockedStatusChanged, onUnavailable and onLosing write
                        // without taking the lock, unlike onCapabilitiesChanged and onLost.
                        qsNetworkData.setNetworkInfoDetailedState(NetworkState.AVAILABLE);
                        qsNetworkData.setAvailable(true);
                        Log.d(TAG, "-------onAvailable--------" + network.toString());
                    }

                    @RequiresApi(api = Build.VERSION_CODES.Q)
                    @Override
                    public void onBlockedStatusChanged(Network network, boolean blocked) {
                        super.onBlockedStatusChanged(network, blocked);
                        qsNetworkData.setNetworkInfoDetailedState((blocked) ? NetworkState.BLOCKED : NetworkState.UNBLOCKED);
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        synchronized (QSNetworkManager.this) {
                            // Connected is set before setActiveNetworkType and its technology
                            // step, which use the capabilities only while the flag is true; a
                            // capability change on any matching network sets it.
                            qsNetworkData.setConnected(true);
                            super.onCapabilitiesChanged(network, networkCapabilities);
                            // The detailed state becomes the capabilities' text here, overwriting
                            // the AVAILABLE state written by onAvailable.
                            qsNetworkData.setNetworkInfoDetailedState(networkCapabilities.toString());
                            Log.d(TAG, "-------onCapabilitiesChanged--------");
                            Log.d(TAG, "setting activeNetworkType from callback");
                            setActiveNetworkType();
                            setNetworkBandwidths(networkCapabilities);
                            // Ends with a fresh NetworkInfo read so the extra info matches the
                            // network that is active now.
                            setNetworkExtraInfosByUsingOldNetInfos();
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        synchronized (QSNetworkManager.this) {
                            qsNetworkData.setNetworkInfoDetailedState(NetworkState.LOST);
                            // When the lost network is the active one, connected is cleared before
                            // the type is recomputed, so observers receive 112.
                            Network active = cm.getActiveNetwork();
                            if (active == null || active.equals(network)) {
                                qsNetworkData.setConnected(false);
                            }
                            // After a non-active network is lost, connected stays as it was and
                            // the family is re-read from the still-active network, so observers
                            // are notified again with that family.
                            setActiveNetworkType();
                        }
                        Log.d(TAG, "-------onLost--------");
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        qsNetworkData.setNetworkInfoDetailedState(NetworkState.UNAVAILABLE);
                        qsNetworkData.setAvailable(false);
                        Log.d(TAG, "-------onUnavailable--------");
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive
                                        ) {
                        super.onLosing(network, maxMsToLive);
                        Log.d(TAG, "-------onLosing--------");
                        // Stores the state with the remaining lifetime appended, so maxMsToLive
                        // 30000 gives ONLOSING followed by " maxMsToLive =30000".
                        qsNetworkData.setNetworkInfoDetailedState(NetworkState.ONLOSING + " maxMsToLive =" + maxMsToLive);
                    }
                };

                // A request from an empty builder is not limited to the default network, so
                // callbacks also arrive for other networks; this is why onLost compares the lost
                // network with the active one.
                cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
            }
        } else {
            setNetworkInfos();
        }
    }

    private void unregisterNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the field even when it was already null, so a second call is a no-op.
        if (networkCallback != null)
            connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    /**
     * Receives display-info changes on R and later and keeps tec and the stored technology in step
     * with the 5G NSA override, without notifying observers.
     */
    public class CustomPhoneStateListener extends PhoneStateListener{


        Context context;
        CustomPhoneStateListener(Context context) {
            this.context = context;
        }

        @RequiresApi(api = Build.VERSION_CODES.R)
        @Override
        public void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
            // Each callback rechecks READ_PHONE_STATE, because getDataNetworkType below needs it
            // and the permission can be revoked while listening.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                super.onDisplayInfoChanged(telephonyDisplayInfo);
                // The plain and mmWave NR NSA overrides map to the same NR_NSA marker.
                if (telephonyDisplayInfo.getOverrideNetworkType() == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA) {
                    Log.w(TAG, "5G_NSA");
                    tec=MyUtils.NR_NSA;
                    qsNetworkData
                            .setTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                }

                if (telephonyDisplayInfo.getOverrideNetworkType() == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE) {
                    Log.w(TAG, "5G_NSA_MMWAVE");
                    tec=MyUtils.NR_NSA;
                    qsNetworkData
                            .setTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                }

                int overrideType = telephonyDisplayInfo.getOverrideNetworkType();
                // With the marker set and an override that is neither NR value, the NR display has
                // ended, so tec falls back to the real data network type; for example NR_NSA with
                // override NONE and data type LTE stores the LTE technology.
                if (tec == MyUtils.NR_NSA
                        && overrideType != TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        && overrideType != TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE) {
                    tec = mTelephonyManager.getDataNetworkType();
                    qsNetworkData
                            .setTechno(QSNetworkTechno.getQSTechnoFromAndroidTechno(tec));
                }
            }
        }
    }

    /**
     * Used below P only; each connectivity broadcast reruns the whole init() snapshot on the main
     * thread, where registerReceiver without a handler delivers it.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {

            intent.getExtras();

            // init() re-reads the active NetworkInfo and already notifies observers of the family
            // of an active network, so only a missing network is reported here.
            init();

            if (mNetworkInfo != null) {
                return;
            }

            if (mNetworkInfo == null) {
                // With no active network init() set the unknown family without notifying, so this
                // sends the unknown notification.
                setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_UNKNOWN);
                return;
            }
            int currentNetType = mNetworkInfo.getType();

            switch (currentNetType) {
                case ConnectivityManager.TYPE_WIFI: //WIFI,WIMAX
                case ConnectivityManager.TYPE_WIMAX:
                    setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI);
                    break;

                case ConnectivityManager.TYPE_MOBILE: //MOBILE DONNEE 2G or 3G or 4G
                    setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_CELLULAR);
                    break;

                case ConnectivityManager.TYPE_ETHERNET: //ETHERNET
                    setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_ETHERNET);
                    break;

                default:
                    setObjectChanged(MyUtils.NETWORK_TYPE_CHANGED_TO_UNKNOWN);
                    break;
            }
        }
    }

    /**
     * Sends observers a one-entry map from AIRPLANE_MODE_CHANGED to the new state, a payload type
     * distinct from the network family messages, so observers can tell the two apart.
     */
    private class AirPlaneBroadcastReceiver extends BroadcastReceiver {
        private AirPlaneBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                final Bundle bundle = intent.getExtras();
                bundle.keySet();
                // Broadcasts without a "state" extra are ignored rather than read as false through
                // the default value.
                if (intent.hasExtra("state")) {
                    isAirplaneMode = intent.getBooleanExtra("state", false);
                    Map<Integer, Boolean> hashMap = new HashMap<>(2);
                    hashMap.put(MyUtils.AIRPLANE_MODE_CHANGED, isAirplaneMode);
                    setObjectChanged(hashMap);
                }
            }
        }
    }

}
