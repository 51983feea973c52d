/*
 * Holds a test step open for the action's timeout. doTest starts a timer that only updates
 * progress and never calls its handler, and the step ends when handleTimeout or abort cancels the
 * timer; handleTimeout then returns the timing keys with an ok or timeout status.
 */
package melnenix.TestModule.Engine.Testers;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSWaitTester extends QSGenericTester {

    Timer mTimer;
    TimerTask mTimertask;

    final QSWaitTester that= QSWaitTester.this;

    /**
     * Each instance owns one Timer, whose thread keeps running until abort cancels it.
     */
    QSWaitTester(QSAction action){
        super(action);
        mTimer = new Timer();
        mTimertask = new TimerTask() { @Override public void run() { }};
    }

    @Override
    public void initialize(ICompletionHandler iCompletionHandler) {
        // Progress starts at 0 and success is reported at once, since there is nothing to prepare.
        super.setProgress(0.0f);
        iCompletionHandler.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler iCompletionHandler) throws QSTestException {

        // Wall-clock start, read by every tick.
        final Long startDate = new Date().getTime();

        // The period passed to the timer is getTimeout() in milliseconds (at least 1), but progress treats the
        // timeout as seconds. With timeout 10, the task runs every 10 ms, and after 5000 ms
        // progress is 100*5000/10000 = 50.
        this.mTimer.scheduleAtFixedRate( new TimerTask() {
                                             @Override
                                             public void run() {
                                                 // A zero timeout sets progress straight to 100, so
                                                 // no tick divides by zero.
                                                 if(that.getAction().getTimeout() == 0) that.setProgress(100f);
                                                 else that.setProgress( 100L*(new Date().getTime() - startDate) / (that.getAction().getTimeout()*1000f)  );
                                             } },0, Math.max(1, super.getAction().getTimeout()));

    }

    @Override
    public void doAfterTest(QSTestStatus qsTestStatus, QSTestMetrics qsTestMetrics, ICompletionHandler iCompletionHandler) {
        iCompletionHandler.onSuccess(null);
    }

    @Override
    public void abort() {

        // After abort mTimer is null, so doTest must not run again on this instance; abort itself
        // can run any number of times.
        if(this.mTimer!= null){
            this.mTimer.cancel();
            this.mTimer= null;
        }

        if(this.mTimertask!= null){
            this.mTimertask.cancel();
            this.mTimertask= null;
        }

    }

    @Override
    public HashMap handleTimeout(){

        this.abort();

        HashMap hashMap = new HashMap(2);

        if(that.nanoLaunchTime >0)
            hashMap.put("nanoLaunchTime", this.nanoLaunchTime);

        if(that.launchDate != null)
            hashMap.put("launchDate", this.launchDate);

        // In endless mode, reaching the timeout counts as ok.
        hashMap.put("status", this.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return hashMap;
    }
}
