/*
 * Stores a QSSwitchable in one text column as its type's constant name, then "###", then its
 * value, and rebuilds it by splitting on that marker; null maps to null in both directions.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.TestModule.Model.QSSwitchable;
import melnenix.TestModule.Model.QSSwitchableType;

public class QSSwitchableConverter
{
    private static final String SEPARATOR = "###";
    @TypeConverter
    public static String qsSwitchableToString(QSSwitchable qsSwitchable)
    {
        return qsSwitchable == null ? null : qsSwitchable.getType().name() + SEPARATOR + qsSwitchable.getValue();
    }
    @TypeConverter
    public  static QSSwitchable stringToQSSwitchable(String string)
    {
        if (string == null)
            return null;
        String[] tmp = string.split(SEPARATOR);
        // Text with fewer than two pieces yields null. For example, "NAME###" splits to one piece,
        // because split drops trailing empty strings; pieces after the second are ignored.
        if (tmp.length < 2)
            return null;
        return new QSSwitchable(QSSwitchableType.valueOf(tmp[0]), tmp[1]);
    }
}
