/*
 * Runs a stored test scenario on screen and shows its live progress, its results and the device
 * metrics. onCreate binds the views, then registers handlers with QOSI; depending on how the
 * activity was launched, a handler builds a TestViewModel and a QSScenarioRunner and starts it.
 * When QOSI is not ready, that start waits for a QOSI init and a two-step authentication. The
 * runner then drives the screen through the delegate callbacks: per cycle, per action from
 * initialisation to finish, between actions and at script end, with view changes mostly handed to
 * the UI thread. QSSystemMetricsManager, observed between onResume and onPause, feeds throttled
 * refreshes of the sliding dashboard, while back press, the stop dialogs and onDestroy end the run
 * through stopTest.
 */
package fr.sylevel.g5markPro.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.ResultActionListAdapter;
import fr.sylevel.g5markPro.adapters.SectionedRecyclerViewAdapter;
import fr.sylevel.g5markPro.util.SessionManager;
import fr.sylevel.g5markPro.viewComponents.P5GMScenarioTimelineView;
import fr.sylevel.g5markPro.viewComponents.SlideInDownAnimator;
import fr.sylevel.g5markPro.viewModels.DashboardViewModel;
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;
import fr.sylevel.g5markPro.viewModels.TestViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import qosi.fr.qosiui.Results.QSResultsViewModel;

import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.QOSI;
import melnenix.Services.QSAutolaunchService;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Engine.QSScenarioRunner;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Interfaces.IIntentInterceptor;
import melnenix.TestModule.Interfaces.QSScenarioRunnerDelegate;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationDownload;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationLatency;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationPing;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationStreaming;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadEmbedded;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationUploadGenerated;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationWeb;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationYoutube;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.LocationType;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSBitrate;
import melnenix.TestModule.Model.QSBitrateUnit;
import melnenix.TestModule.Model.QSLaunchMode;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.TestModule.Model.QSTestInstantMetrics;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.TestModule.Model.QSUserObservations;
import melnenix.Utils.MyUtils;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.Managers.QSScenarioManager;
import melnenix.Webservices.QSApiError;

/**
 * Implements QSScenarioRunnerDelegate so that the runner it creates reports each stage back here,
 * and Observer so that QSSystemMetricsManager can push metric changes to update().
 */
public class TestActivity extends AppCompatActivity implements QSScenarioRunnerDelegate, Observer {

    ImageView currentActionIcon;
    /**
     * bitrate shows the live average bitrate during an action, and at other times status texts
     * such as waiting, waiting-for-autolaunch or "Initializing...".
     */
    TextView bitrate,
            networkHeaderValue,
            deviceHeaderValue;
    TextView accuracyHeaderValue;
    RelativeLayout content_main3,
            embeddedLayout,
            extraDataLayout,
            headerLayout;

    /**
     * Null until one of the interceptor handlers builds it for the scenario being run. The
     * delegate callbacks and runner() read the progress, the results and the
     * waiting-for-autolaunch flag from it.
     */
    TestViewModel viewModel;
    Context context;

    RecyclerView dashboardRecyclerView,
            actionsRecyclerView;

    PowerManager pm;

    ResultActionListAdapter resultActionAdapter;
    SectionedRecyclerViewAdapter dashboardSectionAdapter;
    /**
     * Alias of the activity for use inside anonymous classes, where this would refer to the inner
     * object. It is passed as the delegate to each QSScenarioRunner and as the context for
     * preference reads.
     */
    TestActivity that;
    ProgressBar scriptProgress,
            testProgress;
    TextView loopCount,
            currentActionInitial,
            currentActionLabel,
            elapsedTime;
    P5GMScenarioTimelineView timelineView;
    SlidingUpPanelLayout slidingPanel;
    LinearLayout slidingDashboardLayout;
    DashboardViewModel dashboardViewModel;
    /**
     * Holds the result of QOSI.addIntentInterceptor. When true, scriptDidFinish resets the screen
     * for the next cycle, and both the back-press path and the stop-dialog path enqueue a stop
     * request to QSAutolaunchService.
     */
    boolean isFromAutolaunch = false;
    QSSystemMetricsManager systemMetricsManager = null;
    /**
     * Assigned only inside the interceptor handlers, so it stays null when no scenario was
     * started; stopTest checks for that before calling stop().
     */
    QSScenarioRunner qsScenarioRunner = null;
    /**
     * The action most recently passed to testWillInitialize; onBackPressed reads its type while
     * testIsOnGoing is true.
     */
    private QSAction currentAction;
    /**
     * Set in testWillInitialize and cleared in scriptDidFinish. onBackPressed uses it to choose
     * between the stop-confirmation dialog and the paths taken when no test is running.
     */
    private boolean testIsOnGoing = false;
    /**
     * Loaded only from the scenario_id extra in onCreate. testDidStart takes the title name from
     * it, not from the runner's scenario.
     */
    private QSScenario currentScenario = null;
    /**
     * True when the scenario from the scenario_id extra has launch mode auto; onBackPressed treats
     * it the same way as isFromAutolaunch.
     */
    private boolean currentScenarioHasAutolaunch = false;
    /**
     * These keys and the file name below locate the preferences read just before a runner is
     * started from onOtherIntentIntercept.
     */
    private static final String AUTO_RECORD_KEY = "auto_record";
    private static final String ALLOW_VIDEO_KEY = "allow_video";
    private static final String ZOOM_PREFERENCES_FILE = "zoomPrefs";
    /**
     * Created on the first acquireWakeLock call and set back to null by releaseWakeLock.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Observations attached to the run. The interceptor handlers set them, beforeTest and
     * testWillInitialize may replace them, and displayLogs reads them.
     */
    QSUserObservations userObservations = null;
    /**
     * Static, so the value is shared by all instances of the activity; displayLogs overwrites it
     * on each logged action.
     */
    private static String uniqueID = null;
    private static final String TAG = "test";

    /**
     * viewmodel to get testResults
     */
    private QSResultsViewModel qsResultsViewModel;
    /**
     * Cycle whose results qsResultsViewModel loads. It comes from the saved state or from the
     * launching intent, under the same key in both cases.
     */
    protected QSCycle mQsCycle;
    /**
     * Need global var to make sure only one update is made over a specific time frame
     */
    static final long INTERVALL_BETWEEN_REFRESH_CHECK = 100;
    /**
     * Time of the last accepted refresh in update(), in milliseconds since the epoch.
     */
    long lastRefreshCallMillis = System.currentTimeMillis();
    /**
     * Lets the first update() call refresh at once, without waiting for the interval.
     */
    boolean firstRefreshCheck = true;
    /**
     * Supplies the theme, the team name and the bitrate unit. onCreate fetches it twice, the
     * second time with the activity as context.
     */
    SessionManager sessionManager;

