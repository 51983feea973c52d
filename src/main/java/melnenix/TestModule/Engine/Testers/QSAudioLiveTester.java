/*
 * Fetches a live stream URL from the live streaming API for the action's resource, plays it in a
 * VideoView and measures the time from playback launch until the stream is fully buffered,
 * counting buffering stalls after launch as lags. setEmbeddedLayout must run first because it
 * creates the VideoView that preparePlayer and doTest use. initialize makes the API call, then
 * preparePlayer sets the URI and listeners, and the prepared callback reports initialisation
 * success. doTest starts playback, and the buffering or completion listener later reports the
 * elapsed milliseconds. The listeners, handleTimeout and abort share the launch time, the
 * launched, earlyBuffering and firstTime flags, the lag counters and the cancellation flag.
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

import java.util.HashMap;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationAudioLive;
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

/**
 * Tester implementation for audio live streaming tests.
 * The stream URL is fetched from the live streaming API and played in a VideoView.
 */
public class QSAudioLiveTester extends QSGenericTester implements QSUIITesterDelegate, QSLaggable {

    ViewGroup fullScreenTestView;
    ViewGroup hostRootView;
    Activity host;
    private VideoView mVideoView;
    /**
     * Set by abort and handleTimeout; checked when the player becomes prepared so a cancelled test
     * releases the player instead of reporting initialisation success.
     */
    private boolean _isCancelled = false;
    /**
     * Launch instant in System.nanoTime units; 0 means unset, which is the only case in which
     * doTest fills it. Rendering start and the end of early buffering overwrite it, so the latest
     * of these becomes the measured start.
     */
    private long _nanolaunchTime = 0;
    boolean loadingFinished = false;
    boolean isPlaying = false;
    String audioStreamUrl;
    private boolean loading = false;
    /**
     * Becomes true once playback counts as started; a buffering start is counted as a lag only
     * after this.
     */
    private boolean launched = false;
    /**
     * Makes the fully-buffered branch of the buffering listener run once, even though the player
     * keeps sending 100 percent updates.
     */
    private boolean firstTime = true;
    /**
     * Chooses where success is reported: true reports when buffering reaches 100 percent, false
     * reports at the end of playback in the completion listener.
     */
    private boolean stopStreamingWhenBuffered = true;
    private int lagCount = 0;
    /**
     * Total stall time in nanoseconds, summed from buffering-start to buffering-end intervals.
     */
    private long lagDuration = 0;
    /**
     * Start of the currently open lag in nanoseconds; 0 means no lag is open, which is what the
     * end-of-buffering and timeout code test for.
     */
    private long lagNanoStart = 0;
    private long lagNanoTotalTime = 0;

    private long _nanoEndTime = 0;
    boolean isApiBetween17And23 = false;
    boolean isApi23OrMore = true;
    boolean isApi17OrMore = true;
    /**
     * True while buffering that began before launch is still running, so its end sets the launch
     * time instead of closing a lag.
     */
    boolean earlyBuffering = false;
    /**
     * Set by doTest; once it is non-null, player errors are reported to it rather than to the
     * initialisation handler.
     */
    private ICompletionHandler testCompletionHandler;
    private ICompletionHandler testInitialisationCompletionHandler;
    private static final String TAG = "AudioLiveStreamingTest";
    ViewGroup testLayout;
    /**
     * Bound to the looper of the thread that builds the tester, which is where initialize posts
     * its API call.
     */
    Handler handler;
    /**
     * Bound to the main looper so layout changes to the full-screen view run on the UI thread.
     */
    private Handler uiHandler;
    private Context context;
    /**
     * Refers to this tester so the anonymous listener classes can reach its fields.
     */
    QSAudioLiveTester that;
    private ViewGroup parentView;

    QSAudioLiveTester(QSAction action, Context context) {
        super(action);
        this.context = context;
        handler = new Handler();
        // Main looper comes from the context given at construction, not from the embedded layout's
        // context.
        uiHandler = new Handler(context.getMainLooper());
        that = this;
    }


