package melnenix.TestModule.Interfaces;

import android.content.Context;
import android.view.ViewGroup;

import melnenix.TestModule.Engine.QSScenarioRunner;
import melnenix.TestModule.Model.QSAction;
import melnenix.TestModule.Model.QSTestInstantMetrics;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.TestModule.Model.QSUserObservations;

/**
 * Follows a scenario run by a QSScenarioRunner, action after action, and lends it what it needs
 * from its host: a context, the user's observations and a layout for the testers that show
 * something.
 */
public interface QSScenarioRunnerDelegate {
    Context getActivityContext();

    void beforeTest(QSScenarioRunner runner, ICompletionHandler<QSUserObservations> completionHandler);

    void cycleWillStart(QSScenarioRunner runner);

    void testWillInitialize(QSAction action, QSScenarioRunner runner);

    void testDidStart(QSAction action, QSScenarioRunner runner);

    void testDidFailToStart(QSAction action, QSScenarioRunner runner);

    void testDidUpdate(float actionProgressionPercent, float scenarioProgressionPercent, QSScenarioRunner runner);

    void testDidUpdate(QSTestInstantMetrics instantMetrics, QSAction action, QSScenarioRunner runner);

    void testDidFinishMeasuring(QSAction action, QSScenarioRunner runner);

    void testDidFinish(QSTestStatus status, QSAction action, QSTestMetrics metrics, QSScenarioRunner runner);

    void runner(QSScenarioRunner runner, long remainingDuration);

    void scriptDidFinish(QSScenarioRunner runner);

    ViewGroup embeddingLayoutFor(QSAction action, QSScenarioRunner runner);
}
