/*
 * Abstract base for every test runner. Its static factory picks a concrete tester from the
 * action's type and fccMode. It also holds the shared state that subclasses write and callers
 * read: progress, bytes transferred, RTT, throughput, launch and end times, and a comment. The
 * lifecycle is initialize, then doTest, then doAfterTest. handleTimeout and abort stop a running
 * test, and handleTimeout returns the final metadata instead of calling a handler.
 */
package melnenix.TestModule.Engine.Testers;

import android.content.Context;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;

import melnenix.Database.room.Entities.QSScenarioConfiguration;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.IQSEventListener;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationCall;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public abstract class QSGenericTester {


    /**
     * Returns null for any type without a case, and for the type whose case only shows a short
     * message and breaks. ctx is used for that message and is passed to the testers that take it.
     */
    public static QSGenericTester buildTester(QSAction action, Context ctx, QSScenarioConfiguration config) {

        switch (action.getType()) {
            case download:
                // fccMode 1 selects QSMultiThreadDownloadTesterV2; every other value selects
                // QSMultiThreadDownloadTester.
                if (action.getFccMode() == 1) {
                    return new QSMultiThreadDownloadTesterV2(action);
                } else {
                    return new QSMultiThreadDownloadTester(action);
                }
            case wait:
                return new QSWaitTester(action);
            case latency:
                // Only fccMode 0 gives QSLatencyTester; any other value gives QSUDPLatencyTester.
                if (action.getFccMode() == 0) {
                    return new QSLatencyTester(action);
                } else {
                    return new QSUDPLatencyTester(action);
                }
            case ping:
                return new QSPingTester(action);
            case pingTCP:
                return new QSPingTCPTester(action);
            case uploadEmbedded:
            case uploadGenerated:

                // Both upload types share this branch, and fccMode 1 selects the multi-thread
                // uploader.
                if (((action.getFccMode() == 1))) {
                    return new QSMultiThreadUploadTester(action, ctx);
                } else {
                    return new QSUploadTester(action, ctx);
                }
            case youtube:
                return new QSYoutubeIframeTester(action);
            case stream:
                return new QSStreamTester(action, ctx);
            case streaming:
                return new QSHLSStreamTester(action, ctx);

            case call:
                // The cast requires the action's extra to be a QSExtraConfigurationCall; any other
                // type throws ClassCastException, and a null mode throws when the switch reads it.
                QSCallTestMode mode = ((QSExtraConfigurationCall)action.getExtra()).getMode();
                switch (mode) {
                    case dialer:
                        return new QSCallTesterWithDialer(action);
                    case standard:
                        return new QSCallTester(action);
                }
            case sms:
                return new QSSmsTester(action);

            case web:
                return new QSWebTester(action);
            case request:
                return new QSRequestTester(action);
            case audioLive:
                return new QSAudioLiveTester(action, ctx);
            case twitterPost:
                Toast.makeText(ctx, "The Twitter test is under development.", Toast.LENGTH_SHORT).show();
                break;
            case tvLive:
                return new QSTvLiveTester(action, ctx);
        }

        return null;
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    QSGenericTester(QSAction action) {
        this.action = action;
    }

    public abstract void initialize(ICompletionHandler completion);

    protected String comment = null;

    /**
     * In the download testers, a null launchDate and a nanoLaunchTime of 0 both mean unset, and
     * these values are left out of the metadata.
     */
    protected Date launchDate = null;

    protected Long nanoLaunchTime = 0l;

    public abstract void doTest(ICompletionHandler completion) throws QSTestException;

    public abstract void doAfterTest(QSTestStatus testStatus, QSTestMetrics testMetrics, ICompletionHandler completion);

    /**
     * Returns a metadata map, including a status, instead of calling a completion handler.
     */
    public abstract HashMap handleTimeout();

    public abstract void abort();

    public QSAction action;

    /**
     * _progress is a separate field from progress; writing one does not change the other.
     */
    public float get_progress() {
        return _progress;
    }

    public void set_progress(float _progress) {
        this._progress = _progress;
    }

    private float _progress;

    public float getProgress() {
        return progress;
    }

    /**
     * The download testers store here the percentage of the declared length that has arrived so
     * far.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    private float progress;

    /**
     * Running byte total written by the download testers. It starts at 0, which their status
     * checks treat as failed.
     */
    private long dataTransfered;

    public long getDataTransfered() {
        return dataTransfered;
    }

    public void setDataTransfered(long dataTransfered) {
        this.dataTransfered = dataTransfered;
    }

    public void setEventListener(IQSEventListener eventListener) {
        this.eventListener = eventListener;
    }

    protected IQSEventListener eventListener;


    protected Date endDate = null;

    /**
     * Starts at 0, the same unset value as nanoLaunchTime.
     */
    protected Long nanoEndTime = 0l;

    public QSAction getAction() {
        return action;
    }

    public void setAction(QSAction action) {
        this.action = action;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getLastRtt() {
        return lastRtt;
    }

    public void setLastRtt(float lastRtt) {
        this.lastRtt = lastRtt;
    }

    private float lastRtt;

    public float getThroughput() {
        return throughput;
    }

    public void setThroughput(float throughput) {
        this.throughput = throughput;
    }

    private float throughput;
    private float averageRtt;

    public float getAverageRtt() {
        return averageRtt;
    }

    public void setAverageRtt(float averageRtt) {
        this.averageRtt = averageRtt;
    }

    public long getTestElapseTime() {
        return testElapseTime;
    }

    public void setTestElapseTime(long testElapseTime) {
        this.testElapseTime = testElapseTime;
    }

    private long testElapseTime;

}
