package melnenix

import melnenix.Database.room.Entities.QSScenario
import melnenix.Utils.MyUtils
import melnenix.Webservices.AccessToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class PortalAuthenticateTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun connectsTheTeamRefusesAWrongSecretAndDisconnectDeactivatesScenarios() {
        val app = BackendSupport.initApp()
        val deviceToken = BackendSupport.authenticate(app)

        Outcome<Any>().also { QOSI.portalAuthenticate(app, "Field team", "field-secret", it) }.success()
        assertNotEquals(deviceToken, AccessToken.getAccessToken(app))
        assertTrue(QOSI.isConnectedToPortal())
        assertEquals("Field team", MyUtils.getPreference(app, "fr.sylevel.team_name", ""))
        assertEquals("field-secret", MyUtils.getPreference(app, "fr.sylevel.team_secret", ""))

        val refused = Outcome<Any>().also { QOSI.portalAuthenticate(app, "Field team", "nope", it) }.error()
        assertEquals("wrong secret for team 'Field team'", refused)

        val teamScenarios = Outcome<ArrayList<QSScenario?>?>().also { QOSI.downloadScenarios(it, false) }.success()!!
        assertEquals(listOf(101L, 107L, 108L, 109L), teamScenarios.map { it!!.objectId })

        Outcome<Any>().also { QOSI.disconnectFromPortal(app, it) }.success()
        assertFalse(QOSI.isConnectedToPortal())
        assertEquals(0, Outcome<ArrayList<QSScenario?>?>().also { QOSI.getActiveScenariosFromLocalDatabase(it) }.success()!!.size)
    }
}
