package melnenix.SystemMetrics.Job

/**
 * The state of a 5G NR (non-standalone) connection, as the service state tells it.
 */
enum class NRState(val stringValue: String) {
    restricted("RESTRICTED"),
    not_restricted("NOT_RESTRICTED"),
    none("NONE"),
    connected("CONNECTED");
}
