package melnenix.Database.room.Converters;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stores a URL as its external form. Text that no longer parses as a URL reads back as null.
 */
public class URLConverter {
    public static String urlToString(URL url) {
        return url == null ? null : url.toExternalForm();
    }

    public static URL stringToURL(String fromValue) {
        if (fromValue == null)
            return null;
        try {
            return new URL(fromValue);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
