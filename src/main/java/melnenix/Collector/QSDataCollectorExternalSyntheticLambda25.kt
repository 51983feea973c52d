/*
 * Carries the database, one cycle and six Ref.ObjectRef boxes into a Callable whose call()
 * forwards all eight values in constructor order to a static QSDataCollector method.
 */
package melnenix.Collector

import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.QSDatabase

/**
 * Each Ref.ObjectRef is a shared mutable box, so whatever the target method stores in its element
 * is seen by the code that created the box.
 */
class `QSDataCollector$$ExternalSyntheticLambda25`(@JvmField val `f$0`: Ref.ObjectRef<*>, @JvmField val `f$1`: QSDatabase, @JvmField val `f$2`: QSCycle, @JvmField val `f$3`: Ref.ObjectRef<*>, @JvmField val `f$4`: Ref.ObjectRef<*>, @JvmField val `f$5`: Ref.ObjectRef<*>, @JvmField val `f$6`: Ref.ObjectRef<*>, @JvmField val `f$7`: Ref.ObjectRef<*>) :
    Callable<Any?> {
    override fun call(): Any? {
        return QSDataCollector.`$r8$lambda$VwbkITHIiRsYNgo5At025tmstyU`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`,
            this.`f$6`,
            this.`f$7`
        )
    }
}
