/*
 * Holds one measurement cycle: device, SIM, network and user data, plus its list of tests, and
 * turns it into a nested map for sending. The set*Properties methods copy values from collected
 * snapshots. getServer and getScenario load their related records from local storage by id the
 * first time they are read, then keep them. The derived properties (family, location, speed,
 * traffic) are computed from the tests on every read. setIpGeoloc reloads tests from the database
 * by id, so it needs a cycle that has already been stored.
 */
package melnenix.Database.room.Entities

import android.location.Location

import java.io.Serializable
import java.util.Date
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import melnenix.Collector.QSDataCollectorDefaults
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.QOSI
import melnenix.SystemMetrics.Job.QSCellularData
import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.SystemMetrics.Job.QSWifiData
import melnenix.TestModule.Interfaces.IQSSerialize
import melnenix.TestModule.Model.Exceptions.QSGenericError
import melnenix.TestModule.Model.LocationType
import melnenix.TestModule.Model.LocationTypeCFL
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSDuplexMode
import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.TestModule.Model.QSNetworkFamily
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Utils.MyUtils
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.Managers.QSServerManager

class QSCycle : IQSSerialize,Serializable {

    var id: Int = 0

    //Cycle datas
    var scriptDate: Date? = null
    var isComplete:Boolean = false
    var isSent : Boolean = false
    var batteryLevel: Float = 0f
    var simIsoCountryCode: String? = null
    var simServiceProviderName: String? = null
    var mccmnc: String? = null
    var apn:String? = null
    var imsi: String? = null
    var wifiMacAdress: String? = null
    /**
     * Stays null unless setDeviceProperties supplies a value; getSerialized adds "slot_index" only
     * when it is non-null.
     */
    var slotIndex: Int? = null
    var isManualSelection: Boolean? = null
    var duplexMode: QSDuplexMode? = null

    //Relation
    var serverId: Long = 0
    /**
     * Cache for getServer, filled from local storage using serverId.
     */
    private var server:QSServer? = null
    var scenarioId: Long? = null
    private var scenario:QSScenario? = null

    //User
    var userReference: String? = null
    var userComment: String? = null
    /**
     * setUserObservationsProperties can overwrite this default with null; getSerialized then sends
     * a null locationType.
     */
    var userLocationType: LocationType? = LocationType.unspecified
    var userLocationTypeCFL: LocationTypeCFL? = LocationTypeCFL.NotSpecified
    var userIncidentIdTicket: Int = 0
    var memberId: Int = 0

    /**
     * The app version name is joined to a fixed suffix with "|"; getSerialized sends it as
     * "version".
     */
    var version : String? = QOSI.appVersionName+"|0.13.104"


    //Database
    @Transient
    public var db:QSDatabase? = null

    //Connections
    var token:String? = null

    var tests: List<QSTest>? = null
    set(value) {
        field = value
    }

    /**
     * The getter ignores the backing field. When tests is null it returns unknownFamily. Otherwise
     * the allTechnos of every test go into a set, so duplicate entries collapse, and the best
     * family is picked from that set.
     */
    @Transient
    var family: QSNetworkFamily = QSNetworkFamily.unknownFamily
        get() {
            if (tests == null) return QSNetworkFamily.unknownFamily
            val testTechnoList = HashSet(tests!!.map { it.allTechnos })
            return QSNetworkFamily.getBestFamily(testTechnoList)
        }

    /**
     * The country ISO and operator name are cast straight to String. mccmnc and imsi are treated
     * differently: a QSGenericError result becomes null.
     */
    fun setDeviceProperties(qsDeviceData: QSDeviceData){
        this.simIsoCountryCode = qsDeviceData.telephonyManagerSimCountryIso as String
        this.simServiceProviderName = qsDeviceData.telephonyManagerSimOperatorName as String
        this.batteryLevel = qsDeviceData.batteryLevel
        val mccmnc = qsDeviceData.telephonyManagerSimOperator
        // For example, a QSGenericError stores null, and a value of 20801 stores "20801".
        this.mccmnc = if (mccmnc is QSGenericError) {
            null
        } else {
            mccmnc.toString()
        }
        val imsi = qsDeviceData.telephonyManagerSubscriberId
        this.imsi = if (imsi is QSGenericError) {
            null
        } else {
            imsi?.toString()
        }
        this.slotIndex = qsDeviceData.slotIndex
    }

    fun setWifiProperties(qsWifiData: QSWifiData){
        this.wifiMacAdress = qsWifiData.wifiMacAdress?.toString()
    }

    fun setCellularProperties(qsCellularData: QSCellularData){
        this.isManualSelection = qsCellularData.isManualSelected
        this.duplexMode = qsCellularData.duplexMode
    }

