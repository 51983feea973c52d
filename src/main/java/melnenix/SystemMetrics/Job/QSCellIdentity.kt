package melnenix.SystemMetrics.Job

import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma

import java.util.Arrays

/**
 * Copies the fields of one cell's platform CellIdentity into nullable properties. Only the fields
 * of the matching technology are set; all others stay null.
 */
class QSCellIdentity(var identity: CellIdentity?) {

    // Values reported by the platform for unavailable fields; these are stored as null
    private val INVALID_: Int = Int.MAX_VALUE
    /**
     * Long counterpart of INVALID_, used only for the NR cell identity.
     */
    private val INVALID_LONG_: Long = Long.MAX_VALUE
    /**
     * CDMA fields.
     */
    var baseStationId: Any? = null
    var latitude: Any? = null
    var longitude: Any? = null
    var networkId: Any? = null
    var systemId: Any? = null


    /**
     * GSM fields. cid and lac are also filled for WCDMA.
     */
    var arfcn: Any? = null
    var bsic: Any? = null
    var cid: Any? = null
    var lac: Any? = null
    var mccString: Any? = null
    var mncString: Any? = null

    var mobileNetworkOperator: Any? = null

    /**
     * LTE fields. pci and tac are also filled for NR, and bands for both.
     */
    var bands: String? = null
    var bandWidth: Any? = null
    var ci: Any? = null
    var earfcn: Any? = null
    var pci: Any? = null
    var tac: Any? = null

    /**
     * NR-only fields.
     */
    var nci: Any? = null
    var nrarfcn: Any? = null

    /**
     * WCDMA-only fields.
     */
    var psc: Any? = null
    var uarfcn: Any? = null

