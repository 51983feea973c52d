package melnenix.TestModule.Model;

/**
 * The Twitter credentials a test configuration may carry.
 */
public class QSTwitterCredentials {
    private String consumerKey;
    private String consumerSecret;
    private String authToken;
    private String authSecret;

    public QSTwitterCredentials(String consumerKey, String consumerSecret, String authToken, String authSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.authToken = authToken;
        this.authSecret = authSecret;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
    }
}
