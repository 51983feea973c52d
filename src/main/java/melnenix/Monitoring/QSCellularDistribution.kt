package melnenix.Monitoring

import melnenix.TestModule.Model.QSNetworkFamily

/**
 * Share of each cellular generation (2G, 3G, 4G, not available) over one period.
 */
data class QSCellularDistribution(
    val period: QSPeriod,
    val distribution: ArrayList<Pair<QSNetworkFamily, Double>>
)
