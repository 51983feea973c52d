package melnenix.TestModule.Engine

import android.content.Context
import android.location.Location
import android.net.NetworkInfo
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import android.util.Log

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Future

import melnenix.Collector.QSDataCollector
import melnenix.Collector.QSThreadPool
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSServer
import melnenix.Database.room.Entities.QSTest
import melnenix.Database.room.Entities.QSTrace
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.QOSI
import melnenix.SystemMetrics.Job.QSCellularData
import melnenix.SystemMetrics.Job.QSGPSData
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.SystemMetrics.Job.QSWifiData
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.TestModule.Model.QSLocationPlace
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Webservices.AccessToken

/**
 * Records a scenario run in the database, as QSScenarioRunner tells it: one QSCycle per loop of
 * the scenario (startNewCycle, finishCycle), one QSTest per traced action (startTracingTest,
 * finishTracingTest) and, while a test runs, one QSTrace per timer sample or event (trace), each
 * with the system metrics read at that moment.
 *
 * startNewCycle and startTracingTest are called on a QSThreadPool thread and write there; the
 * other calls come from the runner's handler thread and hand their writes to QSThreadPool.
 * finishTracingTest calls back once the test and all its traces are written: the runner waits for
 * that before it goes on.
 */
class QSTracer(private val reverseGeocoding: Boolean, private val ipGeocoding: Boolean) {

    companion object {
        private const val TAG = "QSTracer"

        /**
         * The event name of the first timer trace of each test; later timer traces have none.
         */
        const val FIRST_TIMER_TRACE = "FIRST_TIMER_TRACE"

        private val LATENCY_TYPES = setOf(QSActionType.latency, QSActionType.ping, QSActionType.pingTCP)
    }

    /**
     * One location reading taken with a trace.
     */
    private class LocationReading(val latitude: Double, val longitude: Double, val accuracy: Float?, val speed: Float?)

    private val lock = Any()

    @Volatile
    private var cycle: QSCycle? = null

    @Volatile
    private var testId: Long? = null

    /**
     * Timer samples are recorded only while this is on; events are recorded while a test is open.
     */
    @Volatile
    private var isTracing = false

    @Volatile
    private var ipGeoloc: QSIPGeoloc? = null

    // guarded by lock: the trace inserts not yet known to be done, the technos (QSNetworkTechno
    // values OR-ed) and the locations seen during the current test
    private val pendingTraces = ArrayList<Future<Long>>()
    private var allTechnos = 0
    private val locations = ArrayList<LocationReading>()

    private val context: Context?
        get() = QSSystemMetricsManager.context ?: QOSI.applicationContext

    private val db: QSDatabase
        get() = QSDatabaseHelper.getInstance(context)

    private fun metricsManager(): QSSystemMetricsManager? {
        return try {
            QSSystemMetricsManager.getInstance()
        } catch (e: Exception) {
            Log.w(TAG, "no system metrics: ${e.message}")
            null
        }
    }

    fun setTracing(tracing: Boolean) {
        isTracing = tracing
    }

