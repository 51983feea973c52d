package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSMonitoringSession;

@Dao
public interface QSMonitoringSessionDao {
    @Insert
    long insert(QSMonitoringSession qsMonitoringCycle);

    @Update
    int update(QSMonitoringSession qsMonitoringCycle);

    @Query("DELETE from QSMonitoringSession WHERE id = :id")
    int deleteQSMonitoringSessionWithId(long id);

    @Query("SELECT * from QSMonitoringSession order by id DESC")
    List<QSMonitoringSession> getAllMonitoringCycles();

    @Query("SELECT * from QSMonitoringSession WHERE isSent = 0 order by id DESC")
    List<QSMonitoringSession> getAllMonitoringCyclesToSend();

    @Query("SELECT * from QSMonitoringSession WHERE isSent = 0 AND isStandAlone = 0 order by id DESC")
    List<QSMonitoringSession> getScenarioAlongMonitoringCyclesToSend();

    @Query("SELECT * from QSMonitoringSession WHERE isSent = 0 AND isStandAlone = 1 order by id DESC")
    List<QSMonitoringSession> getMonitoringCyclesToSend();

    @Query("SELECT * from QSMonitoringSession WHERE id = :id")
    QSMonitoringSession getMonitoringCycle(long id);
}
