/*
 * Holds one snapshot of location, network, cellular, Wi-Fi, traffic and battery readings for a
 * monitoring session. setEntities copies values from collector data objects into the nullable
 * fields and turns any QSGenericError reading into null or a fallback enum. getSerialized then
 * groups those fields into nested maps under "location", "network", "cellular", "wifi" and
 * "device", next to "date", "extra" and "type". Set date before serializing, or only an error is
 * logged and "date" is missing. When the cell location is neither GSM nor CDMA, setEntities
 * records crash-report keys and returns without copying any of the other data.
 */
package melnenix.Database.room.Entities

import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import melnenix.Collector.QSDataCollectorDefaults
import melnenix.Monitoring.QSMonitoringLogType
import melnenix.SystemMetrics.Job.QSCellularData
import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.SystemMetrics.Job.QSGPSData
import melnenix.SystemMetrics.Job.QSLocationProvider
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.SystemMetrics.Job.QSTrafficsData
import melnenix.SystemMetrics.Job.QSWifiData
import melnenix.TestModule.Interfaces.IQSSerialize
import melnenix.TestModule.Model.Exceptions.QSGenericError
import melnenix.TestModule.Model.QSBatteryPluggedSource
import melnenix.TestModule.Model.QSBatteryStatus
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.TestModule.Model.Translators.QSTechnoTranslator

class QSMonitoringLog: IQSSerialize {
    /**
     * Neither setEntities nor getSerialized reads or writes id or idMonitoringSession.
     */
    var id : Long? = null

    var idMonitoringSession: Long? = null
    /**
     * Needed by getSerialized to produce the "date" entry; when null that entry is skipped and an
     * error is logged.
     */
    var date: Date? = null

    var eventName: String? = null
    /**
     * Serialized as the enum value itself under "type".
     */
    var type: QSMonitoringLogType = QSMonitoringLogType.timer

    var isFromTimer: Boolean = false

    // location
    var locationLatitude: Double? = null
    var locationLongitude: Double? = null
    var locationAccuracy: Double? = null
    var locationSpeed: Double? = null
    var locationProvider: QSLocationProvider? = QSLocationProvider.unknown
    /**
     * Only true makes getSerialized emit the "location" map; false or null drops all location
     * fields from the output.
     */
    var locationGpsEnabled: Boolean? = false

    // network
    var networkInternalIP: String? = null
    var networkType: QSNetworkFamily? = null
    var networkTypeEnum: Int? = 0
    var networkTechno: QSNetworkTechno? = QSNetworkTechno.notAvailable
    var networkTechnoEnum: Int? = 0
    /**
     * setEntities never writes the four delta fields, yet getSerialized always emits them, with 0
     * unless they were set elsewhere.
     */
    var deltaDLCellularTraffic: Long? = 0
    var deltaULCellularTraffic: Long? = 0
    var deltaDLWifiTraffic: Long? = 0
    var deltaULWifiTraffic: Long? = 0
    /**
     * Cumulative counters copied from the traffic data by setEntities; getSerialized does not
     * include them.
     */
    var cellularDLTraffic: Long? = 0
    var cellularULTraffic: Long? = 0
    var wifiDLTraffic: Long? = 0
    var wifiULTraffic: Long? = 0

    // cellular
    var cellularMccmnc: String? = null
    /**
     * Overwritten only in the GSM branch of setEntities, so after a CDMA reading they stay 0 and
     * are still serialized.
     */
    var cellularCid: Long? = 0
    var cellularLac: Long? = 0

    /**
     * Filled only for GSM cell locations; null means the reading failed or was never taken, and
     * the key is then left out.
     */
    var lteCqi: Int? = null
    var lteRsrp: Int? = null
    var lteRsrq: Int? = null
    var lteRssnr: Int? = null

    /**
     * Holds gsmDbm or cdmaDbm, and signalQuality holds gsmBitErrorRate or cdmaEcio, depending on
     * the cell location type.
     */
    var signalDbm: Int? = null
    var signalQuality: Int? = null