    /**
     * Inserts the cycle of a new loop of the scenario: its date, scenario, server, the user's
     * observations and the device, network, cellular and wifi readings of this moment. With
     * ipGeocoding the public IP's geolocation is asked for, and given to the cycle's tests.
     */
    fun startNewCycle(scenario: QSScenario, observations: QSUserObservations?, server: QSServer) {
        val newCycle = QSCycle()
        newCycle.scriptDate = Date()
        newCycle.scenarioId = scenario.objectId
        newCycle.setScenario(scenario)
        newCycle.serverId = server.objectId
        newCycle.setServer(server)
        newCycle.setUserObservationsProperties(observations)
        context?.let { newCycle.token = AccessToken.getAccessToken(it) }

        val manager = metricsManager()
        if (manager != null) {
            // A reading the device refused (an error value where a value is expected) leaves
            // those fields empty rather than stopping the run.
            manager.qsDeviceData?.let { reading("device") { newCycle.setDeviceProperties(it) } }
            manager.qsNetworkData?.let { reading("network") { newCycle.setNetworkProperties(it) } }
            manager.qsCellularData?.let { reading("cellular") { newCycle.setCellularProperties(it) } }
            manager.qsWifiData?.let { reading("wifi") { newCycle.setWifiProperties(it) } }
        }

        try {
            newCycle.id = db.qsCycleDao().insert(newCycle).toInt()
            Log.d(TAG, "new cycle ${newCycle.id}")
            if (QOSI.isCycleLinkedWithLastIncidentTicket()) QOSI.addIdCycleToCurrentIncidentTicket(newCycle.id)
        } catch (e: Exception) {
            Log.e(TAG, "cannot insert the cycle", e)
        }
        cycle = newCycle
        testId = null
        ipGeoloc = null

        if (ipGeocoding) {
            QOSI.requestIpGeoloc(object : ICompletionHandler<QSIPGeoloc?> {
                override fun onSuccess(result: QSIPGeoloc?) {
                    if (result == null) return
                    if (cycle === newCycle) {
                        ipGeoloc = result
                    }
                    // Tests already written get it too.
                    QSThreadPool.getInstance().execute(Runnable {
                        try {
                            newCycle.setIpGeoloc(result)
                        } catch (e: Exception) {
                            Log.e(TAG, "cannot give the ip geolocation to the cycle's tests", e)
                        }
                    })
                }

                override fun onError(error: QSTestError?, message: String?, data: Any?) {
                    Log.w(TAG, "no ip geolocation: $error $message")
                }
            })
        }
    }

    /**
     * Opens the test of the action about to run: its row is inserted now (without status until
     * finishTracingTest) so that the traces can refer to it.
     */
    fun startTracingTest() {
        synchronized(lock) {
            pendingTraces.clear()
            allTechnos = 0
            locations.clear()
        }
        val test = QSTest()
        test.idCycle = cycle?.id?.toLong()
        test.startDate = Date()
        try {
            testId = db.qsTestDao().insert(test)
        } catch (e: Exception) {
            testId = null
            Log.e(TAG, "cannot insert the test", e)
        }
        isTracing = true
    }

    /**
     * Records one trace of the open test: testTraffic is the test's byte count so far, tag the
     * index of a timer sample (null for an event). Nothing is recorded without an open test, nor
     * timer samples once tracing is off.
     */
    fun trace(testTraffic: Long, eventName: String, tag: Int? = null, streamingState: String? = null, streamingQuality: String? = null) {
        val idTest = testId ?: return
        if (tag != null && !isTracing) return

        val trace = QSTrace()
        trace.date = Date()
        trace.eventName = eventName
        trace.tag = tag
        trace.testTraffic = testTraffic
        trace.streamingState = streamingState
        trace.streamingQuality = streamingQuality
        trace.idTest = idTest
        metricsManager()?.let { reading("trace") { readInto(trace, it) } }

        synchronized(lock) {
            pendingTraces.add(QSThreadPool.getInstance().execute(Callable {
                db.qsTraceDao().insert(trace)
            }))
        }
    }

