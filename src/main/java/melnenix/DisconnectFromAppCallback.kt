/*
 * Handles the response to disconnecting the app user. On success, the server returns a replacement
 * token under QOSI.TOKEN_KEY. That token is stored through AccessToken, read back and given to
 * QOSI, the app-connected flag is cleared, and the handler receives success with null. Error
 * bodies and responses without data are reported as errors. A network failure removes the stored
 * token instead.
 */
package melnenix

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject

import melnenix.TestModule.Model.Exceptions.QSApiException
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DisconnectFromAppCallback(private val iCompletionHandler: IApiCompletionHandler<*>?, private val context: Context) :
    Callback<GenericApiResponse?> {
    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {
        if (response.body() is ApiErrorResponse) {
            val errorResponse = response.body() as ApiErrorResponse?
            iCompletionHandler!!.onError(errorResponse!!.error, errorResponse.message, null)
        } else {
            val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
            if (response.body() != null && (response.body() as ApiResponse<*>).data != null) {
                AccessToken.setToken(
                    context,
                    (apiResponse!!.getData() as JsonObject?)!!.get(QOSI.TOKEN_KEY).getAsString()
                )
                // The token is read back from AccessToken rather than from the response, so QOSI
                // receives exactly what AccessToken stored.
                val newToken: String = AccessToken.getAccessToken(context)
                QOSI.setAuthToken(context, newToken)
                // The connected flag is cleared only after the replacement token is in place.
                QOSI.setIsConnectedToApp(false)
                (iCompletionHandler as IApiCompletionHandler<Any?>).onSuccess(null)
            } else {
                iCompletionHandler!!.onError(QSApiError.unknownError, "error occured : `data` object is null", null)
            }
        }
    }

    /**
     * On network failure the stored token is removed and the handler is notified with a server error;
     * the exception is created and caught only to print its stack trace.
     */
    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
        Log.e(QOSI.TAG, "error while trying to disconnect App user :" + t.message)
        // After a failed disconnect, no token remains stored, so later token checks see none.
        AccessToken.removeToken(context)
        try {
            throw QSApiException(QSApiError.serverError, t.message)
        } catch (e: QSApiException) {
            e.printStackTrace()
        }
        // A null throwable message is sent as an empty string.
        iCompletionHandler?.onError(QSApiError.serverError, t.message ?: "", null)
    }
}
