package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.QSZoomMeetingCredentials;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Zoom meetings run by the backend. The request objects are sent as JSON.
 */
public interface QSZoomApiService {

    @POST("zoom/meeting")
    Call<QSResponseBody<QSZoomMeetingCredentials>> createZoomMeeting(@Body QSZoomMeetingRequest request);

    @POST("zoom/launch-meeting")
    Call<QSResponseBody<String>> launchMeeting(@Body QSZoomLaunchMeetingRequest request);
}
