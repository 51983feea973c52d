package melnenix

import melnenix.Webservices.AccessToken
import melnenix.Webservices.Managers.QSServerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class AuthenticateTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun storesTokenCountryAndServersThenReusesTheToken() {
        val app = BackendSupport.initApp()

        val token = BackendSupport.authenticate(app)

        assertEquals(token, AccessToken.getAccessToken(app))
        assertEquals(token, QOSI.authToken)
        assertEquals("FR", QOSI.currentCountry)
        val stored = QSServerManager.newInstance()!!.getServersFromLocalStorage()!!
        assertEquals(listOf(servers.httpsUrl()), stored.map { it.url.toString() })
        assertEquals(1, servers.backend().tokensIssued())

        assertEquals(token, BackendSupport.authenticate(app))
        assertEquals(1, servers.backend().tokensIssued())
    }
}
