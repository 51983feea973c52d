/*
 * Uploads locally stored measurement data to the backend and reads stored cycles back with their
 * scenario details. The data covers cycles with their tests and optional traces, monitoring
 * sessions and their logs, incident tickets, and screenshot files from external storage. Each
 * upload reads rows on an executor or QSThreadPool, wraps the serialized entity in a JSON object
 * under one key ("cycle", "session", "logs" or "ticket"), and hands an asynchronous request to a
 * callback object. The object's shared fields hold the pools, remaining-task counters, failure
 * flags and progress delegates. The closeExecutors* methods read those flags, reset them and
 * report the outcome to the stored delegate.
 */
package melnenix.Collector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Environment
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.Semaphore

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import melnenix.Database.room.Entities.QSActionConfiguration
import melnenix.Database.room.Entities.QSActionFactory
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.Database.room.Entities.QSMonitoringLog
import melnenix.Database.room.Entities.QSMonitoringSession
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSScenarioConfiguration
import melnenix.Database.room.Entities.QSServer
import melnenix.Database.room.Entities.QSTest
import melnenix.Database.room.Entities.QSTimeoutGroup
import melnenix.Database.room.QSDatabaseHelper
import melnenix.QOSI
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.APIServices.QSCollectorApiService
import melnenix.Webservices.APIServices.QSIncidentTicketApiService
import melnenix.Webservices.ApiResponse.ApiResponseDeserialiser
import melnenix.Webservices.ApiResponse.CycleApiResponseDeserialiser
import melnenix.Webservices.ApiResponse.IncidentTicketApiResponseDeserialiser
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.QSApiError
import melnenix.Webservices.ServiceGenerator

/*
	QSDataCollector reads the locally stored cycles, monitoring sessions, incident tickets and screenshots
	and sends them to the backend.
*/

object QSDataCollector {

    private var cyclesToSend: List<QSCycle>? = null

    internal val TAG = "QSDataCollector"
    /**
     * The only sort key getCycles accepts; its when still carries an else branch.
     */
    enum class  QSCycleSort {
        date
    }

    /**
     * Each counter is set from the size of the pending list just read. reminingTasksForCycles is
     * re-read on every pass of sendRemainingCycle rather than counted down here.
     */
    internal var reminingTasksForCycles = 0
    internal var reminingTasksForSessions = 0
    internal var reminingTasksForLogs = 0
    private var poolForCycles: ExecutorService? = null
    private var poolForUpdatingCycles: ExecutorService? = null
    /**
     * Each bulk session run shuts the previous executor down and creates a fresh single-thread
     * one, so session tasks run in submission order.
     */
    internal var poolForMonitorSessions: ExecutorService? = null
    internal var poolForUniqueMonitorSession: ExecutorService? = null
    internal var poolForMonitorLogss: ExecutorService? = null
    /**
     * Read and cleared by closeExecutorsForCycles, which reports an error instead of success while
     * it is set.
     */
    var cycleUploadFailed = false
    /**
     * Read and cleared by closeExecutorsForSessions to choose between didFinishedWithError and
     * didFinished.
     */
    var monitoringUploadFailed = false
    /**
     * Set by a failed upload of one session; closeExecutorForUniqueSession clears it again.
     */
    internal var monitoringSessionUploadFailed = false
    private var poolForWebScreenshots: ExecutorService? = null
    private var screenshotUploadFailed = false

    /**
     * The file names found when sendscreenshots starts; SendScreenshotsTask walks this list in
     * order.
     */
    private var screenshotsToSend: ArrayList<String>? = null
    internal var sessionsToSend: List<QSMonitoringSession>? = null

    /**
     * Kept as an ArrayList because sendMonitoringLogsToServer removes the last element in place
     * before uploading.
     */
    internal var logsToSend: ArrayList<QSMonitoringLog>? = null
    var sendingScreenshotFailed = false

    /**
     * Stays null for the overload of sendCyclesToServer without a delegate, so
     * closeExecutorsForCycles then reports to no one.
     */
    internal var delegateForCycleSending: IProgressResult<Int>? = null
    private var delegateForMonitoringSessionsSending: IProgressResult<Int>? = null
    internal var delegateForScreenshotsSending: IProgressResult<Int>? = null
    private var poolForIncidentTicket: ExecutorService? = null
    internal var poolForUpdatingIncidentTicket: ExecutorService? = null
    private var poolForUpdatingIncidentTicket2: ExecutorService? = null
    /**
     * Each sendTicket or updateTicket call overwrites this, so when calls overlap only the latest
     * delegate is kept.
     */
    internal var delegateForTicket: IApiCompletionHandler<in Int>? = null

    /**
     * Defaults are date order, newest first.
     */
    val defaultSort = QSCycleSort.date
    val defaultOrder = QSCycleOrder.descending



    /*
        sendCyclesToServer(void)
        sends all pending cycles to the server, one at a time, through sendRemainingCycle
    */
    fun sendCyclesToServer(includingTraces: Boolean = true): Boolean {
        // Clearing the delegate keeps a listener from an earlier run with a delegate from being
        // told about this run.
        delegateForCycleSending = null

        // sendRemainingCycle only schedules work on QSThreadPool, so the log and the true result
        // below come before any cycle is uploaded.
        sendRemainingCycle(includingTraces)
        Log.d(TAG, "[ScriptRunner] finished cycle 5GMark")
        return true
    }

