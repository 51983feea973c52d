package melnenix.SystemMetrics.Job

import java.util.Locale

/**
 * Last location fix and GPS state, filled by QSSystemMetricsManager from its location manager's
 * notifications. accuracy (metres) and speed (m/s) stay null until a fix brings them.
 */
class QSGPSData {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var accuracy: Float? = null
    var speed: Float? = null
    var provider: QSLocationProvider? = null
    var gpsEnabled: Boolean = false

    /** Java reads the GPS state as isGpsEnabled(). */
    val isGpsEnabled: Boolean
        get() = gpsEnabled

    fun formatedLatitude(): String = String.format(Locale.US, "%.6f", latitude)

    fun formatedLongitude(): String = String.format(Locale.US, "%.6f", longitude)

    /**
     * Accuracy rounded to whole metres, e.g. 4.6 gives "5"; "0" while no fix gave one.
     */
    fun formatedAccuracy(): String = Math.round(accuracy ?: 0f).toString()
}