    // Wifi

    var wifiEnabled: Boolean? = false
    var wifiRssi: Int? = null
    var wifiSSID: String? = null
    var wifiBSSID: String? = null

    // Network
    var networkIsConnected: Boolean? = false
    var networkIsAvailable: Boolean? = false
    /**
     * Set to null when the collector reports an error, which removes "state" from the output.
     */
    var networkState: NetworkInfo.State? = NetworkInfo.State.UNKNOWN
    var networkIsRoaming: Boolean? = false

    // Battery level
    var batteryLevel: Float = 0.0F
    var batteryPluggedSource: QSBatteryPluggedSource? = null
    var batteryStatus: QSBatteryStatus? = null

    var sent: Boolean? = false

    /**
     * Turns a TelephonyManager phone type into a label for crash reports; any value not listed,
     * such as a newer constant, becomes "UNKNOWN".
     */
    private fun getPhoneTypeName(phoneType: Int): String {
        return when (phoneType) {
            TelephonyManager.PHONE_TYPE_NONE -> "NONE"
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> "UNKNOWN"
        }
    }

    // Records the unsupported cell location type for crash reports
    private fun addPhoneTypeLogs(cellular: QSCellularData) {
        // Custom keys set here go with later Crashlytics crash reports, so they show the phone
        // type and the cell location object that was rejected.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("Phone Type", getPhoneTypeName(cellular.phoneType))
        crashlytics.setCustomKey("Object Type", "${cellular.cellLocation}")
    }

