package melnenix.Webservices;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the app user authentication reply: the session token issued for the user.
 */
public class QSAppUserWithToken {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
