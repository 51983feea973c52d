/*
 * Adapts an untyped completion to a String handler. Success and error both deliver the currently
 * stored access token as a success, so errors are only logged and never reach the caller as
 * failures.
 */
package melnenix

import android.content.Context
import android.util.Log

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.QSApiError

internal class AuthenticateTokenCallback(private val iCompletionHandler: IApiCompletionHandler<String>, private val context: Context) :
    IApiCompletionHandler<Any> {
    override fun onSuccess(data: Any?) {
        Log.d("QOSI", "success")
        iCompletionHandler.onSuccess(AccessToken.getAccessToken(context))
    }

    override fun onError(e: QSApiError?, message: String?, obj: Any?) {
        if (message != null) {
            // Only non-null messages are logged.
            Log.d("QOSI", message)
        }
        iCompletionHandler.onSuccess(AccessToken.getAccessToken(context))
    }
}
