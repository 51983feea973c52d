package melnenix.Webservices.ApiResponse;

/**
 * The backend envelope {"meta": {...}, "content": ...}, read by Gson: only content is kept.
 * Kotlin reads the field; Java reads getContent(), whose result takes the type the caller
 * assigns it to (for example an ArrayList for a List content, which Gson builds as ArrayList).
 */
public class QSResponseBody<T> {

    public T content;

    @SuppressWarnings("unchecked")
    public <R> R getContent() {
        return (R) content;
    }
}