    @Override
    public void initialize(final ICompletionHandler iCompletionHandler) {
        testInitialisationCompletionHandler = iCompletionHandler;
        // API request is posted, not run inline, so initialize returns before the network call is
        // queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Service is built with an empty base argument plus the shared authenticator and
                // the live stream deserialiser; the action's resource selects the stream.
                QSLiveStreamingApi api = ServiceGenerator.createService(QSLiveStreamingApi.class, "", ServiceGenerator.authenticator, LiveStreamingApiResponseDeserialiser.class);
                Call<LiveStreamApiResponse> call = api.getLiveStream(getAction().getResource());

                call.enqueue(new Callback<LiveStreamApiResponse>() {
                    @Override
                    public void onResponse(Call<LiveStreamApiResponse> call, Response<LiveStreamApiResponse> response) {
                        Log.d(TAG, "onResponse");
                        // Only HTTP 200 counts as success; any other code ends initialisation with
                        // status failed, while a transport failure in onFailure reports status
                        // offline.
                        if (response.code() == 200) {
                            audioStreamUrl = response.body().url;
                            Log.d(TAG, "url =>" + audioStreamUrl);

                            // Player preparation starts from the response callback, so
                            // initialisation success is reported later, from the prepared
                            // listener, not here.
                            preparePlayer();

                        } else {
                            Log.e(TAG, "api error :" + response.message());
                            setComment("api error : " + response.message() + " " + response.code());
                            HashMap result = new HashMap(4);
                            result.put("nanoEndTime", System.nanoTime());
                            result.put("endTimeInMillis", System.currentTimeMillis());
                            result.put("time", System.currentTimeMillis());
                            result.put("calculationType", QSTimeCalculation.defaultTime);
                            result.put("status", QSTestStatus.failed);
                            iCompletionHandler.onError(QSTestError.initialisationFailed, response.message(), result);
                        }


                    }

                    @Override
                    public void onFailure(Call<LiveStreamApiResponse> call, Throwable t) {
                        Log.e(TAG, "api error :" + t.getMessage());
                        setComment("api error : " + t.getMessage());
                        HashMap result = new HashMap(4);
                        result.put("nanoEndTime", System.nanoTime());
                        result.put("endTimeInMillis", System.currentTimeMillis());
                        result.put("time", System.currentTimeMillis());
                        result.put("calculationType", QSTimeCalculation.defaultTime);
                        result.put("status", QSTestStatus.offline);
                        iCompletionHandler.onError(QSTestError.initialisationFailed, t.getMessage(), result);
                    }
                });
            }
        });
    }

    @Override
    public void doTest(ICompletionHandler iCompletionHandler) throws QSTestException {

        // Stored first so that player errors and the buffering or completion listeners report to
        // this handler.
        testCompletionHandler = iCompletionHandler;

        // mVideoView exists only after setEmbeddedLayout, and playback needs the URI set by a
        // successful initialize.
        mVideoView.requestFocus();
        if (_nanolaunchTime == 0)
            _nanolaunchTime = System.nanoTime();
        mVideoView.start();
    }

    @Override
    public void doAfterTest(QSTestStatus testStatus, QSTestMetrics testMetrics, ICompletionHandler completionHandler) {

        completionHandler.onSuccess(null);
    }


    @Override
    public HashMap handleTimeout() {

        // Closes a lag still open at timeout so its time is counted, e.g. a stall that began 2 s
        // before the timeout adds 2,000,000,000 ns to lagDuration.
        if (lagNanoStart > 0) {
            lagDuration += (System.nanoTime() - lagNanoStart);
            lagNanoStart = 0;
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }
        _isCancelled = true;
        HashMap result = new HashMap(2);
        // Inherited nanoLaunchTime and launchDate are added only when set, so the map can hold
        // just the status.
        if (that.nanoLaunchTime > 0)
            result.put("nanoLaunchTime", that.nanoLaunchTime);
        if (that.launchDate != null)
            result.put("launchDate", that.launchDate);

        // In endless mode hitting the time limit is the expected end, so it reports ok instead of
        // timeout.
        result.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return result;
    }

    @Override
    public void abort() {
        // Returns the host to portrait, undoing the landscape switch made for full-screen mode.
        if (host != null) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both references are set only in the full-screen branch of setEmbeddedLayout, so an
        // embedded test skips this removal.
        if (hostRootView != null && fullScreenTestView != null) {
            hostRootView.removeView(fullScreenTestView);
        }


        // Set before stopping playback so a prepared callback arriving later releases the player
        // rather than reporting success.
        _isCancelled = true;

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setEmbeddedLayout(ViewGroup viewGroup) throws QSTestException {

        Context context = viewGroup.getContext();
        testLayout = viewGroup;
        mVideoView = new VideoView(context);
        // The layout's context must be an Activity, because the orientation and the window's decor
        // view are taken from it.
        host = (Activity) context;
        if (((QSExtraConfigurationAudioLive) getAction().getExtra()).isFullscreen()) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            // In full-screen mode the video goes into a new FrameLayout on the window's root view,
            // so it covers the whole screen instead of the given layout.
            hostRootView = (ViewGroup) host.getWindow().getDecorView().getRootView();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // the larger side is used as the width because the activity is switched to landscape
            FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams(Math.max(width, height), Math.min(width, height));
            testLayoutParams.setMargins(0, 0, 0, 0);

            fullScreenTestView = new FrameLayout(context);
            fullScreenTestView.setLayoutParams(testLayoutParams);

            mVideoView.setLayoutParams(testLayoutParams);

            fullScreenTestView.addView(mVideoView);

            hostRootView.addView(fullScreenTestView);
            // From here the full-screen frame stands in for the embedded layout given by the
            // caller.
            testLayout = fullScreenTestView;
            // The frame gets an id derived from the embedded layout's id.
            fullScreenTestView.setId(viewGroup.getId() + 1234567);


            // Posted to the UI thread so the newly added frame is raised above the rest of the
            // window and redrawn there.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        } else {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Only RelativeLayout and LinearLayout get matching layout parameters; any other
            // layout type throws wrongView after the orientation has already been set to portrait.
            if (viewGroup instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoView.setLayoutParams(params);
                viewGroup.addView(mVideoView);
                parentView = viewGroup;
            } else if (viewGroup instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
                viewGroup.addView(mVideoView);
                parentView = viewGroup;
            } else {
                throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");
            }
        }

    }




    @Override
    public int getLagCount() {
        return lagCount;
    }

    @Override
    public void setLagCount(int lagCount) {
        this.lagCount = lagCount;
    }

    @Override
    public void setLagDuration(long lagDuration) {
        this.lagDuration = lagDuration;
    }

    @Override
    public long getLagDuration() {
        return lagDuration;
    }

    /**
     * Called from the API callback once audioStreamUrl holds the stream address.
     */
    private void preparePlayer() {

        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(that.audioStreamUrl));
        mVideoView.setKeepScreenOn(true);


        // Error listener on the VideoView, in force until the prepared listener installs its own
        // on the player.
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
                HashMap result = new HashMap(3);
                result.put("time", System.currentTimeMillis());
                result.put("calculationType", QSTimeCalculation.defaultTime);
                // Any data already received turns the result into dropped instead of failed.
                if (getDataTransfered() > 0)
                    result.put("status", QSTestStatus.dropped);
                else
                    result.put("status", QSTestStatus.failed);
                // Errors before doTest go to the initialisation handler, errors after it go to the
                // test handler.
                if (testCompletionHandler != null)
                    testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", result);
                else
                    testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "MEDIA_ERROR", result);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });


        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer pMp) {

                eventListener.traceEvent("MediaPlayer_onPrepared");

                // Abort or timeout happened while preparing: the player is released and
                // initialisation success is not reported.
                if (_isCancelled) {
                    Log.d(TAG, "MediaPlayer_onPrepared _isCancelled ");
                    pMp.release();
                    return;
                }

                // With isApi17OrMore at its initial true this is skipped, and launch is taken from
                // rendering start or the end of early buffering instead.
                if (!isApi17OrMore) {
                    _nanolaunchTime = System.nanoTime();
                    launched = true;
                }

                pMp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                        eventListener.traceEvent("VIDEO SIZE : w=" + width + " h=" + height);
                    }
                });

                // Replaces the error handling on the prepared player; it reports only to the test
                // handler.
                pMp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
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
                        HashMap result = new HashMap(3);
                        result.put("time", System.currentTimeMillis());
                        result.put("calculationType", QSTimeCalculation.defaultTime);
                        if (getDataTransfered() > 0)
                            result.put("status", QSTestStatus.dropped);
                        else
                            result.put("status", QSTestStatus.failed);
                        testCompletionHandler.onError(QSTestError.failedDuringTest, "MEDIA_ERROR", result);
                        // Returning false makes MediaPlayer call the completion listener next,
                        // which reports only when stopStreamingWhenBuffered is false.
                        return false;

                    }
                });

                pMp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // buffering before playback has started is not counted as a lag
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

                                // Buffering that began before launch moves the launch time to now
                                // instead of adding a lag.
                                if (earlyBuffering) {
                                    _nanolaunchTime = System.nanoTime();
                                    launched = true;
                                    earlyBuffering = false;
                                    eventListener.traceEvent("EARLY-BUFFERING_END");
                                } else {
                                    // Closes the open lag, e.g. a stall from 10.0 s to 10.8 s adds
                                    // 800,000,000 ns to lagDuration.
                                    if (lagNanoStart > 0) {
                                        lagDuration += (System.nanoTime() - lagNanoStart);
                                        lagNanoStart = 0;
                                        Log.d(TAG, "BUFFERING_END, lagDuration = " + lagDuration + "  count =" + lagCount);
                                        eventListener.traceEvent("BUFFERING_END");
                                    }

                                }
                                break;

                            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                                eventListener.traceEvent("VIDEO TRACK LAGGING");
                                break;
                            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                                eventListener.traceEvent("BAD INTERLEAVING");
                                break;

                            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                                eventListener.traceEvent("MEDIA_INFO_METADATA_UPDATE");
                                break;

                            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                                eventListener.traceEvent("MEDIA_INFO_NOT_SEEKABLE");
                                break;

                            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                                eventListener.traceEvent("MEDIA_INFO_UNKNOWN");
                                break;

                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // Rendering start resets the launch time; if early buffering is
                                // still running, launched stays false until that buffering ends.
                                if (isApi17OrMore) {
                                    _nanolaunchTime = System.nanoTime();
                                    eventListener.traceEvent("MediaPlayer RENDERING_START");
                                    if (!earlyBuffering)
                                        launched = true;
                                }
                                break;
                            default:
                                break;

                        }
                        return false;
                    }
                });


                pMp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                        double temp;
                        temp = (double) mp.getCurrentPosition() / (double) mp.getDuration();
                        temp *= 100;
                        int position = (int) temp;


                        // Fires once, on the first update reaching 100 percent, while success on
                        // full buffering is selected.
                        if (percent >= 100 && stopStreamingWhenBuffered && firstTime) {
                            firstTime = false;
                            _nanoEndTime = System.nanoTime();
                            eventListener.traceEvent("Video END OF LOADING");
                            mVideoView.setVisibility(View.GONE);
                            HashMap result = new HashMap(3);
                            Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + _nanolaunchTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - _nanolaunchTime));
                            // Elapsed nanoseconds divided by 1,000,000 give milliseconds, e.g.
                            // launch at 1,000,000,000 ns and now 3,500,000,000 ns gives 2500.
                            result.put("time", (System.nanoTime() - _nanolaunchTime) / 1000000);
                            result.put("status", QSTestStatus.ok);
                            // specificTime marks the time as measured here rather than a default
                            // timestamp.
                            result.put("calculationType", QSTimeCalculation.specificTime);
                            testCompletionHandler.onSuccess(result);

                        } else if (percent >= 100 && firstTime) {
                            _nanoEndTime = System.nanoTime();
                            eventListener.traceEvent("Video END OF LOADING");
                            firstTime = false;

                        }

                    }
                });


                pMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        eventListener.traceEvent("Video END OF READING");

                        // With stopStreamingWhenBuffered as initialised, success was already
                        // reported from the buffering listener, so nothing is reported here.
                        if (!stopStreamingWhenBuffered) {

                            mVideoView.setVisibility(View.GONE);
                            HashMap result = new HashMap(3);
                            Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + _nanolaunchTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - _nanolaunchTime));
                            result.put("time", (System.nanoTime() - _nanolaunchTime) / 1000000);
                            result.put("status", QSTestStatus.ok);
                            result.put("calculationType", QSTimeCalculation.specificTime);
                            testCompletionHandler.onSuccess(result);

                        }

                    }
                });


                // Initialisation succeeds only once the player is prepared and its listeners are
                // attached, so doTest can start playback.
                testInitialisationCompletionHandler.onSuccess(null);

            }
        });

    }


}
