package melnenix.Monitoring

import kotlin.jvm.JvmStatic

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
             * The duration which the code `code` corresponds to. Returns null if there is no corresponding duration.
             *
             * @param code the code corresponding to a duration
             * @return the corresponding duration, or null if there is no corresponding duration
             */
            @JvmStatic
            fun interval(code: Int): QSMonitoringSessionDuration? {
                // Null is returned when no code matches.
                for (type in values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                return null
            }

            /**
             * The duration which the string `stringValue` corresponds to. Returns null if there is no corresponding duration.
             *
             * @param stringValue the duration as a string
             * @return the corresponding duration, or null if there is no corresponding duration
             */
            @JvmStatic
            fun enumFromString(stringValue: String): QSMonitoringSessionDuration? {
                // The comparison is exact and case-sensitive, so "day" does not match "DAY". Null
                // is returned when nothing matches.
                for (type in values()) {
                    if (type.stringValue == stringValue) {
                        return type
                    }
                }
                return null
            }
        }

}
