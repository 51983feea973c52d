/*
 * Reads an IP geolocation reply that has no meta envelope. It returns the object under
 * content.data, with the sibling content.ip copied into it, as an ApiResponse with a fixed code of
 * 200.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import melnenix.Webservices.QSApiError;

/*
 *  Custom ApiResponse for endpoints requiring IP Geoloc
 * */

public class IPGeolocApiResponseDeserialiser extends GenericApiResponseDeserialiser {
    /**
     * Base URL used by ServiceGenerator.createServiceForIpGeoloc, independent of the backend root
     * that is configured elsewhere.
     */
    public static final String BASE_URL = "https://api.netbench.example/v1/";
    public static final String OBJECT_KEY = "data";
    public static final String IP_KEY = "ip";
    public static final String CONTENT_KEY = "content";


    @Override
    public GenericApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Expected format: {"content": {"data": {...geoloc info...}, "ip": "..."}}

        int code = 200;

        // The body has no meta envelope, so code stays 200 unless the body, content or data is missing.
        JsonObject rawResponse = json.getAsJsonObject();
        if (rawResponse == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : body is missing", QSApiError.serverError);
        }
        // The cast requires content, when present, to be a JSON object.
        JsonObject content = (JsonObject) rawResponse.get("content");
        if (content == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `content` key is missing", QSApiError.serverError);
        }
        JsonObject obj = (JsonObject) content.get(OBJECT_KEY);
        JsonElement ipJson = content.get(IP_KEY);

        if (obj == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `object` key is missing" , QSApiError.serverError);
        }

        if(ipJson != null) {
            // Adds ip to the parsed data object itself, replacing any ip already there. Example:
            // content {"data":{"city":"Paris"},"ip":X} yields {"city":"Paris","ip":X}. Without an
            // ip key, data is returned unchanged.
            obj.add("ip", ipJson);
        }

        return new ApiResponse<JsonElement>(code, obj);
    }
}
