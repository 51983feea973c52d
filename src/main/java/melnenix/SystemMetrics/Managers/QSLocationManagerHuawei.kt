/*
 * Tracks device location through the Huawei fused location client and passes each fix, and each
 * GPS or network provider switch, to java.util.Observer instances. Construction asks for the last
 * known location when fine-location permission is granted. On success it reports readiness to the
 * LocationTrackerCallback, builds a request from the stored interval and priority fields, and
 * starts periodic updates on the main looper. Provider switches arrive through a registered
 * broadcast receiver as a map keyed by provider name, and stopTracking unregisters that receiver.
 * geocode separately turns a Location into a QSLocationPlace.
 */
package melnenix.SystemMetrics.Managers

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.Observable
import java.util.Observer

import melnenix.SystemMetrics.Interfaces.IObservableProtocole
import melnenix.SystemMetrics.Interfaces.LocationTrackerCallback
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.IQSEventListener
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSLocationPlace

class QSLocationManagerHuawei(internal var mContext: Context, var mCallback: LocationTrackerCallback) : Observable(), LocationListener, IObservableProtocole {
    /**
     * The callback currently registered with the fused client; startLocationUpdates removes the
     * previous one before replacing it, and stopLocationUpdates removes whichever one is stored
     * here.
     */
    var locationCallback: LocationCallback? = null
    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    var eventListener: IQSEventListener? = null

    internal var isReady = false

    var isGpsEnabled: Boolean = false
    var isLocationEnabled: Boolean = false
    /**
     * Set to true only when the requestLocationUpdates task succeeds and to false when removal
     * succeeds, so it changes asynchronously; createLocationRequest reads it to decide whether to
     * stop running updates first.
     */
    internal var requestingLocationUpdate = false
    /**
     * Interval, fastest interval (milliseconds) and priority used when getLastLocation's success
     * path builds the first request; the defaults are 5000, 1000 and high accuracy.
     */
    internal var mLocationInterval = DEFAULT_LOCATION_INTERVAL
    internal var mLocationFastInterval = DEFAULT_LOCATION_FATEST_INTERVAL
    internal var mLocationPriority = DEFAULT_LOCATION_PRIORITY
    internal var mLocation: Location? = null

    internal var mLocationRequest: LocationRequest? = null
    internal var mLocationManager: LocationManager
    internal var mLocationProviderChangedReceiver: LocationProviderChangedReceiver? = null

