package melnenix.Webservices.APIServices;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the zoom meeting creation request.
 */
public class QSZoomMeetingRequest {

    @SerializedName("host_user_id")
    private final String hostUserId;
    @SerializedName("auto_record")
    private final int autoRecord;

    public QSZoomMeetingRequest(String hostUserId, int autoRecord) {
        this.hostUserId = hostUserId;
        this.autoRecord = autoRecord;
    }
}
