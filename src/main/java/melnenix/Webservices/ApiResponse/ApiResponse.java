/*
 * Holds a decoded payload together with the status code inherited from GenericApiResponse; the
 * one-argument constructor leaves that code at its inherited default.
 */
package melnenix.Webservices.ApiResponse;

public class ApiResponse<T> extends GenericApiResponse {
    public final static int SUCCESS_CODE = 200;

    private T data = null;

    public ApiResponse(int code, T object)  {
        this.data = object;
        this.code = code;
    }

    public ApiResponse(T object)  {
        this.data = object;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "data=" + data +
                '}';
    }
}
