package melnenix.Database.room.Entities

/**
 * Last values noted by the testers: the formatted start time of the latest download, upload and
 * latency test, and the throughput the multi-thread download and upload handlers measured last.
 */
object QSTestTimeUtil {
    var testDownlaodTime: String? = null
    var testUploadTime: String? = null
    var testLatencyTime: String? = null
    var downloadThroughput: Float = 0f
    var uploadThroughput: Float = 0f
}
