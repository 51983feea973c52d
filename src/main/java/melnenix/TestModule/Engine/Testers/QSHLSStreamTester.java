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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationStreaming;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSLaggable;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

/**
 * Plays the HLS stream at the action's resource (the streaming server's playlist URL) in a
 * VideoView and measures launch time, end of loading, stall count and stall duration. The action's
 * QSExtraConfigurationStreaming says how: launchTimeout (ms) bounds both the player's preparation
 * and the wait for the first frame, finishOnBuffered ends the test once everything is buffered
 * (otherwise at the end of playback), fullscreen plays over the whole window and landscape turns
 * the screen.
 */
public class QSHLSStreamTester extends QSGenericTester implements QSUIITesterDelegate, QSLaggable {

    static final String TAG = "QSHLSStreamTester";

    final QSHLSStreamTester that = this;
    private VideoView mVideoView = null;

    private boolean launched = false;
    private boolean earlyBuffering = false;
    private boolean mediaPlayerIsReady = false;
    private boolean firstTime = true;
    private boolean _isCancelled = false;
    private boolean testIsFinished = false;
    private final boolean stopStreamingWhenBuffered;

    /**
     * Stall count and total stall time in nanoseconds; lagNanoStart is 0 while no stall is open.
     */
    private int lagCount = 0;
    private long lagDuration = 0;
    private long lagNanoStart = 0;
    private int currentPlayed = 0, currentBuffer = 0;

    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private Context context;
    private Timer timer;
    private Handler handler;
    private Handler uiHandler;
    private Runnable launchTimeoutRunnable;
    private Runnable initialisationTimeoutRunnable;
    private ICompletionHandler testCompletionHandler;
    private ICompletionHandler testInitialisationCompletionHandler;

    // Views
    ViewGroup fullScreenTestView;
    Activity host;
    ViewGroup hostRootView;
    ViewGroup testLayout;
    private ViewGroup parentView;

    /**
     * The action's extra must be a QSExtraConfigurationStreaming, or the cast throws. handler runs
     * on the calling thread's looper, and uiHandler on the main looper.
     */
    QSHLSStreamTester(QSAction action, Context context) {
        super(action);
        this.context = context;
        stopStreamingWhenBuffered = getExtra().isFinishOnBuffered();
        handler = new Handler();
        uiHandler = new Handler(context.getMainLooper());
    }

    private QSExtraConfigurationStreaming getExtra() {
        return (QSExtraConfigurationStreaming) getAction().getExtra();
    }

