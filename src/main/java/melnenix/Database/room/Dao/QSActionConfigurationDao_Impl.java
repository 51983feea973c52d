/*
 * Reads and writes rows of the QSActionConfiguration table through a RoomDatabase. The constructor
 * builds three reusable SQL helpers: an insert adapter, an update adapter and a shared delete
 * statement. The write methods run each helper inside its own transaction. The query method reads
 * every configuration linked to one action factory, in id order, and builds the objects column by
 * column. Enum and extra-configuration columns go through static converters on the way in and out,
 * and booleans are stored as 1 or 0.
 */
package melnenix.Database.room.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.Database.room.Converters.ActionExtraConfigurationConverter;
import melnenix.Database.room.Converters.NetworkFamilyConverter;
import melnenix.Database.room.Entities.QSActionConfiguration;
import melnenix.TestModule.Model.ActionExtraConfiguration.QSExtraConfiguration;
import melnenix.TestModule.Model.QSNetworkFamily;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSActionConfigurationDao_Impl implements QSActionConfigurationDao {
  // Database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSActionConfiguration> __insertionAdapterOfQSActionConfiguration;

  private final EntityDeletionOrUpdateAdapter<QSActionConfiguration> __updateAdapterOfQSActionConfiguration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQSActionConfigurationWithId;

  // All SQL helpers are created once here and reused by every call. Each one binds its values
  // again before it runs.
  public QSActionConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSActionConfiguration = new EntityInsertionAdapter<QSActionConfiguration>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so that SQLite assigns a fresh row id for an
        // integer primary key. OR ABORT makes a constraint clash roll back this statement and
        // throw.
        return "INSERT OR ABORT INTO `QSActionConfiguration` (`id`,`objectId`,`fccMode`,`endlessMode`,`isDefault`,`techno`,`timeout`,`waitDuration`,`extra`,`id_qsactionfactory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions must follow the column order in the INSERT text above: id is 1 and
      // id_qsactionfactory is 10.
      @Override
      public void bind(SupportSQLiteStatement stmt, QSActionConfiguration value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObjectId());
        stmt.bindLong(3, value.getFccMode());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The query method
        // reads any nonzero value back as true.
        _tmp = value.isEndlessMode() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // The converter may return null, which is bound as SQL NULL instead of calling bindString
        // with null.
        final String _tmp_2 = NetworkFamilyConverter.networkFamilyToString(value.getTechno());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        stmt.bindLong(7, value.getTimeout());
        stmt.bindLong(8, value.getWaitDuration());
        final String _tmp_3 = ActionExtraConfigurationConverter.actionExtraConfigToString(value.getExtra());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        stmt.bindLong(10, value.getIdQSActionFactory());
      }
    };
    this.__updateAdapterOfQSActionConfiguration = new EntityDeletionOrUpdateAdapter<QSActionConfiguration>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id. The row is found by the same id, so the key
        // itself does not change.
        return "UPDATE OR ABORT `QSActionConfiguration` SET `id` = ?,`objectId` = ?,`fccMode` = ?,`endlessMode` = ?,`isDefault` = ?,`techno` = ?,`timeout` = ?,`waitDuration` = ?,`extra` = ?,`id_qsactionfactory` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSActionConfiguration value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObjectId());
        stmt.bindLong(3, value.getFccMode());
        final int _tmp;
        _tmp = value.isEndlessMode() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final String _tmp_2 = NetworkFamilyConverter.networkFamilyToString(value.getTechno());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        stmt.bindLong(7, value.getTimeout());
        stmt.bindLong(8, value.getWaitDuration());
        final String _tmp_3 = ActionExtraConfigurationConverter.actionExtraConfigToString(value.getExtra());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        stmt.bindLong(10, value.getIdQSActionFactory());
        // The eleventh placeholder is the WHERE id, so an object whose id matches no row updates
        // nothing.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteQSActionConfigurationWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This single prepared statement is reused, so callers must acquire it before binding and
        // release it afterwards.
        final String _query = "DELETE from QSActionConfiguration WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QSActionConfiguration qsActionConfiguration) {
    // Fails fast if called from inside a suspending Room transaction. The blocking work below must
    // not run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row. If setTransactionSuccessful is not reached because of
      // an exception, endTransaction rolls the insert back.
      long _result = __insertionAdapterOfQSActionConfiguration.insertAndReturnId(qsActionConfiguration);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSActionConfiguration qsActionConfiguration) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 or 1 for a single object matched by
      // id.
      _total +=__updateAdapterOfQSActionConfiguration.handle(qsActionConfiguration);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteQSActionConfigurationWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed here and handed back in the finally block after the transaction
    // ends, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSActionConfigurationWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; an id that does not exist gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQSActionConfigurationWithId.release(_stmt);
    }
  }

  @Override
  public List<QSActionConfiguration> getAllQSActionConfigurationFromActionFactoryId(final long id) {
    // Only rows whose id_qsactionfactory equals the given id are returned, in ascending id order;
    // with no match the list is empty.
    final String _sql = "SELECT * from QSActionConfiguration WHERE id_qsactionfactory = ? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query object are both freed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. A missing column makes
      // getColumnIndexOrThrow throw instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfFccMode = CursorUtil.getColumnIndexOrThrow(_cursor, "fccMode");
      final int _cursorIndexOfEndlessMode = CursorUtil.getColumnIndexOrThrow(_cursor, "endlessMode");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfTechno = CursorUtil.getColumnIndexOrThrow(_cursor, "techno");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfWaitDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "waitDuration");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIdQSActionFactory = CursorUtil.getColumnIndexOrThrow(_cursor, "id_qsactionfactory");
      // The list is presized to the row count, so adding the rows does not grow it.
      final List<QSActionConfiguration> _result = new ArrayList<QSActionConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSActionConfiguration _item;
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        final int _tmpFccMode;
        _tmpFccMode = _cursor.getInt(_cursorIndexOfFccMode);
        final boolean _tmpEndlessMode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEndlessMode);
        _tmpEndlessMode = _tmp != 0;
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        final QSNetworkFamily _tmpTechno;
        final String _tmp_2;
        // A NULL column is passed to the converter as null, which yields a null techno.
        if (_cursor.isNull(_cursorIndexOfTechno)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTechno);
        }
        _tmpTechno = NetworkFamilyConverter.stringToNetworkFamily(_tmp_2);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        final long _tmpWaitDuration;
        _tmpWaitDuration = _cursor.getLong(_cursorIndexOfWaitDuration);
        final QSExtraConfiguration _tmpExtra;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _tmpExtra = ActionExtraConfigurationConverter.stringToQSExtraConfiguration(_tmp_3);
        // The constructor takes eight values in this order. fccMode comes last even though it is
        // the third column. id and the factory link are set afterwards through setters.
        _item = new QSActionConfiguration(_tmpObjectId,_tmpEndlessMode,_tmpIsDefault,_tmpTechno,_tmpTimeout,_tmpWaitDuration,_tmpExtra,_tmpFccMode);
        final int _tmpId;
        // id is read with getInt here, while objectId, timeout, waitDuration and the factory link
        // are read with getLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpIdQSActionFactory;
        _tmpIdQSActionFactory = _cursor.getLong(_cursorIndexOfIdQSActionFactory);
        _item.setIdQSActionFactory(_tmpIdQSActionFactory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The converters are called directly as static methods, so no converter classes are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
