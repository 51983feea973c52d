package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.GenericApiResponse;
import melnenix.Webservices.ApiResponse.QSResponseBody;
import melnenix.Webservices.QSAppUserWithToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Device, team portal and app user authentication. Each reply carries a token in its content.
 * A null field value is left out of the form.
 */
public interface QSAuthenticationApiService {

    @FormUrlEncoded
    @POST("authenticate")
    Call<GenericApiResponse> authenticate(@Field("uuid") String uuid,
                                          @Field("os") String os,
                                          @Field("model") String model,
                                          @Field("os_version") String osVersion,
                                          @Field("brand") String brand,
                                          @Field("device") String device,
                                          @Field("user_agent") String userAgent,
                                          @Field("product") String product);

    @FormUrlEncoded
    @POST("portal/authenticate")
    Call<GenericApiResponse> portalAuthenticate(@Field("team_name") String teamName,
                                                @Field("team_secret") String teamSecret);

    @POST("portal/disconnect")
    Call<GenericApiResponse> disconnectFromPortal();

    @FormUrlEncoded
    @POST("appuser/authenticate")
    Call<QSResponseBody<QSAppUserWithToken>> appAuthenticate(@Field("email") String email,
                                                             @Field("password") String password);

    @FormUrlEncoded
    @POST("appuser")
    Call<GenericApiResponse> appUserCreate(@Field("email") String email,
                                           @Field("password") String password,
                                           @Field("username") String username,
                                           @Field("first_name") String firstName,
                                           @Field("last_name") String lastName,
                                           @Field("social_id") String socialId);

    @POST("appuser/disconnect")
    Call<GenericApiResponse> disconnectFromApp();

    @FormUrlEncoded
    @POST("appuser/reset")
    Call<GenericApiResponse> resetPassword(@Field("email") String email,
                                           @Field("url") String url);
}
