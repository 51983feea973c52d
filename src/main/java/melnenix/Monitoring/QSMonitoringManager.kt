package melnenix.Monitoring

import android.util.Log

import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.APIServices.QSMonitoringApiService
import melnenix.Webservices.ApiResponse.ApiResponseDeserialiser
import melnenix.Webservices.ApiResponse.MonitoringStatsApiResponseDeserialiser
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.ServiceGenerator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads back from the backend what it holds for an uploaded monitoring session, given its distant
 * (server) id. Results arrive only through the completion handlers.
 */
class QSMonitoringManager private constructor() {

    companion object {
        private const val TAG = "QSMonitoringManager"

        /**
         * Returns null until QSSystemMetricsManager has a context, like the other managers.
         */
        @JvmStatic
        fun newInstance(): QSMonitoringManager? {
            if (QSSystemMetricsManager.context == null) {
                Log.e(TAG, "QSSystemMetricsManager is null, you need to instantiate with application context first :  QSSystemMetricsManager.getInstance(Context)")
                return null
            }
            return QSMonitoringManager()
        }
    }

    /**
     * The handler gets the list of logs on a 200 reply, the error mapped from the HTTP code
     * otherwise, and serverError when no reply came.
     */
    fun getMonitoringLogs(distantMonitoringSessionId: Long, iApiCompletionHandler: IApiCompletionHandler<Any?>) {
        val monitoringApiRequest = ServiceGenerator.createService(QSMonitoringApiService::class.java, "monitoringsession/{id}/logs",
                ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)

        monitoringApiRequest.getMonitoringLogs(distantMonitoringSessionId).enqueue(object : Callback<QSResponseBody<List<QSMonitoringAggregatedLog>>> {
            override fun onResponse(call: Call<QSResponseBody<List<QSMonitoringAggregatedLog>>>, response: Response<QSResponseBody<List<QSMonitoringAggregatedLog>>>) {
                if (response.code() == 200) {
                    iApiCompletionHandler.onSuccess(response.body()!!.content)
                } else {
                    iApiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
                }
            }

            override fun onFailure(call: Call<QSResponseBody<List<QSMonitoringAggregatedLog>>>, t: Throwable) {
                iApiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
            }
        })
    }

    /**
     * Same outcomes as getMonitoringLogs, with the statistics as result.
     */
    fun getMonitoringStats(distantMonitoringSessionId: Long, iApiCompletionHandler: IApiCompletionHandler<QSMonitoringStatistics>) {
        val monitoringApiRequest = ServiceGenerator.createService(QSMonitoringApiService::class.java, "monitoringsession/{id}/stats",
                ServiceGenerator.authenticator, MonitoringStatsApiResponseDeserialiser::class.java)

        monitoringApiRequest.getMonitoringStats(distantMonitoringSessionId).enqueue(object : Callback<QSResponseBody<QSMonitoringStatistics>> {
            override fun onResponse(call: Call<QSResponseBody<QSMonitoringStatistics>>, response: Response<QSResponseBody<QSMonitoringStatistics>>) {
                if (response.code() == 200) {
                    iApiCompletionHandler.onSuccess(response.body()!!.content)
                } else {
                    iApiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
                }
            }

            override fun onFailure(call: Call<QSResponseBody<QSMonitoringStatistics>>, t: Throwable) {
                iApiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
            }
        })
    }
}