    /**
     * Writes the finished test: status, action, metrics (kept whole in the row), what the traces
     * saw (technos, locations) and the system readings of this moment. completion is called on a
     * QSThreadPool thread once the test and its traces are written, also when writing failed.
     */
    fun finishTracingTest(status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, error: QSTestError?, completion: ICompletionHandler<Unit>) {
        isTracing = false
        val idTest = testId
        testId = null
        val idCycle = cycle?.id?.toLong()
        val geoloc = ipGeoloc

        val test = QSTest()
        test.id = idTest
        test.idCycle = idCycle
        val manager = metricsManager()
        if (manager != null) {
            reading("test") { readInto(test, manager) }
        }
        fillFromTest(test, status, action, metrics, error)

        val pending: List<Future<Long>>
        val seenLocations: List<LocationReading>
        synchronized(lock) {
            pending = ArrayList(pendingTraces)
            pendingTraces.clear()
            test.allTechnos = allTechnos or (test.allTechnos ?: 0)
            seenLocations = ArrayList(locations)
        }
        fillLocations(test, seenLocations)

        QSThreadPool.getInstance().execute(Runnable {
            try {
                for (future in pending) {
                    try {
                        future.get()
                    } catch (e: Exception) {
                        Log.e(TAG, "a trace was not written", e)
                    }
                }
                if (reverseGeocoding) {
                    geocode(test, manager)
                }
                if (geoloc != null) {
                    test.setIpgeoloc(geoloc)
                }
                if (idTest != null) {
                    db.qsTestDao().update(test)
                } else {
                    test.id = db.qsTestDao().insert(test)
                }
                Log.d(TAG, "test ${test.id} recorded: ${action.type} $status")
            } catch (e: Exception) {
                Log.e(TAG, "cannot record the test", e)
            }
            completion.onSuccess(Unit)
        })
    }

    /**
     * Marks the cycle complete, then calls completion on a QSThreadPool thread.
     */
    fun finishCycle(completion: () -> Any?) {
        isTracing = false
        testId = null
        val finished = cycle
        cycle = null
        QSThreadPool.getInstance().execute(Runnable {
            try {
                if (finished != null) {
                    finished.isComplete = true
                    db.qsCycleDao().update(finished)
                    Log.d(TAG, "cycle ${finished.id} complete")
                }
            } catch (e: Exception) {
                Log.e(TAG, "cannot complete the cycle", e)
            }
            completion()
        })
    }

    /**
     * The scenario was stopped: the test cut short (when the current action was traced) is
     * dropped, and a cycle that has finished tests is completed and, as the scenario's
     * configuration says, sent.
     */
    fun abort(currentActionTraced: Boolean, scenario: QSScenario) {
        isTracing = false
        val openTest = testId
        testId = null
        val aborted = cycle
        cycle = null
        val pending = synchronized(lock) { ArrayList(pendingTraces).also { pendingTraces.clear() } }
        if (aborted == null) return

        QSThreadPool.getInstance().execute(Runnable {
            try {
                for (future in pending) {
                    try {
                        future.get()
                    } catch (e: Exception) {
                        Log.e(TAG, "a trace was not written", e)
                    }
                }
                if (currentActionTraced && openTest != null) {
                    db.qsTestDao().purge(aborted.id)
                }
                if (db.qsTestDao().getAllTestsFromIdCycle(aborted.id).isNotEmpty()) {
                    aborted.isComplete = true
                    db.qsCycleDao().update(aborted)
                    if (scenario.configuration.sendCycleOnFinish) {
                        QSDataCollector.sendCyclesToServer(scenario.configuration.keepTraces)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "cannot close the aborted cycle", e)
            }
        })
    }

    // ---- filling

    private inline fun reading(what: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.w(TAG, "unreadable $what metrics: $e")
        }
    }

    /**
     * Readings are either a value or an error marker (QSGenericError); markers become null.
     */
    private fun intOf(value: Any?): Int? = value as? Int

    private fun stringOf(value: Any?): String? = value as? String

    private fun fillFromTest(test: QSTest, status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, error: QSTestError?) {
        test.status = status
        test.action = action.type
        test.url = action.resource
        test.actionConfigId = action.idConfig
        test.startDate = metrics.startDate
        test.initializedDate = metrics.initializedDate
        test.launchDate = metrics.launchDate
        test.endDate = if (metrics.endTimeInMillis > 0) Date(metrics.endTimeInMillis) else Date()
        test.testTraffic = metrics.dataTransfered
        test.networkQSGlobalTraffic = metrics.deviceDataTransfered
        test.totalDuration = metrics.elapsedTime
        test.comment = metrics.testComment ?: metrics.errorMsg ?: error?.name
        test.screenshot = action.screenshoot
        when {
            metrics.launchDuration > 0 -> test.launchDuration = metrics.launchDuration
            metrics.initialisationDelay > 0 -> test.launchDuration = metrics.initialisationDelay
            else -> test.launchDuration = 0
        }
        // A tester that plays nothing counts no stall: its lag count and duration stay 0.
        test.streamLagCount = metrics.lagCount
        test.streamLagDuration = metrics.lagDuration
        if (action.type in LATENCY_TYPES) {
            test.packetLoss = metrics.packetLoss.toDouble()
        }
        test.finalMetrics = metrics
    }

