/*
 * Records device, network and location metrics in a local Room database as monitoring sessions and
 * log rows, and triggers their upload through QSDataCollector. Construction fetches the
 * QSSystemMetricsManager singleton and registers the engine as its event listener, so traceEvent
 * can be called back. initialize inserts a standalone session and publishes its id to QOSI.
 * collect then snapshots the manager's current metric objects into a log row tied to a session id.
 * Every database insert and upload is submitted to a one-thread pool and awaited with get(), so
 * these calls block their caller and run one at a time in submission order.
 */
package melnenix.Monitoring

import android.content.Context
import android.util.Log
import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Entities.QSMonitoringLog
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.QOSI
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.SystemMetrics.Job.QSCellularData
import melnenix.SystemMetrics.Job.QSDeviceData
import melnenix.SystemMetrics.Job.QSGPSData
import melnenix.SystemMetrics.Job.QSNetworkData
import melnenix.SystemMetrics.Job.QSTrafficsData
import melnenix.SystemMetrics.Job.QSWifiData
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Interfaces.IQSEventListener
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.Webservices.AccessToken
import java.util.Date
import java.util.Timer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

internal class QSMonitoringEngine(context: Context) : IQSEventListener {
    private val pool: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Set to this in init; traceEvent goes through it to call collect.
     */
    var that: QSMonitoringEngine? = null
    var mTimer: Timer? = null
    var context: Context? = null

    var qsSystemMetricsManager: QSSystemMetricsManager? = null
    private val db: QSDatabase = QSDatabaseHelper.getInstance(QOSI.applicationContext)
    /**
     * Log count that a session must exceed before send uploads; it is read once, at construction.
     */
    var bddBatchSize: Int = QOSI.monitoringBatchSize.toInt()
    /**
     * Id from the last successful initialize; it stays 0 until then, and send counts logs against
     * it.
     */
    var currentSessionId: Long = 0

    init {
        try {
            // If getInstance throws QSGenericException, the field stays null, initialize returns
            // -1, and the safe call below registers no listener.
            qsSystemMetricsManager = QSSystemMetricsManager.getInstance(QOSI.applicationContext!!)
            qsSystemMetricsManager?.init()
        } catch (e: QSGenericException) {
            e.printStackTrace()
        }
        that = this
        mTimer = Timer()
        qsSystemMetricsManager?.eventListener = this
        this.context = context
    }



