package melnenix.Webservices.APIServices;

import java.util.List;

import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.QSTeam;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The teams of the account.
 */
public interface QSTeamApiService {

    @GET("account/teams")
    Call<QSResponseBody<List<QSTeam>>> getTeamList();
}
