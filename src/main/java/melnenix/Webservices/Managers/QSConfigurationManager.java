/*
 * Holds the JSON key names used in configuration payloads and turns the Facebook and Twitter
 * credential objects found there into credential entities. Each builder starts from an entity
 * whose fields are all null. It copies over only the keys present in the JSON object, reading
 * every value as a string. Partial credentials therefore come back with the missing fields still
 * null.
 */
package melnenix.Webservices.Managers;

import android.content.Context;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import melnenix.TestModule.Model.QSFbCredentials;
import melnenix.TestModule.Model.QSTwitterCredentials;
import melnenix.Webservices.QSTestConfiguration;

/**
 * QSConfigurationManager helps you to deal with all the JSON configuration (will transform them in their according entity)
 */

public class QSConfigurationManager {

    private static final String TAG = "QSConfigurationManager";

    /**
     * This key is public, so any class can read or reassign it; the other key names are visible
     * only within this package.
     */
    public static String CONFIGURATIONS_KEY = "configuration";
    static String YOUTUBE_QUALITY_KEY = "youtube_def_quality";
    static String TRACE_RATE_KEY = "trace_rate";
    static String TEST_UPDATE_KEY = "test_update_rate";
    static String TWITTER_CREDENTIALS = "twitter_credentials";
    static String FB_CREDENTIALS = "fb_credentials";
    static String SERVER_CHOICE_POLICY = "server_choice_policy";
    static String SERVER_DEFAULT_URL = "default_server_url";
    /**
     * These are the key names inside the Facebook credentials object, read by
     * generateFbCredentialsFromRawFbCredentials.
     */
    static String FB_TOKEN = "token";
    static String FB_APP_ID = "app_id";
    static String FB_USER_ID = "user_id";
    /**
     * These are the key names inside the Twitter credentials object, read by
     * generateTwitterCredentialsFromRawTwitterCredentials.
     */
    static String TWITTER_CONSUMER_KEY = "consumer_key";
    static String TWITTER_CONSUMER_SECRET = "consumer_secret";
    static String TWITTER_AUTH_TOKEN = "auth_token";
    static String TWITTER_AUTH_SECRET = "auth_secret";


    QSTestConfiguration configuration;
    ArrayList<QSTestConfiguration> configurations;
    Context context;

    /**
     * Creates a new QSConfigurationManager
     */
    public static QSConfigurationManager newInstance() {

        return new QSConfigurationManager();
    }



    /**
     * Builds Facebook credentials from the raw JSON, leaving missing fields null
     */
    private QSFbCredentials generateFbCredentialsFromRawFbCredentials(JsonElement fbCredentials) {

        // All three fields start as null, so any key absent from the JSON stays null in the
        // result.
        QSFbCredentials result = new QSFbCredentials(null, null, null);


        // getAsJsonObject throws IllegalStateException unless the element is a JSON object. get
        // returns null only for an absent key, so a key present with a JSON null value passes this
        // check, and getAsString then throws.
        if(fbCredentials.getAsJsonObject().get(FB_TOKEN) != null)
            result.setToken(fbCredentials.getAsJsonObject().get(FB_TOKEN).getAsString());

        if(fbCredentials.getAsJsonObject().get(FB_APP_ID) != null)
            result.setAppId(fbCredentials.getAsJsonObject().get(FB_APP_ID).getAsString());

        if(fbCredentials.getAsJsonObject().get(FB_USER_ID) != null)
            result.setUserId(fbCredentials.getAsJsonObject().get(FB_USER_ID).getAsString());

        return result;
    }


    /**
     * Builds Twitter credentials from the raw JSON, leaving missing fields null
     */
    private QSTwitterCredentials generateTwitterCredentialsFromRawTwitterCredentials(JsonElement twitterCredentials) {

        // All four fields start as null and are filled only for keys that are present.
        QSTwitterCredentials result = new QSTwitterCredentials(null, null, null, null);

        // For example, JSON holding only consumer_key and auth_token yields an entity whose
        // consumer secret and auth secret stay null.
        if(twitterCredentials.getAsJsonObject().get(TWITTER_CONSUMER_KEY) != null)
            result.setConsumerKey(twitterCredentials.getAsJsonObject().get(TWITTER_CONSUMER_KEY).getAsString());

        if(twitterCredentials.getAsJsonObject().get(TWITTER_CONSUMER_SECRET) != null)
            result.setConsumerSecret(twitterCredentials.getAsJsonObject().get(TWITTER_CONSUMER_SECRET).getAsString());

        if(twitterCredentials.getAsJsonObject().get(TWITTER_AUTH_TOKEN) != null)
            result.setAuthToken(twitterCredentials.getAsJsonObject().get(TWITTER_AUTH_TOKEN).getAsString());

        if(twitterCredentials.getAsJsonObject().get(TWITTER_AUTH_SECRET) != null)
            result.setAuthSecret(twitterCredentials.getAsJsonObject().get(TWITTER_AUTH_SECRET).getAsString());

        return result;
    }

}
