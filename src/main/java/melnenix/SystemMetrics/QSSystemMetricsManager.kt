/*
 * Keeps one shared, app-wide collector of device, network, cellular, Wi-Fi, traffic and location
 * readings, built on the Application context held in the companion object. init() creates empty
 * data holders and the system services, then adds each sub-manager whose permission check passes,
 * plus a brand-specific location manager. The class registers itself as observer of every
 * sub-manager. update() refreshes or patches its cached data and then re-broadcasts the same
 * argument to its own observers. The data getters throw until the matching sub-manager exists, and
 * most of them pull fresh values from it on each read.
 */
package melnenix.SystemMetrics

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest

import java.util.Observable
import java.util.Observer

import kotlin.jvm.JvmStatic

import melnenix.QOSI
import melnenix.SystemMetrics.Interfaces.IObservableProtocole
import melnenix.SystemMetrics.Interfaces.LocationTrackerCallback
import melnenix.SystemMetrics.Job.QSCellularData
import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.SystemMetrics.Job.QSGPSData
import melnenix.SystemMetrics.Job.QSLocationProvider
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.SystemMetrics.Job.QSTrafficsData
import melnenix.SystemMetrics.Job.QSWifiData
import melnenix.SystemMetrics.Managers.QSCellularManager
import melnenix.SystemMetrics.Managers.QSDeviceManager
import melnenix.SystemMetrics.Managers.QSLocationManager
import melnenix.SystemMetrics.Managers.QSLocationManagerHuawei
import melnenix.SystemMetrics.Managers.QSNetworkManager
import melnenix.SystemMetrics.Managers.QSWifiManager
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.IQSEventListener
import melnenix.TestModule.Model.Exceptions.QSGenericError
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSLocationPlace
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.Utils.MyUtils

/**
 * The class is both an Observer of its sub-managers and an Observable for outside clients. The
 * constructor is private: instances come from getInstance(), which caches the one instance in the
 * companion object.
 */
class QSSystemMetricsManager @Throws(QSGenericException::class) private constructor(_context: Context?) : Observable(), Observer, LocationTrackerCallback, IObservableProtocole {
    private var mLocationManager: LocationManager? = null
    /**
     * Set only by onLocationTrackerReady(). All the start and pause methods check it, so they do
     * nothing until the location manager has reported that it is ready.
     */
    private var isLocationTrackerOn = false
    private var mQSNetworkManager: QSNetworkManager? = null
    /**
     * These four flags record whether the matching add*Manager() call succeeded. init() reads them
     * to skip managers that are already added, and joins them to compute isInit.
     */
    private var hasQSNetworkManager = false
    private var hasQSDeviceManager = false
    private var hasQSCellularManager = false
    private var hasQSWifiManager = false
    private var mQSDeviceManager: QSDeviceManager? = null
    /**
     * Filled in place by update() from Location objects and from the "gps" map entry, and by
     * addLocationTracker() and onLocationTrackerReady() for the enabled state.
     */
    var qsgpsData: QSGPSData? = null
        private set
    private var mQSCellularManager: QSCellularManager? = null
    private var mQSWifiManager: QSWifiManager? = null
    var qsCellularData: QSCellularData? = null
        private set
    private var mQSLocationManager: QSLocationManager? = null
    private var mQSLocationManagerHuawei: QSLocationManagerHuawei? = null
    private var mConnectivityManager: ConnectivityManager? = null
    private var mNetworkInfo: NetworkInfo? = null
    /**
     * Changed only when the network manager sends a map holding the MyUtils.AIRPLANE_MODE_CHANGED
     * key.
     */
    var isAirplaneMode = false
        private set
    private var mGoogleApiClientSingleton: GoogleApiClient? = null
    private var mWifiManager: WifiManager? = null
    private var mWifiInfo: WifiInfo? = null
    var mTelephonyManager: TelephonyManager? = null
    /**
     * Becomes true only when all four has* flags are true at the end of init(). The location
     * tracker is not part of this test.
     */
    private var isInit = false
    /**
     * The setter passes the listener on to whichever sub-managers exist at that moment, and to
     * only one of the two location managers, chosen by brand. The add* methods do not pass it on,
     * so a manager added later does not receive it from here.
     */
    internal var eventListener: IQSEventListener? = null
        set(value) {
            field = value
            if (!MyUtils.isHuaweiBrand()) {
                mQSLocationManager?.setEventListener(value)
            }
            if (MyUtils.isHuaweiBrand()) {
                mQSLocationManagerHuawei?.eventListener = value
            }
            mQSNetworkManager?.setEventListener(value)
            mQSDeviceManager?.setEventListener(value)
            mQSCellularManager?.setEventListener(value)
            mQSWifiManager?.setEventListener(value)
        }

