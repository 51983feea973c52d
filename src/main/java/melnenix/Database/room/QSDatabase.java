package melnenix.Database.room;

import androidx.room.RoomDatabase;

import melnenix.Database.room.Dao.QOSbeePlaceDao;
import melnenix.Database.room.Dao.QSActionConfigurationDao;
import melnenix.Database.room.Dao.QSActionFactoryDao;
import melnenix.Database.room.Dao.QSCycleDao;
import melnenix.Database.room.Dao.QSIncidentTicketDao;
import melnenix.Database.room.Dao.QSMonitoringLogDao;
import melnenix.Database.room.Dao.QSMonitoringSessionDao;
import melnenix.Database.room.Dao.QSScenarioConfigurationDao;
import melnenix.Database.room.Dao.QSScenarioDao;
import melnenix.Database.room.Dao.QSScenarioWithActionsDao;
import melnenix.Database.room.Dao.QSServerDao;
import melnenix.Database.room.Dao.QSTestDao;
import melnenix.Database.room.Dao.QSTimeoutGroupDao;
import melnenix.Database.room.Dao.QSTraceDao;

/**
 * The app's Room database. The schema (version 34, thirteen tables) and the DAO instances are
 * provided by QSDatabase_Impl; obtain the single instance through QSDatabaseHelper.
 */
public abstract class QSDatabase extends RoomDatabase {
    public abstract QSCycleDao qsCycleDao();

    public abstract QSTestDao qsTestDao();

    public abstract QSTraceDao qsTraceDao();

    public abstract QSMonitoringSessionDao qsMonitoringSessionDao();

    public abstract QSMonitoringLogDao qsMonitoringLogDao();

    public abstract QSScenarioDao qsScenarioDao();

    public abstract QSTimeoutGroupDao qsTimeoutGroupDao();

    public abstract QSActionFactoryDao qsActionFactoryDao();

    public abstract QSActionConfigurationDao qsActionConfigurationDao();

    public abstract QSScenarioConfigurationDao qsScenarioConfigurationDao();

    public abstract QSScenarioWithActionsDao qsScenarioWithActions();

    public abstract QSServerDao qsServerDao();

    public abstract QSIncidentTicketDao qsIncidentTicketDao();

    public abstract QOSbeePlaceDao qosbeePlaceDao();
}
