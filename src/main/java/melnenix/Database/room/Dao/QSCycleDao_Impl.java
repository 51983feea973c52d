/*
 * Stores QSCycle entities in one SQLite table through Room and rebuilds them from cursor rows.
 * Writes go through an insert adapter, an update adapter or one of two shared DELETE statements,
 * and each runs inside its own transaction that commits only after the statement returns without
 * throwing. Blocking reads run a SELECT, look up column positions by name, map each row field by
 * field with null checks and the static converters, then close the cursor and release the pooled
 * query in finally. The LiveData reads hand the same mapping to the invalidation tracker, which
 * reruns it after writes to QSCycle.
 */
package melnenix.Database.room.Dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import melnenix.Database.room.Converters.DateConverter;
import melnenix.Database.room.Converters.DuplexModeConverter;
import melnenix.Database.room.Converters.LocationTypeCFLConverter;
import melnenix.Database.room.Converters.LocationTypeConverter;
import melnenix.Database.room.Entities.QSCycle;
import melnenix.TestModule.Model.LocationType;
import melnenix.TestModule.Model.LocationTypeCFL;
import melnenix.TestModule.Model.QSDuplexMode;

/**
 * Implements QSCycleDao against a single RoomDatabase. The four write helpers are created once in
 * the constructor and kept for the life of the instance. Each blocking read acquires and releases
 * its own query object, so reads share no mutable state between calls. Each LiveData read keeps
 * one query object for as long as its callable lives. Entities written by insert or update and
 * entities read back by any query use the same column names and the same encodings: 1/0 for flags,
 * NULL for absent values, and converter text for the enum-like fields.
 */
public final class QSCycleDao_Impl implements QSCycleDao {
  /**
   * Database behind every instance method. It supplies the transactions that wrap each write, runs
   * every SELECT through DBUtil.query, and owns the invalidation tracker that refreshes the
   * LiveData queries after a write to QSCycle.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper that pairs the INSERT text with a binder for its 24 placeholders. insert() calls
   * insertAndReturnId on it, which binds one entity, executes the statement and yields the new
   * rowid.
   */
  private final EntityInsertionAdapter<QSCycle> __insertionAdapterOfQSCycle;

  /**
   * Update helper that binds 25 placeholders: the 24 columns, then the id again for the WHERE
   * clause. Its handle() returns the number of rows changed, which is 0 when the entity's id
   * matches no row.
   */
  private final EntityDeletionOrUpdateAdapter<QSCycle> __updateAdapterOfQSCycle;

