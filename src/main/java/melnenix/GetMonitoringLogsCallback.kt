/*
 * Adapts an untyped completion handler to one that expects aggregated monitoring logs. The success
 * object is cast to a list and forwarded, and errors pass through unchanged.
 */
package melnenix

import melnenix.Monitoring.QSMonitoringAggregatedLog
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

internal class GetMonitoringLogsCallback(private val iApiCompletionHandler: IApiCompletionHandler<List<QSMonitoringAggregatedLog>>): IApiCompletionHandler<Any?> {
    override fun onSuccess(obj: Any?){
        // The cast does not check element types at run time.
        this.onSuccess(obj as List<QSMonitoringAggregatedLog>)
    }
    fun onSuccess(logs: List<QSMonitoringAggregatedLog>) {
       this.iApiCompletionHandler.onSuccess(logs)
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        this.iApiCompletionHandler.onError(e, message, o)
    }
}
