package melnenix.SystemMetrics.Job;

/**
 * TelephonyManager state read by QSCellularManager; each value is what the TelephonyManager
 * returned, or a QSGenericError when the read failed.
 */
public class QSTelephonyStateData {
    private Object telephonyManagerInfo;
    private Object telephonyManagerCallState;
    private Object telephonyManagerDataActivity;
    private Object telephonyManagerDataState;

    public Object getTelephonyManagerInfo() {
        return telephonyManagerInfo;
    }

    public void setTelephonyManagerInfo(Object telephonyManagerInfo) {
        this.telephonyManagerInfo = telephonyManagerInfo;
    }

    public Object getTelephonyManagerCallState() {
        return telephonyManagerCallState;
    }

    public void setTelephonyManagerCallState(Object telephonyManagerCallState) {
        this.telephonyManagerCallState = telephonyManagerCallState;
    }

    public Object getTelephonyManagerDataActivity() {
        return telephonyManagerDataActivity;
    }

    public void setTelephonyManagerDataActivity(Object telephonyManagerDataActivity) {
        this.telephonyManagerDataActivity = telephonyManagerDataActivity;
    }

    public Object getTelephonyManagerDataState() {
        return telephonyManagerDataState;
    }

    public void setTelephonyManagerDataState(Object telephonyManagerDataState) {
        this.telephonyManagerDataState = telephonyManagerDataState;
    }
}
