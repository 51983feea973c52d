package melnenix

import android.app.Application
import com.google.gson.Gson
import melnenix.Webservices.AccessToken
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSAppUserWithToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class AppUserTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    private lateinit var app: Application

    private fun authenticatedUser() = Outcome<Any>().also { QOSI.getAuthenticatedAppUser(app, it) }

    @Test
    fun createsFetchesDisconnectsAuthenticatesAndResetsAnAppUser() {
        app = BackendSupport.initApp()
        BackendSupport.authenticate(app)

        Outcome<Any>().also { QOSI.appUserCreate(app, "new@example.com", "pw", "New", "User", it) }.success()
        assertTrue(QOSI.isConnectedToApp())
        val user = Gson().toJsonTree(authenticatedUser().success()).asJsonObject
        assertEquals("new@example.com", user.get("email").asString)
        assertEquals("User", user.get("last_name").asString)

        Outcome<Any?>().also { QOSI.disconnectFromApp(app, it) }.success()
        assertFalse(QOSI.isConnectedToApp())
        assertEquals("no app user is authenticated with this token", authenticatedUser().error())

        val wrong = Outcome<Any>().also { QOSI.appAuthenticate(app, "demo@example.com", "nope", it) }
        wrong.error()
        assertEquals(QSApiError.unauthorized, wrong.apiError)
        val demo = Outcome<Any>().also { QOSI.appAuthenticate(app, "demo@example.com", "demo-password", it) }.success() as QSAppUserWithToken
        assertEquals(demo.token, AccessToken.getAccessToken(app))
        assertEquals("demo@example.com", Gson().toJsonTree(authenticatedUser().success()).asJsonObject.get("email").asString)

        Outcome<Any>().also { QOSI.resetPassword(app, "demo@example.com", null, it) }.success()
        assertEquals("no account for nobody@example.com", Outcome<Any>().also { QOSI.resetPassword(app, "nobody@example.com", null, it) }.error())

        // with the backend gone, both still answer the caller
        servers.stop()
        val reset = Outcome<Any>().also { QOSI.resetPassword(app, "demo@example.com", null, it) }
        reset.error()
        assertEquals(QSApiError.serverError, reset.apiError)
        Outcome<Any?>().also { QOSI.disconnectFromApp(app, it) }.error()
    }
}
