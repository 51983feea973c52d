/*
 * Tracks a scenario run. It counts every finished action as a step and keeps a TestResultItem only
 * for actions whose traffic direction is not stationary.
 */
package fr.sylevel.g5markPro.viewModels;

import fr.sylevel.g5markPro.model.TestResultItem;

import java.util.ArrayList;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.TestModule.Model.QSTrafficDirection;
import melnenix.TestModule.Model.QSUserObservations;

public class TestViewModel {
    QSScenario scenario;
    QSUserObservations observations;
    private int actionCount;
    private int currentStep = 0;
    /**
     * getTestResults returns this list itself, so callers see items added later.
     */
    private ArrayList<TestResultItem> testResults = new ArrayList<>(0);

    private boolean isWaitingForAutolaunch = false;

    public TestViewModel(QSScenario aTest, QSUserObservations userObservation){
        this.scenario = aTest;
        observations = userObservation;
    }

    /**
     * Total steps are the actions per loop times the loop count, for example 3 actions looped 2
     * times gives 6.
     */
    public int getActionCount() {
        return this.scenario.getActions().size() * this.scenario.getConfiguration().getLoopCount();
    }

    public boolean shouldMonitor(QSAction action){
        return (action.getType().getDirection() != QSTrafficDirection.stationary);
    }

    public int getCurrentStep() {
        return this.currentStep;
    }
    public void finishedAction(QSAction qsAction, QSTestStatus status, QSTestMetrics metrics,  String networkFamily, String url, String locationCountry, long launchDuration, long lagDelay, Double latitude, Double longitude){
        // Every action advances the step, monitored or not, so currentStep can reach
        // getActionCount while testResults holds fewer items.
        currentStep++;
        if(shouldMonitor(qsAction)){
            testResults.add(new TestResultItem(qsAction.getType(),status, metrics, networkFamily,url,locationCountry,launchDuration,lagDelay,latitude,longitude));
        }
    }

    public ArrayList<TestResultItem> getTestResults() {
        return testResults;
    }

    public QSUserObservations getObservations() {
        return observations;
    }

    public boolean isWaitingForAutolaunch() {
        return isWaitingForAutolaunch;
    }

    public void setWaitingForAutolaunch(boolean waitingForAutolaunch) {
        isWaitingForAutolaunch = waitingForAutolaunch;
    }
}
