package melnenix.SystemMetrics.Job;

import melnenix.TestModule.Model.QSBatteryPluggedSource;
import melnenix.TestModule.Model.QSBatteryStatus;

/**
 * Device, subscription and battery values, filled by QSDeviceManager. The telephonyManager* values
 * hold what the TelephonyManager returned, or a QSGenericError (permissionDenied, catchedError)
 * when it could not be read, so they are typed Object.
 */
public class QSDeviceData {
    private String buildBOARD;
    private String buildBOOTLOADER;
    private String buildBRAND;
    private String buildDEVICE;
    private String buildDISPLAY;
    private String buildFINGERPRINT;
    private String buildHARDWARE;
    private String buildHOST;
    private String buildID;
    private String buildMANUFACTURER;
    private String buildMODEL;
    private String buildPRODUCT;
    private String buildSERIAL;
    private String buildTAGS;
    private String buildTYPE;
    /** Build.VERSION.SDK_INT, as a decimal string. */
    private String buildOSVERSION;
    /** Build.VERSION.RELEASE */
    private String buildOsVersionRelease;
    private String userAgent;
    /** Default data subscription id. */
    private int subscriptionId;
    /** SIM slot of the subscription, read from API 29 only. */
    private Integer slotIndex;
    private Object telephonyManagerDeviceId;
    private Object telephonyManagerDeviceSoftwareVersion;
    private Object telephonyManagerLine1Number;
    private Object telephonyManagerNetworkCountryIso;
    private Object telephonyManagerNetworkOperator;
    private Object telephonyManagerNetworkOperatorName;
    private Object telephonyManagerPhoneType;
    private Object telephonyManagerSimState;
    private Object telephonyManagerSimCountryIso;
    private Object telephonyManagerSimOperator;
    private Object telephonyManagerSimOperatorName;
    private Object telephonyManagerSimSerialNumber;
    private Object telephonyManagerSubscriberId;
    private Object telephonyManagerVoiceMailAlphaTag;
    private Object telephonyManagerVoiceMailNumber;
    private boolean telephonyManagerHasIccCard;
    /** Fraction from 0 to 1, or -1 when unknown. */
    private float batteryLevel;
    private QSBatteryStatus batteryStatus;
    private QSBatteryPluggedSource batteryPluggedSource;

    public String getBuildBOARD() {
        return buildBOARD;
    }

    public void setBuildBOARD(String buildBOARD) {
        this.buildBOARD = buildBOARD;
    }

    public String getBuildBOOTLOADER() {
        return buildBOOTLOADER;
    }

    public void setBuildBOOTLOADER(String buildBOOTLOADER) {
        this.buildBOOTLOADER = buildBOOTLOADER;
    }

    public String getBuildBRAND() {
        return buildBRAND;
    }

    public void setBuildBRAND(String buildBRAND) {
        this.buildBRAND = buildBRAND;
    }

    public String getBuildDEVICE() {
        return buildDEVICE;
    }

    public void setBuildDEVICE(String buildDEVICE) {
        this.buildDEVICE = buildDEVICE;
    }

    public String getBuildDISPLAY() {
        return buildDISPLAY;
    }

    public void setBuildDISPLAY(String buildDISPLAY) {
        this.buildDISPLAY = buildDISPLAY;
    }

    public String getBuildFINGERPRINT() {
        return buildFINGERPRINT;
    }

    public void setBuildFINGERPRINT(String buildFINGERPRINT) {
        this.buildFINGERPRINT = buildFINGERPRINT;
    }

    public String getBuildHARDWARE() {
        return buildHARDWARE;
    }

    public void setBuildHARDWARE(String buildHARDWARE) {
        this.buildHARDWARE = buildHARDWARE;
    }

    public String getBuildHOST() {
        return buildHOST;
    }

    public void setBuildHOST(String buildHOST) {
        this.buildHOST = buildHOST;
    }

    public String getBuildID() {
        return buildID;
    }

    public void setBuildID(String buildID) {
        this.buildID = buildID;
    }

    public String getBuildMANUFACTURER() {
        return buildMANUFACTURER;
    }

    public void setBuildMANUFACTURER(String buildMANUFACTURER) {
        this.buildMANUFACTURER = buildMANUFACTURER;
    }

    public String getBuildMODEL() {
        return buildMODEL;
    }

    public void setBuildMODEL(String buildMODEL) {
        this.buildMODEL = buildMODEL;
    }

    public String getBuildPRODUCT() {
        return buildPRODUCT;
    }

    public void setBuildPRODUCT(String buildPRODUCT) {
        this.buildPRODUCT = buildPRODUCT;
    }

    public String getBuildSERIAL() {
        return buildSERIAL;
    }

    public void setBuildSERIAL(String buildSERIAL) {
        this.buildSERIAL = buildSERIAL;
    }

    public String getBuildTAGS() {
        return buildTAGS;
    }

    public void setBuildTAGS(String buildTAGS) {
        this.buildTAGS = buildTAGS;
    }

    public String getBuildTYPE() {
        return buildTYPE;
    }

    public void setBuildTYPE(String buildTYPE) {
        this.buildTYPE = buildTYPE;
    }

    public String getBuildOSVERSION() {
        return buildOSVERSION;
    }

    public void setBuildOSVERSION(String buildOSVERSION) {
        this.buildOSVERSION = buildOSVERSION;
    }

    public String getBuildOsVersionRelease() {
        return buildOsVersionRelease;
    }

