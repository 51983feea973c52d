package melnenix.Database.room.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.Database.room.Converters.URLConverter;
import melnenix.Database.room.Entities.QSServer;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSServerDao_Impl implements QSServerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSServer> __insertionAdapterOfQSServer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServers;

  public QSServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSServer = new EntityInsertionAdapter<QSServer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `QSServer` (`id`,`objectId`,`name`,`url`,`video`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSServer value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getObjectId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp = URLConverter.urlToString(value.getUrl());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getVideo() == null ? null : (value.getVideo() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAllServers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from QSServer";
        return _query;
      }
    };
  }

  @Override
  public int deleteAllServers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServers.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllServers.release(_stmt);
    }
  }

  @Override
  public long insert(final QSServer qsServer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQSServer.insertAndReturnId(qsServer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QSServer> getAllServers() {
    final String _sql = "SELECT * from QSServer order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final List<QSServer> _result = new ArrayList<QSServer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSServer _item;
        _item = new QSServer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        _item.setObjectId(_tmpObjectId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final URL _tmpUrl;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUrl);
        }
        _tmpUrl = URLConverter.stringToURL(_tmp);
        _item.setUrl(_tmpUrl);
        final Boolean _tmpVideo;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVideo);
        }
        _tmpVideo = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setVideo(_tmpVideo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QSServer getServer(final int objectId) {
    final String _sql = "SELECT * from QSServer WHERE objectId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final QSServer _result;
      if(_cursor.moveToFirst()) {
        _result = new QSServer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpObjectId;
        _tmpObjectId = _cursor.getLong(_cursorIndexOfObjectId);
        _result.setObjectId(_tmpObjectId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final URL _tmpUrl;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUrl);
        }
        _tmpUrl = URLConverter.stringToURL(_tmp);
        _result.setUrl(_tmpUrl);
        final Boolean _tmpVideo;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVideo);
        }
        _tmpVideo = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setVideo(_tmpVideo);
      } else {
        _result = null;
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
