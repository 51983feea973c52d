/*
 * Stores, changes and reads incident ticket rows in the QSIncidentTicket table through the
 * RoomDatabase passed to the constructor. The constructor builds an insertion adapter, an update
 * adapter and two shared statements once, and the write methods reuse them, each inside its own
 * transaction that is marked successful only after the statement has run. The three read methods
 * map each cursor row back onto a fresh QSIncidentTicket, turning stored text into enum values and
 * stored numbers into Date and boolean fields through the converter classes. The insert, the
 * update and the readers all use the same 27 columns with the same converters, so a field added to
 * one path has to be added to all of them.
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
import melnenix.Database.room.Converters.LocationTypeConverter;
import melnenix.Database.room.Converters.NetworkFamilyConverter;
import melnenix.Database.room.Converters.NetworkTypeConverter;
import melnenix.Database.room.Entities.QSIncidentTicket;
import melnenix.TestModule.Model.LocationType;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;

/**
 * Implements QSIncidentTicketDao. Each public method holds its own cursor or acquired statement
 * only for one call, so the state shared across calls is the database and the four statement
 * holders built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QSIncidentTicketDao_Impl implements QSIncidentTicketDao {
  // Database that every method runs on; it supplies the transactions, the blocking-call check and
  // the cursor queries.
  private final RoomDatabase __db;

  // Holds the INSERT for a whole ticket and its binding logic; insert uses it to get back the row
  // id of the new row.
  private final EntityInsertionAdapter<QSIncidentTicket> __insertionAdapterOfQSIncidentTicket;

  // Holds the UPDATE keyed by the ticket's id and its binding logic; update uses it and returns
  // the number of rows it changes.
  private final EntityDeletionOrUpdateAdapter<QSIncidentTicket> __updateAdapterOfQSIncidentTicket;

  // Holds one compiled DELETE by id that deleteQSIncidentTicketWithId acquires and releases on
  // each call, so the SQL is not prepared again every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQSIncidentTicketWithId;

  // Holds the compiled UPDATE that changes only idQSCycle for one ticket;
  // linkQSIncidentTicketWithQSCycle acquires and releases it on each call.
  private final SharedSQLiteStatement __preparedStmtOfLinkQSIncidentTicketWithQSCycle;

  // Only wires up the adapters and shared statements with their SQL text; no statement runs
  // against the database here, and the write methods later pull the SQL from each holder's
  // createQuery.
  public QSIncidentTicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL and bind fills one statement from one ticket
    // each time an insert runs.
    this.__insertionAdapterOfQSIncidentTicket = new EntityInsertionAdapter<QSIncidentTicket>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes below must stay in the same order: position 1 is id
        // and position 27 is idQSCycle. nullif(?, 0) turns a bound id of 0 into NULL, so a ticket
        // whose id is 0 is inserted with a NULL id instead of a literal 0. OR ABORT makes a
        // constraint conflict fail the statement; the exception leaves insert before its
        // transaction is marked successful, so the row is not written.
        return "INSERT OR ABORT INTO `QSIncidentTicket` (`id`,`objectId`,`dateTime`,`submitDatetime`,`delayedTicket`,`thisDevice`,`locationLatitude`,`locationLongitude`,`locationCountryCode`,`userLocationType`,`userAddress`,`userComment`,`simCountryCode`,`simMccmnc`,`simServiceProviderName`,`simImsi`,`cellularApn`,`cellularLac`,`cellularCid`,`networkTechno`,`networkType`,`networkExternalIp`,`networkIspIp`,`appVersion`,`idQSIncident`,`isSent`,`idQSCycle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 27 placeholders from the ticket. Nullable fields and converter results bind SQL
      // NULL when they are null, while primitive fields are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, QSIncidentTicket value) {
        // id is bound as a plain long even for a new ticket; the nullif in the SQL is what turns 0
        // into NULL.
        stmt.bindLong(1, (long)value.getId());
        stmt.bindLong(2, (long)value.getObjectId());
        final Long _tmp;
        // The converter returns a boxed Long that can be null. Null is bound as NULL, because
        // handing it to bindLong would unbox it and throw a NullPointerException.
        _tmp = DateConverter.dateToLong(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        // Same rule as the first date: a null converter result becomes NULL in the submitDatetime
        // column.
        _tmp_1 = DateConverter.dateToLong(value.getSubmitDatetime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // Booleans are stored as 1 for true and 0 for false; the readers turn any nonzero value
        // back into true.
        final int _tmp_2 = value.getDelayedTicket() ? 1 : 0;
        stmt.bindLong(5, (long)_tmp_2);
        final int _tmp_3 = value.getThisDevice() ? 1 : 0;
        stmt.bindLong(6, (long)_tmp_3);
        // Latitude and longitude are reference types checked for null, so a missing position is
        // stored as NULL rather than as 0.0.
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLongitude());
        }
        // Plain strings follow one pattern from here on: null binds NULL, anything else is bound
        // as text unchanged.
        if (value.getLocationCountryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocationCountryCode());
        }
        final String _tmp_4;
        // Enum fields go through their converter to text before binding; a null result from the
        // converter is stored as NULL.
        _tmp_4 = LocationTypeConverter.locationTypeToString(value.getUserLocationType());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        if (value.getUserAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserAddress());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserComment());
        }
        if (value.getSimCountryCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSimCountryCode());
        }
        if (value.getSimMccmnc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSimMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSimServiceProviderName());
        }
        if (value.getSimImsi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSimImsi());
        }
        if (value.getCellularApn() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCellularApn());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCellularLac());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCellularCid());
        }
        final String _tmp_5;
        // networkTechno goes through NetworkTypeConverter, while the column named networkType uses
        // NetworkFamilyConverter; the readers pair them the same way, so the converters must not
        // be swapped when editing either side.
        _tmp_5 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        if (value.getNetworkExternalIp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNetworkExternalIp());
        }
        if (value.getNetworkIspIp() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNetworkIspIp());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAppVersion());
        }
        // idQSIncident and idQSCycle are nullable Integers; a null value leaves the column NULL
        // instead of storing 0.
        if (value.getIdQSIncident() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, (long)value.getIdQSIncident());
        }
        // isSent is bound as 1 or 0; getAllIncidentTicketToSend selects the rows where it is 0, so
        // this value decides whether a ticket is picked up there.
        final int _tmp_7 = value.isSent() ? 1 : 0;
        stmt.bindLong(26, (long)_tmp_7);
        if (value.getIdQSCycle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, (long)value.getIdQSCycle());
        }
      }
    };
    // Anonymous adapter for updates: bind fills one UPDATE from one ticket, and handle reports how
    // many rows it changed.
    this.__updateAdapterOfQSIncidentTicket = new EntityDeletionOrUpdateAdapter<QSIncidentTicket>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, and finds the row by id. Because SET and WHERE both take
        // the id from the same getter, the key stays the same. OR ABORT fails the statement on a
        // constraint conflict, and a ticket with no matching row changes nothing and counts 0.
        return "UPDATE OR ABORT `QSIncidentTicket` SET `id` = ?,`objectId` = ?,`dateTime` = ?,`submitDatetime` = ?,`delayedTicket` = ?,`thisDevice` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationCountryCode` = ?,`userLocationType` = ?,`userAddress` = ?,`userComment` = ?,`simCountryCode` = ?,`simMccmnc` = ?,`simServiceProviderName` = ?,`simImsi` = ?,`cellularApn` = ?,`cellularLac` = ?,`cellularCid` = ?,`networkTechno` = ?,`networkType` = ?,`networkExternalIp` = ?,`networkIspIp` = ?,`appVersion` = ?,`idQSIncident` = ?,`isSent` = ?,`idQSCycle` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 27 exactly as the insert adapter does, then adds the WHERE key at
      // position 28; both bind methods have to change together when a column is added.
      @Override
      public void bind(SupportSQLiteStatement stmt, QSIncidentTicket value) {
        // Unlike the insert there is no nullif here, so an id of 0 is matched literally and
        // updating a ticket that was never inserted changes no row.
        stmt.bindLong(1, (long)value.getId());
        stmt.bindLong(2, (long)value.getObjectId());
        final Long _tmp;
        // Null dates are bound as NULL, so an update can clear a date column that was set before.
        _tmp = DateConverter.dateToLong(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToLong(value.getSubmitDatetime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // Boolean columns are rewritten as 1 or 0 on every update, whether or not they changed.
        final int _tmp_2 = value.getDelayedTicket() ? 1 : 0;
        stmt.bindLong(5, (long)_tmp_2);
        final int _tmp_3 = value.getThisDevice() ? 1 : 0;
        stmt.bindLong(6, (long)_tmp_3);
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLongitude());
        }
        if (value.getLocationCountryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocationCountryCode());
        }
        final String _tmp_4;
        _tmp_4 = LocationTypeConverter.locationTypeToString(value.getUserLocationType());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        if (value.getUserAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserAddress());
        }
        if (value.getUserComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserComment());
        }
        if (value.getSimCountryCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSimCountryCode());
        }
        if (value.getSimMccmnc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSimMccmnc());
        }
        if (value.getSimServiceProviderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSimServiceProviderName());
        }
        if (value.getSimImsi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSimImsi());
        }
        if (value.getCellularApn() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCellularApn());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCellularLac());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCellularCid());
        }
        final String _tmp_5;
        _tmp_5 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        if (value.getNetworkExternalIp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNetworkExternalIp());
        }
        if (value.getNetworkIspIp() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNetworkIspIp());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAppVersion());
        }
        if (value.getIdQSIncident() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, (long)value.getIdQSIncident());
        }
        // Setting isSent to true and calling update is the path in this class that takes a ticket
        // out of getAllIncidentTicketToSend.
        final int _tmp_7 = value.isSent() ? 1 : 0;
        stmt.bindLong(26, (long)_tmp_7);
        if (value.getIdQSCycle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, (long)value.getIdQSCycle());
        }
        // The 28th placeholder is the WHERE key. SQLite treats an unbound parameter as NULL, so
        // without this line the condition would be id = NULL and no row would match.
        stmt.bindLong(28, (long)value.getId());
      }
    };
    // Shared DELETE statement; its SQL is compiled on first use and reused by later calls.
    this.__preparedStmtOfDeleteQSIncidentTicketWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only, so at most the rows carrying that id are removed and no other table
        // is touched here.
        final String _query = "DELETE from QSIncidentTicket WHERE id = ?";
        return _query;
      }
    };
    // Shared UPDATE that touches the idQSCycle column alone, leaving every other field of the
    // ticket as it is.
    this.__preparedStmtOfLinkQSIncidentTicketWithQSCycle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new idQSCycle and the second is the ticket id;
        // linkQSIncidentTicketWithQSCycle binds them in that order, which is the reverse of its
        // own parameter order.
        final String _query = "UPDATE QSIncidentTicket SET idQSCycle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts one ticket in its own transaction and returns the row id that the insert reports.
  @Override
  public long insert(final QSIncidentTicket qsIncidentTicket) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of running in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires, binds and executes its statement. If it throws, for example on an
      // aborted conflict, setTransactionSuccessful is skipped.
      long _result = __insertionAdapterOfQSIncidentTicket.insertAndReturnId(qsIncidentTicket);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only when the transaction was marked successful, so a failed insert
      // is rolled back; the finally block makes sure the transaction is always closed.
      __db.endTransaction();
    }
  }

  // Writes every field of the ticket over the row with the same id and returns the number of rows
  // changed, which is 0 when no row has that id.
  @Override
  public int update(final QSIncidentTicket qsIncidentTicket) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE and returns the changed-row count; with a single ticket
      // the total is just that one count.
      _total +=__updateAdapterOfQSIncidentTicket.handle(qsIncidentTicket);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Closing the transaction in finally rolls the change back if handle threw, since the
      // success mark was never set.
      __db.endTransaction();
    }
  }

  // Deletes the rows with the given id and returns how many were removed; an id with no row
  // returns 0 and changes nothing.
  @Override
  public int deleteQSIncidentTicketWithId(final int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and every acquire must be paired with the
    // release in the finally block, or the shared statement is not handed back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQSIncidentTicketWithId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; only the execution runs inside it.
    _stmt.bindLong(_argIndex, (long)id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE affected, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and runs even when execution throws, so the statement
      // is handed back for the next call.
      __preparedStmtOfDeleteQSIncidentTicketWithId.release(_stmt);
    }
  }

  // Sets idQSCycle on the ticket with the given id and returns the rows changed. Example:
  // linkQSIncidentTicketWithQSCycle(5, 9) runs SET idQSCycle = 9 WHERE id = 5 and returns the
  // number of rows whose id is 5.
  @Override
  public int linkQSIncidentTicketWithQSCycle(final int idIncidentTicket, final int idQSCycle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLinkQSIncidentTicketWithQSCycle.acquire();
    int _argIndex = 1;
    // idQSCycle goes to placeholder 1 because SET comes before WHERE in the SQL, even though it is
    // the second parameter.
    _stmt.bindLong(_argIndex, (long)idQSCycle);
    _argIndex = 2;
    // The ticket id fills placeholder 2, the WHERE key; swapping these two binds would update the
    // wrong row.
    _stmt.bindLong(_argIndex, (long)idIncidentTicket);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success and on failure alike.
      __preparedStmtOfLinkQSIncidentTicketWithQSCycle.release(_stmt);
    }
  }

  // Returns every ticket, highest id first. An empty table gives an empty list, never null.
  @Override
  public List<QSIncidentTicket> getAllIncidentTickets() {
    // order by id DESC returns higher ids first; stored ids 3, 1, 2 come back as 3, 2, 1.
    final String _sql = "SELECT * from QSIncidentTicket order by id DESC";
    // Takes a pooled query object with no argument slots; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the SELECT without copying the cursor and without a cancellation signal,
    // and returns a cursor that this method must close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow throws if
      // the result lacks any of these columns, so a renamed column fails here instead of reading
      // the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfSubmitDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "submitDatetime");
      final int _cursorIndexOfDelayedTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedTicket");
      final int _cursorIndexOfThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "thisDevice");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountryCode");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddress");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfSimImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "simImsi");
      final int _cursorIndexOfCellularApn = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularApn");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfNetworkTechno = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTechno");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfNetworkExternalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExternalIp");
      final int _cursorIndexOfNetworkIspIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIspIp");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfIdQSIncident = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSIncident");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIdQSCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSCycle");
      // The row count sizes the list up front, so adding the tickets does not grow it again.
      final List<QSIncidentTicket> _result = new ArrayList<QSIncidentTicket>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSIncidentTicket _item;
        _item = new QSIncidentTicket();
        final int _tmpId;
        // id and objectId go to primitive int setters, so they are read without a null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpObjectId;
        _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.setObjectId(_tmpObjectId);
        final Long _tmp;
        // Each date column is checked for NULL first, because getLong returns a primitive and
        // cannot report NULL; the boxed Long, null or not, then goes to DateConverter.longToDate.
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        }
        final Date _tmpDateTime;
        _tmpDateTime = DateConverter.longToDate(_tmp);
        _item.setDateTime(_tmpDateTime);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSubmitDatetime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSubmitDatetime);
        }
        final Date _tmpSubmitDatetime;
        _tmpSubmitDatetime = DateConverter.longToDate(_tmp_1);
        _item.setSubmitDatetime(_tmpSubmitDatetime);
        final boolean _tmpDelayedTicket;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDelayedTicket);
        // Any nonzero stored value becomes true: 1 reads as true and 0 as false.
        _tmpDelayedTicket = _tmp_2 != 0;
        _item.setDelayedTicket(_tmpDelayedTicket);
        final boolean _tmpThisDevice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThisDevice);
        _tmpThisDevice = _tmp_3 != 0;
        _item.setThisDevice(_tmpThisDevice);
        final Double _tmpLocationLatitude;
        // Nullable Double fields keep NULL as null instead of the 0.0 that getDouble would give.
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmpLocationLatitude = null;
        } else {
          _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _item.setLocationLatitude(_tmpLocationLatitude);
        final Double _tmpLocationLongitude;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmpLocationLongitude = null;
        } else {
          _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _item.setLocationLongitude(_tmpLocationLongitude);
        final String _tmpLocationCountryCode;
        if (_cursor.isNull(_cursorIndexOfLocationCountryCode)) {
          _tmpLocationCountryCode = null;
        } else {
          _tmpLocationCountryCode = _cursor.getString(_cursorIndexOfLocationCountryCode);
        }
        _item.setLocationCountryCode(_tmpLocationCountryCode);
        final LocationType _tmpUserLocationType;
        final String _tmp_4;
        // The stored text goes back through the same converter that wrote it; a NULL column passes
        // null to textToLocationType.
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_4);
        _item.setUserLocationType(_tmpUserLocationType);
        final String _tmpUserAddress;
        if (_cursor.isNull(_cursorIndexOfUserAddress)) {
          _tmpUserAddress = null;
        } else {
          _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
        }
        _item.setUserAddress(_tmpUserAddress);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        _item.setSimCountryCode(_tmpSimCountryCode);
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
        final String _tmpSimImsi;
        if (_cursor.isNull(_cursorIndexOfSimImsi)) {
          _tmpSimImsi = null;
        } else {
          _tmpSimImsi = _cursor.getString(_cursorIndexOfSimImsi);
        }
        _item.setSimImsi(_tmpSimImsi);
        final String _tmpCellularApn;
        if (_cursor.isNull(_cursorIndexOfCellularApn)) {
          _tmpCellularApn = null;
        } else {
          _tmpCellularApn = _cursor.getString(_cursorIndexOfCellularApn);
        }
        _item.setCellularApn(_tmpCellularApn);
        final String _tmpCellularLac;
        if (_cursor.isNull(_cursorIndexOfCellularLac)) {
          _tmpCellularLac = null;
        } else {
          _tmpCellularLac = _cursor.getString(_cursorIndexOfCellularLac);
        }
        _item.setCellularLac(_tmpCellularLac);
        final String _tmpCellularCid;
        if (_cursor.isNull(_cursorIndexOfCellularCid)) {
          _tmpCellularCid = null;
        } else {
          _tmpCellularCid = _cursor.getString(_cursorIndexOfCellularCid);
        }
        _item.setCellularCid(_tmpCellularCid);
        final QSNetworkTechno _tmpNetworkTechno;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNetworkTechno)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNetworkTechno);
        }
        // stringToNetworkTechno reads the networkTechno column and stringToNetworkFamily reads
        // networkType, mirroring the pairing used when binding.
        _tmpNetworkTechno = NetworkTypeConverter.stringToNetworkTechno(_tmp_5);
        _item.setNetworkTechno(_tmpNetworkTechno);
        final QSNetworkFamily _tmpNetworkType;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _tmpNetworkType = NetworkFamilyConverter.stringToNetworkFamily(_tmp_6);
        _item.setNetworkType(_tmpNetworkType);
        final String _tmpNetworkExternalIp;
        if (_cursor.isNull(_cursorIndexOfNetworkExternalIp)) {
          _tmpNetworkExternalIp = null;
        } else {
          _tmpNetworkExternalIp = _cursor.getString(_cursorIndexOfNetworkExternalIp);
        }
        _item.setNetworkExternalIp(_tmpNetworkExternalIp);
        final String _tmpNetworkIspIp;
        if (_cursor.isNull(_cursorIndexOfNetworkIspIp)) {
          _tmpNetworkIspIp = null;
        } else {
          _tmpNetworkIspIp = _cursor.getString(_cursorIndexOfNetworkIspIp);
        }
        _item.setNetworkIspIp(_tmpNetworkIspIp);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        // idQSIncident is read into an Integer so NULL stays null rather than turning into 0.
        final Integer _tmpIdQSIncident;
        if (_cursor.isNull(_cursorIndexOfIdQSIncident)) {
          _tmpIdQSIncident = null;
        } else {
          _tmpIdQSIncident = _cursor.getInt(_cursorIndexOfIdQSIncident);
        }
        _item.setIdQSIncident(_tmpIdQSIncident);
        final boolean _tmpIsSent;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSent);
        // The isSent flag is decoded with the same nonzero rule as the other booleans.
        _tmpIsSent = _tmp_7 != 0;
        _item.setSent(_tmpIsSent);
        final Integer _tmpIdQSCycle;
        if (_cursor.isNull(_cursorIndexOfIdQSCycle)) {
          _tmpIdQSCycle = null;
        } else {
          _tmpIdQSCycle = _cursor.getInt(_cursorIndexOfIdQSCycle);
        }
        _item.setIdQSCycle(_tmpIdQSCycle);
        // Each row produces a new ticket object; none is shared between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when a column lookup or mapping
      // step throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the tickets whose isSent column is 0, highest id first, or an empty list when
  // none are waiting.
  @Override
  public List<QSIncidentTicket> getAllIncidentTicketToSend() {
    // isSent = 0 matches only rows written with false, since both adapters bind this flag as 1 or
    // 0.
    final String _sql = "SELECT * from QSIncidentTicket WHERE isSent = 0 order by id DESC";
    // Pooled query with no argument slots, released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same query path as getAllIncidentTickets; only the WHERE clause differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name lookups are repeated per call, so each column in the table must keep its name for
      // this method as well.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfSubmitDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "submitDatetime");
      final int _cursorIndexOfDelayedTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedTicket");
      final int _cursorIndexOfThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "thisDevice");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountryCode");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddress");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfSimImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "simImsi");
      final int _cursorIndexOfCellularApn = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularApn");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfNetworkTechno = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTechno");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfNetworkExternalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExternalIp");
      final int _cursorIndexOfNetworkIspIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIspIp");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfIdQSIncident = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSIncident");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIdQSCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSCycle");
      // Pre-sized to the number of tickets still waiting to be sent.
      final List<QSIncidentTicket> _result = new ArrayList<QSIncidentTicket>(_cursor.getCount());
      // An empty result leaves the loop at once and returns the empty list.
      while(_cursor.moveToNext()) {
        final QSIncidentTicket _item;
        _item = new QSIncidentTicket();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpObjectId;
        _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.setObjectId(_tmpObjectId);
        final Long _tmp;
        // Null dates in unsent tickets come back as whatever longToDate gives for a null input.
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        }
        final Date _tmpDateTime;
        _tmpDateTime = DateConverter.longToDate(_tmp);
        _item.setDateTime(_tmpDateTime);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSubmitDatetime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSubmitDatetime);
        }
        final Date _tmpSubmitDatetime;
        _tmpSubmitDatetime = DateConverter.longToDate(_tmp_1);
        _item.setSubmitDatetime(_tmpSubmitDatetime);
        final boolean _tmpDelayedTicket;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDelayedTicket);
        _tmpDelayedTicket = _tmp_2 != 0;
        _item.setDelayedTicket(_tmpDelayedTicket);
        final boolean _tmpThisDevice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThisDevice);
        _tmpThisDevice = _tmp_3 != 0;
        _item.setThisDevice(_tmpThisDevice);
        final Double _tmpLocationLatitude;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmpLocationLatitude = null;
        } else {
          _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _item.setLocationLatitude(_tmpLocationLatitude);
        final Double _tmpLocationLongitude;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmpLocationLongitude = null;
        } else {
          _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _item.setLocationLongitude(_tmpLocationLongitude);
        final String _tmpLocationCountryCode;
        if (_cursor.isNull(_cursorIndexOfLocationCountryCode)) {
          _tmpLocationCountryCode = null;
        } else {
          _tmpLocationCountryCode = _cursor.getString(_cursorIndexOfLocationCountryCode);
        }
        _item.setLocationCountryCode(_tmpLocationCountryCode);
        final LocationType _tmpUserLocationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        // Enum text is decoded through the same converters used by the other readers, so all three
        // methods return identical objects for the same row.
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_4);
        _item.setUserLocationType(_tmpUserLocationType);
        final String _tmpUserAddress;
        if (_cursor.isNull(_cursorIndexOfUserAddress)) {
          _tmpUserAddress = null;
        } else {
          _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
        }
        _item.setUserAddress(_tmpUserAddress);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _item.setUserComment(_tmpUserComment);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        _item.setSimCountryCode(_tmpSimCountryCode);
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
        final String _tmpSimImsi;
        if (_cursor.isNull(_cursorIndexOfSimImsi)) {
          _tmpSimImsi = null;
        } else {
          _tmpSimImsi = _cursor.getString(_cursorIndexOfSimImsi);
        }
        _item.setSimImsi(_tmpSimImsi);
        final String _tmpCellularApn;
        if (_cursor.isNull(_cursorIndexOfCellularApn)) {
          _tmpCellularApn = null;
        } else {
          _tmpCellularApn = _cursor.getString(_cursorIndexOfCellularApn);
        }
        _item.setCellularApn(_tmpCellularApn);
        final String _tmpCellularLac;
        if (_cursor.isNull(_cursorIndexOfCellularLac)) {
          _tmpCellularLac = null;
        } else {
          _tmpCellularLac = _cursor.getString(_cursorIndexOfCellularLac);
        }
        _item.setCellularLac(_tmpCellularLac);
        final String _tmpCellularCid;
        if (_cursor.isNull(_cursorIndexOfCellularCid)) {
          _tmpCellularCid = null;
        } else {
          _tmpCellularCid = _cursor.getString(_cursorIndexOfCellularCid);
        }
        _item.setCellularCid(_tmpCellularCid);
        final QSNetworkTechno _tmpNetworkTechno;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNetworkTechno)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNetworkTechno);
        }
        // Same converter pairing as the binds: techno text to QSNetworkTechno, network type text
        // to QSNetworkFamily.
        _tmpNetworkTechno = NetworkTypeConverter.stringToNetworkTechno(_tmp_5);
        _item.setNetworkTechno(_tmpNetworkTechno);
        final QSNetworkFamily _tmpNetworkType;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _tmpNetworkType = NetworkFamilyConverter.stringToNetworkFamily(_tmp_6);
        _item.setNetworkType(_tmpNetworkType);
        final String _tmpNetworkExternalIp;
        if (_cursor.isNull(_cursorIndexOfNetworkExternalIp)) {
          _tmpNetworkExternalIp = null;
        } else {
          _tmpNetworkExternalIp = _cursor.getString(_cursorIndexOfNetworkExternalIp);
        }
        _item.setNetworkExternalIp(_tmpNetworkExternalIp);
        final String _tmpNetworkIspIp;
        if (_cursor.isNull(_cursorIndexOfNetworkIspIp)) {
          _tmpNetworkIspIp = null;
        } else {
          _tmpNetworkIspIp = _cursor.getString(_cursorIndexOfNetworkIspIp);
        }
        _item.setNetworkIspIp(_tmpNetworkIspIp);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final Integer _tmpIdQSIncident;
        if (_cursor.isNull(_cursorIndexOfIdQSIncident)) {
          _tmpIdQSIncident = null;
        } else {
          _tmpIdQSIncident = _cursor.getInt(_cursorIndexOfIdQSIncident);
        }
        _item.setIdQSIncident(_tmpIdQSIncident);
        final boolean _tmpIsSent;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_7 != 0;
        // Every ticket returned here has isSent false, because the WHERE clause only matches 0.
        _item.setSent(_tmpIsSent);
        final Integer _tmpIdQSCycle;
        if (_cursor.isNull(_cursorIndexOfIdQSCycle)) {
          _tmpIdQSCycle = null;
        } else {
          _tmpIdQSCycle = _cursor.getInt(_cursorIndexOfIdQSCycle);
        }
        _item.setIdQSCycle(_tmpIdQSCycle);
        _result.add(_item);
      }
      // The list is built fresh on each call, so changing it does not affect the database.
      return _result;
    } finally {
      // Cleanup runs on every exit path, including an exception thrown while mapping a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ticket with this id, or null when none exists, so callers must check for null.
  @Override
  public QSIncidentTicket getIncidentTicket(final int id) {
    final String _sql = "SELECT * from QSIncidentTicket WHERE id = ?";
    // One argument slot, filled with the id just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills slot 1, the only placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, (long)id);
    __db.assertNotSuspendingTransaction();
    // The cursor holds every row with this id; the code below looks at the first at most.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfSubmitDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "submitDatetime");
      final int _cursorIndexOfDelayedTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedTicket");
      final int _cursorIndexOfThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "thisDevice");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountryCode");
      final int _cursorIndexOfUserLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocationType");
      final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddress");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfSimMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "simMccmnc");
      final int _cursorIndexOfSimServiceProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "simServiceProviderName");
      final int _cursorIndexOfSimImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "simImsi");
      final int _cursorIndexOfCellularApn = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularApn");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfNetworkTechno = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTechno");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfNetworkExternalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExternalIp");
      final int _cursorIndexOfNetworkIspIp = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIspIp");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfIdQSIncident = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSIncident");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfIdQSCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "idQSCycle");
      final QSIncidentTicket _result;
      // Only the first row is mapped; if moveToFirst fails because no row has the id, the result
      // is null.
      if(_cursor.moveToFirst()) {
        _result = new QSIncidentTicket();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpObjectId;
        _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.setObjectId(_tmpObjectId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        }
        final Date _tmpDateTime;
        _tmpDateTime = DateConverter.longToDate(_tmp);
        _result.setDateTime(_tmpDateTime);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSubmitDatetime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSubmitDatetime);
        }
        final Date _tmpSubmitDatetime;
        _tmpSubmitDatetime = DateConverter.longToDate(_tmp_1);
        _result.setSubmitDatetime(_tmpSubmitDatetime);
        final boolean _tmpDelayedTicket;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDelayedTicket);
        _tmpDelayedTicket = _tmp_2 != 0;
        _result.setDelayedTicket(_tmpDelayedTicket);
        final boolean _tmpThisDevice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThisDevice);
        _tmpThisDevice = _tmp_3 != 0;
        _result.setThisDevice(_tmpThisDevice);
        final Double _tmpLocationLatitude;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmpLocationLatitude = null;
        } else {
          _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _result.setLocationLatitude(_tmpLocationLatitude);
        final Double _tmpLocationLongitude;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmpLocationLongitude = null;
        } else {
          _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _result.setLocationLongitude(_tmpLocationLongitude);
        final String _tmpLocationCountryCode;
        if (_cursor.isNull(_cursorIndexOfLocationCountryCode)) {
          _tmpLocationCountryCode = null;
        } else {
          _tmpLocationCountryCode = _cursor.getString(_cursorIndexOfLocationCountryCode);
        }
        _result.setLocationCountryCode(_tmpLocationCountryCode);
        final LocationType _tmpUserLocationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserLocationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserLocationType);
        }
        // Enum columns are decoded here the same way as in the list queries.
        _tmpUserLocationType = LocationTypeConverter.textToLocationType(_tmp_4);
        _result.setUserLocationType(_tmpUserLocationType);
        final String _tmpUserAddress;
        if (_cursor.isNull(_cursorIndexOfUserAddress)) {
          _tmpUserAddress = null;
        } else {
          _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
        }
        _result.setUserAddress(_tmpUserAddress);
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        _result.setUserComment(_tmpUserComment);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        _result.setSimCountryCode(_tmpSimCountryCode);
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
        final String _tmpSimImsi;
        if (_cursor.isNull(_cursorIndexOfSimImsi)) {
          _tmpSimImsi = null;
        } else {
          _tmpSimImsi = _cursor.getString(_cursorIndexOfSimImsi);
        }
        _result.setSimImsi(_tmpSimImsi);
        final String _tmpCellularApn;
        if (_cursor.isNull(_cursorIndexOfCellularApn)) {
          _tmpCellularApn = null;
        } else {
          _tmpCellularApn = _cursor.getString(_cursorIndexOfCellularApn);
        }
        _result.setCellularApn(_tmpCellularApn);
        final String _tmpCellularLac;
        if (_cursor.isNull(_cursorIndexOfCellularLac)) {
          _tmpCellularLac = null;
        } else {
          _tmpCellularLac = _cursor.getString(_cursorIndexOfCellularLac);
        }
        _result.setCellularLac(_tmpCellularLac);
        final String _tmpCellularCid;
        if (_cursor.isNull(_cursorIndexOfCellularCid)) {
          _tmpCellularCid = null;
        } else {
          _tmpCellularCid = _cursor.getString(_cursorIndexOfCellularCid);
        }
        _result.setCellularCid(_tmpCellularCid);
        final QSNetworkTechno _tmpNetworkTechno;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNetworkTechno)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNetworkTechno);
        }
        // Techno text is turned back into QSNetworkTechno through NetworkTypeConverter.
        _tmpNetworkTechno = NetworkTypeConverter.stringToNetworkTechno(_tmp_5);
        _result.setNetworkTechno(_tmpNetworkTechno);
        final QSNetworkFamily _tmpNetworkType;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfNetworkType);
        }
        // networkType text is turned back into QSNetworkFamily through NetworkFamilyConverter.
        _tmpNetworkType = NetworkFamilyConverter.stringToNetworkFamily(_tmp_6);
        _result.setNetworkType(_tmpNetworkType);
        final String _tmpNetworkExternalIp;
        if (_cursor.isNull(_cursorIndexOfNetworkExternalIp)) {
          _tmpNetworkExternalIp = null;
        } else {
          _tmpNetworkExternalIp = _cursor.getString(_cursorIndexOfNetworkExternalIp);
        }
        _result.setNetworkExternalIp(_tmpNetworkExternalIp);
        final String _tmpNetworkIspIp;
        if (_cursor.isNull(_cursorIndexOfNetworkIspIp)) {
          _tmpNetworkIspIp = null;
        } else {
          _tmpNetworkIspIp = _cursor.getString(_cursorIndexOfNetworkIspIp);
        }
        _result.setNetworkIspIp(_tmpNetworkIspIp);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _result.setAppVersion(_tmpAppVersion);
        final Integer _tmpIdQSIncident;
        if (_cursor.isNull(_cursorIndexOfIdQSIncident)) {
          _tmpIdQSIncident = null;
        } else {
          _tmpIdQSIncident = _cursor.getInt(_cursorIndexOfIdQSIncident);
        }
        _result.setIdQSIncident(_tmpIdQSIncident);
        final boolean _tmpIsSent;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp_7 != 0;
        // isSent is decoded with the nonzero rule: 0 gives false and any other value true.
        _result.setSent(_tmpIsSent);
        final Integer _tmpIdQSCycle;
        if (_cursor.isNull(_cursorIndexOfIdQSCycle)) {
          _tmpIdQSCycle = null;
        } else {
          _tmpIdQSCycle = _cursor.getInt(_cursorIndexOfIdQSCycle);
        }
        _result.setIdQSCycle(_tmpIdQSCycle);
      } else {
        // A missing id gives null rather than an exception or an empty ticket.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every converter used here is called through a static method, so the
  // database does not need converter instances for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
