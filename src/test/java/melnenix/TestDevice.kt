package melnenix

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.AccessNetworkConstants
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/**
 * What a phone always has and Robolectric's shadows leave out, set on the application the
 * framework keeps: the permissions the metrics managers ask for, the sticky battery broadcast,
 * scan results (empty), the [telephony], a SIM and a GSM cell. Like Robolectric's phone, it reports
 * no service state until an [activeSim] registers.
 */
object TestDevice {
    @JvmStatic
    fun prepare(app: Application) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
        val telephony = telephony(app)
        shadowOf(telephony).setSimCountryIso("fr")
        shadowOf(telephony).setSimOperator("20801")
        shadowOf(telephony).setSimOperatorName("SIM operator")
        shadowOf(telephony).setCellLocation(GsmCellLocation().apply { setLacAndCid(1234, 56789) })
    }

    /** A telephony manager for the default data subscription. */
    @JvmStatic
    fun telephony(app: Application): TelephonyManager {
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony)
        return telephony
    }

    /**
     * A SIM in use, registered for data on LTE, on a normal (not debuggable) build, and the display
     * info that a phone reports as soon as a listener registers.
     */
    @JvmStatic
    fun activeSim(app: Application) {
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            arrayListOf(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo()))
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony)
        shadowOf(telephony).setServiceState(ServiceState().apply {
            addNetworkRegistrationInfo(NetworkRegistrationInfo.Builder().setDomain(NetworkRegistrationInfo.DOMAIN_PS)
                .setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN).setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME)
                .setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_LTE).setAvailableServices(listOf(NetworkRegistrationInfo.SERVICE_TYPE_DATA)).build())
        })
        shadowOf(telephony).setTelephonyDisplayInfo(TelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE))
    }
}
