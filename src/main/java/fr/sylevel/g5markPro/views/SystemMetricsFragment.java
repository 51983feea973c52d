package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.SectionedRecyclerViewAdapter;
import fr.sylevel.g5markPro.viewModels.DashboardViewModel;
import fr.sylevel.g5markPro.viewModels.KeyValueFormattedItem;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.Exceptions.QSGenericException;

/**
 * Live system metrics: the dashboard sections (telephony, location, device, network, signal,
 * cell) refilled each time QSSystemMetricsManager notifies its observers.
 */
public class SystemMetricsFragment extends Fragment implements Observer {
    private static final String TAG = "SystemMetrics";

    RecyclerView dashboardRecyclerView;
    DashboardViewModel dashboardViewModel;
    SectionedRecyclerViewAdapter dashboardSectionAdapter;
    QSSystemMetricsManager systemMetricsManager;

    /**
     * Events arriving within INTERVALL_BETWEEN_REFRESH_CHECK ms of the last accepted one are
     * dropped; the first one always goes through.
     */
    static final long INTERVALL_BETWEEN_REFRESH_CHECK = 200;
    long lastRefreshCallMillis = System.currentTimeMillis();
    boolean firstRefreshCheck = true;

    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_metrics, container, false);

        try {
            systemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
        } catch (QSGenericException e) {
            Log.e(TAG, "Exception :" + e.getMessage());
        }

        dashboardViewModel = new DashboardViewModel();
        dashboardRecyclerView = v.findViewById(R.id.dashboard_static_content_recyclerview);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.recycler_view_divider));
        dashboardRecyclerView.addItemDecoration(dividerItemDecoration);
        dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dashboardSectionAdapter = new SectionedRecyclerViewAdapter(new ArrayList<KeyValueFormattedItem>());
        dashboardRecyclerView.setAdapter(dashboardSectionAdapter);
        refreshPanel();

        return v;
    }

    /**
     * Listening pauses with the fragment, as on the other dashboard screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (systemMetricsManager != null) {
            systemMetricsManager.startLocationListener();
            systemMetricsManager.setObserver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (systemMetricsManager != null) {
            systemMetricsManager.pauseLocationListener();
            systemMetricsManager.removeObserver(this);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!firstRefreshCheck && (System.currentTimeMillis() - lastRefreshCallMillis - INTERVALL_BETWEEN_REFRESH_CHECK) <= 0)
            return;
        firstRefreshCheck = false;
        lastRefreshCallMillis = System.currentTimeMillis();

        if (o instanceof QSSystemMetricsManager) {
            // refreshPanel touches views, so it is posted to the UI thread once the view model is
            // refilled; a fragment already detached skips it.
            dashboardViewModel.refresh(() -> {
                if (getActivity() != null) getActivity().runOnUiThread(this::refreshPanel);
            });
        }
    }

    /**
     * Rebuilds the list: each section starts with a "head" item carrying its title.
     */
    private void refreshPanel() {
        ArrayList<KeyValueFormattedItem> keyValueFormattedItems = new ArrayList<>();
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

        dashboardSectionAdapter.removeAllSections();
        dashboardSectionAdapter.addSectionList(keyValueFormattedItems);
        dashboardSectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Attaching to any other context throws.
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
