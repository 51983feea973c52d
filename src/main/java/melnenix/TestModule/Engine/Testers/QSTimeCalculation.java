package melnenix.TestModule.Engine.Testers;

/**
 * How QSTestRunner takes a test's duration from a tester's result: defaultTime measures it itself
 * (from initialisation to nanoEndTime), specificTime uses the tester's own "time" value.
 */
public enum QSTimeCalculation {
    defaultTime,
    specificTime
}
