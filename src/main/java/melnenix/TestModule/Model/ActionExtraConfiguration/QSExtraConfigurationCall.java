package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;
import melnenix.TestModule.Model.QSCallTestMode;

/**
 * The extra configuration of a call: through the standard call intent or the default dialer.
 */
public class QSExtraConfigurationCall extends QSExtraConfiguration {
    private QSCallTestMode mode;

    public QSExtraConfigurationCall() {
    }

    public QSExtraConfigurationCall(QSCallTestMode mode) {
        this.mode = mode;
    }

    public QSCallTestMode getMode() {
        return mode;
    }

    public void setMode(QSCallTestMode mode) {
        this.mode = mode;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("call_mode", mode);
        return keyValues;
    }
}
