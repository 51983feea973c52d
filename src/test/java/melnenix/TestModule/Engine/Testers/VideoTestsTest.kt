package melnenix.TestModule.Engine.Testers

import android.media.MediaPlayer
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.VideoView
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSTestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.net.URL

/**
 * The video scenario (an embedded player page, a stream, two live streams) and an HLS stream,
 * each video fetched from where the app was told to play it and played as the system's player
 * would: a launch after some buffering, one stall, then the end.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTestsTest {

    @Test
    fun eachPlayerGivesItsLaunchTimeItsStallAndItsEnd() {
        val servers = PhoneRun.setUp()
        // the stored scenario, its last action an HLS stream
        val screen = Screen(106)
        val played = ArrayList<String>()
        var player: Script? = null
        var playerView: View? = null
        PhoneRun.run(screen, 90_000) {
            val view = screen.layout.getChildAt(screen.layout.childCount - 1)
            if (view !== playerView) {
                player = when (view) {
                    is WebView -> page(view, played)
                    is VideoView -> video(view, played)
                    else -> null
                }
                if (player != null) playerView = view
            }
            player?.step()
        }

        assertEquals(listOf("local-video-1", servers.httpUrl() + "files/yt-local-video-1-q18-5MB.mp4",
            servers.httpUrl() + "files/live-radio-local-1-2MB.ts", servers.httpUrl() + "files/live-tv-local-1-2MB.ts",
            servers.httpsUrl() + "files/hls-local-1-1MB.m3u8"), played)
        val results = screen.results.associateBy { it.action.type }
        for ((type, result) in results) {
            assertEquals("$type", QSTestStatus.ok, result.status)
            assertEquals("$type stalls", 1, result.metrics.lagCount)
            assertTrue("$type stall of ${result.metrics.lagDuration} ms", result.metrics.lagDuration >= 300)
        }
        // launch: the page's first play after its start, the first frame after the player was ready
        assertTrue(results.getValue(QSActionType.youtube).metrics.launchDuration >= 300)
        assertTrue(results.getValue(QSActionType.stream).metrics.initialisationDelay >= 300)
        assertTrue(results.getValue(QSActionType.streaming).metrics.initialisationDelay >= 300)
        // live streams: from the first frame to the end of the loading
        assertTrue(results.getValue(QSActionType.audioLive).metrics.elapsedTime >= 600)
        assertTrue(results.getValue(QSActionType.tvLive).metrics.elapsedTime >= 600)
        servers.stop()
    }

    /** Events played in turn, each once the one before is [Event.after] ms old and it is [Event.ready]. */
    class Script(private val events: List<Event>) {
        class Event(val after: Long, val ready: () -> Boolean = { true }, val run: () -> Unit)

        private var next = 0
        private var since = System.nanoTime()

        fun step() {
            val event = events.getOrNull(next) ?: return
            if (System.nanoTime() - since >= event.after * 1_000_000 && event.ready()) {
                event.run()
                next++
                since = System.nanoTime()
            }
        }
    }

    /** The system WebView running the player page it was given: its player's console lines. */
    private fun page(view: WebView, played: MutableList<String>): Script? {
        val html = shadowOf(view).lastLoadData?.data ?: return null
        played.add(Regex("videoId: '([^']*)'").find(html)!!.groupValues[1])
        val client = shadowOf(view).webViewClient
        val chrome = shadowOf(view).webChromeClient
        fun say(after: Long, line: String) = Script.Event(after) { chrome.onConsoleMessage(ConsoleMessage(line, "", 0, ConsoleMessage.MessageLevel.LOG)) }
        return Script(listOf(Script.Event(0) { client.onPageStarted(view, "about:blank", null) },
            say(100, "State: 3"), say(300, "State: 1"), say(0, "video_quality:medium"),
            say(200, "State: 3"), say(300, "State: 1"),
            say(100, "video_buffering:100"), say(0, "Video END OF LOADING"), say(0, "current_time:2.5"), say(100, "State: 0")))
    }

    /** The system's media player playing the URI the VideoView was given, fetched from its server. */
    private fun video(view: VideoView, played: MutableList<String>): Script? {
        val uri = shadowOf(view).videoURIString ?: return null
        val prepared = shadowOf(view).onPreparedListener ?: return null
        played.add(uri)
        URL(uri).readBytes()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val player = MediaPlayer().apply {
            setDataSource(uri)
            prepare()
        }
        val playing = { shadowOf(view).currentVideoState == ShadowVideoView.START }
        fun buffered(after: Long, percent: Int) = Script.Event(after) {
            ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(player, "mOnBufferingUpdateListener").onBufferingUpdate(player, percent)
        }
        fun info(after: Long, what: Int) = Script.Event(after) { shadowOf(player).invokeInfoListener(what, 0) }
        return Script(listOf(Script.Event(0) { prepared.onPrepared(player) },
            Script.Event(300, playing) { shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0) },
            buffered(0, 40), info(200, MediaPlayer.MEDIA_INFO_BUFFERING_START), info(300, MediaPlayer.MEDIA_INFO_BUFFERING_END),
            buffered(100, 100), Script.Event(100) { shadowOf(player).invokeCompletionListener() }))
    }
}
