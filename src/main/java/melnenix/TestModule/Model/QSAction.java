/*
 * Holds the settings of one test action: its config id, action type, resource, timeout, wait
 * duration, endless flag, host and participant emails, video and recording flags, extra
 * configuration and fccMode. The only constructor sets every field except screenshoot, which can
 * only be set through its setter. After construction, all state is plain mutable fields with
 * getters and setters and no validation.
 */
package melnenix.TestModule.Model;

import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration;

public class QSAction {
    private long idConfig;
    private QSActionType type;
    private String resource;
    private long timeout;
    private long waitDuration;
    private boolean endlessMode;
    private QSExtraConfiguration extra = null;
    /**
     * Stays null until setScreenshoot is called. The initializers on the other fields have no
     * effect, because the constructor assigns every one of them.
     */
    private String screenshoot = null;
    private String hostEmail = null;
    private String participantEmail = null;
    private boolean allowVideo = true;
    private boolean autoRecord = false;
    private int fccMode = 0;

    /**
     * Parameters are stored as given, with no null or range checks. A null extra or email is
     * accepted and shows up as "null" in toString.
     */
    public QSAction(long idConfig, QSActionType type, String resource, long timeout, long waitDuration, boolean endlessMode, String hostEmail, String participantEmail, boolean allowVideo, boolean autoRecord, QSExtraConfiguration extra, int fccMode) {
        this.idConfig = idConfig;
        this.extra = extra;
        this.endlessMode = endlessMode;
        this.resource = resource;
        this.timeout = timeout;
        this.waitDuration = waitDuration;
        this.type = type;
        this.hostEmail = hostEmail;
        this.participantEmail = participantEmail;
        this.autoRecord = autoRecord;
        this.allowVideo = allowVideo;
        this.fccMode = fccMode;
    }

    @Override
    public String toString() {
        // Leaves out screenshoot, both emails, allowVideo and autoRecord, so log lines built from
        // it do not show those values.
        return "QSAction{" +
                "idConfig=" + idConfig +
                ", type=" + type +
                ", resource='" + resource + '\'' +
                ", timeout=" + timeout +
                ", waitDuration=" + waitDuration +
                ", endlessMode=" + endlessMode +
                ", extra=" + extra +
                ", fccMode=" + fccMode +
                '}';
    }

    public long getIdConfig() {
        return idConfig;
    }

    public void setIdConfig(long idConfig) {
        this.idConfig = idConfig;
    }

    public QSActionType getType() {
        return type;
    }

    public void setType(QSActionType type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getWaitDuration() {
        return waitDuration;
    }

    public void setWaitDuration(long waitDuration) {
        this.waitDuration = waitDuration;
    }

    public boolean isEndlessMode() {
        return endlessMode;
    }

    public void setEndlessMode(boolean endlessMode) {
        this.endlessMode = endlessMode;
    }

    public QSExtraConfiguration getExtra() {
        return extra;
    }

    public void setExtra(QSExtraConfiguration extra) {
        this.extra = extra;
    }

    public String getScreenshoot() {
        return screenshoot;
    }

    public void setScreenshoot(String screenshoot) {
        this.screenshoot = screenshoot;
    }

    public String getHostEmail() {
        return hostEmail;
    }

    public void setHostEmail(String hostEmail) {
        this.hostEmail = hostEmail;
    }

    public String getParticipantEmail() {
        return participantEmail;
    }

    public void setParticipantEmail(String participantEmail) {
        this.participantEmail = participantEmail;
    }

    /**
     * Returns the primitive field boxed as Boolean, so the result is never null.
     */
    public Boolean getAllowVideo() {
        return allowVideo;
    }

    /**
     * The field is a primitive boolean, so passing null here unboxes and throws
     * NullPointerException. The same holds for setAutoRecord.
     */
    public void setAllowVideo(Boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public Boolean getAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(Boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public int getFccMode() {
        return fccMode;
    }

    public void setFccMode(int fccMode) {
        this.fccMode = fccMode;
    }
}
