package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import melnenix.Database.room.Entities.QSServer;

@Dao
public interface QSServerDao {
    @Insert
    long insert(QSServer qsServer);

    @Query("DELETE from QSServer")
    int deleteAllServers();

    @Query("SELECT * from QSServer order by id ASC")
    List<QSServer> getAllServers();

    @Query("SELECT * from QSServer WHERE objectId = :objectId")
    QSServer getServer(int objectId);
}
