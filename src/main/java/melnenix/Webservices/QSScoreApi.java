package melnenix.Webservices;

/**
 * Content of the score reply for a cycle ("cycle/{id}/score"); handed to the caller as it is.
 */
public class QSScoreApi {
}
