package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a TCP ping: the number of connections.
 */
public class QSExtraConfigurationPingTCP extends QSExtraConfiguration {
    private int count;

    public QSExtraConfigurationPingTCP() {
    }

    public QSExtraConfigurationPingTCP(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("count", count);
        return keyValues;
    }
}
