package melnenix.SystemMetrics.Managers;

/**
 * ConnectivityManager.NetworkCallback events that QSNetworkManager stores as the detailed network
 * state from API 28 on.
 */
public enum NetworkState {
    AVAILABLE, BLOCKED, UNBLOCKED, LOST, UNAVAILABLE, ONLOSING
}
