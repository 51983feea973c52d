/*
 * Maps a Retrofit reply that carries a team list onto a completion handler. Only status 200 counts
 * as success. Other codes map to a QSApiError built from the HTTP status, and transport failures
 * report serverError.
 */
package melnenix

import java.util.ArrayList

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSTeam

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetTeamListCallback(private val apiCompletionHandler: IApiCompletionHandler<List<QSTeam>>) : Callback<QSResponseBody<List<QSTeam>>> {

    override fun onResponse(
        call: Call<QSResponseBody<List<QSTeam>>>,
        response: Response<QSResponseBody<List<QSTeam>>>
    ) {
        if(response.code()==200){
            // Gson builds the List content as an ArrayList.
            val teams:ArrayList<QSTeam> = response.body()!!.content as ArrayList<QSTeam>
            this.apiCompletionHandler.onSuccess(teams)
        }else{
            // The error carries the HTTP reason phrase rather than a message from the body. For
            // example, a 404 becomes fromErrorCode(404) with that phrase.
            this.apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }
    }

    override fun onFailure(call: Call<QSResponseBody<List<QSTeam>>>, t: Throwable) {
        this.apiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
    }
}
