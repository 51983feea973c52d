/*
 * Runs a YouTube playback test inside a host activity and reports launch time, stalls and how much
 * of the video played. setEmbeddedLayout places a player fragment into the given layout or into a
 * full-screen overlay. initialize then starts the YouTube player on the main thread, and
 * onInitializationSuccess attaches state and playback listeners before reporting back. doTest arms
 * a launch timeout and loads the video; the listeners record the first onPlaying as the launch and
 * count buffering stalls, and onStopped reports the result from the fraction played. The flags
 * _isCancelled, testIsFinished and launched are shared by the timeout, abort and the listener
 * callbacks, so calls must go setEmbeddedLayout, then initialize, then doTest.
 */
package melnenix.TestModule.Engine.Testers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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
import melnenix.Utils.YoutubeTesterFragment;

/**
 * Acts as its own YouTube initialization listener and exposes the lag count and duration it
 * gathers through QSLaggable.
 */
public class QSYoutubeTester
        extends QSGenericTester
        implements QSUIITesterDelegate, QSLaggable, YouTubePlayer.OnInitializedListener {

    static final String TAG = "QSYoutubeTester";
    /**
     * Alias used inside the anonymous callbacks to reach the inherited timing fields such as
     * nanoLaunchTime and launchDate.
     */
    final QSYoutubeTester that = this;

    boolean isApi17OrMore = true;
    boolean earlyBuffering = false;

    private ICompletionHandler testInitialisationCompletionHandler;
    private ICompletionHandler testCompletionHandler;

    /**
     * Created in doTest; handleTimeout and abort remove it from handler so it cannot fire after
     * teardown.
     */
    private Runnable launchTimeoutRunnable;
    /**
     * Bound to the looper of the thread that builds the tester, which must therefore have a
     * looper.
     */
    private Handler handler;
    /**
     * Posts view and player work to the main thread, whatever thread calls initialize or
     * setEmbeddedLayout.
     */
    private Handler uiHandler;

    /**
     * Start of the stall in progress in nanoseconds; 0 means no stall is open.
     */
    private long lagNanoStart = 0;

    private boolean stopStreamingWhenBuffered = false;
    private boolean firstTime = true;
    /**
     * Number of stalls counted after launch, and their summed length in nanoseconds.
     */
    private int lagCount = 0;
    private long lagDuration = 0;
    private long _nanostartTime = 0;
    private boolean _isCancelled = false;
    private boolean testIsFinished = false;
    /**
     * Set by onLoading or onLoaded; until then onStopped is ignored, so a stop before the video
     * loads does not end the test.
     */
    private boolean isNotAd = false;
    private Context context;

    protected QueryYouTube mQueryYouTubeTask;

    Activity host;
    ViewGroup hostRootView;
    ViewGroup testLayout;
    ViewGroup fullScreenTestView;

    YoutubeTesterFragment youtubePlayerFragment;
    View youtubePlayerRootView;
    YouTubePlayer initializedPlayer;
    YouTubeInitializationResult youTubeInitializationResult;

    OkHttpClient client;
    Request request;

    String uriFromYoutubeId;

    boolean loadingFinished = false;
    boolean isPlaying = false;
    private boolean loading = false;
    private boolean launched = false;
    /**
     * Position divided by duration, from 0 to 1; refreshed on every buffering event and on stop.
     */
    float currentBuffer = 0;
    /**
     * Orientation to restore in abort; replaced in setEmbeddedLayout by the host's current
     * request.
     */
    private int savedOrientation;

    /**
     * The action's extra must be a QSExtraConfigurationYoutube, or the cast throws.
     */
    QSYoutubeTester(QSAction mAction, Context context) {
        super(mAction);
        savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.context = context;
        stopStreamingWhenBuffered = ((QSExtraConfigurationYoutube) mAction.getExtra()).isFinishOnBuffered();

        handler = new Handler();
        uiHandler = new Handler(context.getMainLooper());
    }

    /**
     * Needs setEmbeddedLayout to have created the fragment and its root view; otherwise it reports
     * notFound at once. A successful start is reported later, from onInitializationSuccess or
     * onInitializationFailure.
     */
    @Override
    public void initialize(ICompletionHandler completionHandler) {

        youtubePlayerRootView = youtubePlayerFragment != null ? youtubePlayerFragment.getRootView() : null;

        if (youtubePlayerRootView == null) {
            completionHandler.onError(QSTestError.notFound, "you must define an embedded layout for this test", null);
            return;
        }

        testInitialisationCompletionHandler = completionHandler;

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                youtubePlayerRootView.setVisibility(View.VISIBLE);
                youtubePlayerRootView.setKeepScreenOn(true);
                initializeYouTubeApiPlayer();
            }
        });
    }

    /**
     * Needs a successful initialize, because loadVideo is called on initializedPlayer. The timer
     * is armed before loading so that a video that never reaches onPlaying still ends the test.
     */
    @Override
    public void doTest(final ICompletionHandler completionHandler) throws QSTestException {
        final Handler handler = this.handler;
        testCompletionHandler = completionHandler;

        launchTimeoutRunnable = new Runnable() {
            @Override
            public void run() {

                // Reports a timeout only while playback never began and nothing has cancelled or
                // finished the test.
                if (!_isCancelled && !testIsFinished && !launched) {
                    // With a launch timeout of 10000 ms the trace reads "10.0s", since the value
                    // is divided by 1000f.
                    eventListener.traceEvent("Timeout : Video did not start in "+((QSExtraConfigurationYoutube) getAction().getExtra()).getLaunchTimeout() / 1000f + "s");
                    HashMap metrics = new HashMap(3);
                    Log.d(TAG,">>>>>>>>>>>>>>>>> _nanolaunchTime :"+that.nanoLaunchTime+"end :"+System.nanoTime()+" elapsed = "+(System.nanoTime() - that.nanoLaunchTime));

                    if (that.nanoLaunchTime > 0)
                        metrics.put("nanoLaunchTime", that.nanoLaunchTime);

                    if (that.launchDate != null)
                        metrics.put("launchDate", that.launchDate);

                    metrics.put("nanoEndTime", System.nanoTime());
                    metrics.put("endTimeInMillis",System.currentTimeMillis());
                    metrics.put("time", System.currentTimeMillis());
                    metrics.put("status", QSTestStatus.timeout);
                    metrics.put("calculationType",QSTimeCalculation.defaultTime);
                    // A timeout is passed to onSuccess with status timeout, and abort then tears
                    // the player and overlay down.
                    testCompletionHandler.onSuccess(metrics);
                    abort();
                } else {
                    Log.d(TAG, "launchTimeout was reached ==> isCancelled?"+ _isCancelled + " testIsFinished?"+testIsFinished+" launched?"+launched);
                }
            }
        };

        handler.postDelayed(launchTimeoutRunnable, ((QSExtraConfigurationYoutube) getAction().getExtra()).getLaunchTimeout());
        youtubePlayerRootView.requestFocus();
        initializedPlayer.loadVideo(((QSExtraConfigurationYoutube) getAction().getExtra()).getVideoId());
    }

    /**
     * Forces portrait here; abort is the one that restores the orientation saved from the host.
     */
    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler doAfterCompletionHandler) {
        if (host != null) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        doAfterCompletionHandler.onSuccess(null);
    }

    /**
     * Closes a stall still open at timeout into lagDuration; a stall begun 2 s earlier adds about
     * 2,000,000,000 ns. In endless mode hitting the time limit counts as ok.
     */
    @Override
    public HashMap handleTimeout() {
        releaseYouTubeApiPlayer();
        if (lagNanoStart > 0) {
            lagDuration += (System.nanoTime() - lagNanoStart);
            lagNanoStart = 0;
        }

        if (youtubePlayerRootView != null) {
            youtubePlayerRootView.setVisibility(View.GONE);
        }

        _isCancelled = true;
        handler.removeCallbacks(launchTimeoutRunnable);
        HashMap metrics = new HashMap(2);
        if (that.nanoLaunchTime > 0)
            metrics.put("nanoLaunchTime", that.nanoLaunchTime);

        if (that.launchDate != null)
            metrics.put("launchDate", that.launchDate);

        metrics.put("status", getAction().isEndlessMode()?QSTestStatus.ok:QSTestStatus.timeout);
        return metrics;
    }

    /**
     * Setting _isCancelled stops a pending launch timeout and the async source lookup from
     * reporting after teardown.
     */
    @Override
    public void abort() {
        if (host != null) {
            host.setRequestedOrientation(savedOrientation);
        }

        if (hostRootView != null
                && fullScreenTestView != null) {
            hostRootView.removeView(fullScreenTestView);
        }

        _isCancelled = true;
        releaseYouTubeApiPlayer();
        if (youtubePlayerRootView != null) {
            youtubePlayerRootView.setVisibility(View.GONE);
        }
        handler.removeCallbacks(launchTimeoutRunnable);
    }

    /**
     * The layout's context is cast to Activity, so it must be the activity itself. In full-screen
     * mode the player goes into a new FrameLayout added to android.R.id.content, since the parent
     * of that view's first child is content itself.
     */
    @Override
    public void setEmbeddedLayout(ViewGroup layout) throws QSTestException {
        if (!(layout instanceof  RelativeLayout)
                && !(layout instanceof LinearLayout)) {
           throw new QSTestException(QSTestError.wrongView,"embedded layout should be instance of Relative layout or Linear layout");
        }
        testLayout = layout;

        final Context layoutContext = layout.getContext();

        host = (Activity) layoutContext;

        savedOrientation = host.getRequestedOrientation();

        if (((QSExtraConfigurationYoutube) getAction().getExtra()).isFullscreen()) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewGroup content = host.findViewById(android.R.id.content);
            hostRootView = (ViewGroup) content.getChildAt(0).getParent();
            FrameLayout.LayoutParams base = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            base.setMargins(0, 0, 0, 0);
            fullScreenTestView = new FrameLayout(layoutContext);
            fullScreenTestView.setLayoutParams(base);
            hostRootView.addView(fullScreenTestView);
            testLayout = fullScreenTestView;
            // Gives the overlay an id derived from the layout's, so the fragment transaction below
            // can target it as a container.
            fullScreenTestView.setId(layout.getId() + 123456);
            // Posted so that raising the overlay above the other children runs on the main thread
            // after it has been added.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        } else {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            testLayout = layout;
        }

        // The fragment replaces whatever the container holds; commitAllowingStateLoss lets the
        // commit go through even after the host has saved its state.
        if (host instanceof FragmentActivity) {
            youtubePlayerFragment = YoutubeTesterFragment.newInstance();
            if (((QSExtraConfigurationYoutube) getAction().getExtra()).isFullscreen()) {
                youtubePlayerFragment.setRootView(fullScreenTestView);
                FragmentTransaction transaction = ((FragmentActivity) host).getSupportFragmentManager().beginTransaction();
                transaction.replace(fullScreenTestView.getId(), youtubePlayerFragment);
                transaction.commitAllowingStateLoss();
                youtubePlayerRootView = fullScreenTestView;

            } else {
                youtubePlayerFragment.setRootView(testLayout);
                FragmentTransaction transaction = ((FragmentActivity) host).getSupportFragmentManager().beginTransaction();
                transaction.replace(testLayout.getId(), youtubePlayerFragment);
                transaction.commitAllowingStateLoss();
                youtubePlayerRootView = testLayout;
            }
        } else {
            // youtubePlayerFragment stays null here, so a later initialize reports notFound.
            Log.e(TAG, "host activity must be instance of FragmentActivity to handle YoutubePlayerFragment");
            return;
        }

    }

    private void updateProgress(float progress) {
        super.setProgress(progress);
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
    public void setLagDuration(long lagDuration) {
        this.lagDuration = lagDuration;
    }

    @Override
    public long getLagDuration() {
        return lagDuration;
    }

    /**
     * Reports the failure through the initialization handler with a failed status, and drops any
     * player reference.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        initializedPlayer = null;
        youTubeInitializationResult = result;
        eventListener.traceEvent(result.name());

        HashMap metrics = new HashMap(3);
        metrics.put("time",System.currentTimeMillis());
        metrics.put("calculationType", QSTimeCalculation.defaultTime);
        metrics.put("status", QSTestStatus.failed);
        testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed,result.name(),metrics);
    }

    /**
     * The chromeless style shows no player controls; the initialization handler hears of success
     * only after both listeners are attached.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        initializedPlayer = player;
        initializedPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        initializedPlayer.addFullscreenControlFlag(8);

        initializedPlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onVideoStarted() {
                eventListener.traceEvent("Video Started");
            }

            // Marks the test finished so a pending launch timeout stops reporting; no completion
            // call is made here.
            @Override
            public void onVideoEnded() {
                eventListener.traceEvent("Video Ended");
                loading = false;
                youtubePlayerRootView.setVisibility(View.GONE);
                testIsFinished = true;
            }

            @Override
            public void onLoading() {
                eventListener.traceEvent("Video onLoading");
                isNotAd = true;
            }

            @Override
            public void onLoaded(String s) {
                eventListener.traceEvent("Video Loaded");
                isNotAd = true;
            }

            // Keeps the error reason in the comment and ends the test; the launch timeout then
            // stays silent because of testIsFinished.
            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                eventListener.traceEvent("ON ERROR " + errorReason.name());

                that.nanoEndTime = (System.nanoTime());

                setComment("EC : "+errorReason.name());
                youtubePlayerRootView.setVisibility(View.GONE);
                testIsFinished = true;
                loading = false;

            }

            @Override
            public void onAdStarted() {
                eventListener.traceEvent("Ad STARTED");
            }
        });

        initializedPlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                eventListener.traceEvent("Video PLAYING");
                // Only the first onPlaying sets the launch time; later resumes after a pause or a
                // stall leave it as it is.
                if (!launched) {
                    that.nanoLaunchTime = System.nanoTime();
                    that.launchDate = new Date();
                    launched = true;
                }
            }

            @Override
            public void onPaused() {
                eventListener.traceEvent("Video PAUSED");
            }

            @Override
            public void onStopped() {
                // Stops that arrive before any onLoading or onLoaded are ignored.
                if (!isNotAd) return;

                that.nanoEndTime = (System.nanoTime());

                eventListener.traceEvent("Video STOPPED");
                // Multiplying by 1.0f makes this a float division; 58000 ms of 60000 gives about
                // 0.966, which fails with the comment "STOPPED : reading was 96%".
                currentBuffer = (initializedPlayer.getCurrentTimeMillis() / (initializedPlayer.getDurationMillis() * 1.0f));
                youtubePlayerRootView.setVisibility(View.GONE);
                testIsFinished = true;

                HashMap metrics = new HashMap(3);
                metrics.put("calculationType", QSTimeCalculation.defaultTime);
                if (that.nanoLaunchTime > 0)
                    metrics.put("nanoLaunchTime", that.nanoLaunchTime);

                if (that.launchDate != null)
                    metrics.put("launchDate", that.launchDate);


                metrics.put("nanoEndTime",System.nanoTime());
                metrics.put("endTimeInMillis",System.currentTimeMillis());
                metrics.put("time",System.currentTimeMillis());
                // Only a video played to its full duration succeeds.
                if (currentBuffer >= 1) {
                    metrics.put("status", QSTestStatus.ok);
                    testCompletionHandler.onSuccess(metrics);
                } else {
                    metrics.put("status",QSTestStatus.failed);
                    setComment("STOPPED : reading was " + ((int)(currentBuffer * 100) + "%"));
                    testCompletionHandler.onError(QSTestError.failedDuringTest, "STOPPED : reading was " + ((int)(currentBuffer * 100) + "%"),metrics);
                }
            }

            @Override
            public void onBuffering(boolean buffering) {
                // Buffering before launch is initial loading, not lag. After launch, a stall from
                // start to end 1.5 s later adds 1 to lagCount and about 1,500,000,000 ns to
                // lagDuration.
                if (launched) {
                    if (buffering) {
                        eventListener.traceEvent("BUFFERING isBuffering");
                        lagCount++;
                        lagNanoStart = System.nanoTime();
                    } else {
                        eventListener.traceEvent("BUFFERING notBuffering");
                        if (lagNanoStart > 0) {
                            lagDuration += (System.nanoTime() - lagNanoStart);
                            Log.d(TAG,"BUFFERING_END, lagDuration = "+lagDuration+"  count ="+lagCount);
                            lagNanoStart = 0;
                        }
                    }
                }
                // Runs even before launch, so currentBuffer follows the position from the first
                // buffering event.
                currentBuffer = (initializedPlayer.getCurrentTimeMillis() / (initializedPlayer.getDurationMillis() * 1.0f));
            }

            @Override
            public void onSeekTo(int i) {

            }
        });

        // Placed last so the caller can only call doTest once both listeners are attached.
        testInitialisationCompletionHandler.onSuccess(null);
    }

    /**
     * Reads the developer key from the manifest meta-data entry named here. If the entry or the
     * metadata is missing, a null key is passed to the fragment. The touch listener consumes every
     * event, so the user cannot steer playback.
     */
    public void initializeYouTubeApiPlayer() {
        Bundle bundle = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String developperKey = null;
        if (bundle != null) {
            developperKey = bundle.getString("com.google.android.maps.v2.API_KEY");
        }

        youtubePlayerFragment.initialize(developperKey, this);

        youtubePlayerRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;  // disallow touch inputs on video player
            }
        });
    }

    /**
     * Can be called more than once; the null check skips release once the player is gone.
     */
    public void releaseYouTubeApiPlayer() {
        if (initializedPlayer != null) {
            initializedPlayer.release();
        }
        initializedPlayer = null;
    }

    private void getYoutubeSource() {
        YoutubeDataAsyncTask youtubeDataAsyncTask = new YoutubeDataAsyncTask();
        youtubeDataAsyncTask.execute();
    }

    /**
     * Decodes percent escapes and turns '+' into spaces, so "a%20b+c" becomes "a b c". UTF-8 is
     * supported on every Java platform, so the null return is not reached in practice.
     */
    protected String getFormattedString(String theString) {
        String result;
        try {
            result = URLDecoder.decode(theString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Resolves a stream URI off the main thread through QueryYouTube, then reports the result to
     * the initialization handler on the main thread.
     */
    private class YoutubeDataAsyncTask extends AsyncTask<Object, Object, String> {

        ICompletionHandler iCompletionHandler;

        void setCompletionHandler(ICompletionHandler iCompletionHandler) {
            this.iCompletionHandler = iCompletionHandler;
        }

        @Override
        protected void onProgressUpdate(Object... params) {
        }

        @Override
        protected String doInBackground(Object... params) {
            // The quality setting is joined to an empty string to pass it as a String.
            mQueryYouTubeTask = new QueryYouTube(((QSExtraConfigurationYoutube) getAction().getExtra()).getVideoId(), "" + ((QSExtraConfigurationYoutube) getAction().getExtra()).getQuality(), context, ((QSExtraConfigurationYoutube) getAction().getExtra()).isHttps());

            uriFromYoutubeId = mQueryYouTubeTask.getlUriStr();
            return uriFromYoutubeId;
        }

        @Override
        protected void onPostExecute(String s) {
            // A test aborted while the lookup ran gets no initialization report.
            if (_isCancelled) {
                Log.d(TAG, "onPostExecute : test _isCancelled, stopping");
                return;
            }
            // A null URI from QueryYouTube is reported as an initialization failure with a failed
            // status.
            if (uriFromYoutubeId != null) {

                testInitialisationCompletionHandler.onSuccess(null);
            } else {
                HashMap metrics = new HashMap(3);
                metrics.put("time",System.currentTimeMillis());
                metrics.put("calculationType", QSTimeCalculation.defaultTime);
                metrics.put("status", QSTestStatus.failed);
                testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "error while retrieving youtube datas",metrics);
            }
        }
    }

}
