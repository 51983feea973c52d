package com.obvoro.qualitytestlib;

import java.util.Map;

/**
 * A test ends with onTestResult or onTestError. onTestError comes after the END state change;
 * onTestResult comes before it.
 */
public interface TestResultListener
{
    /**
     * Called when the whole test finishes
     * @param result P.1203 test result data
     */
    void onTestResult(Map<String, Object> result);

    /**
     * Called when the test stops due to an error
     *
     * @param exception contains error code and message {@link QualityTestException}
     */
    void onTestError(QualityTestException exception);

    /**
     * Called on progress update
     *
     * @param progressPercentage integer in range [0 .. 100] describing how much testing
     *                           has been done
     */
    default void onPlaybackProgress(int progressPercentage)
    {
    }

    /**
     * Called when test states change
     * @param state new state of the test
     */
    default void onTestStateChanged(TestState state) { }
}
