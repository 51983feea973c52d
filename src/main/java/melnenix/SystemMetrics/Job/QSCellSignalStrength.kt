package melnenix.SystemMetrics.Job

import android.os.Build
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthLte

/**
 * Values read from the serving cell's platform CellSignalStrength. Only an LTE strength fills
 * them; values the platform reports as unavailable are stored as null.
 */
class QSCellSignalStrength(var signalStrength: CellSignalStrength?) {

    // Value reported by the platform for an unavailable field
    private val INVALID_: Int = Int.MAX_VALUE

    var lteRssnr: Any? = null
    var lteAsuLevel: Any? = null

    init {
        if (signalStrength is CellSignalStrengthLte) {
            val lte = signalStrength as CellSignalStrengthLte
            lteAsuLevel = if (lte.asuLevel != INVALID_) lte.asuLevel else null
            // getRssnr() exists from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lteRssnr = if (lte.rssnr != INVALID_) lte.rssnr else null
            }
        }
    }
}
