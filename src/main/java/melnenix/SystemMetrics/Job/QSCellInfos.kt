/*
 * Picks the registered (serving) cell from a list of Android CellInfo records and records its
 * radio type, identity, signal strength and measurement age in public fields. The constructor
 * calls setServingCell once; that method fills the fields as side effects and returns the chosen
 * cell, which becomes servingCell. On Q and newer the framework identity and strength objects are
 * wrapped directly in QSCellIdentity and QSCellSignalStrength. On older releases the identity is
 * wrapped on P, or rebuilt below P from its individual getters. The two show methods only read the
 * stored fields and write debug log lines, so they give useful output only after construction has
 * filled them.
 */
package melnenix.SystemMetrics.Job

import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.SystemClock
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.util.Log

class QSCellInfos(allCellInfos: List<CellInfo>?) {
    //CellInfo
    var servingCell: CellInfo?
    var lastUpdate: Long = 0 //ms
    var hasRegisteredCell: Boolean = false
    /**
     * The raw framework strength of the serving cell. It stays null when no registered cell is
     * found, or when the cell is of a type the code does not match.
     */
    var servingCellSignalStrength: CellSignalStrength? = null
    /**
     * The raw framework identity. Below P it is never assigned, because the identity fields are
     * copied straight into qsCellIdentity.
     */
    var servingCellIdentity: CellIdentity? = null
    private val INVALID_ = Int.MAX_VALUE
    /**
     * On Q and newer both wrappers are built only when the cell type is known. Below Q the
     * strength wrapper is built in every case that gets that far.
     */
    var qsCellSignalStrength: QSCellSignalStrength? = null
    var qsCellIdentity: QSCellIdentity? = null
    /**
     * Keeps its null default when no registered cell is found, or when an exception is thrown
     * before the type is assigned.
     */
    var servingCellType: QSCellInfoType? = null
    /**
     * Instantiating an object of type QSCellInfos
     *
     * The class aggregates the CellInfo and CellSignalStrength API
     * to inform the current state of the device's cellular network connection,
     * as well as its signal strength
     */

    init {
        // Kotlin runs property initializers and init blocks in declaration order. Because this
        // block comes after the defaults above, setServingCell's assignments are not reset to null
        // or false.
        servingCell = setServingCell(allCellInfos)
    }

