/*
 * Holds one test result as the result list shows it: the action type, status and metrics, the
 * network family, the URL, and either a locale or latitude and longitude. The constructor sets
 * every field, and each field has a getter and setter with no checks.
 */
package fr.sylevel.g5markPro.model;

import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSTestMetrics;
import melnenix.TestModule.Model.QSTestStatus;

public class TestResultItem {
    /**
     * When null, the result list hides this item's row. Otherwise, together with the status, it
     * picks the label format in resultLabel.
     */
    QSActionType actionType;
    QSTestStatus status;
    /**
     * Read only when the status is ok, to build the result label.
     */
    QSTestMetrics metrics;
    String qsNetworkFamily;
    String url;
    /**
     * When non-null, the result list shows it in place of latitude and longitude.
     */
    String locale;
    /**
     * Shown in the list as a raw number, with no unit added.
     */
    long launchDuration;
    long lagDelay;
    /**
     * Boxed so they may be null. The list concatenates them directly, so a null value appears as
     * "null".
     */
    Double latitude;
    Double longitude;

    public TestResultItem(QSActionType actionType,
                          QSTestStatus status,
                          QSTestMetrics metrics,
                          String qsNetworkFamily,
                          String url,
                          String locale,
                          long launchDuration,
                          long lagDelay,
                          Double latitude,
                          Double longitude) {
        this.actionType = actionType;
        this.status = status;
        this.metrics = metrics;
        this.qsNetworkFamily = qsNetworkFamily;
        this.url = url;
        this.locale = locale;
        this.launchDuration = launchDuration;
        this.lagDelay = lagDelay;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public QSActionType getActionType() {
        return actionType;
    }

    public void setActionType(QSActionType actionType) {
        this.actionType = actionType;
    }

    public QSTestStatus getStatus() {
        return status;
    }

    public void setStatus(QSTestStatus status) {
        this.status = status;
    }

    public QSTestMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(QSTestMetrics metrics) {
        this.metrics = metrics;
    }

    public String getQsNetworkFamily() {
        return qsNetworkFamily;
    }

    public void setQsNetworkFamily(String qsNetworkFamily) {
        this.qsNetworkFamily = qsNetworkFamily;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public long getLaunchDuration() {
        return launchDuration;
    }

    public void setLaunchDuration(long launchDuration) {
        this.launchDuration = launchDuration;
    }

    public long getLagDelay() {
        return lagDelay;
    }

    public void setLagDelay(int lagDelay) {
        this.lagDelay = lagDelay;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
