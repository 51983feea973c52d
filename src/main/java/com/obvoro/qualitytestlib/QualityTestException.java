/*
 * Checked exception that QualityTest passes to onTestError, pairing a message and an optional
 * cause with a numeric error code from the constants below.
 */
package com.obvoro.qualitytestlib;

/**
 * Exception type used to report exceptions during the test
 */
public class QualityTestException extends Exception
{
    public final int errorCode;
    
    /**
     * These are fixed integers that listeners can compare against. QualityTest uses every code
     * except UNSPECIFIED.
     */
    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_MANIFEST_FETCH_ERROR = 1001;
    public static final int ERROR_CODE_PLAYBACK_ERROR = 1002;
    public static final int ERROR_CODE_CODEC_ERROR = 1003;
    public static final int ERROR_CODE_P1203_FETCH_ERROR = 1004;
    public static final int ERROR_CODE_P1203_FETCH_TIMEOUT = 1005;
    public static final int ERROR_CODE_TEST_ABORTED = 1006;

    public final int getErrorCode()
    {
        return errorCode;
    }

    public QualityTestException(String message, Throwable cause, int errorCode)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
