/*
 * Reads a terms-consent reply delivered as a raw string, parses it as JSON and reports whether the
 * user has consented. The code inside meta decides between success and failure. Any content other
 * than the text false counts as consent. Parse failures and non-success meta codes are both
 * reported with an error built from the HTTP status and message.
 */
package melnenix

import android.util.Log

import org.json.JSONException
import org.json.JSONObject

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IsConsentedCallback(private val apiCompletionHandler: IApiCompletionHandler<Boolean>) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        Log.d("Terms","response ${response.body()}")

        try {
            // The body (the error body of a non-2xx reply) must be a JSON object holding "meta"
            // and "content"; get throws if either is missing.
            val jsonObject = JSONObject(response.body() ?: response.errorBody()!!.string())
            val code = JSONObject(jsonObject.get("meta").toString()).get("code") as Int
            // For example, content true, null or 1 all yield true; only false yields false.
            val isConsented = jsonObject.get("content").toString()!="false"
            if(code==ApiResponse.SUCCESS_CODE){
                apiCompletionHandler.onSuccess(isConsented)
            }else{
                this.apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
            }
        } catch (e: JSONException) {
            this.apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }

    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        this.apiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
    }

}
