/*
 * Handles the server reply to one upload in a batch of monitoring sessions and keeps the shared
 * QSDataCollector.reminingTasksForSessions count, closing the session executors once it reaches
 * zero or below. A valid reply stores the returned remote id in QOSI and marks the session and all
 * its logs sent on poolForMonitorSessions, waiting for that work before counting the reply.
 * Failures, error bodies, empty replies and non-positive ids lower the count without touching the
 * database.
 */
package melnenix.Collector

import android.util.Log
import com.google.gson.Gson
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.QOSI
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ExecutionException

class QSDataCollectorSendMonitoringSessionsCallback(gson: Gson, monitoringSession: QSMonitoringSession, qsDatabase: QSDatabase) : Callback<GenericApiResponse> {
    private var db: QSDatabase? = null
    private var gson: Gson? = null
    private var session: QSMonitoringSession? = null

    init {
        this.gson = gson
        this.session = monitoringSession
        this.db = qsDatabase

    }


    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable?) {
        Log.e(QSDataCollector.TAG, "onFailure : " + t?.message)
        // Example: if the count is 3 for a batch of three sessions, the third reply of any kind
        // brings it to 0 and closes the executors.
        QSDataCollector.reminingTasksForSessions--
        if (QSDataCollector.reminingTasksForSessions <= 0) {
            QSDataCollector.closeExecutorsForSessions()
        }
    }

    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>?) {
        if (response?.body() is ApiErrorResponse) {
            Log.e(QSDataCollector.TAG, "onResponse : " + (response?.body() as ApiErrorResponse?)?.message)
            QSDataCollector.reminingTasksForSessions--
            if (QSDataCollector.reminingTasksForSessions <= 0) {
                QSDataCollector.closeExecutorsForSessions()
            }
        } else {
            val apiResponse: ApiResponse<*>? = response?.body() as ApiResponse<*>?
            if (apiResponse != null && apiResponse.data != null) {
                val data = gson?.fromJson<QSDataCollector.SessionId>(apiResponse.data.toString(), QSDataCollector.SessionId::class.java)
                if (data != null && data.sessionId > 0) {
                    // Here the session's own id decides the slot: when it equals
                    // QOSI.getMonitoringSessionId(), the remote id becomes the stand-alone one;
                    // otherwise it goes to distantMonitoringProSessionId.
                    if (session?.id?.toLong() == QOSI.getMonitoringSessionId()) {
                        QOSI.setStandAloneDistantMonitoringSessionId(data.sessionId)
                        Log.d(QSDataCollector.TAG, "stand alone <<<<<<<<<<<< setting distant monitoring session id = " + data.sessionId + " >>>>>>>>>>>>>>>")
                    } else {
                        QOSI.distantMonitoringProSessionId = data.sessionId
                        Log.d(QSDataCollector.TAG, "with scenario <<<<<<<<<<<< setting distant monitoring session id = " + data.sessionId + " >>>>>>>>>>>>>>>")
                    }
                    // Unlike the single-session path, the session is marked sent unconditionally;
                    // then every log with its id is marked and written, and the session row is
                    // updated last.
                    val marking = QSDataCollector.poolForMonitorSessions?.submit {
                        session?.isSent = true
                        val allMonitoringLogsFromIdMonitoringSession = db?.qsMonitoringLogDao()!!.getAllMonitoringLogsFromIdMonitoringSession(session?.id!!.toLong())
                        for (i in allMonitoringLogsFromIdMonitoringSession.indices) {
                            val log = allMonitoringLogsFromIdMonitoringSession[i]
                            log.sent = true
                            db?.qsMonitoringLogDao()!!.update(log)
                        }
                        db?.qsMonitoringSessionDao()!!.update(session!!)
                    }

                    // The wait in this block holds the thread delivering this callback until the
                    // database writes on the pool finish.
                    try {
                        // The run is closed (and its delegate told) only once the session and its
                        // logs are marked sent.
                        marking?.get()
                        // If poolForMonitorSessions is null, marking is null, the wait is skipped,
                        // and the count still drops with nothing marked.
                        QSDataCollector.reminingTasksForSessions--
                        if (QSDataCollector.reminingTasksForSessions <= 0) {
                            QSDataCollector.closeExecutorsForSessions()
                        }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }catch (e1: ExecutionException) {
                        e1.printStackTrace()
                    }

                } else {
                    QSDataCollector.reminingTasksForSessions--
                    if (QSDataCollector.reminingTasksForSessions <= 0) {
                        QSDataCollector.closeExecutorsForSessions()
                    }
                }
            } else {
                QSDataCollector.reminingTasksForSessions--
                if (QSDataCollector.reminingTasksForSessions <= 0) {
                    QSDataCollector.closeExecutorsForSessions()
                }
            }

        }
    }
}
