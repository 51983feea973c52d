/*
 * Runs a video streaming test: it asks a web service for a playable stream URL for the configured
 * YouTube video, plays that URL in a VideoView, and reports launch time, stalls and the final
 * status to completion handlers. The calls must come in order. setEmbeddedLayout creates the
 * VideoView, and initialize fails without it. initialize arms a setup timeout and fetches the URL,
 * and preparing the player reports setup success. doTest then arms a launch timeout and starts
 * playback. MediaPlayer listeners, the two timeout runnables and a progress timer share the state
 * flags declared below, and these flags decide which path ends the test: full buffering, end of
 * playback, a media error, a timeout, or abort.
 */
package melnenix.TestModule.Engine.Testers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationYoutube;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSLaggable;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.StreamingUtils.QueryYouTube;
import melnenix.Webservices.APIServices.QSYoutubeApiService;
import melnenix.Webservices.ApiResponse.ApiResponseDeserialiser;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QSStreamTester extends QSGenericTester implements QSUIITesterDelegate, QSLaggable {

    static final String TAG = "QSStreamTester";

    /**
     * Alias for this, used inside the anonymous listeners and runnables to reach the tester's own
     * timing fields and the inherited ones such as nanoLaunchTime and launchDate.
     */
    final QSStreamTester that = this;
    private VideoView mVideoView = null;
    /**
     * Chooses where the launch moment is taken. When true it is the first rendered frame
     * (MEDIA_INFO_VIDEO_RENDERING_START), which also starts the progress timer. When false it is
     * onPrepared.
     */
    boolean isApi17OrMore = true;

    /**
     * Set once playback counts as started. Both timeout runnables stand down when it is set, and
     * the info listener uses it to decide whether a buffering start is a lag or an early
     * buffering.
     */
    private boolean launched = false;
    /**
     * True while a buffering period that began before launch is still open. The end of that
     * buffering marks the launch instead of closing a lag.
     */
    boolean earlyBuffering = false;
    /**
     * System.nanoTime() at the start of the open lag, or 0 when none is open. Every path that
     * closes a lag adds the elapsed time to lagDuration and resets this to 0, so no interval is
     * counted twice.
     */
    private long lagNanoStart = 0;
    /**
     * Copied from the configuration's finish-on-buffered flag. When true, the test ends as soon as
     * the buffer reaches 100%, the completion listener reports nothing, and the progress timer
     * skips its updates.
     */
    private boolean stopStreamingWhenBuffered = false;
    /**
     * Makes sure the end-of-loading time is recorded only once when the test runs until playback
     * completes.
     */
    private boolean firstTime = true;
    /**
     * Set in onPrepared. The setup timeout checks it to avoid failing a player that did get ready,
     * and the progress timer only reads the player after it is set.
     */
    private boolean mediaPlayerIsReady = false;
    private int lagCount = 0;
    private long lagDuration = 0;
    /**
     * Last position played in milliseconds and last buffered percentage, as reported by the
     * buffering listener. Both are only used to build the result comments.
     */
    int currentPlayed = 0, currentBuffer = 0;
    private long _nanostartTime = 0;
    /**
     * Set by abort and handleTimeout. The asynchronous callbacks check it so that they stop
     * quietly once the test has been torn down.
     */
    private boolean _isCancelled = false;
    /**
     * Set when playback or buffering has reported success. It stops the buffering path from
     * reporting twice, and it silences both timeout runnables.
     */
    private boolean testIsFinished = false;
    private boolean timeoutWasReached = false;

    protected QueryYouTube mQueryYouTubeTask;
    /**
     * Holds either the stream URL or a string containing the marker "YOUTUBE_QUERY_ERROR=". Both
     * fetch paths branch on that marker before preparing the player.
     */
    String uriFromYoutubeId;

    /**
     * Orientation the host activity requested before the fullscreen mode forced landscape. abort
     * restores it.
     */
    private int savedOrientation = 1;

    private Context context;
    private Timer timer;
    /**
     * handler is tied to the looper of the thread that builds the tester and runs the timeouts.
     * uiHandler is always tied to the main looper so that view work runs on the UI thread.
     */
    private Handler handler;
    private Handler uiHandler;
    private Runnable launchTimeoutRunnable;
    private Runnable initialisationTimeoutRunnable;
    /**
     * Receives the outcome of the running test. It stays null until doTest, and the VideoView
     * error listener uses that null to tell setup errors from errors during the test.
     */
    private ICompletionHandler testCompletionHandler;
    /**
     * Receives the outcome of setup: URL fetch failures, the setup timeout, setup media errors,
     * and the success reported from onPrepared.
     */
    private ICompletionHandler testInitialisationCompletionHandler;

    // Views
    ViewGroup fullScreenTestView;
    /**
     * Activity that owns the embedded layout. It is needed to change and restore the screen
     * orientation.
     */
    Activity host;
    /**
     * Decor root view of the host window. The fullscreen overlay is added to it and removed from
     * it again in abort.
     */
    ViewGroup hostRootView;
    ViewGroup testLayout; // layout sur lequel est ajoute le contrôle video
    private ViewGroup parentView;

    // Request
    Request request;
    OkHttpClient client;

    /**
     * The action's extra is cast to the YouTube configuration, so any other extra type throws a
     * ClassCastException here. new Handler() binds to the calling thread's looper, so that thread
     * must have one.
     */
    QSStreamTester(QSAction action, Context context){
        super(action);
        this.context = context;

        stopStreamingWhenBuffered = ((QSExtraConfigurationYoutube)action.getExtra()).isFinishOnBuffered() ;
        handler = new Handler();
        uiHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void initialize(final ICompletionHandler completionHandler) {
        // setEmbeddedLayout must already have run, since it is the only place in this class that
        // creates the VideoView.
        if(mVideoView==null){
            completionHandler.onError(QSTestError.notFound, "you must define an embedded layout for this test", null);
            return;
        }

        testInitialisationCompletionHandler = completionHandler;

        // Fires after the configured launch timeout. If the player was neither prepared nor
        // launched and the test was neither finished nor cancelled, it reports
        // initialisationFailed with the timeout in ms as "time" and then tears down through abort.
        initialisationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if(!(_isCancelled || testIsFinished || launched || mediaPlayerIsReady)){
                    eventListener.traceEvent("Timeout : unable to prepare player in time");
                    HashMap returnDatas = new HashMap(3);
                    returnDatas.put("nanoEndTime", System.nanoTime());
                    returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                    returnDatas.put("time", ((QSExtraConfigurationYoutube)getAction().getExtra()).getLaunchTimeout());
                    returnDatas.put("status", QSTestStatus.failed);
                    returnDatas.put("calculationType", QSTimeCalculation.specificTime);
                    testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "unable to prepare player in time. isCancelled:"+_isCancelled+";testIsFinished:"+testIsFinished+";launched:"+launched+";mediaPlayerIsReady:"+mediaPlayerIsReady, returnDatas);
                    abort();
                }
                else {
                    Log.d(TAG, "initialisationTimeout was reached ==> isCancelled?"+_isCancelled +" testIsFinished?"+testIsFinished+" launched?"+launched);
                }
            }
        };
        // onPrepared removes this runnable, and abort and handleTimeout also remove it. It only
        // fires when preparation takes longer than the timeout.
        handler.postDelayed(initialisationTimeoutRunnable, ((QSExtraConfigurationYoutube)getAction().getExtra()).getLaunchTimeout());

        // The fetch is asynchronous. Its callback either prepares the player or reports a setup
        // failure through testInitialisationCompletionHandler.
        getYoutubeSource();
    }

    /**
     * Called after setup has succeeded. It stores the handler for the playback listeners, arms the
     * launch timeout and starts playback.
     */
    @Override
    public void doTest( ICompletionHandler completionHandler) throws QSTestException {
        testCompletionHandler = completionHandler;

        //start timeout Runnable
        launchTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if(!(_isCancelled || testIsFinished || launched)){
                    eventListener.traceEvent("Timeout : Video did not start in " + ((QSExtraConfigurationYoutube)getAction().getExtra()).getLaunchTimeout()/1000.0f + "s");
                    HashMap returnDatas = new HashMap(3);
                    Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + that.nanoLaunchTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - that.nanoLaunchTime));
                    returnDatas.put("nanoLaunchTime", System.nanoTime());
                    returnDatas.put("launchDate", new Date());
                    returnDatas.put("time", ((QSExtraConfigurationYoutube)getAction().getExtra()).getLaunchTimeout());
                    returnDatas.put("status", QSTestStatus.timeout);
                    returnDatas.put("calculationType", QSTimeCalculation.specificTime);

                    // currentPlayed is in milliseconds, so dividing by 1000 gives seconds. For
                    // example, 12340 ms becomes "12.34", next to the last buffered percentage.
                    setComment("Timeout : buffering was "+currentBuffer+"% - reading was "+ formatDecimalToDot(currentPlayed/1000.0));
                    testCompletionHandler.onSuccess(returnDatas);
                    abort();
                }
                else {
                    Log.d(TAG, "launchTimeout was reached ==> isCancelled?"+_isCancelled +" testIsFinished?"+testIsFinished+" launched?"+launched);
                }
            }
        };
        handler.postDelayed(launchTimeoutRunnable, ((QSExtraConfigurationYoutube)getAction().getExtra()).getLaunchTimeout());


        mVideoView.requestFocus();
        mVideoView.start();
    }

    /**
     * No cleanup is needed after the test. It reports success with no data straight away.
     */
    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler completionHandler) {
        completionHandler.onSuccess(null);
    }

    /**
     * Called when the overall test time runs out. It closes any open lag so the stall is counted:
     * a lag that began 2 s earlier adds 2,000,000,000 ns to lagDuration. It then stops playback,
     * cancels pending work, and returns the launch data with status ok in endless mode or timeout
     * otherwise.
     */
    @Override
    public HashMap handleTimeout() {
        timeoutWasReached = true;

        if(lagNanoStart > 0){
            lagDuration += System.nanoTime() - lagNanoStart;
            lagNanoStart = 0;
        }
        if(mVideoView != null){
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }

        // Marks the test cancelled before the runnables are removed, so any callback still in
        // flight returns early.
        _isCancelled = true;

        // cancel the timeout Runnable
        handler.removeCallbacks(launchTimeoutRunnable);
        handler.removeCallbacks(initialisationTimeoutRunnable);

        HashMap result = new HashMap(2);
        if(that.nanoLaunchTime > 0)
            result.put("nanoLaunchTime", that.nanoLaunchTime);
        if(that.launchDate != null)
            result.put("launchDate", that.launchDate);
        result.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return result;
    }

    /**
     * Tears everything down. It is used by the timeouts, by setup media errors and from outside.
     * Each step checks for null where the object may not exist yet, so it also works when the test
     * ends before launch.
     */
    @Override
    public void abort() {
        if(host != null) {
            host.setRequestedOrientation(savedOrientation);
        }
        if(hostRootView != null && fullScreenTestView != null) {
            hostRootView.removeView(fullScreenTestView);
        }
        _isCancelled = true;
        if(mVideoView != null){
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }

        // Stops the progress timer. cancel ends its thread, and the field is cleared so a later
        // abort skips this block.
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // cancel the timeout Runnable
        handler.removeCallbacks(launchTimeoutRunnable);
        handler.removeCallbacks(initialisationTimeoutRunnable);
    }

    /**
     * The layout's context must be an Activity, because of the cast below. In fullscreen mode the
     * video goes into a FrameLayout overlay on the window's root view, in landscape. Otherwise it
     * fills the given layout, which must be a RelativeLayout or a LinearLayout, or a
     * QSTestException is thrown.
     */
    @Override
    public void setEmbeddedLayout(ViewGroup embeddedLayout) throws QSTestException {
        Context c = embeddedLayout.getContext();
        testLayout = embeddedLayout;

        mVideoView = new VideoView(c);
        host = ((Activity)c);
        // Saved before any change, so that abort can put back the orientation the host had.
        savedOrientation = host.getRequestedOrientation();
        if(((QSExtraConfigurationYoutube)getAction().getExtra()).isFullscreen()){

            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            hostRootView = (ViewGroup) host.getWindow().getDecorView().getRootView();
            DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            int  w = metrics.widthPixels, h = metrics.heightPixels;
            // The larger side is used as the width. The display is read in its current
            // orientation, so a reading of 1080x1920 or 1920x1080 gives a 1920x1080 landscape
            // frame for the overlay and the video.
            FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams( Math.max(w, h), Math.min(w, h));
            testLayoutParams.setMargins(0, 0, 0, 0);

            fullScreenTestView = new FrameLayout(c);
            fullScreenTestView.setLayoutParams(testLayoutParams);

            mVideoView.setLayoutParams(testLayoutParams);

            fullScreenTestView.addView(mVideoView);
            hostRootView.addView(fullScreenTestView);

            // From here on the overlay stands in for the embedded layout as the test's layout.
            testLayout = fullScreenTestView;
            fullScreenTestView.setId(embeddedLayout.getId() + 123456);
            // Posted to the main looper so the overlay is raised above its siblings and redrawn on
            // the UI thread, after it has been added to the root view.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        }
        else if(embeddedLayout instanceof RelativeLayout){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(params);
            embeddedLayout.addView(mVideoView);
            parentView = embeddedLayout;
        }
        else if(embeddedLayout instanceof LinearLayout){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoView.setLayoutParams(params);
            embeddedLayout.addView(mVideoView);
            parentView = embeddedLayout;
        }
        else
            throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");
    }

    private void updateProgress(float value) {
        super.setProgress(value);
    }

    @Override
    public int getLagCount() {
        return lagCount;
    }

    @Override
    public void setLagCount(int count) {
        lagCount = count;
    }

    @Override
    public void setLagDuration(long duration) {
        lagDuration = duration;
    }

    @Override
    public long getLagDuration() {
        return lagDuration;
    }

    /**
     * AsyncTask  to get YouTube url data to a given video id for a given quality
     */
    private class YoutubeDataAsyncTask extends AsyncTask<Object, Object, String> {

        ICompletionHandler iCompletionHandler;
        void setCompletionHandler(ICompletionHandler completionHandler){
            iCompletionHandler = completionHandler;
        }

        @Override
        protected void onProgressUpdate(Object... progress) {
        }

        /**
         * Runs off the main thread and builds a QueryYouTube from the configured video id, quality
         * (as a string), context and https flag. It stores the resulting URI string in the shared
         * field and returns it.
         */
        @Override
        protected String doInBackground(Object... params) {

            mQueryYouTubeTask = new QueryYouTube(((QSExtraConfigurationYoutube)getAction().getExtra()).getVideoId(),
                                                 ""+((QSExtraConfigurationYoutube)getAction().getExtra()).getQuality(),
                                                 context,
                                                 ((QSExtraConfigurationYoutube)getAction().getExtra()).isHttps());

            uriFromYoutubeId = mQueryYouTubeTask.getlUriStr();

            return uriFromYoutubeId;
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled test reports nothing further, so no handler is called after a timeout or
            // abort.
            if(_isCancelled){
                Log.d(TAG, "onPostExecute : test _isCancelled, stopping");
                return;
            }

            // Same marker check as the web service path. A clean URL goes on to player
            // preparation, and anything carrying the marker is reported as a setup failure.
            if (!uriFromYoutubeId.contains("YOUTUBE_QUERY_ERROR=")) {
                preparePlayer();
            }
            else {
                HashMap returnDatas = new HashMap(3);
                returnDatas.put("nanoEndTime", System.nanoTime());
                returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                returnDatas.put("time", System.nanoTime());
                returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                returnDatas.put("status", QSTestStatus.failed);
                testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "error while retrieving youtube datas, code=" + uriFromYoutubeId, returnDatas);
            }
        }
    }

    /**
     * Asks the "youtube" web service for a download URL by quality and video id. The call is
     * enqueued, so the result arrives in one of the two callbacks below.
     */
    private void getYoutubeSource() {
        final QSExtraConfigurationYoutube youtubeExtra = (QSExtraConfigurationYoutube)getAction().getExtra();
        QSYoutubeApiService qsYoutubeApiService = ServiceGenerator.createService(QSYoutubeApiService.class, "youtube", ServiceGenerator.authenticator, ApiResponseDeserialiser.class);
        qsYoutubeApiService.getYoutubeDLURL(youtubeExtra.getQuality().toString(), youtubeExtra.getVideoId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(_isCancelled){
                    Log.d(TAG, "onResponse : test _isCancelled, stopping");
                    return;
                }

                // Each failure is turned into a marker string instead of a separate branch, so a
                // single check below decides between preparing the player and reporting an error.
                if(response.code() != 200){
                    uriFromYoutubeId = "YOUTUBE_QUERY_ERROR=youtube_query_status_not_200";
                }
                else {
                    if(response.body() != null) {
                        try {
                            // The body must be a JSON object whose "content" string is the stream
                            // URL. A body that does not parse, or has no "content", becomes the
                            // no_response marker.
                            final JSONObject jsonObject = new JSONObject(response.body());
                            uriFromYoutubeId = jsonObject.getString("content");
                        } catch (JSONException e) {
                            uriFromYoutubeId = "YOUTUBE_QUERY_ERROR=youtube_query_no_response";
                        }
                    }
                    else {
                        uriFromYoutubeId = "YOUTUBE_QUERY_ERROR=youtube_query_no_response";
                    }
                }

                if (!uriFromYoutubeId.contains("YOUTUBE_QUERY_ERROR=")) {
                    preparePlayer();
                }
                else {
                    HashMap returnDatas = new HashMap(3);
                    returnDatas.put("nanoEndTime", System.nanoTime());
                    returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                    returnDatas.put("time", System.nanoTime());
                    returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                    returnDatas.put("status", QSTestStatus.failed);
                    testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "error while retrieving youtube datas, code=" + uriFromYoutubeId, returnDatas);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                HashMap returnDatas = new HashMap(3);
                returnDatas.put("nanoEndTime", System.nanoTime());
                returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                returnDatas.put("time", System.nanoTime());
                returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                returnDatas.put("status", QSTestStatus.failed);
                testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "error while retrieving youtube datas onFailure   , code=" + uriFromYoutubeId, returnDatas);
            }
        });
    }

    /**
     * Points the VideoView at the decoded URL and installs the listeners. Setup success is only
     * reported from onPrepared, once every per-player listener is in place, so doTest cannot start
     * before they exist.
     */
    private void preparePlayer() {
        mVideoView.setVisibility(View.VISIBLE);
        // The service URL may be percent-encoded. For example, "a%2Fb" decodes to "a/b", and
        // URLDecoder also turns "+" into a space.
        mVideoView.setVideoURI(Uri.parse(getFormattedString(uriFromYoutubeId)));
        mVideoView.setKeepScreenOn(true);
        // VideoView-level error listener. It traces the error kind and keeps an explanatory
        // comment, then reports. The status is dropped if some data was already transferred and
        // failed otherwise.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        eventListener.traceEvent("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        setComment("Media error not valid for progressive playback -extra:" + extra);
                        break;

                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        eventListener.traceEvent("MEDIA_ERROR_SERVER_DIED");
                        setComment("Media error server died -extra:" + extra);
                        break;

                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        eventListener.traceEvent("MEDIA_ERROR_UNKNOWN");
                        setComment("Cannot play video -extra:" + extra);
                        break;
                }
                mVideoView.setVisibility(View.GONE);

                HashMap returnDatas = new HashMap(3);
                returnDatas.put("time", System.currentTimeMillis());
                returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                if(that.nanoLaunchTime > 0)
                    returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
                if(that.launchDate != null)
                    returnDatas.put("launchDate", that.launchDate);
                if(getDataTransfered() > 0)
                    returnDatas.put("status", QSTestStatus.dropped);
                else
                    returnDatas.put("status", QSTestStatus.failed);
                // test already started ==> report a failure during the test
                if(testCompletionHandler != null)
                    testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", returnDatas);
                else{
                    // During setup the status is forced to failed whatever was transferred, and
                    // the player is torn down because no test will follow.
                    returnDatas.put("status", QSTestStatus.failed);
                    testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "MEDIA_ERROR IN SETUP", returnDatas);
                    abort();
                }
                return true; // don't call onCompletion
            }
        });

        // Reached once the media source is ready. It clears the setup timeout before anything
        // else, so the timeout cannot fail a player that is already prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                eventListener.traceEvent("MediaPlayer_onPrepared");
                mediaPlayerIsReady = true;
                handler.removeCallbacks(initialisationTimeoutRunnable);
                // test was aborted (due to timeout)
                if(_isCancelled){
                    Log.d(TAG, "MediaPlayer_onPrepared _isCancelled ");
                    player.release();
                    return;
                }

                // Without the rendering-start info event, preparation is the closest launch
                // moment, so the launch is stamped here.
                if (!isApi17OrMore) {
                    that.nanoLaunchTime = System.nanoTime();
                    launched = true;
                }

                player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        eventListener.traceEvent("VIDEO SIZE : w=" + width + " h=" + height);
                    }
                });
                // Error listener set on the player itself. It traces both the error kind and the
                // extra code, then always reports failedDuringTest with status failed. It uses
                // testCompletionHandler, which doTest sets.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        eventListener.traceEvent("ON ERROR what:" + what + " extra:" + extra);
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                                eventListener.traceEvent("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                                break;

                            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                                eventListener.traceEvent("MEDIA_ERROR_SERVER_DIED");
                                break;

                            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                                eventListener.traceEvent("MEDIA_ERROR_UNKNOWN");
                                break;
                        }

                        switch (extra) {
                            case MediaPlayer.MEDIA_ERROR_IO:
                                eventListener.traceEvent("MEDIA_ERROR_IO");
                                Log.w(TAG, "MEDIA_ERROR_IO");
                                break;

                            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                                eventListener.traceEvent("MEDIA_ERROR_MALFORMED");
                                Log.w(TAG, "MEDIA_ERROR_MALFORMED");
                                break;

                            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                                eventListener.traceEvent("MEDIA_ERROR_UNSUPPORTED");
                                Log.w(TAG, "MEDIA_ERROR_UNSUPPORTED");
                                break;

                            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                eventListener.traceEvent("MEDIA_ERROR_TIMED_OUT");
                                Log.w(TAG, "MEDIA_ERROR_TIMED_OUT");
                                break;
                        }
                        mVideoView.setVisibility(View.GONE);
                        HashMap returnDatas = new HashMap(3);
                        returnDatas.put("time", System.currentTimeMillis());
                        if(that.nanoLaunchTime > 0)
                            returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
                        if(that.launchDate != null)
                            returnDatas.put("launchDate", that.launchDate);
                        returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                        returnDatas.put("status", QSTestStatus.failed);
                        testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", returnDatas);

                        // Returning true tells the MediaPlayer the error was handled, so it does
                        // not call the completion listener.
                        return true;
                    }
                });
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Worked example. BUFFERING_START before launch only sets earlyBuffering.
                        // RENDERING_START then stamps nanoLaunchTime but leaves launched false,
                        // and BUFFERING_END re-stamps the launch time and sets launched. After
                        // launch, a start at 10 s and an end at 11.5 s add 1 to lagCount and
                        // 1,500,000,000 ns to lagDuration.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                                eventListener.traceEvent("BAD INTERLEAVING");
                                break;

                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                if (earlyBuffering) {
                                    that.nanoLaunchTime = System.nanoTime();
                                    launched = true;
                                    earlyBuffering = false;
                                    eventListener.traceEvent("EARLY-BUFFERING_END");
                                }
                                else {
                                    // An end with no open lag is ignored, for example when the
                                    // preceding start came before launch and was already consumed.
                                    if(lagNanoStart > 0){
                                        lagDuration += System.nanoTime() - lagNanoStart;
                                        lagNanoStart = 0;
                                        Log.d(TAG, "BUFFERING_END, lagDuration = " + lagDuration + "  count =" + lagCount);
                                        eventListener.traceEvent("BUFFERING_END");
                                    }
                                }
                                break;

                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                if (launched) {
                                    lagNanoStart = System.nanoTime();
                                    lagCount++;
                                    eventListener.traceEvent("BUFFERING_START");
                                }
                                else {
                                    earlyBuffering = true;
                                    eventListener.traceEvent("EARLY-BUFFERING_START");
                                }
                                break;

                            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                                eventListener.traceEvent("MEDIA_INFO_METADATA_UPDATE");
                                break;

                            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                                eventListener.traceEvent("MEDIA_INFO_NOT_SEEKABLE");
                                break;

                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // The progress timer is started here, at the first rendered frame.
                                // Early buffering that is still open holds back launched until its
                                // end event.
                                if (isApi17OrMore) {
                                    that.nanoLaunchTime = System.nanoTime();
                                    eventListener.traceEvent("MediaPlayer RENDERING_START");
                                    Log.i("MP", "timer start");
                                    timerCounter();
                                    if(!earlyBuffering)
                                        launched = true;
                                }
                                break;

                            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                                eventListener.traceEvent("VIDEO TRACK LAGGING");
                                break;

                            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                                eventListener.traceEvent("MEDIA_INFO_UNKNOWN");
                                break;
                        }

                        // Every event is only traced here, so none is reported to the player as
                        // handled.
                        return false;
                    }
                });
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int progress) {
                        // Buffer progress is a percentage from 0 to 100, and the position is in
                        // milliseconds. Both are kept for the comments built in the timeout and
                        // success paths.
                        currentBuffer = progress;

                        double temp = ((double) mp.getCurrentPosition() / (double) mp.getDuration()) * 100;
                        int percentPlayed = (int) temp;
                        currentPlayed = mp.getCurrentPosition();

                        // In finish-on-buffered mode, a full buffer is the test's end point.
                        // testIsFinished makes this report happen only once, even though the
                        // player can keep sending 100% updates.
                        if (progress >= 100 && stopStreamingWhenBuffered) {
                            if (testIsFinished)
                                return;
                            testIsFinished = true;
                            that.nanoEndTime = System.nanoTime();
                            eventListener.traceEvent("Video END OF LOADING");
                            if(lagNanoStart > 0){
                                that.lagDuration += System.nanoTime() - lagNanoStart;
                                lagNanoStart = 0;
                            }
                            mVideoView.setVisibility(View.GONE);
                            HashMap returnDatas = new HashMap(3);
                            Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + that.nanoLaunchTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - that.nanoLaunchTime));
                            if(that.nanoLaunchTime > 0)
                                returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
                            if(that.launchDate != null)
                                returnDatas.put("launchDate", that.launchDate);
                            returnDatas.put("nanoEndTime", System.nanoTime());
                            returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                            returnDatas.put("time", System.currentTimeMillis());
                            returnDatas.put("status", QSTestStatus.ok);
                            returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                            // Total time is measured from launch to now in milliseconds:
                            // 8,200,000,000 ns after launch gives "8200ms".
                            setComment("OK:Total Time "+(System.nanoTime() - that.nanoLaunchTime)/1000000 + "ms - reading was "+formatDecimalToDot(currentPlayed/1000.0));

                            testCompletionHandler.onSuccess(returnDatas);
                        }
                        else if (progress >= 100 && firstTime) {
                            that.nanoEndTime = System.nanoTime();
                            eventListener.traceEvent("Video END OF LOADING");
                            firstTime = false;
                        }
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        eventListener.traceEvent("Video END OF READING");
                        // Ignored in finish-on-buffered mode, which has already reported from the
                        // buffering listener.
                        if(!stopStreamingWhenBuffered){
                            testIsFinished = true;
                            mVideoView.setVisibility(View.GONE);
                            if(lagNanoStart > 0){
                                that.lagDuration += System.nanoTime() - lagNanoStart;
                                lagNanoStart = 0;
                            }
                            HashMap returnDatas = new HashMap(3);
                            Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + that.nanoLaunchTime + "  _nanoEndTime :" +that.nanoEndTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - that.nanoLaunchTime) + "  real elapsed =" + (that.nanoEndTime - that.nanoLaunchTime));
                            if(that.nanoLaunchTime > 0)
                                returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
                            if(that.launchDate != null)
                                returnDatas.put("launchDate", that.launchDate);
                            // This is the end-of-loading time stamped by the buffering listener,
                            // not the completion time. If the buffer never reached 100%, the field
                            // keeps whatever value it had.
                            returnDatas.put("nanoEndTime", that.nanoEndTime);
                            returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                            returnDatas.put("time", System.currentTimeMillis());
                            returnDatas.put("status", QSTestStatus.ok);
                            returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
                            setComment("OK:Total Time "+(System.nanoTime() - that.nanoLaunchTime)/1000000 + "ms - reading was "+formatDecimalToDot(currentPlayed/1000.0));

                            testCompletionHandler.onSuccess(returnDatas);
                        }
                    }
                });

                // Setup succeeds only here, after every per-player listener has been installed.
                testInitialisationCompletionHandler.onSuccess(null);
            }
        });
    }

    /**
     * Returns the percent-decoded input. UTF-8 is a charset every Java platform must support, so
     * the null fallback after the catch is not reached in practice.
     */
    protected String getFormattedString(String input) {
        try {
            // Decode url-encoded characters (e.g. slashes)
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every 500 ms, starting now, it sets progress to the played percentage: 30000 ms of 120000 ms
     * gives 25.0. It does this only in full-playback mode, and only while the player is ready, not
     * cancelled and playing.
     */
    private void timerCounter() {
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if(!stopStreamingWhenBuffered){
                    try {
                        // The task runs on the Timer's own thread. Player calls can throw
                        // IllegalStateException there when the player changes state meanwhile, so
                        // that exception is caught and printed.
                        if(mVideoView != null && mediaPlayerIsReady && !_isCancelled && mVideoView.isPlaying())
                            that.setProgress((mVideoView.getCurrentPosition() * 100f) / mVideoView.getDuration());
                    }
                    catch(IllegalStateException e){
                        e.printStackTrace();
                    }
                }
            }
        };

        timer.schedule(task, 0, 500);
    }

    // format with at most two decimals and a dot as decimal separator
    private String formatDecimalToDot(double number){
        // Forcing the separator stops locales that use a comma from changing the result string.
        // With "#.##", 3.14159 gives "3.14", 12.3 gives "12.3" and 5.0 gives "5".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
        return df.format(number);
    }
}
