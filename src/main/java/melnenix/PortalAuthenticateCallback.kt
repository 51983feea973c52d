/*
 * Handles the Retrofit reply to a portal login made with a team name and secret. An
 * ApiErrorResponse body is passed on as an error. Any other body is read as an ApiResponse whose
 * JSON data must hold a token under QOSI.TOKEN_KEY. When a token is present, it is stored, the
 * team name, the secret and QOSI.savedUuid are saved as preferences, QOSI is marked as connected
 * to the portal, and success is reported with null.
 */
package melnenix

import android.content.Context

import com.google.gson.JsonObject

import melnenix.Utils.MyUtils
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PortalAuthenticateCallback(private val iCompletionHandler: IApiCompletionHandler<Any>, private val _context: Context, private val teamName:String, private val teamSecret: String) :
    Callback<GenericApiResponse> {
    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>) {
        if (response.body() !is ApiErrorResponse) {
            @Suppress("UNCHECKED_CAST")
            val responseBodyObj = response.body() as ApiResponse<JsonObject>?
            if (response.body() != null && responseBodyObj!!.data != null) {
                AccessToken.setToken(_context,responseBodyObj.data!!.get(QOSI.TOKEN_KEY).asString)
                // Preferences are written through QOSI.applicationContext, not the constructor's
                // context, which is used only for the token.
                MyUtils.savePreference(QOSI.applicationContext,"fr.sylevel.team_name", teamName)
                MyUtils.savePreference(QOSI.applicationContext,"fr.sylevel.team_secret", teamSecret)
                MyUtils.savePreference(QOSI.applicationContext,"saved uuid", QOSI.savedUuid)
                QOSI.setIsConnectedToPortal(true)
                iCompletionHandler.onSuccess(null)
            } else {
                iCompletionHandler.onError(
                    QSApiError.unknownError,
                    "error : this user seems to be unregistered, please check your credentials",
                    null
                )
            }
        } else {
            val errResponse = response.body() as ApiErrorResponse
            iCompletionHandler.onError(errResponse.error, errResponse.message, null)
        }
    }

    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable) {
        iCompletionHandler.onError(QSApiError.unknownError, t.message, null)
    }
}
