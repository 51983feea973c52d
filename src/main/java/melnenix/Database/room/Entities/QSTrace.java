package melnenix.Database.room.Entities;

import android.net.NetworkInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import melnenix.Collector.QSDataCollectorDefaults;
import melnenix.SystemMetrics.Job.NRState;
import melnenix.SystemMetrics.Job.QSLocationProvider;
import melnenix.TestModule.Interfaces.IQSSerialize;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.TestModule.Model.QSOverrideNetworkType;
import melnenix.TestModule.Model.Translators.QSTechnoTranslator;

/**
 * One trace of a test (row of QSTrace): an event or timer sample taken while the test ran, with
 * the test traffic so far and the radio, location, network and wifi readings of that moment.
 * idTest links it to its QSTest.
 */
public class QSTrace implements IQSSerialize, Serializable {

    Date date;
    String eventName;
    Integer tag;
    Long cellularCid;
    Long cellularLac;
    String cellularMccmnc;
    Integer signalDbm;
    Integer signalQuality;
    Integer lteRsrp;
    Integer lteRsrq;
    Integer lteRssnr;
    Integer lteCqi;
    Integer lteDbm;
    Integer lteAsu;
    Integer lteLevel;
    Integer nrAsu;
    Integer nrLevel;
    Integer nrDbm;
    Integer nrCsiRsrp;
    Integer nrCsiRsrq;
    Integer nrCsiSinr;
    Integer nrSsRsrp;
    Integer nrSsRsrq;
    Integer nrSsSinr;
    Integer gsmAsu;
    Integer gsmLevel;
    Integer lteSignalStrength;
    Integer gsmBitErrorRate;
    Integer gsmDbm;
    Integer cdmaDbm;
    Integer cdmaEcio;
    Integer evdoDbm;
    Integer evdoEcio;
    Integer evdoSnr;
    Integer tdScdmaRscp;
    Integer gsmSignalStrength;
    NRState nrState;
    QSOverrideNetworkType overrideNetworkType;
    Integer linkDownstreamBandwidth;
    Integer linkUpstreamBandwidth;
    Boolean isRoaming;
    Integer channelNumber;
    String cellBandwidths;
    Boolean locationGpsEnabled;
    Double locationLatitude;
    Double locationLongitude;
    Double locationSpeed;
    Double locationAccuracy;
    QSLocationProvider locationProvider;
    QSNetworkTechno networkTechno;
    QSNetworkFamily networkType;
    Integer networkTechnoEnum;
    Integer networkTypeEnum;
    Long networkGlobalDLTraffic;
    Long networkGlobalULTraffic;
    Long testTraffic;
    String networkInternalIP;
    Boolean networkIsConnected;
    Boolean networkIsAvailable;
    NetworkInfo.State networkState;
    Boolean networkIsRoaming;
    boolean wifiEnabled;
    String wifiSSID;
    String wifiBSSID;
    Integer wifiRssi;
    Integer wifiLinkSpeed;
    String wifiLinkSpeedUnit;
    Integer wifiChannelFrequency;
    Integer wifiChannel;
    Integer wifiSnr;
    String wifiDeviceMac;
    String wifiRouterMac;
    Boolean wifiHiddenSsid;
    Integer wifiNetworkId;
    String wifiSecurityKey;
    String wifiVenueName;
    Integer wifiCenterFreq0;
    Integer wifiCenterFreq1;
    String wifiCarrierName;
    Integer wifiBandWidth;
    String wifiDhcpDns1;
    String wifiDhcpDns2;
    String wifiDhcpDefaultGateway;
    String wifiDhcpIpAdress;
    String wifiDhcpLeaseDuration;
    String wifiDhcpNetMask;
    String wifiDhcpServerAdress;
    Integer cellularArfcn;
    Integer cellularPci;
    Integer[] cellularBands;
    Integer cellularBandwidth;
    String streamingState;
    String streamingQuality;
    Long idTest;
    Long id;

    public QSTrace() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Long getCellularCid() {
        return cellularCid;
    }

