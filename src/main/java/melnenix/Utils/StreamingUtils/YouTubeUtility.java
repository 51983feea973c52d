package melnenix.Utils.StreamingUtils;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import melnenix.QOSI;
import melnenix.Webservices.QSTestServer;

/**
 * Gives the address a video is played from at a given quality. Failures are returned, not thrown,
 * as "YOUTUBE_QUERY_ERROR=" followed by the reason, which the stream testers look for.
 */
public class YouTubeUtility {

    static final String QUERY_ERROR = "YOUTUBE_QUERY_ERROR=";

    /**
     * The address is built on the framework's default test server, which serves the test videos:
     * its host and port under the scheme isHttps asks for, the video id as the last path segment
     * and the format id as "itag". youtubeFmtQuality is read as a Format ("18" or "18/640x360");
     * when it cannot be read, fallback takes the default quality instead of failing.
     */
    public static String calculateYouTubeUrl(Context context, String youtubeFmtQuality, boolean fallback, String videoId, boolean isHttps) throws IOException {
        if (videoId == null || videoId.isEmpty()) {
            return QUERY_ERROR + "no_video_id";
        }

        int formatId;
        try {
            formatId = new Format(youtubeFmtQuality).getId();
        } catch (NumberFormatException | NullPointerException e) {
            if (!fallback) {
                return QUERY_ERROR + "unknown_quality";
            }
            formatId = QOSI.DEFAULT_YOUTUBE_QUALITY;
        }

        QSTestServer server = QOSI.getDefaultTestServer();
        if (server == null) {
            return QUERY_ERROR + "no_video_server";
        }
        URL base = server.getUrl();
        String path = base.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        URL url = new URL(isHttps ? "https" : "http", base.getHost(), base.getPort(),
                path + "/" + URLEncoder.encode(videoId, "UTF-8") + "?itag=" + formatId);
        return url.toExternalForm();
    }
}
