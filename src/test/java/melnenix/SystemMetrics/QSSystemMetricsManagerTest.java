package melnenix.SystemMetrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import melnenix.QOSI;
import melnenix.SystemMetrics.Job.QSDeviceData;
import melnenix.SystemMetrics.Job.QSTrafficsData;
import melnenix.SystemMetrics.Job.QSWifiData;
import melnenix.TestDevice;
import melnenix.TestModule.Model.QSBatteryPluggedSource;
import melnenix.TestModule.Model.QSBatteryStatus;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;

@RunWith(RobolectricTestRunner.class)
public class QSSystemMetricsManagerTest {

    @Test
    public void readsWhatTheDeviceReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QOSI.init(app);
        TestDevice.prepare(app);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperatorName("Test Carrier");
        shadowOf(telephony).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("lab-ap");
        shadowOf(wifi).setRssi(-61);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        ShadowTrafficStats.setMobileRxBytes(3000);
        ShadowTrafficStats.setMobileTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(4000);

        QSSystemMetricsManager metrics = QSSystemMetricsManager.getInstance(app);
        // the platform tells the registered callbacks that the active network is cellular
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network active = connectivity.getActiveNetwork();
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(active, cellular);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(active, cellular);
        }

        QSDeviceData device = metrics.getQsDeviceData();
        assertEquals("Test Carrier", device.getTelephonyManagerNetworkOperatorName());
        assertEquals("20801", device.getTelephonyManagerSimOperator());
        assertEquals(0.45f, device.getBatteryLevel(), 1e-6f);
        assertEquals(QSBatteryStatus.battery_status_charging, device.getBatteryStatus());
        assertEquals(QSBatteryPluggedSource.battery_plugged_source_usb, device.getBatteryPluggedSource());

        QSWifiData wifiData = metrics.getQsWifiData();
        assertEquals("\"lab-ap\"", wifiData.getWifiSsid());
        assertEquals(-61, wifiData.getWifiRssi());

        assertEquals(QSNetworkTechno.lte, metrics.getQsCellularData().getNetworkTechno());
        assertTrue(metrics.getQsNetworkData().getConnected());
        assertEquals(QSNetworkFamily.cellularFamily, metrics.getQsNetworkData().getType());
        assertEquals(QSNetworkTechno.lte, metrics.getQsNetworkData().getTechno());

        QSTrafficsData traffic = metrics.getQsTrafficsData();
        assertEquals(3000, traffic.getCellularDownloadTraffic());
        assertEquals(1000, traffic.getCellularUploadTraffic());
        assertEquals(7000, traffic.getWifiDownloadTraffic());
        assertEquals(3000, traffic.getWifiUploadTraffic());
    }
}
