/*
 * Converts a QSWifiBandwidth to its constant name for storage and back with valueOf when Room
 * reads it; null maps to null both ways.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.TestModule.Model.QSWifiBandwidth;

public class WifiBandWidthConverter
{
    @TypeConverter
    public static String wifiBandWidthToString(QSWifiBandwidth bw)
    {
        return bw == null ? null : bw.name();
    }

    @TypeConverter
    public static QSWifiBandwidth textToWifiBandWidth(String bandWidth)
    {
        return bandWidth == null ? null : QSWifiBandwidth.valueOf(bandWidth);
    }
}
