package melnenix.SystemMetrics.Job

/**
 * The provider a location fix came from.
 */
enum class QSLocationProvider(val stringValue: String) {
    gps("gps"),
    network("network"),
    passive("passive"),
    fused("fused"),
    unknown("unknown");

    companion object {
        /**
         * Maps a provider name of android.location (gps, network, passive, fused); any other
         * name gives unknown.
         */
        @JvmStatic
        fun getQSLocationProviderFromString(provider: String?): QSLocationProvider {
            return values().firstOrNull { it.stringValue == provider } ?: unknown
        }
    }
}
