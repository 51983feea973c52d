/*
 * Stores a QSTestTechno in one text column as its type's constant name, "###", then its integer
 * value, and rebuilds it from that text; null maps to null both ways.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.TestModule.Model.QSNetworkTestTechnoType;
import melnenix.TestModule.Model.QSTestTechno;

public class QSTestTechnoConverter
{
    private static final String SEPARATOR = "###";

    @TypeConverter
    public static String testTechnoToString(QSTestTechno qsTestTechno)
    {
        return qsTestTechno == null ? null : qsTestTechno.getType().name() + SEPARATOR + qsTestTechno.getValue();
    }

    @TypeConverter
    public static QSTestTechno stringToTestTechno(String testTechno)
    {
        if (testTechno == null)
            return null;
        String[] tmp = testTechno.split(SEPARATOR);
        if (tmp.length < 2)
            return null;
        QSNetworkTestTechnoType isho = QSNetworkTestTechnoType.isho;
        QSNetworkTestTechnoType type = QSNetworkTestTechnoType.valueOf(tmp[0]);
        // The text after the marker must be a plain decimal int such as "12", or parseInt throws
        // NumberFormatException. An unknown type name before it makes valueOf throw
        // IllegalArgumentException.
        int parseInt = Integer.parseInt(tmp[1]);
        return new QSTestTechno(type, parseInt);
    }
}
