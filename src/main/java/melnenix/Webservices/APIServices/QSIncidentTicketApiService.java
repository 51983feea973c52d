package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.GenericApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Incident tickets. The String bodies are JSON documents {"ticket": ..} built by QSDataCollector.
 */
public interface QSIncidentTicketApiService {

    @Headers("Content-Type: application/json")
    @POST("incident")
    Call<GenericApiResponse> sendTicket(@Body String ticket);

    @Headers("Content-Type: application/json")
    @PUT("incident/{id}")
    Call<GenericApiResponse> updateTicket(@Path("id") Long distantTicketId, @Body String ticket);
}
