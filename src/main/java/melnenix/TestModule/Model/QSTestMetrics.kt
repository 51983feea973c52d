package melnenix.TestModule.Model

import java.io.Serializable
import java.util.Date

/**
 * The measures of one test, filled by QSTestRunner from what its tester returns. Times named
 * nano* are System.nanoTime() readings; the others are wall-clock dates and milliseconds.
 */
class QSTestMetrics(startDate: Date) : Serializable {

    var startDate: Date? = startDate
    var nanoStartTime: Long = System.nanoTime()
    var startTimeInMillis: Long = startDate.time

    /**
     * Setting the date also takes the nanoTime reading the test durations are measured from.
     */
    var initializedDate: Date? = null
        set(value) {
            field = value
            nanoInitializedTime = System.nanoTime()
        }
    var nanoInitializedTime: Long = 0

    var launchDate: Date? = null
    var nanoLaunchTime: Long = 0
    var nanoEndTime: Long = 0
    var endTimeInMillis: Long = 0

    /** Milliseconds the measure lasted. */
    var elapsedTime: Long = 0
    var launchDuration: Long = 0
    var lagCount: Int = 0
    var lagDuration: Long = 0

    /** Bytes the tester moved, and bytes the whole device moved meanwhile. */
    var dataTransfered: Long = 0
    var deviceDataTransfered: Long = 0

    var testComment: String? = null
    var errorMsg: String? = null
    var calculationType: String = ""

    var firstPingDelay: Float = 0f
    var packetLoss: Float = 0f
    var maxDelay: Float = 0f
    var minDelay: Float = 0f
    var numberOfPacketSent: Int = 0
    var packetSize: Int = 0
    var percentOfPacketLost: Int = 0
    var sigma: Float = 0f
    var totalTime: Float = 0f
    var avgTime: Float = 0f
    var jitter: Float = 0f
    var maxTime: Float = 0f
    var minTime: Float = 0f
    var median: Float = 0f
    var percentDropped: Float = 0f
    var count: Int = 0
    var minBitrate: Double = 0.0
    var maxBitrate: Double = 0.0

    /** The average delay of a ping test is its average round-trip time. */
    val avgDelay: Float
        get() = avgTime

    /** Bytes per second over the measured time; zero before any time is measured. */
    val averageBitrate: QSBitrate
        get() = QSBitrate(if (elapsedTime > 0) dataTransfered * 1000.0 / elapsedTime else 0.0)

    /** Milliseconds from the test's initialisation to its launch (a stream's first frame). */
    val initialisationDelay: Long
        get() = if (nanoLaunchTime > 0 && nanoInitializedTime > 0) (nanoLaunchTime - nanoInitializedTime) / 1000000 else 0
}
