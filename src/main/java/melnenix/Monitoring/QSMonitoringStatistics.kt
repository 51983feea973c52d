package melnenix.Monitoring

/**
 * Statistics the backend computed for a monitoring session, one entry per period for each
 * evolution series, built by MonitoringStatsApiResponseDeserialiser.
 */
data class QSMonitoringStatistics(
    val networkEvolutionDistribution: ArrayList<QSNetworkDistribution>,
    val cellularEvolutionDistribution: ArrayList<QSCellularDistribution>,
    val dataUsageEvolutionDistribution: ArrayList<QSDataUsageDistribution>,
    val voiceEndCauseDistribution: QSEndCauseStat,
    val mosScoreEvolution: ArrayList<MosScoreStat>
)