    /**
     * The first location seen places the test; the others give the spread (largest distance from
     * the first, in meters), the average speed and the best and worst accuracy.
     */
    private fun fillLocations(test: QSTest, seen: List<LocationReading>) {
        if (seen.isEmpty()) return
        val first = seen.first()
        test.locationLatitude = first.latitude
        test.locationLongitude = first.longitude
        var amplitude = 0.0
        val distance = FloatArray(1)
        for (l in seen) {
            Location.distanceBetween(first.latitude, first.longitude, l.latitude, l.longitude, distance)
            amplitude = maxOf(amplitude, distance[0].toDouble())
        }
        test.locationAmplitude = amplitude
        val speeds = seen.mapNotNull { it.speed }
        if (speeds.isNotEmpty()) test.locationAvgSpeed = speeds.average()
        val accuracies = seen.mapNotNull { it.accuracy }
        if (accuracies.isNotEmpty()) {
            test.locationBestAccuracy = accuracies.minOrNull()!!.toDouble()
            test.locationWorstAccuracy = accuracies.maxOrNull()!!.toDouble()
        }
    }

    /**
     * The place of the test's position, from the platform geocoder (blocking; on the pool).
     */
    private fun geocode(test: QSTest, manager: QSSystemMetricsManager?) {
        val latitude = test.locationLatitude ?: return
        val longitude = test.locationLongitude ?: return
        if (manager == null || !test.locationEnabled) return
        val location = Location("")
        location.latitude = latitude
        location.longitude = longitude
        manager.geocode(location, object : ICompletionHandler<QSLocationPlace> {
            override fun onSuccess(place: QSLocationPlace?) {
                if (place == null) return
                test.locationCity = place.city
                test.locationCountry = place.country
                test.locationCountryCode = place.countryCode
                test.locationCounty = place.county
                test.locationPostalCode = place.postalCode
                test.locationState = place.state
            }

            override fun onError(error: QSTestError?, message: String?, data: Any?) {
                Log.w(TAG, "no place for the test: $message")
            }
        })
    }

    private fun technoOf(network: QSNetworkData?): QSNetworkTechno? = network?.techno as? QSNetworkTechno

