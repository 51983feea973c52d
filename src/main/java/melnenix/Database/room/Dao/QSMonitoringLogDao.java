package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSMonitoringLog;

@Dao
public interface QSMonitoringLogDao {
    @Insert
    long insert(QSMonitoringLog qsMonitoringLog);

    @Update
    int update(QSMonitoringLog qsMonitoringLog);

    @Query("SELECT * from QSMonitoringLog WHERE id_monitoring_session = :idMonitoringSession AND sent = 0 ORDER BY date ASC")
    List<QSMonitoringLog> getAllMonitoringLogsFromIdMonitoringSession(long idMonitoringSession);

    @Query("SELECT COUNT(id) FROM QSMonitoringLog WHERE sent = 0")
    long getBddSize();

    @Query("SELECT COUNT(id) FROM QSMonitoringLog WHERE sent = 0 AND id_monitoring_session = :lastInsertSessionId")
    long getBddSize(long lastInsertSessionId);
}