    fun setNetworkProperties(qsNetworkData: QSNetworkData){
        this.apn = qsNetworkData.networkExtraInfo?.toString()
    }

    /**
     * When the observations are null, all four user fields keep their current values.
     */
    fun setUserObservationsProperties(qsUserObservations: QSUserObservations?){
        if (qsUserObservations != null) {
            this.userReference = qsUserObservations.reference
            this.userComment = qsUserObservations.comment
            this.userLocationType = qsUserObservations.locationType
            this.userLocationTypeCFL = qsUserObservations.locationTypeCFL
        }
    }

    /**
     * Reads the cycle's tests by this.id and sets ipgeoloc on each one. It then updates them one
     * by one through the DAO. Each submit is followed by get(), so the caller blocks until that
     * step ends. Other exceptions reach the caller wrapped by get(), and finally still shuts the
     * pool down.
     */
    fun setIpGeoloc(ipgeoloc:QSIPGeoloc){

        db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

        // Tests are reloaded from the database, the cycle's own list is left untouched
        var tests: List<QSTest>? = ArrayList<QSTest>(0)
        // A single worker thread runs the load and every update in submission order.
        val pool = Executors.newFixedThreadPool(1)
        try {
        pool.submit(Callable {
            tests = db!!.qsTestDao().getAllTestsFromIdCycle(this.id)
            -1L
        }).get()
            tests?.forEach {

                it.ipgeoloc = ipgeoloc

                pool.submit(Callable {
                    try {
                        val nbModified : Int = db!!.qsTestDao().update(it)
                        nbModified.toLong()
                    } catch (e:RejectedExecutionException) {
                        e.printStackTrace()
                        // A caught exception is printed and the task returns null. The loop then
                        // carries on with the next test.
                        null
                    } catch (e: NullPointerException){
                        e.printStackTrace()
                        null
                    }
                }).get();
            }
        } finally {
            pool.shutdown()
        }

    }

    /**
     * Passing null clears the cache, so the next getServer call loads from storage again.
     */
    fun setServer(server: QSServer?) {
        this.server = server
    }

    /**
     * When local storage returns null, the cache stays empty and the lookup is tried again on each
     * call.
     */
    fun getServer() : QSServer? {
        if (server == null){
            server = QSServerManager.newInstance().getServerFromLocalStorage(this.serverId)
        }
        return server
    }

    fun setScenario(scenario: QSScenario?) {
        this.scenario = scenario
    }

    /**
     * With no scenarioId nothing is loaded, and the method returns null until setScenario is
     * called.
     */
    fun getScenario() : QSScenario? {
        if (scenario == null){
            val sId = scenarioId
            if (sId != null) {
                scenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(sId)
            }
        }
        return scenario
    }

    override fun toString(): String {
        return "QSCycle(id=$id, scriptDate=$scriptDate, batteryLevel=$batteryLevel, simIsoCountryCode=$simIsoCountryCode, simServiceProviderName=$simServiceProviderName, wifiMacAdress=$wifiMacAdress, serverId=$serverId, userReference=$userReference, userComment=$userComment, userLocationType=$userLocationType, userIncidentIdTicket=$userIncidentIdTicket, memberId=$memberId, scenarioId=$scenarioId, tests=$tests)"
    }

