package melnenix.TestModule.Interfaces;

/**
 * Hears the named events that metrics managers and testers report while a test runs.
 */
public interface IQSEventListener {
    void traceEvent(String eventName);
}
