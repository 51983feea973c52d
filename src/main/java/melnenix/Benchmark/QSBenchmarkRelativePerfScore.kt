package melnenix.Benchmark

import com.google.gson.annotations.SerializedName

/**
 * Content of the "community/explanationsscore" reply: {"relative_perfs": [{"protocol", "value",
 * "gap"}, ..]}. The field is declared as a List so that Gson reads it with
 * BenchmarkRelativePerfApiResponseDeserialiser, which ServiceGenerator registers on List.
 */
class QSBenchmarkRelativePerfScore(
    @SerializedName("relative_perfs") val relativePerfs: List<QSBenchmarkRelativePerf>
)
