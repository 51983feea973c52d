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

        val credentials = Outcome<Any>().also { manager.createZoomMeeting("host@example.com", 1, it) }.success() as QSZoomMeetingCredentials
        assertEquals(credentials, manager.zoomMeetingCredentials)
        val meeting = servers.backend().meetings().single()
        assertEquals("host@example.com", meeting.getAsJsonObject("request").get("host_user_id").asString)
        assertEquals(meeting.get("meeting_id").asString to meeting.get("password").asString, credentials.meetingId to credentials.password)

        val id = credentials.meetingId
        val launched = Outcome<Any>().also { manager.launchMeeting("guest@example.com", id, credentials.password, 1, 0, 60, it) }.success()
        assertEquals("meeting $id launched", launched)
        // a meeting the backend does not know is refused, and the caller hears of it
        Outcome<Any>().also { manager.launchMeeting("guest@example.com", "1", credentials.password, 1, 0, 60, it) }.error()
    }
}
