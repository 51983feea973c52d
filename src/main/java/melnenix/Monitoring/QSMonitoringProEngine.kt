/*
 * Records periodic snapshots of system metrics as log rows tied to one monitoring session row, and
 * uploads stored sessions and logs to a server. The constructor builds a timer task and registers
 * the engine as the metrics manager's event listener. initialize() inserts the session and stores
 * its id in lastInsertSessionId and QOSI.monitoringProSessionId; collect() and send() then read
 * those ids, so initialize should run before start(). All database and upload work is submitted to
 * a single-thread pool, and every caller blocks on the Future, so these jobs run one at a time in
 * submission order.
 */
package melnenix.Monitoring

import android.content.Context
import android.util.Log

import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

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
import melnenix.TestModule.Model.QSUserObservations
import melnenix.Webservices.AccessToken

class QSMonitoringProEngine(context: Context) : IQSEventListener {
    /**
     * One worker thread, so inserts, updates and uploads never overlap and keep the order in which
     * they were submitted.
     */
    private val pool: ExecutorService
    private val db: QSDatabase

    /**
     * Set to this in init; the timer task and traceEvent call collect through it.
     */
    var that: QSMonitoringProEngine? = null
    var context: Context? = null
    var qsSystemMetricsManager: QSSystemMetricsManager? = null

    /**
     * Stays 0 until initialize() succeeds; the timer task reads it on every run, so logs go to the
     * most recently inserted session.
     */
    var lastInsertSessionId: Long = 0
    /**
     * Threshold used by send(): with 3, a session holding 3 logs uploads nothing and one holding 4
     * uploads.
     */
    var bddBatchSize: Int = 3

    var mTimer: Timer? = null
    var mTimerTask: TimerTask? = null

    internal var session: QSMonitoringSession? = null
    var idScenario: Int = -1

    init {
        try {
            // the context property is not assigned yet at this point
            val currentContext = this.context
            this.qsSystemMetricsManager = if (currentContext != null) QSSystemMetricsManager.getInstance(currentContext) else QSSystemMetricsManager.getInstance()
        } catch (e: QSGenericException) {
            // If getInstance throws, qsSystemMetricsManager stays null: initialize() then returns
            // -1, and collect() passes only nulls to setEntities.
            e.printStackTrace()
        }

        pool = Executors.newFixedThreadPool(1)
        // Opened with the application context from QOSI, not the constructor argument.
        db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

        that = this
        mTimer = Timer()

        // Makes the manager call traceEvent; stop() detaches it.
        qsSystemMetricsManager?.eventListener = this

        mTimerTask = object : TimerTask() {
            override fun run() {
                run {
                    Log.d(TAG, "========== collecting monitoring data =============")
                    that?.collect(System.currentTimeMillis(),lastInsertSessionId,null)
                }
            }
        }
        // Assigned last, after the metrics manager has already been obtained.
        this.context = context
    }

    /**
     * Reads the current metric objects, builds one log row stamped with timestamp and event, then
     * inserts it on the pool. Timer ticks pass a null event, while traceEvent passes the event
     * name.
     */
    fun collect(timestamp: Long, idMonitoringCycle: Long, event: String? = null) {
        try {
            val qsNetworkData: QSNetworkData? = this.qsSystemMetricsManager?.qsNetworkData
            val qsCellularData: QSCellularData? = this.qsSystemMetricsManager?.qsCellularData
            val qsWifiData: QSWifiData? = this.qsSystemMetricsManager?.qsWifiData
            val qsgpsData: QSGPSData? = this.qsSystemMetricsManager?.qsgpsData
            val qsTrafficsData: QSTrafficsData? = this.qsSystemMetricsManager?.qsTrafficsData
            val qsDeviceData: QSDeviceData? = this.qsSystemMetricsManager?.qsDeviceData

            val qsMonitoringLog = QSMonitoringLog()
            qsMonitoringLog.setEntities(qsCellularData, qsgpsData, qsWifiData, qsNetworkData, qsTrafficsData, qsDeviceData)
            qsMonitoringLog.idMonitoringSession = idMonitoringCycle
            qsMonitoringLog.date = Date(timestamp)
            qsMonitoringLog.eventName = event

            val monitoringResult = pool.submit(Callable {
                try {
                    val monitoringId = db.qsMonitoringLogDao().insert(qsMonitoringLog)
                    Log.d(TAG, "inserted monitoringData id =" + monitoringId)
                    monitoringId
                } catch (e: RejectedExecutionException) {
                    Log.e(TAG, "error : " + e.localizedMessage)
                    -1L
                } catch (e: NullPointerException) {
                    Log.e(TAG, "error : " + e.localizedMessage)
                    -1L
                }
            })
            // Blocks the calling thread (timer or event source) until the insert finishes; the
            // returned id is discarded.
            monitoringResult.get()
        } catch (e: ExecutionException) {
            Log.e(TAG, "error : " + e.localizedMessage)
        } catch (e: QSGenericException) {
            Log.w(TAG, "some essential framework components are missing, generally due to missing permissions like " + "READ_PHONE_STATE permission: the measurements will be unusable! (" +
                    (if (e.message != null) e.message else "") + ")")
        }
    }

