/*
 * Bundles one monitoring session, Gson, the collector API service, a Semaphore, a progress
 * listener and the database into a Callable, so each session of a batch can be handed to an
 * executor.
 */
package melnenix.Collector

import com.google.gson.Gson
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.Webservices.APIServices.QSCollectorApiService
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Semaphore

class `QSDataCollector$sendMonitoringSessionsToServer$2$$ExternalSyntheticLambda0`(@JvmField val `f$0`: QSMonitoringSession, @JvmField val `f$1`: Gson, @JvmField val `f$2`: QSCollectorApiService, @JvmField val `f$3`: Semaphore, @JvmField val `f$4`: IProgressResult, @JvmField val `f$5`: QSDatabase) :
    Callable<Any?> {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): Any? {
        // Forwards all six values in constructor order to a static method of
        // `QSDataCollector$sendMonitoringSessionsToServer$2` and returns its result; the declared
        // checked exceptions pass to the caller.
        return `QSDataCollector$sendMonitoringSessionsToServer$2`.`$r8$lambda$c_n_7SLXuilyGO_8EMzaUU4ltVQ`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`
        )
    }
}
