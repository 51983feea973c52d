package melnenix.Webservices.ApiResponse;

import melnenix.Webservices.QSApiError;

/**
 * A reply the backend (or the deserialiser) marked as failed: the meta code, the server's message
 * and the error kind derived from the code.
 */
public class ApiErrorResponse extends GenericApiResponse {

    private final String message;
    private final QSApiError error;

    public ApiErrorResponse(int code, String message, QSApiError error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    public QSApiError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
