package melnenix.Webservices.APIServices;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that makes a participant join a meeting.
 */
public class QSZoomLaunchMeetingRequest {

    @SerializedName("participant_user_id")
    private final String participantUserId;
    @SerializedName("meeting_id")
    private final String meetingId;
    @SerializedName("password")
    private final String password;
    @SerializedName("auto_record")
    private final int autoRecord;
    @SerializedName("allow_video")
    private final int allowVideo;
    @SerializedName("timeout")
    private final long timeout;

    public QSZoomLaunchMeetingRequest(String participantUserId, String meetingId, String password, int autoRecord, int allowVideo, long timeout) {
        this.participantUserId = participantUserId;
        this.meetingId = meetingId;
        this.password = password;
        this.autoRecord = autoRecord;
        this.allowVideo = allowVideo;
        this.timeout = timeout;
    }
}
