/*
 * Maps one server entry from a JSON object onto a QSServer: deserialize is the Gson entry point
 * and generateQSServerFromRawServer copies the fields. A missing or malformed url is raised as
 * QSApiException inside the helper and caught in deserialize, which prints it and returns null. A
 * null rawResponse instead makes deserialize return a QSApiException as a value rather than throw
 * it, so callers get a QSServer, null or an exception object.
 */
package melnenix.Webservices.ApiResponse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import melnenix.Database.room.Entities.QSServer;
import melnenix.TestModule.Model.Exceptions.QSApiException;
import melnenix.Webservices.QSApiError;

public class ServerApiResponseDeserialiser extends GenericApiResponseDeserialiser {
    public static final String OBJECT_KEY = "content";
    static String SERVER_ID_KEY = "id";
    static String SERVER_NAME_KEY = "name";
    static String SERVER_URL_KEY = "url";
    static String SERVER_VIDEO_KEY = "video";
    QSServer server;
    ArrayList<Object> rawServers;
    Object rawObject;

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject rawResponse = json.getAsJsonObject();

        if (rawResponse == null)
            return new QSApiException(QSApiError.serverError, "Response from server is not well formed : body is missing");

        // Only QSApiException is caught here; a missing id, name or video key makes get return
        // null and fails with NullPointerException, which reaches Gson's caller.
        try {
           return generateQSServerFromRawServer(rawResponse);

        } catch (QSApiException error) {
            error.printStackTrace();
            return null;
        }
    }

    private QSServer generateQSServerFromRawServer(JsonObject rawServer) throws QSApiException {
        QSServer qsServer = new QSServer();
        qsServer.setObjectId(rawServer.get(SERVER_ID_KEY).getAsInt());
        qsServer.setName(rawServer.get(SERVER_NAME_KEY).getAsString());
        // Video is true only when the value is exactly 1; 0 or any other integer gives false.
        qsServer.setVideo(rawServer.get(SERVER_VIDEO_KEY).getAsInt() == 1);
        // The url is checked only after id, name and video are read, so an entry lacking both id
        // and url fails on id first.
        if (rawServer.get(SERVER_URL_KEY) == null)
            throw new QSApiException(QSApiError.missingAttribute, "Server Attribute missing :" + SERVER_URL_KEY);
        else
            try {
                qsServer.setUrl(new URL(rawServer.get(SERVER_URL_KEY).getAsString()));
            } catch (MalformedURLException error) {
                error.printStackTrace();
                // The message shows the raw JSON element through toString, so a string value
                // appears with its quotes.
                throw new QSApiException(QSApiError.cannotCreateURL, "malformed url :" + rawServer.get(SERVER_URL_KEY).toString());
            }
        return qsServer;
    }

}
