/*
 * Holds one test scenario for the test screens and derives a timeline from it. The scenario is
 * loaded once, by type or by id, into a LiveData that later calls reuse. Its action list is
 * grouped into distinct action families with matching icons, and hidden families are skipped. A
 * cursor over the raw action list is advanced by finishedAction and rewound by init or reset; it
 * is mapped to its family's position in that list to give the current timeline step. getLabel
 * formats an action's result metrics for display.
 */
package qosi.fr.qosiui.Test;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import qosi.fr.qosiui.R;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.QOSI;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSBitrateUnit;
import melnenix.TestModule.Model.QSScenarioType;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.Webservices.Managers.QSScenarioManager;

public class ScenarioViewModel extends AndroidViewModel {

    private static final String TAG = "QSScenarioViewModel";

    private MutableLiveData<QSScenario> scenarioMutableLiveData;
    /**
     * Unit that getLabel uses for bitrate values.
     */
    private QSBitrateUnit bitrateUnit = QSBitrateUnit.mbps;
    private Application mApplication;
    private boolean isInitialised = false;
    private int currentStep = 0;
    /**
     * Index into the scenario's raw action list, not into distinctActions.
     */
    private int currentActionIndex = 0;
    private int actionCount;
    /**
     * distinctActions and distinctIcons are parallel lists: the icon at position i belongs to the
     * action family at position i.
     */
    private ArrayList<QSActionType> distinctActions = new ArrayList<>(0);
    private ArrayList<Drawable> distinctIcons = new ArrayList<>(0);

    /**
     * Families left out of distinctActions; a family that was already added is not removed if this
     * list changes later.
     */
    private ArrayList<QSActionType> timelineHiddenActions = new ArrayList<>(0);

    public ScenarioViewModel(Application application) {
        super(application);
        mApplication = application;
    }

    public LiveData<QSScenario> getScenarioMutableLiveData(QSScenarioType type) {

        // Whichever overload runs first creates and fills the LiveData; later calls return that
        // same object whatever type or id they pass.
        if (scenarioMutableLiveData == null) {

            scenarioMutableLiveData = new MutableLiveData<>();

            // Loading runs on the calling thread and postValue hands the result to the main
            // thread, so getValue may still return null right after this returns.
            loadScenarios(type);
        }

        return scenarioMutableLiveData;

    }

    public LiveData<QSScenario> getScenarioMutableLiveData(long idObjectScenario) {

        if(scenarioMutableLiveData == null) {
            scenarioMutableLiveData = new MutableLiveData<>();
            loadScenarios(idObjectScenario);
        }

        return scenarioMutableLiveData;

    }

    private void loadScenarios(QSScenarioType type) {

        Context mContext = QOSI.getApplicationContext();

        if(mContext == null)
        {
            Log.w("ScenarioViewModel", "QOSI application context is null!");
            mContext = mApplication.getApplicationContext();
        }
        // Only the first scenario of the requested type is used; a null or empty result posts
        // null.
        ArrayList<QSScenario> scenars = QSScenarioManager.newInstance(mContext).getScenariosByType(type);

        if(scenars != null && scenars.size() > 0)
        {
            scenarioMutableLiveData.postValue(scenars.get(0));
        }
        else
            scenarioMutableLiveData.postValue(null);
    }

    private void loadScenarios(long idObject) {

        Context mContext = QOSI.getApplicationContext();

        if(mContext == null)
        {
            Log.w("ScenarioViewModel", "QOSI application context is null!");
            mContext = mApplication.getApplicationContext();
        }

        // Whatever the manager returns is posted, including null, which the readers below treat as
        // having no actions.
        scenarioMutableLiveData.postValue(QSScenarioManager.newInstance(mContext).getScenarioFromLocalStorage(idObject));

    }

    @Override
    protected void onCleared() {

        super.onCleared();

        Log.d(TAG, "ScenarioViewModel on cleared called");

    }

    private void setDistinctActions() {

        // Reads the value already delivered to the LiveData; if the posted scenario has not
        // arrived yet, nothing is added and a later call builds the list.
        if(scenarioMutableLiveData.getValue() == null || scenarioMutableLiveData.getValue().getActions() == null)
            return;

        for(int i = 0; i < scenarioMutableLiveData.getValue().getActions().size(); i++) {

            QSActionType currentType = scenarioMutableLiveData.getValue()
                    .getActions()
                    .get(i)
                    .getType();

            // Regroupe les variantes d'une même famille d'action
            switch (currentType) {
                // This grouping must match getGenericType, or getStepFromActionIndex will not find
                // the family it looks up.
                case youtube:
                case stream: currentType = QSActionType.stream; break;
                case streaming: currentType = QSActionType.streaming; break;
                case uploadEmbedded:
                case uploadGenerated: currentType = QSActionType.uploadGenerated; break;
                default: break;
            }

            // Hidden and duplicate families are skipped, so repeated calls only append new
            // families: the actions youtube, download, stream, uploadEmbedded give stream,
            // download, uploadGenerated with the youtube, download and upload icons.
            if(!distinctActions.contains(currentType) && !timelineHiddenActions.contains(currentType))
            {
                distinctActions.add(currentType);
                distinctIcons.add(getDrawable(currentType));
            }
        }
    }

    public ArrayList<QSActionType> getDistinctActions() {
        // An empty list is rebuilt on every call, for example while no scenario is loaded or when
        // every family is hidden.
        if(distinctActions.isEmpty()) {
            setDistinctActions();
            return distinctActions;
        }
        else
            return distinctActions;
    }

