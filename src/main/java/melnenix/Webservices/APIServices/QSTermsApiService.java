package melnenix.Webservices.APIServices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Consent to the terms of use. The replies are the raw JSON text, parsed by the callbacks.
 */
public interface QSTermsApiService {

    @GET("terms/consented")
    Call<String> isConsented();

    @POST("terms/consent")
    Call<String> consent();
}
