/*
 * Maps a Retrofit score reply onto a completion handler. Status 200 yields the body content as a
 * QSScoreApi. Any other status becomes a QSApiError built from the HTTP code, with the HTTP
 * message. Transport failures become serverError.
 */
package melnenix

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSScoreApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetScoreCallback(private val apiCompletionHandler: IApiCompletionHandler<QSScoreApi>) : Callback<QSResponseBody<QSScoreApi>> {

    override fun onResponse(
        call: Call<QSResponseBody<QSScoreApi>>,
        response: Response<QSResponseBody<QSScoreApi>>
    ) {
        // Other 2xx codes, such as 201, take the error branch.
        if(response.code()==200){
            val score = response.body()!!.content as QSScoreApi
            this.apiCompletionHandler.onSuccess(score)
        }else{
            this.apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }
    }

    override fun onFailure(call: Call<QSResponseBody<QSScoreApi>>, t: Throwable) {
        this.apiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
    }
}
