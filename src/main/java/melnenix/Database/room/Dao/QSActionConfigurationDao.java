package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSActionConfiguration;

@Dao
public interface QSActionConfigurationDao {
    @Insert
    long insert(QSActionConfiguration qsActionConfiguration);

    @Update
    int update(QSActionConfiguration qsActionConfiguration);

    @Query("DELETE from QSActionConfiguration WHERE id = :id")
    int deleteQSActionConfigurationWithId(long id);

    @Query("SELECT * from QSActionConfiguration WHERE id_qsactionfactory = :id order by id ASC")
    List<QSActionConfiguration> getAllQSActionConfigurationFromActionFactoryId(long id);
}
