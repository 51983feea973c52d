package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSTrace;

@Dao
public interface QSTraceDao {
    @Insert
    long insert(QSTrace qsTrace);

    @Update
    int update(QSTrace qsTrace);

    @Query("SELECT * from QSTrace WHERE id_test = :idTest order by id ASC")
    List<QSTrace> getAllTracesFromIdTest(long idTest);
}
