/*
 * Resolves a YouTube video id and quality to a stream URL once, inside the constructor, through
 * YouTubeUtility.calculateYouTubeUrl, and exposes the result through a getter and a setter.
 */
package melnenix.Utils.StreamingUtils;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class QueryYouTube  {

    private boolean mShowedError = false;
    String lUriStr = null;
    String lYouTubeVideoId = null;
    Context context;

    public QueryYouTube(String  aLYouTubeVideoId,String youtubeVideoQuality, Context  aContext,boolean isHttps){

        lYouTubeVideoId = aLYouTubeVideoId;
        context=aContext;

        // The lookup runs inside the constructor. On an I/O failure the stack trace is printed and
        // lUriStr stays null, so callers must check getlUriStr for null.
        try {
            lUriStr = YouTubeUtility.calculateYouTubeUrl(context,youtubeVideoQuality,true, lYouTubeVideoId,isHttps);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getlUriStr() {
        return lUriStr;
    }

    public void setlUriStr(String lUriStr) {
        this.lUriStr = lUriStr;
    }

}
