/*
 * Persists QSMonitoringLog entities in a Room database and reads back the rows whose sent flag is
 * 0. The constructor builds two statement adapters over the shared __db: one for INSERT and one
 * for UPDATE. Each adapter's bind method maps the entity's 46 fields to positional parameters, in
 * the same order as the column list in its SQL. insert and update each run inside their own
 * transaction. The list query and the two count queries borrow a pooled RoomSQLiteQuery, read a
 * Cursor, and release both in finally. The list query reads columns by name, not by position.
 */
package melnenix.Database.room.Dao;

import android.database.Cursor;
import android.net.NetworkInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import melnenix.Database.room.Converters.BatteryPluggedSourceConverter;
import melnenix.Database.room.Converters.BatteryStatusConverter;
import melnenix.Database.room.Converters.DateConverter;
import melnenix.Database.room.Converters.NetworkFamilyConverter;
import melnenix.Database.room.Converters.NetworkInfoStateConverter;
import melnenix.Database.room.Converters.NetworkTypeConverter;
import melnenix.Database.room.Converters.QSLocationConverter;
import melnenix.Database.room.Converters.QSMonitoringLogTypeConverter;
import melnenix.Database.room.Entities.QSMonitoringLog;
import melnenix.Monitoring.QSMonitoringLogType;
import melnenix.SystemMetrics.Job.QSLocationProvider;
import melnenix.TestModule.Model.QSBatteryPluggedSource;
import melnenix.TestModule.Model.QSBatteryStatus;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;

