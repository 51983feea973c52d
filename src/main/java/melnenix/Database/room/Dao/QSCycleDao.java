package melnenix.Database.room.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSCycle;

@Dao
public interface QSCycleDao {
    @Insert
    long insert(QSCycle qsCycle);

    @Update
    int update(QSCycle qsCycle);

    @Query("DELETE from QSCycle WHERE id = :id")
    int deleteQSCycleWithId(long id);

    @Query("DELETE from QSCycle")
    void deleteAllQSCycles();

    @Query("SELECT * from QSCycle order by id DESC")
    List<QSCycle> getAllCycles();

    @Query("SELECT * from QSCycle WHERE isSent = 0 order by id DESC")
    List<QSCycle> getAllCyclesToSend();

    @Query("SELECT * from QSCycle WHERE id = :id")
    QSCycle getCycle(int id);

    @Query("SELECT * from QSCycle order by id DESC LIMIT 1")
    QSCycle getLastCycle();

    @Query("SELECT * from QSCycle order by scriptDate ASC")
    List<QSCycle> getCyclesSortedByDateAscending();

    @Query("SELECT * from QSCycle order by scriptDate DESC")
    List<QSCycle> getCyclesSortedByDateDescending();

    @Query("SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate ASC")
    List<QSCycle> getCompleteCyclesSortedByDateAscending();

    @Query("SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate DESC")
    List<QSCycle> getCompleteCyclesSortedByDateDescending();

    @Query("SELECT * from QSCycle order by scriptDate ASC")
    LiveData<List<QSCycle>> getAllCyclesSortedByDateAscending();

    @Query("SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate ASC")
    LiveData<List<QSCycle>> getAllCompleteCyclesSortedByDateAscending();

    @Query("SELECT COUNT(*) from QSCycle WHERE isComplete = 1")
    LiveData<Integer> getCompleteCycleNumber();

    @Query("SELECT COUNT(*) from QSCycle WHERE isComplete = 1")
    Integer getHistoryDataseSize();
}
