/*
 * Reads the same meta envelope as ApiResponseDeserialiser, but on code 200 it builds a QSAppUser
 * from the content object instead of wrapping the raw element. The QSAppUser is therefore handed
 * back through the GenericApiResponse return type. Error codes and a missing meta, code or message
 * give the same ApiErrorResponse values as the generic deserialiser.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import melnenix.Webservices.QSApiError;
import melnenix.Webservices.QSAppUser;

public class AppUserResponseDeserialiser extends GenericApiResponseDeserialiser {

    /**
     * Key names looked up in the content object on the success path.
     */
    public static final String OBJECT_KEY = "content";
    static String APP_USER_EMAIL_KEY = "email";
    static String APP_USER_FIRST_NAME_KEY = "first_name";
    static String APP_USER_LAST_NAME_KEY = "last_name";
    static String APP_USER_SOCIAL_ID = "social_id";

    @Override
    public GenericApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // see ApiResponseDeserialiser

        JsonObject rawResponse = json.getAsJsonObject();
        if (rawResponse == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : body is missing" , QSApiError.serverError);
        }

        JsonElement meta = rawResponse.get("meta");
        if (meta == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `meta` key is missing" , QSApiError.serverError);
        }

        int code;
        try {
            code = meta.getAsJsonObject().get("code").getAsInt();
        }
        catch (java.lang.UnsupportedOperationException e) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `code` key is missing" , QSApiError.serverError);
        }
        catch (java.lang.NullPointerException e) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `code` key is missing" , QSApiError.serverError);
        }

        JsonElement rawObject = rawResponse.get(OBJECT_KEY);

        if (code == ApiResponse.SUCCESS_CODE) {
            if (rawObject == null) {
                return new ApiErrorResponse(500, "Response from server is not well formed : `content` key is missing" , QSApiError.serverError);
            }

            // Content that is present but is not an object, such as an array, returns null rather
            // than an error response, so callers must check for null as well as for
            // ApiErrorResponse.
            if (rawObject.isJsonObject()) {
                JsonObject o = rawObject.getAsJsonObject();

                // email, first_name and last_name must each be present and readable as strings.
                // The fourth constructor argument is a fixed literal and is not read from the
                // reply.
                return new QSAppUser(o.get(APP_USER_EMAIL_KEY).getAsString(),
                        o.get(APP_USER_FIRST_NAME_KEY).getAsString(),
                        o.get(APP_USER_LAST_NAME_KEY).getAsString(),
                        "");
            } else {
                return null;
            }

        }

        // Reached only for codes other than 200, because the success branch always returns.
        JsonElement rawMessage = meta.getAsJsonObject().get("message");
        if (rawMessage == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `message` key is missing" , QSApiError.serverError);
        }

        String message = rawMessage.getAsString();

        return new ApiErrorResponse(code, message , QSApiError.fromErrorCode(code));
    }
}
