package melnenix.Collector

import android.graphics.Bitmap
import android.os.Environment
import melnenix.BackendSupport
import melnenix.Progress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.Servers
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class SendScreenshotsTest {
    private val servers: Servers = BackendSupport.startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun uploadsTheRecordedScreenshotsAndDeletesThem() {
        val app = BackendSupport.initApp()
        BackendSupport.authenticate(app)
        val dir = File(Environment.getExternalStorageDirectory(), "_QOSI_Screenshots").apply { mkdirs() }
        for (name in listOf("web-1.png", "web-2.png")) {
            FileOutputStream(File(dir, name)).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        val progress = Progress().also { QSDataCollector.sendscreenshots(it) }.await()

        assertNull(progress.error)
        assertEquals(2, progress.uploaded)
        assertEquals(0, dir.list()!!.size)
        val held = servers.backend().screenshots().map { it.data }
        assertEquals(setOf("web-1.png", "web-2.png"), held.map { it.get("filename").asString }.toSet())
        assertTrue(held.all { it.get("content_type").asString == "image/png" && it.get("bytes").asLong > 0 })
    }
}
