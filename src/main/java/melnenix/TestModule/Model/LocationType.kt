/*
 * Lists where a measurement was taken, each with a numeric code and an uppercase string, and maps
 * either one back to its constant. Both lookups scan the constants in declaration order and return
 * unspecified when nothing matches, so an unknown code or string never throws. The localized
 * display name comes from a string resource named after the constant.
 */
package melnenix.TestModule.Model

import android.content.Context

enum class LocationType(val code: Int, val stringValue: String) {
    unspecified(1,"NOTSPECIFIED"),
    indoor(2,"INDOOR"),
    outdoor(3,"OUTDOOR"),
    car(4,"CAR"),
    metro(5,"METRO"),
    train(6,"TRAIN"),
    repeated(7,"REPEATED"),
    adsl(8,"ADSL"),
    fiber(9,"FIBER"),
    rtc(10, "RTC"),
    others(11, "OTHERS");

    fun getLocalizedName(_context: Context): String {
        val res = _context.resources
        val id = when (this) {
            unspecified -> "QosiFmk.LocationType.unspecified"
            indoor -> "QosiFmk.LocationType.indoor"
            outdoor -> "QosiFmk.LocationType.outdoor"
            car -> "QosiFmk.LocationType.car"
            metro -> "QosiFmk.LocationType.metro"
            train -> "QosiFmk.LocationType.train"
            repeated -> "QosiFmk.LocationType.repeated"
            adsl -> "QosiFmk.LocationType.adsl"
            fiber -> "QosiFmk.LocationType.fiber"
            rtc -> "QosiFmk.LocationType.rtc"
            others -> "QosiFmk.LocationType.others"
        }
        return res.getString(res.getIdentifier(id, "string", _context.packageName))
    }

    companion object {
		@JvmStatic
		fun enumFromInt(code: Int): LocationType {
            // Linear scan over the 11 constants; for example, 9 returns fiber, while 0 or 12
            // returns unspecified.
            for (locType in LocationType.values()) {
                if (code == locType.code)
                    return locType
            }
            return LocationType.unspecified
        }

		@JvmStatic
		fun enumFromString(stringValue: String): LocationType {
            for (locType in LocationType.values()) {
                // Matching is exact and case-sensitive: "FIBER" gives fiber, but "fiber" falls
                // back to unspecified.
                if (stringValue == locType.stringValue)
                    return locType
            }
            return LocationType.unspecified
        }
    }
}
