/*
 * Downloads the action's resource with HttpURLConnection on a single-thread executor and reports
 * whether the whole body arrived. initialize must run first, because it opens the connection that
 * doTest connects and reads. While reading, the worker thread stores the running byte count and
 * progress percentage in the inherited fields. It then hands a status map to the completion
 * handler: failed, dropped or ok. handleTimeout and abort go through abortCall, which disconnects
 * the connection from another thread. The timeoutWasReached flag lets the worker thread skip the
 * error callback for the IOException that this disconnect causes.
 */
package melnenix.TestModule.Engine.Testers;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSDownloadTester extends QSGenericTester {

    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }


    static final String TAG = "QSDownloadTester";

    private Call mCall;
    private ICompletionHandler testCompletionHandler;
    /**
     * Alias for this, so the anonymous Runnable in doTest can reach this instance's fields.
     */
    final QSDownloadTester that = this;
    /**
     * Replaced by the response's Content-Length once doTest connects; the dropped-versus-ok check
     * compares the byte count against it.
     */
    private long fileLength = Long.MAX_VALUE;

    OkHttpClient client;
    Request request;
    InputStream inputStream;
    /**
     * Each read copies at most 2048 bytes; the buffer is an instance field, so it is reused across
     * doTest calls.
     */
    byte[] buffer = new byte[2048];

    /**
     * Written by handleTimeout and read by the download thread's catch block, so an IOException
     * caused by the timeout's disconnect is not reported as an error.
     */
    private boolean timeoutWasReached = false;

    private HttpURLConnection urlC;
    private URL url;


    public QSDownloadTester(QSAction action) {
        super(action);
    }

    @Override
    public void initialize(ICompletionHandler completion) {

        // This OkHttp client is only used to build mCall, which abortCall cancels; the download
        // itself goes through urlC.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout( 30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);

        client = builder.build();
        request = new Request.Builder().url(super.getAction().getResource()).build();
        try {
            // Parsing the URL or opening the connection can fail; onError then gets a failed
            // status and onSuccess is not called. openConnection does not contact the server; that
            // happens in doTest.
            url = new URL(super.getAction().getResource());
            urlC = (HttpURLConnection) url.openConnection();
            // Asks the server to close the connection after this response, and turns off caching
            // so the body is read from the network.
            urlC.setRequestProperty("Connection", "Close");
            urlC.setUseCaches(false);
            // Only a connect timeout is set here, so a stalled read ends only when abortCall
            // disconnects the connection.
            urlC.setConnectTimeout(30000);
        } catch (IOException e) {
            e.printStackTrace();
            HashMap<String, Serializable> meta = new HashMap<String, Serializable>(3);
            meta.put("status", QSTestStatus.failed);
            completion.onError(QSTestError.failedDuringTest, e.getMessage(), meta);
            return;
        }

        completion.onSuccess(null);
    }

    @Override
    public void doTest(final ICompletionHandler completion) {
        // A new single-thread pool is used for each call; shutdown after submit lets the thread
        // end once the task finishes, while doTest returns at once.
        ExecutorService pool = Executors.newFixedThreadPool(1);

        pool.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    urlC.connect();
                    inputStream = urlC.getInputStream();

                    // getContentLengthLong gives -1 when the header is missing or cannot be
                    // parsed, as with a chunked response, which leads to the error branch below.
                    long responseContentLegnth = urlC.getContentLengthLong();

                    that.fileLength = responseContentLegnth;

                    int bytesRead = 0;
                    int count = 0;

                    Log.d("dl", "responseContentLegnth :" + responseContentLegnth);

                    if (responseContentLegnth < 0){

                        Log.e("dl", "no file found for dl or too big file");
                        HashMap<String, Serializable> meta = new HashMap<String, Serializable>(3);
                        meta.put("status", QSTestStatus.failed);
                        meta.put("time", System.currentTimeMillis());
                        meta.put("calculationType", QSTimeCalculation.defaultTime);
                        completion.onError(QSTestError.failedDuringTest, "no file found for dl", meta);
                        return;
                    }

                    // Progress is a percentage of the declared length: 512000 bytes read of
                    // 1000000 stores 51.2.
                    while ((count = inputStream.read(buffer)) != -1) {
                        bytesRead += count;
                        that.updateDataTransfered(bytesRead);
                        that.setProgress(bytesRead * 100f/responseContentLegnth);
                    }

                    HashMap<String, Serializable> meta = new HashMap<String, Serializable>(3);
                    meta.put("time", System.currentTimeMillis());
                    if (that.nanoLaunchTime > 0)
                        meta.put("nanoLaunchTime", that.nanoLaunchTime);
                    if (that.launchDate != null)
                        meta.put("launchDate", that.launchDate);
                    // With Content-Length 1000, a stream that ends at 800 bytes gives dropped and
                    // one that ends at 1000 gives ok. An empty body never updates the counter,
                    // which is 0 on a fresh tester and so gives failed.
                    if (that.getDataTransfered() <= 0) {
                        meta.put("status", QSTestStatus.failed);
                    } else if (that.getDataTransfered() > 0 && that.getDataTransfered() < that.fileLength) {
                        meta.put("status", QSTestStatus.dropped);
                    } else {
                        meta.put("status", QSTestStatus.ok);
                    }
                    meta.put("calculationType", QSTimeCalculation.defaultTime);

                    completion.onSuccess(meta);

                } catch (IOException e) {
                    // When the timeout caused the failure, handleTimeout has already returned its
                    // own status map, so nothing more is reported here.
                    if (timeoutWasReached){
                        Log.d("DL", "call cancelled because timeout was reached");
                        return;
                    }

                    e.printStackTrace();
                    HashMap<String, Serializable> meta = new HashMap<String, Serializable>(3);
                    meta.put("status", QSTestStatus.failed);
                    meta.put("time", System.currentTimeMillis());
                    meta.put("calculationType", QSTimeCalculation.defaultTime);
                    completion.onError(QSTestError.failedDuringTest, "no file found for dl", meta);
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // abortCall can set urlC to null on its own thread, so a local copy keeps the
                    // null check and the disconnect on the same object.
                    HttpURLConnection conn = urlC;
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }

        });
        pool.shutdown();

        // Keeps an OkHttp call so that abortCall has something to cancel.
        mCall = client.newCall(request);
    }

    @Override
    public void doAfterTest(QSTestStatus testStatus, QSTestMetrics testMetrics, ICompletionHandler completion) {
        completion.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {
        // Set before abortCall, so the read that fails after the disconnect finds the flag already
        // raised.
        timeoutWasReached = true;
        abortCall();
        HashMap<String, Serializable> meta = new HashMap<String, Serializable>(2);
        if (nanoLaunchTime > 0)
            meta.put("nanoLaunchTime", nanoLaunchTime);
        if (launchDate != null)
            meta.put("launchDate", launchDate);
        // In endless mode, reaching the timeout is the normal way to end, so it counts as ok.
        meta.put("status", super.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return meta;
    }

    @Override
    public void abort() {
        abortCall();
    }




    private void updateDataTransfered(long data) {
        super.setDataTransfered(data);
    }

    private void updateProgress(float progress) {
        Log.d(TAG, "dl progress :" + progress);
        super.setProgress(progress);
    }

    public void abortCall() {
        // The cancel and disconnect run on a pool thread, so abortCall returns before they happen.
        // Clearing urlC makes a second abort do nothing, and doTest's finally block then skips the
        // disconnect; a new doTest needs initialize again.
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.submit(() -> {
            if (mCall != null) {
                mCall.cancel();
            }

            if (urlC != null){
                urlC.disconnect();
                urlC = null;
            }
        });
        pool.shutdown();

    }
}