    /**
     * Read-only to callers. Reading it throws while no network manager is held, including after
     * removeNetworkTracker(). The value is the reference last copied in by
     * refreshNetworkDataValues() or update().
     */
    @get:Throws(QSGenericException::class)
    var qsNetworkData: QSNetworkData? = null
        get() {
            if (mQSNetworkManager == null) {
                throw QSGenericException(QSGenericError.undefinedValue, " QSNetworkManager hasn't been added yet")
            }
            return field
        }
        private set

    /**
     * Each read copies the manager's current traffic object into the field before returning it. No
     * traffic value is kept between reads.
     */
    @get:Throws(QSGenericException::class)
    var qsTrafficsData: QSTrafficsData? = null
        get() {
            if (mQSNetworkManager == null) {
                throw QSGenericException(QSGenericError.undefinedValue, " QSNetworkManager hasn't been added yet")
            }
            refreshTrafficsDataValues()
            return field
        }
        private set

    @get:Throws(QSGenericException::class)
    var qsDeviceData: QSDeviceData? = null
        get() {
            // In a pro app with no device manager, a missing READ_PHONE_STATE grant is reported
            // with its own message first. Otherwise the generic "not added" error below applies.
            if (QOSI.isProApp && mQSDeviceManager == null) {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    throw QSGenericException(QSGenericError.undefinedValue, " Missing READ_PHONE_STATE Permission. Cannot authenticate this device.")
                }
            }
            if (mQSDeviceManager == null) {
                throw QSGenericException(QSGenericError.undefinedValue, " QSDeviceManager hasn't been added yet")
            }
            refreshDeviceDataValues()
            return field
        }
        private set

    /**
     * Like the traffic getter, each read replaces the field with the Wi-Fi manager's current
     * qsWifiData.
     */
    @get:Throws(QSGenericException::class)
    var qsWifiData: QSWifiData? = null
        get() {
            if (mQSWifiManager == null) {
                throw QSGenericException(QSGenericError.undefinedValue, " QSWifiManager hasn't been added yet")
            }
            refreshWifiDataValues()
            return field
        }
        private set

    /**
     * The context is stored in the companion before the checks, so a null context is stored and
     * then rejected. Only an Application instance passes, for example context.applicationContext.
     */
    init {
        context = _context
        if (_context == null) {
            throw QSGenericException(QSGenericError.unknownValue, "error while creating instance : Context is null ")
        }
        if (_context !is Application) {
            throw QSGenericException(QSGenericError.wrongContext, "You must use an Application Context instead of $_context")
        }
        // Field initializers above run before this block, so init() sees all flags false and
        // isInit false on the first pass.
        init()
    }

    /**
     * Returns false when no listener is set. Otherwise it clears the listener on each sub-manager.
     * Assigning null on the last line also runs the setter, which sends null to the same managers
     * again.
     */
    internal fun removeEventListener(): Boolean {
        if (eventListener == null) {
            return false
        }
        if (!MyUtils.isHuaweiBrand()) {
            mQSLocationManager?.removeEventListener()
        }
        if (MyUtils.isHuaweiBrand()) {
            mQSLocationManagerHuawei?.eventListener = null
        }
        mQSNetworkManager?.removeEventListener()
        mQSDeviceManager?.removeEventListener()
        mQSCellularManager?.removeEventListener()
        mQSWifiManager?.removeEventListener()
        eventListener = null
        return true
    }

    /**
     * Returns the stored manager if there is one. Otherwise it builds a new one that is not
     * stored, so each such call returns a different object.
     */
    internal fun getmLocationManager(): QSLocationManager {
        return mQSLocationManager ?: QSLocationManager(context!!, this)
    }

    internal fun getmLocationManagerHuawei(): QSLocationManagerHuawei {
        return mQSLocationManagerHuawei ?: QSLocationManagerHuawei(context!!, this)
    }

    /**
     * It is safe to call again. When isInit is false (for example, READ_PHONE_STATE was denied so
     * hasQSNetworkManager stayed false), the first branch runs again. That branch recreates the
     * data holders and services and retries only the add calls whose flags are still false.
     */
    fun init() {

        Log.d("SMMgr", ">>>> initialisation <<<<<")
        Log.d("SMMgr", ">>>> init = $isInit")
        if (!isInit) {
            qsgpsData = QSGPSData()
            qsNetworkData = QSNetworkData()
            qsDeviceData = QSDeviceData()
            qsCellularData = QSCellularData()
            qsWifiData = QSWifiData()
            mConnectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            mWifiManager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            mTelephonyManager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            mLocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Device goes first so that refreshDeviceDataValues() inside addDeviceManager() finds
            // its manager right away. Network and cellular both need READ_PHONE_STATE, and Wi-Fi
            // has no permission check.
            if (!hasQSDeviceManager) addDeviceManager()
            if (!hasQSNetworkManager) addNetworkManager()
            if (!hasQSCellularManager) addCellularManager()
            if (!hasQSWifiManager) addWifiManager()
            addLocationTracker()
        } else {
            Log.d("SMMgr", ">>>> SystemMetricsManager already initialised <<<<<")
        }
        // These run even when already initialised. Each one replaces the cached reference with the
        // manager's, so a missing manager turns the matching field to null.
        refreshNetworkDataValues()
        refreshTrafficsDataValues()
        refreshCellularDataValues()
        refreshWifiDataValues()
        // If a permission later gets granted, the next init() call can set this to true. For
        // example: device, network and Wi-Fi succeed but cellular fails, so true && true && false
        // && true gives false.
        isInit = hasQSDeviceManager && hasQSNetworkManager && hasQSCellularManager && hasQSWifiManager
    }

    /**
     * It copies the manager's reference, or null when no device manager exists. The getter has
     * already checked for that case.
     */
    private fun refreshDeviceDataValues() {
        qsDeviceData = mQSDeviceManager?.qsDeviceData
    }

    private fun refreshTrafficsDataValues() {
        qsTrafficsData = mQSNetworkManager?.qsTrafficsData
    }

    /**
     * Unlike refreshNetworkDataValues(), it first asks the manager to rebuild its network
     * entities, then takes the resulting qsNetworkData.
     */
    private fun resetNetworkDataValues() {
        qsNetworkData = mQSNetworkManager?.refreshNetworkEntities()?.qsNetworkData
    }

    private fun refreshNetworkDataValues() {
        qsNetworkData = mQSNetworkManager?.qsNetworkData
    }

    /**
     * It has the manager rebuild its cellular entities first, then replaces the whole cached
     * cellular object with the manager's result.
     */
    private fun refreshCellularDataValues() {
        qsCellularData = mQSCellularManager?.refreshCellularEntities()?.qsCellularData
    }

    /**
     * Only the signalStrength field is patched into the existing cached object. The cached object
     * is not replaced, and nothing happens while it is null.
     */
    private fun refreshSignalStrengthValues() {
        if (qsCellularData != null) {
            val signalstrength = mQSCellularManager?.qsCellularData?.signalStrength
            qsCellularData!!.signalStrength = signalstrength
        }
    }

    /**
     * This works like the signal-strength refresh, but for the cellInfos list only.
     */
    private fun refreshCellInfoValues() {
        if (qsCellularData != null) {
            val cellinfos = mQSCellularManager?.qsCellularData?.cellInfos
            qsCellularData!!.cellInfos = cellinfos
        }
    }

    /**
     * It copies the manager's carrier-aggregation flag into the cache. Then, for cellular
     * connections only, it copies the cellular techno into the network data so that both stay
     * consistent.
     */
    @Throws(QSGenericException::class)
    private fun refreshCarrierAggregationValue() {
        if (qsCellularData != null) {
            // The !! forces the cellular manager and its data to be present whenever a cached copy
            // exists. Otherwise a NullPointerException escapes from update().
            val ca = mQSCellularManager?.qsCellularData?.isCA!!
            qsCellularData!!.setCA(ca)
        }

        // change the networkData techno according to cellularData techno if it is not wifi
        if (qsNetworkData?.type === QSNetworkFamily.cellularFamily) qsNetworkData?.techno = qsCellularData?.networkTechno else Log.d(TAG, "not changing techno because wifi family")
    }

    private fun refreshWifiDataValues() {
        qsWifiData = mQSWifiManager?.qsWifiData
    }

    /**
     * It does nothing if a device manager already exists, or if the context is null. In the
     * null-context case the flag also stays unchanged.
     */
    fun addDeviceManager() {
        if (mQSDeviceManager != null) return
        Log.d(TAG, "device manager is $mQSDeviceManager")
        context?.let {
            val permissionCheck = ContextCompat.checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE)
            // A non-pro app always gets a device manager. A pro app gets one only with
            // READ_PHONE_STATE granted. Example: pro with permission denied leads to the else
            // branch, and hasQSDeviceManager becomes false.
            if (!QOSI.isProApp || permissionCheck == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "permission is $permissionCheck , pro app? ${QOSI.isProApp}")
                mQSDeviceManager = QSDeviceManager(it)
                mQSDeviceManager?.setObserver(this)
                hasQSDeviceManager = true
                refreshDeviceDataValues()
            } else {
                Log.e(TAG, "cannot add deviceManager because permission.READ_PHONE_STATE is not granted")
                hasQSDeviceManager = false
            }
        }
    }

    /**
     * It needs READ_PHONE_STATE. When a manager already exists, nothing is redone and the flag is
     * left as it was.
     */
    fun addCellularManager() {

        val hasReadPhoneStatePermission = context!!.packageManager.checkPermission(
                android.Manifest.permission.READ_PHONE_STATE, context!!.packageName)
        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            if (mQSCellularManager == null) {
                mQSCellularManager = QSCellularManager(context)
                hasQSCellularManager = true
                mQSCellularManager?.setObserver(this)
                // A failure while adding a listener is only printed. The manager and
                // hasQSCellularManager = true are kept anyway, unlike in addWifiManager().
                try {
                    addPhoneStateListener()
                    Log.d("SMMgr", ">>>> addPhoneStateListener ( mQSCellularManager was NOT null) <<<<<")
                } catch (e: QSGenericException) {
                    e.printStackTrace()
                }
                try {
                    addCarrierAggregationListener()
                } catch (e: QSGenericException) {
                    e.printStackTrace()
                }
            }
        } else {
            hasQSCellularManager = false
            Log.e(TAG, "cannot add QSCellularManager because permission.READ_PHONE_STATE is not granted")
        }
    }

    /**
     * Unlike addCellularManager(), this registers the observer again even when a manager already
     * exists.
     */
    fun addNetworkManager() {
        val hasReadPhoneStatePermission = context!!.packageManager.checkPermission(
                android.Manifest.permission.READ_PHONE_STATE, context!!.packageName)
        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            if (mQSNetworkManager == null) mQSNetworkManager = QSNetworkManager(context)
            mQSNetworkManager!!.setObserver(this)
            hasQSNetworkManager = true
        } else {
            hasQSNetworkManager = false
            Log.e(TAG, "cannot add QSNetworkManager because permission.READ_PHONE_STATE is not granted")
        }
    }

    /**
     * There is no permission gate here. If adding the state listener throws, the manager object is
     * kept but the flag goes back to false. In that case isInit stays false and the next init()
     * retries through this method.
     */
    fun addWifiManager() {
        if (mQSWifiManager == null) mQSWifiManager = QSWifiManager(context)
        mQSWifiManager!!.setObserver(this)
        hasQSWifiManager = true
        try {
            addWifiStateListener()
        } catch (e: QSGenericException) {
            e.printStackTrace()
            hasQSWifiManager = false
        }

    }

    /**
     * These three helpers throw when their sub-manager is absent. addCellularManager() and
     * addWifiManager() call them only after creating it.
     */
    @Throws(QSGenericException::class)
    fun addPhoneStateListener() {
        if (mQSCellularManager == null) {
            throw QSGenericException(QSGenericError.undefinedValue, " QSCellularManager hasn't been added yet")
        }
        mQSCellularManager!!.addPhoneStateListener()
    }

    @Throws(QSGenericException::class)
    fun addCarrierAggregationListener() {
        if (mQSCellularManager == null) {
            throw QSGenericException(QSGenericError.undefinedValue, " QSCellularManager hasn't been added yet")
        }
        mQSCellularManager!!.addCarrierAggregationListener()
    }

    @Throws(QSGenericException::class)
    fun addWifiStateListener() {
        if (mQSWifiManager == null) {
            throw QSGenericException(QSGenericError.undefinedValue, " mQSWifiManager hasn't been added yet")
        }
        mQSWifiManager!!.addWifiStateListener()
    }

    /**
     * Only one implementation is created per device, chosen by MyUtils.isHuaweiBrand(). Passing
     * this as the callback makes onLocationTrackerReady() arrive here. The initial GPS-enabled
     * state is copied at once, and the !! requires the manager to report a value.
     */
    fun addLocationTracker() {
        if (!MyUtils.isHuaweiBrand() && mQSLocationManager == null) {
            mQSLocationManager = QSLocationManager(context!!, this)
            mQSLocationManager!!.setObserver(this)
            qsgpsData?.gpsEnabled = mQSLocationManager?.isGpsEnabled!!
        } else if (MyUtils.isHuaweiBrand() && mQSLocationManagerHuawei == null) {
            mQSLocationManagerHuawei = QSLocationManagerHuawei(context!!, this)
            mQSLocationManagerHuawei!!.setObserver(this)
            qsgpsData?.gpsEnabled = mQSLocationManagerHuawei?.isGpsEnabled!!
        }
    }

    /**
     * When no tracker was added, the failure is reported through the handler's onError rather than
     * thrown. Callers therefore always get exactly one outcome through the handler.
     */
    fun geocode(_location: Location, iCompletionHandler: ICompletionHandler<QSLocationPlace>) {
        if (MyUtils.isHuaweiBrand()) {
            if (mQSLocationManagerHuawei != null) {
                mQSLocationManagerHuawei!!.geocode(_location, iCompletionHandler)
            } else {
                iCompletionHandler.onError(QSTestError.unauthorized, "Cannot geocode because no loactionTracker was added. Please use QSSystemMetricsHuawei.addLocationTracker() first", null)
            }
        } else {
            if (mQSLocationManager != null) {
                mQSLocationManager!!.geocode(_location, iCompletionHandler)
            } else {
                iCompletionHandler.onError(QSTestError.unauthorized, "Cannot geocode because no loactionTracker was added. Please use QSSystemMetrics.addLocationTracker() first", null)
            }
        }
    }


    /**
     * It ensures a tracker exists first, because the parameters are set with ?. and would be
     * dropped on a null manager.
     */
    fun addLocationTracker(locationInterval: Int, locationFatestInterval: Int, priority: Int) {
        addLocationTracker()
        if (MyUtils.isHuaweiBrand()) {
            mQSLocationManagerHuawei?.setCustomLocationParams(locationInterval, locationFatestInterval, priority)
        } else {
            mQSLocationManager?.setCustomLocationParams(locationInterval, locationFatestInterval, priority)
        }

    }

    /**
     * On ready, it re-reads GPS enabled from the brand's manager, and a missing manager counts as
     * false. The flag below gates every start and pause call.
     */
    override fun onLocationTrackerReady(isReady: Boolean) {
        if (isReady) {
            Log.v(TAG, "== Location Tracker is ON ==")
            qsgpsData?.gpsEnabled = if (MyUtils.isHuaweiBrand()) {
                mQSLocationManagerHuawei?.isGpsEnabled ?: false
            } else {
                mQSLocationManager?.isGpsEnabled ?: false
            }
        } else {
            Log.v(TAG, "== Location Tracker is OFF ==")
        }
        isLocationTrackerOn = isReady
    }

    fun pauseLocationListener() {
        if (isLocationTrackerOn) {
            if (MyUtils.isHuaweiBrand()) {
                mQSLocationManagerHuawei?.pause()
            } else {
                mQSLocationManager?.pause()
            }
        }
    }

    fun startLocationListener() {
        if (isLocationTrackerOn) {
            if (MyUtils.isHuaweiBrand()) {
                mQSLocationManagerHuawei?.start()
            } else {
                mQSLocationManager?.start()
            }
        }
    }

    fun startLocationListener(type: Int) {
        if (isLocationTrackerOn) {
            if (MyUtils.isHuaweiBrand()) {
                mQSLocationManagerHuawei?.start(type)
            } else {
                mQSLocationManager?.start(type)
            }
        }
    }


    /**
     * This always goes to the non-Huawei manager. On Huawei-brand devices addLocationTracker()
     * never creates that manager, so this call does nothing there.
     */
    fun startLocationListener(locationRequest: LocationRequest) {
        if (isLocationTrackerOn) {
            mQSLocationManager?.start(locationRequest)
        }

    }

    /**
     * This is the counterpart for the Huawei location request type, and it uses only the Huawei
     * manager.
     */
    fun startLocationListenerHuawei(locationRequest: com.huawei.hms.location.LocationRequest) {
        if (isLocationTrackerOn) {
            mQSLocationManagerHuawei?.start(locationRequest)
        }

    }


    fun removeAllTrackers() {
    }

    fun removePhoneStateListener() {
        mQSCellularManager?.removePhoneStateListener()
        Log.v(TAG, "== PhoneState Listener has been removed ==")
    }

    fun removeCarrierAggregationListener() {
        mQSCellularManager?.removeCarrierAggregationListener()
        Log.v(TAG, "== CarrierAggregation Listener has been removed ==")
    }

    /**
     * Deleting the observer stops Wi-Fi events from reaching update(). The manager itself stays,
     * so the qsWifiData getter still works and still refreshes.
     */
    fun removeWifiStateListener() {
        mQSWifiManager?.removeWifiStateListener()
        Log.v(TAG, "== WifiState Listener has been removed ==")
        mQSWifiManager?.deleteObserver(this)
    }

    /**
     * After this, the qsNetworkData and qsTrafficsData getters throw. hasQSNetworkManager stays
     * true, so init() will not re-add the manager. addNetworkManager() must be called directly for
     * that.
     */
    fun removeNetworkTracker() {
        mQSNetworkManager?.stopTracking()
        mQSNetworkManager?.deleteObserver(this)
        mQSNetworkManager = null
        Log.v(TAG, "== Network Tracker has been removed ==")
    }

    /**
     * It stops updates, stops tracking and detaches the observer before dropping the brand's
     * manager. geocode() then reports an error through its handler.
     */
    fun removeLocationTracker() {
        if (MyUtils.isHuaweiBrand()) {
            mQSLocationManagerHuawei?.stopLocationUpdates()
            mQSLocationManagerHuawei?.stopTracking()
            mQSLocationManagerHuawei?.deleteObserver(this)
            mQSLocationManagerHuawei = null
        } else {
            mQSLocationManager?.stopLocationUpdates()
            mQSLocationManager?.stopTracking()
            mQSLocationManager?.deleteObserver(this)
            mQSLocationManager = null
        }
        Log.v(TAG, "== Location Tracker has been removed ==")
    }

    /**
     * Kotlin checks arg for null on entry, so a notification sent without an argument throws
     * before any branch runs. Each block below tests the sender's type, and most of them end by
     * forwarding arg to this object's observers.
     */
    override fun update(o: Observable, arg: Any) {
        // && binds tighter than ||, so this accepts only the location manager that fits the device
        // brand.
        if (!MyUtils.isHuaweiBrand() && o is QSLocationManager ||
                (MyUtils.isHuaweiBrand() && o is QSLocationManagerHuawei)
        ) { // cd 1: get the GPS data if there is a new location
            if (arg is Location) {
                qsgpsData?.latitude = arg.latitude
                qsgpsData?.longitude = arg.longitude
                qsgpsData?.accuracy = arg.accuracy
                qsgpsData?.speed = arg.speed
                qsgpsData?.provider = QSLocationProvider.getQSLocationProviderFromString(arg.provider.toString())
            } // cd 2: get GPS enabled status
            if (arg is Map<*, *>) {
                // The map's "gps" value must be a Boolean. A missing key yields null, and the cast
                // then throws.
                qsgpsData?.gpsEnabled = arg["gps"] as Boolean
            }
            setObjectChanged(arg)
        }
        // The reference is refreshed first, and the patches below then write into that fresh
        // object. The network events are matched by identity (===) against the MyUtils constants,
        // not by equals.
        if (o is QSNetworkManager) {
            refreshNetworkDataValues()
            // For cellular, the techno comes from freshly rebuilt cellular data, or notAvailable
            // when there is none. Example: a switch from Wi-Fi gives connected true,
            // cellularFamily, and the techno of qsCellularData.
            if (arg === MyUtils.NETWORK_TYPE_CHANGED_TO_CELLULAR) {
                Log.i("QSSystemMetricsManager", "NETWORK_TYPE_CHANGED_TO_CELLULAR")
                refreshCellularDataValues()
                qsNetworkData?.connected = true
                qsNetworkData?.type = QSNetworkFamily.cellularFamily
                if (qsCellularData != null) {
                    Log.i(TAG, "QSNetworkData not null, techno = " + qsNetworkData?.techno)
                    qsNetworkData?.techno = qsCellularData!!.networkTechno
                } else {
                    qsNetworkData?.techno = QSNetworkTechno.notAvailable
                    Log.i(TAG, "QSNetworkData null, techno = " + qsNetworkData?.techno)
                }
            } else if (arg === MyUtils.NETWORK_TYPE_CHANGED_TO_WIFI) {
                Log.i("QSSystemMetricsManager", "NETWORK_TYPE_CHANGED_TO_WIFI")
                qsNetworkData?.connected = true
                qsNetworkData?.type = QSNetworkFamily.wifiFamily
                qsNetworkData?.techno = QSNetworkTechno.wifi
            } else if (arg === MyUtils.NETWORK_TYPE_CHANGED_TO_ETHERNET) {
                Log.i("QSSystemMetricsManager", "NETWORK_TYPE_CHANGED_TO_ETHERNET")
                qsNetworkData?.connected = true
                qsNetworkData?.type = QSNetworkFamily.ethernetFamily
                qsNetworkData?.techno = QSNetworkTechno.ethernet
            } else if (arg === MyUtils.NETWORK_TYPE_CHANGED_TO_UNKNOWN) {
                Log.i("QSSystemMetricsManager", "NETWORK_TYPE_CHANGED_TO_UNKNOWN")
                qsNetworkData?.connected = false
                qsNetworkData?.type = QSNetworkFamily.unknownFamily
                qsNetworkData?.techno = QSNetworkTechno.notAvailable
            } else  // check if the arg is a map with data about airplane mode state
                if (arg is Map<*, *> && arg.containsKey(MyUtils.AIRPLANE_MODE_CHANGED)) {
                    // The value under the key must be a Boolean, or the cast throws.
                    isAirplaneMode = arg[MyUtils.AIRPLANE_MODE_CHANGED] as Boolean
                }
            setObjectChanged(arg)
        }
        // Unlike the network block, these checks use ==, so equal values match as well as the same
        // object.
        if (o is QSCellularManager) {
            if (arg == MyUtils.IS_CA_CHANGED) {
                // Aggregation is patched into the old cached object first, and then that object is
                // replaced by the rebuilt cellular data.
                refreshCarrierAggregationValue() // refresh also (because techno may have changed)
                refreshCellularDataValues()
            } else if (arg == MyUtils.SIGNAL_STRENGTH_CHANGED) {
                refreshSignalStrengthValues()
            } else if (arg == MyUtils.CELL_INFO_CHANGED) {
                refreshCellInfoValues()
            } else if (arg is Array<*> && arg.size > 1) {
                if (arg[0] == MyUtils.SIM_CARD_CHANGED) {
                    refreshCellularDataValues()
                    refreshCarrierAggregationValue() // refresh also
                    refreshSignalStrengthValues()
                    mQSDeviceManager?.updateTelephonyEntities((arg[1] as Int))
                }
            } else {
                // Any other cellular event refreshes both the network and cellular caches.
                refreshNetworkDataValues()
                refreshCellularDataValues()
            }
            setObjectChanged(arg)
        }
        if (o is QSWifiManager) {
            // Only these Wi-Fi events refresh the cache and reach observers. Other Wi-Fi arguments
            // are dropped silently.
            if (arg == QSWifiManager.WIFI_INFO_CHANGED || arg == QSWifiManager.WIFI_SUPPLICANT_CHANGED || arg == QSWifiManager.WIFI_RSSI_CHANGED || arg == QSWifiManager.WIFI_SUPPLICANT_CHANGED || arg == QSWifiManager.WIFI_NETWORK_CHANGED || arg == QSWifiManager.WIFI_EXTRA_DATA_CHANGED) {
                refreshWifiDataValues()
                setObjectChanged(arg)
            }
        }
        // A SIM change reported by the device manager is passed to the cellular manager only. It
        // is not re-broadcast to this object's observers.
        if (o is QSDeviceManager) {
            if (arg is Array<*> && arg.size > 1) {
                if (arg[0] == MyUtils.SIM_CARD_CHANGED) {
                    mQSCellularManager?.registerPhoneStateListener((arg[1] as Int))
                }
            }
        }
    }

    override fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    override fun removeObserver(observer: Observer) {
        deleteObserver(observer)
    }

    /**
     * java.util.Observable only notifies while the changed flag is set, so setChanged() must come
     * first. notifyObservers then clears the flag.
     */
    override fun setObjectChanged(o: Any) {
        setChanged()
        notifyObservers(o)
    }

    companion object {
        internal val TAG = "QSSystemMetricsManager"
        /**
         * This is set either by the constructor or by the first getInstance(_context) call that
         * finds it null. It is read by the no-argument getInstance() and by every manager
         * construction in this class.
         */
        var context: Context? = null
            private set
        private var instance: QSSystemMetricsManager? = null

        @JvmStatic
        @Throws(QSGenericException::class)
        fun getInstance(_context: Context): QSSystemMetricsManager {
            if (context == null) {
                context = _context
            }
            // Once created, the instance is returned unchanged, and the passed context is ignored.
            // Example: a first call with the Application creates the instance, and a later call
            // with another context gets the same object.
            return if (instance != null) {
                instance!!
            } else QSSystemMetricsManager(_context).also { instance = it }
        }

        /**
         * This version relies on a context stored earlier. When none was stored, the constructor
         * throws QSGenericException with unknownValue.
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun getInstance(): QSSystemMetricsManager {
            return if (instance != null) {
                instance!!
            } else QSSystemMetricsManager(context).also { instance = it }
        }
    }
}
