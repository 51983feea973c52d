package melnenix.Webservices.APIServices;

import java.util.List;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.Webservices.ApiResponse.QSResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The scenarios available to the current token; each scenario is read by
 * ScenarioApiResponseDeserialiser.
 */
public interface QSScriptApiService {

    @GET("scenarios")
    Call<QSResponseBody<List<QSScenario>>> getScenarios();
}
