package melnenix.Monitoring

import melnenix.TestModule.Model.QSNetworkFamily

/**
 * Share of each network family (cellular, wifi, ethernet, unknown, not available) over one period.
 */
data class QSNetworkDistribution(
    val period: QSPeriod,
    val distribution: ArrayList<Pair<QSNetworkFamily, Double>>
)
