/*
 * Keeps a QSWifiData snapshot of the device's Wi-Fi link and lease (connection state, SSID/BSSID,
 * signal, channel, DHCP addresses) and tells java.util.Observer instances when it changes. The
 * constructor takes a first snapshot through refreshEntities, which reads ConnectivityManager and
 * WifiManager once and pushes each value into qsWifiData through small setters. Each setter writes
 * a QSGenericError marker when its source is null or throws. After addWifiStateListener, a
 * broadcast receiver re-runs refreshEntities on each Wi-Fi broadcast and notifies observers with
 * one of the WIFI_* codes. Callers should pair it with removeWifiStateListener so the receiver
 * does not outlive the context.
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
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import melnenix.SystemMetrics.Interfaces.IObservableProtocole;
import melnenix.SystemMetrics.Job.QSWifiData;
import melnenix.TestModule.Interfaces.IQSEventListener;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.Utils.QSWifiUtils;

public class QSWifiManager extends Observable implements IObservableProtocole {

    public static final String TAG = "QSWifiManager";
    public static final String DEFAULT_GATEWAY_IP = "192.168.0.254";


    /**
     * Codes passed as the argument to Observer.update; the receiver sends WIFI_INFO_CHANGED as its
     * default and a specific code for four of the broadcast actions it handles.
     */
    public static final int WIFI_INFO_CHANGED = 1000;
    public static final int WIFI_SUPPLICANT_CHANGED = 1001;
    public static final int WIFI_STATE_CHANGED = 1002;
    public static final int WIFI_NETWORK_CHANGED = 1003;
    public static final int WIFI_RSSI_CHANGED = 1004;
    public static final int WIFI_EXTRA_DATA_CHANGED = 1005;

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;


    private Context context = null;
    private QSWifiData qsWifiData = null;

    private WifiManager wifiManager = null;
    private ConnectivityManager connManager = null;

    /**
     * Snapshot refreshed together by refreshEntities; setwifiSnr reads wifiInfo directly, so it
     * relies on refreshEntities having just set it.
     */
    private NetworkInfo networkInfo = null;
    private WifiInfo wifiInfo = null;
    private DhcpInfo dhcpInfo = null;

    // --- change listeners ---
    private MyWifiStateReceiver myWifiStateReceiver = null;
    /**
     * Guards unregisterReceiver, which Android rejects with IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean isWifiChangeListenerRegistered = false;
    private boolean gotWifiScanResults = false;
    // --- change listeners ---

    // --- tracer ---
    private IQSEventListener eventListener = null;
    // --- tracer ---

    /// --- device ---
    boolean isApi17OrMore = true;
    /**
     * Branch selectors for setWifiMacAddress and setChannelFrequency; nothing in this class
     * changes their initial true values.
     */
    boolean isApi23OrMore = true;
    boolean isApi21OrMore = true;
    /// --- device ---


    public IQSEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(IQSEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Returns false when no listener was set, so the caller can tell whether anything was cleared.
     */
    public boolean removeEventListener() {
        if(eventListener == null) return false;
        eventListener = null;
        return true;
    }

    private class MyWifiStateReceiver extends BroadcastReceiver {
        public MyWifiStateReceiver() {
        }

        /**
         * Every handled action refreshes the whole snapshot before notifying, so observers always
         * read qsWifiData after it was updated. SUPPLICANT_STATE_CHANGED_ACTION refreshes but
         * keeps the default WIFI_INFO_CHANGED code. An action matching no branch still notifies
         * with that default, without refreshing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            int wifi_trigger_code = WIFI_INFO_CHANGED;
            intent.getExtras();

            if (intent.getAction().equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
                refreshEntities();
                wifi_trigger_code = WIFI_SUPPLICANT_CHANGED;
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                refreshEntities();
                wifi_trigger_code = WIFI_STATE_CHANGED;
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                refreshEntities();
                wifi_trigger_code = WIFI_NETWORK_CHANGED;
            } else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                refreshEntities();
                wifi_trigger_code = WIFI_RSSI_CHANGED;
            } else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                refreshEntities();
            }

            setObjectChanged(wifi_trigger_code);
        }


    }

    public QSWifiManager(Context ctx) {
        this.context = ctx;
        qsWifiData = new QSWifiData();
        // init needs context already assigned; it also runs a full refreshEntities, so
        // construction blocks for about a second in setwifiSnr's sleep.
        init();
    }

    private void init() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        refreshEntities();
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
     * setChanged must come first: Observable.notifyObservers does nothing unless the changed flag
     * is set, and it clears the flag after notifying.
     */
    @Override
    public void setObjectChanged(Object o) {
        setChanged();
        notifyObservers(o);
    }

    public QSWifiData getQsWifiData() {
        return qsWifiData;
    }

/// ------ accessors -----------------

    @SuppressLint("MissingPermission")
    private void setWifiEnabled() {
        // Any failure reading the adapter state is reported as disabled rather than as an error
        // marker.
        try {
            qsWifiData.setWifiEnabled(wifiManager.isWifiEnabled());
        } catch (Exception e1) {
            qsWifiData.setWifiEnabled(false);
        }
    }

    /**
     * Pattern shared by most setters below: a null source gives unknownValue, an exception gives
     * catchedError. Observers can tell "no connection info" apart from "read failed".
     */
    private void setWifiSSID(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiSsid(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiSsid(_wifiInfo.getSSID());
        } catch (Exception e) {
            qsWifiData.setWifiSsid(QSGenericError.catchedError);
        }
    }

    private void setWifiRssi(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiRssi(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiRssi(_wifiInfo.getRssi());
        } catch (Exception e) {
            qsWifiData.setWifiRssi(QSGenericError.catchedError);
        }
    }

    private void setWifiIP(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiIp(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiIp(QSWifiUtils.intToIp(wifiInfo.getIpAddress()));
        } catch (Exception e) {
            qsWifiData.setWifiIp(QSGenericError.catchedError);
        }
    }

    private void setWifiLinkSpeed(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiLinkSpeed(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiLinkSpeed(_wifiInfo.getLinkSpeed());
        } catch (Exception e) {
            qsWifiData.setWifiLinkSpeed(QSGenericError.catchedError);
        }
    }

    /**
     * Constant unit label from WifiInfo, paired with the link speed value set by setWifiLinkSpeed.
     */
    private void setWifiLinkSpeedUnit() {
        qsWifiData.setWifiLinkSpeedUnit(WifiInfo.LINK_SPEED_UNITS);
    }

    private void setWifiNetWorkId(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiNetworkId(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiNetworkId(_wifiInfo.getNetworkId());
        } catch (Exception e) {
            qsWifiData.setWifiNetworkId(QSGenericError.catchedError);
        }
    }

    private void setWifiMacAddress(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiMacAdress(QSGenericError.unknownValue);
            return;
        }
        // On Android 6.0 and later, WifiInfo.getMacAddress no longer returns the real hardware
        // address, so the newer branch asks QSWifiUtils instead.
        try {
            if (isApi23OrMore) {
                qsWifiData.setWifiMacAdress(QSWifiUtils.getWifiMacAddress());
            } else {
                qsWifiData.setWifiMacAdress(_wifiInfo.getMacAddress());
            }
        } catch (Exception e) {
            qsWifiData.setWifiMacAdress(QSGenericError.catchedError);
        }
    }

    /**
     * Receives the already-stored gateway value, so refreshEntities must set the gateway first.
     */
    private void setWifiRouterMacAddress(Object _routerIP) {
        // Only an unknown or failed gateway address is recorded here
        if(_routerIP == null || _routerIP instanceof QSGenericError) {
            qsWifiData.setWifiRouterMacAdress(QSGenericError.unknownValue);
        }
    }

    private void setWifiBSSID(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiBSSID(QSGenericError.unknownValue);
            return;
        }
        // Unlike the other setters, a failure here also records unknownValue rather than
        // catchedError.
        try {
            qsWifiData.setWifiBSSID(_wifiInfo.getBSSID());
        } catch (Exception e) {
            qsWifiData.setWifiBSSID(QSGenericError.unknownValue);
        }
    }

    /**
     * Hidden-SSID is a boolean, so null or failure falls back to false instead of an error marker.
     */
    private void setWifiHiddenSSID(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiHiddenSSID(false);
            return;
        }
        try {
            qsWifiData.setWifiHiddenSSID(_wifiInfo.getHiddenSSID());
        } catch (Exception e) {
            qsWifiData.setWifiHiddenSSID(false);
        }
    }

    private void setWifiConnecting(NetworkInfo _netInfo) {
        if(_netInfo == null) {
            qsWifiData.setWifiConnecting(false);
            return;
        }
        // True only in the transitional phase: connected-or-connecting but not yet connected. A
        // finished connection reports false here and true in setWifiConnected.
        boolean tmpIsConnecting = _netInfo.isConnectedOrConnecting() && !_netInfo.isConnected();
        qsWifiData.setWifiConnecting(tmpIsConnecting);
    }

    private void setWifiConnected(NetworkInfo _netInfo) {
        if(_netInfo == null) {
            qsWifiData.setWifiConnected(false);
            return;
        }
        qsWifiData.setWifiConnected(_netInfo.isConnected());
    }

    private void setWifiState(NetworkInfo _netInfo) {
        // No null check: a null NetworkInfo throws inside the try and is recorded as catchedError.
        try {
            qsWifiData.setWifiState(_netInfo.getDetailedState().name());
        } catch (Exception e) {
            qsWifiData.setWifiState(QSGenericError.catchedError);
        }
    }

    public void setChannelFrequency(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setWifiChannelFrequency(QSGenericError.undefinedValue);
            return;
        }
        try {
            // WifiInfo.getFrequency exists from API 21; the older branch sets only the frequency
            // marker and leaves the channel unchanged.
            if(isApi21OrMore) {
                qsWifiData.setWifiChannelFrequency(_wifiInfo.getFrequency());
                qsWifiData.setWifiChannel(getWifiChannelFromFrequency(_wifiInfo.getFrequency()));
            } else {
                qsWifiData.setWifiChannelFrequency(QSGenericError.unknownValue);
            }
        } catch (Exception e) {
            qsWifiData.setWifiChannelFrequency(QSGenericError.catchedError);
        }
    }

    /**
     * Maps a frequency in MHz to a channel number, or -1 outside both bands. 2484 is checked first
     * because the 2.4 GHz formula would give (2484-2412)/5+1 = 15. Examples: 2437 gives 25/5+1 =
     * 6; 5180 gives 10/5+34 = 36.
     */
    public static int getWifiChannelFromFrequency(int frequency) {
        int channel = -1;

        if (frequency == 2484) {
            channel = 14;
        } else if (frequency >= 2412 && frequency <= 2484) {
            channel = (frequency - 2412) / 5 + 1;
        } else if (frequency >= 5170 && frequency <= 5825) {
            channel = (frequency - 5170) / 5 + 34;
        }

        return channel;
    }



    private DhcpInfo getDhcpInfo(){
        DhcpInfo infos = null;
        try {
            infos = wifiManager.getDhcpInfo();
        } catch (Exception e) {}
        return infos;
    }

    /**
     * DHCP setters convert each int address field to text through QSWifiUtils.intToIp; null
     * DhcpInfo gives unknownValue.
     */
    private void setWifiDhcpInfoDns1(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoDns1(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoDns1(QSWifiUtils.intToIp(_dhcpInfo.dns1));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoDns1(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoDns2(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoDns2(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoDns2(QSWifiUtils.intToIp(_dhcpInfo.dns2));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoDns2(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoDefaultGateway(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoDefaultGateway(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoDefaultGateway(QSWifiUtils.intToIp(_dhcpInfo.gateway));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoDefaultGateway(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoIpAdress(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoIpAdress(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoIpAdress(QSWifiUtils.intToIp(_dhcpInfo.ipAddress));
        } catch (Exception e)
        {
            qsWifiData.setWifiDhcpInfoIpAdress(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoLeaseDuration(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoLeaseDuration(QSGenericError.unknownValue);
            return;
        }
        try {
            // Lease duration is stored as a plain decimal string of the DhcpInfo field, with no
            // conversion.
            qsWifiData.setWifiDhcpInfoLeaseDuration(Integer.toString(_dhcpInfo.leaseDuration));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoLeaseDuration(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoNetMask(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoNetMask(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoNetMask(QSWifiUtils.intToIp(_dhcpInfo.netmask));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoNetMask(QSGenericError.catchedError);
        }
    }

    private void setWifiDhcpInfoServerAdress(DhcpInfo _dhcpInfo) {
        if(_dhcpInfo == null) {
            qsWifiData.setWifiDhcpInfoServerAdress(QSGenericError.unknownValue);
            return;
        }
        try {
            qsWifiData.setWifiDhcpInfoServerAdress(QSWifiUtils.intToIp(_dhcpInfo.serverAddress));
        } catch (Exception e) {
            qsWifiData.setWifiDhcpInfoServerAdress(QSGenericError.catchedError);
        }
    }

    /**
     * SupplicantState.INVALID stands in for a missing WifiInfo, since the field holds an enum
     * rather than a string marker.
     */
    private void setWifiSupplicantState(WifiInfo _wifiInfo) {
        if(_wifiInfo == null) {
            qsWifiData.setSupplicantState(SupplicantState.INVALID);
            return;
        }
        qsWifiData.setSupplicantState(_wifiInfo.getSupplicantState());
    }
/// ------ accessors -----------------


    private void refreshEntities() {
        // The three platform objects are captured once, and every setter below reads the same
        // snapshot, so the stored values agree with each other.
        networkInfo = connManager.getActiveNetworkInfo();
        wifiInfo = wifiManager.getConnectionInfo();
        dhcpInfo = wifiManager.getDhcpInfo();

        setWifiState(networkInfo);
        setChannelFrequency(wifiInfo);
        setWifiConnecting(networkInfo);
        setWifiConnected(networkInfo);
        setWifiBSSID(wifiInfo);
        setWifiEnabled();
        setWifiHiddenSSID(wifiInfo);
        setWifiIP(wifiInfo);
        setWifiLinkSpeed(wifiInfo);
        setWifiLinkSpeedUnit();
        setWifiMacAddress(wifiInfo);
        setWifiNetWorkId(wifiInfo);
        setWifiRssi(wifiInfo);
        setWifiSSID(wifiInfo);
        setWifiSupplicantState(wifiInfo);
        // The gateway must be stored before the next line reads it back from qsWifiData.
        setWifiDhcpInfoDefaultGateway(dhcpInfo);
        setWifiRouterMacAddress(qsWifiData.getWifiDhcpInfoDefaultGateway());
        setWifiDhcpInfoDns1(dhcpInfo);
        setWifiDhcpInfoDns2(dhcpInfo);
        setWifiDhcpInfoIpAdress(dhcpInfo);
        setWifiDhcpInfoLeaseDuration(dhcpInfo);
        setWifiDhcpInfoNetMask(dhcpInfo);
        setWifiDhcpInfoServerAdress(dhcpInfo);
        // Runs last because it blocks for a second; all other fields are already updated by then.
        setwifiSnr(wifiManager);
    }

    /**
     * Starts a scan, waits a fixed second, then looks for the connected access point among the
     * scan results and stores a value derived from its level and the current RSSI. Without
     * ACCESS_FINE_LOCATION, or when no result matches, qsWifiData keeps its previous SNR.
     */
    private void setwifiSnr(WifiManager wifiManager) {
        // Démarrer un scan
        wifiManager.startScan();
        // Attendre une seconde pour obtenir les résultats du scan
        try {
            // Blocks the calling thread. When reached from the broadcast receiver, that is the
            // thread that delivered the broadcast.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return; // Ne rien faire si la permission n'est pas accordée
        }

        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Rechercher le point d'accès connecté en fonction du BSSID
        ScanResult scanResult = null;
        for (ScanResult result : scanResults) {
            // Matches on BSSID against a fresh getConnectionInfo call rather than the cached
            // snapshot.
            if(result.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())){
                    scanResult = result;
                    break;
            }
        }

        // Si le point d'accès spécifique est trouvé
        if (scanResult != null) {
            // Obtenir le niveau du signal efficace et le bruit ambiant
            int signalLevel = scanResult.level;
            int noiseLevel =wifiInfo.getRssi()-signalLevel ;

            // Calculer le SNR
            int snr = noiseLevel- signalLevel ;

            qsWifiData.setWifiSnr(snr);
            Log.d(TAG, "snr --->" + snr);
        } else {
            Log.d(TAG, "snr Connected Wi-Fi network not found in scan results");
        }

    }

    /**
     * Can be called repeatedly; registerWifiChangeListener replaces any receiver already
     * registered.
     */
    public void addWifiStateListener() {
        registerWifiChangeListener();
    }

    public void removeWifiStateListener() {
        if(isWifiChangeListenerRegistered) unregisterWifiChangeListener();
    }

    /**
     * An earlier receiver is unregistered first, so at most one receiver from this instance
     * listens at a time and each broadcast is handled once.
     */
    private void registerWifiChangeListener() {

        if(isWifiChangeListenerRegistered) unregisterWifiChangeListener();

        myWifiStateReceiver = new MyWifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        try {
            context.registerReceiver(myWifiStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isWifiChangeListenerRegistered = true;
    }


    private void unregisterWifiChangeListener() {
        context.unregisterReceiver(myWifiStateReceiver);
        isWifiChangeListenerRegistered = false;
    }

    /**
     * Forwards a message to the optional event listener; with none set it only logs an error.
     */
    private void traceEvent(String msg) {
        if(eventListener == null) {
            Log.e(TAG, "cannot trace event because listener is null");
            return;
        }

        eventListener.traceEvent(msg);
    }

    /**
     * Returns the most specific security keyword found in the capabilities string, or "OPEN" when
     * none match.
     */
    public static String getScanResultSecurity(ScanResult scanResult) {
        final String cap = scanResult.capabilities;
        final String[] securityModes = { "WEP", "WPA", "WPA2", "WPA_EAP", "IEEE8021X" };
        // Scans from the end of the array so longer, more specific names win. For
        // "[WPA2-PSK-CCMP]", which contains both "WPA" and "WPA2", the loop checks "WPA2" before
        // "WPA" and returns "WPA2".
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (cap.contains(securityModes[i])) {
                return securityModes[i];
            }
        }

        return "OPEN";
    }




}