    /*
        sendRemainingCycle(void)
        this function :
        1. gets the cycles still to send
        2. sends the first one if there is one, otherwise closes the sending
    */

    internal fun sendRemainingCycle(includingTraces: Boolean = true) {

        // The database read runs on the shared pool, not on the caller's thread.
        QSThreadPool.getInstance().execute {
            val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
            val qsCycles = db.qsCycleDao().getAllCyclesToSend()

            // For example, with three pending cycles the counter becomes 3; it is taken from a
            // fresh query on each pass.
            reminingTasksForCycles = qsCycles?.size ?: 0
            Log.v(TAG, "reminingTasksForCycles $reminingTasksForCycles")
            // An empty pending list ends the run, and closeExecutorsForCycles reports the outcome
            // to the delegate.
            if (qsCycles.isEmpty()) {
                closeExecutorsForCycles()
            } else {
                // Only the head of the list is sent per pass; later cycles are reached when
                // sendRemainingCycle is called again, as the empty-cycle branch below does.
                sendToServer(qsCycles[0], includingTraces)
            }
        }
    }

    /*
        sendToServer(_ cycle : Cycle)
        this function :
        1. purges the cycle's tests and deletes the cycle if none are left
        2. attaches the tests (and their traces if asked) to the cycle
        3. executes the api call to send the cycle

    */
    private fun sendToServer(cycle: QSCycle, includingTraces: Boolean = true) {
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        val builder = GsonBuilder()
        // A lenient Gson that writes NaN and Infinity values instead of rejecting them.
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()

        // purge returns how many tests of this cycle it removed; the count is only logged.
        val nbDeletedTest = db.qsTestDao().purge(cycle.id)
        Log.d(TAG, "nbDeletedTest : $nbDeletedTest")

        val tests = db.qsTestDao().getAllTestsFromIdCycle(cycle.id)

        // a cycle without tests is dropped and the next one is sent
        if (tests == null || tests.isEmpty()) {
            // The cycle is deleted before the recursive call, so the next pass's query is run
            // after it is gone and picks up a different cycle.
            val deletedCycle = db.qsCycleDao().deleteQSCycleWithId(cycle.id.toLong())
            Log.d(TAG, "deletedCycle ?: $deletedCycle")
            sendRemainingCycle(includingTraces)
            return
        }

        if (includingTraces) {
            tests.forEach {
                // Traces are attached per test only when requested; each test must have a non-null
                // id here.
                it.traces = db.qsTraceDao().getAllTracesFromIdTest(it.id!!)
            }
        }
        cycle.tests = tests

        val jsonGlobal = JsonObject()
        // The body is {"cycle": <serialized cycle>}, built as a tree with a plain Gson and written
        // out with the lenient one.
        jsonGlobal.add("cycle", Gson().toJsonTree(cycle.serialized))
        val json = gson.toJson(jsonGlobal)

        // Service bound to the "cycle" path, whose responses go through
        // CycleApiResponseDeserialiser.
        val cyclesApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "cycle",
                ServiceGenerator.authenticator, CycleApiResponseDeserialiser::class.java)

