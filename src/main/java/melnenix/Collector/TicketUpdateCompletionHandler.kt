/*
 * Handles the result of a ticket update. An error is only logged. On success, the current incident
 * ticket is deleted from the local database and the stored ticket ids and linked cycle id are
 * cleared; the returned value is not used.
 */
package melnenix.Collector

import android.util.Log
import melnenix.Collector.QSDataCollector.TAG
import melnenix.Database.room.QSDatabase
import melnenix.QOSI
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

internal class TicketUpdateCompletionHandler (val db: QSDatabase) : IApiCompletionHandler<Int> {
    override fun onError(error: QSApiError?, message: String?, extra: Any?) {
        Log.e(TAG, "onError :" + error + " , " + message)
    }

    override fun onSuccess(value: Int?) {
        val executor = Executors.newFixedThreadPool(5)
        // Read before the ids are cleared below
        val currentTicketId = QOSI.getCurrentIncidentTicketId()
        try {
            executor.execute {
                db.qsIncidentTicketDao().deleteQSIncidentTicketWithId(currentTicketId!!)
                return@execute
            }
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
        } finally {
            // shutdown refuses new tasks but lets the queued delete still run, and onSuccess does
            // not wait for it, so the ids below may be cleared before the row is gone.
            executor.shutdown()
        }
        QOSI.removeCurrentIncidentTicketDistantId()
        QOSI.removeCurrentIncidentTicketId()
        QOSI.removeIdCycleLinkedWithIncidentTicketId()
    }

}