    /**
     * Builds one log row from the manager's current metrics for session idMonitoringCycle and
     * blocks until it is inserted. type defaults to timer, but passing null explicitly throws at
     * the type!! assignment.
     */
    fun collect(
        timestamp: Long,
        idMonitoringCycle: Long,
        event: String? = null,
        type : QSMonitoringLogType? = QSMonitoringLogType.timer

    ) {
        try {
            val networkMetrics: QSNetworkData? = qsSystemMetricsManager?.qsNetworkData
            val cellularMetrics: QSCellularData? = qsSystemMetricsManager?.qsCellularData
            val wifiMetrics: QSWifiData? = qsSystemMetricsManager?.qsWifiData
            val locationMetrics: QSGPSData? = qsSystemMetricsManager?.qsgpsData
            val trafficsMetrics: QSTrafficsData? = qsSystemMetricsManager?.qsTrafficsData
            val deviceMetrics: QSDeviceData? = qsSystemMetricsManager?.qsDeviceData
            val qsMonitoringLog = QSMonitoringLog()
            qsMonitoringLog.setEntities(cellularMetrics,locationMetrics,wifiMetrics,networkMetrics,trafficsMetrics,deviceMetrics)

            qsMonitoringLog.idMonitoringSession = idMonitoringCycle
            qsMonitoringLog.date = Date(timestamp)
            qsMonitoringLog.eventName = event
            qsMonitoringLog.type = type!!

            // The task returns the new row id, or -1 after a NullPointerException, but collect
            // discards the result of get(). Any other exception from insert comes out of get() as
            // ExecutionException, which collect does not catch.
            val futureTask = pool.submit<Long> {
                try {
                    val result = db.qsMonitoringLogDao().insert(qsMonitoringLog)
                    Log.d(TAG, "inserted monitoringData id =$result")
                    result
                } catch (ree: RejectedExecutionException) {
                    ree.printStackTrace()
                    Log.e(TAG, "error : " + ree.localizedMessage)

                    (-1).toLong()
                } catch (e: NullPointerException) {
                    e.printStackTrace()

                    Log.e(TAG, "error : " + e.localizedMessage)

                    (-1).toLong()
                }
            }
            futureTask.get()
        } catch (e: QSGenericException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "some essential framework components are missing, "
                        + "generally due to missing permissions like "
                        + "READ_PHONE_STATE permission: the measurements will be unusable!"

            )
        }
    }

    /**
     * Inserts a standalone session built from device and network data plus the access token. It
     * returns the new id, or -1 when the manager is null, the insert fails, or a
     * QSGenericException is thrown.
     */
    fun initialize(): Long {
        var insertedMonitoringSessionId: Long = -1
        if (qsSystemMetricsManager == null) {
            Log.e(
                TAG,
                "unable to initialize Stand Alone Monitoring Manager : SystemMetricsManager is null"
            )
            return -1
        }
        val session = QSMonitoringSession()
        try {
             session.setProperties (qsDeviceData = qsSystemMetricsManager!!.qsDeviceData,
                qsNetworkData = qsSystemMetricsManager!!.qsNetworkData)
            session.date = Date(System.currentTimeMillis())

            session.token = AccessToken.getAccessToken(QSSystemMetricsManager.context)

            session.isStandAlone = true

            try {
                // Exceptions from insert other than the two caught here reach get() as
                // ExecutionException; the catch below handles it and the id stays -1.
                val future = pool.submit<Long>(object : Callable<Long?> {
                    override fun call(): Long? {
                        var insertedCycleId: Long? = null
                        try {
                            insertedCycleId = db.qsMonitoringSessionDao().insert(session)
                            Log.d(TAG, "inserted monitoringCycle = $insertedCycleId")

                        } catch (ree: RejectedExecutionException) {
                            ree.printStackTrace()
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                        return insertedCycleId
                    }
                })

               val r = future.get()
                // If the insert caught a NullPointerException, r is null and -1 is kept.
                insertedMonitoringSessionId = r ?: -1
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }

            // The session is published and monitoring flagged on only when the insert produced an id.
            if (insertedMonitoringSessionId != -1L) {
                currentSessionId = insertedMonitoringSessionId
                QOSI.setMonitoringSessionId(insertedMonitoringSessionId)
                QOSI.setIsMonitoring(true )
            }
        } catch (e: QSGenericException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "some essential framework components are missing, "
                        + "generally due to missing permissions like "
                        + "READ_PHONE_STATE permission: the measurements will be unusable!"
            )
        }
        return insertedMonitoringSessionId
    }



    companion object {
        val TAG = "MonitoringEngine"
    }

    /**
     * Only asks the metrics manager to drop its listener; the thread pool is not shut down.
     */
    fun stop(){
        qsSystemMetricsManager?.removeEventListener()
    }

    /**
     * Uploads only when the current session holds more than bddBatchSize logs. For example, with a
     * batch size of 50, 51 stored logs trigger an upload and 50 do not. With sendOnlyLogs it sends
     * the logs for QOSI's local and distant session ids; otherwise it sends the whole session by
     * currentSessionId.
     */
    fun send(sendOnlyLogs: Boolean) {
        if (sendOnlyLogs) {
            Log.d(TAG, ">>>>>>>>>> will try to send  only logs")
            val future1 = pool.submit{
            try {
                    if (db.qsMonitoringLogDao().getBddSize(currentSessionId) > bddBatchSize) {
                        QSDataCollector.sendMonitoringLogsToServer(QOSI.getMonitoringSessionId(),QOSI.getStandAloneDistantMonitoringSessionId())
                    }

                } catch (ree: RejectedExecutionException) {
                } catch (e: NullPointerException) {
                }
            }
            // Blocks until the check and upload finish. RejectedExecutionException and
            // NullPointerException are swallowed inside the task, while other exceptions are
            // rethrown here wrapped in ExecutionException.
            future1.get()

        } else {
            Log.d(TAG, ">>>>>>>>>> will try to send standalone session + logs")

            val future = pool.submit {
                try {
                    val nb = db.qsMonitoringLogDao().getBddSize(currentSessionId)
                    if (nb > bddBatchSize) {
                        QSDataCollector.sendMonitoringSessionToServer(currentSessionId)
                    }

                } catch (ree: RejectedExecutionException) {

                } catch (e: NullPointerException) {

                }
            }
            future.get()
        }
    }


    /**
     * Same split as send, but with no batch-size check. The delegate is passed on only for the
     * full-sessions upload; the logs-only path ignores it.
     */
    fun sendAll(sendOnlyLogs: Boolean, delegate : IProgressResult<Int>? ){
            if (sendOnlyLogs) {
                val future = pool.submit{
                    try {
                               QSDataCollector.sendMonitoringLogsToServer(QOSI.getMonitoringSessionId() ,QOSI.getStandAloneDistantMonitoringSessionId())

                    } catch (ree: RejectedExecutionException) {
                    } catch (e: NullPointerException) {
                    }
                }
                future.get()

            } else {


                val future = pool.submit {
                    try {
                        QSDataCollector.sendMonitoringSessionsToServer(delegate)

                    } catch (ree: RejectedExecutionException) {

                    } catch (e: NullPointerException) {

                    }
                }
                future.get()
            }
    }

    /**
     * Overload for callers that need no progress reporting.
     */
    fun sendAll(sendOnlyLogs: Boolean){
        sendAll(sendOnlyLogs,null)
    }

    /**
     * Listener callback that stores an event-type log. It uses the standalone session when QOSI
     * reports monitoring, otherwise the pro session, and drops the event when neither is active.
     */
    override fun traceEvent(eventName: String?) {
        Log.d(TAG,"tracing event :" + eventName )
        var sessionId :Long = 0
        if (QOSI.isMonitoring()) {
            sessionId = QOSI.getMonitoringSessionId()
        }
        else if (QOSI.isMonitoringPro){
           sessionId  = QOSI.monitoringProSessionId
        }
        else {
            return
        }

        // Runs on the calling thread, which then waits for the pool to finish the insert.
        that?.collect(System.currentTimeMillis(), sessionId ,eventName,QSMonitoringLogType.event)

    }

}
