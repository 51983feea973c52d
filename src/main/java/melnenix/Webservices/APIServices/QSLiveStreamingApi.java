package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.LiveStreamApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Stream address of a live channel. The action's resource is the endpoint itself: a path
 * relative to the live streaming API's base URL, or a full URL.
 */
public interface QSLiveStreamingApi {

    @GET
    Call<LiveStreamApiResponse> getLiveStream(@Url String resource);
}