    private fun readInto(trace: QSTrace, manager: QSSystemMetricsManager) {
        val cellular = manager.qsCellularData
        val network = manager.qsNetworkData
        val wifi = manager.qsWifiData
        val gps = manager.qsgpsData
        val traffic = manager.qsTrafficsData
        val device = manager.qsDeviceData

        if (cellular != null) {
            when (val cellLocation = cellular.cellLocation) {
                is GsmCellLocation -> {
                    trace.cellularCid = cellLocation.cid.toLong()
                    trace.cellularLac = cellLocation.lac.toLong()
                }
                is CdmaCellLocation -> {
                    trace.cellularCid = cellLocation.baseStationId.toLong()
                    trace.cellularLac = cellLocation.networkId.toLong()
                }
            }
            val s = cellular.signalStrength
            if (s != null) {
                val isGsm = cellular.cellLocation !is CdmaCellLocation
                trace.signalDbm = intOf(if (isGsm) s.gsmDbm else s.cdmaDbm)
                trace.signalQuality = intOf(if (isGsm) s.gsmBitErrorRate else s.cdmaEcio)
                trace.lteRsrp = intOf(s.lteRsrp)
                trace.lteRsrq = intOf(s.lteRsrq)
                trace.lteRssnr = intOf(s.lteRssnr)
                trace.lteCqi = intOf(s.lteCqi)
                trace.lteDbm = intOf(s.lteDbm)
                trace.lteAsu = intOf(s.lteAsu)
                trace.lteLevel = intOf(s.lteLevel)
                trace.lteSignalStrength = intOf(s.lteSignalStrength)
                trace.nrAsu = intOf(s.nrAsu)
                trace.nrLevel = intOf(s.nrLevel)
                trace.nrDbm = intOf(s.nrDbm)
                trace.nrCsiRsrp = intOf(s.nrCsiRsrp)
                trace.nrCsiRsrq = intOf(s.nrCsiRsrq)
                trace.nrCsiSinr = intOf(s.nrCsiSinr)
                trace.nrSsRsrp = intOf(s.nrSsRsrp)
                trace.nrSsRsrq = intOf(s.nrSsRsrq)
                trace.nrSsSinr = intOf(s.nrSsSinr)
                trace.gsmAsu = intOf(s.gsmAsu)
                trace.gsmLevel = intOf(s.gsmLevel)
                trace.gsmDbm = intOf(s.gsmDbm)
                trace.gsmBitErrorRate = intOf(s.gsmBitErrorRate)
                trace.gsmSignalStrength = intOf(s.gsmSignalStrength)
                trace.cdmaDbm = intOf(s.cdmaDbm)
                trace.cdmaEcio = intOf(s.cdmaEcio)
                trace.evdoDbm = intOf(s.evdoDbm)
                trace.evdoEcio = intOf(s.evdoEcio)
                trace.evdoSnr = intOf(s.evdoSnr)
                trace.tdScdmaRscp = intOf(s.tdScdmaRscp)
            }
            trace.nrState = cellular.nrState
            trace.overrideNetworkType = cellular.overrideNetworkType
            trace.isRoaming = cellular.roaming
            trace.channelNumber = cellular.channelNumber
            trace.cellBandwidths = cellular.cellBandwidths
            cellular.cellInfos?.qsCellIdentity?.let { identity ->
                trace.cellularArfcn = intOf(identity.arfcn ?: identity.earfcn ?: identity.nrarfcn ?: identity.uarfcn)
                trace.cellularPci = intOf(identity.pci)
                trace.cellularBandwidth = intOf(identity.bandWidth)
            }
        }
        if (device != null) {
            trace.cellularMccmnc = stringOf(device.telephonyManagerSimOperator)
        }
        if (gps != null) {
            trace.locationGpsEnabled = gps.isGpsEnabled
            trace.locationLatitude = gps.latitude
            trace.locationLongitude = gps.longitude
            trace.locationAccuracy = gps.accuracy?.toDouble()
            trace.locationSpeed = gps.speed?.toDouble()
            trace.locationProvider = gps.provider
            if (gps.isGpsEnabled) {
                synchronized(lock) { locations.add(LocationReading(gps.latitude, gps.longitude, gps.accuracy, gps.speed)) }
            }
        }
        if (network != null) {
            val techno = technoOf(network) ?: QSNetworkTechno.notAvailable
            val family = network.type as? QSNetworkFamily ?: QSNetworkFamily.unknownFamily
            trace.networkTechno = techno
            trace.networkType = family
            trace.networkTechnoEnum = techno.value
            trace.networkTypeEnum = family.value
            trace.networkInternalIP = stringOf(network.internalIp)
            trace.networkIsConnected = network.connected
            trace.networkIsAvailable = network.available
            trace.networkState = network.networkInfoState as? NetworkInfo.State
            trace.networkIsRoaming = network.networkIsRoaming
            trace.linkDownstreamBandwidth = network.linkDownstreamBandwithKbps
            trace.linkUpstreamBandwidth = network.linkUpstreamBandwithKbps
            technoOf(network)?.let { synchronized(lock) { allTechnos = allTechnos or it.value } }
        }
        if (traffic != null) {
            trace.networkGlobalDLTraffic = traffic.cellularDownloadTraffic + traffic.wifiDownloadTraffic
            trace.networkGlobalULTraffic = traffic.cellularUploadTraffic + traffic.wifiUploadTraffic
        }
        if (wifi != null) {
            trace.wifiEnabled = wifi.wifiEnabled
            readWifi(wifi,
                    { trace.wifiSSID = it }, { trace.wifiBSSID = it }, { trace.wifiRssi = it },
                    { trace.wifiLinkSpeed = it }, { trace.wifiLinkSpeedUnit = it },
                    { trace.wifiChannelFrequency = it }, { trace.wifiChannel = it }, { trace.wifiSnr = it },
                    { trace.wifiDeviceMac = it }, { trace.wifiRouterMac = it }, { trace.wifiHiddenSsid = it },
                    { trace.wifiNetworkId = it })
            trace.wifiDhcpDns1 = stringOf(wifi.wifiDhcpInfoDns1)
            trace.wifiDhcpDns2 = stringOf(wifi.wifiDhcpInfoDns2)
            trace.wifiDhcpDefaultGateway = stringOf(wifi.wifiDhcpInfoDefaultGateway)
            trace.wifiDhcpIpAdress = stringOf(wifi.wifiDhcpInfoIpAdress)
            trace.wifiDhcpLeaseDuration = stringOf(wifi.wifiDhcpInfoLeaseDuration)
            trace.wifiDhcpNetMask = stringOf(wifi.wifiDhcpInfoNetMask)
            trace.wifiDhcpServerAdress = stringOf(wifi.wifiDhcpInfoServerAdress)
        }
    }

