/*
 * Handles the Retrofit reply to a portal disconnect request and reports the outcome to an
 * IApiCompletionHandler. A body of type ApiErrorResponse is passed on as an error. Any other body
 * is read as an ApiResponse whose JSON data must hold a token under QOSI.TOKEN_KEY. On that path
 * the token is stored and handed to QOSI, the portal-connected flag is cleared, and all stored
 * scenarios are deactivated before success is reported with null. Transport failures are logged
 * and reported as unknownError.
 */
package melnenix

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DisconnectFromPortalCallback(private val iCompletionHandler: IApiCompletionHandler<Any>, private val _context : Context) : Callback<GenericApiResponse> {
    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>) {
      if (response.body() is ApiErrorResponse) {
            val errResponse = response.body() as ApiErrorResponse
            iCompletionHandler.onError(errResponse.error,errResponse.message,null)
        } else {
            val responseBodyObj : ApiResponse<JsonObject>?
            responseBodyObj = (response.body() as ApiResponse<JsonObject>?)
            // A null body or missing data means no token came back, so no stored state is touched
            // and the caller gets unknownError.
            if (response.body() == null || responseBodyObj!!.data == null) {
                iCompletionHandler.onError(QSApiError.unknownError,"Sorry, this user seems to be unregistered, check credentials",null)
            } else {
                AccessToken.setToken(_context,responseBodyObj.data!!.get(QOSI.TOKEN_KEY).asString)
                // QOSI's auth token is read back through AccessToken, so setToken must run before
                // this line.
                QOSI.setAuthToken(_context, AccessToken.getAccessToken(_context))
                QOSI.setIsConnectedToPortal(false)
                QSScenarioManager.newInstance().desactiveAllScenariosFromDatabase()
                iCompletionHandler.onSuccess(null)
            }
        }
    }

    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable) {
        Log.e(QOSI.TAG, "error while trying to disconnect Portal user :" + t.message)
        iCompletionHandler.onError(QSApiError.unknownError,"Sorry, cannot reach server for logout\n maybe check your internet connexion ",null)
    }

}
