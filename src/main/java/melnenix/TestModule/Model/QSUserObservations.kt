package melnenix.TestModule.Model

import java.io.Serializable

/**
 * What the user tells about a test run: where it happens, a reference, a comment and an address.
 * A team whose name contains "cfl" chooses among LocationTypeCFL instead of LocationType.
 */
class QSUserObservations : Serializable {
    var locationType: LocationType? = null
    var locationTypeCFL: LocationTypeCFL? = null
    var reference: String? = null
    var comment: String? = null
    var address: String? = null

    constructor(locationType: LocationType?, reference: String?, comment: String?, address: String?) {
        this.locationType = locationType
        this.reference = reference
        this.comment = comment
        this.address = address
    }

    constructor(locationTypeCFL: LocationTypeCFL?, reference: String?, comment: String?, address: String?) {
        this.locationTypeCFL = locationTypeCFL
        this.reference = reference
        this.comment = comment
        this.address = address
    }

    /**
     * The form an intent extra carries: location, reference, comment, address. The location is
     * the CFL type's name when one is set, else the location type's string value.
     */
    fun serialize(): Array<String> {
        val location = locationTypeCFL?.name ?: (locationType ?: LocationType.unspecified).stringValue
        return arrayOf(location, reference ?: "", comment ?: "", address ?: "")
    }

    companion object {
        @JvmStatic
        fun deserialize(teamName: String?, values: Array<String>): QSUserObservations {
            return if (teamName != null && teamName.contains("cfl"))
                QSUserObservations(LocationTypeCFL.valueOf(values[0]), values[1], values[2], values[3])
            else
                QSUserObservations(LocationType.enumFromString(values[0]), values[1], values[2], values[3])
        }
    }
}
