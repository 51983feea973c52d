/*
 * Completes a server-list request by answering the caller with success that carries the stored
 * access token, on both paths. A success whose object is an ArrayList replaces the configured
 * server list and clears the forced-authentication flag. An error still reports success, with the
 * token read through QOSI.applicationContext.
 */
package melnenix

import android.content.Context
import android.util.Log

import melnenix.Database.room.Entities.QSServer
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.QSApiError

internal class ProcessServerRequestCallback(
    private val iCompletionHandler: IApiCompletionHandler<String>,
    private val _context: Context?
) : IApiCompletionHandler<Any> {
    override fun onSuccess(obj: Any) {
        if (obj is ArrayList<*>) {
            Log.d(QOSI.TAG, "processServerRequest : got available servers")
            QOSI.isShouldForceAuthentication = false
            QOSI.configuration?.servers = (obj as ArrayList<QSServer>)
        }
        iCompletionHandler.onSuccess(AccessToken.getAccessToken(_context!!))
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        iCompletionHandler.onSuccess(AccessToken.getAccessToken(QOSI.applicationContext))
    }
}
