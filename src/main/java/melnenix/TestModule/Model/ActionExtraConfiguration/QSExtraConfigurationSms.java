package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;
import melnenix.TestModule.Model.QSSmsMode;

/**
 * The extra configuration of a sms: which report ends the test.
 */
public class QSExtraConfigurationSms extends QSExtraConfiguration {
    private QSSmsMode mode;

    public QSExtraConfigurationSms() {
    }

    public QSExtraConfigurationSms(QSSmsMode mode) {
        this.mode = mode;
    }

    public QSSmsMode getMode() {
        return mode;
    }

    public void setMode(QSSmsMode mode) {
        this.mode = mode;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("sms_mode", mode);
        return keyValues;
    }
}
