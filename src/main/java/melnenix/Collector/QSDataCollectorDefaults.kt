package melnenix.Collector

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formats shared by what is sent to and read from the backend ("yyyy-MM-dd HH:mm:ss" and
 * "yyyy-MM-dd", in the device's time zone), and by the dates shown to the user. SimpleDateFormat
 * is not thread-safe, so each call builds its own.
 */
class QSDataCollectorDefaults {
    companion object {
        private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        private const val SERVER_DATE_ONLY_FORMAT = "yyyy-MM-dd"
        private const val DISPLAY_DATE_ONLY_FORMAT = "dd/MM/yyyy"
        private const val DISPLAY_TIME_ONLY_FORMAT = "HH:mm:ss"

        @JvmStatic
        fun getServerDateFormat(): String {
            return SERVER_DATE_FORMAT
        }

        /**
         * Parses a server date-time such as "2024-03-01 13:45:00"; throws ParseException otherwise.
         */
        @JvmStatic
        fun date(dateString: String): Date {
            return SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(dateString)!!
        }

        /**
         * Parses a server date such as "2024-03-01" (midnight); throws ParseException otherwise.
         */
        @JvmStatic
        fun dateOnly(dateString: String): Date {
            return SimpleDateFormat(SERVER_DATE_ONLY_FORMAT, Locale.US).parse(dateString)!!
        }

        /**
         * Formats date with pattern, the server date-time format unless told otherwise.
         */
        @JvmStatic
        @JvmOverloads
        fun formattedDate(date: Date, pattern: String = SERVER_DATE_FORMAT): String {
            return SimpleDateFormat(pattern, Locale.US).format(date)
        }

        @JvmStatic
        fun formattedDateOnly(date: Date): String {
            return SimpleDateFormat(DISPLAY_DATE_ONLY_FORMAT, Locale.getDefault()).format(date)
        }

        @JvmStatic
        fun formattedTimeOnly(date: Date): String {
            return SimpleDateFormat(DISPLAY_TIME_ONLY_FORMAT, Locale.getDefault()).format(date)
        }
    }
}