    init {
        if (Build.VERSION.SDK_INT >= 29) {
            // identity is a var property, so Kotlin cannot smart-cast it after the is check; each
            // branch casts explicitly. A null identity or an unlisted subtype matches no branch
            // and leaves every field null.
            when (identity) {
                is CellIdentityCdma -> {
                    baseStationId =
                        if ((identity as CellIdentityCdma).getBasestationId() != INVALID_) (identity as CellIdentityCdma).getBasestationId() else null
                    latitude =
                        if ((identity as CellIdentityCdma).getLatitude() != INVALID_) (identity as CellIdentityCdma).getLatitude() else null
                    longitude =
                        if ((identity as CellIdentityCdma).getLongitude() != INVALID_) (identity as CellIdentityCdma).getLongitude() else null
                    networkId =
                        if ((identity as CellIdentityCdma).getNetworkId() != INVALID_) (identity as CellIdentityCdma).getNetworkId() else null
                    systemId =
                        if ((identity as CellIdentityCdma).getSystemId() != INVALID_) (identity as CellIdentityCdma).getSystemId() else null

                }
                is CellIdentityGsm -> {
                    arfcn = if ((identity as CellIdentityGsm).getArfcn() != INVALID_) (identity as CellIdentityGsm).getArfcn() else null
                    bsic = if ((identity as CellIdentityGsm).getBsic() != INVALID_) (identity as CellIdentityGsm).getBsic() else null
                    cid = if ((identity as CellIdentityGsm).getCid() != INVALID_) (identity as CellIdentityGsm).getCid() else null
                    lac = if ((identity as CellIdentityGsm).getLac() != INVALID_) (identity as CellIdentityGsm).getLac() else null
                    // MCC, MNC and operator strings are copied as returned, with no sentinel
                    // check; the platform gives null when they are unknown.
                    mccString = (identity as CellIdentityGsm).getMccString()
                    mncString = (identity as CellIdentityGsm).getMncString()
                    mobileNetworkOperator = (identity as CellIdentityGsm).getMobileNetworkOperator()
                }
                is CellIdentityLte -> {
                    // getBands() only exists from API 30, so on API 29 bands stays null.
                    // Arrays.toString renders the array, e.g. {3, 7} becomes "[3, 7]".
                    if (Build.VERSION.SDK_INT >= 30) {
                        bands = Arrays.toString((identity as CellIdentityLte).getBands())
                    }
                    bandWidth =
                        if ((identity as CellIdentityLte).getBandwidth() != INVALID_) (identity as CellIdentityLte).getBandwidth() else null
                    ci = if ((identity as CellIdentityLte).getCi() != INVALID_) (identity as CellIdentityLte).getCi() else null
                    earfcn =
                        if ((identity as CellIdentityLte).getEarfcn() != INVALID_) (identity as CellIdentityLte).getEarfcn() else null
                    mccString = (identity as CellIdentityLte).getMccString()
                    mncString = (identity as CellIdentityLte).getMncString()
                    pci = if ((identity as CellIdentityLte).getPci() != INVALID_) (identity as CellIdentityLte).getPci() else null
                    tac = if ((identity as CellIdentityLte).getTac() != INVALID_) (identity as CellIdentityLte).getTac() else null
                }
                is CellIdentityNr -> {
                    if (Build.VERSION.SDK_INT >= 30) {
                        bands = Arrays.toString((identity as CellIdentityNr).getBands())
                    }
                    mccString = (identity as CellIdentityNr).getMccString()
                    mncString = (identity as CellIdentityNr).getMncString()
                    // The NR cell identity is a long, so it is compared against the Long sentinel
                    // rather than the Int one.
                    nci =
                        if ((identity as CellIdentityNr).getNci() != INVALID_LONG_) (identity as CellIdentityNr).getNci() else null
                    nrarfcn =
                        if ((identity as CellIdentityNr).getNrarfcn() != INVALID_) (identity as CellIdentityNr).getNrarfcn() else null
                    pci = if ((identity as CellIdentityNr).getPci() != INVALID_) (identity as CellIdentityNr).getPci() else null
                    tac = if ((identity as CellIdentityNr).getTac() != INVALID_) (identity as CellIdentityNr).getTac() else null
                }
                is CellIdentityWcdma -> {
                    cid = if ((identity as CellIdentityWcdma).getCid() != INVALID_) (identity as CellIdentityWcdma).getCid() else null
                    lac = if ((identity as CellIdentityWcdma).getLac() != INVALID_) (identity as CellIdentityWcdma).getLac() else null
                    psc = if ((identity as CellIdentityWcdma).getPsc() != INVALID_) (identity as CellIdentityWcdma).getPsc() else null
                    uarfcn =
                        if ((identity as CellIdentityWcdma).getUarfcn() != INVALID_) (identity as CellIdentityWcdma).getUarfcn() else null
                }
            }
        } else if (Build.VERSION.SDK_INT == 28) {
            when (identity) {
                is CellIdentityCdma -> {
                    baseStationId =
                        if ((identity as CellIdentityCdma).getBasestationId() != INVALID_) (identity as CellIdentityCdma).getBasestationId() else null
                    latitude =
                        if ((identity as CellIdentityCdma).getLatitude() != INVALID_) (identity as CellIdentityCdma).getLatitude() else null
                    longitude =
                        if ((identity as CellIdentityCdma).getLongitude() != INVALID_) (identity as CellIdentityCdma).getLongitude() else null
                    networkId =
                        if ((identity as CellIdentityCdma).getNetworkId() != INVALID_) (identity as CellIdentityCdma).getNetworkId() else null
                    systemId =
                        if ((identity as CellIdentityCdma).getSystemId() != INVALID_) (identity as CellIdentityCdma).getSystemId() else null

                }
                is CellIdentityGsm -> {
                    arfcn = if ((identity as CellIdentityGsm).getArfcn() != INVALID_) (identity as CellIdentityGsm).getArfcn() else null
                    bsic = if ((identity as CellIdentityGsm).getBsic() != INVALID_) (identity as CellIdentityGsm).getBsic() else null
                    cid = if ((identity as CellIdentityGsm).getCid() != INVALID_) (identity as CellIdentityGsm).getCid() else null
                    lac = if ((identity as CellIdentityGsm).getLac() != INVALID_) (identity as CellIdentityGsm).getLac() else null
                    mccString = (identity as CellIdentityGsm).getMccString()
                    mncString = (identity as CellIdentityGsm).getMncString()
                    mobileNetworkOperator = (identity as CellIdentityGsm).getMobileNetworkOperator()
                }
                is CellIdentityLte -> {
                    // Inside the API 28 branch this condition never holds, so bands stays null
                    // here.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bands = Arrays.toString((identity as CellIdentityLte).getBands())
                    }
                    bandWidth =
                        if ((identity as CellIdentityLte).getBandwidth() != INVALID_) (identity as CellIdentityLte).getBandwidth() else null
                    ci = if ((identity as CellIdentityLte).getCi() != INVALID_) (identity as CellIdentityLte).getCi() else null
                    earfcn =
                        if ((identity as CellIdentityLte).getEarfcn() != INVALID_) (identity as CellIdentityLte).getEarfcn() else null
                    mccString = (identity as CellIdentityLte).getMccString()
                    mncString = (identity as CellIdentityLte).getMncString()
                    pci = if ((identity as CellIdentityLte).getPci() != INVALID_) (identity as CellIdentityLte).getPci() else null
                    tac = if ((identity as CellIdentityLte).getTac() != INVALID_) (identity as CellIdentityLte).getTac() else null
                }
                is CellIdentityWcdma -> {
                    cid = if ((identity as CellIdentityWcdma).getCid() != INVALID_) (identity as CellIdentityWcdma).getCid() else null
                    lac = if ((identity as CellIdentityWcdma).getLac() != INVALID_) (identity as CellIdentityWcdma).getLac() else null
                    psc = if ((identity as CellIdentityWcdma).getPsc() != INVALID_) (identity as CellIdentityWcdma).getPsc() else null
                    uarfcn =
                        if ((identity as CellIdentityWcdma).getUarfcn() != INVALID_) (identity as CellIdentityWcdma).getUarfcn() else null
                }
            }
        }
    }

    /**
     * Builds a WCDMA-shaped value from stored fields. Delegating to this(null) runs init first,
     * which sets nothing, so the assignments below are never overwritten.
     */
    constructor(cid: Any?, lac: Any?, psc: Any?, uarfcn: Any?) : this(null) {
        this.cid = cid
        this.lac = lac
        this.psc = psc
        this.uarfcn = uarfcn
    }

    /**
     * Builds an LTE-shaped value; every field not passed stays null.
     */
    constructor(bands: String?, bandWidth: Any?, ci: Any?, earfcn: Any?, mccString: String?, mncString: String?, pci: Any?, tac: Any?) : this(null) {
        this.tac = tac
        this.bands = bands
        this.bandWidth = bandWidth
        this.ci = ci
        this.earfcn = earfcn
        this.mccString = mccString
        this.mncString = mncString
        this.pci = pci
    }

    /**
     * Builds a CDMA-shaped value. latitude and longitude are typed Int? here, unlike the other
     * parameters.
     */
    constructor(latitude: Int?, longitude: Int?, networkId: Any?, systemId: Any?, baseStationId: Any?) : this(null) {
        this.latitude = latitude
        this.longitude = longitude
        this.networkId = networkId
        this.systemId = systemId
        this.baseStationId = baseStationId
    }

    /**
     * Builds a GSM-shaped value. The secondary constructors differ only in parameter count (4, 8,
     * 5 and 7), which is what selects the overload.
     */
    constructor(arfcn: Any?, bsic: Any?, cid: Any?, lac: Any?, mccString: String?, mncString: String?, mobileNetworkOperator: Any?) : this(null) {
        this.arfcn = arfcn
        this.bsic = bsic
        this.cid = cid
        this.lac = lac
        this.mccString = mccString
        this.mncString = mncString
        this.mobileNetworkOperator = mobileNetworkOperator
    }

}
