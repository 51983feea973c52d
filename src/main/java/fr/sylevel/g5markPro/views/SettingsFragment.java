/*
 * Builds the settings screen and wires each control to what it changes. Two video switches read
 * from and write to a private preferences file, and a segmented control sets the unit through the
 * view model. Text links log out, open a release page or open the theme picker. The three send
 * sections (results, screenshots, sessions) share one path: the view shows a pending count from
 * the view model, and a tap hides the button and shows a bar. Progress callbacks then add to a
 * counter for that kind and update the text and bar, and the completion handler redraws the count.
 * The view model from onCreate and mContext from onAttach must both exist before onCreateView
 * runs.
 */
package fr.sylevel.g5markPro.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.interfaces.IProgressUpdate;
import fr.sylevel.g5markPro.util.SessionManager;
import fr.sylevel.g5markPro.viewModels.SettingsViewModel;

import info.hoang8f.android.segmented.SegmentedGroup;

import melnenix.QOSI;
import melnenix.TestModule.Interfaces.ICompletionHandler;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.QSApiError;

/**
 * @Description Settings screen: video preferences, unit, theme, logout and sending of pending results, screenshots and sessions
 */
public class SettingsFragment extends Fragment {
    /**
     * Log tag used by the progress messages of the three sends.
     */
    private final static String TAG="Settings";
    /**
     * Name of the private preferences file that holds the two video switches; loadPreferences and
     * savePreference both open it by this name.
     */
    private static final String ZOOM_PREFERENCES_FILE = "zoomPrefs";
    /**
     * Key for the Allow Video switch; an absent key reads as true.
     */
    private static final String ALLOW_VIDEO_KEY = "allow_video";
    /**
     * Key for the Auto Record switch; an absent key reads as false.
     */
    private static final String AUTO_RECORD_KEY = "auto_record";
    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed checks it for null,
     * so a call after detach does nothing.
     */
    private OnFragmentInteractionListener mListener;

