/*
 * Runs a web-load test: it puts a WebView into a host layout, or into a full-screen frame over the
 * activity, loads the action's resource URL and reports success or failure to the handler given to
 * doTest. The expected order is setEmbeddedLayout, then initialize, then doTest, because the first
 * call creates both the WebView and the main-thread handler that the other two use. The outcome is
 * decided in the WebChromeClient progress callback, which the WebViewClient also calls after each
 * finished page. That callback reads state shared by both clients: the open-page counter, the
 * error flag and testIsFinished. Every path that reports a result sets testIsFinished before
 * calling the handler, so later callbacks in these clients report nothing more.
 */
package melnenix.TestModule.Engine.Testers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import qosi.fr.melnenix.R;

import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.QSUIITesterDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationWeb;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.Exceptions.QSTestException;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Utils.MyUtils;

/**
 * Tests the loading of a web page in an embedded WebView.
 */
public class QSWebTester extends QSGenericTester implements QSUIITesterDelegate {

    /**
     * Full progress on the WebView scale, where onProgressChanged reports 0 to 100.
     */
    static final int MAX_PROGRESS = 100;
    private static final String BLANK_URL = "about:blank";
    static final String TAG = "QSWebTester";
    private WebView mWebView;
    private ICompletionHandler testCompletionHandler;
    /**
     * Outer instance, used by the anonymous clients to reach the action and the inherited launch
     * timing fields.
     */
    final QSWebTester that = this;
    /**
     * Set by either error callback; the progress check then reports a loading error instead of
     * comparing hosts.
     */
    private boolean didReceivedErrors;
    WebViewClient webViewClient;
    WebChromeClient webChromeClient;
    int onPageStartedCount = 0;
    DateFormat df = new SimpleDateFormat("yyMMdd_HHmmss", Locale.FRANCE);
    /**
     * Last progress value seen, kept so that onPageFinished can rerun the completion check with
     * it.
     */
    int actualCurrentTestProgress = 0;
    /**
     * Pages started but not yet finished; success is only possible once this drops to zero or
     * below.
     */
    int nbOpenedPages = 0;
    boolean finishedForTheFirstTime = true;
    /**
     * Once true, no further outcome is reported, and later progress callbacks remove the WebView
     * from its parent.
     */
    boolean testIsFinished = false;
    long displayStartingTime = 0;
    int maxLoadingProgress;
    /**
     * Success result map, built at the moment progress completes on the requested host.
     */
    HashMap resultMap = null;
    private Handler uiHandler;
    boolean running = true;
    long displayTime = 0;
    /**
     * True only after onSuccess has fired; handleTimeout then lets the load continue.
     */
    private boolean _testIsOk = false;
    Handler displayTimeHandler = null;
    private boolean _shouldTakeScreenshot = false;
    /**
     * Screenshot rate from the web configuration: 0 disables screenshots, 1 or more always shoots
     * on success, and values in between are a random chance.
     */
    private float _webScreenshotRate = 0;

    // Full screen mode properties
    ViewGroup hostRootView;
    ViewGroup fullScreenTestView;
    ViewGroup parentView;
    ViewGroup testLayout;
    Activity host;


