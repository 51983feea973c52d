package melnenix.Database.room.Dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QOSbeePlaceDao_Impl implements QOSbeePlaceDao {
  private final RoomDatabase __db;

  public QOSbeePlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
