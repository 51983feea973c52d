/*
 * Runs a YouTube playback test inside an Android WebView: setEmbeddedLayout creates the WebView
 * and places it in the host layout or a full-screen overlay, initialize configures it and installs
 * the page and console callbacks, and doTest loads a bundled HTML template filled with the video
 * id while arming a launch timeout. Playback progress reaches Java only as console messages, which
 * the chrome client parses into state, lag, buffer, played-time and quality fields that the lag
 * and stream interfaces expose. The test ends through the completion handler stored by doTest when
 * playback ends, an error is reported or the launch timeout fires, while handleTimeout returns its
 * own result map instead.
 */
package melnenix.TestModule.Engine.Testers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationYoutube;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSLaggable;
import melnenix.TestModule.Model.QSStreamTracable;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

/**
 * Implements the lag and stream-trace interfaces from fields updated by the console callback, so
 * their getters reflect the latest parsed player state.
 */
public class QSYoutubeIframeTester extends QSGenericTester implements QSUIITesterDelegate, QSLaggable,QSStreamTracable {
    static final String TAG = "QSYoutubeIframeTester";
    private WebView mWebView;
    /**
     * Alias of the tester so the anonymous client and runnable classes can reach its fields,
     * including the inherited timing fields.
     */
    final QSYoutubeIframeTester that = this;
    private ICompletionHandler testCompletionHandler;
    /**
     * Overwritten by setEmbeddedLayout with the host activity's requested orientation; the
     * starting value applies only if that method is never called.
     */
    private int savedOrientation = 1;
    private Context context;
    ViewGroup parentView;
    ViewGroup hostRootView;
    ViewGroup testLayout;
    Activity host;
    ViewGroup fullScreenTestView;
    int actualCurrentTestProgress = 0;
    /**
     * Start of the current buffering stall in System.nanoTime units; zero means no stall is open,
     * and each path that closes a stall adds the elapsed time to lagDuration and resets this to
     * zero.
     */
    private long lagNanoStart = 0;
    private Handler uiHandler;
    /**
     * Set once an error ends the test, so a later launch timeout does nothing.
     */
    private boolean testIsFinished = false;
    private boolean timeoutWasReached = false;

    private Runnable launchTimeoutRunnable;
    /**
     * Set by handleTimeout and checked by the launch timeout runnable, which then reports nothing.
     */
    private boolean _isCancelled = false;
    private int lagCount = 0;
    private long lagDuration = 0;
    /**
     * Becomes true on the first playing state; before that, buffering is not counted as lag and
     * the launch timeout may still fire.
     */
    private boolean launched = false;
    WebViewClient webViewClient;
    WebChromeClient webChromeClient;
    protected Date onPageStartedDate = null;
    protected Date onFirstPlayDate = null;
    protected long onFirstPlayNano = 0L;
    /**
     * Last state parsed from console messages: "init" after initialize, "playing" or "buffering"
     * during playback, and null after the end or an error.
     */
    private String streamingState = null;
    private String streamingQuality = null;
    private String currentBuffer = null;
    private String currentPlayed = null;
    private Handler handler = new Handler();


    /**
     * Dividing the timeout by itself makes this 100 for any nonzero timeout, e.g. 30000 / 30000 *
     * 100 = 100; a zero timeout gives NaN, which the int cast turns into 0. It runs after the
     * superclass constructor, so getAction is already set.
     */
    int maxLoadingProgress = (int) (this.getAction().getTimeout() * 1.0F / this.getAction().getTimeout() * 100.0F);

    QSYoutubeIframeTester(QSAction action) {
        super(action);
    }

