package melnenix.Webservices.APIServices;

import java.util.List;

import melnenix.Database.room.Entities.QSServer;
import melnenix.Webservices.ApiResponse.QSResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The test servers offered for a country; each server is read by ServerApiResponseDeserialiser.
 */
public interface QSServerApiService {

    @GET("servers")
    Call<QSResponseBody<List<QSServer>>> getServers(@Query("country") String country);
}
