/*
 * Converts the platform NetworkInfo.State enum to its name() and back, with null passed through
 * both ways.
 */
package melnenix.Database.room.Converters;

import android.net.NetworkInfo;

public class NetworkInfoStateConverter {
    public static String networkInfoStateToString(NetworkInfo.State state) {
        return (state == null ? null : state.name());
    }

    public static NetworkInfo.State stringToNetworkInfoState(String fromValue) {
        return (fromValue == null ? null : NetworkInfo.State.valueOf(fromValue));
    }
}
