/*
 * Turns a Retrofit reply for the authenticated app user into a call on an IApiCompletionHandler. A
 * failed reply that has an error body is parsed as JSON, and its meta code and message are mapped
 * onto a QSApiError. Other replies must carry a body whose content is the QSAppUser, and a missing
 * user is reported as notFound.
 */
package melnenix

import org.json.JSONObject

import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.QSResponseBody
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSAppUser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetAuthenticatedAppUserCallback(private val iCompletionHandler: IApiCompletionHandler<Any>) : Callback<QSResponseBody<QSAppUser>> {

    override fun onResponse(
        call: Call<QSResponseBody<QSAppUser>>,
        response: Response<QSResponseBody<QSAppUser>>
    ) {
        // A non-2xx reply without an error body skips this branch and is read as if it were a
        // success body.
        if (!response.isSuccessful && response.errorBody() != null) {
            try {
                // Getting error code as Int
                val jObjError = JSONObject(response.errorBody()!!.string()).get("meta") as JSONObject
                this.iCompletionHandler.onError(
                    QSApiError.fromErrorCode(jObjError.getInt("code")),
                    jObjError.getString("message"),
                    null
                )

            } catch (e: Exception) {
                // Any parse problem ends as unknownError, such as an error body that is not JSON
                // or lacks meta, code or message.
                e.printStackTrace()
                this.iCompletionHandler.onError(QSApiError.unknownError, "unknown error", null)
            }
        } else {
            val user = response.body()!!.content
            if (user == null) {
                this.iCompletionHandler.onError(
                    QSApiError.notFound,
                    "missing user data",
                    null
                )
                return
            }

            this.iCompletionHandler.onSuccess(user)
        }
    }

    override fun onFailure(call: Call<QSResponseBody<QSAppUser>>, t: Throwable) {
        this.iCompletionHandler.onError(QSApiError.unknownError, t.message, null)
    }
}