/**
 * NetworkInfo, whose nested State type is stored in the networkState column, is deprecated on
 * recent Android levels, so deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class QSMonitoringLogDao_Impl implements QSMonitoringLogDao {
  // Every statement in this class runs against this database. Both adapters capture it, and insert
  // and update open and close their transactions on it.
  private final RoomDatabase __db;

  // The INSERT text is built by createQuery below. The adapter reuses the prepared statement and
  // calls bind again for each entity.
  private final EntityInsertionAdapter<QSMonitoringLog> __insertionAdapterOfQSMonitoringLog;

  // Used only by update. Its handle method binds one entity, runs the UPDATE, and returns how many
  // rows changed.
  private final EntityDeletionOrUpdateAdapter<QSMonitoringLog> __updateAdapterOfQSMonitoringLog;

  // Only builds the two adapters; no SQL runs here. Both adapters must exist before insert or
  // update is called, and this constructor guarantees that.
  public QSMonitoringLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that turns one QSMonitoringLog into the 46 bound values of the INSERT
    // statement.
    this.__insertionAdapterOfQSMonitoringLog = new EntityInsertionAdapter<QSMonitoringLog>(__db) {
      @Override
      public String createQuery() {
        // The 46 placeholders line up one-to-one with the 46 columns named before them. bind fills
        // indexes 1 to 46 in this same order, so adding or moving a column means editing both this
        // list and every index in bind. OR ABORT makes a constraint conflict, such as a duplicate
        // id, throw and undo this statement.
        return "INSERT OR ABORT INTO `QSMonitoringLog` (`id`,`date`,`eventName`,`type`,`cellularCid`,`cellularLac`,`cellularMccmnc`,`signalDbm`,`signalQuality`,`lteRsrp`,`lteRsrq`,`lteRssnr`,`lteCqi`,`locationGpsEnabled`,`locationLatitude`,`locationLongitude`,`locationSpeed`,`locationAccuracy`,`locationProvider`,`networkTechno`,`networkType`,`networkTechnoEnum`,`networkTypeEnum`,`cellularDLTraffic`,`cellularULTraffic`,`wifiDLTraffic`,`wifiULTraffic`,`deltaDLCellularTraffic`,`deltaULCellularTraffic`,`deltaDLWifiTraffic`,`deltaULWifiTraffic`,`networkInternalIP`,`sent`,`networkIsConnected`,`networkIsAvailable`,`networkState`,`networkIsRoaming`,`wifiEnabled`,`wifiSSID`,`wifiBSSID`,`wifiRssi`,`batteryLevel`,`batteryStatus`,`batteryPluggedSource`,`isFromTimer`,`id_monitoring_session`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSMonitoringLog value) {
        // A null id is bound as NULL rather than skipped. The stored id then comes from the
        // table's own rules for that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final Long _tmp;
        // The Date goes through DateConverter.dateToLong. Whatever Long it returns is bound as is,
        // and a null result becomes NULL in the date column.
        _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getEventName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventName());
        }
        final String _tmp_1;
        // The log type is stored as text from QSMonitoringLogTypeConverter. A null result from the
        // converter becomes NULL.
        _tmp_1 = QSMonitoringLogTypeConverter.qsMonitoringLogTypeToString(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Cell identifiers are bound with bindLong. The MCC/MNC value that follows is stored as a
        // string, not a number.
        if (value.getCellularCid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCellularLac());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCellularMccmnc());
        }
        // Signal and LTE readings are boxed numbers. Each one is bound as a long, or as NULL when
        // absent, so a missing reading stays distinct from a reading of 0.
        if (value.getSignalDbm() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSignalQuality());
        }
        if (value.getLteRsrp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLteRsrp());
        }
        if (value.getLteRsrq() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLteRsrq());
        }
        if (value.getLteRssnr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLteRssnr());
        }
        if (value.getLteCqi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLteCqi());
        }
        // A Boolean is stored as three states: TRUE binds 1, FALSE binds 0, and null binds NULL.
        // The read path maps these back the same way.
        final Integer _tmp_2;
        if (value.getLocationGpsEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocationGpsEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // Coordinates, speed and accuracy are bound as doubles. Each one can be NULL
        // independently, so a row may hold a latitude with no longitude.
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLocationLongitude());
        }
        if (value.getLocationSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getLocationSpeed());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLocationAccuracy());
        }
        final String _tmp_3;
        // The location provider is stored as the string returned by
        // QSLocationConverter.qsLocationToString.
        _tmp_3 = QSLocationConverter.qsLocationToString(value.getLocationProvider());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        // The networkTechno field goes through NetworkTypeConverter.networkTechnoToString. The
        // networkType field, just below, goes through NetworkFamilyConverter. The read path uses
        // the matching reverse methods of the same two converters.
        _tmp_4 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        // Besides the text forms above, the techno and type are also stored as plain integers in
        // their own columns. These are bound directly, with no converter.
        if (value.getNetworkTechnoEnum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNetworkTechnoEnum());
        }
        if (value.getNetworkTypeEnum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getNetworkTypeEnum());
        }
        // Four traffic totals and four delta values follow, each a nullable Long bound as a 64-bit
        // integer.
        if (value.getCellularDLTraffic() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCellularDLTraffic());
        }
        if (value.getCellularULTraffic() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCellularULTraffic());
        }
        if (value.getWifiDLTraffic() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getWifiDLTraffic());
        }
        if (value.getWifiULTraffic() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getWifiULTraffic());
        }
        if (value.getDeltaDLCellularTraffic() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getDeltaDLCellularTraffic());
        }
        if (value.getDeltaULCellularTraffic() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getDeltaULCellularTraffic());
        }
        if (value.getDeltaDLWifiTraffic() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getDeltaDLWifiTraffic());
        }
        if (value.getDeltaULWifiTraffic() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDeltaULWifiTraffic());
        }
        if (value.getNetworkInternalIP() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNetworkInternalIP());
        }
        // The sent flag drives every query in this class through sent = 0. A TRUE value binds 1
        // and FALSE binds 0. A null binds NULL, and because NULL = 0 is not true in SQL, such a
        // row is neither listed nor counted.
        final Integer _tmp_6;
        if (value.getSent() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getSent() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getNetworkIsConnected() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getNetworkIsConnected() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getNetworkIsAvailable() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getNetworkIsAvailable() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_8);
        }
        final String _tmp_9;
        // The NetworkInfo.State value is stored as the text from NetworkInfoStateConverter, or as
        // NULL.
        _tmp_9 = NetworkInfoStateConverter.networkInfoStateToString(value.getNetworkState());
        if (_tmp_9 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getNetworkIsRoaming() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getNetworkIsRoaming() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getWifiEnabled() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getWifiEnabled() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_11);
        }
        // The SSID and BSSID are stored verbatim as strings. The RSSI after them is an integer.
        if (value.getWifiSSID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getWifiRssi());
        }
        // The battery level has no null branch. It is widened from float to double for binding;
        // for example 0.75f is bound as 0.75. The read path takes it back with getFloat.
        stmt.bindDouble(42, value.getBatteryLevel());
        final String _tmp_12;
        _tmp_12 = BatteryStatusConverter.batteryStatusToString(value.getBatteryStatus());
        if (_tmp_12 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = BatteryPluggedSourceConverter.batteryPluggedSourceToString(value.getBatteryPluggedSource());
        if (_tmp_13 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_13);
        }
        final int _tmp_14;
        // isFromTimer is a primitive boolean, so this column gets 1 or 0 and never NULL.
        _tmp_14 = value.isFromTimer() ? 1 : 0;
        stmt.bindLong(45, _tmp_14);
        // The session id is the column that getAllMonitoringLogsFromIdMonitoringSession and the
        // one-argument getBddSize filter on. A null here leaves the row out of both.
        if (value.getIdMonitoringSession() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getIdMonitoringSession());
        }
      }
    };
    // Anonymous adapter that binds the same 46 values as the insert adapter, plus the id again for
    // the WHERE clause.
    this.__updateAdapterOfQSMonitoringLog = new EntityDeletionOrUpdateAdapter<QSMonitoringLog>(__db) {
      @Override
      public String createQuery() {
        // All 46 columns are rewritten, including id, and a 47th placeholder selects the row by
        // id. If no row has that id, nothing changes and the count is 0. A null id binds WHERE id
        // = NULL, which matches no row.
        return "UPDATE OR ABORT `QSMonitoringLog` SET `id` = ?,`date` = ?,`eventName` = ?,`type` = ?,`cellularCid` = ?,`cellularLac` = ?,`cellularMccmnc` = ?,`signalDbm` = ?,`signalQuality` = ?,`lteRsrp` = ?,`lteRsrq` = ?,`lteRssnr` = ?,`lteCqi` = ?,`locationGpsEnabled` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationSpeed` = ?,`locationAccuracy` = ?,`locationProvider` = ?,`networkTechno` = ?,`networkType` = ?,`networkTechnoEnum` = ?,`networkTypeEnum` = ?,`cellularDLTraffic` = ?,`cellularULTraffic` = ?,`wifiDLTraffic` = ?,`wifiULTraffic` = ?,`deltaDLCellularTraffic` = ?,`deltaULCellularTraffic` = ?,`deltaDLWifiTraffic` = ?,`deltaULWifiTraffic` = ?,`networkInternalIP` = ?,`sent` = ?,`networkIsConnected` = ?,`networkIsAvailable` = ?,`networkState` = ?,`networkIsRoaming` = ?,`wifiEnabled` = ?,`wifiSSID` = ?,`wifiBSSID` = ?,`wifiRssi` = ?,`batteryLevel` = ?,`batteryStatus` = ?,`batteryPluggedSource` = ?,`isFromTimer` = ?,`id_monitoring_session` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSMonitoringLog value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getEventName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventName());
        }
        final String _tmp_1;
        _tmp_1 = QSMonitoringLogTypeConverter.qsMonitoringLogTypeToString(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCellularLac());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCellularMccmnc());
        }
        if (value.getSignalDbm() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSignalQuality());
        }
        if (value.getLteRsrp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLteRsrp());
        }
        if (value.getLteRsrq() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLteRsrq());
        }
        if (value.getLteRssnr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLteRssnr());
        }
        if (value.getLteCqi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLteCqi());
        }
        // The same three-state Boolean mapping as on insert: true gives 1, false gives 0, null
        // gives NULL.
        final Integer _tmp_2;
        if (value.getLocationGpsEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocationGpsEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLocationLongitude());
        }
        if (value.getLocationSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getLocationSpeed());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLocationAccuracy());
        }
        final String _tmp_3;
        _tmp_3 = QSLocationConverter.qsLocationToString(value.getLocationProvider());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        if (value.getNetworkTechnoEnum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNetworkTechnoEnum());
        }
        if (value.getNetworkTypeEnum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getNetworkTypeEnum());
        }
        if (value.getCellularDLTraffic() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCellularDLTraffic());
        }
        if (value.getCellularULTraffic() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCellularULTraffic());
        }
        if (value.getWifiDLTraffic() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getWifiDLTraffic());
        }
        if (value.getWifiULTraffic() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getWifiULTraffic());
        }
        if (value.getDeltaDLCellularTraffic() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getDeltaDLCellularTraffic());
        }
        if (value.getDeltaULCellularTraffic() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getDeltaULCellularTraffic());
        }
        if (value.getDeltaDLWifiTraffic() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getDeltaDLWifiTraffic());
        }
        if (value.getDeltaULWifiTraffic() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDeltaULWifiTraffic());
        }
        if (value.getNetworkInternalIP() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNetworkInternalIP());
        }
        final Integer _tmp_6;
        // Passing an entity with sent set to TRUE stores 1, which takes the row out of the unsent
        // queries below.
        if (value.getSent() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getSent() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getNetworkIsConnected() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getNetworkIsConnected() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getNetworkIsAvailable() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getNetworkIsAvailable() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = NetworkInfoStateConverter.networkInfoStateToString(value.getNetworkState());
        if (_tmp_9 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getNetworkIsRoaming() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getNetworkIsRoaming() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getWifiEnabled() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getWifiEnabled() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_11);
        }
        if (value.getWifiSSID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getWifiRssi());
        }
        // The battery level is bound as on insert, with no null branch, widened from float to
        // double.
        stmt.bindDouble(42, value.getBatteryLevel());
        final String _tmp_12;
        _tmp_12 = BatteryStatusConverter.batteryStatusToString(value.getBatteryStatus());
        if (_tmp_12 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = BatteryPluggedSourceConverter.batteryPluggedSourceToString(value.getBatteryPluggedSource());
        if (_tmp_13 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_13);
        }
        final int _tmp_14;
        _tmp_14 = value.isFromTimer() ? 1 : 0;
        stmt.bindLong(45, _tmp_14);
        if (value.getIdMonitoringSession() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getIdMonitoringSession());
        }
        // The WHERE id takes its value from the same getId as parameter 1. The row therefore keeps
        // its id, and only the other 45 columns take new values.
        if (value.getId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getId());
        }
      }
    };
  }

  // Inserts one row and returns the id reported by insertAndReturnId. If the INSERT throws,
  // setTransactionSuccessful is skipped, and endTransaction in finally rolls the transaction back.
  @Override
  public long insert(final QSMonitoringLog qsMonitoringLog) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // active on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the insertion adapter and returns the new row's
      // id. This happens before the transaction is marked successful, so a failure leaves nothing
      // committed.
      long _result = __insertionAdapterOfQSMonitoringLog.insertAndReturnId(qsMonitoringLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction commits here only if setTransactionSuccessful ran; otherwise the changes
      // are discarded.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSMonitoringLog qsMonitoringLog) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total starts at 0 and is increased once by the row count from handle, so the result
      // equals that count.
      _total +=__updateAdapterOfQSMonitoringLog.handle(qsMonitoringLog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QSMonitoringLog> getAllMonitoringLogsFromIdMonitoringSession(
      final long idMonitoringSession) {
    // Returns only rows of the given session that have sent = 0, ordered by the stored date value.
    // A row whose sent is NULL is not returned.
    final String _sql = "SELECT * from QSMonitoringLog WHERE id_monitoring_session = ? AND sent = 0 ORDER BY date ASC";
    // The statement comes from Room's pool with room for one argument. It must be given back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonitoringSession);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned, without a copy, and null means there is
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a renamed column fails here rather than yielding wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfCellularMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularMccmnc");
      final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
      final int _cursorIndexOfSignalQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "signalQuality");
      final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
      final int _cursorIndexOfLteRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrq");
      final int _cursorIndexOfLteRssnr = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRssnr");
      final int _cursorIndexOfLteCqi = CursorUtil.getColumnIndexOrThrow(_cursor, "lteCqi");
      final int _cursorIndexOfLocationGpsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "locationGpsEnabled");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationSpeed");
      final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
      final int _cursorIndexOfLocationProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "locationProvider");
      final int _cursorIndexOfNetworkTechno = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTechno");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfNetworkTechnoEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTechnoEnum");
      final int _cursorIndexOfNetworkTypeEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTypeEnum");
      final int _cursorIndexOfCellularDLTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularDLTraffic");
      final int _cursorIndexOfCellularULTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularULTraffic");
      final int _cursorIndexOfWifiDLTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDLTraffic");
      final int _cursorIndexOfWifiULTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiULTraffic");
      final int _cursorIndexOfDeltaDLCellularTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "deltaDLCellularTraffic");
      final int _cursorIndexOfDeltaULCellularTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "deltaULCellularTraffic");
      final int _cursorIndexOfDeltaDLWifiTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "deltaDLWifiTraffic");
      final int _cursorIndexOfDeltaULWifiTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "deltaULWifiTraffic");
      final int _cursorIndexOfNetworkInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "networkInternalIP");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfNetworkIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsConnected");
      final int _cursorIndexOfNetworkIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsAvailable");
      final int _cursorIndexOfNetworkState = CursorUtil.getColumnIndexOrThrow(_cursor, "networkState");
      final int _cursorIndexOfNetworkIsRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsRoaming");
      final int _cursorIndexOfWifiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiEnabled");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiBSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBSSID");
      final int _cursorIndexOfWifiRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiRssi");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryStatus");
      final int _cursorIndexOfBatteryPluggedSource = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPluggedSource");
      final int _cursorIndexOfIsFromTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromTimer");
      final int _cursorIndexOfIdMonitoringSession = CursorUtil.getColumnIndexOrThrow(_cursor, "id_monitoring_session");
      // The list is presized to the number of matched rows. If no row matches, it stays empty and
      // is still returned, never null.
      final List<QSMonitoringLog> _result = new ArrayList<QSMonitoringLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSMonitoringLog _item;
        _item = new QSMonitoringLog();
        final Long _tmpId;
        // Each nullable column is checked with isNull before it is read. A NULL then comes back as
        // null, instead of whatever getLong or getInt would produce for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // A NULL date column passes a null Long to DateConverter.longToDate; the Date it returns
        // is stored on the entity as is.
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.setEventName(_tmpEventName);
        final QSMonitoringLogType _tmpType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        // The stored text, or null, goes through QSMonitoringLogTypeConverter to become the log
        // type. This is the reverse of the call in the insert adapter's bind.
        _tmpType = QSMonitoringLogTypeConverter.textToQSMonitoringLogType(_tmp_1);
        _item.setType(_tmpType);
        final Long _tmpCellularCid;
        if (_cursor.isNull(_cursorIndexOfCellularCid)) {
          _tmpCellularCid = null;
        } else {
          _tmpCellularCid = _cursor.getLong(_cursorIndexOfCellularCid);
        }
        _item.setCellularCid(_tmpCellularCid);
        final Long _tmpCellularLac;
        if (_cursor.isNull(_cursorIndexOfCellularLac)) {
          _tmpCellularLac = null;
        } else {
          _tmpCellularLac = _cursor.getLong(_cursorIndexOfCellularLac);
        }
        _item.setCellularLac(_tmpCellularLac);
        final String _tmpCellularMccmnc;
        if (_cursor.isNull(_cursorIndexOfCellularMccmnc)) {
          _tmpCellularMccmnc = null;
        } else {
          _tmpCellularMccmnc = _cursor.getString(_cursorIndexOfCellularMccmnc);
        }
        _item.setCellularMccmnc(_tmpCellularMccmnc);
        final Integer _tmpSignalDbm;
        if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
          _tmpSignalDbm = null;
        } else {
          _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
        }
        _item.setSignalDbm(_tmpSignalDbm);
        final Integer _tmpSignalQuality;
        if (_cursor.isNull(_cursorIndexOfSignalQuality)) {
          _tmpSignalQuality = null;
        } else {
          _tmpSignalQuality = _cursor.getInt(_cursorIndexOfSignalQuality);
        }
        _item.setSignalQuality(_tmpSignalQuality);
        final Integer _tmpLteRsrp;
        if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
          _tmpLteRsrp = null;
        } else {
          _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
        }
        _item.setLteRsrp(_tmpLteRsrp);
        final Integer _tmpLteRsrq;
        if (_cursor.isNull(_cursorIndexOfLteRsrq)) {
          _tmpLteRsrq = null;
        } else {
          _tmpLteRsrq = _cursor.getInt(_cursorIndexOfLteRsrq);
        }
        _item.setLteRsrq(_tmpLteRsrq);
        final Integer _tmpLteRssnr;
        if (_cursor.isNull(_cursorIndexOfLteRssnr)) {
          _tmpLteRssnr = null;
        } else {
          _tmpLteRssnr = _cursor.getInt(_cursorIndexOfLteRssnr);
        }
        _item.setLteRssnr(_tmpLteRssnr);
        final Integer _tmpLteCqi;
        if (_cursor.isNull(_cursorIndexOfLteCqi)) {
          _tmpLteCqi = null;
        } else {
          _tmpLteCqi = _cursor.getInt(_cursorIndexOfLteCqi);
        }
        _item.setLteCqi(_tmpLteCqi);
        final Boolean _tmpLocationGpsEnabled;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocationGpsEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfLocationGpsEnabled);
        }
        // Reverses the three-state Boolean mapping: NULL gives null, 0 gives false, and any other
        // integer gives true. For example, a stored 2 reads as true.
        _tmpLocationGpsEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setLocationGpsEnabled(_tmpLocationGpsEnabled);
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
        final Double _tmpLocationSpeed;
        if (_cursor.isNull(_cursorIndexOfLocationSpeed)) {
          _tmpLocationSpeed = null;
        } else {
          _tmpLocationSpeed = _cursor.getDouble(_cursorIndexOfLocationSpeed);
        }
        _item.setLocationSpeed(_tmpLocationSpeed);
        final Double _tmpLocationAccuracy;
        if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
          _tmpLocationAccuracy = null;
        } else {
          _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
        }
        _item.setLocationAccuracy(_tmpLocationAccuracy);
        final QSLocationProvider _tmpLocationProvider;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocationProvider)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLocationProvider);
        }
        // Provider text, or null, goes back through QSLocationConverter to a QSLocationProvider
        // value.
        _tmpLocationProvider = QSLocationConverter.textToQSLocationProvider(_tmp_3);
        _item.setLocationProvider(_tmpLocationProvider);
        final QSNetworkTechno _tmpNetworkTechno;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNetworkTechno)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfNetworkTechno);
        }
        // The networkTechno column is decoded by NetworkTypeConverter and the networkType column
        // by NetworkFamilyConverter. This mirrors the write path.
        _tmpNetworkTechno = NetworkTypeConverter.stringToNetworkTechno(_tmp_4);
        _item.setNetworkTechno(_tmpNetworkTechno);
        final QSNetworkFamily _tmpNetworkType;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _tmpNetworkType = NetworkFamilyConverter.stringToNetworkFamily(_tmp_5);
        _item.setNetworkType(_tmpNetworkType);
        final Integer _tmpNetworkTechnoEnum;
        if (_cursor.isNull(_cursorIndexOfNetworkTechnoEnum)) {
          _tmpNetworkTechnoEnum = null;
        } else {
          _tmpNetworkTechnoEnum = _cursor.getInt(_cursorIndexOfNetworkTechnoEnum);
        }
        _item.setNetworkTechnoEnum(_tmpNetworkTechnoEnum);
        final Integer _tmpNetworkTypeEnum;
        if (_cursor.isNull(_cursorIndexOfNetworkTypeEnum)) {
          _tmpNetworkTypeEnum = null;
        } else {
          _tmpNetworkTypeEnum = _cursor.getInt(_cursorIndexOfNetworkTypeEnum);
        }
        _item.setNetworkTypeEnum(_tmpNetworkTypeEnum);
        final Long _tmpCellularDLTraffic;
        if (_cursor.isNull(_cursorIndexOfCellularDLTraffic)) {
          _tmpCellularDLTraffic = null;
        } else {
          _tmpCellularDLTraffic = _cursor.getLong(_cursorIndexOfCellularDLTraffic);
        }
        _item.setCellularDLTraffic(_tmpCellularDLTraffic);
        final Long _tmpCellularULTraffic;
        if (_cursor.isNull(_cursorIndexOfCellularULTraffic)) {
          _tmpCellularULTraffic = null;
        } else {
          _tmpCellularULTraffic = _cursor.getLong(_cursorIndexOfCellularULTraffic);
        }
        _item.setCellularULTraffic(_tmpCellularULTraffic);
        final Long _tmpWifiDLTraffic;
        if (_cursor.isNull(_cursorIndexOfWifiDLTraffic)) {
          _tmpWifiDLTraffic = null;
        } else {
          _tmpWifiDLTraffic = _cursor.getLong(_cursorIndexOfWifiDLTraffic);
        }
        _item.setWifiDLTraffic(_tmpWifiDLTraffic);
        final Long _tmpWifiULTraffic;
        if (_cursor.isNull(_cursorIndexOfWifiULTraffic)) {
          _tmpWifiULTraffic = null;
        } else {
          _tmpWifiULTraffic = _cursor.getLong(_cursorIndexOfWifiULTraffic);
        }
        _item.setWifiULTraffic(_tmpWifiULTraffic);
        final Long _tmpDeltaDLCellularTraffic;
        if (_cursor.isNull(_cursorIndexOfDeltaDLCellularTraffic)) {
          _tmpDeltaDLCellularTraffic = null;
        } else {
          _tmpDeltaDLCellularTraffic = _cursor.getLong(_cursorIndexOfDeltaDLCellularTraffic);
        }
        _item.setDeltaDLCellularTraffic(_tmpDeltaDLCellularTraffic);
        final Long _tmpDeltaULCellularTraffic;
        if (_cursor.isNull(_cursorIndexOfDeltaULCellularTraffic)) {
          _tmpDeltaULCellularTraffic = null;
        } else {
          _tmpDeltaULCellularTraffic = _cursor.getLong(_cursorIndexOfDeltaULCellularTraffic);
        }
        _item.setDeltaULCellularTraffic(_tmpDeltaULCellularTraffic);
        final Long _tmpDeltaDLWifiTraffic;
        if (_cursor.isNull(_cursorIndexOfDeltaDLWifiTraffic)) {
          _tmpDeltaDLWifiTraffic = null;
        } else {
          _tmpDeltaDLWifiTraffic = _cursor.getLong(_cursorIndexOfDeltaDLWifiTraffic);
        }
        _item.setDeltaDLWifiTraffic(_tmpDeltaDLWifiTraffic);
        final Long _tmpDeltaULWifiTraffic;
        if (_cursor.isNull(_cursorIndexOfDeltaULWifiTraffic)) {
          _tmpDeltaULWifiTraffic = null;
        } else {
          _tmpDeltaULWifiTraffic = _cursor.getLong(_cursorIndexOfDeltaULWifiTraffic);
        }
        _item.setDeltaULWifiTraffic(_tmpDeltaULWifiTraffic);
        final String _tmpNetworkInternalIP;
        if (_cursor.isNull(_cursorIndexOfNetworkInternalIP)) {
          _tmpNetworkInternalIP = null;
        } else {
          _tmpNetworkInternalIP = _cursor.getString(_cursorIndexOfNetworkInternalIP);
        }
        _item.setNetworkInternalIP(_tmpNetworkInternalIP);
        final Boolean _tmpSent;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSent)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfSent);
        }
        // Every row in this result matched sent = 0, so this step sets sent to false on each
        // returned entity.
        _tmpSent = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setSent(_tmpSent);
        final Boolean _tmpNetworkIsConnected;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNetworkIsConnected)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNetworkIsConnected);
        }
        _tmpNetworkIsConnected = _tmp_7 == null ? null : _tmp_7 != 0;
        _item.setNetworkIsConnected(_tmpNetworkIsConnected);
        final Boolean _tmpNetworkIsAvailable;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfNetworkIsAvailable)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfNetworkIsAvailable);
        }
        _tmpNetworkIsAvailable = _tmp_8 == null ? null : _tmp_8 != 0;
        _item.setNetworkIsAvailable(_tmpNetworkIsAvailable);
        final NetworkInfo.State _tmpNetworkState;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNetworkState)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfNetworkState);
        }
        // The stored state text is turned back into a NetworkInfo.State by
        // NetworkInfoStateConverter.
        _tmpNetworkState = NetworkInfoStateConverter.stringToNetworkInfoState(_tmp_9);
        _item.setNetworkState(_tmpNetworkState);
        final Boolean _tmpNetworkIsRoaming;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNetworkIsRoaming)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfNetworkIsRoaming);
        }
        _tmpNetworkIsRoaming = _tmp_10 == null ? null : _tmp_10 != 0;
        _item.setNetworkIsRoaming(_tmpNetworkIsRoaming);
        final Boolean _tmpWifiEnabled;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfWifiEnabled)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfWifiEnabled);
        }
        _tmpWifiEnabled = _tmp_11 == null ? null : _tmp_11 != 0;
        _item.setWifiEnabled(_tmpWifiEnabled);
        final String _tmpWifiSSID;
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _tmpWifiSSID = null;
        } else {
          _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        _item.setWifiSSID(_tmpWifiSSID);
        final String _tmpWifiBSSID;
        if (_cursor.isNull(_cursorIndexOfWifiBSSID)) {
          _tmpWifiBSSID = null;
        } else {
          _tmpWifiBSSID = _cursor.getString(_cursorIndexOfWifiBSSID);
        }
        _item.setWifiBSSID(_tmpWifiBSSID);
        final Integer _tmpWifiRssi;
        if (_cursor.isNull(_cursorIndexOfWifiRssi)) {
          _tmpWifiRssi = null;
        } else {
          _tmpWifiRssi = _cursor.getInt(_cursorIndexOfWifiRssi);
        }
        _item.setWifiRssi(_tmpWifiRssi);
        final float _tmpBatteryLevel;
        // Read without a null check, matching the write path, which binds a value for this column
        // in every case.
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        _item.setBatteryLevel(_tmpBatteryLevel);
        final QSBatteryStatus _tmpBatteryStatus;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfBatteryStatus);
        }
        _tmpBatteryStatus = BatteryStatusConverter.stringToBatteryStatus(_tmp_12);
        _item.setBatteryStatus(_tmpBatteryStatus);
        final QSBatteryPluggedSource _tmpBatteryPluggedSource;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfBatteryPluggedSource)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfBatteryPluggedSource);
        }
        _tmpBatteryPluggedSource = BatteryPluggedSourceConverter.stringToBatteryPluggedSource(_tmp_13);
        _item.setBatteryPluggedSource(_tmpBatteryPluggedSource);
        final boolean _tmpIsFromTimer;
        final int _tmp_14;
        // Like the write path, this reads isFromTimer with no null check: 0 gives false and any
        // other value gives true.
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsFromTimer);
        _tmpIsFromTimer = _tmp_14 != 0;
        _item.setFromTimer(_tmpIsFromTimer);
        final Long _tmpIdMonitoringSession;
        if (_cursor.isNull(_cursorIndexOfIdMonitoringSession)) {
          _tmpIdMonitoringSession = null;
        } else {
          _tmpIdMonitoringSession = _cursor.getLong(_cursorIndexOfIdMonitoringSession);
        }
        _item.setIdMonitoringSession(_tmpIdMonitoringSession);
        _result.add(_item);
      }
      // Entities come back in the ORDER BY date sequence. Each one is a new object filled from a
      // single row.
      return _result;
    } finally {
      // The cursor is closed first, then the statement goes back to the pool. Both steps run even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getBddSize() {
    final String _sql = "SELECT COUNT(id) FROM QSMonitoringLog WHERE sent = 0";
    // The zero argument count matches the query, which has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate COUNT yields one row, so moveToFirst normally succeeds. If the cursor were
      // empty, the else branch would return 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getBddSize(final long lastInsertSessionId) {
    final String _sql = "SELECT COUNT(id) FROM QSMonitoringLog WHERE sent = 0 AND id_monitoring_session = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The session id fills the single placeholder, which is index 1.
    _statement.bindLong(_argIndex, lastInsertSessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every converter above is called through a static method. No
  // converter instance has to be registered with the database for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
