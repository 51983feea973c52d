/*
 * Wraps a scenario download so that a successful list goes straight to the completion handler. A
 * failed download is logged at debug level and falls back to the active scenarios in local
 * storage.
 */
package melnenix

import android.util.Log

import melnenix.Database.room.Entities.QSScenario
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.QSApiError

internal class DownloadScenariosDebugLogCallback(private val completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>) : IApiCompletionHandler<ArrayList<QSScenario?>?> {
    override fun onSuccess(data: ArrayList<QSScenario?>?) {
        completionHandler.onSuccess(data)
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        Log.d(QOSI.TAG, "onError   ===>$e   $message => trying local database")
        val scenarios = QSScenarioManager.newInstance().getActiveScenariosFromLocalStorage()
        // Only a null result from local storage is reported as notFound; an empty list still
        // counts as success.
        if (scenarios == null) {
            completionHandler.onError(QSTestError.notFound, "No scenario available",null)
        } else {
            completionHandler.onSuccess(scenarios)
        }
    }
}
