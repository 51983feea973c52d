package melnenix.Benchmark

import com.google.gson.annotations.SerializedName

/**
 * One entry of the community benchmark for the cycle's country, network family and operator:
 * the protocol and its value.
 */
class QSBenchmarkPerformance(
    @SerializedName("protocol") val protocol: String,
    @SerializedName("value") val value: Double
)
