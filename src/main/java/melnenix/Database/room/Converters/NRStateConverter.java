/*
 * Saves an NRState as its name() text and rebuilds it with valueOf, passing null through.
 */
package melnenix.Database.room.Converters;

import melnenix.SystemMetrics.Job.NRState;

public class NRStateConverter {
    public static String nrStateToString(NRState nrState) {
        return (nrState == null ? null : nrState.name());
    }

    public static NRState stringToNsState(String fromValue) {
        return (fromValue == null ? null : NRState.valueOf(fromValue));
    }
}
