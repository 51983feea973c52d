/*
 * Runs a live video stream test on Android. initialize asks a live-streaming web service for the
 * stream URL of the action's resource, and preparePlayer binds that URL to a VideoView whose
 * listeners report the outcome. setEmbeddedLayout must run before initialize, because
 * preparePlayer and doTest use the VideoView it creates; doTest starts playback after
 * initialisation has succeeded. Launch time is taken at rendering start or at the end of an early
 * buffering phase, and buffering stalls after launch are counted and timed as lag. handleTimeout
 * and abort stop playback and set _isCancelled, so a late onPrepared releases the player instead
 * of wiring it.
 */
package melnenix.TestModule.Engine.Testers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.Date;
import java.util.HashMap;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationTvLive;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSLaggable;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Webservices.APIServices.QSLiveStreamingApi;
import melnenix.Webservices.ApiResponse.LiveStreamApiResponse;
import melnenix.Webservices.ApiResponse.LiveStreamingApiResponseDeserialiser;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QSTvLiveTester extends QSGenericTester implements QSUIITesterDelegate, QSLaggable {
    /**
     * Self reference used inside the anonymous listeners to reach the tester's timing fields such
     * as nanoLaunchTime, launchDate and nanoEndTime.
     */
    QSTvLiveTester that;
    private static final String TAG = "TvLiveStreamingTest";
    private Context context;


    boolean isApiBetween17And23=false;
    boolean isApi23OrMore = true;
    /**
     * Decides which event records the launch time: when true, MEDIA_INFO_VIDEO_RENDERING_START
     * does; when false, onPrepared does.
     */
    boolean isApi17OrMore = true;
    /**
     * Set when buffering starts before launch; the matching BUFFERING_END then becomes the launch
     * moment instead of closing a lag interval.
     */
    boolean earlyBuffering = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the tester; initialize
     * posts the API request through it, while uiHandler always targets the main looper for view
     * work.
     */
    Handler handler;
    private ICompletionHandler testCompletionHandler;
    private VideoView mVideoView;
    private ViewGroup parentView;
    /**
     * Stream URL taken from the API response; preparePlayer parses it into the VideoView's URI.
     */
    String audioStreamUrl;
    /**
     * Kept as a field because the listeners built in preparePlayer report prepare success, or a
     * media error raised before doTest, to this handler.
     */
    private ICompletionHandler testInitialisationCompletionHandler;
    private Handler uiHandler;

    QSTvLiveTester(QSAction action, Context context) {
        super(action);
        this.context = context;
        handler = new Handler();
        uiHandler = new Handler(context.getMainLooper());
        that = this;

    }


    @Override
    public void initialize(final ICompletionHandler onTestInitialisationCompleted) {
        testInitialisationCompletionHandler = onTestInitialisationCompleted;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Retrofit call is enqueued, so onResponse and onFailure run asynchronously
                // and initialize returns before any result is known.
                QSLiveStreamingApi service = ServiceGenerator.createService(QSLiveStreamingApi.class, "", ServiceGenerator.authenticator, LiveStreamingApiResponseDeserialiser.class);
                Call<LiveStreamApiResponse> call = service.getLiveStream(getAction().getResource());
                call.enqueue(new Callback<LiveStreamApiResponse>() {

                    @Override
                    public void onResponse(Call<LiveStreamApiResponse> call, Response<LiveStreamApiResponse> response) {
                        // Only HTTP 200 counts as success; every other code, including other 2xx
                        // codes, goes to the error branch and ends initialisation as failed.
                        if (response.code() == 200) {
                            audioStreamUrl = response.body().url;
                            Log.d(TAG, "url =>" + audioStreamUrl);
                            // preparePlayer dereferences mVideoView, so setEmbeddedLayout must
                            // already have run when the response arrives.
                            preparePlayer();

                        } else {
                            Log.e(TAG, "api error :" + response.message());
                            setComment("api error : " + response.message() + " " + response.code() );
                            // An HTTP error response is reported with status failed, whereas a
                            // transport failure in onFailure is reported as offline, so callers
                            // can tell the two apart.
                            HashMap info = new HashMap<>(3);
                            info.put("nanoEndTime", System.nanoTime());
                            info.put("endTimeInMillis",System.currentTimeMillis());
                            info.put("time",System.currentTimeMillis());
                            info.put("calculationType",QSTimeCalculation.defaultTime);
                            info.put("status",QSTestStatus.failed);
                            onTestInitialisationCompleted.onError(QSTestError.initialisationFailed, response.message(), info);
                        }

                    }

                    @Override
                    public void onFailure(Call<LiveStreamApiResponse> call, Throwable t) {
                        Log.e(TAG, "api error :" + t.getMessage());
                        setComment("api error : " +t.getMessage());
                        HashMap info = new HashMap<>(3);
                        info.put("time",System.currentTimeMillis());
                        info.put("nanoEndTime", System.nanoTime());
                        info.put("endTimeInMillis",System.currentTimeMillis());
                        info.put("calculationType",QSTimeCalculation.defaultTime);
                        // offline marks that no HTTP response came back at all, for example when
                        // there is no network.
                        info.put("status", QSTestStatus.offline);
                        onTestInitialisationCompleted.onError(QSTestError.initialisationFailed, t.getMessage(), info);
                    }
                });
            }
        });
    }

    @Override
    public void doTest(ICompletionHandler onTestCompleted) throws QSTestException {
        this.testCompletionHandler = onTestCompleted;
        // Playback starts here, but the result arrives later through the listeners set in
        // onPrepared, which report to the testCompletionHandler stored just above.
        mVideoView.requestFocus();
        mVideoView.start();

    }

    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler onTestCompleted) {
        // No post-test work is needed; playback is already ended by the listeners, handleTimeout
        // or abort.
        onTestCompleted.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {

        // Closes a stall that is still open at timeout; for example, a stall that began 3 s before
        // the timeout adds 3,000,000,000 ns to lagDuration.
        if (lagNanoStart > 0) {
            lagDuration += (System.nanoTime() - lagNanoStart);
            lagNanoStart = 0;
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }
        // Makes a later onPrepared release the MediaPlayer instead of wiring listeners and
        // reporting initialisation success.
        _isCancelled = true;

        HashMap result = new HashMap(2);
        // Launch data is added only if playback was launched; a zero nanoLaunchTime or null
        // launchDate means no launch event arrived.
        if (that.nanoLaunchTime > 0) {
            result.put("nanoLaunchTime", that.nanoLaunchTime);
        }
        if (that.launchDate != null) {
            result.put("launchDate", that.launchDate);
        }
        // In endless mode, running until the timeout is the normal end, so it counts as ok rather
        // than timeout.
        result.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return result;
    }


    @Override
    public void abort() {

        // Undoes setEmbeddedLayout's fullscreen setup: it restores portrait and removes the
        // overlay that was added to the window's root view.
        if (host != null) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (hostRootView != null && fullScreenTestView != null) {
            hostRootView.removeView(fullScreenTestView);
        }
        _isCancelled = true;

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }

    }


    private boolean _isCancelled = false;

    // fields used by the fullscreen option

    Activity host;
    ViewGroup fullScreenTestView;
    ViewGroup hostRootView;
    ViewGroup testLayout;

    /**
     * launched becomes true once a launch time is recorded; only after that does BUFFERING_START
     * count as a lag.
     */
    boolean loadingFinished = false;
    boolean isPlaying = false;
    private boolean loading = false;
    private boolean launched = false;
    /**
     * Ensures the 100 percent buffered case in onBufferingUpdate is handled only once.
     */
    private boolean firstTime = true;

    /**
     * When true, reaching 100 percent buffered ends the test with success; when false,
     * onBufferingUpdate only stores nanoEndTime and onCompletion reports success.
     */
    private boolean stopStreamingWhenBuffered = true;
    private int lagCount=0;
    /**
     * Total stall time in nanoseconds; lagNanoStart is the start of the open stall, and 0 means no
     * stall is open.
     */
    private long lagDuration = 0;
    private long lagNanoStart = 0;
    private long lagNanoTotalTime = 0;
    @Override
    public int getLagCount(){
        return this.lagCount;
    }
    @Override
    public void setLagCount(int count){
        this.lagCount=count;
    }
    @Override
    public void setLagDuration(long lagDuration){
        this.lagDuration = lagDuration;
    }
    @Override
    public long getLagDuration(){
        return this.lagDuration;
    }



    @Override
    public void setEmbeddedLayout(ViewGroup testView) throws QSTestException {
        // The view's context is cast to Activity, so testView must belong to an Activity,
        // otherwise the cast throws ClassCastException.
        Context context = testView.getContext();
        testLayout = testView;
        mVideoView = new VideoView(context);
        host = (Activity) context;

        // The extra must be a QSExtraConfigurationTvLive, otherwise the cast throws
        // ClassCastException.
        if (((QSExtraConfigurationTvLive) getAction().getExtra()).isFullscreen()) // full screen wanted
        {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // The overlay goes into the window's decor root, so it covers the whole screen rather
            // than sitting inside testView.
            hostRootView = (ViewGroup) host.getWindow().getDecorView().getRootView();

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int tempWidth = dm.widthPixels;
            int tempHeight = dm.heightPixels;
            // the larger side is used as the width for the landscape orientation
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(tempWidth, tempHeight), Math.min(tempWidth, tempHeight));
            params.setMargins(0, 0, 0, 0);


            fullScreenTestView = new FrameLayout(context);
            fullScreenTestView.setLayoutParams(params);
            mVideoView.setLayoutParams(params);

            fullScreenTestView.addView(mVideoView);

            // The VideoView lives in this overlay rather than in testView, which is why abort must
            // remove the overlay from hostRootView.
            hostRootView.addView(fullScreenTestView);

            // apply full screen for our test
            testLayout = fullScreenTestView;

            // The overlay id is testView's id plus a fixed offset, so it differs from testView's
            // own id.
            fullScreenTestView.setId(testView.getId() + 1234567 + 1);// 1234568

            // Posted to the main looper so that raising and redrawing the overlay runs on the UI
            // thread after the view has been added.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        } else // fullscreen not required
        {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The layout params must match the parent's type, so only RelativeLayout and
            // LinearLayout are accepted; any other ViewGroup throws wrongView after the VideoView
            // has been created and portrait requested.
            if (testView instanceof RelativeLayout) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                mVideoView.setLayoutParams(params);
                testView.addView(mVideoView);
                parentView = testView;
            } else if (testView instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
                testView.addView(mVideoView);
                parentView = testView;
            } else {
                throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");

            }

        }

    }

    private void preparePlayer() {
        {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoURI(Uri.parse(that.audioStreamUrl));
            mVideoView.setKeepScreenOn(true);

            //handle error
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            eventListener.traceEvent("MEDIA_ERROR_UNKNOWN");
                            setComment("Cannot play video -extra:" + extra);
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            eventListener.traceEvent("MEDIA_ERROR_SERVER_DIED");
                            setComment("Media error server died -extra:" + extra);
                            break;
                        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            eventListener.traceEvent("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                            setComment("Media error not valid for progressive playback -extra:" + extra);
                            break;

                    }

                    mVideoView.setVisibility(View.GONE);
                    Log.d(TAG, "current position in onErrorListener =>" + mVideoView.getCurrentPosition());

                    HashMap temp = new HashMap(3);
                    temp.put("time", System.currentTimeMillis());
                    temp.put("calculationType", QSTimeCalculation.defaultTime);
                    // A failure after some data was transferred is reported as dropped, and one
                    // with no data as failed.
                    if (getDataTransfered() > 0) {
                        temp.put("status", QSTestStatus.dropped);
                    } else {
                        temp.put("status", QSTestStatus.failed);
                    }

                    // A null testCompletionHandler means doTest has not run yet, so the error ends
                    // initialisation instead of the test.
                    if (testCompletionHandler != null) {
                        testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", temp);
                    } else {
                        testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "MEDIA_ERROR", temp);
                    }
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor goes on to its completion handling.
                    return true;
                }
            });

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    eventListener.traceEvent("MediaPlayer_onPrepared");
                    Log.d(TAG, "current position wen onPrepared =>" + mVideoView.getCurrentPosition());
                    // A timeout or abort that happened while preparing arrives here; the player is
                    // released and initialisation success is never reported.
                    if (_isCancelled) {
                        Log.d(TAG, "MediaPlayer_onPrepared _isCancelled ");
                        mediaPlayer.release();
                        return;
                    }
                    // Launch time is taken at prepare only when rendering-start events are not
                    // used; see the MEDIA_INFO_VIDEO_RENDERING_START case.
                    if (!isApi17OrMore) {


                        that.nanoLaunchTime = System.nanoTime();
                        that.launchDate = new Date();
                        launched = true;
                    }


                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int w, int h) {
                            eventListener.traceEvent("VIDEO SIZE : w=" + w + " h=" + h);
                        }
                    });

                    // Returning false at the end leaves the error unhandled, so the MediaPlayer
                    // then calls its OnCompletionListener.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            eventListener.traceEvent("ON ERROR what:" + what + " extra:" + extra);
                            switch (what) {
                                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                                    eventListener.traceEvent("MEDIA_ERROR_UNKNOWN");
                                    break;
                                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                                    eventListener.traceEvent("MEDIA_ERROR_SERVER_DIED");
                                    break;
                                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                                    eventListener.traceEvent("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                                    break;

                            }

                            mVideoView.setVisibility(View.GONE);
                            Log.d(TAG, "current position in onErrorListener2 =>" + mVideoView.getCurrentPosition());

                            HashMap temp = new HashMap(3);
                            temp.put("time", System.currentTimeMillis());
                            temp.put("calculationType", QSTimeCalculation.defaultTime);
                            if (getDataTransfered() > 0) {
                                temp.put("status", QSTestStatus.dropped);
                            } else {
                                temp.put("status", QSTestStatus.failed);
                            }
                            testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", temp);
                            return false;
                        }
                    });


                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_UNKNOWN:

                                    eventListener.traceEvent("MEDIA_INFO_UNKNOWN");


                                    break;
                                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                                    eventListener.traceEvent("VIDEO TRACK LAGGING");

                                    break;

                                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                                    eventListener.traceEvent("BAD INTERLEAVING");

                                    break;

                                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                                    eventListener.traceEvent("MEDIA_INFO_NOT_SEEKABLE");
                                    break;

                                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                                    eventListener.traceEvent("MEDIA_INFO_METADATA_UPDATE");
                                    break;
                                // A stall counts as a lag only after launch; an earlier one marks
                                // early buffering, whose end is taken as the launch.
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    if (launched) {

                                        lagNanoStart = System.nanoTime();
                                        lagCount++;
                                        eventListener.traceEvent("BUFFERING_START");

                                    } else {
                                        earlyBuffering = true;
                                        eventListener.traceEvent("EARLY-BUFFERING_START");

                                    }

                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:

                                    // For example, BUFFERING_START before the first frame sets
                                    // earlyBuffering; the BUFFERING_END that follows records the
                                    // launch time and launched, and adds no lag.
                                    if (earlyBuffering) {
                                        that.nanoLaunchTime = System.nanoTime();
                                        that.launchDate = new Date();
                                        launched = true;
                                        earlyBuffering = false;
                                        eventListener.traceEvent("EARLY-BUFFERING_END");

                                    } else {
                                        // Only a stall that was opened after launch is closed
                                        // here; the elapsed nanoseconds are added to lagDuration
                                        // and lagNanoStart is reset.
                                        if (lagNanoStart > 0) {
                                            lagDuration += (System.nanoTime() - lagNanoStart);
                                            lagNanoStart = 0;
                                            Log.d(TAG, "BUFFERING_END, lagDuration = " + lagDuration + "  count =" + lagCount);
                                            eventListener.traceEvent("BUFFERING_END");

                                        }
                                    }
                                    break;

                                // RENDERING_START is only available from API 17
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    // If early buffering is still open, launched stays false, so
                                    // the BUFFERING_END that follows records the launch time
                                    // again.
                                    if (isApi17OrMore) {

                                        that.nanoLaunchTime = System.nanoTime();
                                        that.launchDate = new Date();
                                        eventListener.traceEvent("MediaPlayer RENDERING_START");
                                        if (!earlyBuffering) {
                                            launched = true;
                                        }
                                    }
                                    break;

                            }
                            // Returning false tells the MediaPlayer the info event was not
                            // consumed.
                            return false;
                        }
                    });

                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                            double position = (((double) mediaPlayer.getCurrentPosition() / (double) mediaPlayer.getDuration()) * 100);
                            int progPosition = (int) position;

                            // i is the buffered percentage; the first time it reaches 100 with
                            // stopStreamingWhenBuffered set, loading is taken as done and the test
                            // ends with success.
                            if (i >= 100 && stopStreamingWhenBuffered && firstTime) {
                                firstTime = false;
                                that.nanoEndTime = System.nanoTime();
                                eventListener.traceEvent("Video END OF LOADING");
                                mVideoView.setVisibility(View.GONE);

                                HashMap temp = new HashMap(3);
                                // Milliseconds from launch to now: nanoseconds divided by
                                // 1,000,000; for example, a launch at 2.0e9 ns and a current time
                                // of 5.5e9 ns give 3500.
                                temp.put("time", (System.nanoTime() - that.nanoLaunchTime) / (1000 * 1000));
                                temp.put("status", QSTestStatus.ok);
                                temp.put("calculationType", QSTimeCalculation.specificTime);
                                testCompletionHandler.onSuccess(temp);
                            } else if (i >= 100 && firstTime) {
                                that.nanoEndTime = System.nanoTime();
                                eventListener.traceEvent("Video END OF LOADING");
                                firstTime = false;
                            }
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            eventListener.traceEvent("Video END OF READING");
                            if (stopStreamingWhenBuffered == false) {
                                mVideoView.setVisibility(View.GONE);

                                HashMap temp = new HashMap(3);
                                // Reports the loading time, from launch to the 100 percent
                                // buffered moment, not the time at which playback finished.
                                temp.put("time", (that.nanoEndTime - that.nanoLaunchTime) / (1000 * 1000));
                                temp.put("status", QSTestStatus.ok);
                                temp.put("calculationType", QSTimeCalculation.specificTime);
                                testCompletionHandler.onSuccess(temp);
                            }
                        }
                    });

                    // Initialisation is reported only after prepare and listener setup, so
                    // doTest's start() always acts on a prepared player.
                    testInitialisationCompletionHandler.onSuccess(null);
                }

            });


        }
    }


}
