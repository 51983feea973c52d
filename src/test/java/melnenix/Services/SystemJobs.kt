package melnenix.Services

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.view.ViewGroup
import android.widget.LinearLayout
import melnenix.TestModule.Engine.QSScenarioRunner
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate
import melnenix.TestModule.Model.QSAction
import melnenix.TestModule.Model.QSTestInstantMetrics
import melnenix.TestModule.Model.QSTestMetrics
import melnenix.TestModule.Model.QSTestStatus
import melnenix.TestModule.Model.QSUserObservations
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowJobScheduler
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the system does with the app's alarms and JobIntentService jobs: fires a scheduled alarm
 * (its PendingIntent is sent), and runs a job's queued work the way JobScheduler does on API 26+
 * (binds the service, starts the job through its JobServiceEngine, hands out the work items until
 * none are left, then unbinds and the service is destroyed).
 */
object SystemJobs {
    fun alarms(app: Application): ShadowAlarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** The scheduled alarm whose PendingIntent goes to [receiver], if any. */
    fun alarmFor(app: Application, receiver: Class<*>): ShadowAlarmManager.ScheduledAlarm? =
        alarms(app).scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /** Fires the alarm of [receiver] and lets the main looper deliver the broadcast. */
    fun fireAlarm(app: Application, receiver: Class<*>): ShadowAlarmManager.ScheduledAlarm {
        val alarm = alarmFor(app, receiver)
        assertNotNull("an alarm for ${receiver.simpleName}", alarm)
        alarms(app).fireAlarm(alarm!!)
        shadowOf(Looper.getMainLooper()).idle()
        return alarm
    }

    /**
     * Turns the main looper with its clock going as a phone's does (delayed posts come due) until
     * [cond] holds, at most [timeoutMs].
     */
    fun runUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The work items enqueued for each job id (ShadowJobScheduler keeps the JobInfo only). */
    val work = ConcurrentHashMap<Int, ConcurrentLinkedQueue<JobWorkItem>>()

    /**
     * Runs the pending job [jobId] as JobScheduler would and returns once the service has taken
     * every work item, handled it and been destroyed.
     */
    fun runJob(app: Application, jobId: Int) {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val job: JobInfo? = scheduler.getPendingJob(jobId)
        assertNotNull("job $jobId pending", job)
        val items = work.remove(jobId) ?: ConcurrentLinkedQueue()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(job!!.service.className) as Class<Service>).create()
        val engine = IJobService.Stub.asInterface(controller.get().onBind(Intent().setComponent(job.service)))
        val drained = AtomicBoolean(false)
        val callback = object : IJobCallback.Stub() {
            override fun dequeueWork(id: Int): JobWorkItem? = items.poll().also { if (it == null) drained.set(true) }
            override fun completeWork(id: Int, workId: Int) = true
            override fun jobFinished(id: Int, reschedule: Boolean) = drained.set(true)
            override fun acknowledgeStartMessage(id: Int, ongoing: Boolean) {}
            override fun acknowledgeStopMessage(id: Int, reschedule: Boolean) {}
            override fun acknowledgeGetTransferredDownloadBytesMessage(id: Int, workId: Int, bytes: Long) {}
            override fun acknowledgeGetTransferredUploadBytesMessage(id: Int, workId: Int, bytes: Long) {}
            override fun updateEstimatedNetworkBytes(id: Int, item: JobWorkItem?, down: Long, up: Long) {}
            override fun updateTransferredNetworkBytes(id: Int, item: JobWorkItem?, down: Long, up: Long) {}
            override fun setNotification(id: Int, notificationId: Int, notification: Notification?, policy: Int) {}
        }
        engine.startJob(JobParameters(callback, null, jobId, PersistableBundle(), Bundle(), null, 0,
            false, false, false, null, null, null))
        runUntil("job $jobId done") { drained.get() }
        scheduler.cancel(jobId)
        controller.destroy()
    }
}

/** ShadowJobScheduler, keeping the work items JobIntentService enqueues, as the system does. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        SystemJobs.work.getOrPut(job.id) { ConcurrentLinkedQueue() }.add(work)
        return super.enqueue(job, work)
    }
}

/** What the test screen (TestActivity, ScenarioActivity) is to the runner: its delegate; keeps the statuses and the end. */
class ScreenDelegate(private val context: Context) : QSScenarioRunnerDelegate {
    val statuses = CopyOnWriteArrayList<QSTestStatus>()
    @Volatile var finished = false
    override fun getActivityContext(): Context = context
    override fun beforeTest(runner: QSScenarioRunner, completionHandler: ICompletionHandler<QSUserObservations>) = completionHandler.onSuccess(null)
    override fun cycleWillStart(runner: QSScenarioRunner) {}
    override fun testWillInitialize(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidStart(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFailToStart(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidUpdate(actionProgressionPercent: Float, scenarioProgressionPercent: Float, runner: QSScenarioRunner) {}
    override fun testDidUpdate(instantMetrics: QSTestInstantMetrics, action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFinishMeasuring(action: QSAction, runner: QSScenarioRunner) {}
    override fun testDidFinish(status: QSTestStatus, action: QSAction, metrics: QSTestMetrics, runner: QSScenarioRunner) { statuses.add(status) }
    override fun runner(runner: QSScenarioRunner, remainingDuration: Long) {}
    override fun scriptDidFinish(runner: QSScenarioRunner) { finished = true }
    override fun embeddingLayoutFor(action: QSAction, runner: QSScenarioRunner): ViewGroup = LinearLayout(context)
}