    public void setBuildOsVersionRelease(String buildOsVersionRelease) {
        this.buildOsVersionRelease = buildOsVersionRelease;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Integer getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(Integer slotIndex) {
        this.slotIndex = slotIndex;
    }

    public Object getTelephonyManagerDeviceId() {
        return telephonyManagerDeviceId;
    }

    public void setTelephonyManagerDeviceId(Object telephonyManagerDeviceId) {
        this.telephonyManagerDeviceId = telephonyManagerDeviceId;
    }

    public Object getTelephonyManagerDeviceSoftwareVersion() {
        return telephonyManagerDeviceSoftwareVersion;
    }

    public void setTelephonyManagerDeviceSoftwareVersion(Object telephonyManagerDeviceSoftwareVersion) {
        this.telephonyManagerDeviceSoftwareVersion = telephonyManagerDeviceSoftwareVersion;
    }

    public Object getTelephonyManagerLine1Number() {
        return telephonyManagerLine1Number;
    }

    public void setTelephonyManagerLine1Number(Object telephonyManagerLine1Number) {
        this.telephonyManagerLine1Number = telephonyManagerLine1Number;
    }

    public Object getTelephonyManagerNetworkCountryIso() {
        return telephonyManagerNetworkCountryIso;
    }

    public void setTelephonyManagerNetworkCountryIso(Object telephonyManagerNetworkCountryIso) {
        this.telephonyManagerNetworkCountryIso = telephonyManagerNetworkCountryIso;
    }

    public Object getTelephonyManagerNetworkOperator() {
        return telephonyManagerNetworkOperator;
    }

    public void setTelephonyManagerNetworkOperator(Object telephonyManagerNetworkOperator) {
        this.telephonyManagerNetworkOperator = telephonyManagerNetworkOperator;
    }

    public Object getTelephonyManagerNetworkOperatorName() {
        return telephonyManagerNetworkOperatorName;
    }

    public void setTelephonyManagerNetworkOperatorName(Object telephonyManagerNetworkOperatorName) {
        this.telephonyManagerNetworkOperatorName = telephonyManagerNetworkOperatorName;
    }

    public Object getTelephonyManagerPhoneType() {
        return telephonyManagerPhoneType;
    }

    public void setTelephonyManagerPhoneType(Object telephonyManagerPhoneType) {
        this.telephonyManagerPhoneType = telephonyManagerPhoneType;
    }

    public Object getTelephonyManagerSimState() {
        return telephonyManagerSimState;
    }

    public void setTelephonyManagerSimState(Object telephonyManagerSimState) {
        this.telephonyManagerSimState = telephonyManagerSimState;
    }

    public Object getTelephonyManagerSimCountryIso() {
        return telephonyManagerSimCountryIso;
    }

    public void setTelephonyManagerSimCountryIso(Object telephonyManagerSimCountryIso) {
        this.telephonyManagerSimCountryIso = telephonyManagerSimCountryIso;
    }

    public Object getTelephonyManagerSimOperator() {
        return telephonyManagerSimOperator;
    }

    public void setTelephonyManagerSimOperator(Object telephonyManagerSimOperator) {
        this.telephonyManagerSimOperator = telephonyManagerSimOperator;
    }

    public Object getTelephonyManagerSimOperatorName() {
        return telephonyManagerSimOperatorName;
    }

    public void setTelephonyManagerSimOperatorName(Object telephonyManagerSimOperatorName) {
        this.telephonyManagerSimOperatorName = telephonyManagerSimOperatorName;
    }

    public Object getTelephonyManagerSimSerialNumber() {
        return telephonyManagerSimSerialNumber;
    }

    public void setTelephonyManagerSimSerialNumber(Object telephonyManagerSimSerialNumber) {
        this.telephonyManagerSimSerialNumber = telephonyManagerSimSerialNumber;
    }

    public Object getTelephonyManagerSubscriberId() {
        return telephonyManagerSubscriberId;
    }

    public void setTelephonyManagerSubscriberId(Object telephonyManagerSubscriberId) {
        this.telephonyManagerSubscriberId = telephonyManagerSubscriberId;
    }

    public Object getTelephonyManagerVoiceMailAlphaTag() {
        return telephonyManagerVoiceMailAlphaTag;
    }

    public void setTelephonyManagerVoiceMailAlphaTag(Object telephonyManagerVoiceMailAlphaTag) {
        this.telephonyManagerVoiceMailAlphaTag = telephonyManagerVoiceMailAlphaTag;
    }

    public Object getTelephonyManagerVoiceMailNumber() {
        return telephonyManagerVoiceMailNumber;
    }

    public void setTelephonyManagerVoiceMailNumber(Object telephonyManagerVoiceMailNumber) {
        this.telephonyManagerVoiceMailNumber = telephonyManagerVoiceMailNumber;
    }

    public boolean getTelephonyManagerHasIccCard() {
        return telephonyManagerHasIccCard;
    }

    public void setTelephonyManagerHasIccCard(boolean telephonyManagerHasIccCard) {
        this.telephonyManagerHasIccCard = telephonyManagerHasIccCard;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public QSBatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(QSBatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public QSBatteryPluggedSource getBatteryPluggedSource() {
        return batteryPluggedSource;
    }

    public void setBatteryPluggedSource(QSBatteryPluggedSource batteryPluggedSource) {
        this.batteryPluggedSource = batteryPluggedSource;
    }
}
