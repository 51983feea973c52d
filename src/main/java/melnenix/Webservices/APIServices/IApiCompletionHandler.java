package melnenix.Webservices.APIServices;

import melnenix.Webservices.QSApiError;

/**
 * Receives the outcome of a call to the backend: its result, or an error with the server's
 * message and whatever extra data came with it.
 */
public interface IApiCompletionHandler<T> {
    void onSuccess(T result);

    void onError(QSApiError error, String message, Object data);
}