    TextView logout;
    TextView releaseURL;
    ImageView themeSwitcher;
    SegmentedGroup unitGroup;
    TextView sendingResult;
    TextView teamName;
    /**
     * Context kept from onAttach; the pending counts and the unit group are built with it.
     */
    Context mContext;
    TextView remainingSessions;
    ProgressBar sendingSessionsProgress;
    TextView sendingSessions;
    /**
     * Number of sessions reported sent by the current send; set back to zero on each tap of the
     * session button.
     */
    int nbSessionsSent = 0;
    TextView remainingScreenshots;
    ProgressBar sendingScreenshotsProgress;
    TextView sendingScreenshots;
    Switch switchAllowVideo;
    Switch switchAutoRecord;
    /**
     * Number of screenshots reported sent by the current send; set back to zero on each tap of the
     * screenshot button.
     */
    int nbScreenshotsSent = 0;
    TextView remainingData;
    ProgressBar sendingCycleProgress;
    /**
     * Number of results reported sent by the current send; set back to zero on each tap of the
     * result button.
     */
    int nbCyclesSent = 0;
    TextView appVersion;
    /*--ViewModel--*/
    SettingsViewModel viewModel;
    /**
     * Offset for the ids of the unit radio buttons. Button i gets id baseID + i, and the group
     * listener subtracts baseID to get back an index into viewModel.units.
     */
    private static int baseID = 99999999;
    SessionManager sessionManager;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment; both arguments are ignored and nothing is put in its arguments
     * bundle.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the session manager cannot be obtained, the error is printed, no theme is set and
        // sessionManager stays null, which onCreateView checks before showing the team name.
        try {
            sessionManager = SessionManager.getInstance();
            getActivity().setTheme(sessionManager.getAppTheme());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }
        // Created here so it exists before onCreateView reads the units and the pending counts
        // from it.
        viewModel = new SettingsViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        switchAllowVideo = v.findViewById(R.id.allow_video_switch);
        switchAutoRecord = v.findViewById(R.id.auto_record_switch);
        // Saved states are applied before the listeners are attached, so loading them does not
        // call savePreference and write the same values back.
        loadPreferences();
        switchAllowVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the state of the "Allow Video" switch
                savePreference(ALLOW_VIDEO_KEY, isChecked);
            }
        });

        switchAutoRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the state of the "Auto Record" switch
                savePreference(AUTO_RECORD_KEY, isChecked);
            }
        });
        logout = v.findViewById(R.id.logout_textview);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives after the fragment has left its activity.
                if (getActivity() == null)
                    return;
                SessionManager session = null;
                // If the session manager cannot be obtained here, the click only prints the error.
                try {
                    session = SessionManager.getInstance();
                } catch (QSGenericException e) {
                    e.printStackTrace();
                    return;
                }
                session.logoutUser(new IApiCompletionHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        // On success only the stored current fragment id is set to the scenario
                        // list; no fragment transaction is made here.
                        MyApplication.setCurrentFragmentId(MyApplication.ID_FRAGMENT_SCENARIOS_LIST);
                    }

                    @Override
                    public void onError(QSApiError e, String message, Object data) {
                        // On failure the message from the API is shown in a long toast and the
                        // user stays on this screen.
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        releaseURL = v.findViewById(R.id.application_update_textview);
        releaseURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the release link from a string resource with ACTION_VIEW, so any app that
                // can view that URI handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_link_release))));
            }
        });
        unitGroup = v.findViewById(R.id.unit_segmented_control);
        // The buttons are added before the change listener is set, so checking the current unit
        // while building does not call setUnit.
        buildUnitGroup();

        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to a unit: with baseID 99999999, id 100000001 gives
                // index 2, so viewModel.units[2] becomes the unit.
                viewModel.setUnit(viewModel.units[checkedId - baseID]);
            }
        });
        themeSwitcher = v.findViewById(R.id.theme_choice);
        themeSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                // Replaces whatever is in the content container with the theme picker, tagged by
                // its class name; the transaction is not added to the back stack.
                ThemeChangerFragment themeChangerFragment = new ThemeChangerFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Set animation
                transaction.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit);
                transaction.replace(R.id.content, themeChangerFragment, ThemeChangerFragment.class.getCanonicalName());
                transaction.commit();
            }
        });
        /* Send results */
        sendingResult = v.findViewById(R.id.result_send_Action);
        remainingData = v.findViewById(R.id.result_send_remaining);
        sendingCycleProgress = v.findViewById(R.id.sending_cycles_progressbar);
        // mContext was set in onAttach, which always runs before onCreateView. This count is shown
        // when the view is built; each send reads a fresh count as its total.
        int nbToSend = viewModel.getSizeOfDataToSend(mContext);
        renderRemainingCyclesToSend(nbToSend);
        sendingResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter restarts at zero for each tap, and the total is read again, so the
                // percentage is taken against the results pending at this moment.
                nbCyclesSent = 0;
                int nbToSend = viewModel.getSizeOfDataToSend(mContext);
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendingResult.setVisibility(View.INVISIBLE);
                            sendingCycleProgress.setVisibility(View.VISIBLE);
                        }
                    });
                viewModel.sendResults(new ICompletionHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the count is read again, so any results still pending stay on
                        // screen.
                        int nbToSend = viewModel.getSizeOfDataToSend(mContext);
                        renderRemainingCyclesToSend(nbToSend);
                    }

                    @Override
                    public void onError(QSTestError e, String message, Object data) {
                        // On error the screen shows the count read when this send started, not a
                        // fresh count.
                        renderRemainingCyclesToSend(nbToSend);
                    }
                }, new IProgressUpdate<Integer>() {
                    @Override
                    public void didProgress(Integer data) {
                        // The running total is a field. It is reset when a send starts, so it
                        // counts only the items sent by that send.
                        nbCyclesSent += data;
                        // The logged percentage is a float and is not rounded.
                        Log.d(TAG, "nb scycles sent = " + nbCyclesSent + " progression = " + 100f * nbCyclesSent / nbToSend + "%");
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The plural s is added only when more than one
                                                                // remains, so 1 left reads "1 result to send". With
                                                                // 4 pending and two progress calls of 1,
                                                                // nbCyclesSent is 2, the text reads "2 results to
                                                                // send" and the bar is set to (int)(100f * 2 / 4) =
                                                                // 50.
                                                                remainingData.setText(String.format("%d result%s to send", nbToSend - nbCyclesSent, nbToSend - nbCyclesSent > 1 ? "s" : ""));
                                                                sendingCycleProgress.setProgress((int) (100f * nbCyclesSent / nbToSend));
                                                            }
                                                        }
                            );

                    }
                });
            }
        });
        /* Send screen shots */
        sendingScreenshots = v.findViewById(R.id.screenshots_send_Action);
        remainingScreenshots = v.findViewById(R.id.screenshots_send_remaining);
        sendingScreenshotsProgress = v.findViewById(R.id.sending_screenshots_progressbar);
        int nbScreenshotsToSend = viewModel.getSizeOfScreenshotsToSend(mContext);
        renderRemainingScreenshotsToSend(nbScreenshotsToSend);
        sendingScreenshots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the result send: reset the counter, read a fresh total, swap
                // button for bar, then start the send.
                nbScreenshotsSent = 0;
                int nbScreenshotsToSend = viewModel.getSizeOfScreenshotsToSend(mContext);
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendingScreenshots.setVisibility(View.INVISIBLE);
                            sendingScreenshotsProgress.setVisibility(View.VISIBLE);
                        }
                    });
                viewModel.sendScreenShots(new ICompletionHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the screenshot count is read again rather than taken from the
                        // progress counter.
                        int nbToSend = viewModel.getSizeOfScreenshotsToSend(mContext);
                        renderRemainingScreenshotsToSend(nbToSend);
                    }

                    @Override
                    public void onError(QSTestError e, String message, Object data) {
                        // As with results, on error the screen falls back to the screenshot count
                        // read when this send started.
                        renderRemainingScreenshotsToSend(nbScreenshotsToSend);
                    }
                }, new IProgressUpdate<Integer>() {
                    @Override
                    public void didProgress(Integer data) {
                        // Reset per send like nbCyclesSent. The percentage is taken
                        // against nbScreenshotsToSend as read when the send started.
                        nbScreenshotsSent += data;
                        Log.d(TAG, "nb screenshots sent = " + nbScreenshotsSent + " progression = " + 100f * nbScreenshotsSent / nbScreenshotsToSend + "%");
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // With 3 pending and one progress call of 2, the
                                                                // text reads "1 screenshot to send" and the bar is
                                                                // set to (int)(100f * 2 / 3) = 66.
                                                                remainingScreenshots.setText(String.format("%d screenshot%s to send", nbScreenshotsToSend - nbScreenshotsSent, nbScreenshotsToSend - nbScreenshotsSent > 1 ? "s" : ""));
                                                                sendingScreenshotsProgress.setProgress((int) (100f * nbScreenshotsSent / nbScreenshotsToSend));
                                                            }
                                                        }
                            );

                    }
                });
            }
        });
        /* Send sessions */
        sendingSessions = v.findViewById(R.id.sessions_send_Action);
        remainingSessions = v.findViewById(R.id.sessions_send_remaining);
        sendingSessionsProgress = v.findViewById(R.id.sending_sessions_progressbar);
        int nbSessionsToSend = viewModel.getSizeOfSessionsToSend(mContext);
        renderRemainingSessionsToSend(nbSessionsToSend);
        sendingSessions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the other two sends: reset the counter, read a fresh total, swap
                // button for bar, then start the send.
                nbSessionsSent = 0;
                int nbSessionsToSend = viewModel.getSizeOfSessionsToSend(mContext);
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendingSessions.setVisibility(View.INVISIBLE);
                            sendingSessionsProgress.setVisibility(View.VISIBLE);
                        }
                    });
                viewModel.sendSessions(new ICompletionHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the session count is read again, so sessions left pending
                        // still show.
                        renderRemainingSessionsToSend(viewModel.getSizeOfSessionsToSend(mContext));
                    }

                    @Override
                    public void onError(QSTestError e, String message, Object data) {
                        // On error the screen falls back to the session count read when this
                        // send started.
                        renderRemainingSessionsToSend(nbSessionsToSend);
                    }
                }, new IProgressUpdate<Integer>() {
                    @Override
                    public void didProgress(Integer data) {
                        // Reset per send like nbCyclesSent. The percentage is taken
                        // against nbSessionsToSend as read when the send started.
                        nbSessionsSent += data;
                        Log.d(TAG, "nb sessions sent = " + nbSessionsSent + " progression = " + 100f * nbSessionsSent / nbSessionsToSend + "%");
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // With 5 pending and progress calls of 1 and 3,
                                                                // nbSessionsSent is 4, the text reads "1 session to
                                                                // send" and the bar is set to (int)(100f * 4 / 5) =
                                                                // 80.
                                                                remainingSessions.setText(String.format("%d session%s to send", nbSessionsToSend - nbSessionsSent, nbSessionsToSend - nbSessionsSent > 1 ? "s" : ""));
                                                                sendingSessionsProgress.setProgress((int) (100f * nbSessionsSent / nbSessionsToSend));
                                                            }
                                                        }
                            );

                    }
                });
            }
        });
        teamName = v.findViewById(R.id.team_info_description);
        // The team name is set only when onCreate obtained the session manager; otherwise the text
        // from the layout stays.
        if (sessionManager != null)
            teamName.setText(sessionManager.getTeamName());
        appVersion = v.findViewById(R.id.application_version_textview);
        // Shows the version name returned by QOSI.
        appVersion.setText(QOSI.getAppVersionName());
        return v;
    }

    /**
     * Forwards a URI to the host activity when one is attached; after onDetach it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; any other context makes attach
        // fail with a RuntimeException that names that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Used to get access to resources while building the views :
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    /**
     * Fills unitGroup with one radio button per entry of viewModel.units, in array order, each
     * labelled with its localized short name. The button whose string value equals that of the
     * current unit is checked, so the match is by string value and not by object identity.
     * updateBackground runs after all buttons are added, so the segment shapes match the final
     * count.
     */
    private void buildUnitGroup() {
        SegmentedGroup segmentedGroup = new SegmentedGroup(mContext);
        segmentedGroup.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < viewModel.units.length; i++) {
            RadioButton radioButton =
                    (RadioButton) (getActivity().getLayoutInflater()).inflate(R.layout.p5gm_radio_button_template, null);
            radioButton.setText(viewModel.units[i].getLocalizedShortName(getContext()));
            // For the first three units this gives ids 99999999, 100000000 and 100000001.
            radioButton.setId(baseID + i);
            radioButton.setChecked(viewModel.units[i].getStringValue().equals(viewModel.getUnit().getStringValue()));
            unitGroup.addView(radioButton);
        }
        unitGroup.updateBackground();
    }

    /**
     * Shows the pending result count and resets the send controls, posted to the UI thread so the
     * send callbacks can call it. A count of 0 shows the all-sent string and hides the send
     * button, and 1 gives the singular text. Any other value, negatives included, gives the plural
     * with the number. The progress bar is set to GONE in every case. If the fragment has no
     * activity, nothing is changed.
     */
    public void renderRemainingCyclesToSend(int nbToSend) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CharSequence cyclesToSync;
                    switch (nbToSend) {
                        case 0:
                            cyclesToSync = getString(R.string.all_cycles_are_sent);
                            sendingResult.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            cyclesToSync = String.format("1 result to send");
                            sendingResult.setVisibility(View.VISIBLE);
                            break;
                        default:
                            cyclesToSync = String.format("%d results to send", nbToSend);
                            sendingResult.setVisibility(View.VISIBLE);
                            break;
                    }
                    remainingData.setText(cyclesToSync);
                    sendingCycleProgress.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Same rules as renderRemainingCyclesToSend, applied to the screenshot text, button and bar.
     */
    public void renderRemainingScreenshotsToSend(int nbToSend) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CharSequence screenshotsToSync;
                    switch (nbToSend) {
                        case 0:
                            screenshotsToSync = getString(R.string.all_screenshots_sent);
                            sendingScreenshots.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            screenshotsToSync = String.format("1 screenshot to send");
                            sendingScreenshots.setVisibility(View.VISIBLE);
                            break;
                        default:
                            screenshotsToSync = String.format("%d screenshots to send", nbToSend);
                            sendingScreenshots.setVisibility(View.VISIBLE);
                            break;
                    }
                    remainingScreenshots.setText(screenshotsToSync);
                    sendingScreenshotsProgress.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Same rules as renderRemainingCyclesToSend, applied to the session text, button and bar.
     */
    private void renderRemainingSessionsToSend(int nbSessionsToSend) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CharSequence sessionsToSync;
                    switch (nbSessionsToSend) {
                        case 0:
                            sessionsToSync = getString(R.string.all_sessions_sent);
                            sendingSessions.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            sessionsToSync = String.format("1 session to send");
                            sendingSessions.setVisibility(View.VISIBLE);
                            break;
                        default:
                            sessionsToSync = String.format("%d sessions to send", nbSessionsToSend);
                            sendingSessions.setVisibility(View.VISIBLE);
                            break;
                    }
                    remainingSessions.setText(sessionsToSync);
                    sendingSessionsProgress.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Reads both switch states from the private preferences file; absent keys give Allow Video on
     * and Auto Record off. Without a context the switches keep their state from the layout.
     */
    private void loadPreferences() {
        if (getContext() != null) {
            SharedPreferences preferences = getContext().getSharedPreferences(ZOOM_PREFERENCES_FILE, Context.MODE_PRIVATE);
            boolean allowVideo = preferences.getBoolean(ALLOW_VIDEO_KEY, true);
            boolean autoRecord = preferences.getBoolean(AUTO_RECORD_KEY, false);
            switchAllowVideo.setChecked(allowVideo);
            switchAutoRecord.setChecked(autoRecord);
        }
    }

    /**
     * Writes one boolean under the given key to the same file. apply() updates the in-memory
     * values at once and writes to disk in the background, so the switch callback does not wait on
     * storage.
     */
    private void savePreference(String key, boolean value) {
        if (getContext() != null) {
            SharedPreferences preferences = getContext().getSharedPreferences(ZOOM_PREFERENCES_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
