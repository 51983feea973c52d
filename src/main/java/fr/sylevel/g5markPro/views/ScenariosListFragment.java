/*
 * Shows the list of test scenarios and opens the chosen one in ScenarioActivity. onStart first
 * tries the application-wide scenario cache; if that is not usable it shows the progress layout
 * and asks the view model, built in onCreateView with this fragment as its IDataReady listener, to
 * refresh, and the result comes back through onUpdate. onUpdate stores the list in the cache,
 * marks the session as having scenarios and refills the adapter on the UI thread. sessionManager
 * must be set in onCreate before onCreateView and onStart use it. The same "requested_default_sms"
 * preference gates both the one-time default SMS app prompt and opening a scenario.
 */
package fr.sylevel.g5markPro.views;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.ScenariosListAdapter;
import fr.sylevel.g5markPro.interfaces.IDataReady;
import fr.sylevel.g5markPro.util.SessionManager;
import fr.sylevel.g5markPro.viewModels.ScenarioListViewModel;

import java.util.ArrayList;

import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.Database.room.Entities.QSScenario;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Engine.Testers.QSSmsTester;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.Utils.SMSUtils.DefaultSMSAppActivity;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ScenariosListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ScenariosListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScenariosListFragment extends Fragment implements IDataReady<ArrayList<QSScenario>> {

    /**
     * Log tag used by the lifecycle and update methods below.
     */
    public static final String TAG = "ScenarioFragment";

    private ScenariosListAdapter adapter;
    Context context;
    RelativeLayout loadingLayout;
    TextView currentTeamName;
    ListView scenarioListView;
    ScenariosListFragment that;
    ArrayList<QSScenario> scenarios;
    /**
     * Holds the list last read from the cache, so the UI-thread runnable in
     * renderScenariosFromCache can read it after the method has returned.
     */
    ArrayList<QSScenario> scenariosFromCash = new ArrayList<>(0);
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    QSSystemMetricsManager systemMetricsManager = null;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Created anew in each onCreateView; item clicks index into the list it holds.
     */
    ScenarioListViewModel viewModel = null;
    private SessionManager sessionManager;

    // this flag insures that we do not make concurrent refresh request (on-demande or automatic)
    boolean refreshingQueryIsOnGoing = false;

    public ScenariosListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScenariosListFragment.
     */
    public static ScenariosListFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they survive fragment recreation; onCreate reads them
        // back into mParam1 and mParam2.
        ScenariosListFragment fragment = new ScenariosListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Supplies the action_refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_scenario_presenter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list is cleared at once, but a new query starts only if none is running. The flag is
        // cleared only in onUpdate and renderScenariosFromCache, so until one of them runs,
        // further refresh taps only empty the list.
        if (item.getItemId() == R.id.action_refresh) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            });
            if (!refreshingQueryIsOnGoing) {
                refreshingQueryIsOnGoing = true;
                // The no-argument overload passes localOnly as false.
                refresh();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Kept for building the ScenarioActivity intent in the item click handler.
        context = getContext();
        // If getInstance throws, sessionManager stays null. Each later use checks for null: the
        // team name is then empty, and onStart shows the spinner without requesting a refresh.
        try {
            sessionManager = SessionManager.getInstance(context.getApplicationContext());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        that = this;
        // Without this call, onCreateOptionsMenu is not invoked and the refresh item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Check and request default SMS app if needed
        SharedPreferences prefs = requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // The flag is written before the dialog is shown, so even a cancelled dialog counts as
        // asked, and the prompt appears at most once from here.
        boolean alreadyRequested = prefs.getBoolean("requested_default_sms", false);
        if (!QSSmsTester.isDefaultSmsApp(requireActivity()) && !alreadyRequested) {
            prefs.edit().putBoolean("requested_default_sms", true).apply();
            requestDefaultSMSApp(requireActivity());
        }

    }


    private void requestDefaultSMSApp(Activity rootActivity) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Set 5gmark pro as Default SMS App")
                .setMessage("To perform SMS tests, 5GMark Pro needs to be set as your default SMS app." +
                        "You should restart the app after you accept." +
                        "You can restore your previous SMS app later.")
                .setPositiveButton("Continue", (dialog, which) -> {
                    // On Android Q and later, the launch happens only if RoleManager exists and
                    // the SMS role is available; otherwise Continue just closes the dialog. Older
                    // versions launch DefaultSMSAppActivity directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = (RoleManager) rootActivity.getSystemService(Context.ROLE_SERVICE);
                        if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                            Intent requestIntent = new Intent(rootActivity, DefaultSMSAppActivity.class);
                            requestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            rootActivity.startActivity(requestIntent);
                            // Ends the process right after the launch request, which is why the
                            // dialog text tells the user to restart the app.
                            Runtime.getRuntime().exit(0);

                        }
                    } else {
                        Intent requestIntent = new Intent(rootActivity, DefaultSMSAppActivity.class);
                        requestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        rootActivity.startActivity(requestIntent);
                        Runtime.getRuntime().exit(0);
                    }

                })
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing this fragment makes it the receiver of onUpdate; onStart relies on the view
        // model existing by then.
        viewModel= new ScenarioListViewModel(this);
        View v = inflater.inflate(R.layout.fragment_scenarios_list, container, false);

        currentTeamName = v.findViewById(R.id.connected_team_value);
        // Shows an empty team name when the session manager could not be obtained.
        currentTeamName.setText(sessionManager != null ? sessionManager.getTeamName() : "");
        scenarioListView = v.findViewById(R.id.scenario_list);
        adapter = new ScenariosListAdapter(getActivity().getApplicationContext());
        scenarioListView.setAdapter(adapter);

        scenarioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences prefs = requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
                boolean alreadyRequested = prefs.getBoolean("requested_default_sms", false);
                // Example: if the app is not the default SMS app and the flag is false, the first
                // tap sets the flag and shows the prompt; the next tap opens the scenario whether
                // or not the role was granted.
                if (QSSmsTester.isDefaultSmsApp(requireActivity()) || alreadyRequested) {
                    // Position is looked up in the view model's list, not in the adapter, so both
                    // must list the scenarios in the same order.
                    QSScenario qsScenario = viewModel.getScenarios().get(position);
                    Intent intent = new Intent(context, ScenarioActivity.class);
                    // Only the object id is passed; ScenarioActivity gets nothing else about the
                    // scenario.
                    intent.putExtra("scenario_id", qsScenario.getObjectId());
                    startActivity(intent);
                    Log.i("qsScenario","onItemClick()");


                } else {
                    prefs.edit().putBoolean("requested_default_sms", true).apply();

                    requestDefaultSMSApp(requireActivity());
                }


            }
        });

        // onStart makes this visible while data loads, and both render paths hide it again.
        loadingLayout = v.findViewById(R.id.progressbarLayout);

        return v;
    }

    /**
     * Returns true as soon as one action's type, read as a string, equals "sms" in any case; a
     * null scenario or a null action list gives false.
     */
    private boolean scenarioHasSmsAction(QSScenario scenario) {
        if (scenario == null || scenario.getActions() == null) return false;
        for (QSActionFactory action : scenario.getActions()) {
            // String.valueOf turns a null type into "null" instead of throwing, so such actions
            // simply do not match.
            if ("sms".equalsIgnoreCase(String.valueOf(action.getType()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when no host listener is attached, for example after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach");
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops forwarding once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        // The cache wins whenever renderScenariosFromCache returns true. Otherwise the session's
        // hasScenarios value is passed as localOnly: on a first run it is false, giving
        // refresh(false).
        if (!renderScenariosFromCache()) {
            loadingLayout.setVisibility(View.VISIBLE);
            // With no session manager, no request is made and the spinner stays visible.
            if (sessionManager != null) refresh(sessionManager.hasScenarios());
        }
    }


    private void refresh() {
        refresh(false);
    }

    private void refresh(boolean localOnly) {
        viewModel.refreshScenarioList(localOnly);
    }

    @Override
    public void onUpdate(ArrayList<QSScenario> data) {
        Log.d(TAG, "onUpdate");


        // When the fragment has no activity, the data is dropped and is not cached either.
        if (getActivity() != null) {

            // Caching here lets the next onStart render without a query, unless MyApplication
            // reports that the cache needs refreshing.
            MyApplication.setCachedScenarios(data);

            if (sessionManager != null) sessionManager.setGotScenarios(true);

            // Posted to the UI thread so view and adapter changes run there, whichever thread
            // delivers the update.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.addAll(data);
                    adapter.notifyDataSetChanged();

                    // Allows the next menu refresh to start a query.
                    refreshingQueryIsOnGoing = false;

                }
            });
        }
    }

    /**
     * <h2>renderScenariosFromCache</h2>
     * <p>
     * This method verify if the refresh down count should render cached or refreshed data
     * </p>
     * <p>
     * Then it determine if there are cached scenarios
     * If so is retrieves them from cache and render</p>
     *
     * @return boolean if scenarios have been rendered from cache
     */
    private boolean renderScenariosFromCache() {
        Log.d(TAG, "renderScenariosFromCache");

        // If the cache need to be resfreshed
        if (MyApplication.needToResfreshCache()) {
            // Returning false makes onStart show the spinner and refresh, even when cached
            // scenarios exist.
            return false;
        }

        if (MyApplication.hasCachedScenarios()) {

            Log.d(TAG, "MyApplication.hasCachedScenarios()");

            // The view model receives the same cached list, so item positions resolve against what
            // the adapter shows.
            scenariosFromCash = MyApplication.getCachedScenarios();


            viewModel.setScenarios(scenariosFromCash);
            if (sessionManager != null) sessionManager.setGotScenarios(true);


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.addAll(scenariosFromCash);
                    adapter.notifyDataSetChanged();

                    refreshingQueryIsOnGoing = false;

                }
            });
            // True tells onStart to skip the spinner and the refresh request.
            return true;
        } else {
            return false;
        }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the given Uri.
         */
        void onFragmentInteraction(Uri uri);
    }


}