    /**
     * Builds the map sent for the cycle, with top-level keys plus nested "device", "sim",
     * "cellular", "network" and "user" maps. Optional keys are left out when their source is null.
     * It also changes the object: imsi may be replaced, as shown below.
     */
    override fun getSerialized(): HashMap<String, Any?> {

        val ret = HashMap<String, Any?>(1)

        //Date
        if (scriptDate != null) {
            val format = QSDataCollectorDefaults.formattedDate(scriptDate!!)
            ret["date"] = format
        }

        //ServerID
        ret["server_id"] = serverId //Indicates in which QSServer we want our data to go

        //Version
        ret["version"]= version

        // Token is always written, even when it is null.
        ret["token"]= token

        if (slotIndex != null)
            ret["slot_index"] = slotIndex

        if (isManualSelection != null)
            ret["is_manual_selection"] = isManualSelection

        if (duplexMode != null)
            ret["duplex_mode"] = duplexMode!!.stringValue

        //Tests
        if (tests != null)
            // Each test adds its own serialized map, in list order.
            ret["tests"] = tests!!.map { it.getSerialized() }

        //Device datas
        val deviceArray = HashMap<String, Any?>(1)
        deviceArray["batteryLevel"] = batteryLevel

        ret["device"] = deviceArray

        //Device SIM
        val simArray = HashMap<String, Any?>(3)

        simArray["countryCode"] = simIsoCountryCode

        simArray["provider"] = simServiceProviderName

        simArray["mccmnc"] = mccmnc

        // The generated UUID is stored in imsi itself. Later calls therefore send the same value
        // instead of creating a new one.
        if (imsi == null || imsi.toString().contains("SecurityException")) // random uuid if permission not granted
            imsi = UUID.randomUUID().toString()
        simArray["imsi"] = imsi

        ret["sim"] = simArray

        //Cellular Datas
        val cellularArray = HashMap<String, Any?>(1)

        // The "cellular" map is added only when apn is set; otherwise the key is absent.
        if (apn != null) {
            cellularArray["apn"] = apn
            ret["cellular"] = cellularArray
        }

        //Network Datas
        val networkArray = HashMap<String, Any?>(1)

        if (wifiMacAdress != null) {
            networkArray["macAddress"] = wifiMacAdress
        }

        if (!networkArray.isEmpty()) {
            ret["network"] = networkArray
        }

        //Scenario ID
        if (scenarioId != null) {
            ret["scenario_id"] = scenarioId
        }




        //User
        val userArray = HashMap<String, Any?>(0)
        // Stored preferences give the fallback when the cycle's own reference or comment is null
        // or empty.
        val lastReference = MyUtils.getPreference(QOSI.applicationContext, "user_reference", "").toString()
        val lastComment = MyUtils.getPreference(QOSI.applicationContext, "user_comment", "").toString()

        // For example, a userReference of "" sends the saved "user_reference" preference, while
        // "A12" is sent as is.
        if (userReference.isNullOrEmpty())
            userArray["reference"] = lastReference
        else if (userReference != null)
            userArray["reference"] = userReference
        if (userComment.isNullOrEmpty())
            userArray["comment"] = lastComment
        else if (userComment != null)
            userArray["comment"] = userComment

        // A team name containing "cfl", in any case, selects the CFL location type; all other
        // teams send the generic one.
        if(MyUtils.getTeamName(QOSI.applicationContext).contains("cfl", true) || MyUtils.getTeamName(QOSI.applicationContext).contains("CFL")){
            userArray["locationType"] = userLocationTypeCFL?.stringValue
        }
        else{
            userArray["locationType"] = userLocationType?.stringValue
        }

        if (!userArray.isEmpty()) {
            ret["user"] = userArray

        }

        return ret

    }

    /**
     * The getter never returns null. With null or empty tests it returns a fresh Location with
     * provider "". Otherwise it takes latitude and longitude from the first test, and a coordinate
     * the test lacks keeps its default.
     */
    @Transient
    var location:Location? = Location("")
        get() {
            val tmp = Location("")
            if (tests.isNullOrEmpty()) return Location("")
            if (tests!!.first().getLocationLatitude() != null){
                tmp.setLatitude(tests!!.first().getLocationLatitude()!!)
            }
            if (tests!!.first().getLocationLongitude() != null){
                tmp.setLongitude(tests!!.first().getLocationLongitude()!!)
            }
            return tmp
        }

    /**
     * Since location is never null, the result depends only on tests: null tests, or an empty
     * list, give null.
     */
    @Transient
    var speed: Double? = null
        get() {
            return if (location != null) {
                if (tests == null)
                    return null
                else
                    tests!!.firstOrNull()?.getLocationAvgSpeed()
            }
            else
                null
        }

    /**
     * Reads the best accuracy of the first test; null when there are no tests.
     */
    @Transient
    var locationAccuracy: Double? = null
        get() {
            return if (location == null)
                null
            else
                tests?.firstOrNull()?.getLocationBestAccuracy()
        }

    @Transient
    var locationCity: String? = null
        get() {
            return tests?.firstOrNull()?.locationCity
        }

    @Transient
    var locationCountry: String? = null
        get() {
            return tests?.firstOrNull()?.locationCountry
        }


    /**
     * Null tests give null, and an empty list gives 0. Only tests with both testTraffic and an
     * action are counted. Download and upload actions add testTraffic; every other action adds
     * networkQSGlobalTraffic, which must then be non-null. For example, a download with 500 plus a
     * ping with global traffic 20 gives 520.
     */
    @Transient
    var totalTraffic: Long? = null
        get() {
            var ret: Long = 0
            if (tests == null) return null
            tests?.forEach {

                if (it.testTraffic != null && it.action?.name != null) {
                    when (it.action?.name) {

                        QSActionType.download.name, QSActionType.uploadEmbedded.name, QSActionType.uploadGenerated.name -> {
                            ret += it.testTraffic!!
                        }

                        else ->{
                            ret += it.networkQSGlobalTraffic!!
                        }
                    }
                }
            }
            return ret
        }


}