    public int getActionCount() {
        // Counts raw actions, not families and not the value stored by setActionCount, and gives 0
        // without a scenario or an action list.
        return scenarioMutableLiveData.getValue() != null && scenarioMutableLiveData.getValue().getActions() != null ? scenarioMutableLiveData.getValue().getActions().size() : 0;
    }

    public int getDistinctActionCount() {
        return getDistinctActions().size();
    }

    private int getStepFromActionIndex() {

        if(scenarioMutableLiveData.getValue() == null || scenarioMutableLiveData.getValue().getActions() == null)
            return 0;

        // Once the index passes the last action, the method falls through to step 0.
        if(scenarioMutableLiveData.getValue().getActions().size() > currentActionIndex) {

            QSActionType currentActionType = getGenericType(scenarioMutableLiveData.getValue()
                    .getActions()
                    .get(currentActionIndex)
                    .getType());

            // The step is the family's position in the list, so in the example above
            // uploadEmbedded at index 3 gives step 2.
            for(int i = 0; i < distinctActions.size(); i++) {
                if(distinctActions.get(i) == currentActionType) {
                    return i;
                }
            }
        }

        // Also reached when the current action's family is hidden, so that case reports the same
        // step as the first family.
        return 0;
    }

    private QSActionType getGenericType(QSActionType type) {

        switch (type) {
            case youtube:
            case stream: type = QSActionType.stream; break;
            case streaming: type = QSActionType.streaming; break;
            case uploadEmbedded:
            case uploadGenerated: type = QSActionType.uploadGenerated; break;
            default: break;
        }

        return type;
    }

    public boolean shouldIncrementTimeline(QSActionType actionType) {
        // Compares the raw type without grouping, unlike setDistinctActions, so hiding stream here
        // does not also hide youtube.
        return !timelineHiddenActions.contains(actionType);
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public int getCurrentStep() {
        return getStepFromActionIndex();
    }

    public void finishedAction() {
        // There is no upper bound; once the index passes the last action, getCurrentStep returns
        // 0.
        currentActionIndex++;
    }

    public String getLabel(QSActionType actionType, QSTestStatus status, QSTestMetrics metrics) {

        // Only ok results show a measure; timeout shows its own word and every other status shows
        // a dash.
        switch (status) {
            case ok:
                switch (actionType) {
                    case uploadGenerated:
                    case uploadEmbedded:
                    case download:
                    case request:
                        // The average bitrate is converted into bitrateUnit with two decimals;
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        return String.format("%.2f %s", metrics.getAverageBitrate().intoUnit(bitrateUnit) , bitrateUnit.getLocalizedShortName(mApplication.getApplicationContext()));
                    case streaming:
                    case stream:
                    case youtube:
                    case twitterPost:
                    case web:
                        // The elapsed time is divided by 1000.0 to show seconds, so 2340 gives
                        // "2.34s".
                        return String.format("%.2fs",  metrics.getElapsedTime()/1000.);
                    case latency:
                        // %d needs an integral elapsed time, which is shown unchanged as
                        // milliseconds.
                        return String.format("%dms", metrics.getElapsedTime());
                    default: return "-";
                }
            case offline: return "-";
            case timeout: return "timeout";
            case failed: return "-";
            default: return "-";
        }
    }

    private Drawable getDrawable(QSActionType actionType) {

        // Types that share a drawable (stream and youtube, both upload types, download and
        // request, latency and the pings, twitterPost and sms) look alike on the timeline, and
        // unlisted types fall back to the latency icon.
        switch (actionType) {

            case uploadGenerated: return getApplication().getDrawable(R.drawable.action_ul_icon);
            case uploadEmbedded: return getApplication().getDrawable(R.drawable.action_ul_icon);
            case streaming: return getApplication().getDrawable(R.drawable.action_streaming_icon);
            case stream: return getApplication().getDrawable(R.drawable.action_youtube_icon);
            case youtube: return getApplication().getDrawable(R.drawable.action_youtube_icon);
            case latency: return getApplication().getDrawable(R.drawable.action_latency_icon);
            case pingTCP: return getApplication().getDrawable(R.drawable.action_latency_icon);
            case ping: return getApplication().getDrawable(R.drawable.action_latency_icon);
            case download: return getApplication().getDrawable(R.drawable.action_dl_icon);
            case request: return getApplication().getDrawable(R.drawable.action_dl_icon);
            case twitterPost: return getApplication().getDrawable(R.drawable.action_msg_icon);
            case sms: return getApplication().getDrawable(R.drawable.action_msg_icon);
            case web: return getApplication().getDrawable(R.drawable.action_web_icon);
            default: return getApplication().getDrawable(R.drawable.action_latency_icon);
        }

    }

    public void init() {
        // Rewinds the cursor and fills distinctActions if the scenario has been delivered; entries
        // already present are kept, not cleared.
        currentActionIndex = 0;
        setDistinctActions();
        isInitialised = true;
    }

    public QSBitrateUnit getBitrateUnit() {
        return bitrateUnit;
    }

    public void setBitrateUnit(QSBitrateUnit bitrateUnit) {
        this.bitrateUnit = bitrateUnit;
    }

    public ArrayList<QSActionType> getTimelineHiddenActions() {
        // Returns the field itself, so whatever a caller adds to it changes what later builds
        // filter out.
        return timelineHiddenActions;
    }

    public void setTimelineHiddenActions(ArrayList<QSActionType> timelineHiddenActions) {
        // Replaces the list used by later filtering; set it before init or the first
        // getDistinctActions, because families already added stay.
        this.timelineHiddenActions = timelineHiddenActions;
    }

    public void reset() {
        // Unlike init, this leaves the distinct action and icon lists unchanged.
        currentActionIndex = 0;
    }
}
