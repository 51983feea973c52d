package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a ping: the number of echo requests and their size; a size of 0 lets
 * the tester choose.
 */
public class QSExtraConfigurationPing extends QSExtraConfiguration {
    private int count;
    private int pocketSize;

    public QSExtraConfigurationPing() {
    }

    public QSExtraConfigurationPing(int count) {
        this.count = count;
    }

    public QSExtraConfigurationPing(int count, int pocketSize) {
        this.count = count;
        this.pocketSize = pocketSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPocketSize() {
        return pocketSize;
    }

    public void setPocketSize(int pocketSize) {
        this.pocketSize = pocketSize;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("count", count);
        keyValues.put("pocket_size", pocketSize);
        return keyValues;
    }
}