    /**
     * Returns the new session id, or -1 when there is no metrics manager or when get() throws.
     */
    fun initialize():Long{
        var insertedMonitoringSessionId = -1L
        if(qsSystemMetricsManager==null){
            Log.e(TAG,"unable to initialize Monitoring Manager : SystemMetricsManager is null")
            return -1
        }

        session = QSMonitoringSession()
        try {
            if (session != null)
                // The session takes its properties from the device and network data at this
                // moment.
                session!!.setProperties(qsSystemMetricsManager?.qsDeviceData, qsSystemMetricsManager!!.qsNetworkData)
            if (session != null)
                session!!.date = Date(System.currentTimeMillis())
            if (session != null)
                session!!.token = AccessToken.getAccessToken(QSSystemMetricsManager.context)


            var insertMonitoringSessionFuture : Future<Long> = pool.submit(Callable<Long> {
                try {

                    if (session != null) {
                        val monitoringSessionId: Long = db.qsMonitoringSessionDao().insert(this.session!!)
                        Log.d(TAG, "inserted monitoringCycle = " + monitoringSessionId)
                        // Keeps the row id on the in-memory session, which updateProperties later
                        // writes back.
                        session!!.id = monitoringSessionId.toInt()
                        return@Callable monitoringSessionId
                    }
                    return@Callable null
                } catch (e: RejectedExecutionException) {
                    return@Callable null
                } catch (e: NullPointerException) {
                    return@Callable null
                }
            });
            try {
                insertedMonitoringSessionId=insertMonitoringSessionFuture.get()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
            // Both ids are written even when the value is still -1.
            lastInsertSessionId = insertedMonitoringSessionId
            QOSI.monitoringProSessionId = insertedMonitoringSessionId
        } catch (e: QSGenericException) {
            Log.w(TAG, "some essential framework components are missing, generally due to missing permissions like " + "READ_PHONE_STATE permission: the measurements will be unusable!")
        }
        return insertedMonitoringSessionId
    }

    /**
     * Runs the task at once (delay 0), then every period ms; with 60000, data is collected at
     * start and once a minute after. Timer errors are caught and printed, such as scheduling the
     * same task twice (IllegalStateException) or a period of 0 or less (IllegalArgumentException).
     */
    fun start(period: Long) {
        Log.d(TAG, "monitoring period :"+period)
        try{
            mTimer?.scheduleAtFixedRate(mTimerTask, 0, period)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The timer and task are nulled, so a later start() does nothing: a new engine is needed to
     * resume.
     */
    fun stop() {

        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask?.cancel()
            mTimerTask = null
        }
        qsSystemMetricsManager?.removeEventListener()
    }

    /**
     * Counts the logs of the current session and uploads only when the count exceeds bddBatchSize.
     * sendOnlyLogs picks a logs-only upload or a sessions upload. Blocks until the job ends, and
     * the two caught exception types are silently dropped.
     */
    fun send(sendOnlyLogs: Boolean) {

        if (sendOnlyLogs) {

            Log.d(TAG, ">>>>>>>>>> sending only logs")
            var sendMonitoringSessionLogsResult: Future<Unit> = pool.submit(Callable<Unit> {
                try {
                    val logsSize = db.qsMonitoringLogDao().getBddSize(lastInsertSessionId)
                    //Logs size must be > than the bdd-size
                    if (logsSize > bddBatchSize) {
                        // The count uses lastInsertSessionId, while the upload uses the ids kept
                        // in QOSI; initialize() sets the local one in both.
                        QSDataCollector.sendMonitoringLogsToServer(QOSI.monitoringProSessionId, QOSI.distantMonitoringProSessionId)
                    }
                } catch (e: RejectedExecutionException) {

                } catch (e: NullPointerException) {

                }
            })
            sendMonitoringSessionLogsResult.get()
        } else {
            Log.d(TAG, ">>>>>>>>>> sending session + logs")
            var sendMonitoringSessionAndLogsResult: Future<Unit> = pool.submit(Callable<Unit> {
                try {
                    val logsSize = db.qsMonitoringLogDao().getBddSize(lastInsertSessionId)
                    //Logs size must be > than the bdd-size
                    if (logsSize > bddBatchSize) {
                        QSDataCollector.sendMonitoringSessionsToServer()
                    } else {
                        // Only this branch logs when the threshold is not met.
                        Log.d(TAG, " not enough logs to send")
                    }
                } catch (e: RejectedExecutionException) {

                } catch (e: NullPointerException) {

                }
            })
            sendMonitoringSessionAndLogsResult.get()
        }

    }

    /**
     * Same choice as send(), but with no bddBatchSize check. The progress delegate is passed only
     * to the sessions upload and is ignored in logs-only mode.
     */
    fun sendAll(sendOnlyLogs: Boolean, delegate: IProgressResult<Int>?) {

        if (sendOnlyLogs) {

            val result: Future<Unit> = pool.submit(Callable<Unit> {
                try {
                    val sendMonitoringResult = QSDataCollector.sendMonitoringLogsToServer(QOSI.monitoringProSessionId, QOSI.distantMonitoringProSessionId)
                } catch (e: RejectedExecutionException) {

                } catch (e: NullPointerException) {

                }
            })
            result.get()
        } else {
            val result: Future<Unit> = pool.submit(Callable<Unit> {
                try {
                    val sendMonitoringResult = QSDataCollector.sendMonitoringSessionsToServer(delegate)
                } catch (e: RejectedExecutionException) {

                } catch (e: NullPointerException) {

                }
            })
            result.get()
        }

    }

    /**
     * Sessions or logs upload with no progress reporting.
     */
    fun sendAll(sendOnlyLogs: Boolean) {
        sendAll(sendOnlyLogs, null)
    }

    /**
     * Copies "scenarioId" and the optional "user_observations" comment and reference onto the
     * in-memory session, then updates its row. An empty map does nothing, and a null session
     * (initialize not run) makes the job return null. For example, {"scenarioId": 3} sets the
     * scenario to 3 and leaves the comment and reference unchanged.
     */
    fun updateProperties(map : HashMap<String,Any>) {
        if (!map.isEmpty()) {
            try {
                var updateMonitoringSessionFuture : Future<Int> = pool.submit(Callable<Int> {
                    try {
                        if (session != null) {
                            // "scenarioId" is required: a missing one throws NullPointerException,
                            // which is caught, and the row is left unchanged; observations may be
                            // null. A value of the wrong type ends up as the ExecutionException caught below.
                            session!!.scenarioId = map["scenarioId"]!! as Int
                            val userOvervations = map["user_observations"] as QSUserObservations?

                            if (userOvervations != null) {
                                session!!.userComment = userOvervations.comment
                                session!!.userReference = userOvervations.reference
                            }

                            val id: Int = db.qsMonitoringSessionDao().update(session!!)
                            Log.d(TAG, "updated monitoringSession = " + id)
                            return@Callable id
                        }
                        return@Callable null
                    } catch (e: RejectedExecutionException) {
                        return@Callable null
                    } catch (e: NullPointerException) {
                        return@Callable null
                    }
                });
                // The callable catches a missing session and a missing key and returns null, so
                // those cases never reach the handlers below.
                var updatedMonitoringSessionId = updateMonitoringSessionFuture.get()

            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
        }
    }



    companion object {
        val TAG = "MonitoringEngine"
    }

    /**
     * Called by the metrics manager for each event. It stores one extra log, named after the
     * event, outside the timer schedule, and blocks until the insert finishes.
     */
    override fun traceEvent(eventName: String?) {
        Log.d(TAG,"tracing event :"+eventName)
        that?.collect(System.currentTimeMillis(),lastInsertSessionId,eventName)
    }
}
