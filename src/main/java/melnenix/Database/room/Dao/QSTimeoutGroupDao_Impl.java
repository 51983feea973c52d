package melnenix.Database.room.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.Database.room.Entities.QSTimeoutGroup;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSTimeoutGroupDao_Impl implements QSTimeoutGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSTimeoutGroup> __insertionAdapterOfQSTimeoutGroup;

  public QSTimeoutGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSTimeoutGroup = new EntityInsertionAdapter<QSTimeoutGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `QSTimeoutGroup` (`id`,`from`,`length`,`timeout`,`id_scenario`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSTimeoutGroup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFrom());
        stmt.bindLong(3, value.getLength());
        stmt.bindLong(4, value.getTimeout());
        stmt.bindLong(5, value.getIdScenario());
      }
    };
  }

  @Override
  public long insert(final QSTimeoutGroup qsTimeoutGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQSTimeoutGroup.insertAndReturnId(qsTimeoutGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QSTimeoutGroup> getAllQSTimeoutGroupFromScenarioId(final long id) {
    final String _sql = "SELECT * from QSTimeoutGroup WHERE id_scenario = ? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfIdScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "id_scenario");
      final List<QSTimeoutGroup> _result = new ArrayList<QSTimeoutGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSTimeoutGroup _item;
        _item = new QSTimeoutGroup();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final int _tmpLength;
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
        final int _tmpTimeout;
        _tmpTimeout = _cursor.getInt(_cursorIndexOfTimeout);
        _item.setTimeout(_tmpTimeout);
        final long _tmpIdScenario;
        _tmpIdScenario = _cursor.getLong(_cursorIndexOfIdScenario);
        _item.setIdScenario(_tmpIdScenario);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
