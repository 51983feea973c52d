/*
 * Holds the settings one action uses for one network family: timeout, wait duration, endless mode,
 * whether it is the fallback default, an optional extra configuration and an fcc mode. It also
 * keeps its own id and the id of the owning action factory. getKeyValues flattens these settings
 * into an ordered string-keyed map, and the extra configuration can add its own entries.
 */
package melnenix.Database.room.Entities;

import java.io.Serializable;
import java.util.LinkedHashMap;

import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration;
import melnenix.TestModule.Model.QSNetworkFamily;

public class QSActionConfiguration implements Serializable {

    long objectId;
    boolean endlessMode;
    boolean isDefault;
    QSNetworkFamily techno;
    long timeout;
    long waitDuration;
    QSExtraConfiguration extra;
    /**
     * Starts at 0 and the full constructor does not set it, so only setId changes it.
     */
    int id = 0;
    int fccMode = 0;
    /**
     * Links this configuration to its owning factory; it stays 0 until setIdQSActionFactory is
     * called, because neither constructor sets it.
     */
    long idQSActionFactory;

    public QSActionConfiguration() {
    }

    /**
     * Sets every field except id and idQSActionFactory, which keep their defaults.
     */
    public QSActionConfiguration(long objectId, boolean endlessMode, boolean isDefault, QSNetworkFamily techno, long timeout, long waitDuration, QSExtraConfiguration extra, int fccMode) {
        this.objectId = objectId;
        this.endlessMode = endlessMode;
        this.isDefault = isDefault;
        this.techno = techno;
        this.timeout = timeout;
        this.waitDuration = waitDuration;
        this.extra = extra;
        this.fccMode = fccMode;
    }

    @Override
    public String toString() {
        return "QSActionConfiguration{" +
                "id=" + id +
                ", objectId=" + objectId +
                ", endlessMode=" + endlessMode +
                ", isDefault=" + isDefault +
                ", techno=" + techno +
                ", timeout=" + timeout +
                ", waitDuration=" + waitDuration +
                ", extra=" + extra +
                ", fccMode=" + fccMode +
                ", idQSActionFactory=" + idQSActionFactory +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getIdQSActionFactory() {
        return idQSActionFactory;
    }

    public void setIdQSActionFactory(long idQSActionFactory) {
        this.idQSActionFactory = idQSActionFactory;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public boolean isEndlessMode() {
        return endlessMode;
    }

    public void setEndlessMode(boolean endlessMode) {
        this.endlessMode = endlessMode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public QSNetworkFamily getTechno() {
        return techno;
    }

    public void setTechno(QSNetworkFamily techno) {
        this.techno = techno;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setWaitDuration(long waitDuration) {
        this.waitDuration = waitDuration;
    }

    public long getWaitDuration() {
        return waitDuration;
    }

    public QSExtraConfiguration getExtra() {
        return extra;
    }

    public void setExtra(QSExtraConfiguration extra) {
        this.extra = extra;
    }

    public void setFccMode(int fccMode) {
        this.fccMode = fccMode;
    }

    public int getFccMode() {
        return fccMode;
    }

    /**
     * Builds an insertion-ordered map whose first five keys are always default, timeout,
     * waitDuration, techno and endlessMode, in that order, followed by whatever the extra
     * configuration contributes; for example, timeout 30 and techno X give entries timeout=30 and
     * techno="X".
     */
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("default", isDefault);
        keyValues.put("timeout", timeout);
        keyValues.put("waitDuration", waitDuration);
        // Stores the enum constant's name rather than the enum itself; techno must be non-null
        // here or name() throws NullPointerException.
        keyValues.put("techno", techno.name());
        keyValues.put("endlessMode", endlessMode);
        // Extra entries are added last, so an extra key equal to a fixed key replaces that value
        // while keeping the fixed key's original position in the map.
        if (extra != null)
            keyValues.putAll(extra.getKeyValues());
        return keyValues;
    }



}
