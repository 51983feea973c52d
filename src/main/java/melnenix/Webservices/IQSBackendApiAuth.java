package melnenix.Webservices;

import java.net.URL;
import java.util.HashMap;

/**
 * Builds the authentication headers the backend expects for a request to the given URL.
 */
public interface IQSBackendApiAuth {
    HashMap<String, String> buildAuthenticationHeaders(URL _url);
}
