package melnenix.SystemMetrics.Job;

import android.telephony.CellLocation;

import melnenix.TestModule.Model.QSDuplexMode;
import melnenix.TestModule.Model.QSOverrideNetworkType;

/**
 * Cellular state of the current data subscription, filled by QSCellularManager from the
 * TelephonyManager and its PhoneStateListener callbacks.
 */
public class QSCellularData {

    /** TelephonyManager.PHONE_TYPE_* */
    private int phoneType;
    private QSCellInfos cellInfos;
    /** From the data NetworkRegistrationInfo (API 30+); none until a state is read. */
    private NRState nrState = NRState.none;

    /** NR markers found in the ServiceState text. */
    private boolean isNRConnected = false;
    private boolean isNRRestricted = false;
    private boolean isNRNotRestricted = false;

    /** Carrier aggregation, as broadcast by the vendor. */
    private boolean isCA = false;
    /** A QSNetworkTechno, or a QSGenericError when it could not be read. */
    private Object networkTechno;

    /** TelephonyManager.CALL_STATE_* */
    private int callState;
    private CellLocation cellLocation;
    /** TelephonyManager.DATA_ACTIVITY_* */
    private int dataActivity;
    /** TelephonyManager.DATA_*, -1 (DATA_UNKNOWN) until the first callback. */
    private int dataConnectionState = -1;
    /** ServiceState.STATE_*, -1 until the first callback. */
    private int serviceState = -1;
    private boolean roaming;
    private int channelNumber;
    /** Arrays.toString of ServiceState.getCellBandwidths(), in kHz. */
    private String cellBandwidths;
    private QSDuplexMode duplexMode;
    private boolean isManualSelected;
    private QSCellularSignalStrength signalStrength;
    private QSOverrideNetworkType overrideNetworkType;

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public QSCellInfos getCellInfos() {
        return cellInfos;
    }

    public void setCellInfos(QSCellInfos cellInfos) {
        this.cellInfos = cellInfos;
    }

    public NRState getNrState() {
        return nrState;
    }

    public void setNrState(NRState nrState) {
        this.nrState = nrState;
    }

    public void setNRConnected(boolean NRConnected) {
        isNRConnected = NRConnected;
    }

    public void setNRRestricted(boolean NRRestricted) {
        isNRRestricted = NRRestricted;
    }

    public void setNRNotRestricted(boolean NRNotRestricted) {
        isNRNotRestricted = NRNotRestricted;
    }

    /**
     * NR state as read from the ServiceState text: connected when NR markers were found, else
     * restricted or not_restricted from its nrState field, else none.
     */
    public NRState getNrStateFromServiceState() {
        if (isNRConnected) return NRState.connected;
        if (isNRRestricted) return NRState.restricted;
        if (isNRNotRestricted) return NRState.not_restricted;
        return NRState.none;
    }

    public boolean isCA() {
        return isCA;
    }

    public void setCA(boolean CA) {
        isCA = CA;
    }

    public Object getNetworkTechno() {
        return networkTechno;
    }

    public void setNetworkTechno(Object networkTechno) {
        this.networkTechno = networkTechno;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public CellLocation getCellLocation() {
        return cellLocation;
    }

    public void setCellLocation(CellLocation cellLocation) {
        this.cellLocation = cellLocation;
    }

    public int getDataActivity() {
        return dataActivity;
    }

    public void setDataActivity(int dataActivity) {
        this.dataActivity = dataActivity;
    }

    public int getDataConnectionState() {
        return dataConnectionState;
    }

    public void setDataConnectionState(int dataConnectionState) {
        this.dataConnectionState = dataConnectionState;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public boolean getRoaming() {
        return roaming;
    }

    public void setRoaming(boolean roaming) {
        this.roaming = roaming;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getCellBandwidths() {
        return cellBandwidths;
    }

    public void setCellBandwidths(String cellBandwidths) {
        this.cellBandwidths = cellBandwidths;
    }

    public QSDuplexMode getDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(QSDuplexMode duplexMode) {
        this.duplexMode = duplexMode;
    }

    public boolean isManualSelected() {
        return isManualSelected;
    }

    public void setManualSelected(boolean manualSelected) {
        isManualSelected = manualSelected;
    }

    public QSCellularSignalStrength getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(QSCellularSignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    public QSOverrideNetworkType getOverrideNetworkType() {
        return overrideNetworkType;
    }

    public void setOverrideNetworkType(QSOverrideNetworkType overrideNetworkType) {
        this.overrideNetworkType = overrideNetworkType;
    }
}
