/*
 * States of a QualityTest run; fail() can jump straight to END.
 */
package com.obvoro.qualitytestlib;

public enum TestState
{
    STATE_READY,
    STATE_STARTING,
    STATE_PLAYING,
    STATE_ANALYZING,
    STATE_END
}
