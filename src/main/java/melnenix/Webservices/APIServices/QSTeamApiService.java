package melnenix.Webservices.APIServices;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The teams of the account. The reply is left untyped, as GetTeamListCallback takes it.
 */
public interface QSTeamApiService {

    @GET("account/teams")
    Call<Object> getTeamList();
}