    private fun readInto(test: QSTest, manager: QSSystemMetricsManager) {
        val cellular: QSCellularData? = manager.qsCellularData
        val network: QSNetworkData? = manager.qsNetworkData
        val wifi: QSWifiData? = manager.qsWifiData
        val gps: QSGPSData? = manager.qsgpsData
        val device = manager.qsDeviceData

        if (cellular != null) {
            when (val cellLocation = cellular.cellLocation) {
                is GsmCellLocation -> {
                    test.cellularCid = cellLocation.cid.toLong()
                    test.cellularLac = cellLocation.lac.toLong()
                }
                is CdmaCellLocation -> {
                    test.cellularCid = cellLocation.baseStationId.toLong()
                    test.cellularLac = cellLocation.networkId.toLong()
                }
            }
            val s = cellular.signalStrength
            if (s != null) {
                val isGsm = cellular.cellLocation !is CdmaCellLocation
                test.signalDbm = intOf(if (isGsm) s.gsmDbm else s.cdmaDbm)
                test.signalQuality = intOf(if (isGsm) s.gsmBitErrorRate else s.cdmaEcio)
                test.cellularLteRsrp = intOf(s.lteRsrp)
                test.cellularLteRsrq = intOf(s.lteRsrq)
                test.cellularLteRssnr = intOf(s.lteRssnr)
                test.cellularLteCqi = intOf(s.lteCqi)
                test.cellularLteSignalStrength = intOf(s.lteSignalStrength)
                test.cellularLteDbm = intOf(s.lteDbm)
                test.cellularLteAsu = intOf(s.lteAsu)
                test.cellularLteLevel = intOf(s.lteLevel)
                test.cellularNrAsu = intOf(s.nrAsu)
                test.cellularNrLevel = intOf(s.nrLevel)
                test.cellularNrDbm = intOf(s.nrDbm)
                test.cellularNrCsiRsrp = intOf(s.nrCsiRsrp)
                test.cellularNrCsiRsrq = intOf(s.nrCsiRsrq)
                test.cellularNrCsiSinr = intOf(s.nrCsiSinr)
                test.cellularNrSsRsrp = intOf(s.nrSsRsrp)
                test.cellularNrSsRsrq = intOf(s.nrSsRsrq)
                test.cellularNrSsSinr = intOf(s.nrSsSinr)
                test.cellularGsmDbm = intOf(s.gsmDbm)
                test.cellularGsmAsu = intOf(s.gsmAsu)
                test.cellularGsmLevel = intOf(s.gsmLevel)
            }
            test.cellularOverrideNetworkType = cellular.overrideNetworkType
            test.isRoaming = cellular.roaming
            test.channelNumber = cellular.channelNumber
            test.cellBandwidths = cellular.cellBandwidths
            cellular.cellInfos?.qsCellIdentity?.let { identity ->
                test.cellularArfcn = intOf(identity.arfcn ?: identity.earfcn ?: identity.nrarfcn ?: identity.uarfcn)
                test.cellularPci = intOf(identity.pci)
            }
        }
        if (device != null) {
            test.cellularMccmnc = stringOf(device.telephonyManagerSimOperator)
            test.batteryLevel = device.batteryLevel
        }
        if (gps != null) {
            test.locationEnabled = gps.isGpsEnabled
            if (gps.isGpsEnabled) {
                synchronized(lock) { locations.add(LocationReading(gps.latitude, gps.longitude, gps.accuracy, gps.speed)) }
            }
        }
        if (network != null) {
            test.networkSignal = technoOf(network)?.name
            test.linkDsBandwidthKbps = network.linkDownstreamBandwithKbps
            test.linkUsBandwidthKbps = network.linkUpstreamBandwithKbps
            test.allTechnos = technoOf(network)?.value
        }
        if (wifi != null) {
            test.wifiEnabled = wifi.wifiEnabled
            readWifi(wifi,
                    { test.wifiSSID = it }, { test.wifiBSSID = it }, { test.wifiRssi = it },
                    { test.wifiLinkSpeed = it }, { test.wifiLinkSpeedUnit = it },
                    { test.wifiChannelFrequency = it }, { test.wifiChannel = it }, { test.wifiSnr = it },
                    { test.wifiDeviceMac = it }, { test.wifiRouterMac = it }, { test.wifiHiddenSsid = it },
                    { test.wifiNetworkId = it })
            test.wifiDhcpDns1 = stringOf(wifi.wifiDhcpInfoDns1)
            test.wifiDhcpDns2 = stringOf(wifi.wifiDhcpInfoDns2)
            test.wifiDhcpDefaultGateway = stringOf(wifi.wifiDhcpInfoDefaultGateway)
            test.wifiDhcpIpAdress = stringOf(wifi.wifiDhcpInfoIpAdress)
            test.wifiDhcpLeaseDuration = stringOf(wifi.wifiDhcpInfoLeaseDuration)
            test.wifiDhcpNetMask = stringOf(wifi.wifiDhcpInfoNetMask)
            test.wifiDhcpServerAdress = stringOf(wifi.wifiDhcpInfoServerAdress)
        }
    }

