package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import melnenix.Database.room.Entities.QSScenarioConfiguration;

@Dao
public interface QSScenarioConfigurationDao {
    @Insert
    long insert(QSScenarioConfiguration qsScenarioConfiguration);

    @Update
    int update(QSScenarioConfiguration qsScenarioConfiguration);

    @Query("DELETE from QSScenarioConfiguration WHERE id = :id")
    int deleteQSScenarioConfigurationWithId(long id);

    @Query("SELECT * from QSScenarioConfiguration WHERE id_scenario = :id order by id ASC")
    QSScenarioConfiguration getQSScenarioConfigurationFromScenarioId(long id);
}
