package melnenix.Database.room.Dao;

import androidx.room.Dao;

@Dao
public interface QSScenarioWithActionsDao {
}
