/*
 * Lets the user start and stop QOSI monitoring with two buttons, only one visible at a time. Which
 * button shows is set from QOSI.isMonitoring when the view is built, then swapped by the click
 * handlers. onCreate registers a monitoring status listener that logs each event and, when
 * monitoring starts, adds an "ACTION_1" event log to the current session. The host must implement
 * OnFragmentInteractionListener, or onAttach throws; onButtonPressed forwards a Uri to it.
 */
package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import fr.sylevel.g5markPro.R;

import melnenix.Monitoring.IQSMonitoringStatusListener;
import melnenix.Monitoring.QSMonitoringLogType;
import melnenix.Monitoring.QSMonitoringSessionDuration;
import melnenix.QOSI;
import melnenix.TestModule.Model.Exceptions.QSGenericException;

public class MonitoringFragment extends Fragment {
    private static final String TAG = "monitoringFragment";

    private Button launchMonitoring;
    private Button stopMonitoring;

    private OnFragmentInteractionListener mListener;

    /**
     * The two parameters are not stored; the fragment gets an empty arguments Bundle.
     */
    public static MonitoringFragment newInstance(String param1, String param2) {
        MonitoringFragment fragment = new MonitoringFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered each time the fragment is created; every callback only writes a debug log
        // except onMonitoringStarted.
        QOSI.setMonitoringStatusListener(new IQSMonitoringStatusListener() {
            @Override
            public void onMonitoringExpired() {
                Log.d("MonitoringFragment", "=================== onMonitoringExpired ===============");
            }

            @Override
            public void onLastSessionDestroyed() {
                Log.d("MonitoringFragment", "==================== onLastSessionDestroyed =================");
            }

            @Override
            public void onMonitoringStopped() {
                Log.d("MonitoringFragment", "======================= onMonitoringStopped =====================");
            }

            @Override
            public void onMonitoringStarted() {
                Log.d("MonitoringFragment", "======================= onMonitoringStarted =======================");
                // Adds an event log entry to the session as soon as monitoring has started.
                QOSI.addMonitoringLogToCurrentSession(QSMonitoringLogType.event, "ACTION_1");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_monitring, container, false);

        launchMonitoring = (Button) v.findViewById(R.id.launch_monitoring);
        stopMonitoring = (Button) v.findViewById(R.id.stop_monitoring);

        // Visibility comes from the current monitoring state, so a rebuilt view shows the right
        // button even when monitoring began earlier.
        launchMonitoring.setVisibility(QOSI.isMonitoring() ? View.GONE : View.VISIBLE);
        stopMonitoring.setVisibility(QOSI.isMonitoring() ? View.VISIBLE : View.GONE);

        launchMonitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts a session with the always duration; a QSGenericException is only
                    // printed, and the buttons are swapped whether or not the call threw.
                    QOSI.startMonitoring(getContext(), QSMonitoringSessionDuration.always);
                } catch (QSGenericException e) {
                    e.printStackTrace();
                }
                v.setVisibility(View.GONE);
                stopMonitoring.setVisibility(View.VISIBLE);
            }
        });

        stopMonitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch button is shown before stopMonitoring is called, and the stop button
                // is hidden afterwards even if the call threw.
                launchMonitoring.setVisibility(View.VISIBLE);
                try {
                    QOSI.stopMonitoring(getContext());
                } catch (QSGenericException e) {
                    e.printStackTrace();
                }
                v.setVisibility(View.GONE);
            }
        });

        return v;
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when the fragment is detached, since onDetach clears the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
