package melnenix.SystemMetrics.Utils;

import android.net.TrafficStats;

import melnenix.SystemMetrics.Job.QSTrafficsData;

/**
 * Device-wide byte counters since boot, read from android.net.TrafficStats.
 */
public class QSGlobalTraffic {

    /**
     * Cellular counters are the mobile interfaces' bytes; Wi-Fi counters are the rest of the total
     * (all non-mobile interfaces). A counter the device does not support
     * (TrafficStats.UNSUPPORTED, -1) is kept as -1.
     */
    public static QSTrafficsData getAllBytes() {
        long mobileRx = TrafficStats.getMobileRxBytes();
        long mobileTx = TrafficStats.getMobileTxBytes();
        long totalRx = TrafficStats.getTotalRxBytes();
        long totalTx = TrafficStats.getTotalTxBytes();

        QSTrafficsData qsTrafficsData = new QSTrafficsData();
        qsTrafficsData.setCellularDownloadTraffic(mobileRx);
        qsTrafficsData.setCellularUploadTraffic(mobileTx);
        qsTrafficsData.setWifiDownloadTraffic(nonMobile(totalRx, mobileRx));
        qsTrafficsData.setWifiUploadTraffic(nonMobile(totalTx, mobileTx));
        return qsTrafficsData;
    }

    private static long nonMobile(long total, long mobile) {
        if (total == TrafficStats.UNSUPPORTED) return TrafficStats.UNSUPPORTED;
        if (mobile == TrafficStats.UNSUPPORTED) return total;
        return total - mobile;
    }
}
