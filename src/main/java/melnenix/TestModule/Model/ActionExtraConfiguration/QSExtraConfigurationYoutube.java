package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a youtube and stream: the video and how it is played. launchTimeout
 * is in milliseconds; quality is null for youtube.
 */
public class QSExtraConfigurationYoutube extends QSExtraConfiguration {
    private Short quality;
    private boolean https;
    private boolean landscape;
    private boolean fullscreen;
    private String videoId;
    private boolean finishOnBuffered;
    private long launchTimeout;

    public QSExtraConfigurationYoutube() {
    }

    public QSExtraConfigurationYoutube(Short quality, boolean https, boolean landscape, boolean fullscreen, String videoId, boolean finishOnBuffered, long launchTimeout) {
        this.quality = quality;
        this.https = https;
        this.landscape = landscape;
        this.fullscreen = fullscreen;
        this.videoId = videoId;
        this.finishOnBuffered = finishOnBuffered;
        this.launchTimeout = launchTimeout;
    }

    public Short getQuality() {
        return quality;
    }

    public void setQuality(Short quality) {
        this.quality = quality;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isFinishOnBuffered() {
        return finishOnBuffered;
    }

    public void setFinishOnBuffered(boolean finishOnBuffered) {
        this.finishOnBuffered = finishOnBuffered;
    }

    public long getLaunchTimeout() {
        return launchTimeout;
    }

    public void setLaunchTimeout(long launchTimeout) {
        this.launchTimeout = launchTimeout;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("quality", quality);
        keyValues.put("https", https);
        keyValues.put("landscape", landscape);
        keyValues.put("fullscreen", fullscreen);
        keyValues.put("video_id", videoId);
        keyValues.put("finish_on_buffered", finishOnBuffered);
        keyValues.put("launch_timeout", launchTimeout);
        return keyValues;
    }
}
