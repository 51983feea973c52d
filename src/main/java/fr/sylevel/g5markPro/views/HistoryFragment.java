package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.HistoryListAdapter;
import fr.sylevel.g5markPro.interfaces.IDataReady;
import fr.sylevel.g5markPro.model.QSCyclePlusQSScenario;
import fr.sylevel.g5markPro.viewModels.HistoryViewModel;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import melnenix.Collector.QSDataCollector;
import melnenix.Database.room.Entities.QSCycle;

/**
 * Lists the past cycles with their scenario, newest or oldest first. Tapping a row hands its cycle
 * to the host through OnSelectedCycleListener.
 */
public class HistoryFragment extends Fragment implements IDataReady<ArrayList<QSCyclePlusQSScenario>> {
    private static final String TAG = "History";

    ListView historyListView;
    SegmentedGroup sortGroup;
    HistoryListAdapter adapter;
    HistoryViewModel viewModel;

    private OnSelectedCycleListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, container, false);

        historyListView = v.findViewById(R.id.history_list);
        // The adapter keeps its own list: onUpdate copies the view model's list into it.
        adapter = new HistoryListAdapter(getActivity().getApplicationContext());
        historyListView.setAdapter(adapter);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onCycleSelected(adapter.getItem(position).getCycle());
                }
            }
        });

        // The view model loads the cycles in its constructor, in the default order (newest
        // first, as the checked segment says), and calls onUpdate.
        viewModel = new HistoryViewModel(this, getContext());

        sortGroup = v.findViewById(R.id.sort_segmented_control);
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewModel.setCycleOrder(QSDataCollector.QSCycleSort.date,
                        checkedId == R.id.date_asc ? QSDataCollector.QSCycleOrder.ascending : QSDataCollector.QSCycleOrder.descending);
            }
        });

        return v;
    }

    @Override
    public void onUpdate(ArrayList<QSCyclePlusQSScenario> data) {
        // Called on the view model's thread; results arriving after the fragment is detached are
        // dropped.
        if (getActivity() != null) {
            final ArrayList<QSCyclePlusQSScenario> rows = new ArrayList<>(data);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.addAll(rows);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Attaching to any other context throws.
        if (context instanceof OnSelectedCycleListener) {
            mListener = (OnSelectedCycleListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSelectedCycleListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnSelectedCycleListener {
        void onCycleSelected(QSCycle cycle);
    }
}
