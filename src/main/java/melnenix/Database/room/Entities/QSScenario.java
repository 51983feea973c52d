/*
 * Describes a test scenario: an ordered list of action factories, the timeout groups that apply
 * across them, a scenario configuration, and descriptive fields such as name, details, type,
 * device type, tag and an active flag. getTimeoutGroups(int) finds the groups that start at a
 * given action index.
 */
package melnenix.Database.room.Entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import melnenix.TestModule.Model.QSScenarioDeviceType;
import melnenix.TestModule.Model.QSScenarioType;

public class QSScenario implements Serializable {

    /**
     * Separate from objectId; no constructor sets it, so it stays 0 until setId is called.
     */
    long id;
    private long objectId;
    String name;
    /**
     * These field defaults (master, CUSTOM, no details) apply only to the no-argument constructor;
     * the full constructor replaces them with its arguments, even null ones.
     */
    QSScenarioDeviceType deviceType=QSScenarioDeviceType.master;
    String details = null;
    QSScenarioType type = QSScenarioType.CUSTOM;
    ArrayList<QSActionFactory> actions;
    ArrayList<QSTimeoutGroup> timeoutGroups;
    QSScenarioConfiguration configuration;
    /**
     * True by default, and the full constructor sets it to true again, so every new scenario
     * starts active.
     */
    private boolean active = true;
    String tag;

    public QSScenario() {
    }

    /**
     * Stores the given list references as they are, so later changes to those lists by the caller
     * are visible through this scenario.
     */
    public QSScenario(ArrayList<QSActionFactory> actions, ArrayList<QSTimeoutGroup> timeoutGroups, long objectId, String name, QSScenarioType type, QSScenarioDeviceType deviceType, String details, QSScenarioConfiguration configuration, String tag) {
        this.actions = actions;
        this.timeoutGroups = timeoutGroups;
        this.objectId = objectId;
        this.name = name;
        this.type = type;
        this.deviceType = deviceType;
        this.details = details;
        this.configuration = configuration;
        this.active = true;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "QSScenario{" +
                "id=" + id +
                ", objectId=" + objectId +
                ", name='" + name + '\'' +
                ", details='" + details + '\'' +
                ", type=" + type +
                ", deviceType="+deviceType+
                ", actions=" + actions +
                ", timeoutGroups=" + timeoutGroups +
                ", configuration=" + configuration +
                ", active=" + active +
                ", tag=" + tag +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceType(QSScenarioDeviceType deviceType) { this.deviceType = deviceType; }

    public QSScenarioDeviceType getDeviceType() { return deviceType; }

    public QSScenarioType getType() {
        return type;
    }

    public void setType(QSScenarioType type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public ArrayList<QSActionFactory> getActions() {
        return actions;
    }

    public void setActions(ArrayList<QSActionFactory> actions) {
        this.actions = actions;
    }

    public ArrayList<QSTimeoutGroup> getTimeoutGroups() {
        return timeoutGroups;
    }

    /**
     * A null argument is ignored, so this setter cannot reset the groups to null; after the
     * no-argument constructor the field stays null until a non-null list is given.
     */
    public void setTimeoutGroups(ArrayList<QSTimeoutGroup> timeoutGroups) {
        if(timeoutGroups != null)
            this.timeoutGroups = timeoutGroups;
    }

    public QSScenarioConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(QSScenarioConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns a new list holding, in their original order, the groups whose start index equals
     * startingIndex; for groups starting at 0, 2 and 0 and index 0, it returns the first and
     * third. The result is empty when nothing matches, and timeoutGroups must be non-null.
     */
    public ArrayList<QSTimeoutGroup> getTimeoutGroups(int startingIndex) {
        ArrayList<QSTimeoutGroup> matchingTogs = new ArrayList<>(0);
        Iterator<QSTimeoutGroup> iterator = timeoutGroups.iterator();

        while (iterator.hasNext()) {
            QSTimeoutGroup tog = iterator.next();
            // Exact equality only: a group that starts before the index but still covers it is not
            // returned.
            if (tog.getFrom() == startingIndex)
                matchingTogs.add(tog);
        }
        return matchingTogs;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
