/*
 * Converts QSDuplexMode to its constant name and back; valueOf throws on any text that names no
 * constant.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSDuplexMode;

public class DuplexModeConverter {
    public static String duplexModeToString(QSDuplexMode duplexMode) {
        return (duplexMode == null ? null : duplexMode.name());
    }

    public static QSDuplexMode stringToDuplexMode(String fromValue) {
        return (fromValue == null ? null : QSDuplexMode.valueOf(fromValue));
    }
}
