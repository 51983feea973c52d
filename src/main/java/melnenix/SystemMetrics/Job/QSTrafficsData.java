package melnenix.SystemMetrics.Job;

import melnenix.TestModule.Model.QSTrafficDirection;

/**
 * Device byte counters since boot, as read by QSGlobalTraffic: cellular (mobile interfaces) and
 * Wi-Fi (all other interfaces), received (download) and sent (upload). A counter the device does
 * not support holds -1.
 */
public class QSTrafficsData {

    private long cellularDownloadTraffic;
    private long cellularUploadTraffic;
    private long wifiDownloadTraffic;
    private long wifiUploadTraffic;

    public QSTrafficsData() {
    }

    /**
     * Bytes in the given direction over all interfaces: received for download, sent for upload,
     * both for bidirectional and stationary. Unsupported counters count as 0.
     */
    public long getTraffic(QSTrafficDirection direction) {
        long download = known(cellularDownloadTraffic) + known(wifiDownloadTraffic);
        long upload = known(cellularUploadTraffic) + known(wifiUploadTraffic);
        switch (direction) {
            case download:
                return download;
            case upload:
                return upload;
            default:
                return download + upload;
        }
    }

    private static long known(long counter) {
        return Math.max(counter, 0);
    }

    public long getCellularDownloadTraffic() {
        return cellularDownloadTraffic;
    }

    public void setCellularDownloadTraffic(long cellularDownloadTraffic) {
        this.cellularDownloadTraffic = cellularDownloadTraffic;
    }

    public long getCellularUploadTraffic() {
        return cellularUploadTraffic;
    }

    public void setCellularUploadTraffic(long cellularUploadTraffic) {
        this.cellularUploadTraffic = cellularUploadTraffic;
    }

    public long getWifiDownloadTraffic() {
        return wifiDownloadTraffic;
    }

    public void setWifiDownloadTraffic(long wifiDownloadTraffic) {
        this.wifiDownloadTraffic = wifiDownloadTraffic;
    }

    public long getWifiUploadTraffic() {
        return wifiUploadTraffic;
    }

    public void setWifiUploadTraffic(long wifiUploadTraffic) {
        this.wifiUploadTraffic = wifiUploadTraffic;
    }
}
