/*
 * Handles the result of an app-user creation call, which can return three shapes. An unsuccessful
 * response's error body is parsed as raw JSON. A body deserialized as ApiErrorResponse carries its
 * own error. An ApiResponse whose data holds a token under QOSI.TOKEN_KEY stores that token, marks
 * the app as connected, and passes the data to onSuccess.
 */
package melnenix

import android.content.Context

import com.google.gson.JsonObject

import okhttp3.ResponseBody

import org.json.JSONObject

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AppUserGenericCreateCallback(private val iCompletionHandler: IApiCompletionHandler<Any>, context: Context) :
    Callback<GenericApiResponse?> {

    private val context: Context

    init{
        this.context = context
    }


    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {
        // The error body is expected to look like {"meta":{"code":401,"message":"..."}}, and 401
        // goes through QSApiError.fromErrorCode.
        if (!response.isSuccessful() && response.errorBody() != null) {
            try {
                val error: ResponseBody = response.errorBody()!!
                val jObjError: JSONObject = JSONObject(error.string()).get("meta") as JSONObject
                iCompletionHandler.onError(
                    QSApiError.fromErrorCode(jObjError.getInt("code")),
                    jObjError.getString("message"),
                    null
                )
            } catch (e: Exception) {
                // Any parse problem, such as non-JSON text or a missing "meta", "code" or
                // "message", is reduced to a generic unknownError.
                e.printStackTrace()
                iCompletionHandler.onError(QSApiError.unknownError, "unknown error", null)
            }
        } else if (response.body() is ApiErrorResponse) {
            val errorResponse = response.body() as ApiErrorResponse?
            iCompletionHandler.onError(errorResponse!!.getError(), errorResponse.getMessage(), null)
        } else {
            val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
            if (response.body() != null && (response.body() as ApiResponse<*>).data != null) {
                // The token is stored before the connected flag and before onSuccess, so the
                // handler already sees the new token.
                AccessToken.setToken(
                    context,
                    (apiResponse!!.getData() as JsonObject?)!!.get(QOSI.TOKEN_KEY).getAsString()
                )
                QOSI.setIsConnectedToApp(true)
                iCompletionHandler.onSuccess(apiResponse!!.getData()!!)
            } else {
                // A successful response with no data object is still treated as a failure.
                iCompletionHandler.onError(QSApiError.unknownError, "error occured : `data` object is null", null)
            }
        }
    }


    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
        iCompletionHandler.onError(QSApiError.unknownError, t.message, null)
    }

}
