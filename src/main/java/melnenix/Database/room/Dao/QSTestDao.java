package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSTest;

@Dao
public interface QSTestDao {
    /**
     * Deletes the tests of a cycle that never got a status, i.e. were started but not finished.
     */
    @Query("DELETE from QSTest WHERE id_cycle = :idCycle AND status IS NULL")
    int purge(int idCycle);

    @Insert
    long insert(QSTest qsTest);

    @Update
    int update(QSTest qsTest);

    @Query("SELECT * from QSTest WHERE id_cycle = :idCycle order by id ASC")
    List<QSTest> getAllTestsFromIdCycle(int idCycle);
}
