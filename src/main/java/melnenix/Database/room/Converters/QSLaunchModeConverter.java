/*
 * Stores a QSLaunchMode by its constant name and restores it with valueOf, passing null through.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSLaunchMode;

public class QSLaunchModeConverter {
    public static String qsLaunchmodeToString(QSLaunchMode launchMode) {
        return launchMode == null ? null : launchMode.name();
    }

    public static QSLaunchMode stringToQSLaunchMode(String fromValue) {
        return (fromValue == null ? null : QSLaunchMode.valueOf(fromValue));
    }

}
