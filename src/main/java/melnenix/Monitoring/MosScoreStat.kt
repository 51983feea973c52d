package melnenix.Monitoring

import java.util.Date

/**
 * Average MOS score of one day.
 */
data class MosScoreStat(
    val date: Date,
    val avgMos: Double
)
