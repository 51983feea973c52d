/*
 * Continues authentication after the IP geolocation lookup. A non-empty country code becomes
 * QOSI.currentCountry. Both success and error then call QOSI.processServerRequest with the
 * original handler, so a failed lookup never stops authentication.
 */
package melnenix

import android.content.Context

import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.Webservices.APIServices.IApiCompletionHandler

internal class AuthenticateGeolocCallback(private val iCompletionHandler: IApiCompletionHandler<String>, private val context: Context) :
    ICompletionHandler<QSIPGeoloc?> {

    override fun onSuccess(data: QSIPGeoloc?) {
        // A null or empty country code leaves the previous currentCountry unchanged.
        if (data!!.countryCode != null && data!!.countryCode!!.length != 0) {
            QOSI.currentCountry = data!!.countryCode
        }
        QOSI!!.processServerRequest(iCompletionHandler, context)
    }

    override fun onError(e: QSTestError?, message: String?, obj: Any?) {
        QOSI!!.processServerRequest(iCompletionHandler, context)
    }
}
