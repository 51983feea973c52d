package melnenix.SystemMetrics.Interfaces;

/**
 * Told by a location manager whether its tracker is ready, after its first last-location lookup.
 */
public interface LocationTrackerCallback {

    void onLocationTrackerReady(boolean isReady);
}
