/*
 * Handles the result of a Retrofit app-user authentication call. A 200 response with a body stores
 * the returned user's token twice, through AccessToken and through QOSI. It then marks the session
 * as connected to the app and hands the user object to the completion handler.
 */
package melnenix

import android.content.Context

import java.util.Objects

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSAppUserWithToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AppAuthenticateCallback(private val context: Context, private val iCompletionHandler: IApiCompletionHandler<Any>) :
    Callback<QSResponseBody<QSAppUserWithToken?>?> {
    override fun  onResponse(call: Call<QSResponseBody<QSAppUserWithToken?>?>, response: Response<QSResponseBody<QSAppUserWithToken?>?>) {
        // Both the status and a non-null body are required; any other status, including other 2xx
        // codes, takes the error branch.
        if (response.code() == 200 && response.body() != null) {
            val appUser = Objects.requireNonNull(response.body())!!.content
            AccessToken.setToken(context, appUser!!.getToken())
            QOSI.setIsConnectedToApp(true)
            QOSI.setAuthToken(context, appUser.getToken())
            iCompletionHandler.onSuccess(appUser)
        } else {
            // The HTTP status is mapped to an API error, and the status line message is passed
            // along.
            iCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }
    }

    override fun onFailure(call: Call<QSResponseBody<QSAppUserWithToken?>?>, t: Throwable) {
        // A transport failure has no status code, so it is reported as unknownError with the
        // throwable's message.
        iCompletionHandler.onError(QSApiError.unknownError, t.message, null)
    }

}
