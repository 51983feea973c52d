package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a audio live: whether the player shows fullscreen.
 */
public class QSExtraConfigurationAudioLive extends QSExtraConfiguration {
    private boolean fullscreen;

    public QSExtraConfigurationAudioLive() {
    }

    public QSExtraConfigurationAudioLive(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("fullscreen", fullscreen);
        return keyValues;
    }
}
