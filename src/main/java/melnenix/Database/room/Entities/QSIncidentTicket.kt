/*
 * Holds one incident ticket's captured device, location, SIM, cellular and network data, and turns
 * it into two forms. getSerialized builds a nested map with top-level ticket fields plus location,
 * sim, cellular, network and optional user sub-maps, and leaves out some keys when their fields
 * are null. toReadableString builds a localized multi-line text with one label and value per line.
 * Both read the fields as they are at call time and change no state.
 */
package melnenix.Database.room.Entities

import android.content.Context

import java.util.Date
import java.util.Locale

import qosi.fr.melnenix.R

import melnenix.Collector.QSDataCollectorDefaults
import melnenix.TestModule.Interfaces.IQSSerialize
import melnenix.TestModule.Model.LocationType
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.TestModule.Model.Translators.QSTechnoTranslator

/**
 * Only constructor properties take part in the generated equals, hashCode, copy and toString; a
 * ticket built with no arguments has thisDevice true, coordinates 0.0 rather than null, and
 * userLocationType unspecified.
 */
data class QSIncidentTicket (
    var id: Int = 0,
    var objectId: Int = 0,
    var dateTime: Date? = null,
    var submitDatetime: Date? = null,
    var delayedTicket: Boolean = false,
    var thisDevice: Boolean = true,
    var locationLatitude: Double? = 0.0,
    var locationLongitude: Double? = 0.0,
    var locationCountryCode: String? = null,

    var userLocationType: LocationType? = LocationType.unspecified,
    var userAddress: String? = null,
    var userComment: String? = null,

    var simCountryCode: String? = null,
    var simMccmnc: String? = null,
    var simServiceProviderName: String? =null,
    var simImsi: String? = null,
    var cellularApn: String? = null,

    var cellularLac: String? = null,
    var cellularCid: String? = null,
    var networkTechno: QSNetworkTechno? = QSNetworkTechno.notAvailable,
    var networkType: QSNetworkFamily? = null,
    var networkExternalIp: String? = null,

    var networkIspIp: String? = null,

    var appVersion: String? = null,

    var idQSIncident: Int? = null,
    var isSent: Boolean = false,
    var idQSCycle: Int? = null
) : IQSSerialize {
    /**
     * Declared in the class body, so these two values are outside the data class equality and
     * copy.
     */
    val LINE_BREAK = "\n"
    val SEPARATOR = " : "

    override fun getSerialized(): HashMap<String, Any?> {
        val incidentHash = HashMap<String, Any?>(1)
        // The !! is needed because a mutable property cannot be smart-cast after the null check; a
        // null date leaves the key out of the map entirely.
        if (dateTime != null) {
            incidentHash["datetime"] = QSDataCollectorDefaults.formattedDate(dateTime!!)
        }
        if (submitDatetime != null) {
            incidentHash["submit_datetime"] = QSDataCollectorDefaults.formattedDate(submitDatetime!!)
        }
        incidentHash["delayed_ticket"] = delayedTicket
        incidentHash["this_device"] = thisDevice
        // The fixed suffix is always appended, so a null appVersion becomes the text
        // "null|0.13.104".
        incidentHash["app_version"] = "$appVersion|0.13.104"
        // Unlike id_QSCycle below, this key is always present and may hold null.
        incidentHash["id_QSIncident"] = idQSIncident
        if (idQSCycle != null) {
            incidentHash["id_QSCycle"] = idQSCycle!!
        }

        // Location
        val locationHash = HashMap<String, Any?>(3)
        locationHash["latitude"] = locationLatitude
        locationHash["longitude"] = locationLongitude
        locationHash["country"] = locationCountryCode
        incidentHash["location"] = locationHash

        // Sim
        val simHash = HashMap<String, Any?>(3)
        simHash["country_code"] = simCountryCode
        simHash["provider"] = simServiceProviderName
        simHash["mccmnc"] = simMccmnc
        incidentHash["sim"] = simHash

        // Cellular
        val cellularHash = HashMap<String, Any?>(3)
        cellularHash["apn"] = cellularApn
        cellularHash["lac"] = cellularLac
        cellularHash["cid"] = cellularCid
        incidentHash["cellular"] = cellularHash

        // Network
        val networkHash = HashMap<String, Any?>(4)
        networkHash["external_ip"] = networkExternalIp
        networkHash["ispip"] = networkIspIp
        // With a null networkTechno neither "techno" nor "type" is written; otherwise "type" comes
        // from the converted techno value, not from the networkType field.
        networkTechno?.let {
            networkHash["techno"] = QSTechnoTranslator.convert(it.value).name
            networkHash["type"] = QSTechnoTranslator.getTypeFromTechno(QSTechnoTranslator.convert(it.value)).name
        }
        incidentHash["network"] = networkHash

        // User
        val userHash = HashMap<String, Any?>(0)
        if (userAddress != null) { userHash["address"] = userAddress }
        if (userComment != null) { userHash["comment"] = userComment }
        if (userLocationType != null ) { userHash["location_type"] = userLocationType }
        if (!userHash.isEmpty()) {
            incidentHash["user"] = userHash
        }

        return incidentHash
    }

    fun toReadableString(context: Context): String {
        // Equality with Locale.FRANCE needs language fr and country FR, so a fr-CA or plain fr
        // default locale falls back to the server date format.
        val dateFormatter: String =
            if (Locale.getDefault() == Locale.FRANCE)
                "dd/MM/yyyy à HH:mm:ss"
            else
                QSDataCollectorDefaults.getServerDateFormat()

        // Null fields, including dateTime and submitDatetime, are printed as the text "null".
        return "id${SEPARATOR}$objectId${LINE_BREAK}" +
                "${context.getString(R.string.incident_date)}${SEPARATOR}${dateTime?.let { QSDataCollectorDefaults.formattedDate(it, dateFormatter) }}${LINE_BREAK}" +
                "${context.getString(R.string.incident_sent_date)}${SEPARATOR}${submitDatetime?.let { QSDataCollectorDefaults.formattedDate(it, dateFormatter) }}${LINE_BREAK}" +
                "${context.getString(R.string.incident_app_version)}${SEPARATOR}${appVersion}|0.13.104${LINE_BREAK}" +
                "${context.getString(R.string.incident_latitude)}${SEPARATOR}${locationLatitude}${LINE_BREAK}" +
                "${context.getString(R.string.incident_longitude)}${SEPARATOR}${locationLongitude}${LINE_BREAK}" +
                "${context.getString(R.string.incident_country)}${SEPARATOR}${locationCountryCode}${LINE_BREAK}" +
                "${context.getString(R.string.incident_locationType)}${SEPARATOR}${userLocationType}${LINE_BREAK}" +
                "${context.getString(R.string.incident_address)}${SEPARATOR}${userAddress}${LINE_BREAK}" +
                "${context.getString(R.string.incident_commentaire)}${SEPARATOR}${userComment}${LINE_BREAK}" +
                "${context.getString(R.string.incident_simCountryCode)}${SEPARATOR}${simCountryCode}${LINE_BREAK}" +
                "${context.getString(R.string.incident_simMccMnc)}${SEPARATOR}${simMccmnc}${LINE_BREAK}" +
                "${context.getString(R.string.incident_simProvider)}${SEPARATOR}${simServiceProviderName}${LINE_BREAK}" +
                "${context.getString(R.string.incident_apn)}${SEPARATOR}${cellularApn}${LINE_BREAK}" +
                "${context.getString(R.string.incident_lac)}${SEPARATOR}${cellularLac}${LINE_BREAK}" +
                "${context.getString(R.string.incident_cid)}${SEPARATOR}${cellularCid}${LINE_BREAK}" +
                "${context.getString(R.string.incident_network_techno)}${SEPARATOR}${networkTechno}${LINE_BREAK}" +
                "${context.getString(R.string.incident_network_type)}${SEPARATOR}${QSNetworkFamily.getStringFromFamily(networkType)}${LINE_BREAK}" +
                "${context.getString(R.string.incident_external_ip)}${SEPARATOR}${networkExternalIp}${LINE_BREAK}" +
                "${context.getString(R.string.incident_ispip)}${SEPARATOR}${networkIspIp}${LINE_BREAK}"
    }
}
