/*
 * Runs a multi-threaded HTTP download measurement for one action by handing the work to an
 * HttpMultiThreadDownloadHandler and relaying its progress into the generic tester's counters.
 * doTest stamps the download start time, builds the handler with this tester as its
 * DataTransferListener, calls setup, passes the completion handler to it and starts it through
 * doHttpMTTesting. handleTimeout and abort both act on testBase, which stays null until doTest
 * runs. The listener callbacks write transferred bytes, and sometimes elapsed time, into the
 * superclass.
 */
package melnenix.TestModule.Engine.Testers;

import java.util.Date;
import java.util.HashMap;

import melnenix.Collector.QSDataCollectorDefaults;
import melnenix.Database.room.Entities.QSTestTimeUtil;
import melnenix.TestModule.Engine.Testers.helper.DataTransferListener;
import melnenix.TestModule.Engine.Testers.helper.HttpMultiThreadBase;
import melnenix.TestModule.Engine.Testers.helper.HttpMultiThreadBaseKt;
import melnenix.TestModule.Engine.Testers.helper.HttpMultiThreadDownloadHandler;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSMultiThreadDownloadTesterV2 extends QSGenericTester implements DataTransferListener {

    static final String TAG = QSMultiThreadDownloadTesterV2.class.getSimpleName();
    private ICompletionHandler testCompletionHandler;
    private HttpMultiThreadBase testBase;

    @Override
    public void initialize(ICompletionHandler completionHandler) {
        this.setProgress(0);
        completionHandler.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler completionHandler) {

        // The start time is recorded before the handler is built, as a string made by
        // formattedDate.
        QSTestTimeUtil.INSTANCE.setTestDownlaodTime(QSDataCollectorDefaults.Companion.formattedDate(new Date()));
        testCompletionHandler = completionHandler;
        testBase = new HttpMultiThreadDownloadHandler(this.action, this);
        testBase.setup();
        // doTest never calls the completion handler itself; it only passes it to the handler.
        testBase.setICompletionHandler(testCompletionHandler);
        HttpMultiThreadBaseKt.doHttpMTTesting(testBase);

    }

    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler completionHandler) {
        completionHandler.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {

        HashMap aux;

        // A timeout that comes before doTest has built a handler gets a one-entry status map: ok
        // in endless mode, timeout otherwise.
        if (testBase == null) {
            aux = new HashMap(2);

            if (getAction().isEndlessMode()) {
                aux.put("status", QSTestStatus.ok);
            } else {
                aux.put("status", QSTestStatus.timeout);
            }
            return aux;
        }

        // Otherwise the handler is told it timed out, and its result data becomes the timeout
        // result.
        testBase.timedOut();
        return testBase.getResultData();
    }

    @Override
    public void abort() {

        // An abort before doTest has nothing to stop, so it returns.
        if (testBase == null) {
            return;
        }

        testBase.abort();

    }

    public QSMultiThreadDownloadTesterV2(QSAction action) {
        super(action);
    }

    /**
     * onTransferred updates both the byte count and the elapsed time, while onTrafficUpdated below
     * updates only the byte count.
     */
    public void onTransferred(long data, long elapsedTimed) {
        super.setDataTransfered(data);
        super.setTestElapseTime(elapsedTimed);
    }

    @Override
    public void onTrafficUpdated(long data) {
        super.setDataTransfered(data);
    }
}
