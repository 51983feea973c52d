package melnenix.Collector

import android.app.Application
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.Entities.QSTest
import melnenix.Database.room.Entities.QSTrace
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.Monitoring.QSMonitoringEngine
import melnenix.Monitoring.QSMonitoringLogType
import melnenix.QOSI
import melnenix.TestDevice
import melnenix.TestModule.Model.QSTestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What the app stores and later lists or sends: cycles (history), monitoring sessions, incident
 * tickets. The tests share QOSI's context and the database, so counts are taken as differences.
 */
@RunWith(RobolectricTestRunner::class)
class QSDataCollectorTest {

    private lateinit var app: Application
    private lateinit var db: QSDatabase
    private val io = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread. */
    private fun <T> onDb(block: QSDatabase.() -> T): T = io.submit(Callable { db.block() }).get()

    @Before
    fun setUp() {
        QOSI.init(RuntimeEnvironment.getApplication())
        // the first test's application, which QOSI and the singletons keep
        app = QOSI.applicationContext as Application
        db = QSDatabaseHelper.getInstance(QOSI.applicationContext)
    }

    private fun cycle(scenario: Long?, date: Long, complete: Boolean) = QSCycle().apply {
        scenarioId = scenario
        scriptDate = Date(date)
        isComplete = complete
    }

    @Test
    fun storedCyclesAreListedCountedAndToSend() {
        val history = QSDataCollector.getHistoryDatabaseSize(app)
        val toSend = QSDataCollector.getNumberOfDataToSend(app)
        onDb { qsScenarioDao().insert(QSScenario().apply { objectId = 41 }) }
        onDb { qsScenarioDao().insert(QSScenario().apply { objectId = 42; isActive = false }) }
        val older = onDb { qsCycleDao().insert(cycle(41, 1_000_000, true)).toInt() }
        val newer = onDb { qsCycleDao().insert(cycle(41, 2_000_000, true)).toInt() }
        onDb { qsCycleDao().insert(cycle(41, 3_000_000, false)) }
        onDb { qsCycleDao().insert(cycle(42, 4_000_000, true)) }
        val testId = onDb {
            qsTestDao().insert(QSTest().apply { idCycle = older.toLong(); startDate = Date(1_000_000); status = QSTestStatus.ok })
        }
        onDb { qsTraceDao().insert(QSTrace().apply { idTest = testId; date = Date(1_000_500); eventName = "start" }) }

        // complete cycles of active scenarios only, as the history lists them
        val ascending = QSDataCollector.getCycles(QSDataCollector.QSCycleSort.date, QSDataCollector.QSCycleOrder.ascending, true)
        assertEquals(listOf(older, newer), ascending.map { it.id })
        val descending = QSDataCollector.getCycles(QSDataCollector.QSCycleSort.date, QSDataCollector.QSCycleOrder.descending, true)
        assertEquals(listOf(newer, older), descending.map { it.id })
        val listed = ascending[0]
        assertEquals(41L, listed.getScenario()!!.objectId)
        assertEquals(listOf(testId), listed.tests!!.map { it.id })
        assertEquals(listOf("start"), onDb { qsTraceDao().getAllTracesFromIdTest(testId) }.map { it.eventName })

        assertEquals(history + 3, QSDataCollector.getHistoryDatabaseSize(app))
        assertEquals(toSend + 4, QSDataCollector.getNumberOfDataToSend(app))
        assertTrue(onDb { qsCycleDao().getAllCyclesToSend() }.any { it.id == older })
    }

    @Test
    fun monitoringSessionAndItsLogsAreStoredToSend() {
        TestDevice.prepare(app)
        // as QSLocationService starts a stand-alone session and its timer collects
        val engine = QSMonitoringEngine(app)
        val session = engine.initialize()
        assertTrue(session > 0)
        engine.collect(System.currentTimeMillis() - 1000, session)
        // as the monitoring screen adds a log of its own
        assertTrue(QOSI.addMonitoringLogToCurrentSession(QSMonitoringLogType.event, "user note"))

        assertTrue(onDb { qsMonitoringSessionDao().getMonitoringCyclesToSend() }.any { it.id.toLong() == session })
        val logs = onDb { qsMonitoringLogDao().getAllMonitoringLogsFromIdMonitoringSession(session) }
        assertEquals(listOf(QSMonitoringLogType.timer, QSMonitoringLogType.event), logs.map { it.type })
        assertEquals("user note", logs[1].eventName)
    }

    @Test
    fun incidentTicketIsLinkedToACycle() {
        val ticketId = onDb { qsIncidentTicketDao().insert(QSIncidentTicket(userComment = "no signal")).toInt() }
        val cycleId = onDb { qsCycleDao().insert(cycle(null, 5_000_000, false)).toInt() }
        // what sendIncidentTicket does with the inserted ticket before uploading it
        QOSI.setCurrentIncidentTicketId(ticketId)

        QOSI.addIdCycleToCurrentIncidentTicket(cycleId)

        assertEquals(cycleId, QOSI.getIdCycleLinkedWithIncidentTicket())
        // the link is written on an executor of its own
        val deadline = System.currentTimeMillis() + 10_000
        while (onDb { qsIncidentTicketDao().getIncidentTicket(ticketId) }.idQSCycle != cycleId && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(cycleId, onDb { qsIncidentTicketDao().getIncidentTicket(ticketId) }.idQSCycle)
    }
}