    /**
     * Sets the theme and layout, binds the views and lists, then leaves starting a scenario to the
     * intent handlers. The scenario_id extra is read here separately, only to set currentScenario
     * and its autolaunch flag. Finally the results view model is wired to the stored cycle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so that the inflated layout uses it. If
        // SessionManager cannot be obtained, the exception is printed and the default theme stays.
        try {
            sessionManager = SessionManager.getInstance(getApplicationContext());
            setTheme(sessionManager.getAppTheme());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_test);

        getSupportActionBar().setElevation(0);

        this.loopCount = (TextView) this.findViewById(R.id.loopCount);
        // testProgress shows the current action's percent and globalProgress the whole scenario's
        // percent; both are fed by testDidUpdate.
        this.testProgress = (ProgressBar) this.findViewById(R.id.testProgress);
        this.scriptProgress = (ProgressBar) this.findViewById(R.id.globalProgress);
        this.embeddedLayout = (RelativeLayout) this.findViewById(R.id.embedded_layout_for_test);

        this.extraDataLayout = (RelativeLayout) this.findViewById(R.id.extra_data_layout);
        this.bitrate = (TextView) this.findViewById(R.id.bitrate);
        // The timeline holds one step per scenario action and a progress value for the current
        // step.
        this.timelineView = (P5GMScenarioTimelineView) this.findViewById(R.id.timeline);

        this.elapsedTime = (TextView) this.findViewById(R.id.elapsed_time);

        this.slidingPanel = (SlidingUpPanelLayout) this.findViewById(R.id.sliding_layout);
        this.slidingDashboardLayout = (LinearLayout) this.findViewById(R.id.sliding_dashboard_content_layout);

        // These three header values sit inside the sliding dashboard, so they are looked up from
        // slidingDashboardLayout rather than from the whole window.
        this.accuracyHeaderValue = this.slidingDashboardLayout.findViewById(R.id.accuracy_header_value);
        this.networkHeaderValue = this.slidingDashboardLayout.findViewById(R.id.network_header_value);
        this.deviceHeaderValue = this.slidingDashboardLayout.findViewById(R.id.device_header_value);

        this.currentActionLabel = (TextView) this.findViewById(R.id.current_action_label);
        this.currentActionInitial = (TextView) this.findViewById(R.id.current_action_initial);
        this.currentActionIcon = (ImageView) this.findViewById(R.id.current_action_icon);

        this.headerLayout = (RelativeLayout) this.findViewById(R.id.header_layout);
        this.content_main3 = (RelativeLayout) this.findViewById(R.id.content_main3);

        // context and that both point at this activity; the anonymous classes below use them in
        // place of this.
        this.context = this;
        this.that = this;

        try {
            // The shared metrics manager supplies the GPS, network and device data used by
            // testDidFinish and displayLogs, and the change notifications that reach update().
            this.systemMetricsManager = QSSystemMetricsManager.Companion.getInstance(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The headers get their first text from this view model straight away. The section list is
        // built by refreshPanel, from onStart and after throttled metric updates.
        this.dashboardViewModel = new DashboardViewModel();
        this.dashboardRecyclerView = (RecyclerView) this.slidingDashboardLayout.findViewById(R.id.dashboard_content_recyclerview);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.recycler_view_divider));

        this.dashboardRecyclerView.addItemDecoration(dividerItemDecoration);
        this.dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.accuracyHeaderValue.setText(this.dashboardViewModel.getAccuracyHeaderValue());
        this.networkHeaderValue.setText(this.dashboardViewModel.getNetworkTypeHeaderValue());
        this.deviceHeaderValue.setText(this.dashboardViewModel.getOsVersionHeaderValue());

        this.actionsRecyclerView = (RecyclerView) this.findViewById(R.id.previous_actions_recycler_view);
        this.actionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // New result rows are animated with SlideInDownAnimator as testDidFinish adds them.
        this.actionsRecyclerView.setItemAnimator(new SlideInDownAnimator());

        // The adapter starts with a null list; testDidFinish adds rows one at a time.
        this.resultActionAdapter = new ResultActionListAdapter(null, this);
        this.actionsRecyclerView.setAdapter(this.resultActionAdapter);

        Intent i = this.getIntent();

        if (i.hasExtra("scenario_id")) {
            // hasExtra guards this read, so the -1 default is used only when the extra is not a
            // long. A scenario missing from local storage gives null.
            this.currentScenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(i.getLongExtra("scenario_id", -1));
            // A null scenario leaves the flag false.
            this.currentScenarioHasAutolaunch = (this.currentScenario != null && this.currentScenario.getConfiguration().getLaunchMode() == QSLaunchMode.auto) ? true : false;
        }

        // Registers the handlers below with QOSI and keeps its boolean result as isFromAutolaunch.
        // Only these handlers create the view model and the runner, so nothing runs until one of
        // them is called.
        this.isFromAutolaunch = QOSI.addIntentInterceptor(this, new IIntentInterceptor() {
            @Override
            public void onAutolaunchIntercept(HashMap<String, Object> bundle, QSScenario scenario) {

                // Cleared first, so observations from an earlier launch are not reused.
                userObservations = null;

                // Observations in the bundle arrive as a String array and are decoded with the
                // session's team name.
                if (bundle.containsKey("user_observations")) {

                    userObservations = QSUserObservations.deserialize(sessionManager.getTeamName(), (String[]) bundle.get("user_observations"));

                }
                // The probe-launch preference supplies the stored reference, comment and location
                // type only when the bundle carried no observations. Missing preferences give
                // empty strings and the unspecified location type. Example: the preference is true
                // and there is no user_observations key, so the observations become (stored
                // location type, stored reference, stored comment, "").
                Boolean launchedFromSonde = (Boolean) MyUtils.getPreference(that, "launch_from_sonde_verif_key", false);
                if (launchedFromSonde && userObservations == null) {
                    String user_reference = String.valueOf(MyUtils.getPreference(that, "user_reference", ""));
                    String user_comment = String.valueOf(MyUtils.getPreference(that, "user_comment", ""));

                    LocationType locationType = LocationType.enumFromString(String.valueOf(MyUtils.getPreference(that, "location_type", LocationType.unspecified.getStringValue())));
                    userObservations = new QSUserObservations(locationType, user_reference, user_comment, "");
                }

                // The waiting flag makes runner() show the waiting-for-autolaunch text until
                // testWillInitialize clears it.
                viewModel = new TestViewModel(scenario, userObservations);

                viewModel.setWaitingForAutolaunch(true);
                // Resets the timeline to the first of the scenario's action steps.
                timelineView.setStepCount(viewModel.getActionCount());
                timelineView.setStep(0);

                setTitle(scenario.getName());
                // When QOSI is not ready, the runner is created only after init, app
                // authentication and portal authentication have all succeeded. An error at any of
                // these steps leaves the screen as set up above, with no runner. When QOSI is
                // ready, the else branch starts the runner at once.
                if (!QOSI.isReady()) {
                    Log.w("testActivity", "QOSI is not initialised !!");
                    try {
                        QOSI.init(getApplicationContext(), true);
                        QOSI.authenticate(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", new IApiCompletionHandler<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // The portal credentials come from the team name and team
                                    // secret preferences, each defaulting to an empty string.
                                    QOSI.portalAuthenticate(getApplicationContext(), (String) MyUtils.getPreference(that.getApplicationContext(), "fr.sylevel.team_name", ""), (String) MyUtils.getPreference(that.getApplicationContext(), "fr.sylevel.team_secret", ""), new IApiCompletionHandler<Object>() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            Log.d("test", " Successfully connected to portal");

                                            // The autolaunch bundle is handed to start(), whereas
                                            // onOtherIntentIntercept calls start() with no
                                            // argument.
                                            qsScenarioRunner = new QSScenarioRunner(scenario, userObservations, that);
                                            qsScenarioRunner.start(bundle);

                                            // The view changes are posted with runOnUiThread: they
                                            // hide the action area and widgets and show the
                                            // waiting-for-autolaunch text.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    embeddedLayout.setVisibility(View.INVISIBLE);
                                                    currentActionInitial.setVisibility(View.INVISIBLE);
                                                    currentActionLabel.setVisibility(View.INVISIBLE);
                                                    currentActionIcon.setVisibility(View.INVISIBLE);

                                                    bitrate.setText(R.string.waitingAutoLaunch_text);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(QSApiError error, String errorMessage, Object errorBody) {
                                            Log.e("test", " portal connection failed :" + errorMessage);
                                        }
                                    });
                                } catch (QSGenericException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(QSApiError error, String errorMessage, Object errorBody) {
                            }
                        });
                    } catch (QSGenericException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same start as in the authenticated path above, without the QOSI setup.
                    qsScenarioRunner = new QSScenarioRunner(scenario, userObservations, that);
                    qsScenarioRunner.start(bundle);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            embeddedLayout.setVisibility(View.INVISIBLE);
                            currentActionInitial.setVisibility(View.INVISIBLE);
                            currentActionLabel.setVisibility(View.INVISIBLE);
                            currentActionIcon.setVisibility(View.INVISIBLE);

                            bitrate.setText(R.string.waitingAutoLaunch_text);
                        }
                    });
                }
            }

            @Override
            public void onOtherIntentIntercept(Bundle bundle) {
                // A null bundle is logged and ignored, which leaves viewModel and the runner null.
                if (bundle == null) {
                    Log.e("test", "No bundle found inside intent");
                    return;
                }

                // Only bundles carrying scenario_id start a test; for other bundles nothing runs.
                if (bundle.containsKey("scenario_id")) {
                    // The id is cast to Long, so a value of any other type throws
                    // ClassCastException.
                    QSScenario qsScenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage((Long) bundle.get("scenario_id"));

                    userObservations = null;
                    if (qsScenario != null) {
                        if (bundle.containsKey("user_observations")) {
                            userObservations = QSUserObservations.deserialize(sessionManager.getTeamName(), (String[]) bundle.get("user_observations"));
                        }

                        Boolean launchedFromSonde = (Boolean) MyUtils.getPreference(that, "launch_from_sonde_verif_key", false);
                        if (launchedFromSonde && userObservations == null) {
                            String user_reference = String.valueOf(MyUtils.getPreference(that, "user_reference", ""));
                            String user_comment = String.valueOf(MyUtils.getPreference(that, "user_comment", ""));

                            LocationType locationType = LocationType.enumFromString(String.valueOf(MyUtils.getPreference(that, "location_type", LocationType.unspecified.getStringValue())));
                            userObservations = new QSUserObservations(locationType, user_reference, user_comment, "");
                        }

                        viewModel = new TestViewModel(qsScenario, userObservations);

                        // Unlike the autolaunch path, the step progress is also reset here and
                        // setWaitingForAutolaunch is not called.
                        timelineView.setStepCount(viewModel.getActionCount());
                        timelineView.setStepProgress(0.0f);
                        timelineView.setStep(0);

                        setTitle(qsScenario.getName());
                        // allow_video defaults to true and auto_record to false. Both are applied
                        // before start().
                        SharedPreferences preferences = getSharedPreferences(ZOOM_PREFERENCES_FILE, Context.MODE_PRIVATE);
                        boolean allowVideo = preferences.getBoolean(ALLOW_VIDEO_KEY, true);
                        boolean autoRecord = preferences.getBoolean(AUTO_RECORD_KEY, false);

                        // The participant and host emails are set to empty strings before the
                        // runner starts.
                        qsScenarioRunner = new QSScenarioRunner(qsScenario, userObservations, that);
                        qsScenarioRunner.setAllowVideo(allowVideo);
                        qsScenarioRunner.setAutoRecord(autoRecord);
                        qsScenarioRunner.setParticipantEmail("");
                        qsScenarioRunner.setHostEmail("");

                        qsScenarioRunner.start();
                    } else {
                        // An id that is absent from local storage only logs an error; no view
                        // model or runner is created.
                        Log.e("test", "No scenario found inside database with id :" + bundle.get("scenario_id"));
                    }
                }
            }

            // onNothing has an empty body, so in that case no view model or runner is created and
            // the screen keeps its initial state.
            @Override
            public void onNothing() {
            }
        });

        try {
            // Replaces sessionManager with an instance fetched with the activity as context; the
            // results observer below and the later callbacks use this one.
            sessionManager = SessionManager.getInstance(this);
        } catch (QSGenericException e) {
            e.printStackTrace();
        }
        if (qsResultsViewModel == null) {
            qsResultsViewModel = ViewModelProviders.of(this).get(QSResultsViewModel.class);
        }
        // The saved state takes priority over the intent. Either source may leave mQsCycle null,
        // and that value is passed to getResults as it is.
        if (savedInstanceState != null) {
            //Restore the cycle from the saved state
            mQsCycle = ((QSCycle) savedInstanceState.getSerializable("extra_qscycle_bundle"));
        } else if (getIntent() != null) {
            mQsCycle = ((QSCycle) getIntent().getSerializableExtra("extra_qscycle_bundle"));
        }
        // The observer is bound to this activity's lifecycle. On each emission it ignores the
        // items and only pushes the session's bitrate unit into the results view model.
        qsResultsViewModel.getResults(mQsCycle).observe(this, qsTestResultItems -> {
            qsResultsViewModel.setBitrateUnit(sessionManager.getUnit());
        });
    }

    /**
     * Rebuilds the dashboard list each time the activity becomes visible, before any metric update
     * arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.refreshPanel();
    }

    /**
     * Location updates and the observer registration stop while the activity is paused, so
     * update() and refreshPanel do not run for a hidden screen; onResume restarts both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.systemMetricsManager.pauseLocationListener();
        this.systemMetricsManager.removeObserver(this);
        Log.v("test", "pauseLocationListener");
    }

    /**
     * Restarts location updates and registers this activity as observer again each time it returns
     * to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.systemMetricsManager.startLocationListener();
        this.systemMetricsManager.setObserver(this);
        Log.v("test", "startLocationListener");
    }

    /**
     * Stops any running scenario and finishes through stopTest, then releases the wake lock
     * acquired at cycle start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("test", "onDestroy()");
        this.stopTest();
        this.releaseWakeLock();
    }

    /**
     * Called before executing the testScenario.
     * A completion handler is given so that it can return an observation early before executing the test scenario.
     * When the completion handler is called, the test will continue.
     *
     * @param runner            the QSScenarioRunner that executes the test scenario
     * @param completionHandler the completion handler used to return the observation
     */
    @Override
    public void beforeTest(QSScenarioRunner runner, ICompletionHandler<QSUserObservations> completionHandler) {
        /*
           Force the user observations from the preferences when launched from the probe
         */
        Boolean launchedFromSonde = (Boolean) MyUtils.getPreference(this, "launch_from_sonde_verif_key", false);
        // Picks the observations returned to the runner. The probe-launch preference applies only
        // when it is set and no observations exist yet. Otherwise a copy is built from the
        // runner's observations, taking the location from getLocationTypeCFL when the team name
        // contains the literal tested below, and from getLocationType otherwise. With no runner
        // observations the current value is kept, possibly null. Example: preference false, runner
        // observations present, another team: reference and comment are copied with
        // getLocationType and an empty last field.
        if (launchedFromSonde && userObservations == null) {
            String user_reference = String.valueOf(MyUtils.getPreference(this, "user_reference", ""));
            String user_comment = String.valueOf(MyUtils.getPreference(this, "user_comment", ""));

            LocationType locationType = LocationType.enumFromString(String.valueOf(MyUtils.getPreference(this, "location_type", LocationType.unspecified.getStringValue())));
            userObservations = new QSUserObservations(locationType, user_reference, user_comment, "");
        }
        else if (runner.getObservations() != null && sessionManager.getTeamName().contains("cfl"))
        {
            userObservations = new QSUserObservations(runner.getObservations().getLocationTypeCFL(), runner.getObservations().getReference(), runner.getObservations().getComment(), "");
        } else if (runner.getObservations() != null)
            userObservations = new QSUserObservations(runner.getObservations().getLocationType(), runner.getObservations().getReference(), runner.getObservations().getComment(), "");

        // Calling the handler lets the runner continue with the test. It is called synchronously
        // here, even when the value is null.
        completionHandler.onSuccess(userObservations);

        // log_mode is read from the preferences on each callback, so changing it takes effect at
        // the next callback without a restart.
        Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

        if (logMode) {
            Log.i("test", "beforeTest method executed");
        }
    }

