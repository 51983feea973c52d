package melnenix.TestModule.Model;

/**
 * A tester whose traces carry the state and quality of the stream it plays.
 */
public interface QSStreamTracable {
    String getStreamingState();

    void setStreamingState(String value);

    String getStreamingQuality();

    void setStreamingQuality(String value);
}
