/*
 * Stores a QSNetworkTechno by its name() and restores it with valueOf, leaving null as null.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.QSNetworkTechno;

public class NetworkTypeConverter {
    public static String networkTechnoToString(QSNetworkTechno nType) {
        return (nType == null ? null : nType.name());
    }

    public static QSNetworkTechno stringToNetworkTechno(String fromValue) {
        return (fromValue == null ? null : QSNetworkTechno.valueOf(fromValue));
    }
}
