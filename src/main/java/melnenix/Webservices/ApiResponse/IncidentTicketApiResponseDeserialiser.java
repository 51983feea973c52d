/*
 * Decodes the meta-enveloped reply of incident ticket calls into an ApiResponse<Integer> holding a
 * ticket id. Error codes are handled first, as in CycleApiResponseDeserialiser. On success the id
 * is read from incidentTicketId, otherwise from id, otherwise -1 is returned with code 200.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import melnenix.Webservices.QSApiError;

public class IncidentTicketApiResponseDeserialiser extends GenericApiResponseDeserialiser {

    public static final String OBJECT_KEY = "content";
    /**
     * Key of the ticket id in content; it is checked before the id key.
     */
    public static final String INCIDENT_TICKET_ID_KEY = "incidentTicketId";
    public static final String UPDATED_INCIDENT_TICKET_ID_KEY = "id";

    @Override
    public GenericApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // See ApiResponseDeserialiser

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

        // Any code other than exactly 200 ends here, and content is never read.
        if (code != ApiResponse.SUCCESS_CODE) {
            JsonElement rawMessage = meta.getAsJsonObject().get("message");
            if (rawMessage == null) {
                return new ApiErrorResponse(500, "Response from server is not well formed : `message` key is missing" , QSApiError.serverError);
            }

            String message = rawMessage.getAsString();

            return new ApiErrorResponse(code, message , QSApiError.fromErrorCode(code));
        }

        //API Response is well formatted and no error occurred

        JsonElement content = rawResponse.get(OBJECT_KEY);

        // Content must be an object. incidentTicketId wins when both keys are present:
        // {"incidentTicketId":3,"id":7} gives 3, while {"id":7} gives 7.
        if (content.getAsJsonObject().has(INCIDENT_TICKET_ID_KEY)) {
            return new ApiResponse<Integer>(code, content.getAsJsonObject().get(INCIDENT_TICKET_ID_KEY).getAsInt());
        }
        else if (content.getAsJsonObject().has(UPDATED_INCIDENT_TICKET_ID_KEY)) {
            return new ApiResponse<Integer>(code, content.getAsJsonObject().get(UPDATED_INCIDENT_TICKET_ID_KEY).getAsInt());
        }


        // When neither key is present the result is still a success carrying -1, so callers must
        // treat -1 as "no id" rather than wait for an error response. Example: content {} gives
        // ApiResponse(200, -1).
        return new ApiResponse<Integer>(code, Integer.valueOf(-1));
    }
}
