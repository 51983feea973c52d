package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSActionFactory;

@Dao
public interface QSActionFactoryDao {
    @Insert
    long insert(QSActionFactory qsActionFactory);

    @Update
    int update(QSActionFactory qsActionFactory);

    @Query("DELETE from QSActionFactory WHERE id = :id")
    int deleteQSActionFactoryWithId(long id);

    @Query("SELECT * from QSActionFactory WHERE id_scenario = :id order by id ASC")
    List<QSActionFactory> getAllQSActionFactoriesFromScenarioId(long id);
}
