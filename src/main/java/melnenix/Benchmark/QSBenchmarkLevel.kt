package melnenix.Benchmark

import com.google.gson.annotations.SerializedName

/**
 * One level of the community ranking: the lowest score that reaches it.
 */
class QSBenchmarkLevel(
    @SerializedName("score") val score: Double
)
