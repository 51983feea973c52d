/*
 * Stores a LocationTypeCFL as its name() string and restores it with valueOf, so renaming a
 * constant breaks stored values.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.LocationTypeCFL;

public class LocationTypeCFLConverter {
    public static String locationTypeCFLToString(LocationTypeCFL locationTypeCFL) {
        return (locationTypeCFL == null ? null : locationTypeCFL.name());
    }

    public static LocationTypeCFL textToLocationTypeCFL(String fromValue) {
        return (fromValue == null ? null : LocationTypeCFL.valueOf(fromValue));
    }
}
