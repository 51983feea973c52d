/*
 * Holds one monitoring session's SIM, APN and user data and turns it, with its stored logs, into a
 * nested map for sending. setProperties copies device and network readings into the fields and
 * replaces error results with null. getSerialized loads the session's logs from the database and
 * waits for them. It then works out how much traffic passed between each pair of consecutive logs
 * and writes those amounts onto the logs before building the map. Each call with at least one
 * stored log replaces db, logs and deltas.
 */
package melnenix.Database.room.Entities

import android.util.Log
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import melnenix.Collector.QSDataCollectorDefaults
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.QOSI
import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.TestModule.Interfaces.IQSSerialize
import melnenix.TestModule.Model.Exceptions.QSGenericError

class QSMonitoringSession : IQSSerialize {

    val pool: ExecutorService




    /**
     * Bytes counted in one interval on each of the four counters; after alignment in
     * getSerialized, entry i belongs to log i.
     */
    data class trafficsData(var cellDL: Long, var cellUL : Long, var wifiDL: Long, var wifiUL : Long)

    init {

        pool = Executors.newFixedThreadPool(1);
    }

    /**
     * Variables
     */
    var id: Int = 0

    /**
     * Rebuilt by getSerialized whenever logs are found; it is indexed in step with logs.
     */
    internal  var deltas: ArrayList<trafficsData> = arrayListOf<trafficsData>()

    var db: QSDatabase? = null

    var scenarioId: Int = 0

    var date: Date? = null

    var duration: Int = 0

    var apn: String? = null

    var voiceMail: String? = null

    var token: String? = null

    var imsi: String? = null

    var serverId: Int = 0

    /**
     * Sim fields
     */
    var simIsoCountryCode: String? = null

    var simMccmnc: String? = null

    var simServiceProviderName: String? = null


    /**
     * User defined fields
     */
    var userIncidentIdTicket: Int? = 0

    var userReference: String? = null

    var userComment: String? = null
    var isSent = false
    var isStandAlone= false
    /**
     * Log list
     */
    var logs : ArrayList<QSMonitoringLog>? = null



    /**
     * qsDeviceData must be non-null and its country code and operator name must already be
     * Strings, or the casts throw. Error results for mccmnc, IMSI and APN become null instead.
     */
    fun setProperties(qsDeviceData: QSDeviceData?, qsNetworkData :QSNetworkData?) {
        this.simIsoCountryCode = qsDeviceData?.telephonyManagerSimCountryIso as String
        this.simServiceProviderName = qsDeviceData!!.telephonyManagerSimOperatorName as String

        val rawMccmnc = qsDeviceData.telephonyManagerSimOperator
        if (rawMccmnc is QSGenericError) {
            this.simMccmnc = null
        } else {
            this.simMccmnc = rawMccmnc.toString()
        }

        val rawImsi = qsDeviceData.telephonyManagerSubscriberId
        if (rawImsi is QSGenericError) {
            this.imsi = null
        } else {
            this.imsi = rawImsi?.toString()
        }


        val rawApn = qsNetworkData?.networkExtraInfo
        if (rawApn is QSGenericError) {
            this.apn = null
        } else {
            this.apn = rawApn.toString()
        }
    }