    /**
     * The client must exist before getLastLocation uses it, and mLocationManager must be assigned
     * before init() queries providers and registers the receiver.
     */
    init {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext)
        getLastLocation()
        mLocationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        init()
    }

    /**
     * Only stores the values; no request is rebuilt here and running updates keep their old
     * settings.
     */
    fun setCustomLocationParams(mLocationInterval: Int, mLocationFastInterval: Int, mLocationPriority: Int) {
        this.mLocationInterval = mLocationInterval
        this.mLocationFastInterval = mLocationFastInterval
        this.mLocationPriority = mLocationPriority

    }

    /**
     * Without fine-location permission this only logs, so no request is built, no updates start
     * and onLocationTrackerReady is never called.
     */
    private fun getLastLocation() {
        val permissionFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            val locationTask = mFusedLocationProviderClient.getLastLocation()
            locationTask.addOnCompleteListener { task ->
                if (task != null) {
                    if (task.isSuccessful()) {
                        mLocation = task.result
                        mCallback.onLocationTrackerReady(true)

                        // startLocationUpdates is called with no argument, so it picks up the
                        // request just stored in mLocationRequest.
                        createLocationRequest(mLocationInterval, mLocationFastInterval, mLocationPriority)
                        startLocationUpdates()
                    } else {
                        val exception = task.exception
                        val message = exception.message
                        Log.e(TAG, "mLocation : " + message)
                    }
                }
            }
        } else {
            Log.d(TAG, "-----permissionFineLocation NOT GRANTED----")
        }
    }

    override fun onLocationChanged(location: Location) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so setChanged must come first on every notification.
        setChanged()
        notifyObservers(location)
    }

    /**
     * Replaces mLocationRequest and stops updates that are running, but does not restart them; the
     * caller must call start again for the new settings to apply.
     */
    fun createLocationRequest(interval: Int, fastestInterval: Int, priority: Int) {
        if (requestingLocationUpdate) {
            stopLocationUpdates()
        }
        mLocationRequest = LocationRequest()

        mLocationRequest?.setInterval(interval.toLong())
        mLocationRequest?.setFastestInterval(fastestInterval.toLong())
        mLocationRequest?.setPriority(priority)
    }

    @JvmOverloads
    fun startLocationUpdates(locationRequest: LocationRequest? = this.mLocationRequest) {
        val permissionFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            // Removing the old callback first keeps two callbacks from delivering each fix twice
            // to observers.
            locationCallback?.let { mFusedLocationProviderClient.removeLocationUpdates(it) }
            locationCallback = object : LocationCallback() {
                public override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // When a result batches several fixes, only the last one is forwarded.
                    val location = locationResult.getLastLocation()
                    setChanged()
                    notifyObservers(location)
                }

                public override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                }
            }
            // Passing the main looper means the callback, and therefore every observer
            // notification, runs on the UI thread.
            val voidTask = mFusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper())
            voidTask.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    requestingLocationUpdate = true
                    Log.d(TAG, "requestLocationUpdates success")
                } else {
                    val e = task.exception
                    if (e != null) {
                        val message = e.message
                        Log.e(TAG, message!!)
                    }
                }
            }
        } else {
            Log.d(TAG, "access coarse location  permission denied!")
        }
    }

    fun stopLocationUpdates() {
        // Passes whatever callback is stored, which is null if updates were never started.
        val voidTask = mFusedLocationProviderClient.removeLocationUpdates(locationCallback)
        voidTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                requestingLocationUpdate = false
                Log.d(TAG, "removeLocationUpdates success")
            } else {
                val e = task.exception
                if (e != null) {
                    val message = e.message
                    Log.e(TAG, message!!)
                }
            }
        }
    }

    //Stop Location-updates
    fun pause() {
        stopLocationUpdates()
    }

    //Start Location-updates
    fun start() {
        startLocationUpdates()
    }

    fun start(locationRequest: LocationRequest) {
        startLocationUpdates(locationRequest)
    }

    /**
     * REDUCED_LISTENER asks for a fix every 300000 ms (5 minutes), at most every 10 s, with
     * balanced power. BEST_ACCURACY_LISTENER asks every 5000 ms, at most every 1 s, with high
     * accuracy. Any other value falls back to mLocationRequest. Neither built request is stored in
     * mLocationRequest.
     */
    fun start(type: Int) {
        if (type == REDUCED_LISTENER) {
            val request = LocationRequest()
                    .setInterval(300000)
                    .setFastestInterval(10000)
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            startLocationUpdates(request)
        } else if (type == BEST_ACCURACY_LISTENER) {
            val request = LocationRequest()
                    .setInterval(DEFAULT_LOCATION_INTERVAL.toLong())
                    .setFastestInterval(1000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            startLocationUpdates(request)
        } else {
            startLocationUpdates()
        }
    }

    override fun setObserver(observer: Observer) {
        this.addObserver(observer)
    }

    override fun removeObserver(observer: Observer) {
        this.deleteObserver(observer)
    }

    /**
     * The provider receiver uses this to push its map to observers through the same setChanged and
     * notifyObservers pair.
     */
    override fun setObjectChanged(o: Any) {
        setChanged()
        notifyObservers(o)
    }

    private fun init() {
        isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // True when either provider is on. These two fields are set only here; later switches
        // update the receiver's own fields instead.
        isLocationEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        mLocationProviderChangedReceiver = LocationProviderChangedReceiver()
        val filterIntent = IntentFilter()
        filterIntent.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // Stays registered until stopTracking; a second unregisterReceiver call on the same
        // receiver throws IllegalArgumentException.
        mContext.registerReceiver(mLocationProviderChangedReceiver, filterIntent)
    }

    fun stopTracking() {
        mContext.unregisterReceiver(mLocationProviderChangedReceiver)
    }

    /**
     * Declared inner so it can read mLocationManager and call setObjectChanged on the enclosing
     * tracker; its isGpsEnabled shadows the outer field of the same name.
     */
    inner class LocationProviderChangedReceiver() : BroadcastReceiver() {

        var isGpsEnabled = false
        var isNetworkEnabled = false
        override fun onReceive(context: Context, intent: Intent) {
            isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // For example, with GPS off and network on, observers receive {"gps"=false,
            // "network"=true}.
            val result = HashMap<String, Boolean>(2)
            result.put(LocationManager.GPS_PROVIDER, isGpsEnabled)
            result.put(LocationManager.NETWORK_PROVIDER, isNetworkEnabled)
            setObjectChanged(result)

        }
    }

    /**
     * Runs the Geocoder synchronously on the caller's thread with a French locale and at most one
     * result. A null or empty list reports notFound, and an IOException reports unknownError with
     * its message. Only IOException is caught, so other exceptions reach the caller.
     */
    fun geocode(_location: Location, iCompletionHandler: ICompletionHandler<QSLocationPlace>) {
        var mList: List<Address>?
        val geocoder = Geocoder(mContext, Locale.FRANCE)
        try {
            mList = geocoder.getFromLocation(_location.latitude, _location.longitude, 1)
            if (mList != null && mList.size > 0) {
                val mAddress = mList.get(0)
                iCompletionHandler.onSuccess(getQSLocationPlaceFromAddress(mAddress))
            } else {
                iCompletionHandler.onError(QSTestError.notFound, "no address found", null)
            }

        } catch (e: IOException) {
            e.printStackTrace()
            iCompletionHandler.onError(QSTestError.unknownError, e.message, null)
        }
    }


    /**
     * Copies locality into city, adminArea into state and subAdminArea into county; any of these
     * may be null when the Address lacks them.
     */
    private fun getQSLocationPlaceFromAddress(address: Address): QSLocationPlace {
        val locationPLace = QSLocationPlace()
        locationPLace.setCity(address.locality)
        locationPLace.setCountry(address.countryName)
        locationPLace.setCountryCode(address.countryCode)
        locationPLace.setPostalCode(address.postalCode)
        locationPLace.setState(address.adminArea)
        locationPLace.setCounty(address.subAdminArea)
        return locationPLace
    }

    enum class QSLocationManagerHuaweiError {
        denied, timeout, cannotRefreshLocation, cannotGeocodePlace
    }

    /**
     * Without a listener the event is dropped and only an error is logged.
     */
    private fun traceEvent(event: String) {
        if (eventListener != null) {
            eventListener!!.traceEvent(event)
        } else {
            Log.e(TAG, "cannot trace event because listener is null")
        }
    }

    companion object {
        internal var TAG = "LocationTracker"
        val REDUCED_LISTENER = 1
        val BEST_ACCURACY_LISTENER = 2
        /**
         * Both intervals are in milliseconds and are passed to the request as Long values.
         */
        val DEFAULT_LOCATION_INTERVAL = 5000
        val DEFAULT_LOCATION_FATEST_INTERVAL = 1000
        val DEFAULT_LOCATION_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

}
