package melnenix

import android.util.Log
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

/**
 * Hears the backend's answer to the update that marks the current incident ticket as linked with
 * a cycle. The ticket and its ids stay: the next cycle sent is linked to it then.
 */
internal class UpdateIncidentTicketCallback : IApiCompletionHandler<Int> {
    override fun onSuccess(ticketId: Int?) {
        Log.d(QOSI.TAG, "incident ticket $ticketId marked as linked with a cycle")
    }

    override fun onError(e: QSApiError?, message: String?, o: Any?) {
        Log.e(QOSI.TAG, "incident ticket update failed: $e $message")
    }
}
