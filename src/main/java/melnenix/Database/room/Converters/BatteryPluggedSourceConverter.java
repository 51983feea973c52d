/*
 * Stores a QSBatteryPluggedSource by its constant name and restores it with valueOf, passing null
 * through both ways.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSBatteryPluggedSource;

public class BatteryPluggedSourceConverter {
    public static String batteryPluggedSourceToString(QSBatteryPluggedSource bps) {
        return (bps == null ? null : bps.name());
    }

    public static QSBatteryPluggedSource stringToBatteryPluggedSource(String fromValue) {
        return (fromValue == null ? null : QSBatteryPluggedSource.valueOf(fromValue));
    }
}
