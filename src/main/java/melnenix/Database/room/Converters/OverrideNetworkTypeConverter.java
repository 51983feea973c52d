/*
 * Saves QSOverrideNetworkType as its constant name and rebuilds it with valueOf, so the stored
 * text must match a constant exactly.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSOverrideNetworkType;

public class OverrideNetworkTypeConverter {
    public static String overrideNetworkTypeToString(QSOverrideNetworkType nType) {
        return (nType == null ? null : nType.name());
    }

    public static QSOverrideNetworkType stringToOverrideNetworkType(String fromValue) {
        return (fromValue == null ? null : QSOverrideNetworkType.valueOf(fromValue));
    }
}
