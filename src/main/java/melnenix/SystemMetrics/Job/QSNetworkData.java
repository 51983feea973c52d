package melnenix.SystemMetrics.Job;

/**
 * State of the active network, filled by QSNetworkManager. The Object values hold what the
 * platform returned or a QSGenericError when it could not be read; type holds a QSNetworkFamily
 * and techno a QSNetworkTechno, or a QSGenericError.
 */
public class QSNetworkData {
    private Object networkExtraInfo;
    /** DetailedState ordinal before API 28; from API 28 the last NetworkCallback event (a NetworkState or the capabilities text). */
    private Object networkInfoDetailedState;
    private Object networkInfoState;
    private Object networkReason;
    private Object internalIp;
    private Object type;
    private Object techno;
    private boolean available;
    private boolean connected;
    private boolean networkIsConnectedOrConnecting;
    private boolean networkIsFailover;
    private boolean networkIsRoaming;
    private boolean networkIsNotMetered;
    private int linkDownstreamBandwithKbps;
    private int linkUpstreamBandwithKbps;

    public Object getNetworkExtraInfo() {
        return networkExtraInfo;
    }

    public void setNetworkExtraInfo(Object networkExtraInfo) {
        this.networkExtraInfo = networkExtraInfo;
    }

    public Object getNetworkInfoDetailedState() {
        return networkInfoDetailedState;
    }

    public void setNetworkInfoDetailedState(Object networkInfoDetailedState) {
        this.networkInfoDetailedState = networkInfoDetailedState;
    }

    public Object getNetworkInfoState() {
        return networkInfoState;
    }

    public void setNetworkInfoState(Object networkInfoState) {
        this.networkInfoState = networkInfoState;
    }

    public Object getNetworkReason() {
        return networkReason;
    }

    public void setNetworkReason(Object networkReason) {
        this.networkReason = networkReason;
    }

    public Object getInternalIp() {
        return internalIp;
    }

    public void setInternalIp(Object internalIp) {
        this.internalIp = internalIp;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getTechno() {
        return techno;
    }

    public void setTechno(Object techno) {
        this.techno = techno;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean getNetworkIsConnectedOrConnecting() {
        return networkIsConnectedOrConnecting;
    }

    public void setNetworkIsConnectedOrConnecting(boolean networkIsConnectedOrConnecting) {
        this.networkIsConnectedOrConnecting = networkIsConnectedOrConnecting;
    }

    public boolean getNetworkIsFailover() {
        return networkIsFailover;
    }

    public void setNetworkIsFailover(boolean networkIsFailover) {
        this.networkIsFailover = networkIsFailover;
    }

    public boolean getNetworkIsRoaming() {
        return networkIsRoaming;
    }

    public void setNetworkIsRoaming(boolean networkIsRoaming) {
        this.networkIsRoaming = networkIsRoaming;
    }

    public boolean getNetworkIsNotMetered() {
        return networkIsNotMetered;
    }

    public void setNetworkIsNotMetered(boolean networkIsNotMetered) {
        this.networkIsNotMetered = networkIsNotMetered;
    }

    public int getLinkDownstreamBandwithKbps() {
        return linkDownstreamBandwithKbps;
    }

    public void setLinkDownstreamBandwithKbps(int linkDownstreamBandwithKbps) {
        this.linkDownstreamBandwithKbps = linkDownstreamBandwithKbps;
    }

    public int getLinkUpstreamBandwithKbps() {
        return linkUpstreamBandwithKbps;
    }

    public void setLinkUpstreamBandwithKbps(int linkUpstreamBandwithKbps) {
        this.linkUpstreamBandwithKbps = linkUpstreamBandwithKbps;
    }
}
