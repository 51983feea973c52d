package melnenix.TestModule.Model.ActionExtraConfiguration;

import java.util.LinkedHashMap;

/**
 * The extra configuration of a zoom: the meeting's participant and host.
 */
public class QSExtraConfigurationZoom extends QSExtraConfiguration {
    private String zoomParticipantEmail;
    private String zoomHostEmail;

    public QSExtraConfigurationZoom() {
    }

    public QSExtraConfigurationZoom(String zoomParticipantEmail, String zoomHostEmail) {
        this.zoomParticipantEmail = zoomParticipantEmail;
        this.zoomHostEmail = zoomHostEmail;
    }

    public String getZoomParticipantEmail() {
        return zoomParticipantEmail;
    }

    public void setZoomParticipantEmail(String zoomParticipantEmail) {
        this.zoomParticipantEmail = zoomParticipantEmail;
    }

    public String getZoomHostEmail() {
        return zoomHostEmail;
    }

    public void setZoomHostEmail(String zoomHostEmail) {
        this.zoomHostEmail = zoomHostEmail;
    }

    @Override
    public LinkedHashMap<String, Object> getKeyValues() {
        LinkedHashMap<String, Object> keyValues = new LinkedHashMap<>(0);
        keyValues.put("zoom_participant_email", zoomParticipantEmail);
        keyValues.put("zoom_host_email", zoomHostEmail);
        return keyValues;
    }
}
