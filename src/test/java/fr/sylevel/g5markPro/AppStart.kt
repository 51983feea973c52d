package fr.sylevel.g5markPro

import android.graphics.Bitmap
import android.graphics.Canvas
import fr.sylevel.g5markPro.views.Screens
import melnenix.TestDevice
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * What start.sh runs through JUnitCore (not a test: surefire leaves it out): the app opened from
 * the home screen, on a phone Robolectric stands in for, talking to the servers named by
 * -Dqosi.apiBaseUrl and -Dqosi.defaultTestServer. The launcher activity is the one the manifest
 * declares MAIN/LAUNCHER, found through the PackageManager. Its screen is printed as a view tree
 * and drawn into a PNG (in -Dstart.out, default target/).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun openTheApp() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.prepare(app)
        val launcher = Screens.launcher(app)
        println("launcher activity: " + launcher.component!!.className)
        val activity = Screens.start<android.app.Activity>(launcher).get()
        Screens.idle()

        val screen = activity.window.decorView
        println("screen \"" + activity.title + "\":")
        print(Screens.tree(screen))

        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        val png = File(System.getProperty("start.out", "target"), "app-start.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }
}
