package melnenix.Webservices;

/**
 * Content of the zoom meeting creation reply; kept by QSZoomManager and handed to the caller.
 */
public class QSZoomMeetingCredentials {
}
