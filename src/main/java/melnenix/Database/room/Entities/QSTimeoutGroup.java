package melnenix.Database.room.Entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A run of length consecutive actions of a scenario, starting at action index from, that must
 * finish within timeout seconds. startDate is not stored: the runner sets it when the group's
 * first action starts, and didTimeout compares the time elapsed since then with timeout.
 */
public class QSTimeoutGroup implements Serializable {

    long id = 0;
    int from;
    int length;
    int timeout;
    long idScenario;
    Date startDate;

    public QSTimeoutGroup() {
    }

    /**
     * False until startDate is set; afterwards true once more than timeout seconds have passed.
     */
    public boolean didTimeout() {
        if (startDate == null)
            return false;
        return new Date().getTime() - startDate.getTime() > timeout * 1000L;
    }

    @Override
    public String toString() {
        return "QSTimeoutGroup{" +
                "id=" + id +
                ", from=" + from +
                ", length=" + length +
                ", timeout=" + timeout +
                ", idScenario=" + idScenario +
                ", startDate=" + startDate +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getIdScenario() {
        return idScenario;
    }

    public void setIdScenario(long idScenario) {
        this.idScenario = idScenario;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
