/*
 * Holds Gson, the collector API service, a long value and the database as a Callable; call() hands
 * them, in that order, to a static QSDataCollector method and returns its result.
 */
package melnenix.Collector

import com.google.gson.Gson
import melnenix.Database.room.QSDatabase
import melnenix.Webservices.APIServices.QSCollectorApiService
import java.util.concurrent.Callable

class `QSDataCollector$$ExternalSyntheticLambda20`(@JvmField val `f$0`: Gson, @JvmField val `f$1`: QSCollectorApiService, @JvmField val `f$2`: Long, @JvmField val `f$3`: QSDatabase) :
    Callable<Any?> {
    override fun call(): Any? {
        return QSDataCollector.`$r8$lambda$_BBdSm9LZlu9HvjvbHi_dMAj0zE`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`
        )
    }
}
