package melnenix.Webservices;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the zoom meeting creation reply: the meeting id and password that launchMeeting
 * takes; kept by QSZoomManager and handed to the caller.
 */
public class QSZoomMeetingCredentials {

    @SerializedName("meeting_id")
    private String meetingId;
    @SerializedName("password")
    private String password;

    public String getMeetingId() {
        return meetingId;
    }

    public String getPassword() {
        return password;
    }
}