    /**
     * Every argument is optional, and a null argument leaves its fields as they were, so callers
     * can fill the groups over several calls. Cellular is handled first because an unsupported
     * cell location returns early and skips every later group.
     */
    fun setEntities(cellular: QSCellularData? = null, location: QSGPSData? = null, wifi: QSWifiData? = null, network: QSNetworkData? = null, traffic: QSTrafficsData? = null, device: QSDeviceData? = null) {

        if (cellular != null) {

            // For GSM, each signal getter yields either an Int or a QSGenericError; an error
            // becomes null so the key is omitted, and any other non-Int value makes the cast
            // throw.
            if (cellular.cellLocation is GsmCellLocation) {
                val cell: GsmCellLocation? = cellular.cellLocation as GsmCellLocation?
                this.cellularCid = cell?.cid?.toLong()
                this.cellularLac = cell?.lac?.toLong()
                if (cellular.signalStrength != null) {
                    val tmpDbm = cellular.signalStrength.gsmDbm
                    if (tmpDbm is QSGenericError) {
                        signalDbm = null
                    } else {
                        signalDbm = tmpDbm as Int
                    }
                    val tmpSignalQuality = cellular.signalStrength.gsmBitErrorRate
                    if (tmpSignalQuality is QSGenericError) {
                        signalQuality = null
                    } else {
                        signalQuality = tmpSignalQuality as Int
                    }

                    // LTE metrics are read only through the GSM branch; the CDMA branch leaves
                    // them untouched.
                    val tmpLteRsrp = cellular.signalStrength.lteRsrp
                    if (tmpLteRsrp is QSGenericError) {
                        lteRsrp = null
                    } else {
                        lteRsrp = tmpLteRsrp as Int
                    }

                    val tmpLteRsrq = cellular.signalStrength.lteRsrq
                    if (tmpLteRsrq is QSGenericError) {
                        lteRsrq = null
                    } else {
                        lteRsrq = tmpLteRsrq as Int
                    }

                    val tmplteRssnr = cellular.signalStrength.lteRssnr
                    if (tmplteRssnr is QSGenericError) {
                        lteRssnr = null
                    } else {
                        lteRssnr = tmplteRssnr as Int
                    }

                    val tmplteCqi = cellular.signalStrength.lteCqi
                    if (tmplteCqi is QSGenericError) {
                        lteCqi = null
                    } else {
                        lteCqi = tmplteCqi as Int
                    }

                }
            } else if (cellular.cellLocation is CdmaCellLocation) {
                if (cellular.signalStrength != null) {
                    val tmpDbm = cellular.signalStrength.cdmaDbm
                    if (tmpDbm is QSGenericError) {
                        signalDbm = null
                    } else {
                        signalDbm = tmpDbm as Int
                    }
                    val tmpSignalQuality = cellular.signalStrength.cdmaEcio
                    if (tmpSignalQuality is QSGenericError) {
                        signalQuality = null
                    } else {
                        signalQuality = tmpSignalQuality as Int
                    }
                }
            } else {
                // Reached for any other location type and also when cellLocation is null, since
                // the is-checks fail on null.
                addPhoneTypeLogs(cellular)
                return
            }
        }

        if (device != null) {
            // The cast to non-null String throws if the SIM operator value is null or not a
            // String.
            this.cellularMccmnc = device.telephonyManagerSimOperator as String
            this.batteryLevel = device.batteryLevel
            this.batteryPluggedSource = device.batteryPluggedSource
            this.batteryStatus = device.batteryStatus
        }

        if (location != null) {
            this.locationLatitude = location.latitude
            this.locationLongitude = location.longitude
            // Float readings are widened to Double, and a null reading stays null.
            this.locationAccuracy = location.accuracy?.toDouble()
            this.locationSpeed = location.speed?.toDouble()
            this.locationGpsEnabled = location.isGpsEnabled
            this.locationProvider = location.provider
        }
        if (wifi != null) {
            this.wifiEnabled = wifi.wifiEnabled
            // Each Wi-Fi reading that is a QSGenericError becomes null and is later left out of
            // the "wifi" map.
            if (wifi.wifiRssi is QSGenericError) {
                this.wifiRssi = null
            } else {
                this.wifiRssi = wifi.wifiRssi as Int
            }
            if (wifi.wifiSsid is QSGenericError) {
                this.wifiSSID = null
            } else {

                this.wifiSSID = wifi.wifiSsid as String
            }

            if (wifi.wifiBSSID is QSGenericError) {
                this.wifiBSSID = null
            } else {
                this.wifiBSSID = wifi.wifiBSSID as String?
            }
        }
        if (network != null) {
            // Unlike the Wi-Fi fields, errors here fall back to notAvailable or unknownFamily
            // rather than null, so "techno" is still serialized.
            if (network.techno is QSGenericError) {
                val netTec = QSNetworkTechno.notAvailable
                this.networkTechno = netTec
            } else {

                val netTec = (network.techno as QSNetworkTechno?)
                this.networkTechno = netTec
            }
            if (network.type is QSGenericError) {
                val netFam = QSNetworkFamily.unknownFamily
                this.networkType = netFam
            } else {
                val netFam = network.type as QSNetworkFamily
                this.networkType = netFam
            }

            // Cast with no QSGenericError check, unlike the other network readings.
            this.networkInternalIP = network.internalIp as String?
            this.networkIsAvailable = network.available
            this.networkIsConnected = network.connected
            this.networkIsRoaming = network.networkIsRoaming

            // An error yields null, so getSerialized omits "state".
            if (network.networkInfoState is QSGenericError) {
                this.networkState = null
            } else {
                this.networkState = network.networkInfoState as NetworkInfo.State?
            }
        }

        if (traffic != null) {
            this.cellularDLTraffic = traffic.cellularDownloadTraffic
            this.cellularULTraffic = traffic.cellularUploadTraffic
            this.wifiDLTraffic = traffic.wifiDownloadTraffic
            this.wifiULTraffic = traffic.wifiUploadTraffic
        }
    }

