package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSScenario;

@Dao
public interface QSScenarioDao {
    @Insert
    long insert(QSScenario qsScenario);

    @Update
    int update(QSScenario qsScenario);

    @Query("DELETE from QSScenario")
    int deleteAllScenarios();

    @Query("UPDATE QSScenario SET active = 1 WHERE objectId = :objectId")
    int activate(long objectId);

    @Query("SELECT objectId from QSScenario")
    List<Long> getAllScenariosObjectIds();

    @Query("SELECT * from QSScenario WHERE objectId = :objectId")
    QSScenario getScenario(int objectId);

    @Query("SELECT * from QSScenario order by id ASC")
    List<QSScenario> getAllScenarios();

    @Query("SELECT * from QSScenario WHERE active = 1 order by id ASC")
    List<QSScenario> getAllActiveScenarios();

    @Query("SELECT * from QSScenario WHERE type = :type order by id ASC")
    List<QSScenario> getScenariosByType(String type);
}
