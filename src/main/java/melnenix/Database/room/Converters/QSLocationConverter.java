/*
 * Turns a QSLocationProvider into its name() string and back with valueOf; null stays null and
 * unknown text makes valueOf throw.
 */
package melnenix.Database.room.Converters;

import melnenix.SystemMetrics.Job.QSLocationProvider;

public class QSLocationConverter {
    public static String qsLocationToString(QSLocationProvider locationProvider) {
        return (locationProvider == null ? null : locationProvider.name());
    }

    public static QSLocationProvider textToQSLocationProvider(String fromValue) {
        return (fromValue == null ? null : QSLocationProvider.valueOf(fromValue));
    }

}
