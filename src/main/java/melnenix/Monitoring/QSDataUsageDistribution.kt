package melnenix.Monitoring

/**
 * Data used over one period, per direction and bearer (cellular up/down, wifi up/down).
 */
data class QSDataUsageDistribution(
    val period: QSPeriod,
    val distribution: ArrayList<Pair<QSDataUsage, Double>>
)
