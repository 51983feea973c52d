/*
 * Saves a QSBatteryStatus as its name() text and rebuilds it with valueOf; null stays null in both
 * directions.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSBatteryStatus;

public class BatteryStatusConverter {
    public static String batteryStatusToString(QSBatteryStatus bs) {
        return (bs == null ? null : bs.name());
    }

    public static QSBatteryStatus stringToBatteryStatus(String fromValue) {
        return (fromValue == null ? null : QSBatteryStatus.valueOf(fromValue));
    }
}