    /**
     * The wifi readings traces and tests share, handed to the setters of either.
     */
    private fun readWifi(wifi: QSWifiData,
                         ssid: (String?) -> Unit, bssid: (String?) -> Unit, rssi: (Int?) -> Unit,
                         linkSpeed: (Int?) -> Unit, linkSpeedUnit: (String?) -> Unit,
                         channelFrequency: (Int?) -> Unit, channel: (Int?) -> Unit, snr: (Int?) -> Unit,
                         deviceMac: (String?) -> Unit, routerMac: (String?) -> Unit, hiddenSsid: (Boolean?) -> Unit,
                         networkId: (Int?) -> Unit) {
        ssid(stringOf(wifi.wifiSsid))
        bssid(stringOf(wifi.wifiBSSID))
        rssi(intOf(wifi.wifiRssi))
        linkSpeed(intOf(wifi.wifiLinkSpeed))
        linkSpeedUnit(wifi.wifiLinkSpeedUnit)
        channelFrequency(intOf(wifi.wifiChannelFrequency))
        channel(wifi.wifiChannel)
        snr(wifi.wifiSnr)
        deviceMac(stringOf(wifi.wifiMacAdress))
        routerMac(stringOf(wifi.wifiRouterMacAdress))
        hiddenSsid(wifi.wifiHiddenSSID)
        networkId(intOf(wifi.wifiNetworkId))
    }
}