    /**
     * Called just before starting the test scenario
     *
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void cycleWillStart(QSScenarioRunner runner) {

        // Exceptions are printed and swallowed, so a logging or wake lock failure does not
        // propagate back into the runner.
        try {
            Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

            if (logMode) {
                Log.i("test", "cycleWillStart method executed");
            }
            // This runs at every cycle start and reuses the same wake lock object. The lock is not
            // reference counted, so repeated acquires keep a single hold until release() is called.
            this.acquireWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just before executing a test.
     *
     * @param action the action to execute
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testWillInitialize(QSAction action, QSScenarioRunner runner) {
        try {
            Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

            if (logMode) {
                Log.i("test", "testWillInitialize method executed for " + action.getType().getStringValue());
            }
            // Marks the run as active, so that back press asks for confirmation before stopping.
            this.testIsOnGoing = true;
            // Clearing the flag makes runner() show the plain waiting text between later actions.
            this.viewModel.setWaitingForAutolaunch(false);
            // The view changes go through runOnUiThread. They show the action area and sync the
            // timeline step with viewModel.getCurrentStep().
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    extraDataLayout.setVisibility(View.VISIBLE);
                    embeddedLayout.setVisibility(View.VISIBLE);
                    currentActionInitial.setVisibility(View.VISIBLE);
                    currentActionLabel.setVisibility(View.VISIBLE);

                    currentActionIcon.setVisibility(View.VISIBLE);
                    timelineView.setStep(viewModel.getCurrentStep());

                    currentActionLabel.setText(action.getType().getStringValue());
                    // The initial is the uppercased first character of the type's description, so
                    // the description must not be empty.
                    currentActionInitial.setText(action.getType().getDescription().substring(0, 1).toUpperCase());

                    bitrate.setVisibility(View.VISIBLE);
                    bitrate.setText("Initializing...");

                    // youtube actions hide the extra data area again right after it was shown
                    // above; other types keep it visible.
                    switch (action.getType()) {
                        case youtube:
                            extraDataLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Repeats the observation choice from beforeTest for each action, so that displayLogs
            // sees the latest runner observations.
            Boolean launchedFromSonde = (Boolean) MyUtils.getPreference(this, "launch_from_sonde_verif_key", false);
            if (launchedFromSonde && userObservations == null) {
                String user_reference = String.valueOf(MyUtils.getPreference(this, "user_reference", ""));
                String user_comment = String.valueOf(MyUtils.getPreference(this, "user_comment", ""));

                LocationType locationType = LocationType.enumFromString(String.valueOf(MyUtils.getPreference(this, "location_type", LocationType.unspecified.getStringValue())));
                userObservations = new QSUserObservations(locationType, user_reference, user_comment, "");
            }
            else if (runner.getObservations() != null && sessionManager.getTeamName().contains("cfl"))
            {
                userObservations = new QSUserObservations(runner.getObservations().getLocationTypeCFL(), runner.getObservations().getReference(), runner.getObservations().getComment(), "");
            } else if (runner.getObservations() != null)
                userObservations = new QSUserObservations(runner.getObservations().getLocationType(), runner.getObservations().getReference(), runner.getObservations().getComment(), "");
            if (logMode) {
                Log.i("test", viewModel.getTestResults().toString());
            }
            // Read by onBackPressed, which ignores back presses while the current action is a zoom
            // action.
            this.currentAction = action;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just when starting an action.
     *
     * @param action the action to execute
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidStart(QSAction action, QSScenarioRunner runner) {
        try {
            Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

            if (logMode) {
                Log.i("test", "testDidStart method executed with action :" + action.getType().getStringValue());
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The title shows the 1-based step and the total. Example: getCurrentStep() is
                    // 0 and there are 3 actions, giving "Name (1/3)"; the name comes from
                    // currentScenario.
                    setTitle(String.format(currentScenario.getName() + " (%d/%d)", viewModel.getCurrentStep() + 1, viewModel.getActionCount()));
                }
            });

            if (logMode) {
                Log.i("test", viewModel.getTestResults().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called if action that should be started failed.
     * The process will now continue with the next action.
     *
     * @param action the action to execute
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidFailToStart(QSAction action, QSScenarioRunner runner) {

    }

    /**
     * Called everytime a mesure is done during an action
     *
     * @param actionProgressionPercent   Float for action progression in percentage.
     * @param scenarioProgressionPercent Float for scenario progression in percentage.
     * @param runner                     the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidUpdate(float actionProgressionPercent, float scenarioProgressionPercent, QSScenarioRunner runner) {
        // Each widget posts its own update to the UI thread. The timeline gets the raw float,
        // while the progress bars get it truncated: 42.9 becomes 42.
        this.timelineView.post(() -> timelineView.setStepProgress(actionProgressionPercent));
        this.testProgress.post(() -> testProgress.setProgress((int) actionProgressionPercent));
        this.scriptProgress.post(() -> scriptProgress.setProgress((int) scenarioProgressionPercent));
    }

    /**
     * Called everytime a mesure is done during an action
     *
     * @param instantMetrics instant metrics
     * @param action         the action to execute
     * @param runner         the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidUpdate(QSTestInstantMetrics instantMetrics, QSAction action, QSScenarioRunner runner) {
        // The elapsed time arrives in milliseconds and is shown in whole seconds; for example,
        // 2500 gives "2s".
        this.elapsedTime.post(() -> elapsedTime.setText(String.format("%ds", instantMetrics.getElapsedTime() / 1000)));
        // web actions hide the bitrate text directly rather than through a post. For other types,
        // shouldMonitor decides between the live bitrate and the waiting text.
        switch (action.getType()) {
            case web:
                this.bitrate.setVisibility(View.INVISIBLE);
                break;
            default:
                if (this.viewModel.shouldMonitor(action)) {
                    // The average bitrate is converted to the session's unit and printed with two
                    // decimals, directly followed by the unit's string value; for example, 12.345
                    // becomes "12.35" plus that string.
                    this.bitrate.post(() -> bitrate.setText(String.format("%1$.2f%2$s", instantMetrics.getAverageBitrate().intoUnit(sessionManager.getUnit()), sessionManager.getUnit().getStringValue())));
                } else {
                    this.bitrate.post(() -> bitrate.setText(R.string.waiting_text));
                }
                break;
        }

    }

    /**
     * Called when an action has finished measuring.
     *
     * @param action the action to execute
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidFinishMeasuring(QSAction action, QSScenarioRunner runner) {
        try {
            Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

            if (logMode) {
                Log.i("test", "testDidFinishMeasuring method executed for action " + action.getType().getStringValue());
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 100 marks the step as complete, on the same percent scale that testDidUpdate
                    // uses.
                    timelineView.setStepProgress(100);

                    // web actions leave the embedded layout and the action widgets as they are;
                    // other types hide them once measuring ends.
                    switch (action.getType()) {
                        case web:
                            break;
                        default:
                            embeddedLayout.setVisibility(View.INVISIBLE);
                            currentActionInitial.setVisibility(View.INVISIBLE);
                            currentActionLabel.setVisibility(View.INVISIBLE);
                            currentActionIcon.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            });
            if (logMode) {
                Log.i("test", viewModel.getTestResults().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an action is finished
     *
     * @param status  the result status
     * @param action  the action to execute
     * @param metrics the results
     * @param runner  the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void testDidFinish(QSTestStatus status, QSAction action, QSTestMetrics metrics, QSScenarioRunner runner) {

        Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

        if (logMode) {
            Log.i("test", "testDidFinish method executed, action " + action.getType().getStringValue() + " with status " + status.getStringValue() + " for scenario: " + runner.getScenario().getName());
        }

        // The current GPS position is reverse-geocoded to at most one address to get a country
        // name. An IOException or an empty result leaves locationCountry null.
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(this.systemMetricsManager.getQsgpsData().getLatitude(), this.systemMetricsManager.getQsgpsData().getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String locationCountry = null;

        if (addresses != null && addresses.size() > 0) {
            locationCountry = addresses.get(0).getCountryName();
        }

        // stream actions take the video id from their extra configuration, which must then be a
        // QSExtraConfigurationYoutube; all other types use the action resource.
        String actionUrl = action.getType() == QSActionType.stream ? ((QSExtraConfigurationYoutube) action.getExtra()).getVideoId() : action.getResource();
        QSNetworkTechno networkTechnosTemp = null;
        try {
            // A failure reading the technology is printed, and the network family then stays an
            // empty string.
            networkTechnosTemp = (QSNetworkTechno) this.systemMetricsManager.getQsNetworkData().getTechno();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String networkFamily = "";
        if (networkTechnosTemp != null) {
            networkFamily = QSNetworkFamily.getStringFromFamily(QSNetworkFamily.getFamilyFromTechno(networkTechnosTemp));
        }
        // Records the result together with the derived network family, URL and country and the
        // current coordinates. The result rows shown afterwards are read back from the view model.
        this.viewModel.finishedAction(
                action,
                status,
                metrics,
                networkFamily,
                actionUrl,
                locationCountry,
                metrics.getLaunchDuration(),
                metrics.getLagDuration(),
                this.systemMetricsManager.getQsgpsData().getLatitude(),
                this.systemMetricsManager.getQsgpsData().getLongitude()
        );
        MyApplication.setNeedToRefreshCache(true);

        // After recording, the embedded layout is shown and the widgets are hidden. For monitored
        // actions, the newest entry (the last element of getTestResults) is added to the list,
        // which is then scrolled to position 0; an empty result list adds nothing.
        this.runOnUiThread(() -> {
            try {
                this.embeddedLayout.setVisibility(View.VISIBLE);
                this.currentActionInitial.setVisibility(View.INVISIBLE);
                this.currentActionLabel.setVisibility(View.INVISIBLE);
                this.currentActionIcon.setVisibility(View.INVISIBLE);

                if (this.viewModel.shouldMonitor(action)) {
                    if (!this.viewModel.getTestResults().isEmpty()) {
                        this.resultActionAdapter.addItem(this.viewModel.getTestResults().get(this.viewModel.getTestResults().size() - 1));
                    }
                    this.actionsRecyclerView.smoothScrollToPosition(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // displayLogs runs on the calling thread, not on the UI thread, and writes output only
        // when log_mode is on.
        displayLogs(action, metrics, status, networkFamily, locationCountry, actionUrl);
    }

    private void displayLogs(QSAction action, QSTestMetrics metrics, QSTestStatus status, String networkFamily, String locationCountry, String actionUrl) {
        // Builds one JSON object per finished action and writes it as a single log line under the
        // trace tag, with keys kept as written, trailing spaces included. A null userObservations
        // throws on the first put; the generic catch prints it and no line is logged.
        if ((Boolean) MyUtils.getPreference(context, "log_mode", false)) {
            JSONObject accuverLogsObject = new JSONObject();

            try {
                accuverLogsObject.put("reference ", userObservations.getReference());
                accuverLogsObject.put("comment ", userObservations.getComment());
                accuverLogsObject.put("location ", userObservations.serialize()[0]);
                accuverLogsObject.put("TestActionTypeName ", action.getType().name());
                accuverLogsObject.put("TestDescription ", action.getType().getDescription());
                accuverLogsObject.put("TestTimeout ", String.valueOf(action.getTimeout()));

                // The action type is matched by comparing its string value with string resources,
                // in this order. The extra configuration is cast to the class for the matched
                // type, so a mismatched extra throws and is caught below. A type that matches none
                // gets only the common fields.
                if (action.getType().getStringValue().equals(getString(R.string.key_streaming))) {
                    accuverLogsObject.put("TestLaunchTimeout ", ((QSExtraConfigurationStreaming) action.getExtra()).getLaunchTimeout());
                    accuverLogsObject.put("TestKeys ", String.valueOf(action.getExtra().getKeyValues()));
                } else if (action.getType().getStringValue().equals(getString(R.string.key_download))) {
                    accuverLogsObject.put("TestFileExtension ", ((QSExtraConfigurationDownload) action.getExtra()).getFileExtension());
                    accuverLogsObject.put("TestFileName ", String.valueOf(((QSExtraConfigurationDownload) action.getExtra()).getFilename()));
                    accuverLogsObject.put("TestThreadNumber ", String.valueOf(((QSExtraConfigurationDownload) action.getExtra()).getThreadNumber()));
                } else if (action.getType().getStringValue().equals(getString(R.string.key_upload_generated))) {
                    accuverLogsObject.put("TestFileExtension ", ((QSExtraConfigurationUploadGenerated) action.getExtra()).getFileExtension());
                    accuverLogsObject.put("TestFileSize ", String.valueOf(((QSExtraConfigurationUploadGenerated) action.getExtra()).getFileSize()));
                    accuverLogsObject.put("TestSendingMode ", ((QSExtraConfigurationUploadGenerated) action.getExtra()).getSendingMode());
                } else if (action.getType().getStringValue().equals(getString(R.string.key_upload_embedded))) {
                    accuverLogsObject.put("TestFileExtension ", ((QSExtraConfigurationUploadEmbedded) action.getExtra()).getFileExtension());
                    accuverLogsObject.put("TestFilename ", ((QSExtraConfigurationUploadEmbedded) action.getExtra()).getFilename());
                    accuverLogsObject.put("TestFileUrl ", String.valueOf(((QSExtraConfigurationUploadEmbedded) action.getExtra()).getUrl()));
                    accuverLogsObject.put("TestSendingMode ", ((QSExtraConfigurationUploadEmbedded) action.getExtra()).getSendingMode());
                } else if (action.getType().getStringValue().equals(getString(R.string.key_latency))) {
                    accuverLogsObject.put("TestLatencyCount ", String.valueOf(((QSExtraConfigurationLatency) action.getExtra()).getCount()));
                } else if (action.getType().getStringValue().equals(getString(R.string.key_web))) {
                    accuverLogsObject.put("TestScreenshotRate ", String.valueOf(((QSExtraConfigurationWeb) action.getExtra()).getScreenshot()));
                    accuverLogsObject.put("TestIsFullscreen ", String.valueOf(((QSExtraConfigurationWeb) action.getExtra()).isFullscreen()));
                } else if (action.getType().getStringValue().equals(getString(R.string.key_youtube)) || action.getType().getStringValue().equals(getString(R.string.key_stream))) {
                    accuverLogsObject.put("TestVideoID ", String.valueOf(((QSExtraConfigurationYoutube) action.getExtra()).getVideoId()));
                    accuverLogsObject.put("TestQuality ", String.valueOf(((QSExtraConfigurationYoutube) action.getExtra()).getQuality()));
                    accuverLogsObject.put("TestIsHttps ", String.valueOf(((QSExtraConfigurationYoutube) action.getExtra()).isHttps()));
                } else if (action.getType().getStringValue().equals(getString(R.string.key_ping))) {
                    accuverLogsObject.put("TestCount ", String.valueOf(((QSExtraConfigurationPing) action.getExtra()).getCount()));
                    accuverLogsObject.put("TestPocket_size ", String.valueOf(((QSExtraConfigurationPing) action.getExtra()).getPocketSize()));
                    // Ping metrics are added only when meaningful. Fields where zero is valid
                    // (first ping delay, dropped percent, launch duration) need >= 0; the rest
                    // need > 0. Example: a jitter of 0 is omitted, while a first ping delay of 0
                    // is kept.
                    if (!metrics.getCalculationType().isEmpty()) {
                        accuverLogsObject.put("TestCalculationType ", metrics.getCalculationType());
                    }
                    if (metrics.getFirstPingDelay() >= 0) {
                        accuverLogsObject.put("TestFirstPingDelay ", metrics.getFirstPingDelay());
                    }
                    if (metrics.getAvgDelay() > 0) {
                        accuverLogsObject.put("TestAvgTime ", metrics.getAvgDelay());
                    }
                    if (metrics.getJitter() > 0) {
                        accuverLogsObject.put("TestJitter ", metrics.getJitter());
                    }
                    if (metrics.getMinDelay() > 0) {
                        accuverLogsObject.put("TestMinDelay ", metrics.getMinDelay());
                    }
                    if (metrics.getMedian() > 0) {
                        accuverLogsObject.put("TestMedian ", metrics.getMedian());
                    }
                    if (metrics.getMaxDelay() > 0) {
                        accuverLogsObject.put("TestMaxTime ", metrics.getMaxDelay());
                    }
                    if (metrics.getPercentDropped() >= 0) {
                        accuverLogsObject.put("TestPercentOfPacketDropped ", metrics.getPercentDropped());
                    }
                    if (metrics.getSigma() > 0) {
                        accuverLogsObject.put("TestSigma ", metrics.getSigma());
                    }
                    if (metrics.getLagDuration() > 0) {
                        accuverLogsObject.put("TestLagDuration ", metrics.getLagDuration());
                    }
                    if (metrics.getElapsedTime() > 0) {
                        accuverLogsObject.put("TestElapsedTime ", metrics.getElapsedTime());
                    }
                    if (metrics.getLaunchDuration() >= 0) {
                        accuverLogsObject.put("TestLaunchDuration ", metrics.getLaunchDuration());
                    }
                } else if (action.getType().getStringValue().equals(getString(R.string.key_ping_tcp))) {

                    // The TCP ping count is added unconditionally; the other fields use the same >
                    // 0 and >= 0 gates.
                    accuverLogsObject.put("TestCount ", metrics.getCount());
                    if (metrics.getMinDelay() > 0) {
                        accuverLogsObject.put("TestMinDelay ", metrics.getMinDelay());
                    }

                    if (metrics.getMaxDelay() > 0) {
                        accuverLogsObject.put("TestMaxDelay ", metrics.getMaxDelay());
                    }
                    if (metrics.getFirstPingDelay() >= 0) {
                        accuverLogsObject.put("TestFirstPingDelay ", metrics.getFirstPingDelay());
                    }
                    if (!metrics.getCalculationType().isEmpty()) {
                        accuverLogsObject.put("TestCalculationType ", metrics.getCalculationType());
                    }
                    if (metrics.getSigma() > 0) {
                        accuverLogsObject.put("TestSigma ", metrics.getSigma());
                    }
                    if (metrics.getNumberOfPacketSent() > 0) {
                        accuverLogsObject.put("TestNumberOfPacketSent ", metrics.getNumberOfPacketSent());
                    }
                    if (metrics.getPercentOfPacketLost() > 0) {
                        accuverLogsObject.put("TestPercentOfPacketLost ", metrics.getPercentOfPacketLost());
                    }
                    if (metrics.getTotalTime() > 0) {
                        accuverLogsObject.put("TestTotalTime ", metrics.getTotalTime());
                    }
                }

                // Common fields added for every action type. JSONObject.put replaces an existing
                // key, so TestLaunchDuration and TestElapsedTime from the ping branch end up
                // holding the values written below.
                accuverLogsObject.put("TestStatus ", status.toString());
                accuverLogsObject.put("TestNetworkDetails ", networkFamily);
                accuverLogsObject.put("TestLocation ", locationCountry);
                accuverLogsObject.put("TestLaunchDuration ", metrics.getInitialisationDelay());
                accuverLogsObject.put("TestLagDelay ", String.valueOf(metrics.getLagDuration()));
                accuverLogsObject.put("nanoInitializationTime ", String.valueOf(metrics.getNanoInitializedTime()));
                accuverLogsObject.put("nanoLaunchTime ", String.valueOf(metrics.getNanoLaunchTime()));
                accuverLogsObject.put("nanoStartTime ", String.valueOf(metrics.getNanoStartTime()));
                accuverLogsObject.put("startTimeInMillis ", String.valueOf(metrics.getStartTimeInMillis()));
                accuverLogsObject.put("endTimeInMillis ", String.valueOf(metrics.getEndTimeInMillis()));
                accuverLogsObject.put("nanoEndTime ", String.valueOf(metrics.getNanoEndTime()));
                accuverLogsObject.put("TestElapsedTime ", String.valueOf(metrics.getElapsedTime()));
                accuverLogsObject.put("TestDataTransfered ", String.valueOf(metrics.getDataTransfered()));
                accuverLogsObject.put("DeviceDataTransfered ", String.valueOf(metrics.getDeviceDataTransfered()));
                // The average bitrate value is read with unit ops and the min and max with bps.
                // All three are converted to mbps and written as the number, a space and the unit
                // string.
                accuverLogsObject.put("AverageBitrate ", new QSBitrate(metrics.getAverageBitrate().getValue(), QSBitrateUnit.ops).intoUnit(QSBitrateUnit.mbps) + " " + QSBitrateUnit.mbps.getStringValue());
                accuverLogsObject.put("MinBitrate", new QSBitrate(metrics.getMinBitrate(), QSBitrateUnit.bps).intoUnit(QSBitrateUnit.mbps) + " " + QSBitrateUnit.mbps.getStringValue());
                accuverLogsObject.put("MaxBitrate", new QSBitrate(metrics.getMaxBitrate(), QSBitrateUnit.bps).intoUnit(QSBitrateUnit.mbps) + " " + QSBitrateUnit.mbps.getStringValue());

                // The device id comes from the telephony data. A null id leaves the uuid key out
                // and also sets the static uniqueID to null.
                Object deviceId = this.systemMetricsManager.getQsDeviceData().getTelephonyManagerDeviceId();
                uniqueID = deviceId != null ? deviceId.toString() : null;
                if (uniqueID != null) {
                    accuverLogsObject.put("uuid", uniqueID);
                }
                // A null actionUrl leaves the TestUrl key out.
                if (actionUrl != null) {
                    accuverLogsObject.put("TestUrl ", actionUrl);
                }
                Log.i("5gmarktrace", accuverLogsObject.toString());

            } catch (JSONException e) {
                // A JSON error logs a resource message under the trace tag; any other exception is
                // only printed.
                Log.e("5gmarktrace", this.getString(R.string.accuver_exception_json_object));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param runner the QSScenarioRunner that executes the test scenario
     * @param remainingDuration The duration before the next test is started in milliseconds
     */
    @Override
    public void runner(QSScenarioRunner runner, long remainingDuration) {

        // Hides the action widgets and picks the waiting text according to the autolaunch flag.
        // The elapsed label shows the remaining seconds truncated, so 4500 gives "4".
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActionInitial.setVisibility(View.INVISIBLE);
                currentActionLabel.setVisibility(View.INVISIBLE);
                currentActionIcon.setVisibility(View.INVISIBLE);

                if (viewModel != null && viewModel.isWaitingForAutolaunch()) {
                    bitrate.setText(R.string.waitingAutoLaunch_text);

                } else {
                    bitrate.setText(R.string.waiting_text);
                }

                elapsedTime.setText("" + remainingDuration / 1000);

                // With at least one full second left, the views from the previous action are
                // removed, and the plain waiting text replaces any autolaunch text set above.
                // Example: 999 ms gives 0, so neither happens.
                if (((remainingDuration / 1000)) > 0) {
                    if (embeddedLayout != null) {
                        embeddedLayout.post(() -> embeddedLayout.removeAllViews());
                    }
                    bitrate.setVisibility(View.VISIBLE);
                    bitrate.setText(R.string.waiting_text);
                }
            }
        });

    }

    /**
     * Called when this scenario runner has finished testing all of its actions. The process should stop then.
     *
     * @param runner the QSScenarioRunner that executes the test scenario
     */
    @Override
    public void scriptDidFinish(QSScenarioRunner runner) {
        try {
            Boolean logMode = (Boolean) MyUtils.getPreference(this, "log_mode", false);

            if (logMode) {
                Log.i("test", "scriptDidFinish method executed for scenario " + runner.getScenario().getName());
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setTitle(getString(R.string.test_activity_title));
                    // The height is read before the margin changes. A top margin of minus that
                    // height, animated by the ChangeBounds transition begun just before, slides
                    // the header out over 700 ms. beginDelayedTransition has to run before the
                    // layout params change for the change to be animated.
                    int height = headerLayout.getHeight();

                    Transition transition = new ChangeBounds();
                    transition.setDuration(700);
                    transition.setInterpolator(new FastOutSlowInInterpolator());
                    transition.setStartDelay(0);
                    TransitionManager.beginDelayedTransition(content_main3, transition);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
                    layoutParams.setMargins(0, -height, 0, 0);
                    headerLayout.setLayoutParams(layoutParams);
                    headerLayout.setVisibility(View.INVISIBLE);

                    /**
                     * Restore a clean state if autolaunch
                     */
                    if (isFromAutolaunch) {

                        /**
                         * Hide Results, and restore waiting-on-launch state as it was at start
                         */
                        actionsRecyclerView.setVisibility(View.INVISIBLE);

                        // For autolaunch runs, the title announces the next cycle in place of the
                        // default title set above.
                        setTitle(getString(R.string.test_activity_next_cycle));
                    }

                    // From here, back press takes the no-test paths: the autolaunch stop dialog,
                    // or stopping and returning to RootActivity directly.
                    testIsOnGoing = false;
                    Boolean logMode = (Boolean) MyUtils.getPreference(context, "log_mode", false);
                    if (logMode) {
                        Log.i("test", "Test Results details : \n");

                        // Logs each result category followed by its pairs. The key array is sized
                        // from one getDetailWithString() call and filled from another, so both
                        // calls must return maps of the same size.
                        Object[] levelResultHashMapKeys = new Object[qsResultsViewModel.getDetailWithString().size()];
                        HashMap<QSResultsViewModel.ResultCategory, Pair<String, String>[]> levelResultHashMap = qsResultsViewModel.getDetailWithString();

                        int i = 0;
                        for (Map.Entry<QSResultsViewModel.ResultCategory, Pair<String, String>[]> entry : qsResultsViewModel.getDetailWithString().entrySet()) {
                            levelResultHashMapKeys[i] = entry.getKey();

                            Log.i("test", "Key: " + levelResultHashMapKeys[i]);

                            for (int j = 0; j < levelResultHashMap.get(levelResultHashMapKeys[i]).length; j++) {
                                Log.i("test", levelResultHashMap.get(levelResultHashMapKeys[i])[j].toString());
                            }
                            i++;
                        }
                    }
                }
            });
            // autokill is read right after the UI work is posted; killApp then schedules
            // finishAffinity.
            Boolean autokill = (Boolean) MyUtils.getPreference(context, "autokill", false);
            if (autokill) this.killApp();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes this activity and the ones below it in the task that share its affinity, after
     * kill_delay milliseconds or, when the delay is zero or negative, at once. The -1 default
     * therefore means immediate exit, while 5000 closes after five seconds. new Handler() binds to
     * the calling thread's Looper, and the stored preference must be a Long for the cast to
     * succeed.
     */
    private void killApp() {
        try {
            Handler handler = new Handler();
            long autokillDelay = (Long) MyUtils.getPreference(this, "kill_delay", -1L);
            Log.d("%s autokillDelay is %s", String.valueOf(autokillDelay));

            if (autokillDelay > 0) {
                handler.postDelayed(() -> this.finishAffinity(), autokillDelay);
            } else {
                handler.postDelayed(() -> this.finishAffinity(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called just at the test started and will ask the parent layout if it can handle the given view.
     *
     * @param action the action to execute
     * @param runner the QSScenarioRunner that executes the test scenario
     * @return the viewGroup
     */
    @Override
    public ViewGroup embeddingLayoutFor(QSAction action, QSScenarioRunner runner) {
        // Hands the same embedded layout to every action. runner() clears it between actions when
        // at least a second remains.
        return this.embeddedLayout;
    }

    /**
     * Called to retrieve the activity's context.
     *
     * @return the activity context
     */
    @Override
    public Context getActivityContext() {
        // Returns the activity itself rather than the application context.
        return this;
    }

    /**
     * Observer callback, throttled so that at most one refresh starts per interval. An accepted
     * call from the metrics manager refreshes the dashboard view model asynchronously and rebuilds
     * the panel on the UI thread when the refresh completes.
     */
    @Override
    public void update(Observable o, Object arg) {
        /**
         * Run the refresh only in two cases:
         * 1) First refresh call
         * 2) The interval between two refresh calls is respected
         */
        if (firstRefreshCheck || (System.currentTimeMillis() - lastRefreshCallMillis - INTERVALL_BETWEEN_REFRESH_CHECK) > 0) {
            // A call passes only after strictly more than 100 ms. Example: last accepted at 1000
            // ms, a call at 1100 is dropped (1100 - 1000 - 100 = 0) and one at 1101 passes. The
            // timestamp is stored before the type check, so calls from other observables also
            // restart the interval.
            firstRefreshCheck = false;
            lastRefreshCallMillis = System.currentTimeMillis();

            if (o instanceof QSSystemMetricsManager && this.dashboardViewModel != null) {
                this.dashboardViewModel.refresh(() -> this.runOnUiThread(this::refreshPanel));
            }
        }
    }

    /**
     * During a test, back press is ignored for zoom actions and otherwise asks before stopping.
     * With no test running, autolaunch runs (flagged by the interceptor or by the scenario's own
     * launch mode) ask before stopping the service. Manual runs stop and return to RootActivity
     * straight away.
     */
    @Override
    public void onBackPressed() {
        if (this.testIsOnGoing) {
            if (this.currentAction.getType() == QSActionType.zoom) {
                return;
            }

            this.askForStop();
        } else {
            if (this.isFromAutolaunch || this.currentScenarioHasAutolaunch) {
                this.askForStopAutolaunchService();
            } else {
                // stopTest already finishes the activity. RootActivity is started here without the
                // task-clearing flags that the dialogs use.
                this.stopTest();

                Intent i = new Intent(this, RootActivity.class);
                startActivity(i);
                this.finish();
            }
        }
    }

    /**
     * Rebuilds the dashboard list as six sections in a fixed order: telephony subscriptions,
     * location, device, network, signal and cell. Each section is a "head" row carrying its title,
     * followed by its rows. A new adapter is set on every call, and the panel headers are
     * refreshed from the same view model. It has to run on the UI thread, which onStart and
     * update() both ensure.
     */
    private void refreshPanel() {
        ArrayList<KeyValueFormattedItem> keyValueFormattedItems = new ArrayList<KeyValueFormattedItem>();

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getTelephonyManagerSubListSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getTelephonyManagerSubListSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getLocationSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getLocationSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getDeviceSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getDeviceSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getNetworkSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getNetworkSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getSignalSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getSignalSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", this.dashboardViewModel.getCellSection().getTitle()));
        keyValueFormattedItems.addAll(this.dashboardViewModel.getCellSection().getList());

        this.dashboardSectionAdapter = new SectionedRecyclerViewAdapter(keyValueFormattedItems);
        this.dashboardRecyclerView.setAdapter(this.dashboardSectionAdapter);

        //And update header from sliding panel
        this.accuracyHeaderValue.setText(this.dashboardViewModel.getAccuracyHeaderValue());
        this.deviceHeaderValue.setText(this.dashboardViewModel.getOsVersionHeaderValue());
        this.networkHeaderValue.setText(this.dashboardViewModel.getNetworkTypeHeaderValue());
    }

    /**
     * Confirmation shown when back is pressed during a test. Yes sends a stop request to
     * QSAutolaunchService for autolaunched runs, then calls stopTest and opens RootActivity in a
     * fresh task, because NEW_TASK with CLEAR_TASK drops the current task's activities. No only
     * closes the dialog.
     */
    private void askForStop() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_stop_test)
                .setMessage(R.string.dialog_abort_message)
                .setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Autolaunch mode is on
                        //Then Stop autolaunch service before close activity
                        if (isFromAutolaunch) {
                            // The service receives the stop request as enqueued work, with the
                            // shouldStopAutolaunchService extra set to true.
                            Intent stopIntent = new Intent(context, QSAutolaunchService.class);
                            stopIntent.putExtra("shouldStopAutolaunchService", true);
                            QSAutolaunchService.enqueueWork(context, stopIntent);
                        }

                        stopTest();

                        Intent i = new Intent(that, RootActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();

        // Once the dialog is shown, its button bar is stacked vertically; this relies on the
        // positive button's parent being a LinearLayout.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface _dialog) {
                Button button = ((AlertDialog) _dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                LinearLayout parent = (LinearLayout) button.getParent();
                parent.setOrientation(LinearLayout.VERTICAL);
            }
        });

        dialog.show();
    }

    /**
     * Same dialog as askForStop, reached when no test is running but the run is an autolaunch one.
     * Here the stop request to the service is sent unconditionally.
     */
    private void askForStopAutolaunchService() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_stop_test)
                .setMessage(R.string.dialog_abort_message)
                .setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Stop autolaunch service before close activity

                        Intent stopIntent = new Intent(context, QSAutolaunchService.class);
                        stopIntent.putExtra("shouldStopAutolaunchService", true);
                        QSAutolaunchService.enqueueWork(context, stopIntent);

                        stopTest();

                        Intent i = new Intent(that, RootActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface _dialog) {
                Button button = ((AlertDialog) _dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                LinearLayout parent = (LinearLayout) button.getParent();
                parent.setOrientation(LinearLayout.VERTICAL);
            }
        });

        dialog.show();
    }

    /**
     * Stops the runner when one was created and finishes the activity in every case. It is reached
     * from back press, from both dialogs and from onDestroy.
     */
    private void stopTest() {
        if (this.qsScenarioRunner != null) {
            this.qsScenarioRunner.stop();
        }

        this.finish();
    }

    /**
     * Creates a FULL_WAKE_LOCK once and reuses it, and also sets FLAG_KEEP_SCREEN_ON on the
     * window. acquire() is called without a timeout, so the lock is held until releaseWakeLock.
     */
    private void acquireWakeLock() {
        this.pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (this.wakeLock == null) {
            this.wakeLock = this.pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "5gmarkPro:wakelockTag");
            this.wakeLock.setReferenceCounted(false);
        }

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.wakeLock.acquire();
    }

    /**
     * Releases the lock and drops the reference, so a later acquireWakeLock builds a new one. It
     * does nothing when no lock was ever created.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
