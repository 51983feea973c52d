/*
 * Plays a manifest URI on a muted ExoPlayer for a bounded time, collects P.1203 input data through
 * an analytics listener, then hands that data to a background ReportTask and passes the report it
 * returns to a TestResultListener. Player callbacks, timers and report callbacks all run on the
 * Handler of the thread that built the test, and checkThread compares public calls against that
 * thread. The state moves from READY to STARTING on start(), to PLAYING on the first player READY,
 * and to ANALYZING in finishTest. It reaches END when the report arrives or fail() runs. Three
 * limits bound a run: a position-based playback limit, an overall test timeout and an analysis
 * timeout on the report fetch.
 */
package com.obvoro.qualitytestlib;

import p1203.P1203Data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QualityTest
{
    public final Uri manifestUri;
    public final long maxPlaybackDuration;
    public final long maxTestDuration;
    public final long maxAnalysisDuration;
    /**
     * UTC timestamps in the form yyyy-MM-dd'T'HH:mm:ss'Z'. start() sets startTime and finishTest()
     * sets endTime.
     */
    public String startTime;
    public String endTime;

    /**
     * The shown code writes this through setState, so the listener hears each change.
     */
    public TestState state = TestState.STATE_READY;

    public final Handler handler;
    public final ExoPlayer player;
    public final ExoPlayer.Listener playerListener;
    public final analytics.P1203AnalyticsListener analyticsListener;
    public final TestResultListener resultListener;

    /**
     * Player position recorded when the playback limit was scheduled, and the baseline that
     * getPlaybackPosition subtracts. Zero also tells onTimelineChanged that scheduling has not
     * happened yet.
     */
    public long playbackStartPosition = 0;

    /**
     * Negated position of the current period within its window, refreshed on every timeline change
     * and added to the player position.
     */
    public long positionOffset = 0;

    public final int progressInterval;
    public final HashMap<String, Object> calculationSettings;

    /**
     * First holds the input data built in finishTest, then is replaced by the received report plus
     * the settings.
     */
    public Map<String, Object> report;

    /**
     * Created in finishTest. onAnalysisTimeout uses it to cancel a fetch that is still running.
     */
    public ReportTask reportTask;

    public final ReportTask.Listener reportListener = new ReportTask.Listener()
    {
        @Override
        public void onReportReceived(Object data)
        {
            // Ignores late results after the test has ended, for example after an analysis timeout
            // already called fail.
            if (state == TestState.STATE_END)
                return;

            // ReportTask delivers a plain Object, which is assumed to be a string-keyed map.
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) data;
            assert map != null;

            // Add the calculation settings to the report
            report = new HashMap<String, Object>();
            report.putAll(map);
            report.put("calculationSettings", calculationSettings);

            assert resultListener != null;
            resultListener.onTestResult(report);

            // Clears the pending analysis timeout before the player is released and the state
            // becomes END.
            handler.removeCallbacksAndMessages(null);
            player.release();
            setState(TestState.STATE_END);
        }

        @Override
        public void onReportError(Exception exception)
        {
            if (state == TestState.STATE_END)
                return;

            // fail releases the player and reports ERROR_CODE_P1203_FETCH_ERROR with the original
            // exception as its cause.
            fail(new QualityTestException("P.1203 data fetching failed", exception,
                QualityTestException.ERROR_CODE_P1203_FETCH_ERROR));
        }
    };

    /**
     * The listener is notified on every call, even when the new state equals the old one.
     */
    public final void setState(TestState newState)
    {
        state = newState;
        if (resultListener != null)
            resultListener.onTestStateChanged(newState);
    }

    public static final class Builder
    {
        public final Context context;
        public final Uri manifestUri;
        /**
         * Defaults are 30 s of playback, 45 s for the whole test, 10 s for analysis and 1 s for
         * progress. build() rejects any of these that is not positive.
         */
        public long maxPlaybackDuration = 30_000;
        public long maxTestDuration = 45_000;
        public long maxAnalysisDuration = 10_000;
        public TestResultListener resultListener;
        public int progressInterval = 1_000;
        public FrameLayout view;
        public HashMap<String, Object> calculationSettings = new HashMap<>();

        public Builder(Context context, Uri manifestUri)
        {
            this.context = context;
            this.manifestUri = manifestUri;
        }

        public Builder setMaxPlaybackDuration(long durationMs)
        {
            maxPlaybackDuration = durationMs;
            return this;
        }

        public Builder setMaxTestDuration(long durationMs)
        {
            maxTestDuration = durationMs;
            return this;
        }

        public Builder setMaxAnalysisDuration(long durationMs)
        {
            maxAnalysisDuration = durationMs;
            return this;
        }

        /**
         * Set a listener to receive test events
         * @param resultListener listener object
         */
        public Builder setResultListener(TestResultListener resultListener)
        {
            this.resultListener = resultListener;
            return this;
        }

        /**
         * Set the playback progress reporting interval. <br>
         * The test listener's {@link TestResultListener#onPlaybackProgress(int)} is called on every
         * reporting step.
         * @param intervalMs interval in milliseconds (by default 1000)
         */
        public Builder setProgressInterval(int intervalMs)
        {
            progressInterval = intervalMs;
            return this;
        }

        /**
         * If this function is called, a new instance of {@link StyledPlayerView} is automatically
         * created as a child of the given view. The test takes care of attaching the player to the view
         * @param view view to attach the player to. App should choose a view with correct ratio, as the
         *             player instance is scaled to the view
         */
        public Builder attachToView(FrameLayout view)
        {
            this.view = view;
            return this;
        }

        /**
         * Set a collection of parameter values passed to calculation via calculation settings object.
         * The key/value pairs should match the ones supported by the used P.1203 calculation module
         * @param map collection of parameters / settings
         */
        public Builder setCalculationSettings(HashMap<String, Object> map)
        {
            // Values for "pv" and "pq" must be names from the fixed lists. A value that is not a
            // String throws ClassCastException at the cast.
            if (map.containsKey("pv"))
            {
                String pv = (String)map.get("pv");
                if (!(pv.equals("P1203PvExtended") || pv.equals("P1203PvHveiExtended") || pv.equals("P1203PvRetrained") || pv.equals("P12043BitstreamMode0" )))
                    throw new IllegalArgumentException("Invalid Pv model name");
            }

            if (map.containsKey("pq"))
            {
                String pq = (String)map.get("pq");
                if (!(pq.equals("P1203PqExtended") || pq.equals("P1203PqM")))
                    throw new IllegalArgumentException("Invalid Pq model name");
            }

            // When present, these keys must hold Boolean values. Any other key passes unchecked.
            String[] expectedBoolItems = new String[] {"amendment1Audiovisual","amendment1Stalling","amendment1App2", "longMode"};
            for (String key : expectedBoolItems) {
                if (map.containsKey(key) && !(map.get(key) instanceof Boolean))
                    throw new IllegalArgumentException("Invalid value for key "+key);
            }

            // Stores the given map itself in place of the default empty one, so later changes to
            // it are seen by the test.
            calculationSettings = map;
            return this;
        }

        public QualityTest build()
        {
            if (manifestUri == null)
                throw new IllegalArgumentException("Manifest cannot be null");

            if (maxPlaybackDuration <= 0)
                throw new IllegalArgumentException("Max playback duration must be positive");

            if (maxTestDuration <= 0)
                throw new IllegalArgumentException("Max test duration must be positive");

            // For example, a 20000 ms test limit with a 30000 ms playback limit is rejected,
            // because the overall timeout would fire before the playback limit.
            if (maxTestDuration < maxPlaybackDuration)
                throw new IllegalArgumentException("Max test duration must be >= max playback duration");

            if (maxAnalysisDuration <= 0)
                throw new IllegalArgumentException("Max analysis duration must be positive");

            if (progressInterval <= 0)
                throw new IllegalArgumentException("Progress interval must be positive");

            return new QualityTest(this);
        }
    }

    public QualityTest(Builder builder)
    {
        manifestUri = builder.manifestUri;
        maxPlaybackDuration = builder.maxPlaybackDuration;
        maxTestDuration = builder.maxTestDuration;
        maxAnalysisDuration = builder.maxAnalysisDuration;
        resultListener = builder.resultListener;
        progressInterval = builder.progressInterval;
        calculationSettings = builder.calculationSettings;
        // The handler is bound to the building thread's Looper, so that thread must have one. The
        // player, timers and checkThread all share it.
        handler = new Handler(Looper.myLooper());

        DefaultLoadControl mLoadControl = new DefaultLoadControl.Builder().build();

        player = new ExoPlayer.Builder(builder.context)
            .setLoadControl(mLoadControl)
            .setLooper(getPlaybackLooper())
            .build();

        if (builder.view != null)
        {
            // Views may only be touched on the main thread, so attaching a view forces the whole
            // test onto it.
            if (Thread.currentThread() != Looper.getMainLooper().getThread())
                throw new IllegalStateException("QualityTest must be built on the main thread when attachPlayer is used");

            final StyledPlayerView playerView = new StyledPlayerView(builder.context);
            // Any existing children of the given view are replaced by the new player view.
            builder.view.removeAllViews();
            builder.view.addView(playerView);
            playerView.setPlayer(player);
            playerView.setControllerAutoShow(false);
        }

        playerListener = new Player.Listener()
        {
            @Override
            public void onPlaybackStateChanged(int state)
            {
                // The parameter state is the player's state, while QualityTest.this.state is the
                // test's. Playback ends when the player goes idle, reaches the media end or the
                // position limit is reached.
                if (QualityTest.this.state == TestState.STATE_PLAYING && (state == Player.STATE_IDLE || state == Player.STATE_ENDED || isPlaybackLimitReached(QualityTest.this)))
                {
                    // Counts as completed playback. The position limit is also checked here on
                    // every player state change, not only by the scheduled message.
                    finishTest(true);
                }
                else if (state == Player.STATE_READY)
                {
                    // Only the first READY while STARTING begins progress reporting. A later
                    // READY, for example after buffering, posts nothing new.
                    if (QualityTest.this.state == TestState.STATE_STARTING)
                    {
                        setState(TestState.STATE_PLAYING);
                        // Progress polling starts only when a listener exists, which keeps the
                        // assert in reportProgress valid.
                        if (resultListener != null && progressInterval > 0)
                            handler.postDelayed(() -> reportProgress(), progressInterval);
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error)
            {
                Log.w("QualityTest", "onPlayerError: " + error);
                Throwable cause = error.getCause();
                String errorMessage;
                int errorCode;
                // The failure cause picks the error code: any HTTP data source failure, decoder
                // initialisation failure, or anything else.
                if (cause instanceof HttpDataSource.HttpDataSourceException)
                {
                    HttpDataSource.HttpDataSourceException httpError = (HttpDataSource.HttpDataSourceException) cause;
                    errorMessage = "Error while fetching " + httpError.dataSpec;
                    errorCode = QualityTestException.ERROR_CODE_MANIFEST_FETCH_ERROR;
                }
                else if (cause instanceof MediaCodecRenderer.DecoderInitializationException)
                {
                    errorMessage = "Media codec error";
                    errorCode = QualityTestException.ERROR_CODE_CODEC_ERROR;
                }
                else
                {
                    errorMessage = "A generic playback error has occurred";
                    errorCode = QualityTestException.ERROR_CODE_PLAYBACK_ERROR;
                }
                fail(new QualityTestException(errorMessage, error, errorCode));
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason)
            {
                // Schedules the playback limit when a timeline arrives while the test is starting
                // and no baseline has been recorded yet.
                if (state == TestState.STATE_STARTING && playbackStartPosition == 0)
                    scheduleMaxPlayback();

                // Offset of the current period's start relative to its window
                Timeline.Period period = new Timeline.Period();
                timeline.getPeriod(player.getCurrentPeriodIndex(),period);
                // For example, a period position of -2000 ms in its window gives an offset of
                // 2000, which getPlaybackPosition adds to the player position.
                positionOffset = - period.getPositionInWindowMs();
            }
        };
        analyticsListener = new analytics.P1203AnalyticsListener();
    }

    public final void reportProgress()
    {
        if (state != TestState.STATE_PLAYING)
            return;
        long position = getPlaybackPosition();
        long duration = getPlaybackDuration();
        if (duration > 0)
        {
            // For example, position 15000 with duration 30000 gives 50. Math.min caps the value at
            // 100 when the position runs past the duration.
            int progress = Math.min((int) (position * 100 / duration), 100);
            assert resultListener != null;
            resultListener.onPlaybackProgress(progress);
        }
        // Reposts itself. The chain ends when the state leaves PLAYING or when the handler's
        // callbacks are cleared.
        handler.postDelayed(() -> reportProgress(), progressInterval);
    }

    public final void checkThread()
    {
        if (Thread.currentThread() != handler.getLooper().getThread())
            throw new IllegalStateException("QualityTest API called by a different thread");
    }
    
    public final Looper getPlaybackLooper()
    {
        return handler.getLooper();
    }

    public final void scheduleMaxPlayback()
    {
        // The current position becomes the baseline, so the limit counts from here rather than
        // from position zero.
        long currentPlaybackPos = player.getCurrentPosition();
        playbackStartPosition = currentPlaybackPos;
        if (maxPlaybackDuration > 0)
        {
            final long endPosition = currentPlaybackPos + maxPlaybackDuration;
            // A player message fires when playback reaches endPosition and is delivered on the
            // test's Looper. It is ignored unless the test is PLAYING.
            player.createMessage((int messageType, Object payload) ->
                {
                    if (state == TestState.STATE_PLAYING)
                        finishTest(true);
                })
                .setPosition(endPosition)
                .setLooper(handler.getLooper())
                .send();
        }
    }

    public final void onTestTimeout()
    {
        // A timeout moves to analysis with whatever data was collected rather than failing, even
        // if playback never reached PLAYING.
        finishTest(false);
    }

    public long getPlaybackDuration()
    {
        // For example, an unknown duration (TIME_UNSET) gives the limit, and a 120000 ms media
        // with a 30000 ms limit gives 30000. A limit of 0 cannot come from the Builder.
        long duration = player.getDuration();
        long max = maxPlaybackDuration;

        if (duration == C.TIME_UNSET)
            return max;
        else if (max == 0)
            return duration;
        else
            return Math.min(duration, max);
    }

    public long getPlaybackPosition()
    {
        // For example, position 12000 with offset 0 and start 2000 gives 10000 ms of counted
        // playback.
        return (player.getCurrentPosition() + positionOffset) - playbackStartPosition;
    }

    public TestState getState()
    {
        return state;
    }
    
    public void start()
    {
        checkThread();
        if (state != TestState.STATE_READY)
            throw new IllegalStateException("start() can only be called on a fresh player");
        // Listeners are added before prepare() so that no player or analytics events are missed.
        player.addListener(playerListener);
        player.addAnalyticsListener(analyticsListener);
        if (maxTestDuration > 0)
        {
            // The overall timeout counts from start(), covering startup, buffering and playback.
            handler.postDelayed(this::onTestTimeout, maxTestDuration);
        }

        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        startTime = df.format(new Date());

        MediaItem item = MediaItem.fromUri(manifestUri);
        // Volume is 0, so the test plays silently.
        player.setVolume(0);
        player.setMediaItem(item);
        player.prepare();
        player.play();
        setState(TestState.STATE_STARTING);
    }

    public static boolean isPlaybackLimitReached(QualityTest test)
    {
        // Uses the baseline-relative position, so for example a start at 2000 with a 30000 limit
        // triggers once the player reaches 32000 (with offset 0).
        return test.maxPlaybackDuration > 0 && test.getPlaybackPosition() >= test.maxPlaybackDuration;
    }

    public void stop()
    {
        checkThread();
        if (state == TestState.STATE_READY)
            throw new IllegalStateException("Invalid player state: " + state);
        
        // Stopping during analysis or after the end is a no-op. Stopping before start() throws.
        if (state == TestState.STATE_END || state == TestState.STATE_ANALYZING)
            return;
        // Stopping while PLAYING still analyzes the partial playback. Stopping while STARTING
        // fails with ERROR_CODE_TEST_ABORTED.
        if (state == TestState.STATE_PLAYING)
            finishTest(false);
        else
            fail(new QualityTestException("Test aborted before playback start", null, QualityTestException.ERROR_CODE_TEST_ABORTED));
    }

    public final void onAnalysisTimeout()
    {
        // Does nothing if finishTest has not yet created the report task.
        if (reportTask != null)
        {
            // Cancel the running report fetch
            if (reportTask.future != null)
            {
                // cancel(true) interrupts the fetch thread, and messages already queued on the
                // task's handler are cleared before the test fails with the timeout code.
                reportTask.future.cancel(true);
                reportTask.future = null;
                reportTask.handler.removeCallbacksAndMessages(null);
            }

            fail(new QualityTestException("P.1203 report fetching timed out", null, QualityTestException.ERROR_CODE_P1203_FETCH_TIMEOUT));
        }
    }

    public final void finishTest(boolean playbackCompleted)
    {
        // The 100% progress is sent before the duplicate check, so a repeated call while ANALYZING
        // or END still sends it.
        if (playbackCompleted && resultListener != null && progressInterval > 0)
            resultListener.onPlaybackProgress(100);

        if (state == TestState.STATE_ANALYZING || state == TestState.STATE_END)
            return;

        // ANALYZING is set before player.stop(), so the IDLE callback that stop triggers finds the
        // state is not PLAYING and does not re-enter.
        setState(TestState.STATE_ANALYZING);

        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        endTime = df.format(new Date());

        // Flush is called before data is read below, so the collector's pending data can be
        // included.
        analyticsListener.collector.flush();
        player.stop();
        // Clears the progress chain and the test timeout. This must come before the analysis
        // timeout is posted, or that timeout would be removed too.
        handler.removeCallbacksAndMessages(null);

        P1203Data data = analyticsListener.collector.data;

        // Segment and stalling lists use streamId 1, and IGen holds the device, display size and
        // viewing distance.
        JSONObject reportData = new JSONObject();
        try {
            JSONObject segmentsI11 = new JSONObject();
            segmentsI11.put("streamId", 1);
            segmentsI11.put("segments", new JSONArray(data.segmentsI11));
            reportData.put("I11", segmentsI11);

            JSONObject segmentsI13 = new JSONObject();
            segmentsI13.put("streamId", 1);
            segmentsI13.put("segments", new JSONArray(data.segmentsI13));
            reportData.put("I13", segmentsI13);

            JSONObject stalling = new JSONObject();
            stalling.put("streamId", 1);
            stalling.put("stalling", new JSONArray(data.stalling));
            reportData.put("I23", stalling);

            JSONObject iGen = new JSONObject();
            iGen.put("device", data.device);
            iGen.put("displaySize", data.displaySize);
            iGen.put("viewingDistance", data.viewingDistance);
            reportData.put("IGen", iGen);

        } catch (JSONException e) {
            // A JSON error is only logged, so the report keeps whatever keys were added before the
            // failure.
            Log.e("P1203Report", "Error creating JSON report: " + e.getMessage());
        }

        String report = reportData.toString();

        Gson gson = new Gson();
        // Gson parses the JSON into an untyped Map, so JSON numbers become Double values.
        this.report = gson.fromJson(report, Map.class);
        // The settings are added to this map only. The string sent to ReportTask does not contain
        // them.
        this.report.put("calculationSettings",calculationSettings);

        if (maxAnalysisDuration > 0)
            handler.postDelayed(this::onAnalysisTimeout, maxAnalysisDuration);

        reportTask = new ReportTask(report, reportListener, handler.getLooper());
        // The task is submitted only if it has no future yet. shutdown() lets the submitted task
        // run but accepts no more work.
        if (reportTask.future == null)
        {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            reportTask.future = executor.submit(reportTask, null);
            executor.shutdown();
        }
    }

    public final void fail(QualityTestException exception)
    {
        // Throws on a foreign thread. Otherwise it cancels pending work, releases the player and
        // enters END before notifying the listener.
        checkThread();
        handler.removeCallbacksAndMessages(null);
        player.release();
        setState(TestState.STATE_END);
        if (resultListener != null)
            resultListener.onTestError(exception);
    }
}
