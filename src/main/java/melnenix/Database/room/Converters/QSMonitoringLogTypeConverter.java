/*
 * Room calls these two static methods to save a QSMonitoringLogType as its constant name and to
 * read it back; null maps to null both ways, and an unknown name makes valueOf throw
 * IllegalArgumentException.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.Monitoring.QSMonitoringLogType;

public class QSMonitoringLogTypeConverter
{
    @TypeConverter
    public static String qsMonitoringLogTypeToString(QSMonitoringLogType qsMonitoringLogType)
    {
        return qsMonitoringLogType == null ? null : qsMonitoringLogType.name();
    }

    @TypeConverter
    public static QSMonitoringLogType textToQSMonitoringLogType(String type)
    {
        return type == null ? null : QSMonitoringLogType.valueOf(type);
    }
}
