/*
 * Turns LocationType into its constant name and back with valueOf, keeping null as null on both
 * sides.
 */
package melnenix.Database.room.Converters;

import melnenix.TestModule.Model.LocationType;

public class LocationTypeConverter {
    public static String locationTypeToString(LocationType locationType) {
        return (locationType == null ? null : locationType.name());
    }

    public static LocationType textToLocationType(String fromValue) {
        return (fromValue == null ? null : LocationType.valueOf(fromValue));
    }

}
