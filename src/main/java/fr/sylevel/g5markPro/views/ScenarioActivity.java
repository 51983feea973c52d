/*
 * Shows one stored scenario chosen by the long extra "scenario_id": its details, description,
 * expandable action list, and inputs for location type, reference and comment that feed a
 * ScenarioViewModel. The launch button starts TestActivity with the scenario id and the serialized
 * observations once the view model allows it. A sliding panel holds a live dashboard. While the
 * activity is resumed it observes QSSystemMetricsManager, throttles the notifications, asks
 * DashboardViewModel to refresh, and rebuilds the panel list on the UI thread. The scenario's call
 * actions are also checked against the default dialer: dialer mode runs the default-dialer check,
 * standard mode while the app is already the default dialer shows a warning dialog, and the
 * outcome of the dialer request is logged.
 */
package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.ExpandableAdapter;
import fr.sylevel.g5markPro.adapters.ScenarioDetailsAdapter;
import fr.sylevel.g5markPro.adapters.SectionedRecyclerViewAdapter;
import fr.sylevel.g5markPro.util.SessionManager;
import fr.sylevel.g5markPro.viewComponents.NonScrollListView;
import fr.sylevel.g5markPro.viewModels.DashboardViewModel;
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;
import fr.sylevel.g5markPro.viewModels.ScenarioViewModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import melnenix.Call.call.QSCallUtils;
import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfigurationCall;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.LocationType;
import melnenix.TestModule.Model.LocationTypeCFL;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSCallTestMode;
import melnenix.Webservices.Managers.QSScenarioManager;

/**
 * Observer lets the metrics manager push updates to update(), which drives the dashboard refresh.
 */
public class ScenarioActivity extends AppCompatActivity implements Observer {
    private final String TAG = "ScenarioActivity";

    TextView scenarioDescription, accuracyHeaderValue, networkHeaderValue, deviceHeaderValue;
    EditText referenceEditText, commentEditText;
    NonScrollListView scenarioDetailListView;
    ExpandableAdapter actionListAdapter;
    LinearLayout slidingDashboardLayout;
    SlidingUpPanelLayout slidingPanel;
    DashboardViewModel dashboardViewModel;
    SectionedRecyclerViewAdapter dashboardSectionAdapter;
    ScenarioDetailsAdapter adapter;

    Button launchTest;
    Spinner locationTypeSpinner;
    Context mContext;
    AlertDialog dialog;

    ScenarioViewModel viewModel = null;
    QSScenario currentScenario = null;
    QSSystemMetricsManager qsSystemMetricsManager;
    /**
     * Rebuilt from scratch on every refreshPanel call and handed to a new adapter.
     */
    private ArrayList<KeyValueFormattedItem> keyValueFormattedItems;

    // for avoiding too much dashboard refresh check
    private boolean isRefreshing = false;
    /**
     * Time of the last accepted metrics notification, used by update() to drop notifications that
     * arrive too close together.
     */
    long lastRefreshCallMillis = System.currentTimeMillis();
    /**
     * Minimum gap in milliseconds between two accepted notifications.
     */
    final static long INTERVALL_BETWEEN_REFRESH_CHECK = 200;
    /**
     * Lets the first notification through whatever the time, since lastRefreshCallMillis is set
     * when the activity is built, not by a notification.
     */
    boolean firstRefreshCheck = true; // because we have to manage the first ref call set before first observable event

