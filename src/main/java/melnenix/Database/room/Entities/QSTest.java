package melnenix.Database.room.Entities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import melnenix.Collector.QSDataCollectorDefaults;
import melnenix.TestModule.Interfaces.IQSSerialize;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSIPGeoloc;
import melnenix.TestModule.Model.QSOverrideNetworkType;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.TestModule.Model.QSWifiBandwidth;
import melnenix.TestModule.Model.Translators.QSTechnoTranslator;

/**
 * One test of a cycle (row of QSTest): what ran (action, url, action configuration), how it ended
 * (status, dates, durations, traffic) and the radio, location, network and wifi context it ran
 * in. The test's final measures are kept as JSON in extension; getFinalMetrics reads them back.
 * traces, finalMetrics and ipgeoloc are not columns.
 */
public class QSTest implements IQSSerialize, Serializable {

    /**
     * Dates are written as epoch milliseconds and NaN or infinite measures are allowed, so any
     * QSTestMetrics round-trips through extension.
     */
    private static final Gson METRICS_GSON = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) -> new JsonPrimitive(src.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> new Date(json.getAsLong()))
            .create();

    Date startDate;
    Date initializedDate;
    Date launchDate;
    Date endDate;
    QSTestStatus status;
    Long testTraffic;
    Long actionConfigId;
    String comment;
    Integer streamLagCount;
    Long streamLagDuration;
    String screenshot;
    String extension;
    Long cellularCid;
    Long cellularLac;
    Integer signalDbm;
    Integer signalQuality;
    Integer cellularLteRsrp;
    Integer cellularLteRsrq;
    Integer cellularLteRssnr;
    Integer cellularLteCqi;
    Integer cellularLteSignalStrength;
    Integer cellularLteDbm;
    Integer cellularLteAsu;
    Integer cellularLteLevel;
    Integer cellularNrAsu;
    Integer cellularNrLevel;
    Integer cellularNrDbm;
    Integer cellularNrCsiRsrp;
    Integer cellularNrCsiRsrq;
    Integer cellularGsmDbm;
    Integer cellularNrCsiSinr;
    Integer cellularNrSsRsrp;
    Integer cellularNrSsRsrq;
    Integer cellularNrSsSinr;
    Integer cellularGsmAsu;
    Integer cellularGsmLevel;
    Integer cellularArfcn;
    QSOverrideNetworkType cellularOverrideNetworkType;
    Integer cellularPci;
    String cellularMccmnc;
    Double locationLatitude;
    Double locationLongitude;
    String locationCity;
    String locationCountry;
    String locationCountryCode;
    String locationCounty;
    String locationPostalCode;
    String locationState;
    String ispIp;
    Double locationAmplitude;
    Double locationAvgSpeed;
    Double locationBestAccuracy;
    Double locationWorstAccuracy;
    boolean locationEnabled;
    Long networkQSGlobalTraffic;
    Integer allTechnos;
    String externalIP;
    String networkSignal;
    String wifiSSID;
    String wifiBSSID;
    Integer wifiRssi;
    boolean wifiEnabled;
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
    QSWifiBandwidth wifiBandwidth;
    String wifiDhcpDns1;
    String wifiDhcpDns2;
    String wifiDhcpDefaultGateway;
    String wifiDhcpIpAdress;
    String wifiDhcpLeaseDuration;
    String wifiDhcpNetMask;
    String wifiDhcpServerAdress;
    Integer linkDsBandwidthKbps;
    Integer linkUsBandwidthKbps;
    Boolean isRoaming;
    Integer channelNumber;
    String cellBandwidths;
    Float batteryLevel;
    Double packetLoss;
    Long idCycle;
    QSActionType action;
    String url;
    Long id;
    Long totalDuration;
    Long launchDuration;

    List<QSTrace> traces;
    QSTestMetrics finalMetrics;
    QSIPGeoloc ipgeoloc;

    public QSTest() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getInitializedDate() {
        return initializedDate;
    }

    public void setInitializedDate(Date initializedDate) {
        this.initializedDate = initializedDate;
    }

    public Date getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(Date launchDate) {
        this.launchDate = launchDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public QSTestStatus getStatus() {
        return status;
    }

    public void setStatus(QSTestStatus status) {
        this.status = status;
    }

    public Long getTestTraffic() {
        return testTraffic;
    }

    public void setTestTraffic(Long testTraffic) {
        this.testTraffic = testTraffic;
    }

    public Long getActionConfigId() {
        return actionConfigId;
    }

    public void setActionConfigId(Long actionConfigId) {
        this.actionConfigId = actionConfigId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getStreamLagCount() {
        return streamLagCount;
    }

    public void setStreamLagCount(Integer streamLagCount) {
        this.streamLagCount = streamLagCount;
    }

    public Long getStreamLagDuration() {
        return streamLagDuration;
    }

    public void setStreamLagDuration(Long streamLagDuration) {
        this.streamLagDuration = streamLagDuration;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public Integer getCellularLteRsrp() {
        return cellularLteRsrp;
    }

    public void setCellularLteRsrp(Integer cellularLteRsrp) {
        this.cellularLteRsrp = cellularLteRsrp;
    }

    public Integer getCellularLteRsrq() {
        return cellularLteRsrq;
    }

    public void setCellularLteRsrq(Integer cellularLteRsrq) {
        this.cellularLteRsrq = cellularLteRsrq;
    }

    public Integer getCellularLteRssnr() {
        return cellularLteRssnr;
    }

    public void setCellularLteRssnr(Integer cellularLteRssnr) {
        this.cellularLteRssnr = cellularLteRssnr;
    }

    public Integer getCellularLteCqi() {
        return cellularLteCqi;
    }

    public void setCellularLteCqi(Integer cellularLteCqi) {
        this.cellularLteCqi = cellularLteCqi;
    }

    public Integer getCellularLteSignalStrength() {
        return cellularLteSignalStrength;
    }

    public void setCellularLteSignalStrength(Integer cellularLteSignalStrength) {
        this.cellularLteSignalStrength = cellularLteSignalStrength;
    }

    public Integer getCellularLteDbm() {
        return cellularLteDbm;
    }

    public void setCellularLteDbm(Integer cellularLteDbm) {
        this.cellularLteDbm = cellularLteDbm;
    }

    public Integer getCellularLteAsu() {
        return cellularLteAsu;
    }

    public void setCellularLteAsu(Integer cellularLteAsu) {
        this.cellularLteAsu = cellularLteAsu;
    }

    public Integer getCellularLteLevel() {
        return cellularLteLevel;
    }

    public void setCellularLteLevel(Integer cellularLteLevel) {
        this.cellularLteLevel = cellularLteLevel;
    }

    public Integer getCellularNrAsu() {
        return cellularNrAsu;
    }

    public void setCellularNrAsu(Integer cellularNrAsu) {
        this.cellularNrAsu = cellularNrAsu;
    }

    public Integer getCellularNrLevel() {
        return cellularNrLevel;
    }

    public void setCellularNrLevel(Integer cellularNrLevel) {
        this.cellularNrLevel = cellularNrLevel;
    }

    public Integer getCellularNrDbm() {
        return cellularNrDbm;
    }

    public void setCellularNrDbm(Integer cellularNrDbm) {
        this.cellularNrDbm = cellularNrDbm;
    }

    public Integer getCellularNrCsiRsrp() {
        return cellularNrCsiRsrp;
    }

    public void setCellularNrCsiRsrp(Integer cellularNrCsiRsrp) {
        this.cellularNrCsiRsrp = cellularNrCsiRsrp;
    }

    public Integer getCellularNrCsiRsrq() {
        return cellularNrCsiRsrq;
    }

    public void setCellularNrCsiRsrq(Integer cellularNrCsiRsrq) {
        this.cellularNrCsiRsrq = cellularNrCsiRsrq;
    }

    public Integer getCellularGsmDbm() {
        return cellularGsmDbm;
    }

    public void setCellularGsmDbm(Integer cellularGsmDbm) {
        this.cellularGsmDbm = cellularGsmDbm;
    }

    public Integer getCellularNrCsiSinr() {
        return cellularNrCsiSinr;
    }

    public void setCellularNrCsiSinr(Integer cellularNrCsiSinr) {
        this.cellularNrCsiSinr = cellularNrCsiSinr;
    }

    public Integer getCellularNrSsRsrp() {
        return cellularNrSsRsrp;
    }

    public void setCellularNrSsRsrp(Integer cellularNrSsRsrp) {
        this.cellularNrSsRsrp = cellularNrSsRsrp;
    }

    public Integer getCellularNrSsRsrq() {
        return cellularNrSsRsrq;
    }

    public void setCellularNrSsRsrq(Integer cellularNrSsRsrq) {
        this.cellularNrSsRsrq = cellularNrSsRsrq;
    }

    public Integer getCellularNrSsSinr() {
        return cellularNrSsSinr;
    }

    public void setCellularNrSsSinr(Integer cellularNrSsSinr) {
        this.cellularNrSsSinr = cellularNrSsSinr;
    }

    public Integer getCellularGsmAsu() {
        return cellularGsmAsu;
    }

    public void setCellularGsmAsu(Integer cellularGsmAsu) {
        this.cellularGsmAsu = cellularGsmAsu;
    }

    public Integer getCellularGsmLevel() {
        return cellularGsmLevel;
    }

    public void setCellularGsmLevel(Integer cellularGsmLevel) {
        this.cellularGsmLevel = cellularGsmLevel;
    }

    public Integer getCellularArfcn() {
        return cellularArfcn;
    }

    public void setCellularArfcn(Integer cellularArfcn) {
        this.cellularArfcn = cellularArfcn;
    }

    public QSOverrideNetworkType getCellularOverrideNetworkType() {
        return cellularOverrideNetworkType;
    }

    public void setCellularOverrideNetworkType(QSOverrideNetworkType cellularOverrideNetworkType) {
        this.cellularOverrideNetworkType = cellularOverrideNetworkType;
    }

    public Integer getCellularPci() {
        return cellularPci;
    }

    public void setCellularPci(Integer cellularPci) {
        this.cellularPci = cellularPci;
    }

    public String getCellularMccmnc() {
        return cellularMccmnc;
    }

    public void setCellularMccmnc(String cellularMccmnc) {
        this.cellularMccmnc = cellularMccmnc;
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

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    public String getLocationCountryCode() {
        return locationCountryCode;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.locationCountryCode = locationCountryCode;
    }

    public String getLocationCounty() {
        return locationCounty;
    }

    public void setLocationCounty(String locationCounty) {
        this.locationCounty = locationCounty;
    }

    public String getLocationPostalCode() {
        return locationPostalCode;
    }

    public void setLocationPostalCode(String locationPostalCode) {
        this.locationPostalCode = locationPostalCode;
    }

    public String getLocationState() {
        return locationState;
    }

    public void setLocationState(String locationState) {
        this.locationState = locationState;
    }

    public String getIspIp() {
        return ispIp;
    }

    public void setIspIp(String ispIp) {
        this.ispIp = ispIp;
    }

    public Double getLocationAmplitude() {
        return locationAmplitude;
    }

    public void setLocationAmplitude(Double locationAmplitude) {
        this.locationAmplitude = locationAmplitude;
    }

    public Double getLocationAvgSpeed() {
        return locationAvgSpeed;
    }

    public void setLocationAvgSpeed(Double locationAvgSpeed) {
        this.locationAvgSpeed = locationAvgSpeed;
    }

    public Double getLocationBestAccuracy() {
        return locationBestAccuracy;
    }

    public void setLocationBestAccuracy(Double locationBestAccuracy) {
        this.locationBestAccuracy = locationBestAccuracy;
    }

    public Double getLocationWorstAccuracy() {
        return locationWorstAccuracy;
    }

    public void setLocationWorstAccuracy(Double locationWorstAccuracy) {
        this.locationWorstAccuracy = locationWorstAccuracy;
    }

    public boolean getLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public Long getNetworkQSGlobalTraffic() {
        return networkQSGlobalTraffic;
    }

    public void setNetworkQSGlobalTraffic(Long networkQSGlobalTraffic) {
        this.networkQSGlobalTraffic = networkQSGlobalTraffic;
    }

    public Integer getAllTechnos() {
        return allTechnos;
    }

    public void setAllTechnos(Integer allTechnos) {
        this.allTechnos = allTechnos;
    }

    public String getExternalIP() {
        return externalIP;
    }

    public void setExternalIP(String externalIP) {
        this.externalIP = externalIP;
    }

    public String getNetworkSignal() {
        return networkSignal;
    }

    public void setNetworkSignal(String networkSignal) {
        this.networkSignal = networkSignal;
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

    public boolean getWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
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

    public QSWifiBandwidth getWifiBandwidth() {
        return wifiBandwidth;
    }

    public void setWifiBandwidth(QSWifiBandwidth wifiBandwidth) {
        this.wifiBandwidth = wifiBandwidth;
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

    public Integer getLinkDsBandwidthKbps() {
        return linkDsBandwidthKbps;
    }

    public void setLinkDsBandwidthKbps(Integer linkDsBandwidthKbps) {
        this.linkDsBandwidthKbps = linkDsBandwidthKbps;
    }

    public Integer getLinkUsBandwidthKbps() {
        return linkUsBandwidthKbps;
    }

    public void setLinkUsBandwidthKbps(Integer linkUsBandwidthKbps) {
        this.linkUsBandwidthKbps = linkUsBandwidthKbps;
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

    public Float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Double getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(Double packetLoss) {
        this.packetLoss = packetLoss;
    }

    public Long getIdCycle() {
        return idCycle;
    }

    public void setIdCycle(Long idCycle) {
        this.idCycle = idCycle;
    }

    public QSActionType getAction() {
        return action;
    }

    public void setAction(QSActionType action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Long getLaunchDuration() {
        return launchDuration;
    }

    public void setLaunchDuration(Long launchDuration) {
        this.launchDuration = launchDuration;
    }

    public List<QSTrace> getTraces() {
        return traces;
    }

    public void setTraces(List<QSTrace> traces) {
        this.traces = traces;
    }

    /**
     * The metrics set on this object, or else those stored in extension; null when neither exists.
     */
    public QSTestMetrics getFinalMetrics() {
        if (finalMetrics == null && extension != null) {
            finalMetrics = METRICS_GSON.fromJson(extension, QSTestMetrics.class);
        }
        return finalMetrics;
    }

    /**
     * Also stores the metrics as JSON in extension, so they are saved with the row.
     */
    public void setFinalMetrics(QSTestMetrics finalMetrics) {
        this.finalMetrics = finalMetrics;
        this.extension = finalMetrics == null ? null : METRICS_GSON.toJson(finalMetrics);
    }

    public QSIPGeoloc getIpgeoloc() {
        return ipgeoloc;
    }

    /**
     * The country of the public IP fills locationCountryCode when the test has none yet (no
     * reverse geocoding of its position).
     */
    public void setIpgeoloc(QSIPGeoloc ipgeoloc) {
        this.ipgeoloc = ipgeoloc;
        if (ipgeoloc != null && locationCountryCode == null) {
            locationCountryCode = ipgeoloc.getCountryCode();
        }
    }

    private static void put(HashMap<String, Object> map, String key, Object value) {
        if (value != null)
            map.put(key, value);
    }

    private static String formatted(Date date) {
        return date == null ? null : QSDataCollectorDefaults.Companion.formattedDate(date);
    }

    /**
     * The test as sent inside its cycle: dates, action and outcome at the top level, the stored
     * measures under metrics, then location (only when location was enabled), network, cellular,
     * wifi and device maps, and the traces when they were attached. Null values are left out.
     */
    @Override
    public HashMap<String, Object> getSerialized() {
        HashMap<String, Object> m = new HashMap<>();

        put(m, "date", formatted(startDate));
        put(m, "initializedDate", formatted(initializedDate));
        put(m, "launchDate", formatted(launchDate));
        put(m, "endDate", formatted(endDate));
        put(m, "type", action == null ? null : action.getStringValue());
        put(m, "status", status == null ? null : status.getStringValue());
        put(m, "url", url);
        put(m, "actionConfigId", actionConfigId);
        put(m, "comment", comment);
        put(m, "testTraffic", testTraffic);
        put(m, "totalDuration", totalDuration);
        put(m, "launchDuration", launchDuration);
        put(m, "streamLagCount", streamLagCount);
        put(m, "streamLagDuration", streamLagDuration);
        put(m, "packet_loss", packetLoss);
        put(m, "screenshot", screenshot);
        if (extension != null) {
            m.put("metrics", JsonParser.parseString(extension));
        }

        if (locationEnabled) {
            HashMap<String, Object> locMap = new HashMap<>();
            put(locMap, "latitude", locationLatitude);
            put(locMap, "longitude", locationLongitude);
            put(locMap, "city", locationCity);
            put(locMap, "country", locationCountry);
            put(locMap, "countryCode", locationCountryCode);
            put(locMap, "county", locationCounty);
            put(locMap, "postalCode", locationPostalCode);
            put(locMap, "state", locationState);
            put(locMap, "amplitude", locationAmplitude);
            put(locMap, "avgSpeed", locationAvgSpeed);
            put(locMap, "bestAccuracy", locationBestAccuracy);
            put(locMap, "worstAccuracy", locationWorstAccuracy);
            m.put("location", locMap);
        }

        HashMap<String, Object> netMap = new HashMap<>();
        // allTechnos holds every techno seen during the test OR-ed together; the translator turns
        // it into the techno and type the backend knows (ISHO when the test changed network).
        if (allTechnos != null) {
            QSTechnoTranslator.ServerTestTechno techno = QSTechnoTranslator.convert(allTechnos);
            netMap.put("techno", techno);
            netMap.put("type", QSTechnoTranslator.getTypeFromTechno(techno));
            netMap.put("allTechnos", allTechnos);
        }
        put(netMap, "globalTraffic", networkQSGlobalTraffic);
        put(netMap, "externalIp", externalIP);
        put(netMap, "ispIp", ispIp);
        put(netMap, "signal", networkSignal);
        put(netMap, "link_ds_bandwidth_kbps", linkDsBandwidthKbps);
        put(netMap, "link_us_bandwidth_kbps", linkUsBandwidthKbps);
        m.put("network", netMap);

        HashMap<String, Object> cellularMap = new HashMap<>();
        put(cellularMap, "mccmnc", cellularMccmnc);
        put(cellularMap, "lac", cellularLac);
        put(cellularMap, "cid", cellularCid);
        put(cellularMap, "signal_dbm", signalDbm);
        put(cellularMap, "signal_quality", signalQuality);
        put(cellularMap, "lte_rsrp", cellularLteRsrp);
        put(cellularMap, "lte_rsrq", cellularLteRsrq);
        put(cellularMap, "lte_rssnr", cellularLteRssnr);
        put(cellularMap, "lte_cqi", cellularLteCqi);
        put(cellularMap, "lte_signal_strength", cellularLteSignalStrength);
        put(cellularMap, "lte_dbm", cellularLteDbm);
        put(cellularMap, "lte_asu", cellularLteAsu);
        put(cellularMap, "lte_level", cellularLteLevel);
        put(cellularMap, "nr_asu", cellularNrAsu);
        put(cellularMap, "nr_level", cellularNrLevel);
        put(cellularMap, "nr_dbm", cellularNrDbm);
        put(cellularMap, "nr_csi_rsrp", cellularNrCsiRsrp);
        put(cellularMap, "nr_csi_rsrq", cellularNrCsiRsrq);
        put(cellularMap, "nr_csi_sinr", cellularNrCsiSinr);
        put(cellularMap, "nr_ss_rsrp", cellularNrSsRsrp);
        put(cellularMap, "nr_ss_rsrq", cellularNrSsRsrq);
        put(cellularMap, "nr_ss_sinr", cellularNrSsSinr);
        put(cellularMap, "gsm_dbm", cellularGsmDbm);
        put(cellularMap, "gsm_asu", cellularGsmAsu);
        put(cellularMap, "gsm_level", cellularGsmLevel);
        put(cellularMap, "arfcn", cellularArfcn);
        put(cellularMap, "pci", cellularPci);
        put(cellularMap, "override_network_type", cellularOverrideNetworkType == null ? null : cellularOverrideNetworkType.getStringValue());
        put(cellularMap, "isRoaming", isRoaming);
        put(cellularMap, "channel_number", channelNumber);
        put(cellularMap, "cell_bandwidths", cellBandwidths);
        m.put("cellular", cellularMap);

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
            put(wifiMap, "bandwidth", wifiBandwidth == null ? null : wifiBandwidth.name());
            put(wifiMap, "dhcpDns1", wifiDhcpDns1);
            put(wifiMap, "dhcpDns2", wifiDhcpDns2);
            put(wifiMap, "dhcpDefaultGateway", wifiDhcpDefaultGateway);
            put(wifiMap, "dhcpIpAdress", wifiDhcpIpAdress);
            put(wifiMap, "dhcpLeaseDuration", wifiDhcpLeaseDuration);
            put(wifiMap, "dhcpNetMask", wifiDhcpNetMask);
            put(wifiMap, "dhcpServerAdress", wifiDhcpServerAdress);
        }
        m.put("wifi", wifiMap);

        HashMap<String, Object> devMap = new HashMap<>();
        put(devMap, "batteryLevel", batteryLevel);
        m.put("device", devMap);

        if (traces != null) {
            ArrayList<HashMap<String, Object>> traceList = new ArrayList<>(traces.size());
            for (QSTrace trace : traces) {
                traceList.add(trace.getSerialized());
            }
            m.put("traces", traceList);
        }

        return m;
    }

    @Override
    public String toString() {
        return "QSTest{" +
                "id=" + id +
                ", idCycle=" + idCycle +
                ", action=" + action +
                ", status=" + status +
                ", url='" + url + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", testTraffic=" + testTraffic +
                '}';
    }
}
