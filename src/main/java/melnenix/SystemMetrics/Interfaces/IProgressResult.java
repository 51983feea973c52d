package melnenix.SystemMetrics.Interfaces;

/**
 * Progress of an upload made of several items: didUploadResults for each item sent, then either
 * didFinished or didFinishedWithError.
 */
public interface IProgressResult<T> {

    void didUploadResults(T data);

    void didFinished();

    void didFinishedWithError(String aMsg);
}
