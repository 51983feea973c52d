/*
 * Wraps a monitoring session, a Gson instance, the collector API service, a long value and the
 * database in a Callable, so an executor can run the work later.
 */
package melnenix.Collector

import com.google.gson.Gson
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.Webservices.APIServices.QSCollectorApiService
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class `QSDataCollector$$ExternalSyntheticLambda13`(@JvmField val `f$0`: QSMonitoringSession, @JvmField val `f$1`: Gson, @JvmField val `f$2`: QSCollectorApiService, @JvmField val `f$3`: Long, @JvmField val `f$4`: QSDatabase) :
    Callable<Any?> {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): Any? {
        // Forwards the five captured values in constructor order to a static QSDataCollector
        // method and returns its result.
        return QSDataCollector.`$r8$lambda$Rpgun8vod__zz3HzzkTMvw_FDcw`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`
        )
    }
}
