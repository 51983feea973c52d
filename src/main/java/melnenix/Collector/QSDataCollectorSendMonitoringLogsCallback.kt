/*
 * Handles the server reply to one upload of monitoring logs and keeps the shared
 * QSDataCollector.reminingTasksForLogs count. Every outcome (failure, error body, empty reply,
 * non-success code or success) lowers it by one, and the call that brings it to zero or below
 * closes the log executors. On success the logs held in QSDataCollector.logsToSend are marked sent
 * in the database on the poolForMonitorLogss executor.
 */
package melnenix.Collector

import android.util.Log
import melnenix.Database.room.Entities.QSMonitoringLog
import melnenix.Database.room.QSDatabase
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ExecutionException

class QSDataCollectorSendMonitoringLogsCallback(qsDatabase: QSDatabase) : Callback<GenericApiResponse> {
    private var db: QSDatabase? = null
    init {
        db = qsDatabase
    }
    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable?) {
        Log.e(QSDataCollector.TAG, "onFailure : " + t?.message)
        QSDataCollector.reminingTasksForLogs--
        if (QSDataCollector.reminingTasksForLogs <= 0) {
            QSDataCollector.closeExecutorsForLogs()
        }
    }

    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>?) {
        if (response?.body() is ApiErrorResponse) {
            Log.e(QSDataCollector.TAG, "onResponse : " + (response?.body() as ApiErrorResponse?)?.message)
            QSDataCollector.reminingTasksForLogs--
            if (QSDataCollector.reminingTasksForLogs <= 0) {
                QSDataCollector.closeExecutorsForLogs()
            }
        } else {
            // A body that is not an ApiErrorResponse is cast to ApiResponse; a missing body gives
            // null and falls to the last else branch.
            val apiResponse: ApiResponse<*>? = response?.body() as ApiResponse<*>?
            if (apiResponse != null && apiResponse.data != null) {
                if (apiResponse.code == ApiResponse.SUCCESS_CODE) {
                    // The marking task is only submitted, not awaited, and it reads logsToSend
                    // when it runs. If poolForMonitorLogss is null, no log is marked but the count
                    // still drops.
                    QSDataCollector.poolForMonitorLogss?.submit {
                        val toSend: ArrayList<QSMonitoringLog>? = QSDataCollector.logsToSend
                        if (toSend != null) {
                            var log: QSMonitoringLog
                            for (i in toSend.indices) {
                                log = toSend[i]
                                log.sent = true
                                db?.qsMonitoringLogDao()!!.update(log)
                            }
                        }
                    }
                    try {
                        // Example: with the count at 2, this response leaves 1 and nothing closes;
                        // the next response of any kind brings it to 0 and closes the executors.
                        QSDataCollector.reminingTasksForLogs--
                        if (QSDataCollector.reminingTasksForLogs <= 0) {
                            QSDataCollector.closeExecutorsForLogs()
                        }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }catch (e1: ExecutionException) {
                        e1.printStackTrace()
                    }
                } else {
                    QSDataCollector.reminingTasksForLogs--
                    if (QSDataCollector.reminingTasksForLogs <= 0) {
                        QSDataCollector.closeExecutorsForLogs()
                    }
                }
            } else {
                QSDataCollector.reminingTasksForLogs--
                if (QSDataCollector.reminingTasksForLogs <= 0) {
                    QSDataCollector.closeExecutorsForLogs()
                }
            }
        }
    }
}
