/*
 * Handles the server reply to uploading a single monitoring session. Any failure, error body,
 * empty reply or non-positive id sets QSDataCollector.monitoringSessionUploadFailed and closes the
 * unique-session executor; the success path leaves that flag untouched. On success the returned id
 * is stored in QOSI, in the stand-alone slot or the scenario slot. A task on
 * poolForUniqueMonitorSession then marks the session's logs sent, closes the executor and saves
 * the session.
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

class QSDataCollectorSendMonitoringSessionCallback(gson: Gson, sessionId: Long, monitoringSession: QSMonitoringSession, qsDatabase: QSDatabase) : Callback<GenericApiResponse> {
    private var db: QSDatabase? = null
    /**
     * Local id of the session as passed in; it is compared with QOSI.getMonitoringSessionId() to
     * tell the running stand-alone session from a scenario one.
     */
    private var currentSessionId: Long = 0
    private var gson: Gson? = null
    private var session: QSMonitoringSession? = null

    init {
        this.gson = gson
        this.currentSessionId = sessionId
        this.session = monitoringSession
        this.db = qsDatabase
    }

    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable?) {
        Log.e(QSDataCollector.TAG, "onFailure : " + t?.message)
        QSDataCollector.monitoringSessionUploadFailed = true
        QSDataCollector.closeExecutorForUniqueSession()
    }

    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>?) {
        if (response?.body() is ApiErrorResponse) {
            Log.e(QSDataCollector.TAG,"onResponse : " + (response?.body() as ApiErrorResponse?)?.message)
            QSDataCollector.monitoringSessionUploadFailed = true
            QSDataCollector.closeExecutorForUniqueSession()
        } else {

            val apiResponse: ApiResponse<*>? = response?.body() as ApiResponse<*>?
            if (apiResponse != null && apiResponse.data != null) {
                // The data payload is turned into a string and parsed as a SessionId; a reply
                // whose id is 0 or negative is treated as a failure below.
                val sessionId = gson?.fromJson<QSDataCollector.SessionId>(apiResponse.data.toString(), QSDataCollector.SessionId::class.java)
                if (sessionId != null && sessionId.sessionId > 0) {
                    Log.d(QSDataCollector.TAG, "<<<<<<<<<<<< setting distant monitoring session id = " + sessionId.sessionId + " >>>>>>>>>>>>>>>")
                    // Example: if this callback was built with id 7 and QOSI reports 7, the remote
                    // id goes to the stand-alone slot; with any other local id it goes to
                    // distantMonitoringProSessionId.
                    if (currentSessionId == QOSI.getMonitoringSessionId()) {
                        QOSI.setStandAloneDistantMonitoringSessionId(sessionId.sessionId)
                        Log.d(QSDataCollector.TAG,"stand alone")
                    } else {
                        QOSI.distantMonitoringProSessionId = sessionId.sessionId
                        Log.d(QSDataCollector.TAG,"with scenario")
                    }
                    QSDataCollector.poolForUniqueMonitorSession?.submit {
                        // the running stand-alone session stays unsent while monitoring goes on
                        if (currentSessionId != QOSI.getMonitoringSessionId() || !QOSI.isMonitoring()) {
                            session?.isSent = true
                        }

                        // All logs of this session are marked sent whether or not the session
                        // itself is. So while monitoring is still running, the logs end up sent
                        // while the session row keeps isSent false.
                        val allMonitoringLogsFromIdMonitoringSession = db?.qsMonitoringLogDao()!!.getAllMonitoringLogsFromIdMonitoringSession(session?.id!!.toLong())
                        for (i in allMonitoringLogsFromIdMonitoringSession.indices) {
                            val log = allMonitoringLogsFromIdMonitoringSession[i]
                            log.sent = true
                            db?.qsMonitoringLogDao()!!.update(log)
                        }
                        QSDataCollector.closeExecutorForUniqueSession()
                        db?.qsMonitoringSessionDao()!!.update(session!!)
                    }
                } else {
                    Log.e(QSDataCollector.TAG, "no valid distant monitoring session id returned")
                    QSDataCollector.monitoringSessionUploadFailed = true
                    QSDataCollector.closeExecutorForUniqueSession()
                }
            } else {
                Log.e(QSDataCollector.TAG, "error while uploading monitoringsession ")
                QSDataCollector.monitoringSessionUploadFailed = true
                QSDataCollector.closeExecutorForUniqueSession()
            }
        }
    }
}
