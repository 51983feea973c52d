/*
 * Maps the Retrofit response of a password reset request onto the handler's success or error
 * calls, sorting bodies into server error, success with data, and missing data.
 */
package melnenix

import android.util.Log
import melnenix.TestModule.Model.Exceptions.QSApiException
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordHandler(private val completionHandler: IApiCompletionHandler<Any>) :
    Callback<GenericApiResponse> {
    override fun onResponse(
        call: Call<GenericApiResponse>,
        response: Response<GenericApiResponse>
    ) {
        // An error body forwards the server's own error code and message unchanged.
        if (response.body() is ApiErrorResponse) {
            val response = response.body() as ApiErrorResponse
            completionHandler.onError(response.error, response.message, null)
        } else {
            // A null body, as when the server sends nothing the converter can read, becomes null
            // here and is reported as unknownError.
            val response = response.body() as ApiResponse<*>?
            if (response != null && response.data != null ) {
                Log.d(QOSI.TAG, "successfully reset password")
                // Success is signalled with null; the contents of data are not read, only their
                // presence.
                completionHandler.onSuccess(null)
            }else{
                completionHandler.onError(QSApiError.unknownError, "error occured : `data` object is null", null)
            }
        }
    }

    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable) {
        Log.e(
            QOSI.TAG,
            "error while trying to reset password :" + t.message
        )

        // The exception is thrown and caught here to print its stack trace, and the error is
        // then forwarded to the caller.
        try {
            throw QSApiException(QSApiError.serverError, t.message)
        } catch (e: QSApiException) {
            e.printStackTrace()
            // The server error's message carries the failure text, prefixed for context.
            completionHandler.onError(QSApiError.serverError, "error while trying to reset password : " + t.message, null)
        }

    }
}
