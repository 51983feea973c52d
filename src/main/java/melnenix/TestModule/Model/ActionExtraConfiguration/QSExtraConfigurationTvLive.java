package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a TV live: whether the player shows fullscreen and in landscape.
 */
public class QSExtraConfigurationTvLive extends QSExtraConfiguration {
    private boolean fullscreen;
    private boolean landscape;

    public QSExtraConfigurationTvLive() {
    }

    public QSExtraConfigurationTvLive(boolean fullscreen, boolean landscape) {
        this.fullscreen = fullscreen;
        this.landscape = landscape;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("fullscreen", fullscreen);
        keyValues.put("landscape", landscape);
        return keyValues;
    }
}
