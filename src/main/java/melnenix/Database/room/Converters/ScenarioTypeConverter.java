/*
 * Room uses these static methods to save a QSScenarioType as its constant name and to restore it
 * with valueOf; null passes through as null in both directions.
 */
package melnenix.Database.room.Converters;

import androidx.room.TypeConverter;

import melnenix.TestModule.Model.QSScenarioType;

public class ScenarioTypeConverter {

    @TypeConverter
    public static String scenarioTypeToString(QSScenarioType type)
    {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static QSScenarioType stringToScenarioType(String value)
    {
        return value == null ? null : QSScenarioType.valueOf(value);
    }
}
