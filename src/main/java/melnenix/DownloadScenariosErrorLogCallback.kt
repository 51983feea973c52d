/*
 * Wraps a scenario download like the debug-log variant but logs download failures at error level.
 * On failure, the active scenarios from local storage take the place of the server result.
 */
package melnenix

import android.util.Log

import melnenix.Database.room.Entities.QSScenario
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.QSApiError

internal class DownloadScenariosErrorLogCallback internal constructor(private val completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>) : IApiCompletionHandler<ArrayList<QSScenario?>?> {
    override fun onSuccess(data: ArrayList<QSScenario?>?) {
        completionHandler.onSuccess(data)
    }

    override fun onError(e: QSApiError, message: String, o: Any?) {
        Log.e(QOSI.TAG, "onError   ===>$e   $message => trying local database")
        val scenarios = QSScenarioManager.newInstance().getActiveScenariosFromLocalStorage()
        // A null from local storage becomes a notFound test error with a fixed message; any
        // non-null list, even an empty one, is passed on as success.
        if (scenarios == null) {
            completionHandler.onError(QSTestError.notFound, "No scenario available",null)
        } else {
            completionHandler.onSuccess(scenarios)
        }
    }
}
