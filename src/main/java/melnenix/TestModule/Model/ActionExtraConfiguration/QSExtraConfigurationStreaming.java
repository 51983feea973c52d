package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a streaming: how the stream is played. launchTimeout is in
 * milliseconds.
 */
public class QSExtraConfigurationStreaming extends QSExtraConfiguration {
    private boolean https;
    private boolean landscape;
    private boolean fullscreen;
    private boolean finishOnBuffered;
    private long launchTimeout;

    public QSExtraConfigurationStreaming() {
    }

    public QSExtraConfigurationStreaming(boolean https, boolean landscape, boolean fullscreen, boolean finishOnBuffered, long launchTimeout) {
        this.https = https;
        this.landscape = landscape;
        this.fullscreen = fullscreen;
        this.finishOnBuffered = finishOnBuffered;
        this.launchTimeout = launchTimeout;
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
        keyValues.put("https", https);
        keyValues.put("landscape", landscape);
        keyValues.put("fullscreen", fullscreen);
        keyValues.put("finish_on_buffered", finishOnBuffered);
        keyValues.put("launch_timeout", launchTimeout);
        return keyValues;
    }
}
