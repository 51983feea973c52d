package melnenix.Benchmark

import melnenix.TestModule.Model.QSActionType

/**
 * How one measured value compares with the community: the test type, its value and the gap
 * (relative progression, in percent).
 */
class QSBenchmarkRelativePerf(
    val actionType: QSActionType,
    val value: Double,
    val gap: Double
)
