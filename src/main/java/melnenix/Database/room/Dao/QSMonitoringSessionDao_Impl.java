/*
 * Maps QSMonitoringSession objects to and from rows of the QSMonitoringSession table through one
 * RoomDatabase. The constructor sets up three reusable statement holders: an insert adapter, an
 * update adapter and a shared delete statement. The two adapters bind columns in the same order,
 * id through isStandAlone. The write methods run these inside a transaction and return the new row
 * id or the count of rows touched. The read methods run fixed SELECTs that differ only in their
 * filter, look up each column index once, and copy every row field by field into a new entity,
 * turning stored date numbers back through DateConverter and 0/1 integers back into booleans. Each
 * public call first checks that it is not inside a suspending transaction, and closes or releases
 * what it acquired in a finally block.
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
import java.util.Date;
import java.util.List;

import melnenix.Database.room.Converters.DateConverter;
import melnenix.Database.room.Entities.QSMonitoringSession;

/**
 * Every method here is blocking: it does its database work on the calling thread and returns only
 * when that work has finished.
 */
@SuppressWarnings("unchecked")
public final class QSMonitoringSessionDao_Impl implements QSMonitoringSessionDao {
  /**
   * The database that every statement runs against and every transaction is opened on. It is set
   * once in the constructor and shared by all three statement holders.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT text and the binder that copies an entity into its 17 placeholders.
   * insert() reuses it on every call.
   */
  private final EntityInsertionAdapter<QSMonitoringSession> __insertionAdapterOfQSMonitoringSession;

  /**
   * Supplies the UPDATE text and binder. Its 18th placeholder repeats the id to choose which row
   * to rewrite.
   */
  private final EntityDeletionOrUpdateAdapter<QSMonitoringSession> __updateAdapterOfQSMonitoringSession;

