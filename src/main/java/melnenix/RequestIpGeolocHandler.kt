/*
 * Turns a Retrofit response for an IP geolocation request into a QSIPGeoloc and reports it, or any
 * failure, to the given handler.
 */
package melnenix

import com.google.gson.JsonObject
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestIpGeolocHandler(private val completionHandler: ICompletionHandler<QSIPGeoloc?>): Callback<GenericApiResponse> {
    override fun onResponse(
        call: Call<GenericApiResponse>,
        response: Response<GenericApiResponse>
    ) {
        // Safe cast: a null body or a body of another response type falls through to the error
        // branch.
        val response = response.body() as? ApiResponse<*>
        if(response != null && response.data != null){
            // Unchecked cast; data that is not a JSON object throws ClassCastException here
            // instead of reaching onError.
            val jsonObject = response.data as JsonObject
            val geoloc = QSIPGeoloc(jsonObject)
            completionHandler.onSuccess(geoloc)
        } else {
            completionHandler.onError(QSTestError.unknownError, "request Ip geoloc response is null", null)
        }
    }

    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable) {
        // Transport failures such as no network arrive here, and the message may be null.
        completionHandler.onError(QSTestError.unknownError, t.message, null)
    }
}
