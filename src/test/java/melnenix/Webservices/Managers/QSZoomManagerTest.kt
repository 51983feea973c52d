package melnenix.Webservices.Managers

import melnenix.BackendSupport
import melnenix.Outcome
import melnenix.Webservices.QSZoomMeetingCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers

@RunWith(RobolectricTestRunner::class)
class QSZoomManagerTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun createsAMeetingThenLaunchesIt() {
        BackendSupport.authenticate(BackendSupport.initApp())
        val manager = QSZoomManager.newInstance()

        val credentials = Outcome<Any>().also { manager.createZoomMeeting("host@example.com", 1, it) }.success()
        assertEquals(credentials, manager.zoomMeetingCredentials)
        assertEquals(QSZoomMeetingCredentials::class.java, credentials!!.javaClass)
        val meeting = servers.backend().meetings().single()
        assertEquals("host@example.com", meeting.getAsJsonObject("request").get("host_user_id").asString)

        val id = meeting.get("meeting_id").asString
        val launched = Outcome<Any>().also { manager.launchMeeting("guest@example.com", id, meeting.get("password").asString, 1, 0, 60, it) }.success()
        assertEquals("meeting $id launched", launched)
    }
}