  /**
   * One DELETE statement that is reused across calls. Each use must acquire it before binding and
   * release it afterwards so the next call can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteQSMonitoringSessionWithId;

  /**
   * Only the SQL text and binders are set up here. The statements are prepared when the holders
   * first use them, so building this object touches no table.
   */
  public QSMonitoringSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert holder. Its binder is called once per entity passed to insert().
    this.__insertionAdapterOfQSMonitoringSession = new EntityInsertionAdapter<QSMonitoringSession>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is inserted
        // without an explicit id, while any nonzero id is stored as given. OR ABORT makes a
        // constraint failure, such as an id that already exists, throw instead of replacing the
        // row. Placeholders follow the column list, so the bind order below must match it exactly.
        return "INSERT OR ABORT INTO `QSMonitoringSession` (`id`,`serverId`,`date`,`duration`,`imsi`,`simIsoCountryCode`,`simMccmnc`,`simServiceProviderName`,`apn`,`voiceMail`,`userReference`,`userComment`,`userIncidentIdTicket`,`isSent`,`scenarioId`,`token`,`isStandAlone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSMonitoringSession value) {
        // Positions 1 to 17 follow the column list above. Reordering either side would store
        // values in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        final Long _tmp;
        // The Date is converted to a Long by DateConverter. If the result is null, the column is
        // bound as SQL NULL, because passing a null Long to bindLong would throw when it is
        // unboxed.
        _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // duration, serverId and scenarioId are primitives, so they are bound directly and never
        // store NULL.
        stmt.bindLong(4, value.getDuration());
        // Each nullable String is checked first because bindString does not accept null. A null
        // field becomes SQL NULL in that column.
        if (value.getImsi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImsi());
        }
        if (value.getSimIsoCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSimIsoCountryCode());
        }
        if (value.getSimMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSimMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSimServiceProviderName());
        }
        if (value.getApn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getApn());
        }
        if (value.getVoiceMail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVoiceMail());
        }
        if (value.getUserReference() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserReference());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserComment());
        }
        // userIncidentIdTicket is a nullable Integer. A non-null value is widened to long for
        // binding, so 42 is stored as the integer 42, and null becomes SQL NULL.
        if (value.getUserIncidentIdTicket() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserIncidentIdTicket());
        }
        final int _tmp_1;
        // Booleans are stored as integers, true as 1 and false as 0. The read methods and the
        // isSent = 0 and isStandAlone filters rely on this encoding.
        _tmp_1 = value.isSent() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindLong(15, value.getScenarioId());
        if (value.getToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getToken());
        }
        final int _tmp_2;
        // isStandAlone uses the same 1/0 encoding. It decides which of the two filtered send lists
        // a row falls into.
        _tmp_2 = value.isStandAlone() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
      }
    };
    // Update holder. Its binder fills all columns plus the id used in the WHERE clause.
    this.__updateAdapterOfQSMonitoringSession = new EntityDeletionOrUpdateAdapter<QSMonitoringSession>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten from the entity, and the WHERE clause finds the
        // row by that same id, so the id value itself never changes. OR ABORT turns a constraint
        // failure into an exception rather than a silent skip.
        return "UPDATE OR ABORT `QSMonitoringSession` SET `id` = ?,`serverId` = ?,`date` = ?,`duration` = ?,`imsi` = ?,`simIsoCountryCode` = ?,`simMccmnc` = ?,`simServiceProviderName` = ?,`apn` = ?,`voiceMail` = ?,`userReference` = ?,`userComment` = ?,`userIncidentIdTicket` = ?,`isSent` = ?,`scenarioId` = ?,`token` = ?,`isStandAlone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSMonitoringSession value) {
        // Positions 1 to 17 mirror the insert binder but have no nullif step, so an id of 0 is
        // bound as plain 0 here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        final Long _tmp;
        _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getDuration());
        if (value.getImsi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImsi());
        }
        if (value.getSimIsoCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSimIsoCountryCode());
        }
        if (value.getSimMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSimMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSimServiceProviderName());
        }
        if (value.getApn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getApn());
        }
        if (value.getVoiceMail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVoiceMail());
        }
        if (value.getUserReference() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserReference());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserComment());
        }
        if (value.getUserIncidentIdTicket() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserIncidentIdTicket());
        }
        final int _tmp_1;
        _tmp_1 = value.isSent() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindLong(15, value.getScenarioId());
        if (value.getToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isStandAlone() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        // Position 18 feeds the WHERE clause and comes from the same getId() as position 1. An
        // entity with id 12 updates only the row whose id is 12, or nothing if there is no such
        // row.
        stmt.bindLong(18, value.getId());
      }
    };
    // Delete holder. Its single placeholder is bound on each call of
    // deleteQSMonitoringSessionWithId.
    this.__preparedStmtOfDeleteQSMonitoringSessionWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id with one placeholder. No rows match when the id is absent, and the
        // statement then reports zero changes.
        final String _query = "DELETE from QSMonitoringSession WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QSMonitoringSession qsMonitoringCycle) {
    // Throws if called while a coroutine-based transaction is active on this thread, where
    // blocking calls like this one are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity through the insert holder, runs the statement, and returns the row id
      // that SQLite reports for the new row. A constraint failure throws here, before success is
      // marked.
      final long _result = __insertionAdapterOfQSMonitoringSession.insertAndReturnId(qsMonitoringCycle);
      // Must come before endTransaction. Without it, the finally block would roll the insert back
      // even though it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, even if the insert throws. It commits when success was marked
      // and rolls back otherwise, and any exception still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id matches the entity and returns how many rows changed. The result is
   * 1 when that row exists and 0 when it does not; a missing row is not inserted.
   */
  @Override
  public int update(final QSMonitoringSession qsMonitoringCycle) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns its change count, which is added to a
      // total that starts at zero.
      _total +=__updateAdapterOfQSMonitoringSession.handle(qsMonitoringCycle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Commits only if setTransactionSuccessful was reached, so an aborted update leaves the row
      // as it was.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the given id and returns the number of rows deleted, which is 0 if no row
   * matched.
   */
  @Override
  public int deleteQSMonitoringSessionWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement, which has to be handed back with release() once this call is
    // done with it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSMonitoringSessionWithId.acquire();
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the single id goes to index 1.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows the DELETE removed. For example, an id present once gives 1 and
      // a missing id gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and inside finally, so the statement is returned for reuse even
      // if the delete threw.
      __preparedStmtOfDeleteQSMonitoringSessionWithId.release(_stmt);
    }
  }

  /**
   * Loads every session, highest id first. For example, rows with ids 3, 7 and 5 come back as 7,
   * 5, 3. An empty table gives an empty list, not null.
   */
  @Override
  public List<QSMonitoringSession> getAllMonitoringCycles() {
    final String _sql = "SELECT * from QSMonitoringSession order by id DESC";
    // Borrows a pooled query object declared with zero arguments. It must be released in the
    // finally block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. If a column is missing, this throws
      // here rather than failing on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfVoiceMail = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMail");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsStandAlone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStandAlone");
      // getCount sizes the list to the number of rows, so it does not need to grow while it is
      // being filled.
      final List<QSMonitoringSession> _result = new ArrayList<QSMonitoringSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSMonitoringSession _item;
        // Each row gets a fresh entity filled through its setters, so changing one returned object
        // never affects another.
        _item = new QSMonitoringSession();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final Long _tmp;
        // A NULL date is passed to DateConverter as a null Long. Reading it with getLong instead
        // would yield 0 and turn a missing date into a real timestamp.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        // DateConverter does the reverse of the conversion used by the binders, so a date written
        // by insert comes back through this call.
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpImsi;
        // Each nullable text column is tested with isNull, so a NULL comes back as null rather
        // than as whatever getString returns for it.
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpSimMccmnc;
        if (_cursor.isNull(_cursorIndexOfSimMccmnc)) {
          _tmpSimMccmnc = null;
        } else {
          _tmpSimMccmnc = _cursor.getString(_cursorIndexOfSimMccmnc);
        }
        _item.setSimMccmnc(_tmpSimMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final String _tmpVoiceMail;
        if (_cursor.isNull(_cursorIndexOfVoiceMail)) {
          _tmpVoiceMail = null;
        } else {
          _tmpVoiceMail = _cursor.getString(_cursorIndexOfVoiceMail);
        }
        _item.setVoiceMail(_tmpVoiceMail);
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
        final Integer _tmpUserIncidentIdTicket;
        // The ticket is kept as a nullable Integer: NULL maps to null, and any stored number maps
        // to its int value.
        if (_cursor.isNull(_cursorIndexOfUserIncidentIdTicket)) {
          _tmpUserIncidentIdTicket = null;
        } else {
          _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        }
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final boolean _tmpIsSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSent);
        // Any nonzero integer reads as true, so a stored 1 gives true and a stored 0 gives false.
        _tmpIsSent = _tmp_1 != 0;
        _item.setSent(_tmpIsSent);
        final int _tmpScenarioId;
        _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        _item.setScenarioId(_tmpScenarioId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        final boolean _tmpIsStandAlone;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStandAlone);
        _tmpIsStandAlone = _tmp_2 != 0;
        _item.setStandAlone(_tmpIsStandAlone);
        // Rows are appended in cursor order, which keeps the id DESC ordering of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every exit path, including when a
      // getter or setter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns sessions whose isSent column is 0, highest id first. For rows written through this
   * class, which store only 0 or 1, this is exactly the union of
   * getScenarioAlongMonitoringCyclesToSend and getMonitoringCyclesToSend.
   */
  @Override
  public List<QSMonitoringSession> getAllMonitoringCyclesToSend() {
    final String _sql = "SELECT * from QSMonitoringSession WHERE isSent = 0 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The row-to-entity mapping below is the same as in getAllMonitoringCycles; only the WHERE
    // filter differs. A column added to the entity must be mapped in every copy, or that field
    // stays at its default here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfVoiceMail = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMail");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsStandAlone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStandAlone");
      // May be empty when every row is marked sent. The caller then gets an empty list, never
      // null.
      final List<QSMonitoringSession> _result = new ArrayList<QSMonitoringSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSMonitoringSession _item;
        _item = new QSMonitoringSession();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpSimMccmnc;
        if (_cursor.isNull(_cursorIndexOfSimMccmnc)) {
          _tmpSimMccmnc = null;
        } else {
          _tmpSimMccmnc = _cursor.getString(_cursorIndexOfSimMccmnc);
        }
        _item.setSimMccmnc(_tmpSimMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final String _tmpVoiceMail;
        if (_cursor.isNull(_cursorIndexOfVoiceMail)) {
          _tmpVoiceMail = null;
        } else {
          _tmpVoiceMail = _cursor.getString(_cursorIndexOfVoiceMail);
        }
        _item.setVoiceMail(_tmpVoiceMail);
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
        final Integer _tmpUserIncidentIdTicket;
        if (_cursor.isNull(_cursorIndexOfUserIncidentIdTicket)) {
          _tmpUserIncidentIdTicket = null;
        } else {
          _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        }
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final boolean _tmpIsSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSent);
        // Always false for the rows this filter lets through, since it selects isSent = 0 only.
        _tmpIsSent = _tmp_1 != 0;
        _item.setSent(_tmpIsSent);
        final int _tmpScenarioId;
        _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        _item.setScenarioId(_tmpScenarioId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        final boolean _tmpIsStandAlone;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStandAlone);
        _tmpIsStandAlone = _tmp_2 != 0;
        _item.setStandAlone(_tmpIsStandAlone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns unsent sessions with isStandAlone = 0, highest id first. A row with isSent 0 and
   * isStandAlone 1 is left out here but returned by getMonitoringCyclesToSend.
   */
  @Override
  public List<QSMonitoringSession> getScenarioAlongMonitoringCyclesToSend() {
    final String _sql = "SELECT * from QSMonitoringSession WHERE isSent = 0 AND isStandAlone = 0 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same mapping as the other list queries, applied to the narrower set of rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfVoiceMail = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMail");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsStandAlone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStandAlone");
      // Empty when no unsent row has isStandAlone = 0.
      final List<QSMonitoringSession> _result = new ArrayList<QSMonitoringSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSMonitoringSession _item;
        _item = new QSMonitoringSession();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpSimMccmnc;
        if (_cursor.isNull(_cursorIndexOfSimMccmnc)) {
          _tmpSimMccmnc = null;
        } else {
          _tmpSimMccmnc = _cursor.getString(_cursorIndexOfSimMccmnc);
        }
        _item.setSimMccmnc(_tmpSimMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final String _tmpVoiceMail;
        if (_cursor.isNull(_cursorIndexOfVoiceMail)) {
          _tmpVoiceMail = null;
        } else {
          _tmpVoiceMail = _cursor.getString(_cursorIndexOfVoiceMail);
        }
        _item.setVoiceMail(_tmpVoiceMail);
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
        final Integer _tmpUserIncidentIdTicket;
        if (_cursor.isNull(_cursorIndexOfUserIncidentIdTicket)) {
          _tmpUserIncidentIdTicket = null;
        } else {
          _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        }
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final boolean _tmpIsSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_1 != 0;
        _item.setSent(_tmpIsSent);
        final int _tmpScenarioId;
        _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        _item.setScenarioId(_tmpScenarioId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        final boolean _tmpIsStandAlone;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStandAlone);
        // Always false for the rows selected here, because the filter requires isStandAlone = 0.
        _tmpIsStandAlone = _tmp_2 != 0;
        _item.setStandAlone(_tmpIsStandAlone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns unsent sessions with isStandAlone = 1, highest id first. A row holding some other
   * nonzero value in isStandAlone would read back as true yet match neither this filter nor
   * isStandAlone = 0. Rows bound by this class only ever hold 0 or 1.
   */
  @Override
  public List<QSMonitoringSession> getMonitoringCyclesToSend() {
    final String _sql = "SELECT * from QSMonitoringSession WHERE isSent = 0 AND isStandAlone = 1 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same mapping as the other list queries. Only the WHERE clause picks different rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfVoiceMail = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMail");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsStandAlone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStandAlone");
      // Empty when no unsent stand-alone row exists.
      final List<QSMonitoringSession> _result = new ArrayList<QSMonitoringSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSMonitoringSession _item;
        _item = new QSMonitoringSession();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _item.setImsi(_tmpImsi);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _item.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpSimMccmnc;
        if (_cursor.isNull(_cursorIndexOfSimMccmnc)) {
          _tmpSimMccmnc = null;
        } else {
          _tmpSimMccmnc = _cursor.getString(_cursorIndexOfSimMccmnc);
        }
        _item.setSimMccmnc(_tmpSimMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _item.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _item.setApn(_tmpApn);
        final String _tmpVoiceMail;
        if (_cursor.isNull(_cursorIndexOfVoiceMail)) {
          _tmpVoiceMail = null;
        } else {
          _tmpVoiceMail = _cursor.getString(_cursorIndexOfVoiceMail);
        }
        _item.setVoiceMail(_tmpVoiceMail);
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
        final Integer _tmpUserIncidentIdTicket;
        if (_cursor.isNull(_cursorIndexOfUserIncidentIdTicket)) {
          _tmpUserIncidentIdTicket = null;
        } else {
          _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        }
        _item.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final boolean _tmpIsSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_1 != 0;
        _item.setSent(_tmpIsSent);
        final int _tmpScenarioId;
        _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        _item.setScenarioId(_tmpScenarioId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        final boolean _tmpIsStandAlone;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStandAlone);
        // Always true for the rows selected here.
        _tmpIsStandAlone = _tmp_2 != 0;
        _item.setStandAlone(_tmpIsStandAlone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches one session by id, or returns null when no row has that id.
   */
  @Override
  public QSMonitoringSession getMonitoringCycle(final long id) {
    final String _sql = "SELECT * from QSMonitoringSession WHERE id = ?";
    // This query is declared with one argument, which is bound at index 1 before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The argument is already bound, so the cursor holds only rows whose id equals the requested
    // value.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfSimIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simIsoCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfVoiceMail = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMail");
      final int _cursorIndexOfUserReference = CursorUtil.getColumnIndexOrThrow(_cursor, "userReference");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfUserIncidentIdTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "userIncidentIdTicket");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenarioId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsStandAlone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStandAlone");
      final QSMonitoringSession _result;
      // Only the first row is mapped. If more than one row matched, the others would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new QSMonitoringSession();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        // The date uses the same null-preserving conversion as the list queries.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.longToDate(_tmp);
        _result.setDate(_tmpDate);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _result.setImsi(_tmpImsi);
        final String _tmpSimIsoCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimIsoCountryCode)) {
          _tmpSimIsoCountryCode = null;
        } else {
          _tmpSimIsoCountryCode = _cursor.getString(_cursorIndexOfSimIsoCountryCode);
        }
        _result.setSimIsoCountryCode(_tmpSimIsoCountryCode);
        final String _tmpSimMccmnc;
        if (_cursor.isNull(_cursorIndexOfSimMccmnc)) {
          _tmpSimMccmnc = null;
        } else {
          _tmpSimMccmnc = _cursor.getString(_cursorIndexOfSimMccmnc);
        }
        _result.setSimMccmnc(_tmpSimMccmnc);
        final String _tmpSimServiceProviderName;
        if (_cursor.isNull(_cursorIndexOfSimServiceProviderName)) {
          _tmpSimServiceProviderName = null;
        } else {
          _tmpSimServiceProviderName = _cursor.getString(_cursorIndexOfSimServiceProviderName);
        }
        _result.setSimServiceProviderName(_tmpSimServiceProviderName);
        final String _tmpApn;
        if (_cursor.isNull(_cursorIndexOfApn)) {
          _tmpApn = null;
        } else {
          _tmpApn = _cursor.getString(_cursorIndexOfApn);
        }
        _result.setApn(_tmpApn);
        final String _tmpVoiceMail;
        if (_cursor.isNull(_cursorIndexOfVoiceMail)) {
          _tmpVoiceMail = null;
        } else {
          _tmpVoiceMail = _cursor.getString(_cursorIndexOfVoiceMail);
        }
        _result.setVoiceMail(_tmpVoiceMail);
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
        final Integer _tmpUserIncidentIdTicket;
        if (_cursor.isNull(_cursorIndexOfUserIncidentIdTicket)) {
          _tmpUserIncidentIdTicket = null;
        } else {
          _tmpUserIncidentIdTicket = _cursor.getInt(_cursorIndexOfUserIncidentIdTicket);
        }
        _result.setUserIncidentIdTicket(_tmpUserIncidentIdTicket);
        final boolean _tmpIsSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_1 != 0;
        _result.setSent(_tmpIsSent);
        final int _tmpScenarioId;
        _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        _result.setScenarioId(_tmpScenarioId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final boolean _tmpIsStandAlone;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStandAlone);
        _tmpIsStandAlone = _tmp_2 != 0;
        _result.setStandAlone(_tmpIsStandAlone);
      } else {
        // No match yields null rather than an exception, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether a row was found, none was found, or mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converter classes that need to be supplied. DateConverter is used only through static
   * calls in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
