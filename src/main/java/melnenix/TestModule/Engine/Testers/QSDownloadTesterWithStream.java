/*
 * Downloads the action's resource through a Retrofit streaming GET and writes the body to a
 * temporary file on external storage. initialize builds the Retrofit service, and doTest enqueues
 * the call. A 2xx response starts an AsyncTask that runs saveToDisk, which copies the stream and
 * updates the inherited byte count and progress. It then reports failed, dropped or ok through the
 * stored completion handler. Non-2xx codes go to onError at once. handleTimeout and abort cancel
 * both the call and the task. Error paths check mCall.isCanceled() so that a cancellation is not
 * reported a second time.
 */
package melnenix.TestModule.Engine.Testers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class QSDownloadTesterWithStream extends QSGenericTester {

    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }


    public interface RetrofitInterface {
        @Streaming
        @GET
        Call<ResponseBody> downloadFileByUrl(@Url String url);
    }


    static final String TAG = "QSDlTesterWithStream";

    /**
     * Kept so abortCall can cancel it and the error paths can ask whether it was cancelled.
     */
    private Call<ResponseBody> mCall;
    /**
     * Set in doTest; saveToDisk reports through it and skips the success report when it is null.
     */
    private ICompletionHandler testCompletionHandler;
    final QSDownloadTesterWithStream that = this;
    /**
     * Overwritten with body.contentLength() in saveToDisk; the status check compares the byte
     * count against it.
     */
    private long fileLength = Long.MAX_VALUE;

    OkHttpClient client;
    Request request;

    private Context mContext;

    /**
     * Both handleTimeout and abort call cancel(true) on it, which may interrupt the thread running
     * saveToDisk.
     */
    private AsyncTask mDownloadTask;

    RetrofitInterface downloadService;

    public QSDownloadTesterWithStream(QSAction action, Context container) {
        super(action);
        mContext = container;
    }

    @Override
    public void initialize(ICompletionHandler completion) {

        // Built with the OkHttp defaults, with no custom timeouts.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Retrofit requires a base URL even though each request passes its own URL through @Url.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://download.example/dl/");


        Retrofit retrofit =
                builder.client(httpClient.build()).build();
        downloadService = retrofit.create(RetrofitInterface.class);

        completion.onSuccess(null);
    }

    @Override
    public void doTest(final ICompletionHandler completion) {

        // Stored because saveToDisk runs later on the AsyncTask thread and reports through this
        // handler.
        testCompletionHandler = completion;

        mCall = downloadService.downloadFileByUrl(getAction().getResource());
        // enqueue sends the request in the background; on Android, Retrofit delivers onResponse
        // and onFailure on the main thread.
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,final Response<ResponseBody> response) {


                if (response.isSuccessful()) {
                    Log.d(TAG, "success ! response code " + response.code());

                    // The callback runs on the main thread, so the blocking read and file write
                    // are moved to an AsyncTask.
                    mDownloadTask = new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            saveToDisk(response.body());
                            return null;
                        }
                    }.execute();


                } else {
                    Log.d(TAG, "error ! response code " + response.code());

                    // The error type comes from the HTTP status code, and the Response object
                    // itself is passed as the metadata.
                    completion.onError(QSTestError.fromErrorCode(response.code()), "response code :" + response.code(), response);

                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "onFailure ! ");

                // A call cancelled by abortCall also ends here; the abort or timeout path has
                // already reported, so nothing more is sent.
                if(!mCall.isCanceled()){
                    completion.onError(QSTestError.failedDuringTest, t.getMessage(), null);
                    Log.e(TAG, String.valueOf(t.getMessage()));
                }
            }
        });
    }

    @Override
    public void doAfterTest(QSTestStatus testStatus, QSTestMetrics testMetrics, ICompletionHandler completion) {
        completion.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {
        // Cancels the network call first, then interrupts the copy task if it has started.
        abortCall();
        if (mDownloadTask != null)
            mDownloadTask.cancel(true);
        HashMap<String, Serializable> meta = new HashMap<String, Serializable>(2);
        if (nanoLaunchTime > 0)
            meta.put("nanoLaunchTime", nanoLaunchTime);
        if (launchDate != null)
            meta.put("launchDate", launchDate);
        // In endless mode a timeout is the expected end and is reported as ok; otherwise it is
        // reported as timeout.
        meta.put("status", super.getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return meta;
    }

    @Override
    public void abort() {
        if (mDownloadTask != null)
            mDownloadTask.cancel(true);
        abortCall();
    }




    private void updateDataTransfered(long data) {
        super.setDataTransfered(data);
        Log.d(TAG, "data transfered = " +data);
    }

    private void updateProgress(float progress) {
        Log.d(TAG, "dl progress :" + progress);
        super.setProgress(progress);
    }

    public void abortCall() {

        if (mCall != null) {
            mCall.cancel();
        }

    }


    // Streams the response body into a temporary file while reporting progress
    public void saveToDisk(ResponseBody body){
        try {
            // Deletes any file left from an earlier run, so writing starts from an empty file.
            File destinationFile = cleanFile("tmp.file");

            InputStream is = null;
            OutputStream os = null;

            try {
                Log.d(TAG, "File Size=" + body.contentLength());
                // OkHttp gives -1 when the length is unknown. In that case the percentages come
                // out negative, and any positive byte count is at least -1, so the status is ok.
                that.fileLength = body.contentLength();
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);

                byte[] data = new byte[4096];
                int progress = 0;
                int count;
                // Each chunk of up to 4096 bytes is written before it is counted, so the byte
                // count never runs ahead of the file.
                while ((count = is.read(data)) != -1) {

                    os.write(data, 0, count);
                    progress += count;
                    Log.d(TAG, "Progress: " + progress + "/" + body.contentLength() + " >>>> " + (float) progress/body.contentLength());
                    that.updateDataTransfered(progress);
                    // 4096 bytes of an 8192-byte body stores 50.0.
                    that.setProgress(progress * 100f/body.contentLength());
                }

                // Flushed before the status is reported; both streams are closed in the finally
                // block.
                os.flush();

                Log.d(TAG, "<<<<<<<< File saved successfully! >>>>>>>>>>>");

                if (testCompletionHandler != null){

                    Log.d(TAG, "File length  = " + destinationFile.length());

                    HashMap<String, Serializable> meta = new HashMap<String, Serializable>(3);
                    meta.put("time", System.currentTimeMillis());
                    long dataDownloaded = that.getDataTransfered();
                    // With fileLength 1000, a count of 800 gives dropped, 1000 gives ok and 0
                    // gives failed.
                    if(dataDownloaded <= 0)
                        meta.put("status", QSTestStatus.failed);
                    else if (dataDownloaded > 0 && dataDownloaded < that.fileLength)
                        meta.put("status", QSTestStatus.dropped);
                    else
                        meta.put("status", QSTestStatus.ok);
                    meta.put("calculationType", QSTimeCalculation.defaultTime);
                    testCompletionHandler.onSuccess(meta);
                    // The file is deleted once the result is reported; only the byte count is
                    // kept.
                    cleanFile("tmp.file");
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Failed to save the file!");
                cleanFile("tmp.file");

                // After an abort or timeout the call reports as cancelled, and the error is not
                // sent.
                if(!mCall.isCanceled()){
                    testCompletionHandler.onError(QSTestError.failedDuringTest, "error : " +e.getMessage() + " Failed to save the file!", null);
                }

            } finally {
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            // Errors from closing the streams, or from the file setup before the inner try, are
            // only logged; no callback follows.
            e.printStackTrace();
            Log.d(TAG, "error : " +e.getMessage() + " Failed to save the file!");
        }
    }


    /**
     * Builds the path _QOSI_tmp_dl/fileName under the external storage root and creates the folder
     * if needed. It deletes any existing file and returns the path without creating the file.
     */
    private File cleanFile(String fileName){
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/_QOSI_tmp_dl/");
        myDir.mkdirs();
        File file = new File (myDir, fileName);
        if (file.exists ()) file.delete ();
        return file;
    }
}
