package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import melnenix.Database.room.Entities.QSTimeoutGroup;

@Dao
public interface QSTimeoutGroupDao {
    @Insert
    long insert(QSTimeoutGroup qsTimeoutGroup);

    @Query("SELECT * from QSTimeoutGroup WHERE id_scenario = :id order by id ASC")
    List<QSTimeoutGroup> getAllQSTimeoutGroupFromScenarioId(long id);
}
