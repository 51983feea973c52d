package melnenix.Benchmark

import com.google.gson.annotations.SerializedName

/**
 * One level of the community ranking: the level and the lowest score that reaches it.
 */
class QSBenchmarkLevel(
    @SerializedName("level") val level: Int,
    @SerializedName("score") val score: Double
)
