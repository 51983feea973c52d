package melnenix.Webservices.APIServices;

import melnenix.Webservices.ApiResponse.GenericApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Geolocation of the device's public IP address, read by IPGeolocApiResponseDeserialiser.
 */
public interface QSIPGeolocApiService {

    @GET("geoip")
    Call<GenericApiResponse> getIpGeoloc();
}
