package melnenix.Database.room.Entities;

import java.io.Serializable;
import java.net.URL;

/**
 * A test server: objectId is the server's id on the backend (the one cycles carry as serverId),
 * id the local row id. video marks a server that also serves streaming content.
 */
public class QSServer implements Serializable {

    long id = 0;
    long objectId;
    String name;
    URL url;
    Boolean video = false;

    public QSServer() {
    }

    public QSServer(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "QSServer{" +
                "id=" + id +
                ", objectId=" + objectId +
                ", name='" + name + '\'' +
                ", url=" + url +
                ", video=" + video +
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

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public Boolean getVideo() {
        return video;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }
}
