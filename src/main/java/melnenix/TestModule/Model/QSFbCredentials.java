package melnenix.TestModule.Model;

/**
 * The Facebook credentials a test configuration may carry.
 */
public class QSFbCredentials {
    private String token;
    private String appId;
    private String userId;

    public QSFbCredentials(String token, String appId, String userId) {
        this.token = token;
        this.appId = appId;
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
