package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The extra configuration of a twitter post: the credentials and the message to post.
 */
public class QSExtraConfigurationTwitterPost extends QSExtraConfiguration {
    private String authToken;
    private String authSecret;
    private String userId;
    private String userName;
    private String sharingMessage;
    private String consumerKey;
    private String consumerSecret;

    public QSExtraConfigurationTwitterPost() {
    }

    public QSExtraConfigurationTwitterPost(String authToken, String authSecret, String userId, String userName, String sharingMessage, String consumerKey, String consumerSecret) {
        this.authToken = authToken;
        this.authSecret = authSecret;
        this.userId = userId;
        this.userName = userName;
        this.sharingMessage = sharingMessage;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public void setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSharingMessage() {
        return sharingMessage;
    }

    public void setSharingMessage(String sharingMessage) {
        this.sharingMessage = sharingMessage;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    /**
     * Takes each credential from the object's keys of the same names as the stored form.
     */
    public void setProperties(JsonObject json) {
        this.authToken = string(json.get("auth_token"));
        this.authSecret = string(json.get("auth_secret"));
        this.userId = string(json.get("user_id"));
        this.userName = string(json.get("user_name"));
        this.sharingMessage = string(json.get("sharing_message"));
        this.consumerKey = string(json.get("consumer_key"));
        this.consumerSecret = string(json.get("consumer_secret"));
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        return new LinkedHashMap<>(0);
    }
}