    /**
     * Returns the serving cell and fills the fields as a side effect. A null list makes the safe
     * call yield null, so it returns null with hasRegisteredCell false. An empty list, or a list
     * with no registered cell, makes first throw NoSuchElementException, which the catch block
     * turns into the same null result.
     */
    private fun setServingCell(allCellInfos: List<CellInfo>?): CellInfo? {
        try {
            // first keeps list order. If several cells report isRegistered, only the earliest one
            // is used.
            var curCellInfo: CellInfo? = allCellInfos?.first { it.isRegistered }
            if (curCellInfo == null) {
                hasRegisteredCell = false
                return null
            }
            hasRegisteredCell = true

            // From Q onward every CellInfo subclass exposes getCellIdentity and
            // getCellSignalStrength, so no per-field copying is needed. Below Q, lastUpdate is
            // never set and stays 0.
            if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= VERSION_CODES.R) {
                    // timestampMillis and elapsedRealtime both count ms since boot, including
                    // sleep, so the difference is already in ms. For example, elapsedRealtime 5,000
                    // minus 4,200 gives lastUpdate 800.
                    lastUpdate =
                        SystemClock.elapsedRealtime() - curCellInfo.timestampMillis //in ms
                } else {
                    // Before R the timestamp is in nanoseconds since boot, so the difference is
                    // divided by 1,000,000. For example, 9,000,000,000 minus 8,500,000,000 gives
                    // 500,000,000 ns, which is 500 ms.
                    lastUpdate = (SystemClock.elapsedRealtimeNanos() - curCellInfo.timeStamp) / 1000000 //in ms
                }
                // Each known subclass stores its identity, its strength and the matching enum
                // value. Any other subclass falls through to none and leaves both raw fields
                // untouched.
                if (curCellInfo is CellInfoWcdma) {
                    servingCellIdentity = curCellInfo.cellIdentity
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.wcdma
                } else if (curCellInfo is CellInfoCdma) {
                    servingCellIdentity = curCellInfo.cellIdentity
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.cdma
                } else if (curCellInfo is CellInfoGsm) {
                    servingCellIdentity = curCellInfo.cellIdentity
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.gsm
                } else if (curCellInfo is CellInfoLte) {
                    servingCellIdentity = curCellInfo.cellIdentity
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.lte
                } else if (curCellInfo is CellInfoNr) {
                    servingCellIdentity = curCellInfo.cellIdentity
                    servingCellSignalStrength =
                        curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.nr
                } else {
                    servingCellType = QSCellInfoType.none
                }

                // Builds the wrappers only for a recognised type. For none, qsCellSignalStrength
                // and qsCellIdentity keep their null defaults.
                if (!servingCellType?.equals(QSCellInfoType.none)!!) {
                    qsCellSignalStrength =
                        QSCellSignalStrength(servingCellSignalStrength)

                    qsCellIdentity = QSCellIdentity(servingCellIdentity)
                }
            } else {
                // These locals only carry getter values into the QSCellIdentity constructors on
                // the below-P paths. Each one is assigned in at most one branch.
                val mccString: String?
                val mncString: String?
                val mno: String?
                val cdmaLatitude: Int?
                val cdmaLongitude: Int?
                val cdmaNetworkId: Int?
                val cdmaSystemId: Int?
                val gsmArfcn: Int?
                var bandwidth: Int?
                var bsic: Int?
                var cid: Int?
                val lac: Int?

                val ci: Int?
                val earfcn: Int?
                val pci: Int?

                var psc: Int?
                var uarfcn: Int?
                if (curCellInfo is CellInfoCdma) {
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                        servingCellIdentity =
                            curCellInfo.cellIdentity
                    } else {
                        val cc: CellIdentityCdma =
                            curCellInfo.cellIdentity
                        cdmaLatitude = cc.latitude
                        cdmaLongitude = cc.longitude
                        cdmaNetworkId = cc.networkId
                        cdmaSystemId = cc.systemId
                        // Uses the five-argument CDMA constructor: latitude, longitude, network
                        // id, system id and base station id, in that order.
                        qsCellIdentity = QSCellIdentity(
                            cdmaLatitude,
                            cdmaLongitude,
                            cdmaNetworkId,
                            cdmaSystemId,
                            cc.basestationId
                        )
                    }
                    servingCellSignalStrength =
                        curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.cdma
                } else if (curCellInfo is CellInfoGsm) {
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                        servingCellIdentity = curCellInfo.cellIdentity
                    } else {
                        val cc: CellIdentityGsm = curCellInfo.cellIdentity
                        gsmArfcn = cc.arfcn
                        bsic = cc.bsic
                        cid = cc.cid
                        lac = cc.lac
                        // This block runs only below P, so each of these SDK checks yields null
                        // and the GSM identity is built without MCC, MNC or operator.
                        mccString =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.mccString else {
                                null
                            }
                        mncString =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.mncString else {
                                null
                            }
                        mno =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.mobileNetworkOperator else {
                                null
                            }
                        qsCellIdentity =
                            QSCellIdentity(gsmArfcn, bsic, cid, lac, mccString, mncString, mno)
                    }
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.gsm
                } else if (curCellInfo is CellInfoLte) {
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                        servingCellIdentity = curCellInfo.cellIdentity
                    } else {
                        val cc: CellIdentityLte =
                            curCellInfo.cellIdentity

                        // As in the GSM branch, bandwidth and the MCC and MNC strings resolve to
                        // null here because the SDK is below P.
                        bandwidth =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.bandwidth else {
                                null
                            }
                        ci = cc.ci
                        earfcn = cc.earfcn
                        mccString =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.mccString else {
                                null
                            }
                        mncString =
                            if (Build.VERSION.SDK_INT >= VERSION_CODES.P) cc.mncString else {
                                null
                            }
                        pci = cc.pci
                        val tac: Int = cc.tac
                        // Uses the eight-argument LTE constructor, whose first argument is passed
                        // as null and whose last is the tracking area code.
                        qsCellIdentity = QSCellIdentity(
                            null,
                            bandwidth,
                            ci,
                            earfcn,
                            mccString,
                            mncString,
                            pci,
                            tac
                        )
                    }
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.lte
                } else if (curCellInfo is CellInfoWcdma) {
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                        servingCellIdentity = curCellInfo.cellIdentity
                    } else {
                        val cc: CellIdentityWcdma =
                            curCellInfo.cellIdentity
                        cid = cc.cid
                        lac = cc.lac
                        psc = cc.psc
                        uarfcn = cc.uarfcn
                        // Uses the four-argument WCDMA constructor: cid, lac, psc and uarfcn.
                        qsCellIdentity = QSCellIdentity(cid, lac, psc, uarfcn)
                    }
                    servingCellSignalStrength = curCellInfo.cellSignalStrength
                    servingCellType = QSCellInfoType.wcdma
                } else {
                    servingCellIdentity = servingCellIdentity as CellIdentity
                    servingCellType = QSCellInfoType.none
                }
                // Unlike the Q path, this runs without checking the type. It also receives a null
                // strength if no branch above assigned one.
                qsCellSignalStrength = QSCellSignalStrength(servingCellSignalStrength)
                // This path only runs below Q, so this check matches exactly on P. It replaces any
                // qsCellIdentity built above with one wrapped around the stored framework
                // identity.
                if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                    qsCellIdentity = QSCellIdentity(servingCellIdentity)
                }
            }

            return curCellInfo
        } catch (e: Exception) {
            // Fields assigned before the exception keep their values. Only hasRegisteredCell is
            // reset, and servingCell becomes null through the return value.
            e.printStackTrace()
            hasRegisteredCell = false
            return null
        }
    }

    /**
     * Logs only GSM and LTE strengths, and LTE only on Q and newer. Other types produce no output,
     * and lastUpdate reads 0 on releases below Q.
     */
    fun showSignalStrength() {
        if (servingCellSignalStrength is CellSignalStrengthGsm) {
            val dbm = (servingCellSignalStrength as CellSignalStrengthGsm).dbm
            val level = (servingCellSignalStrength as CellSignalStrengthGsm).level
            val asulevel = (servingCellSignalStrength as CellSignalStrengthGsm).asuLevel
            Log.d(
                "CellInfo",
                "dbm :" + dbm.toString() +
                        "  level :" + level +
                        "   asulevel:" + asulevel.toString() +
                        "  lastUpdate:" + lastUpdate
            )
        } else if (servingCellSignalStrength is CellSignalStrengthLte) {
            // The LTE strength block, including cqi, rsrp, rsrq, rssi and rssnr, is logged only on
            // Q and newer.
            if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                val dbm = (servingCellSignalStrength as CellSignalStrengthLte).dbm
                val level = (servingCellSignalStrength as CellSignalStrengthLte).level
                val asulevel = (servingCellSignalStrength as CellSignalStrengthLte).asuLevel
                val cqi = (servingCellSignalStrength as CellSignalStrengthLte).cqi
                val rsrp = (servingCellSignalStrength as CellSignalStrengthLte).rsrp
                val rsrq = (servingCellSignalStrength as CellSignalStrengthLte).rsrq
                val rssi = (servingCellSignalStrength as CellSignalStrengthLte).rssi
                val rssnr = (servingCellSignalStrength as CellSignalStrengthLte).rssnr
                Log.d(
                    "CellInfo", "dbm :" + dbm.toString() +
                            "  level :" + level +
                            "   asulevel:" + asulevel.toString() +
                            "  cqi :" + cqi.toString() +
                            "  rsrp :" + rsrp.toString() +
                            "  rsrq :" + rsrq.toString() +
                            "   rssi :" + rssi.toString() +
                            "   rssnr :" + rssnr.toString() +
                            "   lastUpdate:" + lastUpdate
                )
            }
        }
    }

    /**
     * Below P, servingCellIdentity is never assigned, so nothing is logged there. On P and newer,
     * only GSM identities, and LTE identities on Q and newer, are written to the log.
     */
    fun showCellIdentity() {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
            if (servingCellIdentity is CellIdentityGsm) {
                val arfcn = (servingCellIdentity as CellIdentityGsm).arfcn
                val bsic = (servingCellIdentity as CellIdentityGsm).bsic
                val lac = (servingCellIdentity as CellIdentityGsm).lac
                val cid = (servingCellIdentity as CellIdentityGsm).cid
                val mcc = (servingCellIdentity as CellIdentityGsm).mccString
                val mnc = (servingCellIdentity as CellIdentityGsm).mncString

                Log.d("CellInfo", "arfcn :" + arfcn +
                        "  lac :" + lac +
                        "   cid:" + cid +
                        "   mcc :" + mcc +
                        " mnc :" + mnc +
                        "  bsic :" + bsic +
                        " lastUpdate:" + lastUpdate
                )
            } else if (servingCellIdentity is CellIdentityLte) {
                // The LTE branch logs only on Q and newer; on P an LTE identity produces no
                // output.
                if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                    val bandwidth = (servingCellIdentity as CellIdentityLte).bandwidth
                    val earfcn = (servingCellIdentity as CellIdentityLte).earfcn
                    val mcc = (servingCellIdentity as CellIdentityLte).mccString
                    val mnc = (servingCellIdentity as CellIdentityLte).mncString
                    val ci = (servingCellIdentity as CellIdentityLte).ci
                    val pci = (servingCellIdentity as CellIdentityLte).pci
                    val tac = (servingCellIdentity as CellIdentityLte).tac
                    val mno = (servingCellIdentity as CellIdentityLte).mobileNetworkOperator

                    Log.d("CellInfo", "bandwidth :" + bandwidth +
                            "   earfcn:" + earfcn +
                            "  mcc :" + mcc +
                            " mnc :" + mnc +
                            "  ci :" + ci +
                            "  pci :" + pci +
                            "  tac :" + tac +
                            "  mno :" + mno +
                            " lastUpdate:" + lastUpdate
                    )
                }
            }
        }
    }
}
