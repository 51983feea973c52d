/*
 * Runs the first step of authentication. A successful response stores the token and OS version and
 * sets the app-connected flag from the server data. It then rebuilds QOSI.configuration with
 * default rates and the server choice policy, and starts an IP geolocation request.
 * AuthenticateGeolocCallback continues from there, so the completion handler is not called here on
 * success. On a network failure, a previously stored token is returned as success.
 */
package melnenix

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject

import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.QSServerChoicePolicy
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSTestConfiguration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AuthenticateCallback(
    private val iCompletionHandler: IApiCompletionHandler<String>,
    private val context: Context,
    private val qsDeviceData: QSDeviceData?
) :
    Callback<GenericApiResponse?> {



    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {

        // Debug: Authentication response
        Log.i("UUID_DEBUG", "=== AUTHENTICATION RESPONSE ===")
        Log.i("UUID_DEBUG", "Response code: ${response.code()}")
        Log.i("UUID_DEBUG", "Response body type: ${response.body()?.javaClass?.name}")

        // A body the converter produced as ApiErrorResponse carries the server's own error code
        // and message.
        if (response.body() is ApiErrorResponse) {
            val errorResponse = response.body() as ApiErrorResponse?
            val errorCode = errorResponse?.error
            val errorMessage = errorResponse?.message
            Log.e("UUID_DEBUG", "AUTH ERROR: $errorCode - $errorMessage")
            iCompletionHandler.onError(errorResponse!!.error, errorResponse!!.message, null)
        } else {
            val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
            if (response.body() != null && (response.body() as ApiResponse<*>).data != null) {
                val data = apiResponse!!.getData() as JsonObject?
                Log.i("UUID_DEBUG", "AUTH SUCCESS! Token received")
                AccessToken.setToken(context, data!!.get(QOSI.TOKEN_KEY).getAsString())
                // The OS version is set only when device data was supplied and its build version
                // is non-null.
                qsDeviceData?.buildOSVERSION?.let {
                    QOSI.setOsVersion(it)
                }
                QOSI.setAuthToken(context, data!!.get(QOSI.TOKEN_KEY).getAsString())
                // The connected flag comes from the server's value, unlike other callbacks that
                // force it to true.
                QOSI.setIsConnectedToApp(data!!.get(QOSI.IS_APP_AUTHENTICATED_KEY).getAsBoolean())
                try {
                    // Each successful authentication builds a new configuration, so earlier rate,
                    // quality and policy settings are replaced by the defaults below.
                    QOSI.configuration = QSTestConfiguration(QOSI.applicationContext)
                    QOSI.configuration?.testUpdateRate = QOSI.DEFAULT_TEST_UPDATE_RATE
                    QOSI.configuration?.traceRate = QOSI.DEFAULT_TRACE_RATE
                    QOSI.configuration?.youtubeDefaultQuality = QOSI.DEFAULT_YOUTUBE_QUALITY
                    // When the server omits the policy key, the policy becomes
                    // QSServerChoicePolicy.none.
                    if (data!!.get(QOSI.SERVER_CHOICE_POLICY) != null) {
                        QOSI.configuration?.serverChoicePolicy = QSServerChoicePolicy.enumFromString(data!!.get(QOSI.SERVER_CHOICE_POLICY).getAsString())
                    } else {
                        QOSI.configuration?.serverChoicePolicy = QSServerChoicePolicy.none
                    }
                } catch (e: QSGenericException) {
                    e.printStackTrace()
                }
                Log.d(QOSI.TAG, "got token")
                // The original handler travels with the geolocation callback and is completed
                // later, through QOSI.processServerRequest.
                QOSI!!.requestIpGeoloc(AuthenticateGeolocCallback(iCompletionHandler, context))
            } else {
                iCompletionHandler.onError(QSApiError.unknownError, "error occured : `data` object is null", null)
            }
        }
    }

    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
        // A failed request is reported as an error only when no token was stored before; otherwise
        // the stored token is returned as a success.
        if (AccessToken.getAccessToken(context) == null) {
            iCompletionHandler.onError(QSApiError.unknownError, t.message, null)
        } else {
            iCompletionHandler.onSuccess(AccessToken.getAccessToken(context))
        }
    }
}
