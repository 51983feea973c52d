/*
 * Runs a UDP latency test by delegating the measurement to a UDPParallelLatencyTestHandler built
 * from the action. initialize only resets progress and succeeds at once. doTest records the export
 * timestamp, creates and sets up the handler, hands it the completion handler and starts the test
 * through doUDPLatencyTesting. Timeout, abort and the RTT getters forward to that handler, with
 * fallbacks for when doTest has not yet created it.
 */
package melnenix.TestModule.Engine.Testers;

import android.util.Log;

import java.util.Date;
import java.util.HashMap;

import melnenix.Collector.QSDataCollectorDefaults;
import melnenix.Database.room.Entities.QSTestTimeUtil;
import melnenix.TestModule.Engine.Testers.helper.UDPLatencyBase;
import melnenix.TestModule.Engine.Testers.helper.UDPLatencyBaseKt;
import melnenix.TestModule.Engine.Testers.helper.UDPParallelLatencyTestHandler;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSUDPLatencyTester extends QSGenericTester {

    static final String TAG = "QSUDPLatencyTester";
    private UDPLatencyBase udpLatencyTest;
    private ICompletionHandler testCompletionHandler;

    public QSUDPLatencyTester(QSAction action) {
        super(action);
    }

    @Override
    public void initialize(ICompletionHandler onTestInitialisationCompleted) {
        // No setup is needed before the test, so initialisation succeeds synchronously with
        // progress at zero.
        setProgress(0.0f);
        onTestInitialisationCompleted.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler onTestCompleted) {
        // test time used when exporting data
        QSTestTimeUtil.INSTANCE.setTestLatencyTime(QSDataCollectorDefaults.Companion.formattedDate(new Date()));
        testCompletionHandler = onTestCompleted;
        // Each doTest call builds a new handler and replaces the field; init must run before the
        // completion handler is set and the test starts.
        udpLatencyTest = new UDPParallelLatencyTestHandler(this.action);
        udpLatencyTest.init();
        // The handler gets the completion handler so that it reports the result itself; this
        // tester never calls onTestCompleted directly.
        udpLatencyTest.setICompletionHandler(testCompletionHandler);
        UDPLatencyBaseKt.doUDPLatencyTesting(udpLatencyTest);


    }

    @Override
    public void doAfterTest(QSTestStatus currentStatus, QSTestMetrics currentMetrics, ICompletionHandler onTestCompleted) {
        onTestCompleted.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {
        // A null handler means doTest never ran; only a status is returned, ok in endless mode and
        // timeout otherwise.
        if (udpLatencyTest == null) {
            Log.v(TAG, "udpLatencyTest is null");

            final HashMap results = new HashMap(2);
            results.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);

            return results;
        }

        // The handler is told of the timeout first, and its result data is then returned as the
        // timeout result.
        udpLatencyTest.timedOut();
        return udpLatencyTest.getResultData();
    }

    @Override
    public void abort() {
        if (udpLatencyTest == null) {
            return;
        }
        udpLatencyTest.stop();
    }

    @Override
    public float getAverageRtt() {
        // Before doTest has created the handler, both RTT getters return 0.
        if (udpLatencyTest == null) {
            return 0;
        }
        return udpLatencyTest.getCurrentAverageRtt();
    }

    @Override
    public float getLastRtt() {
        if (udpLatencyTest == null) {
            return 0;
        }
        return udpLatencyTest.getLatestRtt();
    }
}
