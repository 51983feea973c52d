/*
 * Reads a top-level reply with no meta envelope and returns the apiGeoloc object, with the
 * top-level ip copied in, as an ApiResponse fixed at code 200.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import melnenix.Webservices.QSApiError;

/**
 *  Custom ApiResponse for live streaming api need geoloc
 *
 *  Expected format: {"apiGeoloc": {...geoloc info...}, "ip": "...", ...}
 *
 * */

public class LiveStreamingApiResponseDeserialiser extends GenericApiResponseDeserialiser {
    /**
     * Used by ServiceGenerator in place of the backend root whenever this deserialiser is
     * requested.
     */
    public static final String BASE_URL = "https://api.netprobe.example";
    public static final String OBJECT_KEY = "apiGeoloc";
    public static final String IP_KEY = "ip";

    @Override
    public GenericApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        int code = 200;

        JsonObject rawResponse = json.getAsJsonObject();
        if (rawResponse == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : body is missing", QSApiError.serverError);
        }

        // The cast requires apiGeoloc, when present, to be a JSON object. All other top-level keys
        // are ignored.
        JsonObject obj = (JsonObject) rawResponse.get(OBJECT_KEY);
        JsonElement ipJson = rawResponse.get(IP_KEY);

        if (obj == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `object` key is missing" , QSApiError.serverError);
        }

        // When ip is absent, apiGeoloc is returned unchanged. When ip is present it is added in
        // place, replacing any ip already inside.
        if(ipJson != null) {
            obj.add("ip", ipJson);
        }

        return new ApiResponse<JsonElement>(code, obj);
    }
}
