package melnenix

import melnenix.Database.room.Entities.QSScenario
import melnenix.Webservices.Managers.QSScenarioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class DownloadScenariosTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    private fun download(): List<Long> =
        Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it, false) }.success()!!.map { it!!.objectId }

    @Test
    fun storesAndReturnsTheTeamScenariosAndFallsBackOnTheStoredOnesOffline() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)
        val demoTeam = (101L..108L).toList()

        assertEquals(demoTeam, download())
        val stored = QSScenarioManager.newInstance().getScenarioFromLocalStorage(101)
        assertEquals("Speed test", stored.name)
        assertEquals(10, stored.actions.size)

        servers.stop()
        assertEquals(demoTeam, download().sorted())
    }
}