    public QSWebTester(QSAction action) {
        super(action);
        // The action extra must be a QSExtraConfigurationWeb, otherwise this cast throws
        // ClassCastException.
        _webScreenshotRate = ((QSExtraConfigurationWeb)action.getExtra()).getScreenshot();

        // The timeout is divided by itself, so a timeout of 30 gives 30/30*100 = 100, which is
        // MAX_PROGRESS.
        maxLoadingProgress = (int) (getAction().getTimeout() * 1.0f / getAction().getTimeout() * MAX_PROGRESS);
        _shouldTakeScreenshot = _webScreenshotRate > 0;

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; a missing ConnectivityManager gives false.
     */
    public boolean checkInternetConnection(Context context) {
        ConnectivityManager con_manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean res = false;
        if (con_manager == null) {
            return res;
        }
        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected()) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    @Override
    public void initialize(ICompletionHandler completionHandler) {
        // The WebView comes from setEmbeddedLayout, so calling initialize first fails here with
        // notFound.
        if (mWebView == null) {
            completionHandler.onError(QSTestError.notFound, "you must define an embedded layout for this test", null);
            return;
        }

        actualCurrentTestProgress = 0;

        // Consume all touch events so the user can't interact with the page
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        webChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (view == null) {
                    return;
                }
                // A test that is already decided detaches the WebView instead of updating
                // progress.
                if (testIsFinished) {
                    parentView.removeView(mWebView);
                    return;
                }

                actualCurrentTestProgress = progress;
                // The factor is timeout/timeout, so for a nonzero timeout the reported progress
                // equals the WebView progress.
                setProgress(actualCurrentTestProgress * ((1.0f * getAction().getTimeout()) / getAction().getTimeout()));

                String url;
                // A null URL becomes an empty string, so the about:blank check below cannot throw.
                if (view.getUrl() == null) {
                    url = "";
                } else {
                    url = view.getUrl();
                }


                // Example: one onPageStarted makes the count 1 and its onPageFinished makes it 0,
                // so progress 100 on a non-blank URL ends the test; a second page still loading
                // keeps the count at 1 and delays it.
                if (progress >= 100 && !url.contains(BLANK_URL) && nbOpenedPages <= 0 && !testIsFinished) {
                    testIsFinished = true;

                    // Timings use both clocks: nanoTime for the duration from nanoLaunchTime, and
                    // wall-clock millis for time and endTimeInMillis.
                    resultMap = new HashMap<>(3);
                    resultMap.put("time", System.currentTimeMillis());
                    if (that.nanoLaunchTime > 0) {
                        resultMap.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (that.launchDate != null) {
                        resultMap.put("launchDate", that.launchDate);
                    }
                    resultMap.put("nanoEndTime", System.nanoTime());
                    resultMap.put("endTimeInMillis", System.currentTimeMillis());
                    resultMap.put("status", QSTestStatus.ok);
                    resultMap.put("calculationType", QSTimeCalculation.defaultTime);

                    // The finished host is taken from the view's current URL and the requested
                    // host from the action resource.
                    String finishedUrl = view.getUrl();
                    // Without errors, the result depends on whether the page ended on the host
                    // that was requested.
                    if (didReceivedErrors == false) {
                        String urlFinishedHost = MyUtils.getHostWithoutExtension(finishedUrl);
                        String urlRequestedHost = MyUtils.getHostWithoutExtension(that.getAction().getResource());
                        // Both URLs are reduced with the same MyUtils helper and compared ignoring
                        // case, so a redirect to a different host is reported as failedDuringTest.
                        if (urlFinishedHost.equalsIgnoreCase(urlRequestedHost)) {
                            // Below a rate of 1, a screenshot on success is taken only when the
                            // random draw for that rate passes.
                            if (_shouldTakeScreenshot && (_webScreenshotRate >= 1f || MyUtils.randomLaunchWithRate(_webScreenshotRate))) {
                                takeScreenshot("_OK");
                            }
                            testCompletionHandler.onSuccess(resultMap);
                            // Set after onSuccess so that handleTimeout stops loading only for
                            // runs that have not succeeded.
                            _testIsOk = true;
                            setComment(finishedUrl);
                        } else {
                            // A host mismatch is captured whenever screenshots are enabled at all,
                            // without the random draw.
                            if (_shouldTakeScreenshot) {
                                takeScreenshot("_EC");
                            }
                            HashMap _map = new HashMap<>(3);
                            _map.put("time", System.currentTimeMillis());
                            if (that.nanoLaunchTime > 0) {
                                _map.put("nanoLaunchTime", that.nanoLaunchTime);
                            }
                            if (that.launchDate != null) {
                                _map.put("launchDate", that.launchDate);
                            }
                            _map.put("nanoEndTime", System.nanoTime());
                            _map.put("endTimeInMillis", System.currentTimeMillis());
                            _map.put("calculationType", QSTimeCalculation.defaultTime);
                            _map.put("status", QSTestStatus.failed);

                            testCompletionHandler.onError(QSTestError.failedDuringTest, "Host Url not matches : " + finishedUrl, _map);

                            setComment("Host Url not matches : " + finishedUrl);
                        }
                    } else {
                        // An error was recorded but no outcome fired, so a generic loading failure
                        // with timings is reported here.
                        HashMap _map = new HashMap<>(3);
                        _map.put("time", System.currentTimeMillis());
                        if (that.nanoLaunchTime > 0) {
                            _map.put("nanoLaunchTime", that.nanoLaunchTime);
                        }
                        if (that.launchDate != null) {
                            _map.put("launchDate", that.launchDate);
                        }
                        _map.put("nanoEndTime", System.nanoTime());
                        _map.put("endTimeInMillis", System.currentTimeMillis());

                        _map.put("calculationType", QSTimeCalculation.defaultTime);
                        _map.put("status", QSTestStatus.failed);

                        testCompletionHandler.onError(QSTestError.failedDuringTest, " error occured during web loading", _map);
                    }
                }
            }
        };

        webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load pauses until the user taps a button: continue calls proceed and cancel
                // calls cancel on the SSL handler.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mWebView.getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.continue_text, (dialog, which) -> handler.proceed());
                builder.setNegativeButton(R.string.cancel_text, (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the first page start sets the launch time and date, so redirects and
                // subframes do not restart the timer.
                if (that.nanoLaunchTime <= 0) {
                    that.nanoLaunchTime = System.nanoTime();
                    that.launchDate = new Date();
                }
                // Each start is paired with a decrement in onPageFinished for non-blank URLs.
                onPageStartedCount++;
                nbOpenedPages++;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, that.getAction().getResource());
                //we could have many open pages with the same url
                if (!url.contains(BLANK_URL)) {
                    nbOpenedPages--;
                }
                //check if finished
                webChromeClient.onProgressChanged(mWebView, actualCurrentTestProgress);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only checks that the action resource is a valid URL
                try {
                    new URL(that.getAction().getResource()).getHost();
                } catch (MalformedURLException e) {
                    Log.e(TAG, "ERROR : unable to create host for action resource");
                }
                // Requests with no host are ignored and never end the test.
                if (request.getUrl().getHost() == null) {
                    //that we don't handle for webview
                    return;
                }

                // Fails the test only for the first host-lookup or connect error on a request
                // whose host contains the requested host, and only before any outcome; errors on
                // other hosts or of other kinds let loading go on.
                if (!didReceivedErrors && request.getUrl().getHost().contains(MyUtils.getHostWithoutExtension(that.getAction().getResource())) && !testIsFinished && (error.getErrorCode() == ERROR_HOST_LOOKUP || error.getErrorCode() == ERROR_CONNECT)) {
                    didReceivedErrors = true;
                    testIsFinished = true;
                    if (_shouldTakeScreenshot) {
                        takeScreenshot("_EC");
                    }

                    HashMap _map = new HashMap<>(3);
                    if (that.nanoLaunchTime > 0) {
                        _map.put("nanoLaunchTime", that.nanoLaunchTime);
                    }
                    if (that.launchDate != null) {
                        _map.put("launchDate", that.launchDate);
                    }
                    _map.put("nanoEndTime", System.nanoTime());
                    _map.put("time", System.currentTimeMillis());
                    _map.put("calculationType", QSTimeCalculation.defaultTime);
                    _map.put("status", QSTestStatus.failed);
                    // With a live connection the WebView error code is mapped to a test error;
                    // otherwise notConnected is reported with a null map and no timings.
                    if (checkInternetConnection(mWebView.getContext())) {
                        testCompletionHandler.onError(QSTestError.fromErrorCode(error.getErrorCode()), (error.getDescription() != null) ? error.getDescription().toString() : " - ", _map);
                    } else {
                        Log.d(TAG, "no internet detected");
                        testCompletionHandler.onError(QSTestError.notConnected, "no internet detected", null);
                    }

                }

            }

            /*
                Legacy error callback (deprecated signature)
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "onReceivedError old");
                // This callback takes any error code or URL, but reports nothing once an error or
                // outcome has been recorded.
                if (didReceivedErrors || testIsFinished) {
                    return;
                }
                didReceivedErrors = true;
                testIsFinished = true;

                if (_shouldTakeScreenshot) {
                    takeScreenshot("_EC");
                }

                HashMap _map = new HashMap<>(3);
                if (that.nanoLaunchTime > 0) {
                    _map.put("nanoLaunchTime", that.nanoLaunchTime);
                }
                if (that.launchDate != null) {
                    _map.put("launchDate", that.launchDate);
                }
                _map.put("nanoEndTime", System.nanoTime());
                _map.put("endTimeInMillis", System.currentTimeMillis());
                _map.put("time", System.currentTimeMillis());
                _map.put("calculationType", QSTimeCalculation.defaultTime);
                _map.put("status", QSTestStatus.failed);
                if (checkInternetConnection(mWebView.getContext())) {
                    testCompletionHandler.onError(QSTestError.fromErrorCode(errorCode), description, _map);
                } else {
                    Log.d(TAG, "no internet detected");
                    testCompletionHandler.onError(QSTestError.notConnected, "no internet detected", null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load every navigation from this older
                // callback.
                return false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps the navigation in the WebView; the decrement offsets the
                // onPageStarted increment that the new load brings, so the open-page count can
                // still reach zero.
                nbOpenedPages--;
                return false;
            }
        };

        // WebView calls must run on the main looper, so setup is posted through uiHandler; it
        // clears history, cache, SSL choices and web storage so each run starts empty.
        uiHandler.post(() -> {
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
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // The device user agent is stored globally only once, from the first WebView
            // configured.
            if (QOSI.getDeviceUserAgent() == null) {
                QOSI.setDeviceUserAgent(mWebView.getSettings().getUserAgentString());
            }

            WebStorage webStorage = WebStorage.getInstance();
            webStorage.deleteAllData();
        });
        // Success is reported at once, possibly before the posted setup has run; it runs first as
        // long as this runs off the main thread, since the handler runs tasks in order.
        completionHandler.onSuccess(null);
    }

    @Override
    public void doTest(ICompletionHandler completionHandler) throws QSTestException {
        testCompletionHandler = completionHandler;

        // Without a connection only a log line is written and no completion callback fires from
        // here.
        if (checkInternetConnection(mWebView.getContext())) {
            uiHandler.post(() -> {
                mWebView.loadUrl(that.getAction().getResource());
            });
        } else {
            Log.e(TAG, "no internet detected");
        }
    }

    @Override
    public void doAfterTest(QSTestStatus testStatus, QSTestMetrics metrics, ICompletionHandler completionHandler) {
        completionHandler.onSuccess(null);
    }


    @Override
    public HashMap handleTimeout() {
        // A timeout screenshot is taken whenever screenshots are enabled, even after a successful
        // test.
        if (_shouldTakeScreenshot ) {
            takeScreenshot("_TO");
        }

        // Stops the load and blocks later outcomes unless success was already reported.
        if(!_testIsOk){
            testIsFinished = true;
            mWebView.stopLoading();
        }

        HashMap map = new HashMap<>(2);
        if (that.nanoLaunchTime > 0) {
            map.put("nanoLaunchTime", that.nanoLaunchTime);
        }
        if (that.launchDate != null) {
            map.put("launchDate", that.launchDate);
        }
        // In endless mode a timeout is the normal end and counts as ok; otherwise the status is
        // timeout.
        map.put("status", getAction().isEndlessMode() ? QSTestStatus.ok : QSTestStatus.timeout);
        return map;
    }

    /**
     * Requested orientation of the host activity, saved in setEmbeddedLayout and restored by
     * abort.
     */
    private int savedOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void abort() {
        // Undoes what setEmbeddedLayout changed: it restores the orientation and removes the
        // full-screen frame when one was added.
        if (host != null) {
            host.setRequestedOrientation(savedOrientation);
        }
        if (hostRootView != null && fullScreenTestView != null) {
            hostRootView.removeView(fullScreenTestView);
        }
        testIsFinished = true;
        mWebView.stopLoading();
    }


    @Override
    public void setEmbeddedLayout(ViewGroup layout) throws QSTestException {
        // The layout's context must be an Activity, otherwise the cast below throws
        // ClassCastException; this method also creates the WebView and the main-thread handler
        // that initialize and doTest need.
        Context c = layout.getContext();
        mWebView = new WebView(c);
        uiHandler = new Handler(c.getMainLooper());
        testLayout = layout;
        host = (Activity) c;
        savedOrientation = host.getRequestedOrientation();

        if (((QSExtraConfigurationWeb) getAction().getExtra()).isFullscreen()) {
            // In full-screen mode the WebView goes into a new frame added to the activity's
            // content root rather than into the given layout.
            hostRootView = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).getParent();
            DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // The frame and the WebView are sized to the screen's pixel width and height taken
            // from the display metrics.
            FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams(width, height);
            testLayoutParams.setMargins(0, 0, 0, 0);
            fullScreenTestView = new FrameLayout(c);
            fullScreenTestView.setLayoutParams(testLayoutParams);
            mWebView.setLayoutParams(testLayoutParams);
            fullScreenTestView.addView(mWebView);
            hostRootView.addView(fullScreenTestView);
            testLayout = fullScreenTestView;
            fullScreenTestView.setId(layout.getId() + 123456);
            parentView = fullScreenTestView;
            // Posted so that the frame is raised above the existing content on the main thread
            // after it has been added.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fullScreenTestView.bringToFront();
                    fullScreenTestView.invalidate();
                }
            });
        } else {
            // Only RelativeLayout and LinearLayout hosts are accepted; both get a WebView that
            // matches the parent's width and height.
            if (layout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mWebView.setLayoutParams(params);
                layout.addView(mWebView);
                parentView = layout;
            } else if (layout instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mWebView.setLayoutParams(params);
                layout.addView(mWebView);
                parentView = layout;
            } else {
                // Any other layout type rejects the test before a WebView is attached.
                throw new QSTestException(QSTestError.wrongView, "embedded layout should be instance of Relative layout or Linear layout");
            }
        }
    }


    private void updateDataTransfered(long newValue) {
        super.setDataTransfered(newValue);
    }

    private void updateProgress(float newValue) {
        super.setProgress(newValue);
    }

    private String screenshot = "";

    public void takeScreenshot() {
        takeScreenshot("");
    }

    /**
     * The suffix is accepted but unused; the file name is a random UUID with .png, and it is
     * recorded on the action only when the save succeeds.
     */
    public String takeScreenshot(final String suffix) {
        Log.d(TAG, "will take screenshot");
        String uuid = UUID.randomUUID().toString();
        // The screenshot captures parentView, so it is the full-screen frame or the embedded
        // layout, whichever holds the WebView.
        boolean result = MyUtils.saveScreenshot(parentView, uuid + ".png");
        if (result) {
            screenshot = uuid + ".png";
            action.setScreenshoot(screenshot);
            Log.d(TAG, "screenshot successfully recorded =>" + uuid + ".png");
        } else {
            Log.e(TAG, "error while recording screenshot");
        }
        // The UUID is returned even when the save failed.
        return uuid;
    }
}