    @Override
    public void initialize(final ICompletionHandler completionHandler) {
        // setEmbeddedLayout must be called first, because it creates mVideoView.
        if (mVideoView == null) {
            completionHandler.onError(QSTestError.notFound, "you must define an embedded layout for this test", null);
            return;
        }
        if (getAction().getResource() == null || getAction().getResource().isEmpty()) {
            completionHandler.onError(QSTestError.cannotCreateURL, "no stream URL for this test", null);
            return;
        }

        testInitialisationCompletionHandler = completionHandler;

        // Initialisation fails when the player is not prepared within launchTimeout.
        initialisationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!(_isCancelled || testIsFinished || launched || mediaPlayerIsReady)) {
                    eventListener.traceEvent("Timeout : unable to prepare player in time");
                    HashMap returnDatas = new HashMap(5);
                    returnDatas.put("nanoEndTime", System.nanoTime());
                    returnDatas.put("endTimeInMillis", System.currentTimeMillis());
                    returnDatas.put("time", getExtra().getLaunchTimeout());
                    returnDatas.put("status", QSTestStatus.failed);
                    returnDatas.put("calculationType", QSTimeCalculation.specificTime);
                    testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, "unable to prepare player in time", returnDatas);
                    abort();
                } else {
                    Log.d(TAG, "initialisationTimeout was reached ==> isCancelled?" + _isCancelled + " testIsFinished?" + testIsFinished + " launched?" + launched);
                }
            }
        };
        handler.postDelayed(initialisationTimeoutRunnable, getExtra().getLaunchTimeout());

        // The player is set up on the main thread, which owns the views.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                preparePlayer();
            }
        });
    }

    @Override
    public void doTest(ICompletionHandler completionHandler) throws QSTestException {
        testCompletionHandler = completionHandler;

        // The test times out when no frame is shown within launchTimeout of the start.
        launchTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!(_isCancelled || testIsFinished || launched)) {
                    eventListener.traceEvent("Timeout : Video did not start in " + getExtra().getLaunchTimeout() / 1000.0f + "s");
                    HashMap returnDatas = new HashMap(5);
                    returnDatas.put("nanoLaunchTime", System.nanoTime());
                    returnDatas.put("launchDate", new Date());
                    returnDatas.put("time", getExtra().getLaunchTimeout());
                    returnDatas.put("status", QSTestStatus.timeout);
                    returnDatas.put("calculationType", QSTimeCalculation.specificTime);
                    setComment("Timeout : buffering was " + currentBuffer + "% - reading was " + formatDecimalToDot(currentPlayed / 1000.0));
                    testCompletionHandler.onSuccess(returnDatas);
                    abort();
                } else {
                    Log.d(TAG, "launchTimeout was reached ==> isCancelled?" + _isCancelled + " testIsFinished?" + testIsFinished + " launched?" + launched);
                }
            }
        };
        handler.postDelayed(launchTimeoutRunnable, getExtra().getLaunchTimeout());

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mVideoView.requestFocus();
                mVideoView.start();
            }
        });
    }

    @Override
    public void doAfterTest(QSTestStatus status, QSTestMetrics metrics, ICompletionHandler completionHandler) {
        completionHandler.onSuccess(null);
    }

    @Override
    public HashMap handleTimeout() {
        // A stall still open at timeout is closed, so its time counts.
        if (lagNanoStart > 0) {
            lagDuration += System.nanoTime() - lagNanoStart;
            lagNanoStart = 0;
        }
        stopPlayer();
        _isCancelled = true;
        handler.removeCallbacks(launchTimeoutRunnable);
        handler.removeCallbacks(initialisationTimeoutRunnable);

        HashMap result = new HashMap(3);
        if (that.nanoLaunchTime > 0)
            result.put("nanoLaunchTime", that.nanoLaunchTime);
        if (that.launchDate != null)
            result.put("launchDate", that.launchDate);
        // In endless mode, playing until the timeout is the normal end of the test.
        result.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return result;
    }

    /**
     * Stops playback, puts the orientation saved in setEmbeddedLayout back and removes the
     * fullscreen overlay. Every step is guarded, so it can run more than once.
     */
    @Override
    public void abort() {
        _isCancelled = true;
        stopPlayer();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        handler.removeCallbacks(launchTimeoutRunnable);
        handler.removeCallbacks(initialisationTimeoutRunnable);

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (host != null) {
                    host.setRequestedOrientation(savedOrientation);
                }
                if (hostRootView != null && fullScreenTestView != null) {
                    hostRootView.removeView(fullScreenTestView);
                }
            }
        });
    }

    private void stopPlayer() {
        if (mVideoView != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoView.stopPlayback();
                    mVideoView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void setEmbeddedLayout(ViewGroup embeddedLayout) throws QSTestException {
        // The layout's context must be an Activity, or the cast throws.
        Context c = embeddedLayout.getContext();
        testLayout = embeddedLayout;
        mVideoView = new VideoView(c);
        host = (Activity) c;

        // The orientation is saved before it is changed, so abort can put it back.
        savedOrientation = host.getRequestedOrientation();
        if (getExtra().isLandscape()) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (getExtra().isFullscreen()) {
            hostRootView = (ViewGroup) host.getWindow().getDecorView().getRootView();
            // The display is read in its current orientation; a landscape overlay takes the longer
            // side as its width, e.g. 1080x1920 read in portrait gives a 1920x1080 overlay.
            DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            int w = metrics.widthPixels, h = metrics.heightPixels;
            FrameLayout.LayoutParams testLayoutParams = getExtra().isLandscape()
                    ? new FrameLayout.LayoutParams(Math.max(w, h), Math.min(w, h))
                    : new FrameLayout.LayoutParams(w, h);
            testLayoutParams.setMargins(0, 0, 0, 0);

            fullScreenTestView = new FrameLayout(c);
            fullScreenTestView.setLayoutParams(testLayoutParams);
            mVideoView.setLayoutParams(testLayoutParams);
            fullScreenTestView.addView(mVideoView);
            // The overlay goes on the window's root view, so it covers the whole window.
            hostRootView.addView(fullScreenTestView);
            testLayout = fullScreenTestView;
            fullScreenTestView.setId(embeddedLayout.getId() + 123456);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        } else if (embeddedLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(params);
            embeddedLayout.addView(mVideoView);
            parentView = embeddedLayout;
        } else if (embeddedLayout instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoView.setLayoutParams(params);
            embeddedLayout.addView(mVideoView);
            parentView = embeddedLayout;
        } else
            throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");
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
    public long getLagDuration() {
        return lagDuration;
    }

    @Override
    public void setLagDuration(long duration) {
        lagDuration = duration;
    }

    /**
     * The result of a finished playback: launch and end stamps, status ok, and the duration
     * measured by the runner from initialisation to nanoEndTime.
     */
    private HashMap finishedResult(long nanoEndTime) {
        if (lagNanoStart > 0) {
            lagDuration += System.nanoTime() - lagNanoStart;
            lagNanoStart = 0;
        }
        HashMap returnDatas = new HashMap(6);
        if (that.nanoLaunchTime > 0)
            returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
        if (that.launchDate != null)
            returnDatas.put("launchDate", that.launchDate);
        returnDatas.put("nanoEndTime", nanoEndTime);
        returnDatas.put("endTimeInMillis", System.currentTimeMillis());
        returnDatas.put("status", QSTestStatus.ok);
        returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
        setComment("OK:Total Time " + (System.nanoTime() - that.nanoLaunchTime) / 1000000 + "ms - reading was " + formatDecimalToDot(currentPlayed / 1000.0));
        return returnDatas;
    }

    /**
     * The error result: dropped when some data had arrived, failed otherwise. Before doTest the
     * error fails the initialisation instead.
     */
    private void reportError(String what) {
        HashMap returnDatas = new HashMap(4);
        returnDatas.put("calculationType", QSTimeCalculation.defaultTime);
        if (that.nanoLaunchTime > 0)
            returnDatas.put("nanoLaunchTime", that.nanoLaunchTime);
        if (that.launchDate != null)
            returnDatas.put("launchDate", that.launchDate);
        returnDatas.put("status", getDataTransfered() > 0 ? QSTestStatus.dropped : QSTestStatus.failed);
        if (testCompletionHandler != null) {
            testCompletionHandler.onError(QSTestError.failedDuringTest, what, returnDatas);
        } else {
            returnDatas.put("status", QSTestStatus.failed);
            handler.removeCallbacks(initialisationTimeoutRunnable);
            testInitialisationCompletionHandler.onError(QSTestError.initialisationFailed, what + " IN SETUP", returnDatas);
            abort();
        }
    }

    private void traceError(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                eventListener.traceEvent("MEDIA_ERROR_SERVER_DIED");
                setComment("Media error server died -extra:" + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                eventListener.traceEvent("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                setComment("Media error not valid for progressive playback -extra:" + extra);
                break;
            default:
                eventListener.traceEvent("MEDIA_ERROR_UNKNOWN");
                setComment("Cannot play video -extra:" + extra);
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                eventListener.traceEvent("MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                eventListener.traceEvent("MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                eventListener.traceEvent("MEDIA_ERROR_UNSUPPORTED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                eventListener.traceEvent("MEDIA_ERROR_TIMED_OUT");
                break;
        }
    }

    private void preparePlayer() {
        if (_isCancelled) {
            return;
        }
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(getAction().getResource()));
        mVideoView.setKeepScreenOn(true);

        // Errors raised before onPrepared; the listener set on the player in onPrepared replaces
        // this one.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                traceError(what, extra);
                mVideoView.setVisibility(View.GONE);
                reportError("MEDIA_ERROR");
                return true; // don't call onCompletion
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                eventListener.traceEvent("MediaPlayer_onPrepared");
                mediaPlayerIsReady = true;
                handler.removeCallbacks(initialisationTimeoutRunnable);
                if (_isCancelled) {
                    Log.d(TAG, "MediaPlayer_onPrepared _isCancelled ");
                    player.release();
                    return;
                }

                player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        eventListener.traceEvent("VIDEO SIZE : w=" + width + " h=" + height);
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        eventListener.traceEvent("ON ERROR what:" + what + " extra:" + extra);
                        traceError(what, extra);
                        mVideoView.setVisibility(View.GONE);
                        testIsFinished = true;
                        reportError("MEDIA_ERROR");
                        return true; // don't call onCompletion
                    }
                });
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // A stall counts as lag only once the video has launched;
                                // buffering before that defers the launch to its end.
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
                                if (earlyBuffering) {
                                    that.nanoLaunchTime = System.nanoTime();
                                    that.launchDate = new Date();
                                    launched = true;
                                    earlyBuffering = false;
                                    eventListener.traceEvent("EARLY-BUFFERING_END");
                                } else if (lagNanoStart > 0) {
                                    lagDuration += System.nanoTime() - lagNanoStart;
                                    lagNanoStart = 0;
                                    Log.d(TAG, "BUFFERING_END, lagDuration = " + lagDuration + "  count =" + lagCount);
                                    eventListener.traceEvent("BUFFERING_END");
                                }
                                break;

                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                that.nanoLaunchTime = System.nanoTime();
                                that.launchDate = new Date();
                                eventListener.traceEvent("MediaPlayer RENDERING_START");
                                timerCounter();
                                if (!earlyBuffering)
                                    launched = true;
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

                            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                                eventListener.traceEvent("MEDIA_INFO_UNKNOWN");
                                break;
                        }
                        return false;
                    }
                });
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int progress) {
                        currentBuffer = progress;
                        currentPlayed = mp.getCurrentPosition();

                        // progress is the buffered percentage. In finish-on-buffered mode,
                        // reaching 100 ends the test; otherwise it only stamps the end of loading
                        // and the test ends with the playback.
                        if (progress >= 100 && stopStreamingWhenBuffered && !testIsFinished) {
                            testIsFinished = true;
                            that.nanoEndTime = System.nanoTime();
                            eventListener.traceEvent("Video END OF LOADING");
                            mVideoView.setVisibility(View.GONE);
                            testCompletionHandler.onSuccess(finishedResult(that.nanoEndTime));
                        } else if (progress >= 100 && firstTime) {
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
                        if (!stopStreamingWhenBuffered && !testIsFinished) {
                            testIsFinished = true;
                            mVideoView.setVisibility(View.GONE);
                            // The end is the moment everything was buffered, when that was seen.
                            testCompletionHandler.onSuccess(finishedResult(that.nanoEndTime > 0 ? that.nanoEndTime : System.nanoTime()));
                        }
                    }
                });

                // Initialisation succeeds once the player is prepared and listened to.
                testInitialisationCompletionHandler.onSuccess(null);
            }
        });
    }

    /**
     * Every 500 ms, while playing to the end, the played share of a stream of known duration is
     * reported as progress, e.g. 30000 of 120000 ms gives 25.
     */
    private void timerCounter() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!stopStreamingWhenBuffered) {
                    try {
                        if (mVideoView != null && mediaPlayerIsReady && !_isCancelled && mVideoView.isPlaying() && mVideoView.getDuration() > 0)
                            that.setProgress((mVideoView.getCurrentPosition() * 100f) / mVideoView.getDuration());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 500);
    }

    // at most two decimals, with a dot as decimal separator
    private String formatDecimalToDot(double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
        return df.format(number);
    }
}
