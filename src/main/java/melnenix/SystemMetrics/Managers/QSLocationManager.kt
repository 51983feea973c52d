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
import android.location.LocationManager
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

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

/**
 * Location tracker on Google's fused location provider, the counterpart of
 * QSLocationManagerHuawei for devices with Google Play services. Observers are notified with a
 * Location for each fix, and with a HashMap of provider states (keys LocationManager.GPS_PROVIDER
 * and NETWORK_PROVIDER) when location providers change.
 */
class QSLocationManager(private val mContext: Context, private val mCallback: LocationTrackerCallback) : Observable(), IObservableProtocole {
    private var locationCallback: LocationCallback? = null
    private val mFusedLocationProviderClient: FusedLocationProviderClient
    private var eventListener: IQSEventListener? = null

    var isGpsEnabled: Boolean = false
    private var requestingLocationUpdate = false
    private var mLocationInterval = DEFAULT_LOCATION_INTERVAL
    private var mLocationFastInterval = DEFAULT_LOCATION_FATEST_INTERVAL
    private var mLocationPriority = DEFAULT_LOCATION_PRIORITY
    private var mLocation: Location? = null

    private var mLocationRequest: LocationRequest? = null
    private val mLocationManager: LocationManager
    private var mLocationProviderChangedReceiver: LocationProviderChangedReceiver? = null

