package melnenix.Monitoring

import kotlin.jvm.JvmStatic

import melnenix.TestModule.Model.LocationType

/**
 * Each constant carries a duration, a numeric code (1 to 5, all distinct) and an upper-case string
 * name.
 */
enum class QSMonitoringSessionDuration {

    day {
        override val duration = 86400L
        override val code = 1
        override val stringValue = "DAY"
     },

    week {
        override val duration = 604800L
        override val code = 2
        override val stringValue = "WEEK"
    },

    month {
        override val duration = 2592000L
        override val code = 3
        override val stringValue = "MONTH"
    },

    year {
        override val duration = 31536000L
        override val code = 4
        override val stringValue = "YEAR"
    },

    always {
        // always is the only constant with a zero duration.
        override val duration = 0L
        override val code = 5
        override val stringValue = "ALWAYS"
    };


    abstract val duration: Long
    abstract val code: Int
    abstract val stringValue: String

        companion object {

            /**
             * The `LocationType` which the code `code` corresponds to. Returns null if there is no corresponding `LocationType`.
             *
             * @param code the code corresponding to a location type
             * @return the corresponding `LocationType`, or null if there is no corresponding `LocationType`
             */
            @JvmStatic
            fun interval(code: Int): LocationType? {
                // Scans LocationType values, not this enum's. The first entry with an equal code
                // wins, and null is returned when none match.
                for (type in LocationType.values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                return null
            }

            /**
             * The `LocationType` which the string `stringValue` corresponds to. Returns null if there is no corresponding `LocationType`.
             *
             * @param stringValue the location type as a string
             * @return the corresponding `LocationType`, or null if there is no corresponding `LocationType`
             */
            @JvmStatic
            fun enumFromString(stringValue: String): LocationType? {
                // The comparison is exact and case-sensitive, so "day" does not match "DAY". Null
                // is returned when nothing matches.
                for (type in LocationType.values()) {
                    if (type.stringValue == stringValue) {
                        return type
                    }
                }
                return null
            }
        }

}
