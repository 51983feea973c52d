/*
 * Saves a QSTestStatus as its constant name and restores it with valueOf for Room; null stays
 * null, and a name with no matching constant throws IllegalArgumentException.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.TestModule.Model.QSTestStatus;

public class TestStatusConverter
{
    @TypeConverter
    public static String testStatusToString(QSTestStatus qsTestStatus)
    {
        return qsTestStatus == null ? null : qsTestStatus.name();
    }

    @TypeConverter
    public static QSTestStatus stringToTestStatus(String status)
    {
        return status == null ? null : QSTestStatus.valueOf(status);
    }
}
