package melnenix.Webservices.ApiResponse;

/**
 * Base of every parsed backend reply: ApiResponse when the meta code is 200, ApiErrorResponse
 * otherwise. code holds that meta code.
 */
public class GenericApiResponse {
    protected int code;

    public int getCode() {
        return code;
    }
}
