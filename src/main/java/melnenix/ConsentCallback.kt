/*
 * Interprets a consent request's response as JSON and reports true when its meta code equals 200.
 * The HTTP status is consulted only when that check fails or the JSON cannot be parsed.
 */
package melnenix

import android.util.Log

import org.json.JSONException
import org.json.JSONObject

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ConsentCallback(private val apiCompletionHandler: IApiCompletionHandler<Boolean>) : Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        Log.d("Terms", "response " + response.body())
        try {
            // The success body is used when present; otherwise the error body's text is parsed.
            val jsonObject: JSONObject = JSONObject(response.body() ?: response.errorBody()!!.string())
            // The decision rests on meta.code inside the JSON, not on the HTTP status, so an error
            // body whose meta.code is 200 still counts as consent.
            if (JSONObject(jsonObject.get("meta").toString()).get("code") as Int == 200) {
                apiCompletionHandler.onSuccess(true)
            } else {
                apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
            }
        } catch (e: JSONException) {
            // Malformed JSON falls back to mapping the HTTP status code.
            apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {
        // Transport failures are always reported as serverError.
        apiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
    }
}