  /**
   * Shared compiled DELETE by id. Callers acquire it, bind the id, execute it and release it, so
   * repeated deletes reuse one compiled statement whenever no other call is holding it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteQSCycleWithId;

  /**
   * Shared compiled DELETE with no WHERE clause and no placeholders; executing it removes every
   * QSCycle row in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQSCycles;

  /**
   * Keeps the database and builds the four write helpers as anonymous subclasses. Their SQL comes
   * from createQuery, which the library calls when a statement is first acquired, so building the
   * helpers here does not touch the database yet. The field names are fixed at construction and
   * never reassigned.
   */
  public QSCycleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. The library asks createQuery for the SQL text, then calls bind
    // once per entity before executing the statement.
    this.__insertionAdapterOfQSCycle = new EntityInsertionAdapter<QSCycle>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbers used in bind: position n here is index n
        // there, so adding a column means editing both in step. nullif(?, 0) sends an id of 0 as
        // NULL, which SQLite fills with a new rowid when id is the integer primary key; for
        // example, with 41 as the largest id, a new entity with id 0 is stored as 42. OR ABORT
        // makes a constraint conflict throw and undo only this statement.
        return "INSERT OR ABORT INTO `QSCycle` (`id`,`scriptDate`,`imsi`,`version`,`batteryLevel`,`simIsoCountryCode`,`mccmnc`,`simServiceProviderName`,`wifiMacAdress`,`apn`,`serverId`,`userReference`,`userComment`,`userLocationType`,`userLocationTypeCFL`,`slot_index`,`is_manual_selection`,`duplex_mode`,`userIncidentIdTicket`,`memberId`,`scenarioId`,`isSent`,`isComplete`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement. Every nullable value is tested first, because
      // bindString rejects null and the bindLong calls would fail when unboxing a null wrapper.
      // Null values go through bindNull instead, which the read side turns back into null.
      @Override
      public void bind(SupportSQLiteStatement stmt, QSCycle value) {
        // Placeholder 1 feeds nullif, so any nonzero id is inserted exactly as given. If a row
        // with that id already exists and id is the key, OR ABORT throws and insert() propagates
        // the exception.
        stmt.bindLong(1, value.getId());
        // DateConverter turns the Date into a Long. The result is tested before bindLong because
        // unboxing a null Long would throw, and a null result is stored as SQL NULL.
        final Long _tmp = DateConverter.dateToLong(value.getScriptDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // A null imsi must go through bindNull, since passing null to bindString throws. The same
        // shape repeats for each nullable text column below, each at its own fixed index.
        if (value.getImsi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImsi());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        // batteryLevel is a primitive float, so it is always bound, widened to double. The read
        // side uses getFloat, so for example 0.75f is stored and read back as exactly 0.75.
        stmt.bindDouble(5, value.getBatteryLevel());
        if (value.getSimIsoCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSimIsoCountryCode());
        }
        if (value.getMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSimServiceProviderName());
        }
        // The column names here and in the getColumnIndexOrThrow calls below must match exactly,
        // since reads locate each column by that string.
        if (value.getWifiMacAdress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWifiMacAdress());
        }
        if (value.getApn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getApn());
        }
        // serverId comes from a primitive getter, so it has no null case; a value of 0 is stored
        // as 0, not as NULL.
        stmt.bindLong(11, value.getServerId());
        if (value.getUserReference() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserReference());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserComment());
        }
        // The location type goes through its converter before binding. Whatever the converter
        // returns, a null result is stored as NULL, so reads can hand null back to
        // textToLocationType and get the same mapping in reverse.
        final String _tmp_1 = LocationTypeConverter.locationTypeToString(value.getUserLocationType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        // Same two-step pattern for the CFL location type: convert to text first, then bind either
        // NULL or the string at index 15.
        final String _tmp_2 = LocationTypeCFLConverter.locationTypeCFLToString(value.getUserLocationTypeCFL());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        // Nullable Integer. Testing for null before bindLong avoids an unboxing failure and keeps
        // an unset slot distinct from a stored 0.
        if (value.getSlotIndex() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSlotIndex());
        }
        // Encodes the nullable Boolean in three states: true → 1, false → 0, null → NULL. The
        // intermediate Integer keeps null from being unboxed before the null test below.
        final Integer _tmp_3;
        if (value.isManualSelection() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isManualSelection() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // Duplex mode is stored as the converter's text. A null from the converter is stored as
        // NULL at index 18, and reads pass that null back to stringToDuplexMode.
        final String _tmp_4 = DuplexModeConverter.duplexModeToString(value.getDuplexMode());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // Both ids come from primitive int getters and widen to long. They cannot be NULL, so 0 is
        // stored as 0.
        stmt.bindLong(19, value.getUserIncidentIdTicket());
        stmt.bindLong(20, value.getMemberId());
        // scenarioId is a nullable Long, bound only when present so unboxing never meets null.
        if (value.getScenarioId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getScenarioId());
        }
        // The primitive flags are stored as exactly 1 or 0. The read queries filter on isSent = 0
        // and isComplete = 1, so storing true as 1 is what makes a row appear in the complete
        // lists and drop out of the unsent list.
        stmt.bindLong(22, value.isSent() ? 1L : 0L);
        stmt.bindLong(23, value.isComplete() ? 1L : 0L);
        // Last insert placeholder, 24, matching the 24th column name in createQuery.
        if (value.getToken() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getToken());
        }
      }
    };
    // Anonymous update adapter. The library binds each entity through bind, runs the UPDATE and
    // reports how many rows changed.
    this.__updateAdapterOfQSCycle = new EntityDeletionOrUpdateAdapter<QSCycle>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including id, of the row whose id equals placeholder 25. Since
        // placeholders 1 and 25 both come from getId, the key value never changes. OR ABORT turns
        // a constraint failure into an exception; when no row has that id, the statement still
        // succeeds and changes 0 rows.
        return "UPDATE OR ABORT `QSCycle` SET `id` = ?,`scriptDate` = ?,`imsi` = ?,`version` = ?,`batteryLevel` = ?,`simIsoCountryCode` = ?,`mccmnc` = ?,`simServiceProviderName` = ?,`wifiMacAdress` = ?,`apn` = ?,`serverId` = ?,`userReference` = ?,`userComment` = ?,`userLocationType` = ?,`userLocationTypeCFL` = ?,`slot_index` = ?,`is_manual_selection` = ?,`duplex_mode` = ?,`userIncidentIdTicket` = ?,`memberId` = ?,`scenarioId` = ?,`isSent` = ?,`isComplete` = ?,`token` = ? WHERE `id` = ?";
      }

      // Binds the same 24 values in the same order as the insert binder, then binds the id once
      // more for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, QSCycle value) {
        // Indexes 1 to 24 follow the SET list order. A shifted index would write a value into the
        // wrong column, and SQLite's loose typing would store it without an error.
        stmt.bindLong(1, value.getId());
        // A null scriptDate on the entity clears the stored date, because the update writes NULL
        // rather than leaving the column as it was.
        final Long _tmp = DateConverter.dateToLong(value.getScriptDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getImsi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImsi());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        // Every column is written on update, including this primitive, so the stored battery level
        // always becomes the entity's current value.
        stmt.bindDouble(5, value.getBatteryLevel());
        if (value.getSimIsoCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSimIsoCountryCode());
        }
        if (value.getMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSimServiceProviderName());
        }
        if (value.getWifiMacAdress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWifiMacAdress());
        }
        if (value.getApn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getApn());
        }
        // serverId, like the other primitives, is overwritten unconditionally on each update.
        stmt.bindLong(11, value.getServerId());
        if (value.getUserReference() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserReference());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserComment());
        }
        // An update with a null location type stores NULL and replaces any earlier text in that
        // column.
        final String _tmp_1 = LocationTypeConverter.locationTypeToString(value.getUserLocationType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2 = LocationTypeCFLConverter.locationTypeCFLToString(value.getUserLocationTypeCFL());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        // Same null-before-unboxing guard as the insert binder, here at index 16.
        if (value.getSlotIndex() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSlotIndex());
        }
        // The three-state encoding matches the insert binder, so a row written by either path
        // decodes the same way on read.
        final Integer _tmp_3;
        if (value.isManualSelection() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isManualSelection() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        final String _tmp_4 = DuplexModeConverter.duplexModeToString(value.getDuplexMode());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // Indexes 19 and 20 hold the primitive int fields, which are always written.
        stmt.bindLong(19, value.getUserIncidentIdTicket());
        stmt.bindLong(20, value.getMemberId());
        if (value.getScenarioId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getScenarioId());
        }
        // Updating an entity whose isSent is true stores 1, which removes that row from later
        // getAllCyclesToSend results.
        stmt.bindLong(22, value.isSent() ? 1L : 0L);
        stmt.bindLong(23, value.isComplete() ? 1L : 0L);
        if (value.getToken() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getToken());
        }
        // WHERE placeholder, read from the same getter as index 1. An entity whose id is 0 or
        // absent from the table updates nothing, and update() then returns 0.
        stmt.bindLong(25, value.getId());
      }
    };
    // Shared DELETE by id; only its single placeholder changes between calls.
    this.__preparedStmtOfDeleteQSCycleWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the id; deleteQSCycleWithId binds it at index 1 after acquiring the
        // statement.
        final String _query = "DELETE from QSCycle WHERE id = ?";
        return _query;
      }
    };
    // Shared DELETE for all rows. It has no placeholders, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAllQSCycles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from QSCycle";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction and returns the new row's rowid from
   * insertAndReturnId. For an entity with id 0 this is the key SQLite assigned. No setId call
   * follows, so the returned value is the only place the new key shows up here; the entity passed
   * in keeps the id it had.
   */
  @Override
  public long insert(final QSCycle qsCycle) {
    // Room's guard that throws if this blocking call is made inside a suspending transaction from
    // a thread that does not hold it. It runs before any lock is taken.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the adapter runs, so the endTransaction in finally always has a
    // matching begin.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT. A conflict under OR ABORT throws here and skips the two
      // lines after it.
      long _result = __insertionAdapterOfQSCycle.insertAndReturnId(qsCycle);
      // Reached only after a successful insert; without this mark, endTransaction would roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path: commits when the transaction was marked successful and rolls back
      // otherwise. If an outer transaction is already open, that outer transaction decides the
      // final commit.
      __db.endTransaction();
    }
  }

  /**
   * Writes all columns of the row matching the entity's id in one transaction and returns the
   * number of rows changed: 1 for an existing key, 0 when no row has that id. A caller can use the
   * 0 to tell that nothing was stored, since update never inserts.
   */
  @Override
  public int update(final QSCycle qsCycle) {
    __db.assertNotSuspendingTransaction();
    // Starts at 0 and receives the single handle() result.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE. A constraint error throws here and leaves the
      // transaction unmarked, so it rolls back.
      _total += __updateAdapterOfQSCycle.handle(qsCycle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the given id and returns how many rows went: 1 or 0 when id is the key.
   * The shared statement is acquired before and released after the transaction. Releasing in
   * finally matters, because a statement left held makes later calls build a fresh one.
   */
  @Override
  public int deleteQSCycleWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another call is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSCycleWithId.acquire();
    int _argIndex = 1;
    // Index 1 is the only placeholder. Binding before the transaction is harmless because binding
    // reads no table.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, for example 0 for an id that was
      // never stored or was already deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next delete even when this
      // one threw.
      __preparedStmtOfDeleteQSCycleWithId.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction. The count from executeUpdateDelete is dropped, so
   * callers learn nothing about how many rows there were. An empty table still commits normally.
   */
  @Override
  public void deleteAllQSCycles() {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release order as deleteQSCycleWithId, with nothing to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQSCycles.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so SQLite removes every row; on an empty table the statement succeeds and
      // removes none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Must follow endTransaction and stay in finally, or a failed delete would keep the shared
      // statement held.
      __preparedStmtOfDeleteAllQSCycles.release(_stmt);
    }
  }

  /**
   * Returns every row as a new list, highest id first. An empty table yields an empty list, never
   * null. No explicit transaction wraps the single SELECT, and the finally block frees the cursor
   * and the query object even if a column lookup or a converter throws.
   */
  @Override
  public List<QSCycle> getAllCycles() {
    final String _sql = "SELECT * from QSCycle order by id DESC";
    // Takes a query object from Room's pool with room for 0 arguments. It must be released exactly
    // once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT with no cursor copy and no cancellation signal; the cursor is read directly
    // in the loop below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the column order of SELECT
      // * does not matter. A column missing from the table throws IllegalArgumentException here,
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // getCount presizes the list to the number of rows, so adding each row never grows the
      // backing array.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and an
      // empty cursor skips it.
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        // A fresh entity per row, filled only through setters; no object is shared between list
        // entries.
        _item = new QSCycle();
        final int _tmpId;
        // id is read as int, matching the int parameter of setId.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        // The NULL test comes first because getLong would return 0 for NULL. With the test,
        // DateConverter receives null instead of 0 and a missing date stays missing.
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // longToDate receives either the stored Long or null, and its result goes straight onto
        // the entity.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        // Text columns are tested with isNull before getString; a NULL imsi becomes a null field.
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        // No null test: batteryLevel is a primitive float, and both binders always write a number.
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        // serverId is read with getLong, keeping the full long range written by bindLong.
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        // The raw text, or null for NULL, goes to the converter, which decides which LocationType
        // comes back.
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        // This guard matters: getInt would read NULL as 0, making an unset slot indistinguishable
        // from a stored 0.
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        // Decodes the three states: NULL → null, 0 → false, any other number → true. For example,
        // a stored 1 gives true, and a stored 2 also gives true.
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        // scenarioId stays null when the column is NULL, mirroring how the binders wrote it.
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        // Nonzero means true, so the 1 and 0 written by the binders come back as true and false.
        _tmpIsSent = _tmp_5 != 0;
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        // Rows are appended in cursor order, which is the ORDER BY order of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object run even if mapping threw. Skipping
      // either would leak the cursor or keep the query object out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the unsent rows (isSent = 0), highest id first. Because the binders store false as 0,
   * every entity saved with isSent false matches, and every returned entity has isSent false.
   * After update() stores isSent true for a row, that row drops out of later calls.
   */
  @Override
  public List<QSCycle> getAllCyclesToSend() {
    // The filter is literal SQL, so the query has no arguments and is acquired with a count of 0.
    final String _sql = "SELECT * from QSCycle WHERE isSent = 0 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor after the suspending-transaction check; no transaction wraps this read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if the table lacks any of the 24 expected columns, so a schema change
      // surfaces here rather than as silently missing fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // The cursor count is already limited by the isSent filter, so the list is sized to the
      // unsent rows only.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        _item = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // longToDate receives null for a NULL column, so a cycle saved without a date keeps a null
        // scriptDate.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        // getFloat reads the double stored by bindDouble back as a float.
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        // serverId is a primitive long on both sides, so no null handling is needed.
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        // Text is converted to LocationType per row. A converter that throws on unexpected text
        // aborts the whole call, and the cursor is still closed in finally.
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        // Same three-state decode as getAllCycles: NULL → null, zero → false, nonzero → true.
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        // Always false here, because the WHERE clause admits only rows whose isSent is 0.
        _tmpIsSent = _tmp_5 != 0;
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        // Each unsent row is added in descending id order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup works as in getAllCycles: the cursor closes and the query object returns to the
      // pool on every exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose id equals the argument, or null when none does. Only the first cursor
   * row is read, which is the whole result when id is the key.
   */
  @Override
  public QSCycle getCycle(final int id) {
    final String _sql = "SELECT * from QSCycle WHERE id = ?";
    // Pooled query object sized for one argument, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long and fills placeholder 1. Binding happens on the query object
    // before the cursor opens.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final QSCycle _result;
      // moveToFirst returns false on an empty result; that branch sets the result to null instead
      // of building an entity.
      if(_cursor.moveToFirst()) {
        _result = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The returned entity's id equals the requested id, because the WHERE clause matched on
        // it.
        _result.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // Date decoding works as in the list reads: a NULL column passes null to DateConverter.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _result.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _result.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _result.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _result.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _result.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _result.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _result.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _result.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _result.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _result.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _result.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _result.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        // slotIndex keeps the null/0 distinction: a NULL column gives null, and a stored 0 gives
        // 0.
        _result.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        // The duplex text, or null, goes to stringToDuplexMode, which decides which QSDuplexMode
        // comes back.
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _result.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _result.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _result.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _result.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_5 != 0;
        _result.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _result.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
      } else {
        // With no match, callers get null; for example, getCycle(7) called after
        // deleteQSCycleWithId(7) returns null.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally on both the found and the not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest id, or null on an empty table. The largest id is not
   * necessarily the latest scriptDate: a cycle inserted with an explicit large id, or holding an
   * older date, still wins here by id alone.
   */
  @Override
  public QSCycle getLastCycle() {
    // LIMIT 1 lets SQLite stop after the top row, and the code reads only the first row anyway.
    final String _sql = "SELECT * from QSCycle order by id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final QSCycle _result;
      // On an empty table the cursor has no rows, and the else branch returns null.
      if(_cursor.moveToFirst()) {
        _result = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _result.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _result.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        // The battery level round-trips through double storage and getFloat; for example, 0.5f
        // comes back as 0.5f.
        _result.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _result.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _result.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _result.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _result.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _result.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _result.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _result.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _result.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _result.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        _result.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _result.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _result.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _result.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _result.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        // isSent reflects the stored flag; for a freshly inserted cycle saved with isSent false,
        // it reads false.
        _tmpIsSent = _tmp_5 != 0;
        _result.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _result.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      // Either the fully populated entity with the highest id, or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows ordered by stored scriptDate, smallest value first. SQLite sorts NULL before
   * every number in ascending order, so cycles saved without a date come first. Rows with equal
   * dates have no guaranteed order among themselves.
   */
  @Override
  public List<QSCycle> getCyclesSortedByDateAscending() {
    // The sort compares the Long values that DateConverter wrote, not Date objects, so the order
    // follows that conversion.
    final String _sql = "SELECT * from QSCycle order by scriptDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No arguments are bound, and the whole table is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // The list holds one entry per row, in the date order set by the SQL.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        _item = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // A NULL date here belongs to one of the leading rows, because of how SQLite orders NULL.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        // Location text is decoded per row exactly as in the other reads, so entities from every
        // query are interchangeable.
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        // A NULL manual selection decodes to null, not false, so callers must handle three values.
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_5 != 0;
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        // isComplete comes from the stored 1 or 0. This query does not filter on it, so both
        // values appear.
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      // Rows without a date first, then earliest to latest.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows by stored scriptDate, largest first. In descending order SQLite puts NULL
   * dates after every dated row, so undated cycles end the list; for example, dates 100, NULL and
   * 300 come back as 300, 100, NULL.
   */
  @Override
  public List<QSCycle> getCyclesSortedByDateDescending() {
    // Reads the same rows as the ascending method; only the ORDER BY direction differs.
    final String _sql = "SELECT * from QSCycle order by scriptDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // Presized from the full table count, since no WHERE clause narrows the rows.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        _item = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // Undated rows reach this line last and produce a null scriptDate.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        // setSlotIndex is called with null too, so the field ends up null for a NULL column
        // whatever value QSCycle starts with.
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        // isSent is not filtered here, so sent and unsent rows both appear.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_5 != 0;
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      // Latest stored date first, undated rows last.
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to the pool; the cursor was closed on the line above.
      _statement.release();
    }
  }

  /**
   * Returns only rows with isComplete = 1, earliest stored date first, with undated complete rows
   * leading. Because the binders write true as exactly 1, every cycle saved with isComplete true
   * is included, and every returned entity has isComplete true.
   */
  @Override
  public List<QSCycle> getCompleteCyclesSortedByDateAscending() {
    // Filter and order are literal SQL. getHistoryDataseSize counts with the same isComplete = 1
    // condition, so at the same moment its number equals the size of this list.
    final String _sql = "SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // Presized to the number of complete rows only.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        _item = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // Sorted ascending by the stored Long, with NULL dates decoded to null at the head of the
        // list.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        // Duplex text is converted for each complete row, and NULL passes through as null.
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_5 != 0;
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        // True for every row here, because of the WHERE clause.
        _tmpIsComplete = _tmp_6 != 0;
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      // Complete cycles, earliest first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns complete rows (isComplete = 1), latest stored date first, with undated complete rows
   * at the end. For rows with distinct non-null dates, this list is the ascending complete list in
   * reverse.
   */
  @Override
  public List<QSCycle> getCompleteCyclesSortedByDateDescending() {
    // Only the ORDER BY direction differs from the ascending complete query.
    final String _sql = "SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
      final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // Sized by the count of complete rows that the WHERE clause admits.
      final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSCycle _item;
        _item = new QSCycle();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpScriptDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfScriptDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
        }
        // Rows with the largest stored date values are mapped first.
        _tmpScriptDate = DateConverter.longToDate(_tmp);
        _item.setScriptDate(_tmpScriptDate);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpWifiMacAdress;
        if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
          _tmpWifiMacAdress = null;
        } else {
          _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
        }
        _item.setWifiMacAdress(_tmpWifiMacAdress);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUserReference;
        if (_cursor.isNull(_cursorIndexOfUserReference)) {
          _tmpUserReference = null;
        } else {
          _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
        }
        _item.setUserReference(_tmpUserReference);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final LocationType _tmpUserLocationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
        _item.setUserLocationType(_tmpUserLocationType);
        final LocationTypeCFL _tmpUserLocationTypeCFL;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
        }
        _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
        _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
        final Integer _tmpSlotIndex;
        if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
          _tmpSlotIndex = null;
        } else {
          _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        }
        // A NULL slot stays null, and a stored number keeps its value.
        _item.setSlotIndex(_tmpSlotIndex);
        final Boolean _tmpIsManualSelection;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
        }
        _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setManualSelection(_tmpIsManualSelection);
        final QSDuplexMode _tmpDuplexMode;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
        }
        _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
        _item.setDuplexMode(_tmpDuplexMode);
        final int _tmpUserIncidentIdTicket;
        _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final Long _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
        }
        _item.setScenarioId(_tmpScenarioId);
        final boolean _tmpIsSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_5 != 0;
        // isSent varies among complete rows; only isComplete is filtered.
        _item.setSent(_tmpIsSent);
        final boolean _tmpIsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_6 != 0;
        _item.setComplete(_tmpIsComplete);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      // Ordered by newest stored date first, NULL dates last.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that, while it has active observers, runs the ascending-date query on Room's
   * query executor. It reruns the query after each write to QSCycle that the invalidation tracker
   * reports. Nothing is queried at call time, so the first value arrives only after an observer
   * attaches.
   */
  @Override
  public LiveData<List<QSCycle>> getAllCyclesSortedByDateAscending() {
    final String _sql = "SELECT * from QSCycle order by scriptDate ASC";
    // Acquired once and reused by every rerun of the callable. It is released only in finalize,
    // not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the QSCycle table named here; false means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"QSCycle"}, false, new Callable<List<QSCycle>>() {
      @Override
      public List<QSCycle> call() throws Exception {
        // Each run opens a new cursor over the table's contents at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved again on each run, since every run has its own cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
          final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
          final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
          final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
          final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
          final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
          final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
          final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
          final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
          final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
          final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
          final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
          final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
          final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          // Each run builds a new list, so a list already delivered to observers is never changed
          // by a later refresh.
          final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QSCycle _item;
            _item = new QSCycle();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Date _tmpScriptDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScriptDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
            }
            // Dates decode as in the blocking reads, so LiveData and direct calls give equal field
            // values for the same row.
            _tmpScriptDate = DateConverter.longToDate(_tmp);
            _item.setScriptDate(_tmpScriptDate);
            final String _tmpImsi;
            if (_cursor.isNull(_cursorIndexOfImsi)) {
              _tmpImsi = null;
            } else {
              _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
            }
            _item.setImsi(_tmpImsi);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            final float _tmpBatteryLevel;
            _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
            _item.setBatteryLevel(_tmpBatteryLevel);
            final String _tmpSimIsoCountryCode;
            if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
              _tmpSimIsoCountryCode = null;
            } else {
              _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
            }
            _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
            final String _tmpMccmnc;
            if (_cursor.isNull(_cursorIndexOfMccmnc)) {
              _tmpMccmnc = null;
            } else {
              _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
            }
            _item.setMccmnc(_tmpMccmnc);
            final String _tmpSimServiceProviderName;
            if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
              _tmpSimServiceProviderName = null;
            } else {
              _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
            }
            _item.setSimServiceProviderName(_tmpSimServiceProviderName);
            final String _tmpWifiMacAdress;
            if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
              _tmpWifiMacAdress = null;
            } else {
              _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
            }
            _item.setWifiMacAdress(_tmpWifiMacAdress);
            final String _tmpApn;
            if (_cursor.isNull(_cursorIndexOfApn)) {
              _tmpApn = null;
            } else {
              _tmpApn = _cursor.getString(_cursorIndexOfApn);
            }
            _item.setApn(_tmpApn);
            final long _tmpServerId;
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final String _tmpUserReference;
            if (_cursor.isNull(_cursorIndexOfUserReference)) {
              _tmpUserReference = null;
            } else {
              _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
            }
            _item.setUserReference(_tmpUserReference);
            final String _tmpUserComment;
            if (_cursor.isNull(_cursorIndexOfUserComment)) {
              _tmpUserComment = null;
            } else {
              _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
            }
            _item.setUserComment(_tmpUserComment);
            final LocationType _tmpUserLocationType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
            }
            _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
            _item.setUserLocationType(_tmpUserLocationType);
            final LocationTypeCFL _tmpUserLocationTypeCFL;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
            }
            _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
            _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
            final Integer _tmpSlotIndex;
            if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
              _tmpSlotIndex = null;
            } else {
              _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
            }
            _item.setSlotIndex(_tmpSlotIndex);
            final Boolean _tmpIsManualSelection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
            }
            // Manual selection decodes with the same rule as the blocking reads: NULL → null, 0 →
            // false, nonzero → true.
            _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setManualSelection(_tmpIsManualSelection);
            final QSDuplexMode _tmpDuplexMode;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
            }
            _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
            _item.setDuplexMode(_tmpDuplexMode);
            final int _tmpUserIncidentIdTicket;
            _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
            _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            _item.setMemberId(_tmpMemberId);
            final Long _tmpScenarioId;
            if (_cursor.isNull(_cursorIndexOfScenarioId)) {
              _tmpScenarioId = null;
            } else {
              _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
            }
            _item.setScenarioId(_tmpScenarioId);
            final boolean _tmpIsSent;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
            _tmpIsSent = _tmp_5 != 0;
            _item.setSent(_tmpIsSent);
            final boolean _tmpIsComplete;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp_6 != 0;
            _item.setComplete(_tmpIsComplete);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
            _result.add(_item);
          }
          // Becomes the LiveData's new value once this run finishes.
          return _result;
        } finally {
          // Only the cursor closes per run; the query object must stay acquired for the next
          // refresh.
          _cursor.close();
        }
      }

      // Returns the shared query object to the pool when the callable is garbage-collected. That
      // can happen only once the LiveData holding the callable is unreachable, and the timing is
      // left to the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of getCompleteCyclesSortedByDateAscending, with the same filter and order. It is
   * recomputed after any write to QSCycle, including writes that change no complete row, so
   * observers may receive an equal list again.
   */
  @Override
  public LiveData<List<QSCycle>> getAllCompleteCyclesSortedByDateAscending() {
    final String _sql = "SELECT * from QSCycle WHERE isComplete = 1 order by scriptDate ASC";
    // One query object for the lifetime of this LiveData, reused on each refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the QSCycle table; changes to other tables do not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"QSCycle"}, false, new Callable<List<QSCycle>>() {
      @Override
      public List<QSCycle> call() throws Exception {
        // Each refresh reads the table as it is at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScriptDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptDate");
          final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
          final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
          final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
          final int _cursorIndexOfWifiMacAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMacAdress");
          final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
          final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
          final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
          final int _cursorIndexOfUserLocationTypeCFL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationTypeCFL");
          final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_index");
          final int _cursorIndexOfIsManualSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_selection");
          final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
          final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
          final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          // Sized to the complete rows present at this refresh.
          final List<QSCycle> _result = new ArrayList<QSCycle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QSCycle _item;
            _item = new QSCycle();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Date _tmpScriptDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScriptDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScriptDate);
            }
            _tmpScriptDate = DateConverter.longToDate(_tmp);
            _item.setScriptDate(_tmpScriptDate);
            final String _tmpImsi;
            if (_cursor.isNull(_cursorIndexOfImsi)) {
              _tmpImsi = null;
            } else {
              _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
            }
            _item.setImsi(_tmpImsi);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            final float _tmpBatteryLevel;
            _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
            _item.setBatteryLevel(_tmpBatteryLevel);
            final String _tmpSimIsoCountryCode;
            if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
              _tmpSimIsoCountryCode = null;
            } else {
              _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
            }
            _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
            final String _tmpMccmnc;
            if (_cursor.isNull(_cursorIndexOfMccmnc)) {
              _tmpMccmnc = null;
            } else {
              _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
            }
            _item.setMccmnc(_tmpMccmnc);
            final String _tmpSimServiceProviderName;
            if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
              _tmpSimServiceProviderName = null;
            } else {
              _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
            }
            _item.setSimServiceProviderName(_tmpSimServiceProviderName);
            final String _tmpWifiMacAdress;
            if (_cursor.isNull(_cursorIndexOfWifiMacAdress)) {
              _tmpWifiMacAdress = null;
            } else {
              _tmpWifiMacAdress = _cursor.getString(_cursorIndexOfWifiMacAdress);
            }
            _item.setWifiMacAdress(_tmpWifiMacAdress);
            final String _tmpApn;
            if (_cursor.isNull(_cursorIndexOfApn)) {
              _tmpApn = null;
            } else {
              _tmpApn = _cursor.getString(_cursorIndexOfApn);
            }
            _item.setApn(_tmpApn);
            final long _tmpServerId;
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final String _tmpUserReference;
            if (_cursor.isNull(_cursorIndexOfUserReference)) {
              _tmpUserReference = null;
            } else {
              _tmpUserReference = _cursor.getString(_cursorIndexOfUserReference);
            }
            _item.setUserReference(_tmpUserReference);
            final String _tmpUserComment;
            if (_cursor.isNull(_cursorIndexOfUserComment)) {
              _tmpUserComment = null;
            } else {
              _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
            }
            _item.setUserComment(_tmpUserComment);
            final LocationType _tmpUserLocationType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUserLocationType);
            }
            _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_1);
            _item.setUserLocationType(_tmpUserLocationType);
            final LocationTypeCFL _tmpUserLocationTypeCFL;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserLocationTypeCFL)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUserLocationTypeCFL);
            }
            _tmpUserLocationTypeCFL = LocationTypeCFLConverter.textToLocationTypeCFL(_tmp_2);
            _item.setUserLocationTypeCFL(_tmpUserLocationTypeCFL);
            final Integer _tmpSlotIndex;
            if (_cursor.isNull(_cursorIndexOfSlotIndex)) {
              _tmpSlotIndex = null;
            } else {
              _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
            }
            _item.setSlotIndex(_tmpSlotIndex);
            final Boolean _tmpIsManualSelection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsManualSelection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsManualSelection);
            }
            _tmpIsManualSelection = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setManualSelection(_tmpIsManualSelection);
            final QSDuplexMode _tmpDuplexMode;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDuplexMode);
            }
            _tmpDuplexMode = DuplexModeConverter.stringToDuplexMode(_tmp_4);
            _item.setDuplexMode(_tmpDuplexMode);
            final int _tmpUserIncidentIdTicket;
            _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
            _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            _item.setMemberId(_tmpMemberId);
            final Long _tmpScenarioId;
            if (_cursor.isNull(_cursorIndexOfScenarioId)) {
              _tmpScenarioId = null;
            } else {
              _tmpScenarioId = _cursor.getLong(_cursorIndexOfScenarioId);
            }
            _item.setScenarioId(_tmpScenarioId);
            final boolean _tmpIsSent;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSent);
            _tmpIsSent = _tmp_5 != 0;
            _item.setSent(_tmpIsSent);
            final boolean _tmpIsComplete;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsComplete);
            // Always true here, because of the isComplete = 1 filter.
            _tmpIsComplete = _tmp_6 != 0;
            _item.setComplete(_tmpIsComplete);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
            _result.add(_item);
          }
          // Delivered as the next LiveData value.
          return _result;
        } finally {
          // The cursor is closed on each refresh; the query object is not.
          _cursor.close();
        }
      }

      // Releases the query object once the callable is collected, as in the other LiveData
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData count of rows with isComplete = 1, recomputed after every write to QSCycle. COUNT(*)
   * returns exactly one row even on an empty table, so the value is 0 then, not null. For example,
   * after three cycles are inserted and two of them are complete, the next value is 2.
   */
  @Override
  public LiveData<Integer> getCompleteCycleNumber() {
    final String _sql = "SELECT COUNT(*) from QSCycle WHERE isComplete = 1";
    // Kept acquired across refreshes and released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A boxed Integer lets the callable return null on the fallback paths below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"QSCycle"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields one row in SQLite, so this branch is the normal
          // path.
          if(_cursor.moveToFirst()) {
            // Index 0 is the only column, COUNT(*); the null test guards the boxed result.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // Reached only when the cursor has no row.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each refresh; the query object stays for the next one.
          _cursor.close();
        }
      }

      // Returns the query object to the pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of the same count, run on the caller's thread after the suspending-transaction
   * check. With an empty table it returns 0. For example, five rows of which three have isComplete
   * true give 3, the same size getCompleteCyclesSortedByDateAscending would return at that moment.
   */
  @Override
  public Integer getHistoryDataseSize() {
    final String _sql = "SELECT COUNT(*) from QSCycle WHERE isComplete = 1";
    // A fresh pooled query object for each call, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // moveToFirst succeeds on the single aggregate row.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, on every path.
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every converter above is called through a static method, so the
   * database needs no converter instances supplied for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
