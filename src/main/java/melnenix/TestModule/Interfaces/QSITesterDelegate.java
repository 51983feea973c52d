package melnenix.TestModule.Interfaces;

import melnenix.TestModule.Engine.QSTestRunner;
import melnenix.TestModule.Model.Exceptions.QSTestError;
import melnenix.TestModule.Model.QSTestInstantMetrics;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

/**
 * Follows one test run by a QSTestRunner, from its initialisation to its end.
 */
public interface QSITesterDelegate {
    void didFailInitializing(QSTestError error, QSTestRunner testRunner);

    void willWait(Long waitingTime, QSTestRunner testRunner);

    void willInitialize(QSTestRunner testRunner);

    void willStart(QSTestRunner testRunner);

    void didUpdate(QSTestInstantMetrics metrics, QSTestRunner testRunner);

    void didUpdate(QSTestInstantMetrics metrics, Float progress, QSTestRunner testRunner);

    void didTraceEvent(String eventName);

    void didFinishedMeasuring(QSTestStatus state, QSTestMetrics metrics, QSTestError error, QSTestRunner testRunner);

    void didFinish(QSTestStatus state, QSTestMetrics metrics, QSTestError error, QSTestRunner testRunner);
}
