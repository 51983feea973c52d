package melnenix.Webservices.ApiResponse;

/**
 * Reply of the live streaming API: url is the address of the stream to play.
 */
public class LiveStreamApiResponse {
    public String url;
}