    public void setCellularCid(Long cellularCid) {
        this.cellularCid = cellularCid;
    }

    public Long getCellularLac() {
        return cellularLac;
    }

    public void setCellularLac(Long cellularLac) {
        this.cellularLac = cellularLac;
    }

    public String getCellularMccmnc() {
        return cellularMccmnc;
    }

    public void setCellularMccmnc(String cellularMccmnc) {
        this.cellularMccmnc = cellularMccmnc;
    }

    public Integer getSignalDbm() {
        return signalDbm;
    }

    public void setSignalDbm(Integer signalDbm) {
        this.signalDbm = signalDbm;
    }

    public Integer getSignalQuality() {
        return signalQuality;
    }

    public void setSignalQuality(Integer signalQuality) {
        this.signalQuality = signalQuality;
    }

    public Integer getLteRsrp() {
        return lteRsrp;
    }

    public void setLteRsrp(Integer lteRsrp) {
        this.lteRsrp = lteRsrp;
    }

    public Integer getLteRsrq() {
        return lteRsrq;
    }

    public void setLteRsrq(Integer lteRsrq) {
        this.lteRsrq = lteRsrq;
    }

    public Integer getLteRssnr() {
        return lteRssnr;
    }

    public void setLteRssnr(Integer lteRssnr) {
        this.lteRssnr = lteRssnr;
    }

    public Integer getLteCqi() {
        return lteCqi;
    }

    public void setLteCqi(Integer lteCqi) {
        this.lteCqi = lteCqi;
    }

    public Integer getLteDbm() {
        return lteDbm;
    }

    public void setLteDbm(Integer lteDbm) {
        this.lteDbm = lteDbm;
    }

    public Integer getLteAsu() {
        return lteAsu;
    }

    public void setLteAsu(Integer lteAsu) {
        this.lteAsu = lteAsu;
    }

    public Integer getLteLevel() {
        return lteLevel;
    }

    public void setLteLevel(Integer lteLevel) {
        this.lteLevel = lteLevel;
    }

    public Integer getNrAsu() {
        return nrAsu;
    }

    public void setNrAsu(Integer nrAsu) {
        this.nrAsu = nrAsu;
    }

    public Integer getNrLevel() {
        return nrLevel;
    }

    public void setNrLevel(Integer nrLevel) {
        this.nrLevel = nrLevel;
    }

    public Integer getNrDbm() {
        return nrDbm;
    }

    public void setNrDbm(Integer nrDbm) {
        this.nrDbm = nrDbm;
    }

    public Integer getNrCsiRsrp() {
        return nrCsiRsrp;
    }

    public void setNrCsiRsrp(Integer nrCsiRsrp) {
        this.nrCsiRsrp = nrCsiRsrp;
    }

    public Integer getNrCsiRsrq() {
        return nrCsiRsrq;
    }

    public void setNrCsiRsrq(Integer nrCsiRsrq) {
        this.nrCsiRsrq = nrCsiRsrq;
    }

    public Integer getNrCsiSinr() {
        return nrCsiSinr;
    }

    public void setNrCsiSinr(Integer nrCsiSinr) {
        this.nrCsiSinr = nrCsiSinr;
    }

    public Integer getNrSsRsrp() {
        return nrSsRsrp;
    }

    public void setNrSsRsrp(Integer nrSsRsrp) {
        this.nrSsRsrp = nrSsRsrp;
    }

    public Integer getNrSsRsrq() {
        return nrSsRsrq;
    }

    public void setNrSsRsrq(Integer nrSsRsrq) {
        this.nrSsRsrq = nrSsRsrq;
    }

    public Integer getNrSsSinr() {
        return nrSsSinr;
    }

    public void setNrSsSinr(Integer nrSsSinr) {
        this.nrSsSinr = nrSsSinr;
    }

    public Integer getGsmAsu() {
        return gsmAsu;
    }

    public void setGsmAsu(Integer gsmAsu) {
        this.gsmAsu = gsmAsu;
    }

    public Integer getGsmLevel() {
        return gsmLevel;
    }

