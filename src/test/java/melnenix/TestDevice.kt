package melnenix

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import org.robolectric.Shadows.shadowOf

/**
 * What a phone always has and Robolectric's shadows leave out, set on the application the
 * framework keeps: the permissions the metrics managers ask for, the sticky battery broadcast,
 * scan results (empty), the [telephony], a SIM and a GSM cell.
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

    /** A telephony manager for the default data subscription, and its service state. */
    @JvmStatic
    fun telephony(app: Application): TelephonyManager {
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony)
        shadowOf(telephony).setServiceState(ServiceState())
        return telephony
    }
}
