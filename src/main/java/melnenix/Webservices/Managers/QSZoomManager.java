/*
 * Calls two remote Zoom-related endpoints asynchronously. One creates a meeting for a host and
 * returns its credentials; the other launches a meeting for a participant and returns a string
 * result. Each method builds a request object, enqueues it through Retrofit and reports only
 * through the completion handler. Every non-200 status and every transport failure is reported as
 * serverError, whereas the scenario and server managers map status codes through
 * QSApiError.fromErrorCode.
 */
package melnenix.Webservices.Managers;

import melnenix.Database.room.QSDatabase;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.APIServices.QSZoomApiService;
import melnenix.Webservices.APIServices.QSZoomLaunchMeetingRequest;
import melnenix.Webservices.APIServices.QSZoomMeetingRequest;
import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.ApiResponse.ServerApiResponseDeserialiser;
import melnenix.Webservices.QSApiError;
import melnenix.Webservices.QSZoomMeetingCredentials;
import melnenix.Webservices.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QSZoomManager {

        private static final String TAG = "QSZoomManager";
        /**
         * Null until a createZoomMeeting call succeeds. It is written on the callback thread and
         * overwritten by each later success.
         */
        public QSZoomMeetingCredentials zoomMeetingCredentials;

        static QSDatabase db;

        /**
         * Unlike the scenario and server managers, it sets up no database or pool.
         */
        public static QSZoomManager newInstance(){
            return new QSZoomManager();
        }

        public void createZoomMeeting(String hostUserId, int autoRecord, final IApiCompletionHandler iCompletionHandler){
            // get the zoom api services
            QSZoomApiService createMeetingApiRequest = ServiceGenerator.createService(QSZoomApiService.class,"zoom/meeting", ServiceGenerator.authenticator, ServerApiResponseDeserialiser.class);
            // create a QSZoomMeetingRequest object
            QSZoomMeetingRequest request = new QSZoomMeetingRequest(hostUserId,autoRecord);
            // create a zoom meeting
            createMeetingApiRequest.createZoomMeeting(request).enqueue(new Callback<QSResponseBody<QSZoomMeetingCredentials>>() {
                @Override
                public void onResponse(Call<QSResponseBody<QSZoomMeetingCredentials>> call, Response<QSResponseBody<QSZoomMeetingCredentials>> response) {
                    if(response.code()==200){
                        // The credentials are stored on the instance before the handler is called,
                        // so the handler can also read them from the field.
                        QSZoomManager.this.zoomMeetingCredentials = response.body().getContent();
                        iCompletionHandler.onSuccess(QSZoomManager.this.zoomMeetingCredentials);
                    } else {
                        iCompletionHandler.onError(QSApiError.serverError, response.message(), null);
                    }
                }

                @Override
                public void onFailure(Call<QSResponseBody<QSZoomMeetingCredentials>> call, Throwable t) {
                    iCompletionHandler.onError(QSApiError.serverError, t.getLocalizedMessage(), null);
                }
            });
        }

        public void launchMeeting(String participantUserId, String meetingId, String password, int allowVideo, int autoRecord, long timeout, final IApiCompletionHandler iCompletionHandler){
            // get the zoom api services
            QSZoomApiService launchMeetingApiRequest = ServiceGenerator.createService(QSZoomApiService.class,"zoom/launch-meeting", ServiceGenerator.authenticator, ServerApiResponseDeserialiser.class);
            // create a QSZoomLaunchMeetingRequest object
            QSZoomLaunchMeetingRequest request = new QSZoomLaunchMeetingRequest(participantUserId, meetingId, password, autoRecord, allowVideo, timeout);
            launchMeetingApiRequest.launchMeeting(request).enqueue(new Callback<QSResponseBody<String>>() {
                @Override
                public void onResponse(Call<QSResponseBody<String>> call, Response<QSResponseBody<String>> response) {
                    if(response.code()==200){
                        // The content string is passed straight to the handler and is not kept on
                        // the instance.
                        iCompletionHandler.onSuccess(response.body().getContent());
                    } else {
                        iCompletionHandler.onError(QSApiError.serverError, response.message(), null);
                    }
                }

                @Override
                public void onFailure(Call<QSResponseBody<String>> call, Throwable t) {
                    iCompletionHandler.onError(QSApiError.serverError, t.getLocalizedMessage(), null);
                }
            });
        }

}
