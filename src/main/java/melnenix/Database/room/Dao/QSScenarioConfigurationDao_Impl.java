/*
 * Stores and loads QSScenarioConfiguration rows in an SQLite table through Room. The constructor
 * prepares three statement helpers on one RoomDatabase: an insert adapter, an update adapter and a
 * shared delete statement. Each write method runs its helper inside a transaction on that
 * database. The read method queries by scenario id and maps the first row back into an entity.
 * Booleans are stored as 1/0 integers, and launch mode passes through QSLaunchModeConverter in
 * both directions, so the bind order and the cursor reads must keep to the same column list.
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

import java.util.Collections;
import java.util.List;

import melnenix.Database.room.Converters.QSLaunchModeConverter;
import melnenix.Database.room.Entities.QSScenarioConfiguration;
import melnenix.TestModule.Model.QSLaunchMode;

@SuppressWarnings("unchecked")
public final class QSScenarioConfigurationDao_Impl implements QSScenarioConfigurationDao {
  /**
   * Database shared by every helper below; all transactions and queries in this class run on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT from createQuery once and fills it per entity through bind.
   */
  private final EntityInsertionAdapter<QSScenarioConfiguration> __insertionAdapterOfQSScenarioConfiguration;

  /**
   * Rewrites every column of the row whose id matches the entity's id; see the 20th placeholder in
   * its bind.
   */
  private final EntityDeletionOrUpdateAdapter<QSScenarioConfiguration> __updateAdapterOfQSScenarioConfiguration;

  /**
   * Single DELETE statement reused across calls; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteQSScenarioConfigurationWithId;

  /**
   * Only builds the helpers; no SQL runs until a DAO method is called.
   */
  public QSScenarioConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSScenarioConfiguration = new EntityInsertionAdapter<QSScenarioConfiguration>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted with a NULL
        // id while id 7 binds 7. OR ABORT makes a constraint conflict fail the statement, so
        // insert throws instead of skipping or replacing.
        return "INSERT OR ABORT INTO `QSScenarioConfiguration` (`id`,`objectId`,`name`,`askUserInput`,`launchModeRaw`,`loopCount`,`loopDelay`,`autoLaunchFirstDelay`,`autoLaunchNextDelay`,`monitoringEnabled`,`monitoringFrequency`,`monitoringBatchSize`,`clockMode`,`sendCycleOnFinish`,`keepTraces`,`reverseGeocoding`,`ipGeocoding`,`launchMode`,`id_scenario`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSScenarioConfiguration value) {
        // Placeholders are numbered 1 to 19 in the column order of the INSERT text. Each index
        // here must follow that list exactly, or a value lands in the wrong column.
        stmt.bindLong(1, value.getId());
        // Wrapper-typed values are checked for null and bound as SQL NULL, so they are never
        // unboxed.
        if (value.getObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getObjectId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        // Booleans are written as 1 or 0; the read path treats any non-zero integer as true.
        _tmp = value.getAskUserInput() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getLaunchModeRaw() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLaunchModeRaw());
        }
        stmt.bindLong(6, value.getLoopCount());
        if (value.getLoopDelay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLoopDelay());
        }
        if (value.getAutoLaunchFirstDelay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAutoLaunchFirstDelay());
        }
        if (value.getAutoLaunchNextDelay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAutoLaunchNextDelay());
        }
        final int _tmp_1;
        _tmp_1 = value.getMonitoringEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getMonitoringFrequency() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMonitoringFrequency());
        }
        if (value.getMonitoringBatchSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMonitoringBatchSize());
        }
        final int _tmp_2;
        _tmp_2 = value.getClockMode() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSendCycleOnFinish() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getKeepTraces() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getReverseGeocoding() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getIpGeocoding() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // Launch mode is stored as the converter's string, and a null string becomes SQL NULL;
        // stringToQSLaunchMode reverses this on read.
        final String _tmp_7 = QSLaunchModeConverter.qsLaunchmodeToString(value.getLaunchMode());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        // id_scenario links the row to its scenario and is the key
        // getQSScenarioConfigurationFromScenarioId filters on.
        if (value.getIdScenario() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIdScenario());
        }
      }
    };
    this.__updateAdapterOfQSScenarioConfiguration = new EntityDeletionOrUpdateAdapter<QSScenarioConfiguration>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including id itself, on the row matched by WHERE id = ?. When no row
        // has that id, nothing changes and zero rows are reported.
        return "UPDATE OR ABORT `QSScenarioConfiguration` SET `id` = ?,`objectId` = ?,`name` = ?,`askUserInput` = ?,`launchModeRaw` = ?,`loopCount` = ?,`loopDelay` = ?,`autoLaunchFirstDelay` = ?,`autoLaunchNextDelay` = ?,`monitoringEnabled` = ?,`monitoringFrequency` = ?,`monitoringBatchSize` = ?,`clockMode` = ?,`sendCycleOnFinish` = ?,`keepTraces` = ?,`reverseGeocoding` = ?,`ipGeocoding` = ?,`launchMode` = ?,`id_scenario` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSScenarioConfiguration value) {
        // Placeholders 1 to 19 are bound exactly as in the insert, except that id is bound as is,
        // without nullif.
        stmt.bindLong(1, value.getId());
        if (value.getObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getObjectId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        _tmp = value.getAskUserInput() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getLaunchModeRaw() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLaunchModeRaw());
        }
        stmt.bindLong(6, value.getLoopCount());
        if (value.getLoopDelay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLoopDelay());
        }
        if (value.getAutoLaunchFirstDelay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAutoLaunchFirstDelay());
        }
        if (value.getAutoLaunchNextDelay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAutoLaunchNextDelay());
        }
        final int _tmp_1;
        _tmp_1 = value.getMonitoringEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getMonitoringFrequency() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMonitoringFrequency());
        }
        if (value.getMonitoringBatchSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMonitoringBatchSize());
        }
        final int _tmp_2;
        _tmp_2 = value.getClockMode() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSendCycleOnFinish() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getKeepTraces() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getReverseGeocoding() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getIpGeocoding() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final String _tmp_7 = QSLaunchModeConverter.qsLaunchmodeToString(value.getLaunchMode());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        if (value.getIdScenario() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIdScenario());
        }
        // The 20th placeholder is the WHERE key. Because it uses the same getId as placeholder 1,
        // the id column is rewritten to its own value and the row keeps its identity.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfDeleteQSScenarioConfigurationWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is filled with the id on each call to
        // deleteQSScenarioConfigurationWithId.
        final String _query = "DELETE from QSScenarioConfiguration WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QSScenarioConfiguration qsScenarioConfiguration) {
    // Fails at once if called while a suspending (coroutine) transaction is in progress, instead
    // of running this blocking work alongside it.
    __db.assertNotSuspendingTransaction();
    // The work is committed by endTransaction only if setTransactionSuccessful was reached. If
    // insertAndReturnId throws, the finally block ends the transaction without that mark and the
    // insert is rolled back.
    __db.beginTransaction();
    try {
      // Gives the row id of the new row, which the caller can store back into the entity when it
      // was inserted with id 0.
      long _result = __insertionAdapterOfQSScenarioConfiguration.insertAndReturnId(qsScenarioConfiguration);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSScenarioConfiguration qsScenarioConfiguration) {
    __db.assertNotSuspendingTransaction();
    // Starts at zero, so the result is the number of rows the single handle call changed.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE, returning the affected row count: 1 when a
      // row with that id exists, 0 otherwise.
      _total +=__updateAdapterOfQSScenarioConfiguration.handle(qsScenarioConfiguration);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteQSScenarioConfigurationWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from its holder and must be released in the finally block, so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSScenarioConfigurationWithId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the binding is held by the statement, not by
    // the transaction.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows deleted, 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteQSScenarioConfigurationWithId.release(_stmt);
    }
  }

  @Override
  public QSScenarioConfiguration getQSScenarioConfigurationFromScenarioId(final long id) {
    // Several rows may share a scenario id. Ordering by id makes the result deterministic: rows
    // with ids 4 and 9 for scenario 2 yield the one with id 4.
    final String _sql = "SELECT * from QSScenarioConfiguration WHERE id_scenario = ? order by id ASC";
    // Pooled query object sized for one argument, returned to the pool by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading. getColumnIndexOrThrow throws
      // if a column is absent, so a renamed column fails here instead of silently reading other
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAskUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "askUserInput");
      final int _cursorIndexOfLaunchModeRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "launchModeRaw");
      final int _cursorIndexOfLoopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loopCount");
      final int _cursorIndexOfLoopDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "loopDelay");
      final int _cursorIndexOfAutoLaunchFirstDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLaunchFirstDelay");
      final int _cursorIndexOfAutoLaunchNextDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLaunchNextDelay");
      final int _cursorIndexOfMonitoringEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "monitoringEnabled");
      final int _cursorIndexOfMonitoringFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "monitoringFrequency");
      final int _cursorIndexOfMonitoringBatchSize = CursorUtil.getColumnIndexOrThrow(_cursor, "monitoringBatchSize");
      final int _cursorIndexOfClockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "clockMode");
      final int _cursorIndexOfSendCycleOnFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "sendCycleOnFinish");
      final int _cursorIndexOfKeepTraces = CursorUtil.getColumnIndexOrThrow(_cursor, "keepTraces");
      final int _cursorIndexOfReverseGeocoding = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseGeocoding");
      final int _cursorIndexOfIpGeocoding = CursorUtil.getColumnIndexOrThrow(_cursor, "ipGeocoding");
      final int _cursorIndexOfLaunchMode = CursorUtil.getColumnIndexOrThrow(_cursor, "launchMode");
      final int _cursorIndexOfIdScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "id_scenario");
      final QSScenarioConfiguration _result;
      // Only the first row is mapped; an empty result leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new QSScenarioConfiguration();
        final int _tmpId;
        // id is read as an int and passed to setId.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpObjectId;
        // Nullable columns are tested with isNull before reading, so a stored NULL comes back as
        // null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
        }
        _result.setObjectId(_tmpObjectId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpAskUserInput;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAskUserInput);
        // Any non-zero value counts as true, matching the 1/0 written by the adapters.
        _tmpAskUserInput = _tmp != 0;
        _result.setAskUserInput(_tmpAskUserInput);
        final String _tmpLaunchModeRaw;
        if (_cursor.isNull(_cursorIndexOfLaunchModeRaw)) {
          _tmpLaunchModeRaw = null;
        } else {
          _tmpLaunchModeRaw = _cursor.getString(_cursorIndexOfLaunchModeRaw);
        }
        _result.setLaunchModeRaw(_tmpLaunchModeRaw);
        final int _tmpLoopCount;
        // loopCount is read without a null test, so the entity always receives an int here.
        _tmpLoopCount = _cursor.getInt(_cursorIndexOfLoopCount);
        _result.setLoopCount(_tmpLoopCount);
        final Integer _tmpLoopDelay;
        if (_cursor.isNull(_cursorIndexOfLoopDelay)) {
          _tmpLoopDelay = null;
        } else {
          _tmpLoopDelay = _cursor.getInt(_cursorIndexOfLoopDelay);
        }
        _result.setLoopDelay(_tmpLoopDelay);
        final Integer _tmpAutoLaunchFirstDelay;
        if (_cursor.isNull(_cursorIndexOfAutoLaunchFirstDelay)) {
          _tmpAutoLaunchFirstDelay = null;
        } else {
          _tmpAutoLaunchFirstDelay = _cursor.getInt(_cursorIndexOfAutoLaunchFirstDelay);
        }
        _result.setAutoLaunchFirstDelay(_tmpAutoLaunchFirstDelay);
        final Integer _tmpAutoLaunchNextDelay;
        if (_cursor.isNull(_cursorIndexOfAutoLaunchNextDelay)) {
          _tmpAutoLaunchNextDelay = null;
        } else {
          _tmpAutoLaunchNextDelay = _cursor.getInt(_cursorIndexOfAutoLaunchNextDelay);
        }
        _result.setAutoLaunchNextDelay(_tmpAutoLaunchNextDelay);
        final boolean _tmpMonitoringEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMonitoringEnabled);
        _tmpMonitoringEnabled = _tmp_1 != 0;
        _result.setMonitoringEnabled(_tmpMonitoringEnabled);
        final Integer _tmpMonitoringFrequency;
        if (_cursor.isNull(_cursorIndexOfMonitoringFrequency)) {
          _tmpMonitoringFrequency = null;
        } else {
          _tmpMonitoringFrequency = _cursor.getInt(_cursorIndexOfMonitoringFrequency);
        }
        _result.setMonitoringFrequency(_tmpMonitoringFrequency);
        final Integer _tmpMonitoringBatchSize;
        if (_cursor.isNull(_cursorIndexOfMonitoringBatchSize)) {
          _tmpMonitoringBatchSize = null;
        } else {
          _tmpMonitoringBatchSize = _cursor.getInt(_cursorIndexOfMonitoringBatchSize);
        }
        _result.setMonitoringBatchSize(_tmpMonitoringBatchSize);
        final boolean _tmpClockMode;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfClockMode);
        _tmpClockMode = _tmp_2 != 0;
        _result.setClockMode(_tmpClockMode);
        final boolean _tmpSendCycleOnFinish;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSendCycleOnFinish);
        _tmpSendCycleOnFinish = _tmp_3 != 0;
        _result.setSendCycleOnFinish(_tmpSendCycleOnFinish);
        final boolean _tmpKeepTraces;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfKeepTraces);
        _tmpKeepTraces = _tmp_4 != 0;
        _result.setKeepTraces(_tmpKeepTraces);
        final boolean _tmpReverseGeocoding;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfReverseGeocoding);
        _tmpReverseGeocoding = _tmp_5 != 0;
        _result.setReverseGeocoding(_tmpReverseGeocoding);
        final boolean _tmpIpGeocoding;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIpGeocoding);
        _tmpIpGeocoding = _tmp_6 != 0;
        _result.setIpGeocoding(_tmpIpGeocoding);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLaunchMode)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfLaunchMode);
        }
        final QSLaunchMode _tmpLaunchMode;
        // The converter receives the raw string even when it is null, so the null case is decided
        // by QSLaunchModeConverter.
        _tmpLaunchMode = QSLaunchModeConverter.stringToQSLaunchMode(_tmp_7);
        _result.setLaunchMode(_tmpLaunchMode);
        final Long _tmpIdScenario;
        if (_cursor.isNull(_cursorIndexOfIdScenario)) {
          _tmpIdScenario = null;
        } else {
          // Read as a long to fit the Long scenario id, mirroring the bindLong used when writing.
          _tmpIdScenario = _cursor.getLong(_cursorIndexOfIdScenario);
        }
        _result.setIdScenario(_tmpIdScenario);
      } else {
        _result = null;
      }
      // Null means no configuration row exists for that scenario id.
      return _result;
    } finally {
      // Runs on every path, including exceptions, so the cursor is always closed and the query
      // returned to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * An empty list means Room supplies no converter instances to this DAO; QSLaunchModeConverter is
   * only called through its static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
