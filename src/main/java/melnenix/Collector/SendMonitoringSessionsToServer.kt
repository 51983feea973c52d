/*
 * Uploads the pending monitoring sessions one at a time, pairing the session worker pool with a
 * semaphore that the upload callbacks release.
 */
package melnenix.Collector

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.concurrent.Callable
import java.util.concurrent.Semaphore

import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.Webservices.APIServices.QSCollectorApiService

fun sendMonitoringSessionsToServer(semaphore: Semaphore, gson: Gson, service: QSCollectorApiService, result:
IProgressResult<Int?> ?, database: QSDatabase) {
    // For each session, get() waits until the request is enqueued, and acquire() then waits for
    // SessionUploadCallback to release a permit. When no spare permits exist, the next session
    // starts only after the previous answer arrives. A null session list skips all work.
    QSDataCollector.sessionsToSend?.forEach {
        QSDataCollector.poolForMonitorSessions?.submit(Callable { sendSession(it, gson, service, semaphore, result, database) })?.get()
        semaphore.acquire()
    }
}

private fun sendSession(session: QSMonitoringSession, gson: Gson, sessionApiRequest: QSCollectorApiService, semaphore: Semaphore, delegate: IProgressResult<Int?> ?, db: QSDatabase): Long {
    val jsonGlobal = JsonObject()
    jsonGlobal.add("session", Gson().toJsonTree(session.getSerialized()))
    val json: String? = gson.toJson(jsonGlobal)
    sessionApiRequest.sendMonitoringSession(json)?.enqueue(SessionUploadCallback(semaphore, gson, session, delegate, db))
    return -1
}