    /**
     * The last-location lookup completes asynchronously; on success the tracker reports ready and
     * starts location updates with the current parameters.
     */
    init {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext)
        mLocationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        getLastLocation()
        init()
    }

    fun setEventListener(listener: IQSEventListener?) {
        eventListener = listener
    }

    /**
     * Returns false when no listener was set.
     */
    fun removeEventListener(): Boolean {
        if (eventListener == null) return false
        eventListener = null
        return true
    }

    /**
     * Intervals in milliseconds, priority one of Priority.PRIORITY_*. They are used the
     * next time a location request is created, including the one made after the first
     * last-location lookup.
     */
    fun setCustomLocationParams(mLocationInterval: Int, mLocationFastInterval: Int, mLocationPriority: Int) {
        this.mLocationInterval = mLocationInterval
        this.mLocationFastInterval = mLocationFastInterval
        this.mLocationPriority = mLocationPriority
    }

    private fun getLastLocation() {
        val permissionFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationProviderClient.lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mLocation = task.result
                    mCallback.onLocationTrackerReady(true)
                    createLocationRequest(mLocationInterval, mLocationFastInterval, mLocationPriority)
                    startLocationUpdates()
                } else {
                    Log.e(TAG, "mLocation : " + task.exception?.message)
                }
            }
        } else {
            Log.d(TAG, "-----permissionFineLocation NOT GRANTED----")
        }
    }

    private fun createLocationRequest(interval: Int, fastestInterval: Int, priority: Int) {
        if (requestingLocationUpdate) {
            stopLocationUpdates()
        }
        mLocationRequest = buildLocationRequest(interval.toLong(), fastestInterval.toLong(), priority)
    }

    private fun buildLocationRequest(interval: Long, fastestInterval: Long, priority: Int): LocationRequest {
        return LocationRequest.Builder(priority, interval)
            .setMinUpdateIntervalMillis(fastestInterval)
            .build()
    }

    private fun startLocationUpdates(locationRequest: LocationRequest? = this.mLocationRequest) {
        if (locationRequest == null) {
            Log.e(TAG, "no location request yet")
            return
        }
        val permissionFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            // Each call replaces the stored callback; stopLocationUpdates() removes the one held
            // here.
            locationCallback?.let { mFusedLocationProviderClient.removeLocationUpdates(it) }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    val location = locationResult.lastLocation
                    if (location != null) {
                        mLocation = location
                        setObjectChanged(location)
                    }
                }

                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                }
            }
            // Results are delivered on the main looper, so observers run on the UI thread.
            mFusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        requestingLocationUpdate = true
                        Log.d(TAG, "requestLocationUpdates success")
                    } else {
                        Log.e(TAG, "requestLocationUpdates failed: " + task.exception?.message)
                    }
                }
        } else {
            Log.d(TAG, "access fine location permission denied!")
        }
    }

    fun stopLocationUpdates() {
        val callback = locationCallback ?: return
        mFusedLocationProviderClient.removeLocationUpdates(callback).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                requestingLocationUpdate = false
                Log.d(TAG, "removeLocationUpdates success")
            } else {
                Log.e(TAG, "removeLocationUpdates failed: " + task.exception?.message)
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
     * REDUCED_LISTENER: balanced power, a fix every 5 min, at most every 10 s.
     * BEST_ACCURACY_LISTENER: high accuracy, every 5 s, at most every second.
     * Any other value restarts with the current request.
     */
    fun start(type: Int) {
        if (type == REDUCED_LISTENER) {
            startLocationUpdates(buildLocationRequest(300000, 10000, Priority.PRIORITY_BALANCED_POWER_ACCURACY))
        } else if (type == BEST_ACCURACY_LISTENER) {
            startLocationUpdates(buildLocationRequest(DEFAULT_LOCATION_INTERVAL.toLong(), 1000, Priority.PRIORITY_HIGH_ACCURACY))
        } else {
            startLocationUpdates()
        }
    }

    override fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    override fun removeObserver(observer: Observer) {
        deleteObserver(observer)
    }

    override fun setObjectChanged(o: Any) {
        setChanged()
        notifyObservers(o)
    }

    private fun init() {
        isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        mLocationProviderChangedReceiver = LocationProviderChangedReceiver()
        val filterIntent = IntentFilter()
        filterIntent.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // Stays registered until stopTracking().
        mContext.registerReceiver(mLocationProviderChangedReceiver, filterIntent)
    }

    /**
     * Unregisters the provider receiver only; location updates run until stopLocationUpdates().
     */
    fun stopTracking() {
        mContext.unregisterReceiver(mLocationProviderChangedReceiver)
    }

    private inner class LocationProviderChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            val result = HashMap<String, Boolean>(2)
            result[LocationManager.GPS_PROVIDER] = isGpsEnabled
            result[LocationManager.NETWORK_PROVIDER] = isNetworkEnabled
            setObjectChanged(result)
        }
    }

    /**
     * Synchronous lookup of the first address at the location; only IOException is reported
     * through the handler.
     */
    fun geocode(_location: Location, iCompletionHandler: ICompletionHandler<QSLocationPlace>) {
        val geocoder = Geocoder(mContext, Locale.FRANCE)
        try {
            val mList: List<Address>? = geocoder.getFromLocation(_location.latitude, _location.longitude, 1)
            if (mList != null && mList.isNotEmpty()) {
                iCompletionHandler.onSuccess(getQSLocationPlaceFromAddress(mList[0]))
            } else {
                iCompletionHandler.onError(QSTestError.notFound, "no address found", null)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            iCompletionHandler.onError(QSTestError.unknownError, e.message, null)
        }
    }

    private fun getQSLocationPlaceFromAddress(address: Address): QSLocationPlace {
        val locationPlace = QSLocationPlace()
        locationPlace.setCity(address.locality)
        locationPlace.setCountry(address.countryName)
        locationPlace.setCountryCode(address.countryCode)
        locationPlace.setPostalCode(address.postalCode)
        locationPlace.setState(address.adminArea)
        locationPlace.setCounty(address.subAdminArea)
        return locationPlace
    }

    companion object {
        private const val TAG = "LocationTracker"
        const val REDUCED_LISTENER = 1
        const val BEST_ACCURACY_LISTENER = 2
        /**
         * All intervals are in milliseconds.
         */
        private const val DEFAULT_LOCATION_INTERVAL = 5000
        private const val DEFAULT_LOCATION_FATEST_INTERVAL = 1000
        private const val DEFAULT_LOCATION_PRIORITY = Priority.PRIORITY_HIGH_ACCURACY
    }
}
