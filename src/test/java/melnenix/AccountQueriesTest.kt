package melnenix

import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSTeam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class AccountQueriesTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    private fun isConsented() = Outcome<Boolean>().also { QOSI.isConsented(it) }

    @Test
    fun consentTermsTeamsAndIpGeolocationAnswerWhatTheBackendHolds() {
        val app = BackendSupport.initApp()
        val refused = isConsented()
        refused.error()
        assertEquals(QSApiError.unauthorized, refused.apiError)

        BackendSupport.authenticate(app)
        assertEquals(false, isConsented().success())
        assertEquals(true, Outcome<Boolean>().also { QOSI.consent(it) }.success())
        assertEquals(true, isConsented().success())

        val teams = Outcome<List<QSTeam>>().also { QOSI.getTeamList(it) }.success()!!
        assertEquals(listOf(1L to "Qosi demo team", 2L to "Field team"), teams.map { it.id to it.name })
        assertEquals("FR", Outcome<QSIPGeoloc?>().also { QOSI.requestIpGeoloc(it) }.success()!!.countryCode)
    }
}
