/*
 * Reads and writes rows of the QSActionFactory table through a RoomDatabase. The constructor
 * prepares an insert adapter, an update adapter and a shared delete statement, and each write
 * method runs one of them in its own transaction. The query method loads every factory that points
 * to one scenario, in id order. The action type is converted to and from text, and the resource
 * string is stored as given or as NULL.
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

import melnenix.Database.room.Converters.QSActionTypeConverter;
import melnenix.Database.room.Entities.QSActionFactory;
import melnenix.TestModule.Model.QSActionType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSActionFactoryDao_Impl implements QSActionFactoryDao {
  // Database that all adapters, statements and queries here run against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSActionFactory> __insertionAdapterOfQSActionFactory;

  private final EntityDeletionOrUpdateAdapter<QSActionFactory> __updateAdapterOfQSActionFactory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQSActionFactoryWithId;

  public QSActionFactoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSActionFactory = new EntityInsertionAdapter<QSActionFactory>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL through nullif, so SQLite allots a new row id. A constraint
        // clash aborts the statement and throws.
        return "INSERT OR ABORT INTO `QSActionFactory` (`id`,`objectId`,`type`,`resource`,`id_scenario`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSActionFactory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObjectId());
        final String _tmp = QSActionTypeConverter.qsActionTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // A null resource is bound as SQL NULL, since bindString cannot take null.
        if (value.getResource() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResource());
        }
        stmt.bindLong(5, value.getIdScenario());
      }
    };
    this.__updateAdapterOfQSActionFactory = new EntityDeletionOrUpdateAdapter<QSActionFactory>(__db) {
      @Override
      public String createQuery() {
        // The whole row is rewritten, and it is located by the id bound at position 6, which is
        // the object's current id.
        return "UPDATE OR ABORT `QSActionFactory` SET `id` = ?,`objectId` = ?,`type` = ?,`resource` = ?,`id_scenario` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSActionFactory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObjectId());
        final String _tmp = QSActionTypeConverter.qsActionTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getResource() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResource());
        }
        stmt.bindLong(5, value.getIdScenario());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteQSActionFactoryWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from QSActionFactory WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QSActionFactory qsActionFactory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. The insert is kept only if setTransactionSuccessful runs before
      // endTransaction; otherwise it is rolled back.
      long _result = __insertionAdapterOfQSActionFactory.insertAndReturnId(qsActionFactory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSActionFactory qsActionFactory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle gives the count of rows changed, 0 when no row has this id.
      _total +=__updateAdapterOfQSActionFactory.handle(qsActionFactory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteQSActionFactoryWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement and always released in the finally block, after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSActionFactoryWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows deleted, 0 if the id is absent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQSActionFactoryWithId.release(_stmt);
    }
  }

  @Override
  public List<QSActionFactory> getAllQSActionFactoriesFromScenarioId(final long id) {
    // Filters on the id_scenario link and sorts by id. A scenario with no factories gives an empty
    // list.
    final String _sql = "SELECT * from QSActionFactory WHERE id_scenario = ? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the pooled query are freed in the finally block whatever happens in the
    // loop.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfIdScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "id_scenario");
      final List<QSActionFactory> _result = new ArrayList<QSActionFactory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSActionFactory _item;
        // Built empty and then filled through setters, one column at a time.
        _item = new QSActionFactory();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        _item.setObjectId(_tmpObjectId);
        final QSActionType _tmpType;
        final String _tmp;
        // A NULL type column is passed to the converter as null and becomes a null type.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = QSActionTypeConverter.stringToQSActionType(_tmp);
        _item.setType(_tmpType);
        final String _tmpResource;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmpResource = null;
        } else {
          _tmpResource = _cursor.getString(_cursorIndexOfResource);
        }
        _item.setResource(_tmpResource);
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

  // The converters are called statically, so no converter classes are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
