package melnenix.TestModule.Model

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The geolocation of the device's public IP address, as the backend reports it.
 */
class QSIPGeoloc(json: JsonObject) : Serializable {
    var countryCode: String? = json.get("countryCode")?.takeUnless { it.isJsonNull }?.asString
}