    /**
     * Builds a fresh nested map on each call; the capacities passed to HashMap are only starting
     * sizes, and the maps grow as keys are added.
     */
    override fun getSerialized(): HashMap<String, Any?> {
        val m = HashMap<String, Any?>(1)

        if (this.date != null) {

            m["date"] = QSDataCollectorDefaults.formattedDate(this.date!!)
        } else {
            Log.e(TAG, "error : no start date for monitoringLog")
        }

        m["extra"] = eventName
        m["type"] = type

        // Example: with locationGpsEnabled false, a stored latitude and longitude are not sent at
        // all.
        if (this.locationGpsEnabled != null && this.locationGpsEnabled == true) {
            val locMap = HashMap<String, Any?>(7)
            locMap["latitude"] = locationLatitude
            locMap["longitude"] = locationLongitude
            locMap["accuracy"] = locationAccuracy
            locMap["speed"] = locationSpeed
            locMap["provider"] = locationProvider
            m["location"] = locMap
        }

        // Null network flags are omitted, but the four delta traffic entries are always written.
        val netMap = HashMap<String, Any?>(7)

        if (networkTechno != null) {
            // The techno enum's value is passed through QSTechnoTranslator, so the output holds
            // the converted form and not the enum.
            netMap["techno"] = QSTechnoTranslator.convert(networkTechno!!.value)
        }
        if (networkIsConnected != null) {
            netMap["connected"] = networkIsConnected
        }
        if (networkIsAvailable != null) {
            netMap["available"] = networkIsAvailable
        }
        if (networkState != null) {
            netMap["state"] = networkState
        }
        // TRAFFIC
        netMap["deltaDLCellularTraffic"] = deltaDLCellularTraffic
        netMap["deltaULCellularTraffic"] = deltaULCellularTraffic
        netMap["deltaDLWifiTraffic"] = deltaDLWifiTraffic
        netMap["deltaULWifiTraffic"] = deltaULWifiTraffic

        m["network"] = netMap

        // "mccmnc" is written even when null, while every other cellular key is added only when
        // non-null.
        val cellularMap = HashMap<String, Any?>(8)
        cellularMap["mccmnc"] = cellularMccmnc
        if (cellularLac != null) {
            cellularMap["lac"] = cellularLac
        }
        if (cellularCid != null) {
            cellularMap["cid"] = cellularCid
        }

        if (lteCqi != null) {
            cellularMap["lteCqi"] = lteCqi
        }
        if (lteRsrp != null) {
            cellularMap["lteRsrp"] = lteRsrp
        }
        if (lteRsrq != null) {
            cellularMap["lteRsrq"] = lteRsrq
        }
        if (lteRssnr != null) {
            cellularMap["lteRssnr"] = lteRssnr
        }

        if (signalDbm != null) {
            cellularMap["signal_dbm"] = signalDbm
        }
        if (signalQuality != null) {
            cellularMap["signal_quality"] = signalQuality
        }

        if (networkIsRoaming != null) {
            cellularMap["isRoaming"] = networkIsRoaming
        }

        m["cellular"] = cellularMap

        // When Wi-Fi is off or unknown, the map holds just enabled=false, even if SSID or RSSI
        // values remain from an earlier call.
        val wifiMap = HashMap<String, Any?>(4)
        if (wifiEnabled != null && wifiEnabled == true) {
            if (wifiSSID != null) {
                wifiMap["ssid"] = wifiSSID
            }
            if (wifiBSSID != null) {
                wifiMap["bssid"] = wifiBSSID
            }
            if (wifiRssi != null) {
                wifiMap["rssi"] = wifiRssi
            }
            wifiMap["enabled"] = wifiEnabled
        } else {
            wifiMap["enabled"] = false
        }

        m["wifi"] = wifiMap

        val devMap = HashMap<String, Any?>(1)
        devMap["batteryLevel"] = batteryLevel

        m["device"] = devMap

        return m
    }

    companion object {
        /**
         * Tag used for the missing-date error log in getSerialized.
         */
        private const val TAG = "QSMonitoringLog"
    }
}
