package melnenix

import java.util.ArrayList

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSTeam

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetTeamListCallback(private val apiCompletionHandler: IApiCompletionHandler<List<QSTeam>>) : Callback<Any?> {

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        // Only exactly 200 counts as success; every other code goes through fromErrorCode.
        if(response.code()==200){
            // The body is typed Any?, so the generic casts are unchecked. Content that is not an
            // ArrayList throws ClassCastException here.
            val teams:ArrayList<QSTeam> = (response.body()!! as QSResponseBody<QSTeam>).content as ArrayList<QSTeam>
            this.apiCompletionHandler.onSuccess(teams)
        }else{
            this.apiCompletionHandler.onError(QSApiError.fromErrorCode(response.code()), response.message(), null)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        this.apiCompletionHandler.onError(QSApiError.serverError, t.localizedMessage, null)
    }
}
