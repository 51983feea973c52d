/*
 * Turns the backend's reply to an incident ticket update into a call on delegateForTicket. It
 * calls onSuccess with the returned number. It calls onError with serverError for a transport
 * failure or an ApiErrorResponse body, and with notFound for an empty or non-numeric body. Every
 * outcome, including each error path, ends with closeExecutorsForIncidentTicket, so the ticket
 * executors are released even when no delegate is set.
 */
package melnenix.Collector

import android.util.Log
import melnenix.Collector.QSDataCollector.TAG
import melnenix.Collector.QSDataCollector.closeExecutorsForIncidentTicket
import melnenix.Collector.QSDataCollector.delegateForTicket
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the incident ticket update request on the backend
 */
class TicketUpdateCallback: Callback<GenericApiResponse> {
    override fun onFailure(call: Call<GenericApiResponse>, t: Throwable) {
        Log.e(TAG, "onFailure : " + t.message)
        // If delegateForTicket is null, the failure is only logged, and the executors are still
        // closed on the next line.
        delegateForTicket?.onError(QSApiError.serverError, "onFailure : " + t.message, null)
        closeExecutorsForIncidentTicket()}

    override fun onResponse(call: Call<GenericApiResponse>, response: Response<GenericApiResponse>) {
        // An ApiErrorResponse body is reported with the same serverError code as a transport
        // failure, so the delegate cannot tell them apart by code.
        if (response.body() is ApiErrorResponse) {
            val errorResponse = response.body() as ApiErrorResponse?
            Log.e(TAG, "onResponse : " + errorResponse?.message)
            // Error handling
            delegateForTicket?.onError(QSApiError.serverError, "onFailure : " + errorResponse?.message, null)
            closeExecutorsForIncidentTicket()
        } else {
            // apiResponse.data = id incident ticket on the distant database
            val apiResponse = response.body() as ApiResponse<*>?

            if (apiResponse != null && apiResponse.data != null) {
                 // The number is taken as the ticket's id on the backend. This success path closes
                 // the executors before calling onSuccess, while the error paths call onError
                 // first.
                 if(apiResponse.data is Number) {
                    Log.d(TAG, "OK successfully updated ticket")
                    // Closing executor
                    closeExecutorsForIncidentTicket()

                    // Call completion Handler
                    delegateForTicket?.onSuccess(apiResponse.data as Int)
                } else {
                    Log.e(TAG, "apiResponse data is not a number")
                    delegateForTicket?.onError(QSApiError.notFound, "apiResponse data is not a number", null)
                    closeExecutorsForIncidentTicket()
                }
            } else {
                Log.e(TAG, "apiResponse is null or empty")
                delegateForTicket?.onError(QSApiError.notFound, "apiResponse is null or empty", null)
                closeExecutorsForIncidentTicket()
            }
        }
    }
}
