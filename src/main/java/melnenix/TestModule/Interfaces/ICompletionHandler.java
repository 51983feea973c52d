package melnenix.TestModule.Interfaces;

import melnenix.TestModule.Model.Exceptions.QSTestError;

/**
 * Receives the outcome of an asynchronous step: its result, or an error with a message and
 * whatever extra data the step had.
 */
public interface ICompletionHandler<T> {
    void onSuccess(T result);

    void onError(QSTestError error, String message, Object data);
}
