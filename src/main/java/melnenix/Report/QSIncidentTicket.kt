/*
 * Holds one incident ticket's device, location, SIM, cellular, network and user data and turns it
 * into nested string-keyed maps for an IQSSerialize consumer. getSerialized reads the current
 * field values and writes top-level entries plus location, sim, cellular, network and user
 * sub-maps. Dates are formatted by QSDataCollectorDefaults, and network technology names come from
 * QSTechnoTranslator.
 */
package melnenix.Report

import java.util.Date
import java.util.HashMap

import melnenix.Collector.QSDataCollectorDefaults
import melnenix.TestModule.Interfaces.IQSSerialize
import melnenix.TestModule.Model.LocationType
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.TestModule.Model.Translators.QSTechnoTranslator

/**
 * With the defaults, a new ticket reports coordinates 0.0/0.0, technology notAvailable and
 * location type unspecified rather than leaving them null.
 */
data class QSIncidentTicket(
    var id: Int = 0,

    //Ticket Data
    var dateTime: Date? = null,
    var submitDatetime: Date? = null,
    var delayedTicket: Boolean = false,
    var thisDevice: Boolean = true,

    //Location
    var locationLatitude: Double? = 0.0,
    var locationLongitude: Double? = 0.0,
    var locationCountryCode: String? = null,

    //User Input
    var userLocationType : LocationType? = LocationType.unspecified,
    var userAddress: String? = null,
    var userComment: String? = null,

    //Sim
    var simCountryCode: String? = null,
    var simMccmnc: String? = null,
    var simServiceProviderName: String? = null,
    var simImsi: String? = null,

    //CellularData
    var cellularApn: String? = null,
    var cellularLac: String? = null,
    var cellularCid: String? = null,

    //Network
    var networkTechno: QSNetworkTechno? = QSNetworkTechno.notAvailable,
    var networkType: QSNetworkFamily? = null,
    var networkExternalIp : String? = null,
    var networkIspIp : String? = null,

    //App
    var appVersion: String? = null,
    var idQSIncident: Int? = null

): IQSSerialize {

    /**
     * Builds a new map on each call from the fields as they are at that moment, so later changes
     * to the ticket do not affect a map already returned.
     */
    override fun getSerialized() : HashMap<String, Any?>
    {
        val request = HashMap<String, Any?>(1)

        // A null date leaves its key out entirely instead of mapping it to null.
        if (dateTime != null)
            request["datetime"] = QSDataCollectorDefaults.formattedDate(dateTime!!)

        if (submitDatetime != null)
            request["submit_datetime"] = QSDataCollectorDefaults.formattedDate(submitDatetime!!)

        request["delayed_ticket"] = delayedTicket

        request["this_device"] = thisDevice
        // The string template turns appVersion "2.1" into "2.1|0.13.3", and a null appVersion into
        // "null|0.13.3".
        request["app_version"] = "${appVersion}|0.13.3"
        request["id_QSIncident"] = idQSIncident

        //Location
        val locationObject = HashMap<String, Any?>(3)
        // The location, sim and cellular sub-maps are always added, even when every value in them
        // is null.
        locationObject["latitude"] = locationLatitude
        locationObject["longitude"] = locationLongitude
        locationObject["country"] = locationCountryCode

        request["location"] = locationObject

        //Sim
        val simObject = HashMap<String, Any?>(3)
        simObject["country_code"] = simCountryCode
        simObject["provider"] = simServiceProviderName
        simObject["mccmnc"] = simMccmnc

        request["sim"] = simObject

        //Cellular
        val cellularObject = HashMap<String, Any?>(3)
        cellularObject["apn"] = cellularApn
        cellularObject["lac"] = cellularLac
        cellularObject["cid"] = cellularCid

        request["cellular"] = cellularObject

        //Network
        val networkObject = HashMap<String, Any?>(4)
        networkObject["external_ip"] = networkExternalIp
        networkObject["ispip"] = networkIspIp


        // The techno and type keys are written only when networkTechno is set. The type is derived
        // from the converted techno and is not taken from the networkType field.
        if (networkTechno != null)
        {
            networkObject["techno"] = QSTechnoTranslator.convert(networkTechno!!.value).name
            networkObject["type"] = QSTechnoTranslator.getTypeFromTechno(QSTechnoTranslator.convert(networkTechno!!.value)).name
        }

        request["network"] = networkObject

        //User
        val userObject = HashMap<String, Any?>(0)

        if (userAddress != null)
            userObject["address"] = userAddress

        if (userComment != null)
            userObject["comment"] = userComment

        // The enum value itself is stored here, not its name as in the network section.
        if (userLocationType != null)
            userObject["location_type"] = userLocationType

        // The user sub-map is left out when it is empty. Because userLocationType defaults to
        // unspecified, it is usually present.
        if (!userObject.isEmpty())
            request["user"] = userObject

        return  request
    }
}
