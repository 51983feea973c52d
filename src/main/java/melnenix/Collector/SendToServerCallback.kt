package melnenix.Collector

import android.util.Log
import melnenix.Collector.QSDataCollector.TAG
import melnenix.Collector.QSDataCollector.delegateForCycleSending
import melnenix.Collector.QSDataCollector.sendRemainingCycle
import melnenix.Collector.QSDataCollector.sendTicket
import melnenix.Collector.QSDataCollector.updateTicket
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.QSDatabase
import melnenix.QOSI
import melnenix.Webservices.ApiResponse.ApiErrorResponse
import melnenix.Webservices.ApiResponse.ApiResponse
import melnenix.Webservices.ApiResponse.GenericApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback to get result when QSDataCollector sending result to the server
 *
 * @param cycle QSCycle object to be sent
 * @param db QSDatabase object to save data
 * @param includingTraces bool saying if will include traces when sending the cycle
 */
class SendToServerCallback (val cycle: QSCycle,
                            val db: QSDatabase,
                            val includingTraces: Boolean) : Callback<GenericApiResponse> {
    /**
     * Marks the cycle complete but leaves isSent untouched, so the failed send stays recorded as
     * not sent; the run ends there (re-sending would fail the same way) and reports the failure.
     */
    override fun onFailure(call: Call<GenericApiResponse>?, t: Throwable?) {
        Log.e(TAG, "onFailure : " + t?.message)
        cycle.isComplete = true
        Log.d(TAG, "[cycles] failure sending cycle")
        // Saving QSCycle object inside the DB for remembering that we attempted to send this cycle
        QSThreadPool.getInstance().execute {
            // Runs on the pool rather than the Retrofit callback thread, which on Android is the
            // main thread, where Room refuses queries by default.
            db.qsCycleDao().update(cycle)
            QSDataCollector.cycleUploadFailed = true
            QSDataCollector.closeExecutorsForCycles()
            return@execute
        }
    }

    override fun onResponse(call: Call<GenericApiResponse>?, response: Response<GenericApiResponse>?) {
        // A sent cycle goes on with sendRemainingCycle; a refused one ends the run, since the
        // unsent cycle would be picked again first.
        QSThreadPool.getInstance().execute {
            if (response?.body() is ApiErrorResponse) {
                val errorResponse = response.body() as ApiErrorResponse?
                Log.e(TAG, "on not response : " + errorResponse?.message)

                // flagging the cycle upload as failed
                QSDataCollector.cycleUploadFailed = true

                //Setting QSCycle object to complete because we completed to save it and cycle was sentToServer unsuccessfully
                cycle.isComplete = true

                // Updating cycle in the database and sending next cycle...
                db?.qsCycleDao()?.update(cycle)
                // Runs after the database update, so the stored state of this cycle is written
                // before the run ends.
                QSDataCollector.closeExecutorsForCycles()

                Log.d(TAG, "[cycles] error when sending cycles " + errorResponse?.message)
            } else {
                // apiResponse.data = id saved cycle on the distant database
                val apiResponse = response?.body() as ApiResponse<*>?

                if (apiResponse != null && apiResponse.data != null) {
                    // Only a numeric id in data counts as success; only this path sets isSent.
                    if(apiResponse.data is Number) {
                        cycle.isSent = true
                        cycle.isComplete = true
                        // Saving QSCycle object inside the DB for remembering that we attempted to send this cycle
                        db?.qsCycleDao()?.update(cycle)

                        //If we were sending a cycle by using the delegate that's mean the call come from the app
                        if (delegateForCycleSending == null) {
                            //This cycle is related with an incident ticket so we need to send the created ticket
                            //This cycle is closing a ticket
                            if ((QOSI.isCycleLinkedWithLastIncidentTicket())) {
                                //This cycles is closing th incident "currentIncidentTicketId"
                                if (cycle.id == QOSI.getIdCycleLinkedWithIncidentTicket()) {
                                    // A stored distant id means the ticket already exists on the
                                    // server, so it is updated with this cycle's server id;
                                    // otherwise it is created from the local ticket id.
                                    if (QOSI.getCurrentIncidentTicketDistantId() != null) {
                                        // Updating existing incident ticket
                                        updateTicket((apiResponse.data as Number).toInt())
                                    } else {
                                        // Creating new incident ticket
                                        QOSI.getCurrentIncidentTicketId()?.let { sendTicket(it) }
                                    }
                                }
                            }
                        } else {
                            // Sends from the delegate skip all incident ticket handling and just
                            // report one uploaded result.
                            delegateForCycleSending?.didUploadResults(1)
                        }

                        Log.d(TAG, "[cycles] success sending cycles")
                        // Now we can try to send the next cycle...
                        sendRemainingCycle(includingTraces)
                    } else {
                        Log.e(TAG, "apiResponse data is not a cycle id")
                        QSDataCollector.cycleUploadFailed = true
                        cycle.isComplete = true
                        // Saving cycle into the DB for remembering that the cycle was not sent
                        db?.qsCycleDao()?.update(cycle)
                        QSDataCollector.closeExecutorsForCycles()
                    }
                } else {
                    // Covers both a null body and a body with null data; the cycle is closed as
                    // not sent.
                    Log.e(TAG, "apiResponse is null or empty")
                    cycle.isComplete = true
                    // Saving cycle into the DB for remembering that the cycle was not sent
                    db?.qsCycleDao()?.update(cycle)
                    QSDataCollector.closeExecutorsForCycles()
                }
            }
        }
    }
}
