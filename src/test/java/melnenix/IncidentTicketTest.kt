package melnenix

import melnenix.BackendSupport.awaitUntil
import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.TestModule.Engine.EngineRun
import melnenix.TestModule.Engine.Recorder
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency
import melnenix.TestModule.Model.QSActionType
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
        val app = EngineRun.setUp(servers.backendUrl(), servers.httpUrl())
        EngineRun.authenticate(app)

        val ticket = QSIncidentTicket(dateTime = Date(), userComment = "no signal", appVersion = "1.0")
        val distantId = Outcome<Int>().also { QOSI.sendIncidentTicket(ticket, it) }.success()!!

        val held = servers.backend().tickets().single()
        assertEquals(held.id, distantId.toLong())
        assertEquals("no signal", held.data.getAsJsonObject("user").get("comment").asString)
        assertEquals(distantId, QOSI.getCurrentIncidentTicketDistantId())

        QOSI.setCycleIsLinkedWithLastIncidentTicket(true)
        awaitUntil("the ticket marked as linked") { heldCycleOfTicket() == -1L }

        // the next scenario run, its cycle sent at its end
        val latency = EngineRun.action(1, QSActionType.latency, "latency", QSExtraConfigurationLatency(2), 10)
        EngineRun.run(EngineRun.scenario(listOf(latency), sendCycleOnFinish = true), Recorder(app), 30_000)
        awaitUntil("the ticket updated with the cycle") { heldCycleOfTicket() == servers.backend().cycles().singleOrNull()?.id }
        awaitUntil("the local ticket closed") {
            QOSI.getCurrentIncidentTicketId() == null && BackendSupport.db { it.qsIncidentTicketDao().getAllIncidentTickets().isEmpty() }
        }
    }
}