    /**
     * Always fills server_id, duration, token and scenario_id; date is added only when it is set.
     */
    override fun getSerialized(): HashMap<String, Any?> {
        var didData = HashMap<String, Any?>(1)
        this.date?.apply {
            didData["date"] = QSDataCollectorDefaults.formattedDate(this)
        }
        didData["server_id"] = this.serverId
        didData["duration"] = this.duration
        didData["token"] = this.token
        didData["scenario_id"] = this.scenarioId
        db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        var tmpLogs = arrayListOf<QSMonitoringLog>()
        // get() blocks the caller until the query returns, and a failing query surfaces there
        // wrapped in an ExecutionException. The finally shuts the pool down on both paths.
        val pool = Executors.newFixedThreadPool(1)
        var result = try {
            pool.submit(Callable {
                tmpLogs = db!!.qsMonitoringLogDao().getAllMonitoringLogsFromIdMonitoringSession(id.toLong()) as ArrayList<QSMonitoringLog>
                tmpLogs
            }).get() as ArrayList<QSMonitoringLog>
        } finally {
            pool.shutdown()
        }


        // With no stored logs, logs and deltas keep whatever an earlier call left in them, and
        // those old logs are still serialized below.
        if(result.isNotEmpty()){
            // The clone is shallow: removing an entry from logs leaves result intact, but both
            // lists share the same log objects.
            logs = result.clone() as ArrayList<QSMonitoringLog>

            logs!!.apply {

                // Traffic counters are cumulative: each delta is the difference between two consecutive logs
                var bigZip= zip(drop(1)).map {
                    var celDLTrafficsDeltaData = 0L

                    // A delta counts only when both readings are positive, and a drop clamps to 0.
                    // For example, 1200 then 1500 gives 300, while 1500 then 1200 gives 0.
                    if (it.second.cellularDLTraffic!! > 0 && it.first.cellularDLTraffic  !! > 0   ) {
                        celDLTrafficsDeltaData =           Math.max(     (it.second.cellularDLTraffic!! - it.first.cellularDLTraffic!!), 0 )

                    }


                    var celULTrafficsDeltaData = 0L
                    if (it.second.cellularULTraffic!! > 0 && it.first.cellularULTraffic  !! > 0    ) {
                        celULTrafficsDeltaData =    Math.max( (it.second.cellularULTraffic!! - it.first.cellularULTraffic!!), 0 )
                    }

                    var wifiDLTrafficsDeltaData = 0L
                    if (it.second.wifiDLTraffic!! > 0 && it.first.wifiDLTraffic  !! > 0 ) {
                        wifiDLTrafficsDeltaData =  Math.max(   (it.second.wifiDLTraffic!! - it.first.wifiDLTraffic!!),0 )
                    }

                    var wifiULTrafficsDeltaData = 0L
                    if (it.second.wifiULTraffic!! > 0 && it.first.wifiULTraffic  !! > 0 ) {
                        wifiULTrafficsDeltaData =    Math.max( (it.second.wifiULTraffic!! - it.first.wifiULTraffic!!),0 )
                    }
                    trafficsData(celDLTrafficsDeltaData, celULTrafficsDeltaData, wifiDLTrafficsDeltaData, wifiULTrafficsDeltaData)

                }
                // n logs give n-1 pairs, so there are n-1 deltas.
                deltas = arrayListOf<trafficsData>(*bigZip.toTypedArray())





                // The distant session id decides how deltas line up with logs.
                var distantSessionId : Long = 0
                if(isStandAlone){
                    distantSessionId = QOSI.getStandAloneDistantMonitoringSessionId()
                }else{
                    distantSessionId = QOSI.distantMonitoringProSessionId
                }

                // With no distant id, a zero delta goes in front, so the first log gets 0 and each
                // later log gets its growth since the one before. Otherwise the newest log is
                // dropped, so log i gets its growth up to log i+1. For 3 logs and 2 deltas, this
                // gives either 3 and 3 or 2 and 2.
                if(distantSessionId <= 0 ){
                    deltas!!.add(0, trafficsData(0,0,0,0))
                    Log.d("MSession", "adding first empty element")


                }else{
                    Log.d("MSession", "removing last log")

                    if(logs!!.size > 0 ){
                        logs!!.removeAt(logs!!.size-1)
                    }

                }

                Log.d("MSession", "size delta =" + deltas!!.size + "  logs size =" + logs!!.size + "   deltas = " + deltas.toString() )
                if(logs!!.size > deltas!!.size ){
                    Log.e("Msession", " size are differents !" )
                }



                // This writes onto the shared log objects, so the entries in result change too.
                logs?.forEachIndexed { i, qsMonitoringLog ->
                    qsMonitoringLog.deltaDLCellularTraffic = deltas!![i].cellDL
                    qsMonitoringLog.deltaULCellularTraffic = deltas!![i].cellUL
                    qsMonitoringLog.deltaDLWifiTraffic = deltas!![i].wifiDL
                    qsMonitoringLog.deltaULWifiTraffic = deltas!![i].wifiUL
                }

            }




        }

        logs?.let { monitoringLogs ->
            didData["logs"] = monitoringLogs!!.map{
                it.serialized
            }
        }


        // The sim and cellular sections are always present, even when they hold only nulls.
        val simData = HashMap<String, String?>(3)
        simData["countryCode"] = this.simIsoCountryCode
        simData["provider"] = this.simServiceProviderName
        simData["mccmnc"] = this.simMccmnc
        didData["sim"] = simData


        val cellularData  = HashMap<String, String?>(1)
        cellularData["apn"] = this.apn
        didData["cellular"] = cellularData

        val userData = HashMap<String, Any?>(0)
        this.userReference?.let {
            userData["reference"] = this.userReference
        }

        this.userComment?.let {
            userData["comment"] = this.userComment
        }

        // userIncidentIdTicket starts at 0, not null, so the user section is included unless that
        // field is set to null.
        this.userIncidentIdTicket?.let {
            userData["incidentIdTicket"] = this.userIncidentIdTicket
        }

        if (userData.isNotEmpty()) {
            didData["user"] = userData
        }

        return didData
    }

    /**
     * Prints pool and db with their own toString and leaves out token, serverId, scenarioId,
     * duration and logs.
     */
    override fun toString(): String {
        return "QSMonitoringSession(id=$id, date=$date, imsi=$imsi, simIsoCountryCode=$simIsoCountryCode, simMccmnc=$simMccmnc, simServiceProviderName=$simServiceProviderName, apn=$apn, voiceMail=$voiceMail, userIncidentIdTicket=$userIncidentIdTicket, isSent=$isSent, pool=$pool, db=$db)"
    }


}
