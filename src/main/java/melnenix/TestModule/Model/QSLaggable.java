package melnenix.TestModule.Model;

/**
 * A tester that counts the stalls of what it plays. The duration is in nanoseconds.
 */
public interface QSLaggable {
    int getLagCount();

    void setLagCount(int count);

    long getLagDuration();

    void setLagDuration(long duration);
}
