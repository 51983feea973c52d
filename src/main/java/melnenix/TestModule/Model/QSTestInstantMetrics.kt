package melnenix.TestModule.Model

/**
 * One sample taken while a test runs: the bitrate since the previous sample, the average since
 * the start, and whether the bytes are the device's global traffic rather than the tester's own.
 */
class QSTestInstantMetrics(
        val lastBitrate: QSBitrate,
        val averageBitrate: QSBitrate,
        val elapsedTime: Long,
        val dataTransfered: Long,
        val isGlobalTraffic: Boolean
)
