package melnenix.TestModule.Engine.Testers

import android.webkit.WebView
import melnenix.BackendSupport
import melnenix.Collector.QSDataCollector
import melnenix.TestModule.Model.QSTestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The web scenario: its page, served by the local test server, loaded as the system WebView would. */
@RunWith(RobolectricTestRunner::class)
class WebTestsTest {

    @Test
    fun thePageLoadsToTheEndIsTimedAndItsScreenshotIsStoredWithTheTest() {
        val servers = PhoneRun.setUp()
        // the stored scenario takes a screenshot at every load
        val screen = Screen(103)
        var page: ByteArray? = null
        PhoneRun.run(screen, 30_000) {
            val view = screen.layout.getChildAt(0) as WebView?
            val url = view?.let { shadowOf(it).lastLoadedUrl }
            if (url != null && page == null) page = load(view, url)
        }

        assertTrue(String(page!!).contains("<html"))
        val result = screen.results.single()
        assertEquals(QSTestStatus.ok, result.status)
        assertEquals(servers.httpUrl(), result.action.resource)
        assertNotNull(result.metrics.launchDate)
        assertTrue(result.metrics.elapsedTime > 0)
        val screenshot = result.action.screenshoot
        assertTrue(QSDataCollector.getAllScreenshots().contains(screenshot))
        var stored: String? = null
        PhoneRun.turn({ "the recorded test" }, 10_000) {
            stored = BackendSupport.db { d ->
                d.qsCycleDao().getAllCycles().filter { it.scenarioId == 103L && it.isComplete }
                    .flatMap { d.qsTestDao().getAllTestsFromIdCycle(it.id) }.singleOrNull()?.screenshot
            }
            stored != null
        }
        assertEquals(screenshot, stored)
        servers.stop()
    }

    /** What the system WebView does with a URL: fetches the page, telling its clients of the start, the progress and the end. */
    private fun load(view: WebView, url: String): ByteArray {
        val client = shadowOf(view).webViewClient
        val chrome = shadowOf(view).webChromeClient
        client.onPageStarted(view, url, null)
        chrome.onProgressChanged(view, 10)
        val page = URL(url).readBytes()
        chrome.onProgressChanged(view, 100)
        client.onPageFinished(view, url)
        return page
    }
}
