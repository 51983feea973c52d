/*
 * Shows the actions of one history cycle in a vertical RecyclerView. The cycle comes from
 * setCycle, or else from the selected history cached in MyApplication. It is wrapped in a
 * HistoryDetailsViewModel whose items feed a ResultActionListAdapter. The fragment also acts as
 * its own LifecycleOwner through a lazily created LifecycleRegistry, set to CREATED in onCreate
 * and STARTED in onStart. The host activity must implement OnListFragmentInteractionListener or
 * onAttach throws.
 */
package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.ResultActionListAdapter;
import fr.sylevel.g5markPro.viewModels.HistoryDetailsViewModel;

import qosi.fr.qosiui.Results.QSResultsViewModel;

import melnenix.Database.room.Entities.QSCycle;

public class HistoryDetailsFragment extends Fragment implements LifecycleOwner {
    private static final String TAG = "Hdetails";

    RecyclerView actionsRecyclerView;

    HistoryDetailsViewModel viewModel;
    ResultActionListAdapter resultActionAdapter;

    private OnListFragmentInteractionListener mListener;

    private QSResultsViewModel qsResultsViewModel;
    private QSCycle cycle;
    private LifecycleRegistry mLifeCycleRegistry;

    public static HistoryDetailsFragment newInstance(int columnCount) {
        return new HistoryDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The registry is created lazily, so getLifecycle and onCreate share one instance
        // whichever runs first.
        initLifeCycleRegistry();
        mLifeCycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        //retrieve the ViewModel of the current activity
        if (qsResultsViewModel == null) {
            // Scoped to the activity, so this instance is shared with the activity and its other
            // fragments rather than owned by this fragment.
            qsResultsViewModel = ViewModelProviders.of(getActivity()).get(QSResultsViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_details, container, false);
        actionsRecyclerView = (RecyclerView) view.findViewById(R.id.result_actions_recycler_view);
        actionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // getCycle returns null when no cycle was set and none is cached; the view model then
        // receives null.
        viewModel = new HistoryDetailsViewModel(getCycle());

        resultActionAdapter = new ResultActionListAdapter(viewModel.getItems(), getContext());
        actionsRecyclerView.setAdapter(resultActionAdapter);

        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Fails at attach time so a host missing the interface is found at once rather than
            // later.
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Object item);
    }

    public QSCycle getCycle() {
        // The first cycle found is kept, so a later change to the cached selection is not seen
        // unless setCycle is called.
        if (this.cycle!= null) return this.cycle;
        else if (MyApplication.hasCachedSelectedHistory()) {
            this.cycle = MyApplication.getCachedSelectedHistory();
            return this.cycle;
        }
        return null;
    }

    public void setCycle(QSCycle cycle) {
        this.cycle = cycle;
    }

    public void initLifeCycleRegistry() {
        if (mLifeCycleRegistry == null) {
            mLifeCycleRegistry = new LifecycleRegistry(this);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        initLifeCycleRegistry();
        return mLifeCycleRegistry;
    }
}
