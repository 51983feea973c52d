package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.GenericApiResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Uploads of the collected results. The String bodies are JSON documents built by
 * QSDataCollector ({"cycle": ..}, {"session": ..}, {"logs": [..]}); the scalars converter sends
 * them as they are.
 */
public interface QSCollectorApiService {

    @Headers("Content-Type: application/json")
    @POST("cycle")
    Call<GenericApiResponse> sendCycles(@Body String cycle);

    @Headers("Content-Type: application/json")
    @POST("monitoringsession")
    Call<GenericApiResponse> sendMonitoringSession(@Body String session);

    @Headers("Content-Type: application/json")
    @POST("monitoringsession/{id}/logs")
    Call<GenericApiResponse> sendMonitoringLogs(@Path("id") Long distantMonitoringSessionId, @Body String logs);

    @Multipart
    @POST("cycle/screenshots")
    Call<GenericApiResponse> sendScreenshots(@Part MultipartBody.Part screenshot, @Part("name") RequestBody name);
}
