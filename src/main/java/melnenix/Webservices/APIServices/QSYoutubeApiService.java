package melnenix.Webservices.APIServices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Direct download URL of a video at a quality; the reply is the raw JSON text, whose "content"
 * is the URL.
 */
public interface QSYoutubeApiService {

    @GET("youtube")
    Call<String> getYoutubeDLURL(@Query("quality") String quality, @Query("video_id") String videoId);
}
