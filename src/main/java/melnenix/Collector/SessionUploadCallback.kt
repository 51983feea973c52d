/*
 * Turns the server's answer to one monitoring-session upload into local state. On a positive
 * remote id, it stores that id in QOSI and, on the session pool, marks the session and its logs as
 * sent. Every other outcome sets QSDataCollector.monitoringUploadFailed. The callback shares
 * QSDataCollector's counter and pool with sendMonitoringSessionsToServer, whose loop waits on the
 * same semaphore, so a branch that skipped release() would stall that loop.
 */
package melnenix.Collector

import android.util.Log

import com.google.gson.Gson

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Semaphore

import melnenix.Database.room.Entities.QSMonitoringLog
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.QOSI
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the response to one session upload. Each outcome
 * releases one semaphore permit, decrements reminingTasksForSessions and closes the
 * session executors once it reaches zero.
 */
class SessionUploadCallback internal constructor(private val semaphore: Semaphore, private val gson: Gson, private val session: QSMonitoringSession, private val delegate: IProgressResult<Int?>?, private val db: QSDatabase) : Callback<GenericApiResponse?> {

    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
                Log.e(QSDataCollector.TAG, "onFailure : " + t.message)
                // Releasing lets the sender's loop move on to the next session, while this session
                // is not marked sent.
                semaphore.release()
                QSDataCollector.reminingTasksForSessions = QSDataCollector.reminingTasksForSessions - 1
                QSDataCollector.monitoringUploadFailed = true
                if (QSDataCollector.reminingTasksForSessions <= 0)
                QSDataCollector.closeExecutorsForSessions()
    }

    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {
                when {
                    // The body type decides the branch: an ApiErrorResponse means the server
                    // rejected the session, and anything else is treated as an ApiResponse
                    // carrying data.
                    response.body() is ApiErrorResponse -> {
                        val errorResponse: ApiErrorResponse? = response.body() as ApiErrorResponse?
                        Log.e(QSDataCollector.TAG, "onResponse : " + errorResponse?.getMessage())
                        semaphore.release()
                        QSDataCollector.reminingTasksForSessions = QSDataCollector.reminingTasksForSessions - 1
                        QSDataCollector.monitoringUploadFailed = true
                        if (QSDataCollector.reminingTasksForSessions <= 0)
                        QSDataCollector.closeExecutorsForSessions()
                    }
                    else -> {
                        val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
                        if (apiResponse != null && apiResponse.data != null) {
                            // data is re-serialised with toString() and parsed into SessionId. For
                            // example, data {sessionId: 42} gives 42 and takes the success branch,
                            // while 0 or a negative id takes the failure branch below.
                            val sessionObject: QSDataCollector.SessionId? = gson.fromJson(apiResponse.data.toString(), QSDataCollector.SessionId::class.java)
                            when {
                                sessionObject != null && sessionObject.sessionId > 0 -> {
                                    // A session whose local id equals QOSI's current monitoring
                                    // session id is the stand-alone one. Any other session is
                                    // treated as part of a scenario, and its remote id goes to
                                    // distantMonitoringProSessionId.
                                    if (session.id.toLong() == QOSI.getMonitoringSessionId()) {
                                        QOSI.setStandAloneDistantMonitoringSessionId(sessionObject.sessionId)
                                        Log.d(QSDataCollector.TAG, "stand alone")
                                    } else {
                                        QOSI.distantMonitoringProSessionId = sessionObject.sessionId
                                        Log.d(QSDataCollector.TAG, "with scenario")
                                    }
                                    // The database writes run on the session pool and the result
                                    // of submit is not awaited, so the permit below is released
                                    // and the counter decremented before the writes finish.
                                    QSDataCollector.poolForMonitorSessions?.submit(Callable {
                                        Log.d(QSDataCollector.TAG, "it.isStandAlone = " + session.isStandAlone.toString() + "  QOSI.isMonitoring()=" + QOSI.isMonitoring() +
                                                "  QOSI.getMonitoringSessionId()=" + QOSI.getMonitoringSessionId() + " it.id.toLong()=" + session.id.toLong())
                                        // The session flag is set in memory first, then the logs
                                        // are updated one by one, and the session row is written
                                        // last.
                                        session.isSent = true
                                        // The delegate receives 1 per uploaded session, called on
                                        // the pool thread rather than the callback thread.
                                        delegate?.didUploadResults(1)
                                        val logsForSession: List<QSMonitoringLog>? = db.qsMonitoringLogDao()
                                                .getAllMonitoringLogsFromIdMonitoringSession(session.id.toLong())
                                        // A null list from the DAO leaves the logs untouched, and
                                        // only the session row is updated.
                                        logsForSession?.forEach {
                                            it.sent = true
                                            db.qsMonitoringLogDao()
                                                    .update(it)
                                        }
                                        db.qsMonitoringSessionDao()
                                                .update(session)
                                    })
                                    try {
                                        semaphore.release()
                                        QSDataCollector.reminingTasksForSessions = QSDataCollector.reminingTasksForSessions - 1
                                        if (QSDataCollector.reminingTasksForSessions <= 0)
                                        QSDataCollector.closeExecutorsForSessions()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    } catch (e: ExecutionException) {
                                        e.printStackTrace()
                                    }
                                }
                                else -> {
                                    // Reached when data parses to null or to an id of 0 or less,
                                    // and the session keeps its unsent state.
                                    semaphore.release()
                                    QSDataCollector.reminingTasksForSessions = QSDataCollector.reminingTasksForSessions - 1
                                    QSDataCollector.monitoringUploadFailed = true
                                    if (QSDataCollector.reminingTasksForSessions <= 0)
                                        QSDataCollector.closeExecutorsForSessions()
                                }
                            }
                        }
                        else {
                            // Reached when the body or its data is null, which includes every
                            // non-2xx status, since Retrofit's body() is null for those.
                            semaphore.release()
                            QSDataCollector.reminingTasksForSessions = QSDataCollector.reminingTasksForSessions - 1
                            QSDataCollector.monitoringUploadFailed = true
                            if (QSDataCollector.reminingTasksForSessions <= 0)
                                QSDataCollector.closeExecutorsForSessions()
                        }
                    }
                }
    }

}
