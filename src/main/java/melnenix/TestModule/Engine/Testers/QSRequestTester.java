/*
 * Downloads the action's resource over HttpURLConnection on a one-thread executor, counting bytes
 * and progress, then rates the run by comparing bytes received with the Content-Length. initialize
 * builds an OkHttp client and request plus the unconnected HttpURLConnection; doTest drives the
 * transfer with the connection and afterwards creates an OkHttp Call. abortCall, used by abort and
 * handleTimeout, cancels that Call and disconnects the connection on its own thread. handleTimeout
 * sets a flag first so the IOException the abort can cause is swallowed rather than reported.
 * ProgressResponseBody wraps an OkHttp body to report running byte totals to a listener.
 */
package melnenix.TestModule.Engine.Testers;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSRequestTester extends QSGenericTester {


    InputStream inputStream;
    /**
     * Replaced by the Content-Length in doTest, which is -1 when the server sends none.
     */
    private long fileLength = Long.MAX_VALUE;
    OkHttpClient client;
    Request request;
    final QSRequestTester that = this;


    final static String TAG = "QSResquestTester";
    /**
     * Reused for every read of the download loop.
     */
    byte[] buffer = new byte[2048];
    private boolean timeoutWasReached = false;
    private Call mCall;
    private ICompletionHandler testCompletionHandler;
    private URL url;
    private HttpURLConnection urlC;


    public QSRequestTester(QSAction action) {
        super(action);
    }
    //endregion

    //region override

    @Override
    public void initialize(ICompletionHandler handler) {

        // 30-second connect, read and write timeouts, with no retry after a failed connection.
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30,TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

       request = new Request.Builder()
                .url(super.getAction().getResource())
                .build();

        try {
            Log.d("5gmark", "Request URL : " + super.getAction().getResource());
            // A malformed URL is an IOException, so it is reported through onError; openConnection
            // does not connect yet.
            url = new URL(super.getAction().getResource());
            urlC = (HttpURLConnection) url.openConnection();

            // The Close header and disabled caches make each run fetch the body afresh over its
            // own connection.
            urlC.setRequestProperty("Connection", "Close");
            urlC.setUseCaches(false);
            urlC.setConnectTimeout(30000);



        } catch (IOException e) {
            e.printStackTrace();
            HashMap resultMap = new HashMap(3);
            resultMap.put("status", QSTestStatus.failed);
            handler.onError(QSTestError.failedDuringTest, e.getMessage(), resultMap);
            return;
        }

        handler.onSuccess(null);
    }
    

    @Override

    public void doTest(final ICompletionHandler completion) {

        // shutdown right after submit lets the task run to completion and then frees the thread.
        ExecutorService s = Executors.newFixedThreadPool(1);
        s.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    urlC.connect();
                    inputStream = urlC.getInputStream();
                    // -1 when the length is unknown; the loop below still runs.
                    long responseContentLegnth =urlC.getContentLengthLong();
                    that.fileLength =  responseContentLegnth;
                    int transfered = 0;
                    int n = 0;
                    Log.d("dl", "responseContentLegnth :" + responseContentLegnth);
                    if (responseContentLegnth<0)
                    {
                        Log.e("requestTest", "responseContentLegnth <0");
                    }
                    while ((n = inputStream.read(buffer)) != -1) {

                        transfered += n;
                        that.updateDataTransfered(transfered);

                        // Percent of the declared length: 512 of 2048 bytes gives 25.0.
                        that.setProgress(transfered * 100.0f / responseContentLegnth);
                    }

                    HashMap resultMap = new HashMap(3);
                    resultMap.put("time", System.currentTimeMillis());
                    if ( that.nanoLaunchTime > 0) {
                        resultMap.put("nanoLaunchTime",that.nanoLaunchTime);
                    }

                    if ( that.launchDate != null) {
                        resultMap.put("launchDate", that.launchDate);
                    }
                    // Zero bytes is failed, fewer than the declared length is dropped, otherwise
                    // ok: with length 2048, 1024 bytes is dropped. An unknown length of -1 lets
                    // any positive count be ok.
                    if (getDataTransfered() <= 0) {
                        //on commence à peine à télécharger
                        resultMap.put("status", QSTestStatus.failed);
                    } else if (getDataTransfered() > 0 && getDataTransfered() < that.fileLength) {
                        resultMap.put("status", QSTestStatus.dropped);
                    } else { //getDataTransfered()>=that.fileLength) {
                        resultMap.put("status", QSTestStatus.ok);
                    }

                    resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                    completion.onSuccess(resultMap);
                } catch (IOException e) {
                    // After a timeout the disconnect makes this error expected, so completion is
                    // not called and the map from handleTimeout stands.
                    if (timeoutWasReached)
                    {
                        Log.d("DL", "call cancelled because timeout was reached");
                        return;
                    }
                    e.printStackTrace();
                    HashMap resultMap = new HashMap(3);
                    resultMap.put("status", QSTestStatus.failed);
                    resultMap.put("time", System.currentTimeMillis());
                    resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                    completion.onError(QSTestError.failedDuringTest, "no file found for dl", resultMap);
                } finally {
                    // Read once into a local because abortCall can set the field to null from its
                    // own thread.
                    HttpURLConnection conn = urlC;
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        s.shutdown();


        // Created only after the download task is submitted, so an early abortCall can find it
        // null and skips it.
        mCall = client.newCall(request);
    }


    @Override
    public void doAfterTest(QSTestStatus result, QSTestMetrics metrics, ICompletionHandler handler) {
        handler.onSuccess(null);


    }

    @Override
    public HashMap handleTimeout() {
        // Set before aborting so the download thread's catch block sees it.
        timeoutWasReached = true;
        abortCall();
        HashMap resultMap = new HashMap(2);

        if ( that.nanoLaunchTime > 0) {
            resultMap.put("nanoLaunchTime",that.nanoLaunchTime);
        }
        if ( that.launchDate != null) {
            resultMap.put("launchDate", that.launchDate);
        }
        // In endless mode reaching the timeout is the normal end and counts as ok.
        resultMap.put("status", super.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);

        return resultMap;

    }

    @Override
    public void abort() {
        abortCall();

    }



    /**
     * Widens the running int byte count to the long the base class stores.
     */
    private void updateDataTransfered( long data)
    {
        super.setDataTransfered( data);
    }

    private void updateProgress(float progress)
    {
        Log.d(TAG, "dl progress :" + progress);
        super.setProgress(progress);
    }
    

    //endregion
    
    //region abort call

    public void abortCall(){

        // The cancel and disconnect run on a separate thread so the caller does not block;
        // disconnecting can make the read in doTest throw.
        ExecutorService s = Executors.newFixedThreadPool(1);
            s.submit(() -> {
                if (mCall != null) {
                    mCall.cancel();

                }
                if (urlC != null) {
                    urlC.disconnect();
                    // Cleared so a later abort does not disconnect the same connection again.
                    urlC = null;
                }
           });
        s.shutdown();
    }


    //endregion
    //region Progress listener
    interface ProgressListener {
        /**
         * bytesRead is the running total, contentLength is -1 when unknown, done is true once the
         * source is exhausted.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }
    //endregion
    //region ProgressResponseBody
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {

            return responseBody.contentType();
        }

        @Override
        public long contentLength() {

            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once so every read goes through the single counting wrapper.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {

                long totalBytesRead = 0L;
                boolean firstTime = true;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1 ? true : false);

                    return bytesRead;
                }
            };
        }
    }
    //endregion

}