    /**
     * Needs setEmbeddedLayout to have created the WebView first, otherwise it reports notFound and
     * configures nothing. The WebView settings are applied in a task posted to the main looper,
     * while the user agent capture, storage wipe and success callback run straight away on the
     * calling thread, so success can be reported before that task has run.
     */
    @Override
    public void initialize(ICompletionHandler completionHandler) {
        streamingState = "init";

        if (mWebView == null) {
            completionHandler.onError(QSTestError.notFound, "you must define an embedded layout for this test", null);
            return;
        }
        this.actualCurrentTestProgress = 0;

        // consume all touches so the user cannot interact with the player
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        webViewClient = new WebViewClient() {
            // Records only the first page start, so a later page load in the same WebView does not
            // move the start used for youtubeLaunchDuration.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (that.onPageStartedDate == null) {
                    that.onPageStartedDate = new Date();
                }
            }

            // Only failures loading the IFrame API script end the test; errors for any other
            // resource are ignored. With a connection present the WebView error code is mapped to
            // a test error and the timing map is attached; without one, notConnected is reported
            // with no map.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                if (request.getUrl().toString().contains("https://www.youtube.com/iframe_api")) {
                    testIsFinished = true;
                    // Cancels the pending launch timeout so it cannot report a second result after
                    // this failure.
                    handler.removeCallbacks(launchTimeoutRunnable);
                    HashMap<String, Object> completionInfo = new HashMap<>(3);
                    if (that.nanoLaunchTime > 0L) {
                        completionInfo.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (launchDate != null) {
                        completionInfo.put("launchDate", that.launchDate);
                    }
                    completionInfo.put("nanoEndTime", System.nanoTime());
                    completionInfo.put("time", System.currentTimeMillis());

                    completionInfo.put("calculationType",QSTimeCalculation.defaultTime);
                    completionInfo.put("status",QSTestStatus.failed);

                    if (checkInternetConnection(mWebView.getContext())) {
                        testCompletionHandler.onError(QSTestError.fromErrorCode(error.getErrorCode()), (error.getDescription()!= null? error.getDescription().toString():" - "), completionInfo);
                    } else {
                        Log.d(TAG, "no internet detected");
                        testCompletionHandler.onError(QSTestError.notConnected, "no internet detected", null);
                    }

                }
            }
        };
        webChromeClient = new WebChromeClient() {
            // Parses console messages from the loaded page, the only channel from the player
            // script. Player states arrive as "State: N", traced as unstarted (-1), end (0),
            // playing (1), paused (2), buffering (3) and cued (5); other prefixes carry buffer
            // percentage, current time, end of loading, errors and quality as text after a colon.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                if (consoleMessage.message().startsWith("State: -1")) {

                    eventListener.traceEvent("Video unstarted");
                } else if (consoleMessage.message().startsWith("State: 0")) {
                    streamingState = null;
                    eventListener.traceEvent("Video END OF READING");
                    // Hides the player and closes any open stall before reporting success, so
                    // lagDuration includes a stall that lasted until the end.
                    mWebView.setVisibility(View.GONE);
                    if (lagNanoStart > 0) {
                        that.lagDuration += System.nanoTime() - lagNanoStart;
                        lagNanoStart = 0;
                    }
                    HashMap<String, Object> completionInfo = new HashMap<>(3);

                    Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + that.nanoLaunchTime + "  _nanoEndTime :" + that.nanoEndTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - that.nanoLaunchTime) + "  real elapsed =" + (that.nanoEndTime - that.nanoLaunchTime));
                    if (that.nanoLaunchTime > 0L) {
                        completionInfo.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (launchDate != null) {
                        completionInfo.put("launchDate", that.launchDate);
                    }
                    // nanoEndTime is the moment the "Video END OF LOADING" message arrived, not
                    // now; the comment below measures up to now instead, e.g. launch at
                    // 2,000,000,000 ns and now at 12,500,000,000 ns gives "Total Time 10500ms".
                    completionInfo.put("nanoEndTime", that.nanoEndTime);
                    completionInfo.put("endTimeInMillis", System.currentTimeMillis());

                    completionInfo.put("time", System.currentTimeMillis());
                    completionInfo.put("status", QSTestStatus.ok);
                    completionInfo.put("calculationType",QSTimeCalculation.defaultTime);

                    setComment("OK:Total Time " + (System.nanoTime() - that.nanoLaunchTime) / 1000000 + "ms - reading was " + currentPlayed);
                    testCompletionHandler.onSuccess(completionInfo);
                } else if (consoleMessage.message().startsWith("State: 1")) {
                    streamingState = "playing";
                    eventListener.traceEvent("Video PLAYING");
                    // The first playing state marks launch instead of ending a stall; later
                    // playing states close the stall opened by buffering. Example: buffering at
                    // 5.0 s and playing again at 5.8 s adds 800,000,000 ns to lagDuration.
                    if (!launched) {
                        that.onFirstPlayNano = System.nanoTime();
                        that.onFirstPlayDate = new Date();
                        launched = true;
                    } else {
                        if (lagNanoStart > 0) {
                            that.lagDuration += System.nanoTime() - lagNanoStart;
                            Log.d(TAG, "LAG_END, lagDuration = " + lagDuration + "  count =" + lagCount);

                            lagNanoStart = 0;
                        }
                    }
                } else if (consoleMessage.message().startsWith("State: 2")) {
                    eventListener.traceEvent("Video PAUSED");
                } else if (consoleMessage.message().startsWith("State: 3")) {
                    eventListener.traceEvent("Video IS BUFFERING");
                    // Buffering before first play is startup loading, not lag, so only buffering
                    // after launch counts a stall and starts its timer.
                    if (launched) {
                        streamingState = "buffering";
                        that.lagCount++;
                        lagNanoStart = System.nanoTime();
                    }

                } else if (consoleMessage.message().startsWith("State: 5")) {
                    eventListener.traceEvent("Video cued");
                } else if (consoleMessage.message().startsWith("video_buffering")) {
                    // Keeps the raw text after the prefix, e.g. "video_buffering:42" stores "42",
                    // which the timeout comment shows as a percentage.
                    currentBuffer = consoleMessage.message().replace("video_buffering:", "");
                } else if (consoleMessage.message().startsWith("current_time")) {
                    currentPlayed = consoleMessage.message().replace("current_time:", "");
                } else if (consoleMessage.message().startsWith("Video END OF LOADING")) {
                    eventListener.traceEvent("Video END OF LOADING");
                    that.nanoEndTime = System.nanoTime();
                } else if (consoleMessage.message().startsWith("onError")) {
                    streamingState = null;
                    testIsFinished = true;
                    handler.removeCallbacks(launchTimeoutRunnable);
                        eventListener.traceEvent("onError : " + consoleMessage.message());
                    HashMap<String, Object> completionInfo = new HashMap<>(3);

                    if (that.nanoLaunchTime > 0L) {
                        completionInfo.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (launchDate != null) {
                        completionInfo.put("launchDate", that.launchDate);
                    }
                    completionInfo.put("nanoEndTime", System.nanoTime());
                    completionInfo.put("time", System.currentTimeMillis());
                    completionInfo.put("calculationType",QSTimeCalculation.defaultTime);
                    completionInfo.put("status", QSTestStatus.failed);
                    testCompletionHandler.onError(QSTestError.failedDuringTest, consoleMessage.message(), completionInfo);
                }
                // Checked apart from the chain above, so a quality message is handled here after
                // matching none of the earlier prefixes.
                if (consoleMessage.message().startsWith("video_quality")) {
                    streamingQuality = consoleMessage.message().replace("video_quality:", "");
                    eventListener.traceEvent(consoleMessage.message());
                }
                // Returning true marks the message as handled by this client.
                return true;
            }
        };

        // WebView methods must be called on the thread that owns it, hence the post to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() ->
                {

            mWebView.setWebViewClient(webViewClient);
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.clearHistory();
            mWebView.clearSslPreferences();
            mWebView.clearAnimation();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            mWebView.clearFocus();
            mWebView.clearCache(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setLoadWithOverviewMode(false);
                    mWebView.getSettings().setAllowFileAccess(true);
                    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    mWebView.getSettings().setSupportMultipleWindows(true);
                    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

                });
        // The user agent is stored only when none has been recorded yet, so the first tester to
        // initialize sets it.
        if (QOSI.getDeviceUserAgent() == null) {
            QOSI.setDeviceUserAgent(mWebView.getSettings().getUserAgentString());
        }
        // Clears web storage for all origins so data left by an earlier run does not affect this
        // one.
        WebStorage.getInstance().deleteAllData();
        completionHandler.onSuccess(null);
    }

    /**
     * Arms the launch timeout before loading, so the wait includes fetching the page and the
     * player. The asset text is used as a format pattern with the video id as its only argument,
     * so a template needing more arguments would throw.
     */
    @Override
    public void doTest(ICompletionHandler completionHandler) throws QSTestException {
        this.testCompletionHandler = completionHandler;
        this.launchTimeoutRunnable = new Runnable() {
            @Override
            public void run() {

                // Acts only if nothing else has ended the test and playback never started.
                // Example: a launch timeout of 15000 ms is traced as "15.0s". The result goes
                // through onSuccess with status timeout, and abort then destroys the WebView.
                if (!_isCancelled && !testIsFinished && !launched) {
                    eventListener.traceEvent("Timeout : Video did not start in " + ((QSExtraConfigurationYoutube) getAction().getExtra()).getLaunchTimeout() / 1000F + "s");
                    HashMap<String, Object> completionInfo = new HashMap<>(3);
                    Log.d(TAG, ">>>>>>>>>>>>>>>>> _nanolaunchTime :" + that.nanoLaunchTime + "end :" + System.nanoTime() + " elapsed = " + (System.nanoTime() - that.nanoLaunchTime));
                    if (that.nanoLaunchTime > 0L) {
                        completionInfo.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (launchDate != null) {
                        completionInfo.put("launchDate", that.launchDate);
                    }
                    completionInfo.put("nanoEndTime", System.nanoTime());
                    completionInfo.put("endTimeInMillis", System.currentTimeMillis());



                    completionInfo.put("time", System.currentTimeMillis());
                    completionInfo.put("status", QSTestStatus.timeout);
                    completionInfo.put("calculationType",QSTimeCalculation.defaultTime);
                    setComment("Timeout : buffering was " + currentBuffer + "% - reading was " + currentPlayed);
                    testCompletionHandler.onSuccess(completionInfo);

                    abort();
                } else {
                    Log.d(TAG, "launchTimeout was reached ==> isCancelled?" + _isCancelled + " testIsFinished?" + testIsFinished + " launched?" + launched);
                }

            }
        };

        handler.postDelayed(this.launchTimeoutRunnable, ((QSExtraConfigurationYoutube) getAction().getExtra()).getLaunchTimeout());
        String text = readFromAsset();
            text = String.format(text, ((QSExtraConfigurationYoutube) getAction().getExtra()).getVideoId());
            final String finalText = text;

            new Handler(Looper.getMainLooper()).post(() -> {
                mWebView.loadData(finalText, "text/html; charset=utf-8", "UTF-8");
            });
    }

    /**
     * Adds the delay from first page start to first play when both were seen, e.g. page started at
     * 1000 ms and first play at 3500 ms gives youtubeLaunchDuration 2500.
     */
    @Override
    public void doAfterTest(QSTestStatus status,QSTestMetrics metrics, ICompletionHandler completionHandler) {
        HashMap<String, Object> output = new HashMap<>(4);
        output.put("status", status);
        output.put("calculationType",QSTimeCalculation.defaultTime);
        output.put("metrics",metrics);
        if (that.onPageStartedDate != null && that.onFirstPlayDate != null) {
            output.put("youtubeLaunchDuration", that.onFirstPlayDate.getTime() - that.onPageStartedDate.getTime());
        }

        completionHandler.onSuccess(output);
    }

    /**
     * Called when the overall test timeout expires: closes any open stall, destroys the WebView
     * and cancels the launch timeout. In endless mode reaching the timeout is the expected end, so
     * the status is ok; otherwise it is timeout.
     */
    @Override
    public HashMap handleTimeout() {
        this.timeoutWasReached = true;
        // Marks cancellation so a launch timeout already dequeued does nothing when it runs.
        this._isCancelled = true;
        if (this.lagNanoStart > 0) {
            this.lagDuration += System.nanoTime() - this.lagNanoStart;
            this.lagNanoStart = 0;
        }
        if (this.mWebView != null) {
            this.mWebView.destroy();
        }
        this.handler.removeCallbacks(this.launchTimeoutRunnable);
        HashMap<String, Object> completionInfo = new HashMap<>(2);
        if (that.nanoLaunchTime > 0L) {
            completionInfo.put("nanoLaunchTime", that.nanoLaunchTime);
        } if (launchDate != null) {
            completionInfo.put("launchDate", that.launchDate);
        }
        completionInfo.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);

        return completionInfo;
    }

    /**
     * Destroys the WebView and cancels the launch timeout; the WebView is not recreated here, only
     * setEmbeddedLayout creates one.
     */
    @Override
    public void abort() {
        if (this.mWebView != null) {
            this.mWebView.destroy();
        }
        this.handler.removeCallbacks(this.launchTimeoutRunnable);
    }

    /**
     * Creates a fresh WebView for the given layout, whose context must be an Activity since it is
     * cast to one. Full-screen mode overlays a screen-sized frame on the activity content view
     * instead of using the layout; otherwise the layout must be a RelativeLayout or LinearLayout,
     * or wrongView is thrown.
     */
    @Override
    public void setEmbeddedLayout(ViewGroup layout) throws QSTestException {
        Context context = layout.getContext();

        mWebView = new WebView(context);
        uiHandler = new Handler(context.getMainLooper());
        testLayout = layout;
        host = (Activity) context;
        savedOrientation = host.getRequestedOrientation();
        if ( ((QSExtraConfigurationYoutube) getAction().getExtra()).isFullscreen()) {
            // The parent of the content view's first child is the content view itself, so the
            // overlay is added over the whole activity content.
            hostRootView = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).getParent();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams(width, height);
            testLayoutParams.setMargins(0, 0, 0, 0);
            fullScreenTestView = new FrameLayout((context));
            fullScreenTestView.setLayoutParams(testLayoutParams);
            mWebView.setLayoutParams(testLayoutParams);
            fullScreenTestView.addView(mWebView);
            hostRootView.addView(fullScreenTestView);
            testLayout = fullScreenTestView;

            // Offsets the id from the given layout's id, e.g. 1000 becomes 124456, so the overlay
            // does not share the layout's id.
            fullScreenTestView.setId(layout.getId() + 123456);

            parentView = fullScreenTestView;

            // Posted so the overlay is raised above its siblings after being added.
            uiHandler.post(new Runnable() {


                @Override
                public void run() {

                    that.fullScreenTestView.bringToFront();
                    that.fullScreenTestView.invalidate();
                }
            });

        } else if (layout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mWebView.setLayoutParams(params);

            layout.addView(mWebView);

            parentView = layout;

        } else if (layout instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(params);

            layout.addView(mWebView);

            parentView = layout;

        } else {
            throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");
        }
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

    @Override
    public String getStreamingState() {
        return this.streamingState;
    }

    @Override
    public void setStreamingState(String value) {
        this.streamingState = value;
    }

    @Override
    public String getStreamingQuality() {
        return this.streamingQuality;
    }

    @Override
    public void setStreamingQuality(String value) {
        this.streamingQuality = value;
    }

    /**
     * Reads the asset into one buffer sized by available() and decodes it with the platform
     * default charset. If the asset cannot be opened or read, the error is printed and the initial
     * value is returned.
     */
    private String readFromAsset() {
        String json = "";
        try (InputStream is = mWebView.getContext().getAssets().open("youtube.html")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }


    /**
     * Counts as connected only when a network is active, available and connected; a missing
     * connectivity service counts as no connection.
     */
    public boolean checkInternetConnection(Context context) {

        ConnectivityManager con_manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (con_manager == null)
            return false;
        return con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected();
    }
}
