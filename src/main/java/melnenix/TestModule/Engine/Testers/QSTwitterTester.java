/*
 * Runs a timed Twitter post test. The constructor sets up the Twitter SDK with the action's
 * consumer key and secret. initialize installs a session from the stored user token and checks it
 * with a credentials call; when the action has a resource URL, it also downloads that image into
 * app storage before reporting success. doTest uploads the image file as media, posts a status
 * with the sharing message that attaches it, and reports timing and status through the completion
 * handler. initialize must run before doTest so that the active session and any downloaded file
 * are in place.
 */
package melnenix.TestModule.Engine.Testers;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import melnenix.QOSI;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationTwitterPost;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class QSTwitterTester extends QSGenericTester {

        /**
         * Raw resource id that createFileFromDrawable opens when no downloaded image is present.
         */
        public static final int SHARED_PICTURE_ID_TWITTER = -1;
        DownloadAsyncTask asyncTask;
        OkHttpClient client;
        Request downloadRequest;
        /**
         * Call of the latest download; its cancelled state decides whether a failed download is
         * reported.
         */
        private Call mCall;
        /**
         * Handler of the current doTest run; the upload and post callbacks report to it.
         */
        private ICompletionHandler testCompletionHandler;
        /**
         * Handler of initialize; both the credentials callback and the image download report to
         * it.
         */
        private ICompletionHandler testInitialisationCompletionHandler;
        /**
         * Always this; the anonymous callbacks use it to reach the launch timing fields.
         */
        QSTwitterTester that;
        /**
         * Image to upload, shared by the download task, createFileFromDrawable and doTest; it
         * stays null until one of them fills it.
         */
        File downloadedFile = null;
        /**
         * Context used for the files directory and for raw resources.
         */
        Context context ;
        /**
         * Rebuilt on each upload outcome and handed to the completion handler.
         */
        HashMap resultMap = null ;

    /**
     * The action's extra must be a QSExtraConfigurationTwitterPost, or the casts throw
     * ClassCastException. The SDK is configured with the shared metrics context, which must be
     * set, while _context is kept for file and resource access.
     */
    QSTwitterTester(QSAction _action, Context _context){
        super(_action);
        context = _context ;
        this.that = this ;

        TwitterConfig twitterConfig = new TwitterConfig.Builder(Objects.requireNonNull(QSSystemMetricsManager.Companion.getContext()))
                .twitterAuthConfig(new TwitterAuthConfig(((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getConsumerKey(), ((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getConsumerSecret()))
                .debug(true)
                .build();
        Twitter.initialize(twitterConfig);

    }

    @Override
    public void initialize(ICompletionHandler iCompletionHandler) {
        // The handler is stored first because the async callbacks below report to it.
        this.testInitialisationCompletionHandler = iCompletionHandler ;
        TwitterAuthToken authToken = new TwitterAuthToken(((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getAuthToken(), ((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getAuthSecret());
        // The stored user id must be numeric, or Long.parseLong throws NumberFormatException
        // before any callback runs.
        TwitterSession twitterSession = new TwitterSession(authToken, Long.parseLong(((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getUserId()), ((QSExtraConfigurationTwitterPost)this.getAction().getExtra()).getUserName());
        // Made the active session so that the API clients used here and in doTest act as this
        // user.
        TwitterCore.getInstance().getSessionManager().setActiveSession(twitterSession);

        AccountService accountService;
        TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient();
        accountService = apiClient.getAccountService();

        // A round trip to Twitter that succeeds only if the stored token and secret are accepted.
        retrofit2.Call<User> call = accountService.verifyCredentials(false, false, false);

        call.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                Log.v("twitter", String.valueOf(result.data.getId()));
                // With a resource URL, the image is downloaded first and success is reported only
                // once it is saved. Without one, doTest later falls back to the raw resource.
                if(getAction().getResource()!= null ){
                    downloadImageToPost(new ICompletionHandler<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            testInitialisationCompletionHandler.onSuccess(null);
                        }

                        @Override
                        public void onError(QSTestError testError, String message, Object data) {
                            HashMap hashMap = new HashMap(3) ;
                            hashMap.put("time", System.currentTimeMillis());
                            hashMap.put("calculationType", QSTimeCalculation.defaultTime);
                            hashMap.put("status", QSTestStatus.failed);

                            // Download failures keep the error code from the download task but
                            // replace its message with the failing URL and its data with a fresh
                            // failed map.
                            testInitialisationCompletionHandler.onError(testError, "unable to load resource from url "+  getAction().getResource(), hashMap);
                        }
                    });
                }else {
                    testInitialisationCompletionHandler.onSuccess(null);
                }

            }

            @Override
            public void failure(TwitterException exception) {
                Log.v("tw", String.valueOf(exception != null ? exception.getMessage() : null));

                // The comment records the SDK message for the test report; the error itself is
                // reported as initialisationFailed.
                setComment("Bad credentials : " + ( exception != null ? exception.getMessage() : ""));

                HashMap hashMap = new HashMap(3) ;
                hashMap.put("time", System.currentTimeMillis());
                hashMap.put("calculationType", QSTimeCalculation.defaultTime);
                hashMap.put("status", QSTestStatus.failed);

                testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "Bad credentials ", hashMap);
            }
        });
    }

    @Override
    public void doTest(ICompletionHandler iCompletionHandler) throws QSTestException {

        this.testCompletionHandler  = iCompletionHandler ;

        // A file left by the initialize download is reused; otherwise the raw resource is copied
        // under the same filename.
        if(downloadedFile== null) {
            downloadedFile = createFileFromDrawable("twitter_uploadFile_" + getAction().getIdConfig());
        }
        // Neither source gave a file, so the run ends here with failedDuringTest and no request is
        // sent.
        if(downloadedFile == null) {
            HashMap hashMap = new HashMap(3) ;
            hashMap.put("time", System.currentTimeMillis());
            hashMap.put("calculationType", QSTimeCalculation.defaultTime);
            hashMap.put("status", QSTestStatus.failed);
            testCompletionHandler.onError(QSTestError.failedDuringTest, "unable to create file to upload", hashMap);
            return;
        }
        // Uploaded as a generic image type; the media service returns an id that the status post
        // then references.
        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), downloadedFile);
        retrofit2.Call<Media> call = TwitterCore.getInstance().getApiClient().getMediaService().upload(fbody, null, null);

        // Timing starts once the upload call is built and before it is queued, so the measured
        // time covers both the media upload and the status post.
        that.nanoLaunchTime = System.nanoTime();
        that.launchDate = new Date();

        call.enqueue(new Callback<Media>() {
            @Override
            public void success(Result<Media> result) {
                StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
                // This second request runs only after a successful upload, and it attaches the
                // media by its id string.
                retrofit2.Call<Tweet> statusCall = statusesService.update(((QSExtraConfigurationTwitterPost)getAction().getExtra()).getSharingMessage(), null, false, -1.0, -1.0, null, true, false, result.data.mediaIdString);

                statusCall.enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        Log.d("tw", "-- upload success --");
                        resultMap = new HashMap<>(3) ;

                        // Launch fields are added only when set; doTest always sets them before
                        // queueing, so here they are present.
                        if(that.nanoLaunchTime>0L)
                            resultMap.put("nanoLaunchTime", that.nanoLaunchTime);

                        if(that.launchDate != null)
                            resultMap.put("launchDate", that.launchDate);

                        // nanoEndTime pairs with nanoLaunchTime to give the elapsed time; "time"
                        // and "endTimeInMillis" are wall-clock reads taken one after the other.
                        resultMap.put("nanoEndTime", System.nanoTime());
                        resultMap.put("endTimeInMillis", System.currentTimeMillis());
                        resultMap.put("time", System.currentTimeMillis());
                        resultMap.put("status", QSTestStatus.ok);
                        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                        testCompletionHandler.onSuccess(resultMap);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        Log.d("tw", "-- upload failure --");

                        // A failed status post is reported with the same upload error text as a
                        // failed media upload, in both the comment and the handler.
                        setComment("error while uploading :" +(exception != null ? exception.getMessage() : " unknown error" ));

                        resultMap = new HashMap<>(3) ;

                        if(that.nanoLaunchTime>0L)
                            resultMap.put("nanoLaunchTime", that.nanoLaunchTime);

                        if(that.launchDate != null)
                            resultMap.put("launchDate", that.launchDate);

                        resultMap.put("nanoEndTime", System.nanoTime());
                        resultMap.put("endTimeInMillis", System.currentTimeMillis());
                        resultMap.put("time", System.currentTimeMillis());
                        resultMap.put("status", QSTestStatus.failed);
                        resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                        testCompletionHandler.onError(QSTestError.failedDuringTest, "error while uploading :" +(exception != null ? exception.getMessage() : " unknown error" ), resultMap);

                    }

                });

            }

            @Override
            public void failure(TwitterException exception) {
                Log.e("tw", "TwitterException :" +exception.getMessage());

                // On a media upload failure, the result has the same shape as for a failed post:
                // status failed, with the SDK message in both the comment and the handler.
                setComment("error while uploading :" +(exception != null ? exception.getMessage() : " unknown error" ));

                resultMap = new HashMap<>(3) ;

                if(that.nanoLaunchTime>0L)
                    resultMap.put("nanoLaunchTime", that.nanoLaunchTime);

                if(that.launchDate != null)
                    resultMap.put("launchDate", that.launchDate);

                resultMap.put("nanoEndTime", System.nanoTime());
                resultMap.put("endTimeInMillis", System.currentTimeMillis());
                resultMap.put("time", System.currentTimeMillis());
                resultMap.put("status", QSTestStatus.failed);
                resultMap.put("calculationType", QSTimeCalculation.defaultTime);
                testCompletionHandler.onError(QSTestError.failedDuringTest, "error while uploading :" +(exception != null ? exception.getMessage() : " unknown error" ), resultMap);
            }
        });
    }

    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics result, ICompletionHandler iCompletionHandler) {

    }

    /**
     * Called on a timeout. Launch fields appear only if doTest has already started the clock; for
     * example, a timeout during initialize gives a map holding only the timeout status.
     */
    @Override
    public HashMap handleTimeout() {
        HashMap hashMap = new HashMap(2) ;
        if(that.nanoLaunchTime>0L)
            hashMap.put("nanoLaunchTime", that.nanoLaunchTime);

        if(that.launchDate != null)
            hashMap.put("launchDate", that.launchDate);

       hashMap.put("status", QSTestStatus.timeout);

        return hashMap;
    }

    @Override
    public void abort() {

    }

    /**
     * Each call builds a fresh task because an AsyncTask can execute only once. The task fetches
     * the resource URL with the shared HTTP client and saves it under the same filename doTest
     * looks for.
     */
    private void downloadImageToPost(ICompletionHandler<Void> iCompletionHandler ) {
        client = QOSI.getSharedHttpClient() ;
        OkHttpClient.Builder okHttpBuilder = client.newBuilder();
        okHttpBuilder.build();
        // The resource must be a valid http or https URL, or Request.Builder.url throws
        // IllegalArgumentException here instead of reporting through the handler.
        downloadRequest = new Request.Builder().url(super.getAction().getResource()).build();

        asyncTask = new DownloadAsyncTask();
        asyncTask.setCompletionHandler(iCompletionHandler);
        asyncTask.setContext(context);
        asyncTask.setFilename("twitter_uploadFile_" + getAction().getIdConfig())  ;
        asyncTask.execute();

    }

    /**
     * Copies the raw resource into the app files directory in 1024-byte chunks, overwriting any
     * earlier copy; returns null on any IOException or missing resource.
     */
    private File createFileFromDrawable(String _filename) {
        try {
            downloadedFile = new File(context.getFilesDir(), _filename );
            try (InputStream inputStream = context.getResources().openRawResource(SHARED_PICTURE_ID_TWITTER);
                 OutputStream ouputstream = new FileOutputStream(downloadedFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    ouputstream.write(buf, 0, len);
                }
                ouputstream.close();
                inputStream.close();
            }
        } catch (IOException | Resources.NotFoundException e) {
            return null ;
        }

        return downloadedFile;
    }

    /**
     * Runs the blocking download off the main thread. Errors are reported to the handler from
     * doInBackground on the worker thread, while success is reported from onPostExecute on the
     * main thread.
     */
    private class DownloadAsyncTask extends AsyncTask<Object, Object, String> {
        Context mContext ;
        String mFilename ;

        void setCompletionHandler(ICompletionHandler iCompletionHandler) {
            this.iCompletionHandler = iCompletionHandler;
        }

        ICompletionHandler iCompletionHandler;

        @Override
        protected String doInBackground(Object... objects) {
            Log.d("tw" , " currentThread= "+ Thread.currentThread().toString());

            Response response = null;
            try {

                // Kept in mCall so the failure branch can tell a cancelled call apart from a real
                // error.
                mCall = client.newCall(downloadRequest);
                response = mCall.execute();

            } catch (IOException e) {
                // An IOException leaves response null, which takes the failure branch below with
                // code -1.
                e.printStackTrace();
            }

            if (response != null && response.isSuccessful()) {

                Log.d("tw" , "success ! response code :"+ response.code());
                downloadedFile = new File(mContext.getFilesDir(), mFilename );

                // An already downloaded file is reused as is
                boolean writeFailed = false;
                if(!downloadedFile.exists()){
                    BufferedSink sink = null;
                    try {
                        sink = Okio.buffer(Okio.sink(downloadedFile));
                        // Streams the whole body into the file through a buffered sink; if a write
                        // throws, the finally block closes the sink.
                        sink.writeAll(response.body().source());
                        sink.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        writeFailed = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        writeFailed = true;
                    } finally {
                        if (sink != null) {
                            try { sink.close(); } catch (IOException ignored) { }
                        }
                    }
                }
                // The response is closed whether or not a new file was written.
                response.close();

                if (writeFailed) {
                    // The partial file is removed so a later existence check does not reuse it.
                    // The field is cleared so that doTest falls back to the raw resource.
                    downloadedFile.delete();
                    downloadedFile = null;
                    HashMap hashMap = new HashMap(3) ;
                    hashMap.put("time", System.currentTimeMillis());
                    hashMap.put("calculationType", QSTimeCalculation.defaultTime);
                    hashMap.put("status", QSTestStatus.failed);
                    this.iCompletionHandler.onError(QSTestError.initialisationFailed, "unable to write downloaded file", hashMap);
                    return "error" ;
                }

                return "ok" ;
            } else {
                if (response != null) {
                    response.close();
                }
                // A cancelled call gets no callback at all. Otherwise the handler receives
                // initialisationFailed with the HTTP code, or -1 when no response arrived.
                if (!mCall.isCanceled()) {
                    HashMap hashMap = new HashMap(3) ;
                    hashMap.put("time", System.currentTimeMillis());
                    hashMap.put("calculationType", QSTimeCalculation.defaultTime);
                    hashMap.put("status", QSTestStatus.failed);

                    this.iCompletionHandler.onError(QSTestError.initialisationFailed, "response code :" +(response != null ? response.code() : -1), hashMap);
                }else {

                    Log.d("tw" , " mCall.isCanceled()? "+ mCall.isCanceled());

                }
                return "error" ;
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {

        }

        @Override
        protected void onPostExecute(String s) {
            // Only the "ok" result reaches the handler here, because the error paths already
            // reported from doInBackground.
            if ("ok".equals(s)) {
                iCompletionHandler.onSuccess(null);
            }
        }

        public void setContext(Context context) {
            mContext =  context ;
        }

        public void setFilename(String filename) {
            mFilename = filename ;
        }

        public String getmFilename() {
            return mFilename;
        }
    }
}
