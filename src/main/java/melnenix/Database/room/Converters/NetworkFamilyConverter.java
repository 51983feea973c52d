/*
 * Stores QSNetworkFamily by constant name and restores it with valueOf; unknown text makes valueOf
 * throw.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSNetworkFamily;

public class NetworkFamilyConverter {
    public static String networkFamilyToString(QSNetworkFamily family) {
        return (family == null ? null : family.name());
    }

    public static QSNetworkFamily stringToNetworkFamily(String fromValue) {
        return (fromValue == null ? null : QSNetworkFamily.valueOf(fromValue));
    }

}
