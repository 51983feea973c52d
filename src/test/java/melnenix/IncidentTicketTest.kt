package melnenix

import melnenix.BackendSupport.awaitUntil
import melnenix.BackendSupport.storeCycle
import melnenix.BackendSupport.test
import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class IncidentTicketTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    private fun heldCycleOfTicket(): Long? = servers.backend().tickets().single().data.get("id_QSCycle")?.asLong

    @Test
    fun sendsTheTicketMarksItLinkedThenUpdatesItWithTheCycleThatClosesIt() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)

        val ticket = QSIncidentTicket(dateTime = Date(), userComment = "no signal", appVersion = "1.0")
        val distantId = Outcome<Int>().also { QOSI.sendIncidentTicket(ticket, it) }.success()!!

        val held = servers.backend().tickets().single()
        assertEquals(held.id, distantId.toLong())
        assertEquals("no signal", held.data.getAsJsonObject("user").get("comment").asString)
        assertEquals(distantId, QOSI.getCurrentIncidentTicketDistantId())

        QOSI.setCycleIsLinkedWithLastIncidentTicket(true)
        awaitUntil("the ticket marked as linked") { heldCycleOfTicket() == -1L }

        QOSI.addIdCycleToCurrentIncidentTicket(storeCycle(test(QSActionType.download, QSTestStatus.ok)))
        QSDataCollector.sendCyclesToServer(true)
        awaitUntil("the ticket updated with the cycle") { heldCycleOfTicket() == servers.backend().cycles().singleOrNull()?.id }
        awaitUntil("the local ticket closed") {
            QOSI.getCurrentIncidentTicketId() == null && BackendSupport.db { it.qsIncidentTicketDao().getAllIncidentTickets().isEmpty() }
        }
    }
}
