/*
 * Turns a reply wrapped in a meta envelope into either an ApiResponse holding the raw content
 * element or an ApiErrorResponse. The checks run in order: meta must exist, then meta.code must
 * read as an int. After that, code 200 needs a content key, while any other code needs
 * meta.message and is mapped through QSApiError.fromErrorCode. Each structural gap that it checks
 * for yields a 500 error tagged serverError.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import melnenix.Webservices.QSApiError;

public class ApiResponseDeserialiser extends GenericApiResponseDeserialiser {
    public static final String OBJECT_KEY = "content";

    @Override
    public GenericApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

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
            // UnsupportedOperationException (code is not a primitive) and NullPointerException
            // (code is missing) map to an error response here.
            code = meta.getAsJsonObject().get("code").getAsInt();
        }
        catch (java.lang.UnsupportedOperationException e) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `code` key is missing" , QSApiError.serverError);
        }
        catch (java.lang.NullPointerException e) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `code` key is missing" , QSApiError.serverError);
        }

        // Read before the code is known, but used only on the 200 path.
        JsonElement rawObject = rawResponse.get(OBJECT_KEY);

        // Only exactly 200 counts as success, so 201 or 204 take the error path and need a
        // message.
        if (code == ApiResponse.SUCCESS_CODE) {
            if (rawObject == null) {
                return new ApiErrorResponse(500, "Response from server is not well formed : `content` key is missing" , QSApiError.serverError);
            }

            return new ApiResponse<JsonElement>(code, rawObject);
        }

        JsonElement rawMessage = meta.getAsJsonObject().get("message");
        if (rawMessage == null) {
            return new ApiErrorResponse(500, "Response from server is not well formed : `message` key is missing" , QSApiError.serverError);
        }

        String message = rawMessage.getAsString();

        // Example: {"meta":{"code":404,"message":"Not found"}} becomes ApiErrorResponse(404, "Not
        // found", QSApiError.fromErrorCode(404)), and any content is ignored.
        return new ApiErrorResponse(code, message , QSApiError.fromErrorCode(code));
    }
}
