/*
 * After the server accepts an incident ticket, deletes the current local ticket row in the
 * background and clears the ticket-related ids held in QOSI.
 */
package melnenix.Collector

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import melnenix.QOSI
import melnenix.Database.room.QSDatabase
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

/**
 * @implements IApiCompletionHandler<Int> on success,
 * it deletes current incident ticket locally
 */

class TicketCompletionHandler internal constructor(
        private val db: QSDatabase
) : IApiCompletionHandler<Int> {


    override fun onSuccess(ticketId: Int) {

        val threadPool = Executors.newFixedThreadPool(5)
        // The id is read before the reset below, and the task captures this copy, so clearing QOSI
        // cannot change which row is deleted. A null id makes the task throw on the pool thread,
        // not here.
        val currentIncidentTicketId = QOSI.getCurrentIncidentTicketId()
        try {
            threadPool.execute {
                db.qsIncidentTicketDao()
                        .deleteQSIncidentTicketWithId(currentIncidentTicketId!!)
            }
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
        } finally {
            threadPool.shutdown()
        }

        //Reset values in QOSI after success
        QOSI.removeCurrentIncidentTicketDistantId()
        QOSI.removeCurrentIncidentTicketId()
        QOSI.removeIdCycleLinkedWithIncidentTicketId()

    }

    override fun onError(e: QSApiError, message: String, `object`: Any?) {
    }
}
