package melnenix.Benchmark

/**
 * One entry of the community benchmark for the cycle's country, network family and operator;
 * handed to the caller as it is.
 */
class QSBenchmarkPerformance
