package melnenix.Database.room.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import melnenix.Database.room.Entities.QSIncidentTicket;

@Dao
public interface QSIncidentTicketDao {
    @Insert
    long insert(QSIncidentTicket qsIncidentTicket);

    @Update
    int update(QSIncidentTicket qsIncidentTicket);

    @Query("DELETE from QSIncidentTicket WHERE id = :id")
    int deleteQSIncidentTicketWithId(int id);

    @Query("UPDATE QSIncidentTicket SET idQSCycle = :idQSCycle WHERE id = :idIncidentTicket")
    int linkQSIncidentTicketWithQSCycle(int idIncidentTicket, int idQSCycle);

    @Query("SELECT * from QSIncidentTicket order by id DESC")
    List<QSIncidentTicket> getAllIncidentTickets();

    @Query("SELECT * from QSIncidentTicket WHERE isSent = 0 order by id DESC")
    List<QSIncidentTicket> getAllIncidentTicketToSend();

    @Query("SELECT * from QSIncidentTicket WHERE id = :id")
    QSIncidentTicket getIncidentTicket(int id);
}
