package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a web: the screenshot rate and whether the page shows fullscreen.
 */
public class QSExtraConfigurationWeb extends QSExtraConfiguration {
    private float screenshot;
    private boolean fullscreen;

    public QSExtraConfigurationWeb() {
    }

    public QSExtraConfigurationWeb(float screenshot, boolean fullscreen) {
        this.screenshot = screenshot;
        this.fullscreen = fullscreen;
    }

    public float getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(float screenshot) {
        this.screenshot = screenshot;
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
        keyValues.put("screenshot", screenshot);
        keyValues.put("fullscreen", fullscreen);
        return keyValues;
    }
}