    private SessionManager sessionManager;
    RecyclerView dashboardRecyclerView;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If getInstance throws, sessionManager stays null; the location type spinner is then
            // left without an adapter.
            sessionManager = SessionManager.getInstance(getApplicationContext());
            // The theme is applied before setContentView below so the inflated views use it.
            setTheme(sessionManager.getAppTheme());
        } catch (final QSGenericException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_scenario);
        // Kept so the click lambda and dialog code can refer to this activity as a Context.
        mContext = this;
        getSupportActionBar().setElevation(0);

        // adding back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // init view components
        slidingPanel = findViewById(R.id.sliding_layout);
        scenarioDetailListView = findViewById(R.id.scenario_details_list_view);
        scenarioDescription = findViewById(R.id.scenario_description_value);
        slidingDashboardLayout = findViewById(R.id.sliding_dashboard_content_layout);
        accuracyHeaderValue = slidingDashboardLayout.findViewById(R.id.accuracy_header_value);
        networkHeaderValue = slidingDashboardLayout.findViewById(R.id.network_header_value);
        deviceHeaderValue = slidingDashboardLayout.findViewById(R.id.device_header_value);
        locationTypeSpinner = findViewById(R.id.locationtype_spinner);
        referenceEditText = findViewById(R.id.ref_edittext);
        commentEditText = findViewById(R.id.comment_edittext);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if(b != null) {
            // Bundle.getLong returns 0 when the key is absent.
            long idScenario = b.getLong("scenario_id");

            // getting scenario
            currentScenario = QSScenarioManager.newInstance().getScenarioFromLocalStorage(idScenario);

            if (currentScenario == null) {
                Log.e(TAG, "cannot build view because local scenario is null");
                // Returning here leaves the launch button without a listener, the metrics manager
                // uncached and dashboardViewModel null, so refreshPanel only logs and
                // onResume/onPause skip the observer.
                return;
            }

            // getting viewModel
            viewModel = new ScenarioViewModel(currentScenario);

            // ScenarioDetailsAdapter
            adapter = new ScenarioDetailsAdapter(this);
            // The details list is filled from the view model's key/value pairs of the scenario.
            adapter.addAll(viewModel.getScenarioKeyValues());
            scenarioDetailListView.setAdapter(adapter);

            // scenario description
            scenarioDescription.setText(viewModel.getScenarioDescription());

            // scenario title
            setTitle(viewModel.getScenarioName());

            // actionList
            actionListAdapter = new ExpandableAdapter(currentScenario.getActions());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(actionListAdapter);

            // locationType spinner
            if (sessionManager == null) {
                Log.e(TAG, "cannot build location types because session manager is null");
            } else if (sessionManager.getTeamName().contains("cfl")) {
                // Any team name containing "cfl", for example "cfl-east", is narrowed to exactly
                // "cfl" and gets the CFL location type list.
                viewModel.setTeamName("cfl");
                ArrayAdapter<LocationTypeCFL> locationTypeAdapter = new ArrayAdapter<>(getApplicationContext(),  R.layout.spinner_style, viewModel.locationTypesCFL());
                locationTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                locationTypeSpinner.setAdapter(locationTypeAdapter);
            } else { //default
                // Other teams pass their name unchanged and use the generic location types.
                viewModel.setTeamName(sessionManager.getTeamName());
                ArrayAdapter<LocationType> locationTypeAdapter = new ArrayAdapter<>(getApplicationContext(),  R.layout.spinner_style, viewModel.locationTypes());
                locationTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                locationTypeSpinner.setAdapter(locationTypeAdapter);
            }


            locationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The team check is repeated here so the selected item is cast to the same
                    // type the adapter was built with.
                    if (sessionManager.getTeamName().contains("cfl")) {
                        viewModel.setLocationType((LocationTypeCFL) parent.getItemAtPosition(position));
                    } else { //default
                        viewModel.setLocationType((LocationType) parent.getItemAtPosition(position));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Starts the spinner on its first entry; the listener above passes the selection on to
            // the view model.
            locationTypeSpinner.setSelection(0);



            // reference editor
            referenceEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole current text is pushed to the view model after every edit, so it
                    // always holds the latest value.
                    viewModel.setReference(s.toString());
                    Log.d(TAG, "reference :"+s.toString());
                }
            });

            // comment editor
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same as the reference field: each edit replaces the stored comment with the
                    // full text.
                    viewModel.setComment(s.toString());
                }
            });
        }

        // launch test button
        launchTest = findViewById(R.id.launch_test_button);

        // The listener is attached even when no extras were given, so the null check below is what
        // prevents a launch without a scenario.
        launchTest.setOnClickListener(v -> {
            if (currentScenario == null) {
                Log.e(TAG, "cannot launch test because QSScenario is null");
                return;
            }

            // Only the view model decides whether the collected inputs allow a test; otherwise a
            // toast asks for the missing input.
            if (viewModel.canLaunchTest()) {
                Intent i = new Intent(mContext, TestActivity.class);

                // set scenario id
                i.putExtra("scenario_id", currentScenario.getObjectId());

                // set observation list
                i.putExtra("user_observations", viewModel.getUserObservations().serialize());

                startActivity(i);
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so back from the test does not return here.
                finishAffinity();

            } else {
                Toast.makeText(this, getString(R.string.askUserInputErrorMsg), Toast.LENGTH_LONG).show();
            }
        });


        // cache qsSystemMetricsManager instance
        try {
            // The manager is cached for onResume, onPause and the class check in update().
            qsSystemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
        } catch (QSGenericException e ) {
            Log.e(TAG, "Exception :"+e.getMessage());
            // Without the manager the dashboard and call-mode checks are skipped;
            // dashboardViewModel stays null so refreshPanel only logs.
            return;
        }


        // initializing the dashboard view
        dashboardViewModel = new DashboardViewModel();
        dashboardRecyclerView = slidingDashboardLayout.findViewById(R.id.dashboard_content_recyclerview);

        // divider recyclerview
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                                                                                LinearLayoutManager.VERTICAL);
        // Draws the custom divider between dashboard rows.
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.recycler_view_divider));
        dashboardRecyclerView.addItemDecoration(dividerItemDecoration);

        // refreshPanel casts this layout manager to LinearLayoutManager to save and restore the
        // scroll position.
        dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // check for call mode
        if (scenarioHasCallTestInDialerMode())
            QSCallUtils.Companion.performDefaultDialerCheck(this);
        else if (scenarioHasCallTestInStandardMode()  &&  isAlreadyDefaultDialerApp()) {
            // Reached only when no call action uses dialer mode, at least one uses standard mode,
            // and this app already holds the default dialer role.
            showCallModeNotCompatiblePopup();
        } else
            Log.w(TAG, "cannot change default dialer because we need android >= 23");
    }

    private void showCallModeNotCompatiblePopup() {
        // The dialog has a single OK button that only dismisses it; it is stored in the dialog
        // field.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Add the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setTitle("Call Mode non compatible");
        builder.setMessage("Nous avons détecté que l'application est le dialer par défaut.\n" +
                "Ceci n'est pas compatible avec le mode STANDARD des call tests présents dans le scénario.\n" +
                "Pour utiliser le call test en mode STANDARD, vous devez modifier l'application dialer par défaut dans les paramètres du téléphone.");

        // Create the AlertDialog
        dialog = builder.create();
        dialog.show();
    }

    private boolean isAlreadyDefaultDialerApp() {
        String currentDefaultDialerApp;
        TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
        // The default dialer package is compared with this app's own package name; a null default
        // gives false, since equals(null) is false.
        currentDefaultDialerApp = telecomManager.getDefaultDialerPackage();

        return mContext.getPackageName().equals(currentDefaultDialerApp);
    }

    /**
     * Returns true at the first call action whose extra configuration is in dialer mode; actions
     * of other types are ignored.
     */
    private boolean scenarioHasCallTestInDialerMode() {
        if (currentScenario == null) return false;
        for (QSActionFactory a: currentScenario.getActions()) {

            if (a.getType() == QSActionType.call) {
                QSExtraConfigurationCall c = (QSExtraConfigurationCall) a.getDefaultConfiguration().getExtra();
                if (c.getMode() == QSCallTestMode.dialer) return true;
            }
        }
        return false;
    }

    /**
     * Mirror of the dialer-mode check for standard mode; a scenario mixing both modes makes both
     * return true.
     */
    private boolean scenarioHasCallTestInStandardMode() {
        if (currentScenario == null) return false;
        for (QSActionFactory a: currentScenario.getActions()) {

            if (a.getType() == QSActionType.call) {
                QSExtraConfigurationCall c = (QSExtraConfigurationCall) a.getDefaultConfiguration().getExtra();
                if (c.getMode() == QSCallTestMode.standard) return true;
            }
        }
        return false;
    }

    @Override protected void onStart() {
        super.onStart();
        // Fills the panel once before any metrics notification arrives.
        refreshPanel();
    }

    @Override protected void onPause() {
        super.onPause();
        if (qsSystemMetricsManager != null) {
            // Location updates and observation stop while paused, so update() is not driven in the
            // background; onResume restarts both.
            qsSystemMetricsManager.pauseLocationListener();
            qsSystemMetricsManager.removeObserver(this);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (qsSystemMetricsManager != null) {
            qsSystemMetricsManager.startLocationListener();
            // The observer is registered on each resume, pairing with the removal in onPause.
            qsSystemMetricsManager.setObserver(this);
        }
    }

    /**
     * synchronized together with isRefreshing makes a call that arrives during a refresh return at
     * once instead of building the list twice.
     */
    private synchronized void refreshPanel() {
    if (isRefreshing) return;
        isRefreshing = true;

        if (dashboardViewModel == null) {
            Log.e(TAG, "----oups, dashboardViewModel is null----");
            // The flag is cleared before the early return; otherwise every later refresh would be
            // skipped.
            isRefreshing = false;
            return;
        }

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dashboardRecyclerView.getLayoutManager();

        // save first visible position for scrolling back to this position
        int lastFirstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        //update list
        keyValueFormattedItems = new ArrayList<>();
        // Each section adds a "head" row with its title followed by its entries; six sections of
        // three entries give 24 rows.
        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getTelephonyManagerSubListSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getTelephonyManagerSubListSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getLocationSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getLocationSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getDeviceSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getDeviceSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getNetworkSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getNetworkSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getSignalSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getSignalSection().getList());

        keyValueFormattedItems.add(new KeyValueFormattedItem("head", dashboardViewModel.getCellSection().getTitle()));
        keyValueFormattedItems.addAll(dashboardViewModel.getCellSection().getList());


        // A fresh adapter is built on each refresh rather than updating the old one.
        dashboardSectionAdapter = new SectionedRecyclerViewAdapter(keyValueFormattedItems);
        dashboardSectionAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
        dashboardRecyclerView.setAdapter(dashboardSectionAdapter);

        // The three header values in the collapsed panel are refreshed together with the list.
        accuracyHeaderValue.setText(dashboardViewModel.getAccuracyHeaderValue());
        deviceHeaderValue.setText(dashboardViewModel.getOsVersionHeaderValue());
        networkHeaderValue.setText(dashboardViewModel.getNetworkTypeHeaderValue());

        // scroll to last position visible before refresh
        linearLayoutManager.scrollToPosition(lastFirstVisiblePosition);


        isRefreshing = false;
    }

    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void update(final Observable o, final Object arg) {
        // check if we can refresh overall screen
        if (!firstRefreshCheck &&  (System.currentTimeMillis() - lastRefreshCallMillis - INTERVALL_BETWEEN_REFRESH_CHECK)  <= 0 )
            return;

        // For example, with the last accepted call at 1000 ms, a notification at 1150 gives 1150 -
        // 1000 - 200 = -50 and is dropped, while one at 1201 gives 1 and goes on; the first
        // notification always goes on.
        firstRefreshCheck = false;
        lastRefreshCallMillis = System.currentTimeMillis();

        // Only notifications from the metrics manager trigger a refresh, and only once the
        // dashboard exists.
        if ((o instanceof QSSystemMetricsManager) && (dashboardViewModel != null)) {
            // refreshPanel touches views, so the refresh callback hands it to the UI thread.
            dashboardViewModel.refresh(() -> runOnUiThread(this::refreshPanel));
        }
    }

    /**
     * result of the default dialer request
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_SET_DEFAULT_DIALER is handled here, and only to log the outcome; other
        // codes go only to super.
        switch (requestCode) {
            case QSCallUtils.REQUEST_CODE_SET_DEFAULT_DIALER:
                switch (resultCode) {
                    case RESULT_OK:
                        // The user accepted the request
                        Log.d("ScenarioActicity", "User accepted the request to become the default dialer");
                        break;
                    case RESULT_CANCELED:
                        // The user declined the request
                        Log.d("ScenarioActicity", "User declined the request to become the default dialer");
                        break;
                    default:
                        // Unexpected result code
                        Log.e("ScenarioActicity", "Unexpected result code " + resultCode);
                }
                break;
        }
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Matches the up arrow enabled in onCreate: it just finishes this activity.
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
