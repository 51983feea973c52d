package melnenix.Webservices;

import com.google.gson.annotations.SerializedName;

import melnenix.Webservices.ApiResponse.GenericApiResponse;

/**
 * An app user as the backend returns it ("email", "first_name", "last_name", "social_id").
 */
public class QSAppUser extends GenericApiResponse {

    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("social_id")
    private String socialId;

    public QSAppUser(String email, String firstName, String lastName, String socialId) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.socialId = socialId;
    }
}
