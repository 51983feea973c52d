/*
 * Maps a Date to its epoch milliseconds and back for storage, passing null through both ways.
 */
package melnenix.Database.room.Converters;

import java.util.Date;

public class DateConverter {
    public static Long dateToLong(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date longToDate(Long fromValue) {
        return fromValue == null ? null : new Date(fromValue);
    }

}