        // enqueue returns at once; the response is handled by SendToServerCallback, which is given
        // this cycle, the database and the includingTraces flag.
        cyclesApiRequest.sendCycles(json)
                .enqueue(SendToServerCallback(cycle, db, includingTraces))

    }

    // ticket
    fun sendTicket(currentIdTicket: Int) {

        // Runs the ticket query on the caller's thread and passes only the ticket's id on; the
        // overload reads the ticket again on its own pool.
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        val incidentTicketToSend = db.qsIncidentTicketDao().getIncidentTicket(currentIdTicket)
        sendTicket(incidentTicketToSend.id, TicketCompletionHandler(db))
    }

    /**
     * Attaches the given cycle to the current incident ticket and updates the ticket on the server.
     */
    fun updateTicket(cycleId: Int) {
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        // The !! requires a current incident ticket id to be set in QOSI, otherwise a
        // NullPointerException is thrown.
        val incidentTicketToUpdate = db.qsIncidentTicketDao().getIncidentTicket(QOSI.getCurrentIncidentTicketId()!!)
        // The cycle link is set before the overload serializes the ticket, so the update body
        // carries the new idQSCycle.
        incidentTicketToUpdate.idQSCycle = cycleId
        updateTicket(incidentTicketToUpdate, TicketUpdateCompletionHandler(db))
    }

    /**
     *  sends the pending cycles to the server
     * @param delegate : send progression / status at the end to the delegate
     */
    fun sendCyclesToServer(includingTraces: Boolean = true, delegate: IProgressResult<Int>): Boolean {
        // Stored so that closeExecutorsForCycles can report the end of this run.
        delegateForCycleSending = delegate

        // The five-thread pool runs one task that only schedules sendRemainingCycle. shutdown in
        // finally does not cancel that task, which is already queued.
        val threadPool = Executors.newFixedThreadPool(5)
        try {
            threadPool.execute { sendRemainingCycle(includingTraces) }
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
        } finally {
            threadPool.shutdown()
        }


        // Always true; failures are reported later through the delegate.
        return true
    }

    internal fun closeExecutorsForCycles() {

        Log.d(TAG, "========== all tasks are finished ===========")

        // The flag is cleared before the delegate is told, so the next run starts from success;
        // with a null delegate nothing is reported.
        if (cycleUploadFailed) {
            cycleUploadFailed = false
            delegateForCycleSending?.didFinishedWithError("error while uploading result")
        } else {

            delegateForCycleSending?.didFinished()
        }


    }

    /**
     * The previous session executor is shut down and replaced, so this run has a single-thread
     * pool of its own.
     */
    fun sendMonitoringSessionsToServer(): Boolean {

        poolForMonitorSessions?.shutdown()
        poolForMonitorSessions = Executors.newFixedThreadPool(1)
        val builder = GsonBuilder()
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        val sessionApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "monitoringsession",
                ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)


        // get blocks the caller until the pending-session query finishes.
        val future = poolForMonitorSessions?.submit(Callable<List<QSMonitoringSession>> { db.qsMonitoringSessionDao().getAllMonitoringCyclesToSend() })

        // collect session started and stopped but not already sent
        try {
            sessionsToSend = future?.get()
            // The !! throws if the query produced no list; only interruption and execution
            // failures are caught below.
            reminingTasksForSessions = sessionsToSend!!.size

        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        // Each session's enqueue runs as a task, and get waits for that task only. enqueue returns
        // without waiting for the server, so the requests go out one after another without waiting
        // for replies. Unlike the delegate overload, an empty list ends here without calling
        // closeExecutorsForSessions.
        sessionsToSend?.forEach {
            poolForMonitorSessions?.submit(Callable<Long> {
                val jsonGlobal = JsonObject()
                jsonGlobal.add("session", Gson().toJsonTree(it.serialized))
                val json = gson.toJson(jsonGlobal)
                sessionApiRequest.sendMonitoringSession(json)
                        .enqueue(QSDataCollectorSendMonitoringSessionsCallback(gson, it, db))

                -1L
            })?.get()
        }

        return true
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun sendMonitoringSessionToServer(currentSessionId: Long): Boolean {

        // A new executor is created on every call; closeExecutorForUniqueSession and the failure
        // branches below are what shut it down.
        poolForUniqueMonitorSession = Executors.newFixedThreadPool(1)
        val builder = GsonBuilder()
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        val sessionApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "monitoringsession",
                ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)

        // collect the session with the given id
        val future = poolForUniqueMonitorSession?.submit(Callable<QSMonitoringSession> { db.qsMonitoringSessionDao().getMonitoringCycle(currentSessionId) })

        var sessionToSend: QSMonitoringSession? = null
        try {
            // On interruption or a failed query, the pool is shut down and false is returned
            // without sending anything.
            sessionToSend = future?.get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            poolForUniqueMonitorSession?.shutdown()
            return false
        } catch (e: ExecutionException) {
            e.printStackTrace()
            poolForUniqueMonitorSession?.shutdown()
            return false
        }


        // With no stored session for that id, the pool is shut down and nothing is sent. The
        // method then still returns the negation of monitoringSessionUploadFailed.
        if (sessionToSend == null) poolForUniqueMonitorSession?.shutdown()
        sessionToSend?.let {
            // The callback receives the local session id together with the session itself.
            poolForUniqueMonitorSession?.submit(Callable<Long> {
                val jsonGlobal = JsonObject()
                jsonGlobal.add("session", Gson().toJsonTree(it.serialized))
                val json = gson.toJson(jsonGlobal)
                sessionApiRequest.sendMonitoringSession(json)
                        .enqueue(QSDataCollectorSendMonitoringSessionCallback(gson, currentSessionId, it, db))

                -1L
            })?.get()
            // The pool is not shut down at this point; closeExecutorForUniqueSession does that
            // later.
            Log.d(TAG, ">>> shutting down pool")
        }



        // The upload's own outcome arrives later through its callback, so this tells that the
        // session was looked up and handed on.
        return !monitoringSessionUploadFailed
    }

    fun sendMonitoringSessionsToServer(delegate: IProgressResult<Int>?): Boolean {

        // Kept for closeExecutorsForSessions, which reports success or failure to it.
        delegateForMonitoringSessionsSending = delegate

        poolForMonitorSessions?.shutdown()
        poolForMonitorSessions = Executors.newFixedThreadPool(1)
        val builder = GsonBuilder()
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        val sessionApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "monitoringsession",
                ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)

        // collect session started and stopped but not already sent
        val future = poolForMonitorSessions?.submit(Callable<List<QSMonitoringSession>> { db.qsMonitoringSessionDao().getAllMonitoringCyclesToSend() })

        try {
            sessionsToSend = future?.get()
            reminingTasksForSessions = sessionsToSend!!.size

        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        val semaphore = Semaphore(0)
        // The loop runs in a coroutine on GlobalScope whose Deferred is never awaited, so this
        // method returns true before any request is enqueued.
        GlobalScope.async {
            for (it in sessionsToSend!!) {
                val jsonGlobal = JsonObject()
                jsonGlobal.add("session", Gson().toJsonTree(it.serialized))
                val json = gson.toJson(jsonGlobal)
                sessionApiRequest.sendMonitoringSession(json)
                        .enqueue(QSDataCollectorSendMonitoringSessionsCallback(gson, it, db))
            }
            semaphore.release()
            // With no session to send no callback will close the run, so it is closed here.
            if (sessionsToSend!!.isEmpty()) closeExecutorsForSessions()
        }
        return true
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun sendMonitoringLogsToServer(monitoringSessionId: Long, distantMonitoringSessionId: Long): Boolean {
        Log.d("DataCollector", ">>>>>>>>>> sending  logs with monitoring Id = $monitoringSessionId  and server session id =$distantMonitoringSessionId ")
        poolForMonitorLogss?.shutdown()
        poolForMonitorLogss = Executors.newFixedThreadPool(1)
        val builder = GsonBuilder()
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
        // The id is placed between braces in the path, so id 42 gives
        // "monitoringsession/{42}/logs"; the same id is also passed to sendMonitoringLogs.
        val logsApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "monitoringsession/{" + distantMonitoringSessionId + "}/logs",
                ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)

        // collect the logs of this monitoring session
        val future = poolForMonitorLogss?.submit(Callable<List<QSMonitoringLog>> { db.qsMonitoringLogDao().getAllMonitoringLogsFromIdMonitoringSession(monitoringSessionId) })

        try {
            // The cast requires the DAO to return an ArrayList at runtime, otherwise a
            // ClassCastException is thrown, which the catches below do not handle.
            logsToSend = future?.get() as ArrayList<QSMonitoringLog>
            reminingTasksForLogs = logsToSend!!.size

        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }


        // When the read failed, logsToSend keeps whatever list it held before.
        if (logsToSend != null) {
            poolForMonitorLogss?.submit(Callable<Long> {

                // Collects the serialized logs that become the "logs" array.
                var elem = ArrayList<Any>(0)
                //
                // Create delta between each log
                //
                var deltas = logsToSend!!.zip(logsToSend!!.drop(1)).map {
                    // data usage can't be negative, set this value to 0 (because it can sometime occurs)
                    //
                    var cellDL = if (it.second.cellularDLTraffic!! > 0) {
                        //
                        // There was values. Make sure previous logs don't have negative values...
                        // because it automatically change the delta sign.
                        //
                        if (it.first.cellularDLTraffic!! > 0) Math.max(it.second.cellularDLTraffic!! - it.first.cellularDLTraffic!!, 0L) else 0L
                    } else 0L
                    // The same rule applies to cellular upload here, and to Wi-Fi download and
                    // upload in the next two cases.
                    var cellUL = if (it.second.cellularULTraffic!! > 0) {
                        if (it.first.cellularULTraffic!! > 0) Math.max(it.second.cellularULTraffic!! - it.first.cellularULTraffic!!, 0L) else 0L
                    } else 0L
                    var wifiDL = if (it.second.wifiDLTraffic!! > 0) {
                        if (it.first.wifiDLTraffic!! > 0) Math.max(it.second.wifiDLTraffic!! - it.first.wifiDLTraffic!!, 0L) else 0L
                    } else 0L
                    var wifiUL = if (it.second.wifiULTraffic!! > 0) {
                        if (it.first.wifiULTraffic!! > 0) Math.max(it.second.wifiULTraffic!! - it.first.wifiULTraffic!!, 0L) else 0L
                    } else 0L
                    // One trafficsData per pair holds the four deltas, read back below through
                    // cellDL, cellUL, wifiDL and wifiUL.
                    QSMonitoringSession.trafficsData(cellDL, cellUL, wifiDL, wifiUL)
                }

                Log.d("MSession", "removing last log")
                if (logsToSend!!.size > 0) logsToSend!!.removeAt(logsToSend!!.size - 1) // the last log has no following log to compute a delta

                // After the removal both sizes are n−1, so this logs only on a mismatch. An empty
                // list produces no pairs and skips the removal.
                if (logsToSend!!.size > deltas.size) {
                    Log.e("Msession", " size are differents !")
                }

                // Log i gets the delta from log i to log i+1. With three logs, logs 0 and 1 get
                // deltas (0→1) and (1→2), and log 2 has already been dropped.
                logsToSend?.withIndex()?.forEach { (index, it) ->
                    it.deltaDLCellularTraffic = deltas[index].cellDL
                    it.deltaULCellularTraffic = deltas[index].cellUL
                    it.deltaDLWifiTraffic = deltas[index].wifiDL
                    it.deltaULWifiTraffic = deltas[index].wifiUL
                }


                // Serialization happens after the deltas are assigned, so the uploaded logs carry
                // them.
                logsToSend?.forEach {

                    elem.add(it.serialized)
                }

                val jsonGlobal = JsonObject()
                jsonGlobal.add("logs", Gson().toJsonTree(elem))

                val json = gson.toJson(jsonGlobal)

                // The response goes to QSDataCollectorSendMonitoringLogsCallback, which receives
                // only the database.
                logsApiRequest.sendMonitoringLogs(distantMonitoringSessionId, json)
                        .enqueue(QSDataCollectorSendMonitoringLogsCallback(db))

                -1L
            })?.get()
        }

        // Always true once the task has run or been skipped; upload results arrive through the
        // callback.
        return true
    }

    /**
     * Clears the single-session failure flag and shuts that session's executor. shutdown lets
     * already-submitted tasks finish.
     */
    fun closeExecutorForUniqueSession() {
        Log.d(TAG, "==========  task for uniqueMonitorSessions is finished ===========")
        if (monitoringSessionUploadFailed) {
            monitoringSessionUploadFailed = false
        }
        poolForUniqueMonitorSession?.shutdown()
    }

    /**
     * Reports the bulk session run to its delegate and clears the failure flag; the session
     * executor is left running.
     */
    fun closeExecutorsForSessions() {
        Log.d(TAG, "========== all tasks for monitorSessions are finished ===========")

        if (monitoringUploadFailed) {
            monitoringUploadFailed = false

            delegateForMonitoringSessionsSending?.didFinishedWithError("error while uploading monitoring sessions")
        } else {
            delegateForMonitoringSessionsSending?.didFinished()
        }
    }

    /**
     * Only logs the end of a log upload; no pool or flag is touched.
     */
    fun closeExecutorsForLogs() {
        Log.d(TAG, "========== all tasks for monitorLogs are finished ===========")
    }

    /**
     * getCycles treats ascending as one case and every other value as descending.
     */
    enum class QSCycleOrder {
        ascending,
        descending
    }

    /**
     * get cycles order by date
     * @param sortedBy :
     * @param ascending
     * @param onlyComplete : return only cycles that rise all defined test
     * @return : list of ordered cycles
     */


    @Throws(InterruptedException::class, ExecutionException::class)
    fun getCycles(sortedBy: QSCycleSort, ascending: QSCycleOrder, onlyComplete: Boolean): ArrayList<QSCycle> {
        // These holders are written from inside pool tasks and reused on every iteration; each
        // submit is followed by get, so the tasks never overlap.
        var s: QSScenario? = null
        var actions: ArrayList<QSActionFactory>? = null
        var rawActionsConfigs: List<QSActionConfiguration>? = null
        var actionConfigs: HashSet<QSActionConfiguration>? = null
        var tog: ArrayList<QSTimeoutGroup>? = null
        var config: QSScenarioConfiguration? = null
        // Two threads are available, but every task is awaited immediately, so the queries run one
        // at a time and the caller blocks throughout.
        val pool = Executors.newFixedThreadPool(2)


        var result = ArrayList<QSCycle>(0)
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

        when (sortedBy) {
            QSCycleSort.date -> {
                var cycles: ArrayList<QSCycle>
                if (ascending == (QSCycleOrder.ascending)) {
                    // onlyComplete switches to the "complete" queries; each DAO result is cast to
                    // ArrayList, which requires that runtime type.
                    cycles = pool.submit(Callable { if (onlyComplete) db.qsCycleDao().getCompleteCyclesSortedByDateAscending() as ArrayList<QSCycle> else db.qsCycleDao().getCyclesSortedByDateAscending() as ArrayList<QSCycle> }).get()
                } else {
                    cycles = pool.submit(Callable { if (onlyComplete) db.qsCycleDao().getCompleteCyclesSortedByDateDescending() as ArrayList<QSCycle> else db.qsCycleDao().getCyclesSortedByDateDescending() as ArrayList<QSCycle> }).get()
                }

                // keep only the cycles of the active scenarios
                val activeManager = QSScenarioManager.newInstance()
                // The !! throws if the scenario manager returns no list.
                val activeScenarios = activeManager.getActiveScenariosFromLocalStorage()
                val activeScenariosIds = activeScenarios!!.map { it.objectId }

                // Cycles are kept only if their scenarioId is among the active ids. With active
                // ids [7, 9], cycles of scenarios 7, 8 and 9 keep 7 and 9.
                result = ArrayList(cycles.filter {
                    activeScenariosIds.contains(it.scenarioId)
                })

                for (it in result) {
                    // Tests are loaded per cycle, one query each.
                    it.tests = pool.submit(Callable<List<QSTest>> { db.qsTestDao().getAllTestsFromIdCycle(it.id) as ArrayList<QSTest> }).get()

                    // Rebuilds the scenario graph for this cycle: the scenario, then its action
                    // factories, each action's configurations, then timeout groups and
                    // configuration. The !! requires a scenarioId and a stored scenario.
                    val scenar = pool.submit(Callable<QSScenario> {
                        s = db.qsScenarioDao().getScenario(it.scenarioId!!.toInt())

                        actions = db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(s!!.id) as ArrayList<QSActionFactory>

                        actions!!.forEach { action ->
                            rawActionsConfigs = db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id)
                            // Wrapping the configurations in a HashSet collapses entries that are
                            // equal.
                            actionConfigs = HashSet(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id))
                            action.configurations = actionConfigs
                            // The default is taken from the action only after its configurations
                            // are attached.
                            action.setDefaultConfiguration(action.obtainDefaultConfiguration())
                        }

                        s!!.actions = actions

                        tog = db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(s!!.id) as ArrayList<QSTimeoutGroup>

                        s!!.timeoutGroups = tog

                        config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(s!!.id)

                        s!!.configuration = config
                        s!!
                    }).get()

                    // Each cycle gets the scenario built by its own queries.
                    it.setScenario(scenar)

                }
            }
            else -> {
                result = pool.submit(Callable<ArrayList<QSCycle>> { db.qsCycleDao().getCyclesSortedByDateAscending() as ArrayList<QSCycle> }).get()
                for (it in result) {
                    it.tests = pool.submit(Callable<List<QSTest>> { db.qsTestDao().getAllTestsFromIdCycle(it.id) as ArrayList<QSTest> }).get()

                    val scenar = pool.submit(Callable<QSScenario> {
                        s = db.qsScenarioDao().getScenario(it.scenarioId!!.toInt())

                        actions = db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(s!!.id) as ArrayList<QSActionFactory>

                        actions!!.forEach { action ->
                            rawActionsConfigs = db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id)
                            actionConfigs = HashSet(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id))
                            action.configurations = actionConfigs
                            action.setDefaultConfiguration(action.obtainDefaultConfiguration())
                        }

                        s!!.actions = actions

                        tog = db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(s!!.id) as ArrayList<QSTimeoutGroup>

                        s!!.timeoutGroups = tog

                        config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(s!!.id)

                        s!!.configuration = config
                        s!!
                    }).get()

                    it.setScenario(scenar)

                }


            }
        }

        // The pool is shut down on the normal return path.
        pool.shutdown()
        return result
    }


    fun getLastCycle(): QSCycle? {


        // Declared outside the try so that the finally block can shut down whatever pool was
        // created.
        var poolForLastCycle: ExecutorService? = null
        try {
            // A null application context makes the method log and return null.
            if (QOSI.applicationContext != null) {

                val pool = Executors.newFixedThreadPool(1)
                poolForLastCycle = pool


                val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

                val cycle = pool.submit(Callable<QSCycle>
                {
                    db.qsCycleDao().getLastCycle()
                }).get()
                // With no stored cycle, null is returned, and finally still shuts the pool down.
                if (cycle == null) return null

                var tests = pool.submit(Callable<ArrayList<QSTest>>
                {
                    db.qsTestDao().getAllTestsFromIdCycle(cycle.id) as ArrayList<QSTest>
                }).get()

                cycle.tests = tests

                // The scenario and server are looked up by ids taken from the cycle, with
                // scenarioId converted to Int.
                val scenar: QSScenario? = pool.submit(Callable<QSScenario>
                {
                    db.qsScenarioDao().getScenario(cycle.scenarioId!!.toInt())
                }).get()
                val server: QSServer? = pool.submit(Callable<QSServer>
                {
                    db.qsServerDao().getServer(cycle.serverId.toInt())
                }).get()

                // Fills in the scenario's actions, timeout groups and configuration. A missing
                // scenario makes scenar!! throw, get rethrows it as an ExecutionException, and the
                // catch below turns it into a null result.
                pool.submit {
                    val actions: ArrayList<QSActionFactory>?
                    var rawActionsConfigs: List<QSActionConfiguration>?
                    var actionConfigs: HashSet<QSActionConfiguration>?

                    actions = db.qsActionFactoryDao().getAllQSActionFactoriesFromScenarioId(scenar!!.id) as ArrayList<QSActionFactory>

                    actions.forEach { action ->
                        rawActionsConfigs = db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id)
                        actionConfigs = HashSet<QSActionConfiguration>(db.qsActionConfigurationDao().getAllQSActionConfigurationFromActionFactoryId(action.id))
                        action.configurations = actionConfigs
                        action.setDefaultConfiguration(action.obtainDefaultConfiguration())
                    }

                    scenar.actions = actions

                    val tog = db.qsTimeoutGroupDao().getAllQSTimeoutGroupFromScenarioId(scenar.id) as ArrayList<QSTimeoutGroup>

                    scenar.timeoutGroups = tog

                    val config = db.qsScenarioConfigurationDao().getQSScenarioConfigurationFromScenarioId(scenar.id)

                    scenar.configuration = config


                }.get()
                // The scenario and server are attached only after the scenario graph is complete.
                cycle.setScenario(scenar)
                cycle.setServer(server)

                return cycle

            } else {
                Log.e("QSDataCollector", "QOSI.applicationcontext is null")
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            poolForLastCycle?.shutdown()
        }

        // Reached only when an exception was caught, so any failed step yields null.
        return null
    }


    @Throws(InterruptedException::class, ExecutionException::class)
    fun getHistoryDatabaseSize(applicationContext: Context): Int {
        // The single task is awaited, and exceptions from get propagate to the caller; finally
        // still shuts the pool down.
        val pool = Executors.newFixedThreadPool(1)
        val db = QSDatabaseHelper.getInstance(applicationContext)
        try {
            // A null count from the DAO becomes 0.
            return pool.submit(Callable<Int>
            { db.qsCycleDao().getHistoryDataseSize() }).get() ?: 0
        } finally {
            pool.shutdown()
        }
    }

    fun getNumberOfDataToSend(applicationContext: Context): Int {
        // Written on the pool thread and read after get, which makes the write visible; a failed
        // query leaves it at 0.
        var nbResultToSend = 0
        val pool = Executors.newFixedThreadPool(1)
        val db = QSDatabaseHelper.getInstance(applicationContext)
        try {
            pool.submit(Callable<Int?>
            {
                nbResultToSend = db.qsCycleDao().getAllCyclesToSend().size
                null
            }).get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }


        pool.shutdown()
        return nbResultToSend
    }

    /**
     * send incident ticket previously filled by the user
     */
    fun sendTicket(idTicketToSend: Int, delegate: IApiCompletionHandler<in Int>) {

        // Pools left from a previous ticket call are shut down before new ones replace them.
        poolForIncidentTicket?.shutdown()
        poolForUpdatingIncidentTicket?.shutdown()
        poolForIncidentTicket = Executors.newFixedThreadPool(1)
        poolForUpdatingIncidentTicket = Executors.newFixedThreadPool(1)
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

        delegateForTicket = delegate

        // get blocks the caller until the ticket query returns.
        val future = poolForIncidentTicket?.submit(Callable<QSIncidentTicket> { db.qsIncidentTicketDao().getIncidentTicket(idTicketToSend) })

        val ticket: QSIncidentTicket? = future?.get()

        // A missing ticket is reported to the delegate as QSApiError.serverError, and both new
        // pools are shut down.
        if (ticket == null) {
            Log.e(TAG, "error cannot find this ticket in db")
            delegateForTicket?.onError(QSApiError.serverError, "error cannot find this ticket in db", null)
            poolForIncidentTicket?.shutdown()
            poolForUpdatingIncidentTicket?.shutdown()
            return
        }

        val gson = GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create()
        var jsonGlobal = JsonObject()

        // The body is {"ticket": <serialized ticket>}, and the whole JSON is written to the log.
        jsonGlobal.add("ticket", Gson().toJsonTree(ticket.serialized))

        val json = gson.toJson(jsonGlobal)

        Log.d("incidentticket", json)

        val ticketApiRequest = ServiceGenerator.createService(QSIncidentTicketApiService::class.java, "incident",
                ServiceGenerator.authenticator, IncidentTicketApiResponseDeserialiser::class.java)
        // This catch sees only failures to submit, such as rejection by a shut-down pool.
        // Exceptions inside the task stay in its unread Future.
        try {
            // The response goes to TicketUploadCallback, which receives the ticket and the
            // database.
            poolForIncidentTicket?.submit {
                ticketApiRequest.sendTicket(json)
                        .enqueue(TicketUploadCallback(ticket, db))
            }
        } catch (e: Exception) {
            Log.e(TAG, "error while sending incident ticket")
            delegateForTicket?.onError(QSApiError.serverError, "error while sending incident ticket", null)
        }
    }


    fun updateTicket(ticket: QSIncidentTicket, delegate: IApiCompletionHandler<Int>) {

        val builder = GsonBuilder()
        val gson = builder.setLenient().serializeSpecialFloatingPointValues().create()
        var jsonGlobal = JsonObject()

        jsonGlobal.add("ticket", Gson().toJsonTree(ticket.serialized))

        val json = gson.toJson(jsonGlobal)
        Log.d("incidentticket", json)

        // The earlier poolForIncidentTicket is shut down before being replaced here.
        poolForIncidentTicket?.shutdown()
        poolForUpdatingIncidentTicket2?.shutdown()
        poolForIncidentTicket = Executors.newFixedThreadPool(1)
        poolForUpdatingIncidentTicket2 = Executors.newFixedThreadPool(1)
        val db = QSDatabaseHelper.getInstance(QOSI.applicationContext)

        delegateForTicket = delegate

        // The objectId is wrapped in braces in the path, so objectId 15 gives "incident/{15}"; the
        // same id is also passed to the call as a Long.
        val ticketApiRequest = ServiceGenerator.createService(QSIncidentTicketApiService::class.java, "incident/{" + ticket.objectId + "}",
                ServiceGenerator.authenticator, IncidentTicketApiResponseDeserialiser::class.java)

        // The request is enqueued from poolForUpdatingIncidentTicket2, and its response is handled
        // by TicketUpdateCallback.
        poolForUpdatingIncidentTicket2?.submit {
            ticketApiRequest.updateTicket(ticket.objectId.toLong(), json)
                    .enqueue(TicketUpdateCallback())
        }
    }

    /**
     * Shuts all three ticket pools; tasks already submitted still run to completion.
     */
    internal fun closeExecutorsForIncidentTicket() {

        Log.d(TAG, "========== all tasks for incident ticket are finished ===========")

        poolForIncidentTicket?.shutdown()
        poolForUpdatingIncidentTicket?.shutdown()
        poolForUpdatingIncidentTicket2?.shutdown()
    }

    ///////////////////
    ///////////////////////////////////////// screenshots handling
    ///////////////////

    fun getAllScreenshots(): ArrayList<String> {

        val al = ArrayList<String>(0)
        // Screenshots live in a fixed folder under the external storage root.
        val root = Environment.getExternalStorageDirectory().toString()

        val myDir = File("$root/_QOSI_Screenshots/")

        if (myDir.exists()) {

            // listFiles returns null when the directory cannot be read, which leaves the list
            // empty. Only bare file names are collected, and any file in the folder counts.
            myDir.listFiles()?.forEach { al.add(it.name) }
        }

        return al
    }

    /**
     * Returns true only when preparing or enqueuing the upload threw; a started upload returns
     * false and reports its result through the delegate's callback.
     */
    fun sendScreenshot(filename: String, delegate: ICompletionHandler<Int>): Boolean {

        val poolForWebScreenshot = Executors.newFixedThreadPool(2)

        var screenshotToSend: Bitmap? = null

        val root = Environment.getExternalStorageDirectory().toString()

        try {

            val future = poolForWebScreenshot?.submit(Callable<Long> {

                val options = BitmapFactory.Options()
                // Decodes the file at full ARGB_8888 quality before it is re-encoded.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                val filePath = root + "/_QOSI_Screenshots/" + filename


                // decodeFile returns null for a missing or undecodable file. The !! below then
                // throws, and get turns that into the caught exception and a true result.
                screenshotToSend = BitmapFactory.decodeFile(filePath, options)

                val screenshotApiRequest = ServiceGenerator.createService(QSCollectorApiService::class.java, "cycle/screenshots",
                        ServiceGenerator.authenticator, ApiResponseDeserialiser::class.java)

                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                screenshotToSend!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val byteArray = stream.toByteArray()

                // create RequestBody instance from the png bytes
                val requestProfile = RequestBody.create("image/png".toMediaTypeOrNull(), byteArray)
                stream.close()

                // MultipartBody.Part is used to send also the actual file name
                val body = MultipartBody.Part.createFormData("web_screenshot", filename, requestProfile)


                // add another part within the request
                val fullName = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "name")


                // ScreenshotUploadCallback receives the storage root, the file name, the delegate
                // and the decoded bitmap.
                screenshotApiRequest.sendScreenshots(body, fullName)
                        .enqueue(ScreenshotUploadCallback(root, filename, delegate, screenshotToSend!!))

                -1L
            })

            // The task returns -1L, which is non-null, so a task that reached the end makes the
            // method return false.
            if (future?.get() != null) {
                return false
            }
        } catch (exception: Exception) {

            exception.message?.let { Log.e(TAG, it) }
            return true
        } finally {
            // Runs before either return above, so the per-call pool is always shut down.
            poolForWebScreenshot.shutdown()
        }

        Log.d(TAG, "no available pool")
        return false
    }

    var index: Int = 0

    /**
     * Set by sendscreenshots to the number of files found.
     */
    var nbToSend = 0
    var nbSent = 0


    fun sendscreenshots(delegate: IProgressResult<Int>) {

        poolForWebScreenshots = Executors.newFixedThreadPool(2)
        delegateForScreenshotsSending = delegate

        // The file list is captured once; files added later are not part of this run.
        screenshotsToSend = getAllScreenshots()
        nbToSend = screenshotsToSend!!.size

        // With no screenshots, no task starts and the delegate is told at once that the run finished.
        if (!screenshotsToSend!!.isEmpty()) {
            // The AsyncTask runs doInBackground off the main thread and sends the screenshots one
            // at a time.
            val sendingTask = SendScreenshotsTask()
            sendingTask.execute()
        } else {
            delegate.didFinished()
        }

    }

    /**
     * Sends the captured screenshots in sequence, waiting for each upload to finish before
     * starting the next.
     */
    internal class SendScreenshotsTask : AsyncTask<Void, Void, Boolean>() {

        override fun doInBackground(vararg params: Void): Boolean? {
            // A mutable boolean box shared with each callback; the loop below waits for it to
            // become true.
            val isSent = Ref.BooleanRef()
            screenshotsToSend!!.forEach {


                Log.d(TAG, "sending screnshot :" + index + " ==> " + it)
                val callback = QSDataCollectorSendScreenshotsTaskCallback(isSent)
                // When sendScreenshot reports that it could not start, the same callback is given
                // the error directly, so both paths set the flag the same way.
                if (sendScreenshot(it, callback)) callback.onError(QSTestError.unknownError, "cannot send screenshot $it", null)

                // Polls every 200 ms; the loop ends only once the callback holding isSent sets it
                // to true.
                while (!isSent.element) {
                    Log.d(TAG, "waiting for sending")
                    Thread.sleep(200)
                }
                // Reset before the next file so that the wait applies to that file's own callback.
                isSent.element = false
            }
            return true
        }


        override fun onProgressUpdate(vararg values: Void) {
            super.onProgressUpdate(*values)
        }

        /**
         * The result is inspected, but neither branch does anything, and no delegate is notified
         * here.
         */
        override fun onPostExecute(result: Boolean?) {

            result?.let {
                if (it) {

                } else {

                }
            }
        }
    }

    /**
     * Gson maps the JSON key sessionId to this property.
     */
    data class SessionId(@SerializedName("sessionId") val sessionId: Long)
}