    public void setGsmLevel(Integer gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    public Integer getLteSignalStrength() {
        return lteSignalStrength;
    }

    public void setLteSignalStrength(Integer lteSignalStrength) {
        this.lteSignalStrength = lteSignalStrength;
    }

    public Integer getGsmBitErrorRate() {
        return gsmBitErrorRate;
    }

    public void setGsmBitErrorRate(Integer gsmBitErrorRate) {
        this.gsmBitErrorRate = gsmBitErrorRate;
    }

    public Integer getGsmDbm() {
        return gsmDbm;
    }

    public void setGsmDbm(Integer gsmDbm) {
        this.gsmDbm = gsmDbm;
    }

    public Integer getCdmaDbm() {
        return cdmaDbm;
    }

    public void setCdmaDbm(Integer cdmaDbm) {
        this.cdmaDbm = cdmaDbm;
    }

    public Integer getCdmaEcio() {
        return cdmaEcio;
    }

    public void setCdmaEcio(Integer cdmaEcio) {
        this.cdmaEcio = cdmaEcio;
    }

    public Integer getEvdoDbm() {
        return evdoDbm;
    }

    public void setEvdoDbm(Integer evdoDbm) {
        this.evdoDbm = evdoDbm;
    }

    public Integer getEvdoEcio() {
        return evdoEcio;
    }

    public void setEvdoEcio(Integer evdoEcio) {
        this.evdoEcio = evdoEcio;
    }

    public Integer getEvdoSnr() {
        return evdoSnr;
    }

    public void setEvdoSnr(Integer evdoSnr) {
        this.evdoSnr = evdoSnr;
    }

    public Integer getTdScdmaRscp() {
        return tdScdmaRscp;
    }

    public void setTdScdmaRscp(Integer tdScdmaRscp) {
        this.tdScdmaRscp = tdScdmaRscp;
    }

    public Integer getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public void setGsmSignalStrength(Integer gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public NRState getNrState() {
        return nrState;
    }

    public void setNrState(NRState nrState) {
        this.nrState = nrState;
    }

    public QSOverrideNetworkType getOverrideNetworkType() {
        return overrideNetworkType;
    }

    public void setOverrideNetworkType(QSOverrideNetworkType overrideNetworkType) {
        this.overrideNetworkType = overrideNetworkType;
    }

    public Integer getLinkDownstreamBandwidth() {
        return linkDownstreamBandwidth;
    }

    public void setLinkDownstreamBandwidth(Integer linkDownstreamBandwidth) {
        this.linkDownstreamBandwidth = linkDownstreamBandwidth;
    }

    public Integer getLinkUpstreamBandwidth() {
        return linkUpstreamBandwidth;
    }

    public void setLinkUpstreamBandwidth(Integer linkUpstreamBandwidth) {
        this.linkUpstreamBandwidth = linkUpstreamBandwidth;
    }

    public Boolean getIsRoaming() {
        return isRoaming;
    }

    public void setIsRoaming(Boolean isRoaming) {
        this.isRoaming = isRoaming;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getCellBandwidths() {
        return cellBandwidths;
    }

    public void setCellBandwidths(String cellBandwidths) {
        this.cellBandwidths = cellBandwidths;
    }

    public Boolean getLocationGpsEnabled() {
        return locationGpsEnabled;
    }

    public void setLocationGpsEnabled(Boolean locationGpsEnabled) {
        this.locationGpsEnabled = locationGpsEnabled;
    }

    public Double getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(Double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public Double getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public Double getLocationSpeed() {
        return locationSpeed;
    }

    public void setLocationSpeed(Double locationSpeed) {
        this.locationSpeed = locationSpeed;
    }

    public Double getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(Double locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public QSLocationProvider getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(QSLocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public QSNetworkTechno getNetworkTechno() {
        return networkTechno;
    }

    public void setNetworkTechno(QSNetworkTechno networkTechno) {
        this.networkTechno = networkTechno;
    }

    public QSNetworkFamily getNetworkType() {
        return networkType;
    }

    public void setNetworkType(QSNetworkFamily networkType) {
        this.networkType = networkType;
    }

    public Integer getNetworkTechnoEnum() {
        return networkTechnoEnum;
    }

    public void setNetworkTechnoEnum(Integer networkTechnoEnum) {
        this.networkTechnoEnum = networkTechnoEnum;
    }

    public Integer getNetworkTypeEnum() {
        return networkTypeEnum;
    }

    public void setNetworkTypeEnum(Integer networkTypeEnum) {
        this.networkTypeEnum = networkTypeEnum;
    }

    public Long getNetworkGlobalDLTraffic() {
        return networkGlobalDLTraffic;
    }

    public void setNetworkGlobalDLTraffic(Long networkGlobalDLTraffic) {
        this.networkGlobalDLTraffic = networkGlobalDLTraffic;
    }

    public Long getNetworkGlobalULTraffic() {
        return networkGlobalULTraffic;
    }

    public void setNetworkGlobalULTraffic(Long networkGlobalULTraffic) {
        this.networkGlobalULTraffic = networkGlobalULTraffic;
    }

    public Long getTestTraffic() {
        return testTraffic;
    }

    public void setTestTraffic(Long testTraffic) {
        this.testTraffic = testTraffic;
    }

    public String getNetworkInternalIP() {
        return networkInternalIP;
    }

    public void setNetworkInternalIP(String networkInternalIP) {
        this.networkInternalIP = networkInternalIP;
    }

    public Boolean getNetworkIsConnected() {
        return networkIsConnected;
    }

    public void setNetworkIsConnected(Boolean networkIsConnected) {
        this.networkIsConnected = networkIsConnected;
    }

    public Boolean getNetworkIsAvailable() {
        return networkIsAvailable;
    }

    public void setNetworkIsAvailable(Boolean networkIsAvailable) {
        this.networkIsAvailable = networkIsAvailable;
    }

    public NetworkInfo.State getNetworkState() {
        return networkState;
    }

    public void setNetworkState(NetworkInfo.State networkState) {
        this.networkState = networkState;
    }

    public Boolean getNetworkIsRoaming() {
        return networkIsRoaming;
    }

    public void setNetworkIsRoaming(Boolean networkIsRoaming) {
        this.networkIsRoaming = networkIsRoaming;
    }

    public boolean getWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiBSSID() {
        return wifiBSSID;
    }

    public void setWifiBSSID(String wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }

    public Integer getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(Integer wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public Integer getWifiLinkSpeed() {
        return wifiLinkSpeed;
    }

    public void setWifiLinkSpeed(Integer wifiLinkSpeed) {
        this.wifiLinkSpeed = wifiLinkSpeed;
    }

    public String getWifiLinkSpeedUnit() {
        return wifiLinkSpeedUnit;
    }

    public void setWifiLinkSpeedUnit(String wifiLinkSpeedUnit) {
        this.wifiLinkSpeedUnit = wifiLinkSpeedUnit;
    }

    public Integer getWifiChannelFrequency() {
        return wifiChannelFrequency;
    }

    public void setWifiChannelFrequency(Integer wifiChannelFrequency) {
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

    public String getWifiDeviceMac() {
        return wifiDeviceMac;
    }

    public void setWifiDeviceMac(String wifiDeviceMac) {
        this.wifiDeviceMac = wifiDeviceMac;
    }

    public String getWifiRouterMac() {
        return wifiRouterMac;
    }

    public void setWifiRouterMac(String wifiRouterMac) {
        this.wifiRouterMac = wifiRouterMac;
    }

    public Boolean getWifiHiddenSsid() {
        return wifiHiddenSsid;
    }

    public void setWifiHiddenSsid(Boolean wifiHiddenSsid) {
        this.wifiHiddenSsid = wifiHiddenSsid;
    }

    public Integer getWifiNetworkId() {
        return wifiNetworkId;
    }

    public void setWifiNetworkId(Integer wifiNetworkId) {
        this.wifiNetworkId = wifiNetworkId;
    }

    public String getWifiSecurityKey() {
        return wifiSecurityKey;
    }

    public void setWifiSecurityKey(String wifiSecurityKey) {
        this.wifiSecurityKey = wifiSecurityKey;
    }

    public String getWifiVenueName() {
        return wifiVenueName;
    }

    public void setWifiVenueName(String wifiVenueName) {
        this.wifiVenueName = wifiVenueName;
    }

    public Integer getWifiCenterFreq0() {
        return wifiCenterFreq0;
    }

    public void setWifiCenterFreq0(Integer wifiCenterFreq0) {
        this.wifiCenterFreq0 = wifiCenterFreq0;
    }

    public Integer getWifiCenterFreq1() {
        return wifiCenterFreq1;
    }

    public void setWifiCenterFreq1(Integer wifiCenterFreq1) {
        this.wifiCenterFreq1 = wifiCenterFreq1;
    }

    public String getWifiCarrierName() {
        return wifiCarrierName;
    }

    public void setWifiCarrierName(String wifiCarrierName) {
        this.wifiCarrierName = wifiCarrierName;
    }

    public Integer getWifiBandWidth() {
        return wifiBandWidth;
    }

    public void setWifiBandWidth(Integer wifiBandWidth) {
        this.wifiBandWidth = wifiBandWidth;
    }

    public String getWifiDhcpDns1() {
        return wifiDhcpDns1;
    }

    public void setWifiDhcpDns1(String wifiDhcpDns1) {
        this.wifiDhcpDns1 = wifiDhcpDns1;
    }

    public String getWifiDhcpDns2() {
        return wifiDhcpDns2;
    }

    public void setWifiDhcpDns2(String wifiDhcpDns2) {
        this.wifiDhcpDns2 = wifiDhcpDns2;
    }

    public String getWifiDhcpDefaultGateway() {
        return wifiDhcpDefaultGateway;
    }

    public void setWifiDhcpDefaultGateway(String wifiDhcpDefaultGateway) {
        this.wifiDhcpDefaultGateway = wifiDhcpDefaultGateway;
    }

    public String getWifiDhcpIpAdress() {
        return wifiDhcpIpAdress;
    }

    public void setWifiDhcpIpAdress(String wifiDhcpIpAdress) {
        this.wifiDhcpIpAdress = wifiDhcpIpAdress;
    }

    public String getWifiDhcpLeaseDuration() {
        return wifiDhcpLeaseDuration;
    }

    public void setWifiDhcpLeaseDuration(String wifiDhcpLeaseDuration) {
        this.wifiDhcpLeaseDuration = wifiDhcpLeaseDuration;
    }

    public String getWifiDhcpNetMask() {
        return wifiDhcpNetMask;
    }

    public void setWifiDhcpNetMask(String wifiDhcpNetMask) {
        this.wifiDhcpNetMask = wifiDhcpNetMask;
    }

    public String getWifiDhcpServerAdress() {
        return wifiDhcpServerAdress;
    }

    public void setWifiDhcpServerAdress(String wifiDhcpServerAdress) {
        this.wifiDhcpServerAdress = wifiDhcpServerAdress;
    }

    public Integer getCellularArfcn() {
        return cellularArfcn;
    }

    public void setCellularArfcn(Integer cellularArfcn) {
        this.cellularArfcn = cellularArfcn;
    }

    public Integer getCellularPci() {
        return cellularPci;
    }

    public void setCellularPci(Integer cellularPci) {
        this.cellularPci = cellularPci;
    }

    public Integer[] getCellularBands() {
        return cellularBands;
    }

    public void setCellularBands(Integer[] cellularBands) {
        this.cellularBands = cellularBands;
    }

    public Integer getCellularBandwidth() {
        return cellularBandwidth;
    }

    public void setCellularBandwidth(Integer cellularBandwidth) {
        this.cellularBandwidth = cellularBandwidth;
    }

    public String getStreamingState() {
        return streamingState;
    }

    public void setStreamingState(String streamingState) {
        this.streamingState = streamingState;
    }

    public String getStreamingQuality() {
        return streamingQuality;
    }

    public void setStreamingQuality(String streamingQuality) {
        this.streamingQuality = streamingQuality;
    }

    public Long getIdTest() {
        return idTest;
    }

    public void setIdTest(Long idTest) {
        this.idTest = idTest;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private static void put(HashMap<String, Object> map, String key, Object value) {
        if (value != null)
            map.put(key, value);
    }

    /**
     * The trace as sent inside its test: date, event, tag and traffic at the top level, then
     * cellular, location (only when GPS was enabled), network, wifi and streaming maps. Null
     * values are left out.
     */
    @Override
    public HashMap<String, Object> getSerialized() {
        HashMap<String, Object> m = new HashMap<>();

        if (date != null) {
            m.put("date", QSDataCollectorDefaults.Companion.formattedDate(date));
        }
        put(m, "eventName", eventName);
        put(m, "tag", tag);
        put(m, "testTraffic", testTraffic);

        HashMap<String, Object> cellularMap = new HashMap<>();
        put(cellularMap, "mccmnc", cellularMccmnc);
        put(cellularMap, "lac", cellularLac);
        put(cellularMap, "cid", cellularCid);
        put(cellularMap, "signal_dbm", signalDbm);
        put(cellularMap, "signal_quality", signalQuality);
        put(cellularMap, "lteRsrp", lteRsrp);
        put(cellularMap, "lteRsrq", lteRsrq);
        put(cellularMap, "lteRssnr", lteRssnr);
        put(cellularMap, "lteCqi", lteCqi);
        put(cellularMap, "lteDbm", lteDbm);
        put(cellularMap, "lteAsu", lteAsu);
        put(cellularMap, "lteLevel", lteLevel);
        put(cellularMap, "lteSignalStrength", lteSignalStrength);
        put(cellularMap, "nrAsu", nrAsu);
        put(cellularMap, "nrLevel", nrLevel);
        put(cellularMap, "nrDbm", nrDbm);
        put(cellularMap, "nrCsiRsrp", nrCsiRsrp);
        put(cellularMap, "nrCsiRsrq", nrCsiRsrq);
        put(cellularMap, "nrCsiSinr", nrCsiSinr);
        put(cellularMap, "nrSsRsrp", nrSsRsrp);
        put(cellularMap, "nrSsRsrq", nrSsRsrq);
        put(cellularMap, "nrSsSinr", nrSsSinr);
        put(cellularMap, "gsmAsu", gsmAsu);
        put(cellularMap, "gsmLevel", gsmLevel);
        put(cellularMap, "gsmDbm", gsmDbm);
        put(cellularMap, "gsmBitErrorRate", gsmBitErrorRate);
        put(cellularMap, "gsmSignalStrength", gsmSignalStrength);
        put(cellularMap, "cdmaDbm", cdmaDbm);
        put(cellularMap, "cdmaEcio", cdmaEcio);
        put(cellularMap, "evdoDbm", evdoDbm);
        put(cellularMap, "evdoEcio", evdoEcio);
        put(cellularMap, "evdoSnr", evdoSnr);
        put(cellularMap, "tdScdmaRscp", tdScdmaRscp);
        put(cellularMap, "nrState", nrState == null ? null : nrState.getStringValue());
        put(cellularMap, "overrideNetworkType", overrideNetworkType == null ? null : overrideNetworkType.getStringValue());
        put(cellularMap, "isRoaming", isRoaming);
        put(cellularMap, "channelNumber", channelNumber);
        put(cellularMap, "cellBandwidths", cellBandwidths);
        put(cellularMap, "arfcn", cellularArfcn);
        put(cellularMap, "pci", cellularPci);
        put(cellularMap, "bands", cellularBands == null ? null : Arrays.asList(cellularBands));
        put(cellularMap, "bandwidth", cellularBandwidth);
        put(cellularMap, "linkDownstreamBandwidth", linkDownstreamBandwidth);
        put(cellularMap, "linkUpstreamBandwidth", linkUpstreamBandwidth);
        m.put("cellular", cellularMap);

        if (locationGpsEnabled != null && locationGpsEnabled) {
            HashMap<String, Object> locMap = new HashMap<>();
            put(locMap, "latitude", locationLatitude);
            put(locMap, "longitude", locationLongitude);
            put(locMap, "accuracy", locationAccuracy);
            put(locMap, "speed", locationSpeed);
            put(locMap, "provider", locationProvider == null ? null : locationProvider.getStringValue());
            m.put("location", locMap);
        }

        HashMap<String, Object> netMap = new HashMap<>();
        // The techno is sent translated from its raw value, as monitoring logs do.
        if (networkTechno != null) {
            netMap.put("techno", QSTechnoTranslator.convert(networkTechno.getValue()));
        }
        put(netMap, "type", networkType == null ? null : networkType.name());
        put(netMap, "technoEnum", networkTechnoEnum);
        put(netMap, "typeEnum", networkTypeEnum);
        put(netMap, "globalDLTraffic", networkGlobalDLTraffic);
        put(netMap, "globalULTraffic", networkGlobalULTraffic);
        put(netMap, "internalIp", networkInternalIP);
        put(netMap, "connected", networkIsConnected);
        put(netMap, "available", networkIsAvailable);
        put(netMap, "state", networkState == null ? null : networkState.name());
        put(netMap, "isRoaming", networkIsRoaming);
        m.put("network", netMap);

        HashMap<String, Object> wifiMap = new HashMap<>();
        wifiMap.put("enabled", wifiEnabled);
        if (wifiEnabled) {
            put(wifiMap, "ssid", wifiSSID);
            put(wifiMap, "bssid", wifiBSSID);
            put(wifiMap, "rssi", wifiRssi);
            put(wifiMap, "linkSpeed", wifiLinkSpeed);
            put(wifiMap, "linkSpeedUnit", wifiLinkSpeedUnit);
            put(wifiMap, "channelFrequency", wifiChannelFrequency);
            put(wifiMap, "channel", wifiChannel);
            put(wifiMap, "snr", wifiSnr);
            put(wifiMap, "deviceMac", wifiDeviceMac);
            put(wifiMap, "routerMac", wifiRouterMac);
            put(wifiMap, "hiddenSsid", wifiHiddenSsid);
            put(wifiMap, "networkId", wifiNetworkId);
            put(wifiMap, "securityKey", wifiSecurityKey);
            put(wifiMap, "venueName", wifiVenueName);
            put(wifiMap, "centerFreq0", wifiCenterFreq0);
            put(wifiMap, "centerFreq1", wifiCenterFreq1);
            put(wifiMap, "carrierName", wifiCarrierName);
            put(wifiMap, "bandWidth", wifiBandWidth);
            put(wifiMap, "dhcpDns1", wifiDhcpDns1);
            put(wifiMap, "dhcpDns2", wifiDhcpDns2);
            put(wifiMap, "dhcpDefaultGateway", wifiDhcpDefaultGateway);
            put(wifiMap, "dhcpIpAdress", wifiDhcpIpAdress);
            put(wifiMap, "dhcpLeaseDuration", wifiDhcpLeaseDuration);
            put(wifiMap, "dhcpNetMask", wifiDhcpNetMask);
            put(wifiMap, "dhcpServerAdress", wifiDhcpServerAdress);
        }
        m.put("wifi", wifiMap);

        if (streamingState != null || streamingQuality != null) {
            HashMap<String, Object> streamingMap = new HashMap<>();
            put(streamingMap, "state", streamingState);
            put(streamingMap, "quality", streamingQuality);
            m.put("streaming", streamingMap);
        }

        return m;
    }

    @Override
    public String toString() {
        return "QSTrace{" +
                "id=" + id +
                ", idTest=" + idTest +
                ", date=" + date +
                ", eventName='" + eventName + '\'' +
                ", tag=" + tag +
                ", testTraffic=" + testTraffic +
                '}';
    }
}
