/*
 * Measures network latency as the median time of a series of HTTP HEAD requests. initialize builds
 * numberOfLatenciesToDo identical requests, and doTest runs them one after another on an
 * AsyncTask. Each successful response adds its elapsed milliseconds to latencies, and
 * onPostExecute reports the median through the completion handler. handleTimeout and abort cancel
 * the call in flight and the task, and handleTimeout then reports from whatever measurements were
 * gathered. initialize must run before doTest, since the task only iterates over the prepared
 * requests list.
 */
package melnenix.TestModule.Engine.Testers;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSLatencyTester extends QSGenericTester{

    /**
     * Milliseconds slept after each successful request; the sleep falls outside the measured
     * window because the next timing starts after it.
     */
    private static final int PAUSE_INTER_LATENCY = 100;

    static final String TAG = "QSLatencyTester";
    /**
     * handleTimeout reports a median only when at least this many latencies were recorded; below
     * it the result is timeout, or ok in endless mode.
     */
    static final int MINIMUM_LATENCIES_COUNT = 3;
    // on rendre accessible la reference dans des environnements async
    final QSLatencyTester that = this;

    /**
     * Replaced in the constructor by the count from the action's latency extra, so the lists below
     * are sized with the default of 5 but grow as needed.
     */
    int numberOfLatenciesToDo = 5;

    /**
     * Elapsed milliseconds, one entry per successful request, in request order until a report
     * sorts the list in place.
     */
    ArrayList<Integer> latencies = new ArrayList<Integer>(numberOfLatenciesToDo);
    ArrayList<Request> requests = new ArrayList<Request>(numberOfLatenciesToDo);
    DownloadAsyncTask asyncTask;

    private ICompletionHandler testCompletionHandler;
    private boolean timeoutWasReached = false;
    /**
     * The call currently executing, shared with abort and handleTimeout so they can cancel it from
     * another thread.
     */
    private Call mCall;
    OkHttpClient client ;

    public QSLatencyTester(QSAction action){

        super(action);

        QSExtraConfigurationLatency extra = (QSExtraConfigurationLatency) action.getExtra();
        numberOfLatenciesToDo = extra.getCount();

    }
    @Override
    public void initialize(ICompletionHandler completion) {


        setProgress(0f);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = QOSI.getSharedHttpClient();
        OkHttpClient client1 = client.newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();


        // Every request is the same HEAD request, so the loop only fixes how many measurements
        // doTest attempts.
        for (int i=0;i<numberOfLatenciesToDo;i++) {
            String url = QOSI.getDefaultTestServer().getUrl().toString();
            System.out.println("super.getAction().getResource() " + super.getAction().getResource());
            // The action's resource replaces the default test server only if it is non-null,
            // non-empty, an https URL per URLUtil, and longer than 10 characters.
            if(super.getAction().getResource() !=null)
                if(!super.getAction().getResource().isEmpty())
                    if(URLUtil.isHttpsUrl(super.getAction().getResource()))
                        if(super.getAction().getResource().length() > 10)
                            url = super.getAction().getResource();
            System.out.println("url "+url);
            Request request = new Request.Builder()
                    .url(url)
                    .head()
                    .build();

            requests.add(request);
        }
        completion.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler completion) {

        this.testCompletionHandler = completion;

        asyncTask = new DownloadAsyncTask();
        asyncTask.setCompletionHandler(testCompletionHandler);
        asyncTask.execute();
    }

    @Override
    public void doAfterTest(QSTestStatus result, QSTestMetrics testMetrics, ICompletionHandler completion){

        completion.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {
        timeoutWasReached = true;

        this.abortCall();

        if(asyncTask != null)
            asyncTask.cancel(true);

        HashMap resultMap = new HashMap(2);


        boolean hasEnoughMeasurements = latencies.size() >= MINIMUM_LATENCIES_COUNT;
        if(hasEnoughMeasurements) {

            that.comment = TextUtils.join("|", latencies);
            if(latencies.size() > 1) latencies.remove(0);
            Collections.sort(latencies);

            resultMap.put("time", calculateMedian(latencies).longValue());
            resultMap.put("status", QSTestStatus.ok);
            resultMap.put("calculationType", QSTimeCalculation.specificTime);

        }
        else{
            // TODO : verify if status doesnt get overrided by other status after
            resultMap.put("status", this.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        }

        return resultMap;
    }

    @Override
    public void abort(){
        Log.d(TAG, "=== aborting ===");
        this.abortCall();
        if(asyncTask != null)
            asyncTask.cancel(false);
    }

    private class DownloadAsyncTask extends AsyncTask<Object, Object, String> {

        ICompletionHandler iCompletionHandler;

        void setCompletionHandler(ICompletionHandler completion){
            iCompletionHandler = completion;
        }


        @Override
        protected String doInBackground(Object... variable) {

            int i=0;
            while (i < requests.size() && !isCancelled()){

                // The start is taken before the call is created, so each latency covers the whole
                // HEAD exchange up to the response.
                Date currentTime = new Date();

                Response response = null;
                try {
                    mCall = client.newCall(requests.get(i));
                    response = mCall.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception 1=>" + e.getMessage());
                    // An IOException after handleTimeout or abort comes from the cancellation
                    // itself and must not be reported as a test failure.
                    if(timeoutWasReached || mCall.isCanceled()){
                        Log.d("DL", "call cancelled because timeout was reached");
                        return "timeout triggered";
                    }

                    HashMap resultMap = new HashMap(3);
                    resultMap.put("nanoEndTime",System.nanoTime());
                    resultMap.put("endTimeInMillis",System.currentTimeMillis());
                    resultMap.put("time", System.currentTimeMillis());
                    resultMap.put("calculationType", QSTimeCalculation.defaultTime);

                    // With no data transferred the status is failed, otherwise dropped if progress
                    // was made; if neither holds, no status key is put.
                    if(getDataTransfered() <= 0)
                        resultMap.put("status", QSTestStatus.failed);
                    else if(getProgress() > 0){
                        resultMap.put("status", QSTestStatus.dropped);
                    }

                    iCompletionHandler.onError(QSTestError.failedDuringTest, "error :"+e.getMessage(), resultMap);
                    return "error";
                }

                if (response != null && response.isSuccessful()) {

                    long currentTimeInMillis = System.currentTimeMillis();
                    // For example, a start at 1000 ms and a response at 1042 ms gives a latency of
                    // 42.
                    int duration = (int) (currentTimeInMillis - currentTime.getTime());
                    latencies.add(duration);

                    publishProgress(""+i);

                    try{
                        Thread.sleep(PAUSE_INTER_LATENCY);
                    }
                    catch(Exception e){

                        Log.d(TAG, "Exception =>" + e.getMessage());
                    }

                    // i only advances on success; any other outcome returns, so a measurement is
                    // never retried.
                    i=i+1; // si tout est ok alors on continue les latences

                } else {

                    // A cancelled call means abort or handleTimeout caused the failure, so only a
                    // genuine bad response is reported, with the response passed as the third
                    // argument.
                    if(!mCall.isCanceled())

                        iCompletionHandler.onError(QSTestError.failedDuringTest, "response code :"+(response!=null? response.code():-1), response );

                    else
                        Log.d(TAG, " mCall.isCanceled()? " + mCall.isCanceled());

                    return "error";
                }
            }

            return "ok";

        }

        @Override
        protected void onProgressUpdate(Object... progress) {
            // The index is passed as a string; for example, index 0 of 5 latencies gives (1 / 5) *
            // 100 = 20 percent.
            that.setProgress(((Integer.parseInt((String)progress[0])+1)/(numberOfLatenciesToDo*1f))*100f);
        }

        @Override
        protected void onPostExecute(String result) {

            // A cancelled last call means abort or handleTimeout already owns the outcome, and an
            // error was already reported by doInBackground.
            if(mCall != null && mCall.isCanceled() || !"ok".equals(result)){
                return;
            }
            Log.d(TAG, "result : "+result);

            HashMap resultMap = new HashMap(3);

            Long averageTimeSpent = Long.MAX_VALUE;

            if(latencies != null) {

                if (latencies.size() > 0) {

                    // The comment keeps every raw latency, while the first one is dropped before
                    // the median. For example, 120, 40, 35, 50 yields the comment "120|40|35|50"
                    // and the median of the sorted 35, 40, 50, which is 40.
                    that.comment = TextUtils.join("|", latencies);
                    if(latencies.size() > 1) latencies.remove(0);
                    Collections.sort(latencies);

                    resultMap.put("time", calculateMedian(latencies).longValue());
                    resultMap.put("status", QSTestStatus.ok);
                    resultMap.put("calculationType", QSTimeCalculation.specificTime);

                    iCompletionHandler.onSuccess(resultMap);
                }
                else
                    iCompletionHandler.onError(QSTestError.unknownError, " an problem occured with connexion", null);
            }
            else
                iCompletionHandler.onError(QSTestError.unknownError, " an problem occured with connexion", null);

        }

    }

    /**
     * Expects a sorted list and returns 0 when it is empty. For an even size it averages the two
     * middle values with integer division, so 20, 30, 40, 50 gives (40 + 30) / 2 = 35; for an odd
     * size it returns the middle value, so 20, 30, 40 gives 30.
     */
    public Integer calculateMedian(ArrayList<Integer> listOfInt) {
        if(listOfInt.size() == 0)
            return 0;

        if(listOfInt.size() % 2 == 0) // modulo
            return (listOfInt.get(listOfInt.size()/2) + listOfInt.get(listOfInt.size()/2 -1))/2;
        else
            return listOfInt.get(listOfInt.size() /2);
    }


    /**
     * Cancelling makes a blocking execute in doInBackground throw an IOException, which the task
     * then recognises as a cancellation.
     */
    public void abortCall(){

        if(mCall != null)
            mCall.cancel();
    }



}
