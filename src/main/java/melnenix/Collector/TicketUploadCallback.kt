/*
 * Handles the answer to an incident-ticket upload and reports the outcome through
 * QSDataCollector.delegateForTicket. A numeric data value is saved as the ticket's remote id on
 * the ticket pool, and the callback blocks until that write completes before reporting success.
 * Every path, success or failure, ends with closeExecutorsForIncidentTicket, so the pool is used
 * only before that call.
 */
package melnenix.Collector

import android.util.Log

import java.util.concurrent.Callable

import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.Database.room.QSDatabase
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import melnenix.Webservices.QSApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TicketUploadCallback internal constructor(private val ticket: QSIncidentTicket, private val db: QSDatabase) : Callback<GenericApiResponse?> {

    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
        Log.e(QSDataCollector.TAG,"onFailure : " + t.message)
        // A transport failure is reported as serverError, the same code as an error body below.
        // Only missing or non-numeric data maps to notFound.
        QSDataCollector.delegateForTicket?.onError(QSApiError.serverError,"onFailure : " + t.message, null)
        QSDataCollector.closeExecutorsForIncidentTicket()
    }

    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {
        if (response.body() is ApiErrorResponse) {
            val errorResponse: ApiErrorResponse? = response.body() as ApiErrorResponse?

            Log.e(QSDataCollector.TAG,"onResponse : " + errorResponse?.getMessage())
            QSDataCollector.delegateForTicket?.onError(QSApiError.serverError,"onFailure : " + errorResponse?.getMessage(), null)
            QSDataCollector.closeExecutorsForIncidentTicket()
        } else {
            val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
            if (apiResponse != null && apiResponse.getData() != null) {
                if (apiResponse.getData() is Number) {
                    Log.d(QSDataCollector.TAG, "OK successfully sent ticket")

                    // get() blocks the callback thread until isSent, the new objectId and the row
                    // update are done, so distantIdTicket holds the saved id; for data 17 it is
                    // 17. If the pool is null, the result is null and the elvis branch below
                    // reports notFound.
                    val distantIdTicket: Int? = QSDataCollector.poolForUpdatingIncidentTicket?.submit(Callable<Int?>
                    {
                                ticket.isSent = true
                                ticket.objectId = apiResponse.getData() as Int
                                db.qsIncidentTicketDao().update(ticket)
                        ticket.objectId
                            })?.get()

                    QSDataCollector.poolForUpdatingIncidentTicket?.submit(Callable<List<QSIncidentTicket>>
                    { db.qsIncidentTicketDao().getAllIncidentTickets()
                        db.qsIncidentTicketDao().getAllIncidentTickets() })?.get()


                    // The elvis also fires when onSuccess yields null, which happens when
                    // delegateForTicket is null. In that case onError is skipped as well, by its
                    // own safe call.
                    distantIdTicket?.let {
                        QSDataCollector.delegateForTicket?.onSuccess(it)
                    }?: QSDataCollector.delegateForTicket?.onError(QSApiError.notFound, "no value for idQSIncidentTicket", null)
                    QSDataCollector.closeExecutorsForIncidentTicket()
                } else {
                    Log.e(QSDataCollector.TAG,"apiResponse data is not a ticket id")
                    QSDataCollector.delegateForTicket?.onError(QSApiError.notFound, "no value for idQSIncidentTicket", null)
                    QSDataCollector.closeExecutorsForIncidentTicket()
                }
            } else {
                Log.e(QSDataCollector.TAG,"apiResponse is null or empty")
                QSDataCollector.delegateForTicket?.onError(QSApiError.notFound,"apiResponse is null or empty", null)

                QSDataCollector.closeExecutorsForIncidentTicket()
            }
        }
    }

}
