/*
 * Wraps another handler: it stores a fetched server list in QOSI.configuration, then always
 * reports the access token to the wrapped handler's onSuccess.
 */
package melnenix

import android.content.Context
import android.util.Log
import melnenix.Database.room.Entities.QSServer
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.QSApiError

class RefreshServerListHandler(private val completionHandler: IApiCompletionHandler<Any>, private val context: Context?): IApiCompletionHandler<Any> {
    override fun onSuccess(value: Any) {
        if(value is ArrayList<*>){
            Log.d(QOSI.TAG, "refreshServerList : got available servers")
            // The element type is not checked; if configuration is null, nothing is stored.
            QOSI.configuration?.servers = value as ArrayList<QSServer>
        }

        completionHandler.onSuccess(AccessToken.getAccessToken(context!!))
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        // Failures are not passed on; the caller still gets onSuccess with the token. Both paths
        // throw if context is null.
        completionHandler.onSuccess(AccessToken.getAccessToken(context!!))
    }
}
