/*
 * Forwards monitoring statistics and errors unchanged to the wrapped completion handler, so it can
 * stand wherever a statistics IApiCompletionHandler is expected.
 */
package melnenix

import melnenix.Monitoring.QSMonitoringStatistics
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

internal class GetMonitoringStatsCallback(private val apiCompletionHandler: IApiCompletionHandler<QSMonitoringStatistics>): IApiCompletionHandler<QSMonitoringStatistics> {
    override fun onSuccess(stats: QSMonitoringStatistics) {
        this.apiCompletionHandler.onSuccess(stats)
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        this.apiCompletionHandler.onError(e, message, o)
    }
}
