package melnenix.SystemMetrics.Job;

import android.net.wifi.SupplicantState;

/**
 * Wi-Fi state, filled by QSWifiManager. The Object values hold what the platform returned, or a
 * QSGenericError (unknownValue when there was nothing to read, catchedError when the read failed).
 */
public class QSWifiData {
    private boolean wifiEnabled;
    private boolean wifiHiddenSSID;
    private boolean wifiConnecting;
    private boolean wifiConnected;
    private Object wifiSsid;
    private Object wifiRssi;
    private Object wifiIp;
    private Object wifiLinkSpeed;
    private String wifiLinkSpeedUnit;
    private Object wifiNetworkId;
    private Object wifiMacAdress;
    private Object wifiRouterMacAdress;
    private Object wifiBSSID;
    private Object wifiState;
    private Object wifiChannelFrequency;
    private Integer wifiChannel;
    private Integer wifiSnr;
    private Object wifiDhcpInfoDns1;
    private Object wifiDhcpInfoDns2;
    private Object wifiDhcpInfoDefaultGateway;
    private Object wifiDhcpInfoIpAdress;
    private Object wifiDhcpInfoLeaseDuration;
    private Object wifiDhcpInfoNetMask;
    private Object wifiDhcpInfoServerAdress;
    private SupplicantState supplicantState;

    public boolean getWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public boolean getWifiHiddenSSID() {
        return wifiHiddenSSID;
    }

    public void setWifiHiddenSSID(boolean wifiHiddenSSID) {
        this.wifiHiddenSSID = wifiHiddenSSID;
    }

    public boolean getWifiConnecting() {
        return wifiConnecting;
    }

    public void setWifiConnecting(boolean wifiConnecting) {
        this.wifiConnecting = wifiConnecting;
    }

    public boolean getWifiConnected() {
        return wifiConnected;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    public Object getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(Object wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public Object getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(Object wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public Object getWifiIp() {
        return wifiIp;
    }

    public void setWifiIp(Object wifiIp) {
        this.wifiIp = wifiIp;
    }

    public Object getWifiLinkSpeed() {
        return wifiLinkSpeed;
    }

    public void setWifiLinkSpeed(Object wifiLinkSpeed) {
        this.wifiLinkSpeed = wifiLinkSpeed;
    }

    public String getWifiLinkSpeedUnit() {
        return wifiLinkSpeedUnit;
    }

    public void setWifiLinkSpeedUnit(String wifiLinkSpeedUnit) {
        this.wifiLinkSpeedUnit = wifiLinkSpeedUnit;
    }

    public Object getWifiNetworkId() {
        return wifiNetworkId;
    }

    public void setWifiNetworkId(Object wifiNetworkId) {
        this.wifiNetworkId = wifiNetworkId;
    }

    public Object getWifiMacAdress() {
        return wifiMacAdress;
    }

    public void setWifiMacAdress(Object wifiMacAdress) {
        this.wifiMacAdress = wifiMacAdress;
    }

    public Object getWifiRouterMacAdress() {
        return wifiRouterMacAdress;
    }

    public void setWifiRouterMacAdress(Object wifiRouterMacAdress) {
        this.wifiRouterMacAdress = wifiRouterMacAdress;
    }

    public Object getWifiBSSID() {
        return wifiBSSID;
    }

    public void setWifiBSSID(Object wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }

    public Object getWifiState() {
        return wifiState;
    }

    public void setWifiState(Object wifiState) {
        this.wifiState = wifiState;
    }

    public Object getWifiChannelFrequency() {
        return wifiChannelFrequency;
    }

    public void setWifiChannelFrequency(Object wifiChannelFrequency) {
        this.wifiChannelFrequency = wifiChannelFrequency;
    }

    public Integer getWifiChannel() {
        return wifiChannel;
    }

    public void setWifiChannel(Integer wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public Integer getWifiSnr() {
        return wifiSnr;
    }

    public void setWifiSnr(Integer wifiSnr) {
        this.wifiSnr = wifiSnr;
    }

    public Object getWifiDhcpInfoDns1() {
        return wifiDhcpInfoDns1;
    }

    public void setWifiDhcpInfoDns1(Object wifiDhcpInfoDns1) {
        this.wifiDhcpInfoDns1 = wifiDhcpInfoDns1;
    }

    public Object getWifiDhcpInfoDns2() {
        return wifiDhcpInfoDns2;
    }

    public void setWifiDhcpInfoDns2(Object wifiDhcpInfoDns2) {
        this.wifiDhcpInfoDns2 = wifiDhcpInfoDns2;
    }

    public Object getWifiDhcpInfoDefaultGateway() {
        return wifiDhcpInfoDefaultGateway;
    }

    public void setWifiDhcpInfoDefaultGateway(Object wifiDhcpInfoDefaultGateway) {
        this.wifiDhcpInfoDefaultGateway = wifiDhcpInfoDefaultGateway;
    }

    public Object getWifiDhcpInfoIpAdress() {
        return wifiDhcpInfoIpAdress;
    }

    public void setWifiDhcpInfoIpAdress(Object wifiDhcpInfoIpAdress) {
        this.wifiDhcpInfoIpAdress = wifiDhcpInfoIpAdress;
    }

    public Object getWifiDhcpInfoLeaseDuration() {
        return wifiDhcpInfoLeaseDuration;
    }

    public void setWifiDhcpInfoLeaseDuration(Object wifiDhcpInfoLeaseDuration) {
        this.wifiDhcpInfoLeaseDuration = wifiDhcpInfoLeaseDuration;
    }

    public Object getWifiDhcpInfoNetMask() {
        return wifiDhcpInfoNetMask;
    }

    public void setWifiDhcpInfoNetMask(Object wifiDhcpInfoNetMask) {
        this.wifiDhcpInfoNetMask = wifiDhcpInfoNetMask;
    }

    public Object getWifiDhcpInfoServerAdress() {
        return wifiDhcpInfoServerAdress;
    }

    public void setWifiDhcpInfoServerAdress(Object wifiDhcpInfoServerAdress) {
        this.wifiDhcpInfoServerAdress = wifiDhcpInfoServerAdress;
    }

    public SupplicantState getSupplicantState() {
        return supplicantState;
    }

    public void setSupplicantState(SupplicantState supplicantState) {
        this.supplicantState = supplicantState;
    }
}
