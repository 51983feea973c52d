package melnenix

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSTest
import melnenix.Database.room.QSDatabase
import melnenix.Database.room.QSDatabaseHelper
import melnenix.SystemMetrics.Interfaces.IProgressResult
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSNetworkTechno
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.QSApiError
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.Servers
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The stand-in backend, the app set up as TestActivity does it, and waits for callbacks. */
object BackendSupport {
    const val APP_KEY = "YOUR_APP_ID"
    const val APP_SECRET = "YOUR_APP_SECRET"

    fun startServers(): Servers {
        val servers = Servers.start(0, 0, 0, -1, -1)
        QOSI.customApiBaseUrl = servers.backendUrl()
        return servers
    }

    /**
     * QOSI.init of the pro app, with the phone permission it reads the device id under, and the
     * sticky battery broadcast and the telephony a device always has.
     */
    fun initApp(): Application {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        TestDevice.telephony(app)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        QOSI.init(app, true)
        return app
    }

    fun authenticate(app: Application): String =
        Outcome<String>().also { QOSI.authenticate(app, APP_KEY, APP_SECRET, it) }.success()!!

    private val dbThread = Executors.newSingleThreadExecutor { Thread(it, "test-db").apply { isDaemon = true } }

    /** Runs a query off the main thread, as Room wants. */
    fun <T> db(block: (QSDatabase) -> T): T =
        dbThread.submit(Callable { block(QSDatabaseHelper.getInstance(QOSI.applicationContext)) }).get()

    /** Stores an unsent cycle of the demo team's speed test with these tests, as the tracer does. */
    fun storeCycle(vararg tests: QSTest): Int = db { d ->
        val cycle = QSCycle().apply {
            scriptDate = Date()
            simIsoCountryCode = "fr"
            mccmnc = "20801"
            scenarioId = 101
            isComplete = true
        }
        val id = d.qsCycleDao().insert(cycle)
        tests.forEach { it.idCycle = id; d.qsTestDao().insert(it) }
        id.toInt()
    }

    fun test(type: QSActionType, status: QSTestStatus, bytes: Long = 0, millis: Long = 0) = QSTest().apply {
        action = type
        this.status = status
        startDate = Date()
        allTechnos = QSNetworkTechno.lte.value
        finalMetrics = QSTestMetrics(Date()).apply { dataTransfered = bytes; elapsedTime = millis }
    }

    /** Idles the main looper (where callbacks may be posted) until cond holds, at most timeoutMs. */
    fun awaitUntil(what: String, timeoutMs: Long = 30000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** One outcome of an IApiCompletionHandler or ICompletionHandler call. */
class Outcome<T> : IApiCompletionHandler<T>, ICompletionHandler<T> {
    @Volatile private var done = false
    @Volatile var value: T? = null
    @Volatile var apiError: QSApiError? = null
    @Volatile var testError: QSTestError? = null
    @Volatile var message: String? = null
    @Volatile var failed = false

    override fun onSuccess(result: T) {
        value = result
        done = true
    }

    override fun onError(error: QSApiError?, message: String?, data: Any?) {
        apiError = error
        finishWithError(message)
    }

    override fun onError(error: QSTestError?, message: String?, data: Any?) {
        testError = error
        finishWithError(message)
    }

    private fun finishWithError(message: String?) {
        this.message = message
        failed = true
        done = true
    }

    fun success(): T? {
        BackendSupport.awaitUntil("a reply") { done }
        assertFalse("error $apiError$testError: $message", failed)
        return value
    }

    fun error(): String? {
        BackendSupport.awaitUntil("a reply") { done }
        assertTrue("expected an error, got $value", failed)
        return message
    }
}

/** The end of an upload reported through IProgressResult. */
class Progress : IProgressResult<Int> {
    @Volatile var uploaded = 0
    @Volatile var finished = false
    @Volatile var error: String? = null

    override fun didUploadResults(data: Int) {
        uploaded += data
    }

    override fun didFinished() {
        finished = true
    }

    override fun didFinishedWithError(aMsg: String) {
        error = aMsg
        finished = true
    }

    fun await(): Progress {
        BackendSupport.awaitUntil("the end of the upload") { finished }
        return this
    }
}
