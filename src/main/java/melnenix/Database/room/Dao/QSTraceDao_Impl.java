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

import melnenix.Database.room.Converters.ArrayConverter;
import melnenix.Database.room.Converters.DateConverter;
import melnenix.Database.room.Converters.NRStateConverter;
import melnenix.Database.room.Converters.NetworkFamilyConverter;
import melnenix.Database.room.Converters.NetworkInfoStateConverter;
import melnenix.Database.room.Converters.NetworkTypeConverter;
import melnenix.Database.room.Converters.OverrideNetworkTypeConverter;
import melnenix.Database.room.Converters.QSLocationConverter;
import melnenix.Database.room.Entities.QSTrace;
import melnenix.SystemMetrics.Job.NRState;
import melnenix.SystemMetrics.Job.QSLocationProvider;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.TestModule.Model.QSOverrideNetworkType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSTraceDao_Impl implements QSTraceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSTrace> __insertionAdapterOfQSTrace;

  private final ArrayConverter __arrayConverter = new ArrayConverter();

  private final EntityDeletionOrUpdateAdapter<QSTrace> __updateAdapterOfQSTrace;

  public QSTraceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSTrace = new EntityInsertionAdapter<QSTrace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `QSTrace` (`date`,`eventName`,`tag`,`cellularCid`,`cellularLac`,`cellularMccmnc`,`signalDbm`,`signalQuality`,`lteRsrp`,`lteRsrq`,`lteRssnr`,`lteCqi`,`lteDbm`,`lteAsu`,`lteLevel`,`nrAsu`,`nrLevel`,`nrDbm`,`nrCsiRsrp`,`nrCsiRsrq`,`nrCsiSinr`,`nrSsRsrp`,`nrSsRsrq`,`nrSsSinr`,`gsmAsu`,`gsmLevel`,`lteSignalStrength`,`gsmBitErrorRate`,`gsmDbm`,`cdmaDbm`,`cdmaEcio`,`evdoDbm`,`evdoEcio`,`evdoSnr`,`tdScdmaRscp`,`gsmSignalStrength`,`nrState`,`overrideNetworkType`,`linkDownstreamBandwidth`,`linkUpstreamBandwidth`,`isRoaming`,`channelNumber`,`cellBandwidths`,`locationGpsEnabled`,`locationLatitude`,`locationLongitude`,`locationSpeed`,`locationAccuracy`,`locationProvider`,`networkTechno`,`networkType`,`networkTechnoEnum`,`networkTypeEnum`,`networkGlobalDLTraffic`,`networkGlobalULTraffic`,`testTraffic`,`networkInternalIP`,`networkIsConnected`,`networkIsAvailable`,`networkState`,`networkIsRoaming`,`wifiEnabled`,`wifiSSID`,`wifiBSSID`,`wifiRssi`,`wifiLinkSpeed`,`wifiLinkSpeedUnit`,`wifiChannelFrequency`,`wifiChannel`,`wifiSnr`,`wifiDeviceMac`,`wifiRouterMac`,`wifiHiddenSsid`,`wifiNetworkId`,`wifiSecurityKey`,`wifiVenueName`,`wifiCenterFreq0`,`wifiCenterFreq1`,`wifiCarrierName`,`wifiBandWidth`,`wifiDhcpDns1`,`wifiDhcpDns2`,`wifiDhcpDefaultGateway`,`wifiDhcpIpAdress`,`wifiDhcpLeaseDuration`,`wifiDhcpNetMask`,`wifiDhcpServerAdress`,`cellular_arfcn`,`cellular_pci`,`cellular_bands`,`cellular_bandwidth`,`streamingState`,`streamingQuality`,`id_test`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSTrace value) {
        final Long _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTag());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCellularLac());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCellularMccmnc());
        }
        if (value.getSignalDbm() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSignalQuality());
        }
        if (value.getLteRsrp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLteRsrp());
        }
        if (value.getLteRsrq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLteRsrq());
        }
        if (value.getLteRssnr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLteRssnr());
        }
        if (value.getLteCqi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLteCqi());
        }
        if (value.getLteDbm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLteDbm());
        }
        if (value.getLteAsu() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLteAsu());
        }
        if (value.getLteLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLteLevel());
        }
        if (value.getNrAsu() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNrAsu());
        }
        if (value.getNrLevel() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNrLevel());
        }
        if (value.getNrDbm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNrDbm());
        }
        if (value.getNrCsiRsrp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getNrCsiRsrp());
        }
        if (value.getNrCsiRsrq() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getNrCsiRsrq());
        }
        if (value.getNrCsiSinr() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getNrCsiSinr());
        }
        if (value.getNrSsRsrp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNrSsRsrp());
        }
        if (value.getNrSsRsrq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getNrSsRsrq());
        }
        if (value.getNrSsSinr() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getNrSsSinr());
        }
        if (value.getGsmAsu() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getGsmAsu());
        }
        if (value.getGsmLevel() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGsmLevel());
        }
        if (value.getLteSignalStrength() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLteSignalStrength());
        }
        if (value.getGsmBitErrorRate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getGsmBitErrorRate());
        }
        if (value.getGsmDbm() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getGsmDbm());
        }
        if (value.getCdmaDbm() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCdmaDbm());
        }
        if (value.getCdmaEcio() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCdmaEcio());
        }
        if (value.getEvdoDbm() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getEvdoDbm());
        }
        if (value.getEvdoEcio() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getEvdoEcio());
        }
        if (value.getEvdoSnr() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getEvdoSnr());
        }
        if (value.getTdScdmaRscp() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getTdScdmaRscp());
        }
        if (value.getGsmSignalStrength() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getGsmSignalStrength());
        }
        final String _tmp_1 = NRStateConverter.nrStateToString(value.getNrState());
        if (_tmp_1 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_1);
        }
        final String _tmp_2 = OverrideNetworkTypeConverter.overrideNetworkTypeToString(value.getOverrideNetworkType());
        if (_tmp_2 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_2);
        }
        if (value.getLinkDownstreamBandwidth() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLinkDownstreamBandwidth());
        }
        if (value.getLinkUpstreamBandwidth() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getLinkUpstreamBandwidth());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getIsRoaming() == null ? null : (value.getIsRoaming() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_3);
        }
        if (value.getChannelNumber() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getChannelNumber());
        }
        if (value.getCellBandwidths() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCellBandwidths());
        }
        final Integer _tmp_4;
        _tmp_4 = value.getLocationGpsEnabled() == null ? null : (value.getLocationGpsEnabled() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_4);
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindDouble(46, value.getLocationLongitude());
        }
        if (value.getLocationSpeed() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindDouble(47, value.getLocationSpeed());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindDouble(48, value.getLocationAccuracy());
        }
        final String _tmp_5 = QSLocationConverter.qsLocationToString(value.getLocationProvider());
        if (_tmp_5 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_5);
        }
        final String _tmp_6 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_6 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_6);
        }
        final String _tmp_7 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_7 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_7);
        }
        if (value.getNetworkTechnoEnum() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getNetworkTechnoEnum());
        }
        if (value.getNetworkTypeEnum() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindLong(53, value.getNetworkTypeEnum());
        }
        if (value.getNetworkGlobalDLTraffic() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getNetworkGlobalDLTraffic());
        }
        if (value.getNetworkGlobalULTraffic() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getNetworkGlobalULTraffic());
        }
        if (value.getTestTraffic() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getTestTraffic());
        }
        if (value.getNetworkInternalIP() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getNetworkInternalIP());
        }
        final Integer _tmp_8;
        _tmp_8 = value.getNetworkIsConnected() == null ? null : (value.getNetworkIsConnected() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = value.getNetworkIsAvailable() == null ? null : (value.getNetworkIsAvailable() ? 1 : 0);
        if (_tmp_9 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, _tmp_9);
        }
        final String _tmp_10 = NetworkInfoStateConverter.networkInfoStateToString(value.getNetworkState());
        if (_tmp_10 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_10);
        }
        final Integer _tmp_11;
        _tmp_11 = value.getNetworkIsRoaming() == null ? null : (value.getNetworkIsRoaming() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, _tmp_11);
        }
        final int _tmp_12;
        _tmp_12 = value.getWifiEnabled() ? 1 : 0;
        stmt.bindLong(62, _tmp_12);
        if (value.getWifiSSID() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, value.getWifiRssi());
        }
        if (value.getWifiLinkSpeed() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, value.getWifiLinkSpeed());
        }
        if (value.getWifiLinkSpeedUnit() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getWifiLinkSpeedUnit());
        }
        if (value.getWifiChannelFrequency() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindLong(68, value.getWifiChannelFrequency());
        }
        if (value.getWifiChannel() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindLong(69, value.getWifiChannel());
        }
        if (value.getWifiSnr() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, value.getWifiSnr());
        }
        if (value.getWifiDeviceMac() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getWifiDeviceMac());
        }
        if (value.getWifiRouterMac() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWifiRouterMac());
        }
        final Integer _tmp_13;
        _tmp_13 = value.getWifiHiddenSsid() == null ? null : (value.getWifiHiddenSsid() ? 1 : 0);
        if (_tmp_13 == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindLong(73, _tmp_13);
        }
        if (value.getWifiNetworkId() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getWifiNetworkId());
        }
        if (value.getWifiSecurityKey() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getWifiSecurityKey());
        }
        if (value.getWifiVenueName() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getWifiVenueName());
        }
        if (value.getWifiCenterFreq0() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindLong(77, value.getWifiCenterFreq0());
        }
        if (value.getWifiCenterFreq1() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindLong(78, value.getWifiCenterFreq1());
        }
        if (value.getWifiCarrierName() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getWifiCarrierName());
        }
        if (value.getWifiBandWidth() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindLong(80, value.getWifiBandWidth());
        }
        if (value.getWifiDhcpDns1() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getWifiDhcpDns1());
        }
        if (value.getWifiDhcpDns2() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getWifiDhcpDns2());
        }
        if (value.getWifiDhcpDefaultGateway() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getWifiDhcpDefaultGateway());
        }
        if (value.getWifiDhcpIpAdress() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getWifiDhcpIpAdress());
        }
        if (value.getWifiDhcpLeaseDuration() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.getWifiDhcpLeaseDuration());
        }
        if (value.getWifiDhcpNetMask() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.getWifiDhcpNetMask());
        }
        if (value.getWifiDhcpServerAdress() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getWifiDhcpServerAdress());
        }
        if (value.getCellularArfcn() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, value.getCellularArfcn());
        }
        if (value.getCellularPci() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindLong(89, value.getCellularPci());
        }
        final String _tmp_14 = __arrayConverter.fromArray(value.getCellularBands());
        if (_tmp_14 == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, _tmp_14);
        }
        if (value.getCellularBandwidth() == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindLong(91, value.getCellularBandwidth());
        }
        if (value.getStreamingState() == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindString(92, value.getStreamingState());
        }
        if (value.getStreamingQuality() == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindString(93, value.getStreamingQuality());
        }
        if (value.getIdTest() == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindLong(94, value.getIdTest());
        }
        if (value.getId() == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, value.getId());
        }
      }
    };
    this.__updateAdapterOfQSTrace = new EntityDeletionOrUpdateAdapter<QSTrace>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `QSTrace` SET `date` = ?,`eventName` = ?,`tag` = ?,`cellularCid` = ?,`cellularLac` = ?,`cellularMccmnc` = ?,`signalDbm` = ?,`signalQuality` = ?,`lteRsrp` = ?,`lteRsrq` = ?,`lteRssnr` = ?,`lteCqi` = ?,`lteDbm` = ?,`lteAsu` = ?,`lteLevel` = ?,`nrAsu` = ?,`nrLevel` = ?,`nrDbm` = ?,`nrCsiRsrp` = ?,`nrCsiRsrq` = ?,`nrCsiSinr` = ?,`nrSsRsrp` = ?,`nrSsRsrq` = ?,`nrSsSinr` = ?,`gsmAsu` = ?,`gsmLevel` = ?,`lteSignalStrength` = ?,`gsmBitErrorRate` = ?,`gsmDbm` = ?,`cdmaDbm` = ?,`cdmaEcio` = ?,`evdoDbm` = ?,`evdoEcio` = ?,`evdoSnr` = ?,`tdScdmaRscp` = ?,`gsmSignalStrength` = ?,`nrState` = ?,`overrideNetworkType` = ?,`linkDownstreamBandwidth` = ?,`linkUpstreamBandwidth` = ?,`isRoaming` = ?,`channelNumber` = ?,`cellBandwidths` = ?,`locationGpsEnabled` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationSpeed` = ?,`locationAccuracy` = ?,`locationProvider` = ?,`networkTechno` = ?,`networkType` = ?,`networkTechnoEnum` = ?,`networkTypeEnum` = ?,`networkGlobalDLTraffic` = ?,`networkGlobalULTraffic` = ?,`testTraffic` = ?,`networkInternalIP` = ?,`networkIsConnected` = ?,`networkIsAvailable` = ?,`networkState` = ?,`networkIsRoaming` = ?,`wifiEnabled` = ?,`wifiSSID` = ?,`wifiBSSID` = ?,`wifiRssi` = ?,`wifiLinkSpeed` = ?,`wifiLinkSpeedUnit` = ?,`wifiChannelFrequency` = ?,`wifiChannel` = ?,`wifiSnr` = ?,`wifiDeviceMac` = ?,`wifiRouterMac` = ?,`wifiHiddenSsid` = ?,`wifiNetworkId` = ?,`wifiSecurityKey` = ?,`wifiVenueName` = ?,`wifiCenterFreq0` = ?,`wifiCenterFreq1` = ?,`wifiCarrierName` = ?,`wifiBandWidth` = ?,`wifiDhcpDns1` = ?,`wifiDhcpDns2` = ?,`wifiDhcpDefaultGateway` = ?,`wifiDhcpIpAdress` = ?,`wifiDhcpLeaseDuration` = ?,`wifiDhcpNetMask` = ?,`wifiDhcpServerAdress` = ?,`cellular_arfcn` = ?,`cellular_pci` = ?,`cellular_bands` = ?,`cellular_bandwidth` = ?,`streamingState` = ?,`streamingQuality` = ?,`id_test` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSTrace value) {
        final Long _tmp = DateConverter.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTag());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCellularLac());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCellularMccmnc());
        }
        if (value.getSignalDbm() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSignalQuality());
        }
        if (value.getLteRsrp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLteRsrp());
        }
        if (value.getLteRsrq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLteRsrq());
        }
        if (value.getLteRssnr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLteRssnr());
        }
        if (value.getLteCqi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLteCqi());
        }
        if (value.getLteDbm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLteDbm());
        }
        if (value.getLteAsu() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLteAsu());
        }
        if (value.getLteLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLteLevel());
        }
        if (value.getNrAsu() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNrAsu());
        }
        if (value.getNrLevel() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNrLevel());
        }
        if (value.getNrDbm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNrDbm());
        }
        if (value.getNrCsiRsrp() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getNrCsiRsrp());
        }
        if (value.getNrCsiRsrq() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getNrCsiRsrq());
        }
        if (value.getNrCsiSinr() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getNrCsiSinr());
        }
        if (value.getNrSsRsrp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNrSsRsrp());
        }
        if (value.getNrSsRsrq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getNrSsRsrq());
        }
        if (value.getNrSsSinr() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getNrSsSinr());
        }
        if (value.getGsmAsu() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getGsmAsu());
        }
        if (value.getGsmLevel() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGsmLevel());
        }
        if (value.getLteSignalStrength() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLteSignalStrength());
        }
        if (value.getGsmBitErrorRate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getGsmBitErrorRate());
        }
        if (value.getGsmDbm() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getGsmDbm());
        }
        if (value.getCdmaDbm() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCdmaDbm());
        }
        if (value.getCdmaEcio() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCdmaEcio());
        }
        if (value.getEvdoDbm() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getEvdoDbm());
        }
        if (value.getEvdoEcio() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getEvdoEcio());
        }
        if (value.getEvdoSnr() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getEvdoSnr());
        }
        if (value.getTdScdmaRscp() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getTdScdmaRscp());
        }
        if (value.getGsmSignalStrength() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getGsmSignalStrength());
        }
        final String _tmp_1 = NRStateConverter.nrStateToString(value.getNrState());
        if (_tmp_1 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_1);
        }
        final String _tmp_2 = OverrideNetworkTypeConverter.overrideNetworkTypeToString(value.getOverrideNetworkType());
        if (_tmp_2 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_2);
        }
        if (value.getLinkDownstreamBandwidth() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLinkDownstreamBandwidth());
        }
        if (value.getLinkUpstreamBandwidth() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getLinkUpstreamBandwidth());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getIsRoaming() == null ? null : (value.getIsRoaming() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_3);
        }
        if (value.getChannelNumber() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getChannelNumber());
        }
        if (value.getCellBandwidths() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCellBandwidths());
        }
        final Integer _tmp_4;
        _tmp_4 = value.getLocationGpsEnabled() == null ? null : (value.getLocationGpsEnabled() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_4);
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindDouble(46, value.getLocationLongitude());
        }
        if (value.getLocationSpeed() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindDouble(47, value.getLocationSpeed());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindDouble(48, value.getLocationAccuracy());
        }
        final String _tmp_5 = QSLocationConverter.qsLocationToString(value.getLocationProvider());
        if (_tmp_5 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_5);
        }
        final String _tmp_6 = NetworkTypeConverter.networkTechnoToString(value.getNetworkTechno());
        if (_tmp_6 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_6);
        }
        final String _tmp_7 = NetworkFamilyConverter.networkFamilyToString(value.getNetworkType());
        if (_tmp_7 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_7);
        }
        if (value.getNetworkTechnoEnum() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getNetworkTechnoEnum());
        }
        if (value.getNetworkTypeEnum() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindLong(53, value.getNetworkTypeEnum());
        }
        if (value.getNetworkGlobalDLTraffic() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getNetworkGlobalDLTraffic());
        }
        if (value.getNetworkGlobalULTraffic() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getNetworkGlobalULTraffic());
        }
        if (value.getTestTraffic() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getTestTraffic());
        }
        if (value.getNetworkInternalIP() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getNetworkInternalIP());
        }
        final Integer _tmp_8;
        _tmp_8 = value.getNetworkIsConnected() == null ? null : (value.getNetworkIsConnected() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = value.getNetworkIsAvailable() == null ? null : (value.getNetworkIsAvailable() ? 1 : 0);
        if (_tmp_9 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, _tmp_9);
        }
        final String _tmp_10 = NetworkInfoStateConverter.networkInfoStateToString(value.getNetworkState());
        if (_tmp_10 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_10);
        }
        final Integer _tmp_11;
        _tmp_11 = value.getNetworkIsRoaming() == null ? null : (value.getNetworkIsRoaming() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, _tmp_11);
        }
        final int _tmp_12;
        _tmp_12 = value.getWifiEnabled() ? 1 : 0;
        stmt.bindLong(62, _tmp_12);
        if (value.getWifiSSID() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, value.getWifiRssi());
        }
        if (value.getWifiLinkSpeed() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, value.getWifiLinkSpeed());
        }
        if (value.getWifiLinkSpeedUnit() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getWifiLinkSpeedUnit());
        }
        if (value.getWifiChannelFrequency() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindLong(68, value.getWifiChannelFrequency());
        }
        if (value.getWifiChannel() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindLong(69, value.getWifiChannel());
        }
        if (value.getWifiSnr() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, value.getWifiSnr());
        }
        if (value.getWifiDeviceMac() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getWifiDeviceMac());
        }
        if (value.getWifiRouterMac() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWifiRouterMac());
        }
        final Integer _tmp_13;
        _tmp_13 = value.getWifiHiddenSsid() == null ? null : (value.getWifiHiddenSsid() ? 1 : 0);
        if (_tmp_13 == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindLong(73, _tmp_13);
        }
        if (value.getWifiNetworkId() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getWifiNetworkId());
        }
        if (value.getWifiSecurityKey() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getWifiSecurityKey());
        }
        if (value.getWifiVenueName() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getWifiVenueName());
        }
        if (value.getWifiCenterFreq0() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindLong(77, value.getWifiCenterFreq0());
        }
        if (value.getWifiCenterFreq1() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindLong(78, value.getWifiCenterFreq1());
        }
        if (value.getWifiCarrierName() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getWifiCarrierName());
        }
        if (value.getWifiBandWidth() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindLong(80, value.getWifiBandWidth());
        }
        if (value.getWifiDhcpDns1() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getWifiDhcpDns1());
        }
        if (value.getWifiDhcpDns2() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getWifiDhcpDns2());
        }
        if (value.getWifiDhcpDefaultGateway() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getWifiDhcpDefaultGateway());
        }
        if (value.getWifiDhcpIpAdress() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getWifiDhcpIpAdress());
        }
        if (value.getWifiDhcpLeaseDuration() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.getWifiDhcpLeaseDuration());
        }
        if (value.getWifiDhcpNetMask() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.getWifiDhcpNetMask());
        }
        if (value.getWifiDhcpServerAdress() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getWifiDhcpServerAdress());
        }
        if (value.getCellularArfcn() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, value.getCellularArfcn());
        }
        if (value.getCellularPci() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindLong(89, value.getCellularPci());
        }
        final String _tmp_14 = __arrayConverter.fromArray(value.getCellularBands());
        if (_tmp_14 == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, _tmp_14);
        }
        if (value.getCellularBandwidth() == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindLong(91, value.getCellularBandwidth());
        }
        if (value.getStreamingState() == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindString(92, value.getStreamingState());
        }
        if (value.getStreamingQuality() == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindString(93, value.getStreamingQuality());
        }
        if (value.getIdTest() == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindLong(94, value.getIdTest());
        }
        if (value.getId() == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, value.getId());
        }
        if (value.getId() == null) {
          stmt.bindNull(96);
        } else {
          stmt.bindLong(96, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final QSTrace qsTrace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQSTrace.insertAndReturnId(qsTrace);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSTrace qsTrace) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfQSTrace.handle(qsTrace);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QSTrace> getAllTracesFromIdTest(final long idTest) {
    final String _sql = "SELECT * from QSTrace WHERE id_test = ? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idTest);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfCellularMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularMccmnc");
      final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
      final int _cursorIndexOfSignalQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "signalQuality");
      final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
      final int _cursorIndexOfLteRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrq");
      final int _cursorIndexOfLteRssnr = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRssnr");
      final int _cursorIndexOfLteCqi = CursorUtil.getColumnIndexOrThrow(_cursor, "lteCqi");
      final int _cursorIndexOfLteDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "lteDbm");
      final int _cursorIndexOfLteAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "lteAsu");
      final int _cursorIndexOfLteLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "lteLevel");
      final int _cursorIndexOfNrAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "nrAsu");
      final int _cursorIndexOfNrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "nrLevel");
      final int _cursorIndexOfNrDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "nrDbm");
      final int _cursorIndexOfNrCsiRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrCsiRsrp");
      final int _cursorIndexOfNrCsiRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "nrCsiRsrq");
      final int _cursorIndexOfNrCsiSinr = CursorUtil.getColumnIndexOrThrow(_cursor, "nrCsiSinr");
      final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
      final int _cursorIndexOfNrSsRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrq");
      final int _cursorIndexOfNrSsSinr = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsSinr");
      final int _cursorIndexOfGsmAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "gsmAsu");
      final int _cursorIndexOfGsmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "gsmLevel");
      final int _cursorIndexOfLteSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "lteSignalStrength");
      final int _cursorIndexOfGsmBitErrorRate = CursorUtil.getColumnIndexOrThrow(_cursor, "gsmBitErrorRate");
      final int _cursorIndexOfGsmDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "gsmDbm");
      final int _cursorIndexOfCdmaDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "cdmaDbm");
      final int _cursorIndexOfCdmaEcio = CursorUtil.getColumnIndexOrThrow(_cursor, "cdmaEcio");
      final int _cursorIndexOfEvdoDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "evdoDbm");
      final int _cursorIndexOfEvdoEcio = CursorUtil.getColumnIndexOrThrow(_cursor, "evdoEcio");
      final int _cursorIndexOfEvdoSnr = CursorUtil.getColumnIndexOrThrow(_cursor, "evdoSnr");
      final int _cursorIndexOfTdScdmaRscp = CursorUtil.getColumnIndexOrThrow(_cursor, "tdScdmaRscp");
      final int _cursorIndexOfGsmSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "gsmSignalStrength");
      final int _cursorIndexOfNrState = CursorUtil.getColumnIndexOrThrow(_cursor, "nrState");
      final int _cursorIndexOfOverrideNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideNetworkType");
      final int _cursorIndexOfLinkDownstreamBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "linkDownstreamBandwidth");
      final int _cursorIndexOfLinkUpstreamBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUpstreamBandwidth");
      final int _cursorIndexOfIsRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoaming");
      final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
      final int _cursorIndexOfCellBandwidths = CursorUtil.getColumnIndexOrThrow(_cursor, "cellBandwidths");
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
      final int _cursorIndexOfNetworkGlobalDLTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "networkGlobalDLTraffic");
      final int _cursorIndexOfNetworkGlobalULTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "networkGlobalULTraffic");
      final int _cursorIndexOfTestTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "testTraffic");
      final int _cursorIndexOfNetworkInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "networkInternalIP");
      final int _cursorIndexOfNetworkIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsConnected");
      final int _cursorIndexOfNetworkIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsAvailable");
      final int _cursorIndexOfNetworkState = CursorUtil.getColumnIndexOrThrow(_cursor, "networkState");
      final int _cursorIndexOfNetworkIsRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIsRoaming");
      final int _cursorIndexOfWifiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiEnabled");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiBSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBSSID");
      final int _cursorIndexOfWifiRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiRssi");
      final int _cursorIndexOfWifiLinkSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiLinkSpeed");
      final int _cursorIndexOfWifiLinkSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiLinkSpeedUnit");
      final int _cursorIndexOfWifiChannelFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiChannelFrequency");
      final int _cursorIndexOfWifiChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiChannel");
      final int _cursorIndexOfWifiSnr = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSnr");
      final int _cursorIndexOfWifiDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDeviceMac");
      final int _cursorIndexOfWifiRouterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiRouterMac");
      final int _cursorIndexOfWifiHiddenSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiHiddenSsid");
      final int _cursorIndexOfWifiNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiNetworkId");
      final int _cursorIndexOfWifiSecurityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSecurityKey");
      final int _cursorIndexOfWifiVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiVenueName");
      final int _cursorIndexOfWifiCenterFreq0 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiCenterFreq0");
      final int _cursorIndexOfWifiCenterFreq1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiCenterFreq1");
      final int _cursorIndexOfWifiCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiCarrierName");
      final int _cursorIndexOfWifiBandWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBandWidth");
      final int _cursorIndexOfWifiDhcpDns1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDns1");
      final int _cursorIndexOfWifiDhcpDns2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDns2");
      final int _cursorIndexOfWifiDhcpDefaultGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDefaultGateway");
      final int _cursorIndexOfWifiDhcpIpAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpIpAdress");
      final int _cursorIndexOfWifiDhcpLeaseDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpLeaseDuration");
      final int _cursorIndexOfWifiDhcpNetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpNetMask");
      final int _cursorIndexOfWifiDhcpServerAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpServerAdress");
      final int _cursorIndexOfCellularArfcn = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_arfcn");
      final int _cursorIndexOfCellularPci = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_pci");
      final int _cursorIndexOfCellularBands = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_bands");
      final int _cursorIndexOfCellularBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_bandwidth");
      final int _cursorIndexOfStreamingState = CursorUtil.getColumnIndexOrThrow(_cursor, "streamingState");
      final int _cursorIndexOfStreamingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "streamingQuality");
      final int _cursorIndexOfIdTest = CursorUtil.getColumnIndexOrThrow(_cursor, "id_test");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<QSTrace> _result = new ArrayList<QSTrace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSTrace _item;
        _item = new QSTrace();
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.longToDate(_tmp);
        _item.setDate(_tmpDate);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.setEventName(_tmpEventName);
        final Integer _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getInt(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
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
        final Integer _tmpLteDbm;
        if (_cursor.isNull(_cursorIndexOfLteDbm)) {
          _tmpLteDbm = null;
        } else {
          _tmpLteDbm = _cursor.getInt(_cursorIndexOfLteDbm);
        }
        _item.setLteDbm(_tmpLteDbm);
        final Integer _tmpLteAsu;
        if (_cursor.isNull(_cursorIndexOfLteAsu)) {
          _tmpLteAsu = null;
        } else {
          _tmpLteAsu = _cursor.getInt(_cursorIndexOfLteAsu);
        }
        _item.setLteAsu(_tmpLteAsu);
        final Integer _tmpLteLevel;
        if (_cursor.isNull(_cursorIndexOfLteLevel)) {
          _tmpLteLevel = null;
        } else {
          _tmpLteLevel = _cursor.getInt(_cursorIndexOfLteLevel);
        }
        _item.setLteLevel(_tmpLteLevel);
        final Integer _tmpNrAsu;
        if (_cursor.isNull(_cursorIndexOfNrAsu)) {
          _tmpNrAsu = null;
        } else {
          _tmpNrAsu = _cursor.getInt(_cursorIndexOfNrAsu);
        }
        _item.setNrAsu(_tmpNrAsu);
        final Integer _tmpNrLevel;
        if (_cursor.isNull(_cursorIndexOfNrLevel)) {
          _tmpNrLevel = null;
        } else {
          _tmpNrLevel = _cursor.getInt(_cursorIndexOfNrLevel);
        }
        _item.setNrLevel(_tmpNrLevel);
        final Integer _tmpNrDbm;
        if (_cursor.isNull(_cursorIndexOfNrDbm)) {
          _tmpNrDbm = null;
        } else {
          _tmpNrDbm = _cursor.getInt(_cursorIndexOfNrDbm);
        }
        _item.setNrDbm(_tmpNrDbm);
        final Integer _tmpNrCsiRsrp;
        if (_cursor.isNull(_cursorIndexOfNrCsiRsrp)) {
          _tmpNrCsiRsrp = null;
        } else {
          _tmpNrCsiRsrp = _cursor.getInt(_cursorIndexOfNrCsiRsrp);
        }
        _item.setNrCsiRsrp(_tmpNrCsiRsrp);
        final Integer _tmpNrCsiRsrq;
        if (_cursor.isNull(_cursorIndexOfNrCsiRsrq)) {
          _tmpNrCsiRsrq = null;
        } else {
          _tmpNrCsiRsrq = _cursor.getInt(_cursorIndexOfNrCsiRsrq);
        }
        _item.setNrCsiRsrq(_tmpNrCsiRsrq);
        final Integer _tmpNrCsiSinr;
        if (_cursor.isNull(_cursorIndexOfNrCsiSinr)) {
          _tmpNrCsiSinr = null;
        } else {
          _tmpNrCsiSinr = _cursor.getInt(_cursorIndexOfNrCsiSinr);
        }
        _item.setNrCsiSinr(_tmpNrCsiSinr);
        final Integer _tmpNrSsRsrp;
        if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
          _tmpNrSsRsrp = null;
        } else {
          _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
        }
        _item.setNrSsRsrp(_tmpNrSsRsrp);
        final Integer _tmpNrSsRsrq;
        if (_cursor.isNull(_cursorIndexOfNrSsRsrq)) {
          _tmpNrSsRsrq = null;
        } else {
          _tmpNrSsRsrq = _cursor.getInt(_cursorIndexOfNrSsRsrq);
        }
        _item.setNrSsRsrq(_tmpNrSsRsrq);
        final Integer _tmpNrSsSinr;
        if (_cursor.isNull(_cursorIndexOfNrSsSinr)) {
          _tmpNrSsSinr = null;
        } else {
          _tmpNrSsSinr = _cursor.getInt(_cursorIndexOfNrSsSinr);
        }
        _item.setNrSsSinr(_tmpNrSsSinr);
        final Integer _tmpGsmAsu;
        if (_cursor.isNull(_cursorIndexOfGsmAsu)) {
          _tmpGsmAsu = null;
        } else {
          _tmpGsmAsu = _cursor.getInt(_cursorIndexOfGsmAsu);
        }
        _item.setGsmAsu(_tmpGsmAsu);
        final Integer _tmpGsmLevel;
        if (_cursor.isNull(_cursorIndexOfGsmLevel)) {
          _tmpGsmLevel = null;
        } else {
          _tmpGsmLevel = _cursor.getInt(_cursorIndexOfGsmLevel);
        }
        _item.setGsmLevel(_tmpGsmLevel);
        final Integer _tmpLteSignalStrength;
        if (_cursor.isNull(_cursorIndexOfLteSignalStrength)) {
          _tmpLteSignalStrength = null;
        } else {
          _tmpLteSignalStrength = _cursor.getInt(_cursorIndexOfLteSignalStrength);
        }
        _item.setLteSignalStrength(_tmpLteSignalStrength);
        final Integer _tmpGsmBitErrorRate;
        if (_cursor.isNull(_cursorIndexOfGsmBitErrorRate)) {
          _tmpGsmBitErrorRate = null;
        } else {
          _tmpGsmBitErrorRate = _cursor.getInt(_cursorIndexOfGsmBitErrorRate);
        }
        _item.setGsmBitErrorRate(_tmpGsmBitErrorRate);
        final Integer _tmpGsmDbm;
        if (_cursor.isNull(_cursorIndexOfGsmDbm)) {
          _tmpGsmDbm = null;
        } else {
          _tmpGsmDbm = _cursor.getInt(_cursorIndexOfGsmDbm);
        }
        _item.setGsmDbm(_tmpGsmDbm);
        final Integer _tmpCdmaDbm;
        if (_cursor.isNull(_cursorIndexOfCdmaDbm)) {
          _tmpCdmaDbm = null;
        } else {
          _tmpCdmaDbm = _cursor.getInt(_cursorIndexOfCdmaDbm);
        }
        _item.setCdmaDbm(_tmpCdmaDbm);
        final Integer _tmpCdmaEcio;
        if (_cursor.isNull(_cursorIndexOfCdmaEcio)) {
          _tmpCdmaEcio = null;
        } else {
          _tmpCdmaEcio = _cursor.getInt(_cursorIndexOfCdmaEcio);
        }
        _item.setCdmaEcio(_tmpCdmaEcio);
        final Integer _tmpEvdoDbm;
        if (_cursor.isNull(_cursorIndexOfEvdoDbm)) {
          _tmpEvdoDbm = null;
        } else {
          _tmpEvdoDbm = _cursor.getInt(_cursorIndexOfEvdoDbm);
        }
        _item.setEvdoDbm(_tmpEvdoDbm);
        final Integer _tmpEvdoEcio;
        if (_cursor.isNull(_cursorIndexOfEvdoEcio)) {
          _tmpEvdoEcio = null;
        } else {
          _tmpEvdoEcio = _cursor.getInt(_cursorIndexOfEvdoEcio);
        }
        _item.setEvdoEcio(_tmpEvdoEcio);
        final Integer _tmpEvdoSnr;
        if (_cursor.isNull(_cursorIndexOfEvdoSnr)) {
          _tmpEvdoSnr = null;
        } else {
          _tmpEvdoSnr = _cursor.getInt(_cursorIndexOfEvdoSnr);
        }
        _item.setEvdoSnr(_tmpEvdoSnr);
        final Integer _tmpTdScdmaRscp;
        if (_cursor.isNull(_cursorIndexOfTdScdmaRscp)) {
          _tmpTdScdmaRscp = null;
        } else {
          _tmpTdScdmaRscp = _cursor.getInt(_cursorIndexOfTdScdmaRscp);
        }
        _item.setTdScdmaRscp(_tmpTdScdmaRscp);
        final Integer _tmpGsmSignalStrength;
        if (_cursor.isNull(_cursorIndexOfGsmSignalStrength)) {
          _tmpGsmSignalStrength = null;
        } else {
          _tmpGsmSignalStrength = _cursor.getInt(_cursorIndexOfGsmSignalStrength);
        }
        _item.setGsmSignalStrength(_tmpGsmSignalStrength);
        final NRState _tmpNrState;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNrState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNrState);
        }
        _tmpNrState = NRStateConverter.stringToNsState(_tmp_1);
        _item.setNrState(_tmpNrState);
        final QSOverrideNetworkType _tmpOverrideNetworkType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOverrideNetworkType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOverrideNetworkType);
        }
        _tmpOverrideNetworkType = OverrideNetworkTypeConverter.stringToOverrideNetworkType(_tmp_2);
        _item.setOverrideNetworkType(_tmpOverrideNetworkType);
        final Integer _tmpLinkDownstreamBandwidth;
        if (_cursor.isNull(_cursorIndexOfLinkDownstreamBandwidth)) {
          _tmpLinkDownstreamBandwidth = null;
        } else {
          _tmpLinkDownstreamBandwidth = _cursor.getInt(_cursorIndexOfLinkDownstreamBandwidth);
        }
        _item.setLinkDownstreamBandwidth(_tmpLinkDownstreamBandwidth);
        final Integer _tmpLinkUpstreamBandwidth;
        if (_cursor.isNull(_cursorIndexOfLinkUpstreamBandwidth)) {
          _tmpLinkUpstreamBandwidth = null;
        } else {
          _tmpLinkUpstreamBandwidth = _cursor.getInt(_cursorIndexOfLinkUpstreamBandwidth);
        }
        _item.setLinkUpstreamBandwidth(_tmpLinkUpstreamBandwidth);
        final Boolean _tmpIsRoaming;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsRoaming)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRoaming);
        }
        _tmpIsRoaming = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsRoaming(_tmpIsRoaming);
        final Integer _tmpChannelNumber;
        if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
          _tmpChannelNumber = null;
        } else {
          _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
        }
        _item.setChannelNumber(_tmpChannelNumber);
        final String _tmpCellBandwidths;
        if (_cursor.isNull(_cursorIndexOfCellBandwidths)) {
          _tmpCellBandwidths = null;
        } else {
          _tmpCellBandwidths = _cursor.getString(_cursorIndexOfCellBandwidths);
        }
        _item.setCellBandwidths(_tmpCellBandwidths);
        final Boolean _tmpLocationGpsEnabled;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLocationGpsEnabled)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLocationGpsEnabled);
        }
        _tmpLocationGpsEnabled = _tmp_4 == null ? null : _tmp_4 != 0;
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLocationProvider)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLocationProvider);
        }
        _tmpLocationProvider = QSLocationConverter.textToQSLocationProvider(_tmp_5);
        _item.setLocationProvider(_tmpLocationProvider);
        final QSNetworkTechno _tmpNetworkTechno;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfNetworkTechno)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfNetworkTechno);
        }
        _tmpNetworkTechno = NetworkTypeConverter.stringToNetworkTechno(_tmp_6);
        _item.setNetworkTechno(_tmpNetworkTechno);
        final QSNetworkFamily _tmpNetworkType;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _tmpNetworkType = NetworkFamilyConverter.stringToNetworkFamily(_tmp_7);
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
        final Long _tmpNetworkGlobalDLTraffic;
        if (_cursor.isNull(_cursorIndexOfNetworkGlobalDLTraffic)) {
          _tmpNetworkGlobalDLTraffic = null;
        } else {
          _tmpNetworkGlobalDLTraffic = _cursor.getLong(_cursorIndexOfNetworkGlobalDLTraffic);
        }
        _item.setNetworkGlobalDLTraffic(_tmpNetworkGlobalDLTraffic);
        final Long _tmpNetworkGlobalULTraffic;
        if (_cursor.isNull(_cursorIndexOfNetworkGlobalULTraffic)) {
          _tmpNetworkGlobalULTraffic = null;
        } else {
          _tmpNetworkGlobalULTraffic = _cursor.getLong(_cursorIndexOfNetworkGlobalULTraffic);
        }
        _item.setNetworkGlobalULTraffic(_tmpNetworkGlobalULTraffic);
        final Long _tmpTestTraffic;
        if (_cursor.isNull(_cursorIndexOfTestTraffic)) {
          _tmpTestTraffic = null;
        } else {
          _tmpTestTraffic = _cursor.getLong(_cursorIndexOfTestTraffic);
        }
        _item.setTestTraffic(_tmpTestTraffic);
        final String _tmpNetworkInternalIP;
        if (_cursor.isNull(_cursorIndexOfNetworkInternalIP)) {
          _tmpNetworkInternalIP = null;
        } else {
          _tmpNetworkInternalIP = _cursor.getString(_cursorIndexOfNetworkInternalIP);
        }
        _item.setNetworkInternalIP(_tmpNetworkInternalIP);
        final Boolean _tmpNetworkIsConnected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfNetworkIsConnected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfNetworkIsConnected);
        }
        _tmpNetworkIsConnected = _tmp_8 == null ? null : _tmp_8 != 0;
        _item.setNetworkIsConnected(_tmpNetworkIsConnected);
        final Boolean _tmpNetworkIsAvailable;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNetworkIsAvailable)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNetworkIsAvailable);
        }
        _tmpNetworkIsAvailable = _tmp_9 == null ? null : _tmp_9 != 0;
        _item.setNetworkIsAvailable(_tmpNetworkIsAvailable);
        final NetworkInfo.State _tmpNetworkState;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNetworkState)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfNetworkState);
        }
        _tmpNetworkState = NetworkInfoStateConverter.stringToNetworkInfoState(_tmp_10);
        _item.setNetworkState(_tmpNetworkState);
        final Boolean _tmpNetworkIsRoaming;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfNetworkIsRoaming)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfNetworkIsRoaming);
        }
        _tmpNetworkIsRoaming = _tmp_11 == null ? null : _tmp_11 != 0;
        _item.setNetworkIsRoaming(_tmpNetworkIsRoaming);
        final boolean _tmpWifiEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfWifiEnabled);
        _tmpWifiEnabled = _tmp_12 != 0;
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
        final Integer _tmpWifiLinkSpeed;
        if (_cursor.isNull(_cursorIndexOfWifiLinkSpeed)) {
          _tmpWifiLinkSpeed = null;
        } else {
          _tmpWifiLinkSpeed = _cursor.getInt(_cursorIndexOfWifiLinkSpeed);
        }
        _item.setWifiLinkSpeed(_tmpWifiLinkSpeed);
        final String _tmpWifiLinkSpeedUnit;
        if (_cursor.isNull(_cursorIndexOfWifiLinkSpeedUnit)) {
          _tmpWifiLinkSpeedUnit = null;
        } else {
          _tmpWifiLinkSpeedUnit = _cursor.getString(_cursorIndexOfWifiLinkSpeedUnit);
        }
        _item.setWifiLinkSpeedUnit(_tmpWifiLinkSpeedUnit);
        final Integer _tmpWifiChannelFrequency;
        if (_cursor.isNull(_cursorIndexOfWifiChannelFrequency)) {
          _tmpWifiChannelFrequency = null;
        } else {
          _tmpWifiChannelFrequency = _cursor.getInt(_cursorIndexOfWifiChannelFrequency);
        }
        _item.setWifiChannelFrequency(_tmpWifiChannelFrequency);
        final Integer _tmpWifiChannel;
        if (_cursor.isNull(_cursorIndexOfWifiChannel)) {
          _tmpWifiChannel = null;
        } else {
          _tmpWifiChannel = _cursor.getInt(_cursorIndexOfWifiChannel);
        }
        _item.setWifiChannel(_tmpWifiChannel);
        final Integer _tmpWifiSnr;
        if (_cursor.isNull(_cursorIndexOfWifiSnr)) {
          _tmpWifiSnr = null;
        } else {
          _tmpWifiSnr = _cursor.getInt(_cursorIndexOfWifiSnr);
        }
        _item.setWifiSnr(_tmpWifiSnr);
        final String _tmpWifiDeviceMac;
        if (_cursor.isNull(_cursorIndexOfWifiDeviceMac)) {
          _tmpWifiDeviceMac = null;
        } else {
          _tmpWifiDeviceMac = _cursor.getString(_cursorIndexOfWifiDeviceMac);
        }
        _item.setWifiDeviceMac(_tmpWifiDeviceMac);
        final String _tmpWifiRouterMac;
        if (_cursor.isNull(_cursorIndexOfWifiRouterMac)) {
          _tmpWifiRouterMac = null;
        } else {
          _tmpWifiRouterMac = _cursor.getString(_cursorIndexOfWifiRouterMac);
        }
        _item.setWifiRouterMac(_tmpWifiRouterMac);
        final Boolean _tmpWifiHiddenSsid;
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfWifiHiddenSsid)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfWifiHiddenSsid);
        }
        _tmpWifiHiddenSsid = _tmp_13 == null ? null : _tmp_13 != 0;
        _item.setWifiHiddenSsid(_tmpWifiHiddenSsid);
        final Integer _tmpWifiNetworkId;
        if (_cursor.isNull(_cursorIndexOfWifiNetworkId)) {
          _tmpWifiNetworkId = null;
        } else {
          _tmpWifiNetworkId = _cursor.getInt(_cursorIndexOfWifiNetworkId);
        }
        _item.setWifiNetworkId(_tmpWifiNetworkId);
        final String _tmpWifiSecurityKey;
        if (_cursor.isNull(_cursorIndexOfWifiSecurityKey)) {
          _tmpWifiSecurityKey = null;
        } else {
          _tmpWifiSecurityKey = _cursor.getString(_cursorIndexOfWifiSecurityKey);
        }
        _item.setWifiSecurityKey(_tmpWifiSecurityKey);
        final String _tmpWifiVenueName;
        if (_cursor.isNull(_cursorIndexOfWifiVenueName)) {
          _tmpWifiVenueName = null;
        } else {
          _tmpWifiVenueName = _cursor.getString(_cursorIndexOfWifiVenueName);
        }
        _item.setWifiVenueName(_tmpWifiVenueName);
        final Integer _tmpWifiCenterFreq0;
        if (_cursor.isNull(_cursorIndexOfWifiCenterFreq0)) {
          _tmpWifiCenterFreq0 = null;
        } else {
          _tmpWifiCenterFreq0 = _cursor.getInt(_cursorIndexOfWifiCenterFreq0);
        }
        _item.setWifiCenterFreq0(_tmpWifiCenterFreq0);
        final Integer _tmpWifiCenterFreq1;
        if (_cursor.isNull(_cursorIndexOfWifiCenterFreq1)) {
          _tmpWifiCenterFreq1 = null;
        } else {
          _tmpWifiCenterFreq1 = _cursor.getInt(_cursorIndexOfWifiCenterFreq1);
        }
        _item.setWifiCenterFreq1(_tmpWifiCenterFreq1);
        final String _tmpWifiCarrierName;
        if (_cursor.isNull(_cursorIndexOfWifiCarrierName)) {
          _tmpWifiCarrierName = null;
        } else {
          _tmpWifiCarrierName = _cursor.getString(_cursorIndexOfWifiCarrierName);
        }
        _item.setWifiCarrierName(_tmpWifiCarrierName);
        final Integer _tmpWifiBandWidth;
        if (_cursor.isNull(_cursorIndexOfWifiBandWidth)) {
          _tmpWifiBandWidth = null;
        } else {
          _tmpWifiBandWidth = _cursor.getInt(_cursorIndexOfWifiBandWidth);
        }
        _item.setWifiBandWidth(_tmpWifiBandWidth);
        final String _tmpWifiDhcpDns1;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpDns1)) {
          _tmpWifiDhcpDns1 = null;
        } else {
          _tmpWifiDhcpDns1 = _cursor.getString(_cursorIndexOfWifiDhcpDns1);
        }
        _item.setWifiDhcpDns1(_tmpWifiDhcpDns1);
        final String _tmpWifiDhcpDns2;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpDns2)) {
          _tmpWifiDhcpDns2 = null;
        } else {
          _tmpWifiDhcpDns2 = _cursor.getString(_cursorIndexOfWifiDhcpDns2);
        }
        _item.setWifiDhcpDns2(_tmpWifiDhcpDns2);
        final String _tmpWifiDhcpDefaultGateway;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpDefaultGateway)) {
          _tmpWifiDhcpDefaultGateway = null;
        } else {
          _tmpWifiDhcpDefaultGateway = _cursor.getString(_cursorIndexOfWifiDhcpDefaultGateway);
        }
        _item.setWifiDhcpDefaultGateway(_tmpWifiDhcpDefaultGateway);
        final String _tmpWifiDhcpIpAdress;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpIpAdress)) {
          _tmpWifiDhcpIpAdress = null;
        } else {
          _tmpWifiDhcpIpAdress = _cursor.getString(_cursorIndexOfWifiDhcpIpAdress);
        }
        _item.setWifiDhcpIpAdress(_tmpWifiDhcpIpAdress);
        final String _tmpWifiDhcpLeaseDuration;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpLeaseDuration)) {
          _tmpWifiDhcpLeaseDuration = null;
        } else {
          _tmpWifiDhcpLeaseDuration = _cursor.getString(_cursorIndexOfWifiDhcpLeaseDuration);
        }
        _item.setWifiDhcpLeaseDuration(_tmpWifiDhcpLeaseDuration);
        final String _tmpWifiDhcpNetMask;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpNetMask)) {
          _tmpWifiDhcpNetMask = null;
        } else {
          _tmpWifiDhcpNetMask = _cursor.getString(_cursorIndexOfWifiDhcpNetMask);
        }
        _item.setWifiDhcpNetMask(_tmpWifiDhcpNetMask);
        final String _tmpWifiDhcpServerAdress;
        if (_cursor.isNull(_cursorIndexOfWifiDhcpServerAdress)) {
          _tmpWifiDhcpServerAdress = null;
        } else {
          _tmpWifiDhcpServerAdress = _cursor.getString(_cursorIndexOfWifiDhcpServerAdress);
        }
        _item.setWifiDhcpServerAdress(_tmpWifiDhcpServerAdress);
        final Integer _tmpCellularArfcn;
        if (_cursor.isNull(_cursorIndexOfCellularArfcn)) {
          _tmpCellularArfcn = null;
        } else {
          _tmpCellularArfcn = _cursor.getInt(_cursorIndexOfCellularArfcn);
        }
        _item.setCellularArfcn(_tmpCellularArfcn);
        final Integer _tmpCellularPci;
        if (_cursor.isNull(_cursorIndexOfCellularPci)) {
          _tmpCellularPci = null;
        } else {
          _tmpCellularPci = _cursor.getInt(_cursorIndexOfCellularPci);
        }
        _item.setCellularPci(_tmpCellularPci);
        final Integer[] _tmpCellularBands;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfCellularBands)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfCellularBands);
        }
        _tmpCellularBands = __arrayConverter.fromString(_tmp_14);
        _item.setCellularBands(_tmpCellularBands);
        final Integer _tmpCellularBandwidth;
        if (_cursor.isNull(_cursorIndexOfCellularBandwidth)) {
          _tmpCellularBandwidth = null;
        } else {
          _tmpCellularBandwidth = _cursor.getInt(_cursorIndexOfCellularBandwidth);
        }
        _item.setCellularBandwidth(_tmpCellularBandwidth);
        final String _tmpStreamingState;
        if (_cursor.isNull(_cursorIndexOfStreamingState)) {
          _tmpStreamingState = null;
        } else {
          _tmpStreamingState = _cursor.getString(_cursorIndexOfStreamingState);
        }
        _item.setStreamingState(_tmpStreamingState);
        final String _tmpStreamingQuality;
        if (_cursor.isNull(_cursorIndexOfStreamingQuality)) {
          _tmpStreamingQuality = null;
        } else {
          _tmpStreamingQuality = _cursor.getString(_cursorIndexOfStreamingQuality);
        }
        _item.setStreamingQuality(_tmpStreamingQuality);
        final Long _tmpIdTest;
        if (_cursor.isNull(_cursorIndexOfIdTest)) {
          _tmpIdTest = null;
        } else {
          _tmpIdTest = _cursor.getLong(_cursorIndexOfIdTest);
        }
        _item.setIdTest(_tmpIdTest);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
