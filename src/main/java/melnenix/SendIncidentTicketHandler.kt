/*
 * Records the id of a newly sent incident ticket in QOSI and passes it on to the caller's handler,
 * forwarding errors unchanged.
 */
package melnenix

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

class SendIncidentTicketHandler(private val apiCompletionHandler: IApiCompletionHandler<Int>): IApiCompletionHandler<Any?> {
    override fun onSuccess(value: Any?) {
        // Any Number is accepted, so a JSON value parsed as 42.0 becomes 42; a non-number value
        // throws.
        onSuccess((value as Number).toInt())
    }

    fun onSuccess(ticketId: Int) {
        // Stored before the caller is notified, so the caller's onSuccess already sees the new id
        // in QOSI.
        QOSI.setCurrentIncidentTicketDistantId(ticketId)
        this.apiCompletionHandler.onSuccess(ticketId)
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        this.apiCompletionHandler.onError(e, message, o)
    }
}
