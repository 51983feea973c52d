package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.adapters.ThemeChangerListAdapter;
import fr.sylevel.g5markPro.viewModels.ThemeChangerViewModel;

/**
 * Lists the five themes; tapping one hands its style id to the host through
 * OnThemeChangedListener.
 */
public class ThemeChangerFragment extends Fragment {
    private static final String TAG = "ThemeChanger";

    RecyclerView themesRecyclerView;
    ThemeChangerViewModel viewModel;
    ThemeChangerListAdapter adapter;

    private OnThemeChangedListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_theme_changer, container, false);

        viewModel = new ThemeChangerViewModel(getContext());
        themesRecyclerView = v.findViewById(R.id.thteme_changer_recycler_view);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThemeChangerListAdapter(viewModel.getItems(), getContext(), mListener, viewModel.getThemeIds());
        themesRecyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Attaching to any other context throws.
        if (context instanceof OnThemeChangedListener) {
            mListener = (OnThemeChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnThemeChangedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnThemeChangedListener {
        void onThemeChanged(int newTheme);
    }
}
