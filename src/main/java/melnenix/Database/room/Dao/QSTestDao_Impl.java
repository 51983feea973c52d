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
import melnenix.Database.room.Converters.OverrideNetworkTypeConverter;
import melnenix.Database.room.Converters.QSActionTypeConverter;
import melnenix.Database.room.Converters.TestStatusConverter;
import melnenix.Database.room.Converters.WifiBandWidthConverter;
import melnenix.Database.room.Entities.QSTest;
import melnenix.TestModule.Model.QSActionType;
import melnenix.TestModule.Model.QSOverrideNetworkType;
import melnenix.TestModule.Model.QSTestStatus;
import melnenix.TestModule.Model.QSWifiBandwidth;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QSTestDao_Impl implements QSTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QSTest> __insertionAdapterOfQSTest;

  private final EntityDeletionOrUpdateAdapter<QSTest> __updateAdapterOfQSTest;

  private final SharedSQLiteStatement __preparedStmtOfPurge;

  public QSTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQSTest = new EntityInsertionAdapter<QSTest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `QSTest` (`startDate`,`initializedDate`,`launchDate`,`endDate`,`status`,`testTraffic`,`actionConfigId`,`comment`,`streamLagCount`,`streamLagDuration`,`screenshot`,`extension`,`cellularCid`,`cellularLac`,`signalDbm`,`signalQuality`,`cellular_lte_rsrp`,`cellular_lte_rsrq`,`cellular_lte_rssnr`,`cellular_lte_cqi`,`cellular_lte_signal_strength`,`cellular_lte_dbm`,`cellular_lte_asu`,`cellular_lte_level`,`cellular_nr_asu`,`cellular_nr_level`,`cellular_nr_dbm`,`cellular_nr_csi_rsrp`,`cellular_nr_csi_rsrq`,`cellular_gsm_dbm`,`cellular_nr_csi_sinr`,`cellular_nr_ss_rsrp`,`cellular_nr_ss_rsrq`,`cellular_nr_ss_sinr`,`cellular_gsm_asu`,`cellular_gsm_level`,`cellular_arfcn`,`cellular_override_network_type`,`cellular_pci`,`cellularMccmnc`,`locationLatitude`,`locationLongitude`,`locationCity`,`locationCountry`,`locationCountryCode`,`locationCounty`,`locationPostalCode`,`locationState`,`ispIp`,`locationAmplitude`,`locationAvgSpeed`,`locationBestAccuracy`,`locationWorstAccuracy`,`locationEnabled`,`networkQSGlobalTraffic`,`allTechnos`,`externalIP`,`network_signal`,`wifiSSID`,`wifiBSSID`,`wifiRssi`,`wifiEnabled`,`wifiLinkSpeed`,`wifiLinkSpeedUnit`,`wifiChannelFrequency`,`wifiChannel`,`wifiSnr`,`wifiDeviceMac`,`wifiRouterMac`,`wifiHiddenSsid`,`wifiNetworkId`,`wifiSecurityKey`,`wifiVenueName`,`wifiCenterFreq0`,`wifiCenterFreq1`,`wifiCarrierName`,`wifiBandwidth`,`wifiDhcpDns1`,`wifiDhcpDns2`,`wifiDhcpDefaultGateway`,`wifiDhcpIpAdress`,`wifiDhcpLeaseDuration`,`wifiDhcpNetMask`,`wifiDhcpServerAdress`,`link_ds_bandwidth_kbps`,`link_us_bandwidth_kbps`,`is_roaming`,`channel_number`,`cell_bandwidths`,`battery_level`,`packet_loss`,`id_cycle`,`action`,`url`,`id`,`totalDuration`,`launchDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSTest value) {
        final Long _tmp = DateConverter.dateToLong(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1 = DateConverter.dateToLong(value.getInitializedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToLong(value.getLaunchDate());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        final Long _tmp_3 = DateConverter.dateToLong(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_3);
        }
        final String _tmp_4 = TestStatusConverter.testStatusToString(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        if (value.getTestTraffic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTestTraffic());
        }
        if (value.getActionConfigId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getActionConfigId());
        }
        if (value.getComment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComment());
        }
        if (value.getStreamLagCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStreamLagCount());
        }
        if (value.getStreamLagDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStreamLagDuration());
        }
        if (value.getScreenshot() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScreenshot());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtension());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCellularLac());
        }
        if (value.getSignalDbm() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSignalQuality());
        }
        if (value.getCellularLteRsrp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCellularLteRsrp());
        }
        if (value.getCellularLteRsrq() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getCellularLteRsrq());
        }
        if (value.getCellularLteRssnr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCellularLteRssnr());
        }
        if (value.getCellularLteCqi() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCellularLteCqi());
        }
        if (value.getCellularLteSignalStrength() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getCellularLteSignalStrength());
        }
        if (value.getCellularLteDbm() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCellularLteDbm());
        }
        if (value.getCellularLteAsu() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCellularLteAsu());
        }
        if (value.getCellularLteLevel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCellularLteLevel());
        }
        if (value.getCellularNrAsu() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCellularNrAsu());
        }
        if (value.getCellularNrLevel() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getCellularNrLevel());
        }
        if (value.getCellularNrDbm() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCellularNrDbm());
        }
        if (value.getCellularNrCsiRsrp() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getCellularNrCsiRsrp());
        }
        if (value.getCellularNrCsiRsrq() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getCellularNrCsiRsrq());
        }
        if (value.getCellularGsmDbm() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCellularGsmDbm());
        }
        if (value.getCellularNrCsiSinr() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCellularNrCsiSinr());
        }
        if (value.getCellularNrSsRsrp() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getCellularNrSsRsrp());
        }
        if (value.getCellularNrSsRsrq() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getCellularNrSsRsrq());
        }
        if (value.getCellularNrSsSinr() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getCellularNrSsSinr());
        }
        if (value.getCellularGsmAsu() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getCellularGsmAsu());
        }
        if (value.getCellularGsmLevel() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getCellularGsmLevel());
        }
        if (value.getCellularArfcn() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getCellularArfcn());
        }
        final String _tmp_5 = OverrideNetworkTypeConverter.overrideNetworkTypeToString(value.getCellularOverrideNetworkType());
        if (_tmp_5 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_5);
        }
        if (value.getCellularPci() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getCellularPci());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCellularMccmnc());
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getLocationLongitude());
        }
        if (value.getLocationCity() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLocationCity());
        }
        if (value.getLocationCountry() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getLocationCountry());
        }
        if (value.getLocationCountryCode() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getLocationCountryCode());
        }
        if (value.getLocationCounty() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getLocationCounty());
        }
        if (value.getLocationPostalCode() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLocationPostalCode());
        }
        if (value.getLocationState() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLocationState());
        }
        if (value.getIspIp() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIspIp());
        }
        if (value.getLocationAmplitude() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindDouble(50, value.getLocationAmplitude());
        }
        if (value.getLocationAvgSpeed() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindDouble(51, value.getLocationAvgSpeed());
        }
        if (value.getLocationBestAccuracy() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindDouble(52, value.getLocationBestAccuracy());
        }
        if (value.getLocationWorstAccuracy() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getLocationWorstAccuracy());
        }
        final int _tmp_6;
        _tmp_6 = value.getLocationEnabled() ? 1 : 0;
        stmt.bindLong(54, _tmp_6);
        if (value.getNetworkQSGlobalTraffic() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getNetworkQSGlobalTraffic());
        }
        if (value.getAllTechnos() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getAllTechnos());
        }
        if (value.getExternalIP() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getExternalIP());
        }
        if (value.getNetworkSignal() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getNetworkSignal());
        }
        if (value.getWifiSSID() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, value.getWifiRssi());
        }
        final int _tmp_7;
        _tmp_7 = value.getWifiEnabled() ? 1 : 0;
        stmt.bindLong(62, _tmp_7);
        if (value.getWifiLinkSpeed() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindLong(63, value.getWifiLinkSpeed());
        }
        if (value.getWifiLinkSpeedUnit() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getWifiLinkSpeedUnit());
        }
        if (value.getWifiChannelFrequency() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, value.getWifiChannelFrequency());
        }
        if (value.getWifiChannel() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, value.getWifiChannel());
        }
        if (value.getWifiSnr() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindLong(67, value.getWifiSnr());
        }
        if (value.getWifiDeviceMac() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getWifiDeviceMac());
        }
        if (value.getWifiRouterMac() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getWifiRouterMac());
        }
        final Integer _tmp_8;
        _tmp_8 = value.getWifiHiddenSsid() == null ? null : (value.getWifiHiddenSsid() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, _tmp_8);
        }
        if (value.getWifiNetworkId() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindLong(71, value.getWifiNetworkId());
        }
        if (value.getWifiSecurityKey() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWifiSecurityKey());
        }
        if (value.getWifiVenueName() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getWifiVenueName());
        }
        if (value.getWifiCenterFreq0() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getWifiCenterFreq0());
        }
        if (value.getWifiCenterFreq1() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindLong(75, value.getWifiCenterFreq1());
        }
        if (value.getWifiCarrierName() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getWifiCarrierName());
        }
        final String _tmp_9 = WifiBandWidthConverter.wifiBandWidthToString(value.getWifiBandwidth());
        if (_tmp_9 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, _tmp_9);
        }
        if (value.getWifiDhcpDns1() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.getWifiDhcpDns1());
        }
        if (value.getWifiDhcpDns2() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getWifiDhcpDns2());
        }
        if (value.getWifiDhcpDefaultGateway() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getWifiDhcpDefaultGateway());
        }
        if (value.getWifiDhcpIpAdress() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getWifiDhcpIpAdress());
        }
        if (value.getWifiDhcpLeaseDuration() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getWifiDhcpLeaseDuration());
        }
        if (value.getWifiDhcpNetMask() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getWifiDhcpNetMask());
        }
        if (value.getWifiDhcpServerAdress() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getWifiDhcpServerAdress());
        }
        if (value.getLinkDsBandwidthKbps() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindLong(85, value.getLinkDsBandwidthKbps());
        }
        if (value.getLinkUsBandwidthKbps() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindLong(86, value.getLinkUsBandwidthKbps());
        }
        final Integer _tmp_10;
        _tmp_10 = value.getIsRoaming() == null ? null : (value.getIsRoaming() ? 1 : 0);
        if (_tmp_10 == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindLong(87, _tmp_10);
        }
        if (value.getChannelNumber() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, value.getChannelNumber());
        }
        if (value.getCellBandwidths() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.getCellBandwidths());
        }
        if (value.getBatteryLevel() == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindDouble(90, value.getBatteryLevel());
        }
        if (value.getPacketLoss() == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindDouble(91, value.getPacketLoss());
        }
        if (value.getIdCycle() == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindLong(92, value.getIdCycle());
        }
        final String _tmp_11 = QSActionTypeConverter.qsActionTypeToString(value.getAction());
        if (_tmp_11 == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindString(93, _tmp_11);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindString(94, value.getUrl());
        }
        if (value.getId() == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, value.getId());
        }
        if (value.getTotalDuration() == null) {
          stmt.bindNull(96);
        } else {
          stmt.bindLong(96, value.getTotalDuration());
        }
        if (value.getLaunchDuration() == null) {
          stmt.bindNull(97);
        } else {
          stmt.bindLong(97, value.getLaunchDuration());
        }
      }
    };
    this.__updateAdapterOfQSTest = new EntityDeletionOrUpdateAdapter<QSTest>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `QSTest` SET `startDate` = ?,`initializedDate` = ?,`launchDate` = ?,`endDate` = ?,`status` = ?,`testTraffic` = ?,`actionConfigId` = ?,`comment` = ?,`streamLagCount` = ?,`streamLagDuration` = ?,`screenshot` = ?,`extension` = ?,`cellularCid` = ?,`cellularLac` = ?,`signalDbm` = ?,`signalQuality` = ?,`cellular_lte_rsrp` = ?,`cellular_lte_rsrq` = ?,`cellular_lte_rssnr` = ?,`cellular_lte_cqi` = ?,`cellular_lte_signal_strength` = ?,`cellular_lte_dbm` = ?,`cellular_lte_asu` = ?,`cellular_lte_level` = ?,`cellular_nr_asu` = ?,`cellular_nr_level` = ?,`cellular_nr_dbm` = ?,`cellular_nr_csi_rsrp` = ?,`cellular_nr_csi_rsrq` = ?,`cellular_gsm_dbm` = ?,`cellular_nr_csi_sinr` = ?,`cellular_nr_ss_rsrp` = ?,`cellular_nr_ss_rsrq` = ?,`cellular_nr_ss_sinr` = ?,`cellular_gsm_asu` = ?,`cellular_gsm_level` = ?,`cellular_arfcn` = ?,`cellular_override_network_type` = ?,`cellular_pci` = ?,`cellularMccmnc` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationCity` = ?,`locationCountry` = ?,`locationCountryCode` = ?,`locationCounty` = ?,`locationPostalCode` = ?,`locationState` = ?,`ispIp` = ?,`locationAmplitude` = ?,`locationAvgSpeed` = ?,`locationBestAccuracy` = ?,`locationWorstAccuracy` = ?,`locationEnabled` = ?,`networkQSGlobalTraffic` = ?,`allTechnos` = ?,`externalIP` = ?,`network_signal` = ?,`wifiSSID` = ?,`wifiBSSID` = ?,`wifiRssi` = ?,`wifiEnabled` = ?,`wifiLinkSpeed` = ?,`wifiLinkSpeedUnit` = ?,`wifiChannelFrequency` = ?,`wifiChannel` = ?,`wifiSnr` = ?,`wifiDeviceMac` = ?,`wifiRouterMac` = ?,`wifiHiddenSsid` = ?,`wifiNetworkId` = ?,`wifiSecurityKey` = ?,`wifiVenueName` = ?,`wifiCenterFreq0` = ?,`wifiCenterFreq1` = ?,`wifiCarrierName` = ?,`wifiBandwidth` = ?,`wifiDhcpDns1` = ?,`wifiDhcpDns2` = ?,`wifiDhcpDefaultGateway` = ?,`wifiDhcpIpAdress` = ?,`wifiDhcpLeaseDuration` = ?,`wifiDhcpNetMask` = ?,`wifiDhcpServerAdress` = ?,`link_ds_bandwidth_kbps` = ?,`link_us_bandwidth_kbps` = ?,`is_roaming` = ?,`channel_number` = ?,`cell_bandwidths` = ?,`battery_level` = ?,`packet_loss` = ?,`id_cycle` = ?,`action` = ?,`url` = ?,`id` = ?,`totalDuration` = ?,`launchDuration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QSTest value) {
        final Long _tmp = DateConverter.dateToLong(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1 = DateConverter.dateToLong(value.getInitializedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.dateToLong(value.getLaunchDate());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        final Long _tmp_3 = DateConverter.dateToLong(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_3);
        }
        final String _tmp_4 = TestStatusConverter.testStatusToString(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        if (value.getTestTraffic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTestTraffic());
        }
        if (value.getActionConfigId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getActionConfigId());
        }
        if (value.getComment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComment());
        }
        if (value.getStreamLagCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStreamLagCount());
        }
        if (value.getStreamLagDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStreamLagDuration());
        }
        if (value.getScreenshot() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScreenshot());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtension());
        }
        if (value.getCellularCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCellularCid());
        }
        if (value.getCellularLac() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCellularLac());
        }
        if (value.getSignalDbm() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSignalDbm());
        }
        if (value.getSignalQuality() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSignalQuality());
        }
        if (value.getCellularLteRsrp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCellularLteRsrp());
        }
        if (value.getCellularLteRsrq() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getCellularLteRsrq());
        }
        if (value.getCellularLteRssnr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCellularLteRssnr());
        }
        if (value.getCellularLteCqi() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCellularLteCqi());
        }
        if (value.getCellularLteSignalStrength() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getCellularLteSignalStrength());
        }
        if (value.getCellularLteDbm() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCellularLteDbm());
        }
        if (value.getCellularLteAsu() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCellularLteAsu());
        }
        if (value.getCellularLteLevel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCellularLteLevel());
        }
        if (value.getCellularNrAsu() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCellularNrAsu());
        }
        if (value.getCellularNrLevel() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getCellularNrLevel());
        }
        if (value.getCellularNrDbm() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCellularNrDbm());
        }
        if (value.getCellularNrCsiRsrp() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getCellularNrCsiRsrp());
        }
        if (value.getCellularNrCsiRsrq() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getCellularNrCsiRsrq());
        }
        if (value.getCellularGsmDbm() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCellularGsmDbm());
        }
        if (value.getCellularNrCsiSinr() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCellularNrCsiSinr());
        }
        if (value.getCellularNrSsRsrp() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getCellularNrSsRsrp());
        }
        if (value.getCellularNrSsRsrq() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getCellularNrSsRsrq());
        }
        if (value.getCellularNrSsSinr() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getCellularNrSsSinr());
        }
        if (value.getCellularGsmAsu() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getCellularGsmAsu());
        }
        if (value.getCellularGsmLevel() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getCellularGsmLevel());
        }
        if (value.getCellularArfcn() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getCellularArfcn());
        }
        final String _tmp_5 = OverrideNetworkTypeConverter.overrideNetworkTypeToString(value.getCellularOverrideNetworkType());
        if (_tmp_5 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_5);
        }
        if (value.getCellularPci() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getCellularPci());
        }
        if (value.getCellularMccmnc() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCellularMccmnc());
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getLocationLongitude());
        }
        if (value.getLocationCity() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLocationCity());
        }
        if (value.getLocationCountry() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getLocationCountry());
        }
        if (value.getLocationCountryCode() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getLocationCountryCode());
        }
        if (value.getLocationCounty() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getLocationCounty());
        }
        if (value.getLocationPostalCode() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLocationPostalCode());
        }
        if (value.getLocationState() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLocationState());
        }
        if (value.getIspIp() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIspIp());
        }
        if (value.getLocationAmplitude() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindDouble(50, value.getLocationAmplitude());
        }
        if (value.getLocationAvgSpeed() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindDouble(51, value.getLocationAvgSpeed());
        }
        if (value.getLocationBestAccuracy() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindDouble(52, value.getLocationBestAccuracy());
        }
        if (value.getLocationWorstAccuracy() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getLocationWorstAccuracy());
        }
        final int _tmp_6;
        _tmp_6 = value.getLocationEnabled() ? 1 : 0;
        stmt.bindLong(54, _tmp_6);
        if (value.getNetworkQSGlobalTraffic() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getNetworkQSGlobalTraffic());
        }
        if (value.getAllTechnos() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getAllTechnos());
        }
        if (value.getExternalIP() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getExternalIP());
        }
        if (value.getNetworkSignal() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getNetworkSignal());
        }
        if (value.getWifiSSID() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getWifiSSID());
        }
        if (value.getWifiBSSID() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWifiBSSID());
        }
        if (value.getWifiRssi() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, value.getWifiRssi());
        }
        final int _tmp_7;
        _tmp_7 = value.getWifiEnabled() ? 1 : 0;
        stmt.bindLong(62, _tmp_7);
        if (value.getWifiLinkSpeed() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindLong(63, value.getWifiLinkSpeed());
        }
        if (value.getWifiLinkSpeedUnit() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getWifiLinkSpeedUnit());
        }
        if (value.getWifiChannelFrequency() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, value.getWifiChannelFrequency());
        }
        if (value.getWifiChannel() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, value.getWifiChannel());
        }
        if (value.getWifiSnr() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindLong(67, value.getWifiSnr());
        }
        if (value.getWifiDeviceMac() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getWifiDeviceMac());
        }
        if (value.getWifiRouterMac() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getWifiRouterMac());
        }
        final Integer _tmp_8;
        _tmp_8 = value.getWifiHiddenSsid() == null ? null : (value.getWifiHiddenSsid() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, _tmp_8);
        }
        if (value.getWifiNetworkId() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindLong(71, value.getWifiNetworkId());
        }
        if (value.getWifiSecurityKey() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWifiSecurityKey());
        }
        if (value.getWifiVenueName() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getWifiVenueName());
        }
        if (value.getWifiCenterFreq0() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getWifiCenterFreq0());
        }
        if (value.getWifiCenterFreq1() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindLong(75, value.getWifiCenterFreq1());
        }
        if (value.getWifiCarrierName() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getWifiCarrierName());
        }
        final String _tmp_9 = WifiBandWidthConverter.wifiBandWidthToString(value.getWifiBandwidth());
        if (_tmp_9 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, _tmp_9);
        }
        if (value.getWifiDhcpDns1() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.getWifiDhcpDns1());
        }
        if (value.getWifiDhcpDns2() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getWifiDhcpDns2());
        }
        if (value.getWifiDhcpDefaultGateway() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getWifiDhcpDefaultGateway());
        }
        if (value.getWifiDhcpIpAdress() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getWifiDhcpIpAdress());
        }
        if (value.getWifiDhcpLeaseDuration() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getWifiDhcpLeaseDuration());
        }
        if (value.getWifiDhcpNetMask() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getWifiDhcpNetMask());
        }
        if (value.getWifiDhcpServerAdress() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getWifiDhcpServerAdress());
        }
        if (value.getLinkDsBandwidthKbps() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindLong(85, value.getLinkDsBandwidthKbps());
        }
        if (value.getLinkUsBandwidthKbps() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindLong(86, value.getLinkUsBandwidthKbps());
        }
        final Integer _tmp_10;
        _tmp_10 = value.getIsRoaming() == null ? null : (value.getIsRoaming() ? 1 : 0);
        if (_tmp_10 == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindLong(87, _tmp_10);
        }
        if (value.getChannelNumber() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, value.getChannelNumber());
        }
        if (value.getCellBandwidths() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.getCellBandwidths());
        }
        if (value.getBatteryLevel() == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindDouble(90, value.getBatteryLevel());
        }
        if (value.getPacketLoss() == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindDouble(91, value.getPacketLoss());
        }
        if (value.getIdCycle() == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindLong(92, value.getIdCycle());
        }
        final String _tmp_11 = QSActionTypeConverter.qsActionTypeToString(value.getAction());
        if (_tmp_11 == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindString(93, _tmp_11);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindString(94, value.getUrl());
        }
        if (value.getId() == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, value.getId());
        }
        if (value.getTotalDuration() == null) {
          stmt.bindNull(96);
        } else {
          stmt.bindLong(96, value.getTotalDuration());
        }
        if (value.getLaunchDuration() == null) {
          stmt.bindNull(97);
        } else {
          stmt.bindLong(97, value.getLaunchDuration());
        }
        if (value.getId() == null) {
          stmt.bindNull(98);
        } else {
          stmt.bindLong(98, value.getId());
        }
      }
    };
    this.__preparedStmtOfPurge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from QSTest WHERE id_cycle = ? AND status IS NULL";
        return _query;
      }
    };
  }

  @Override
  public int purge(final int idCycle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurge.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idCycle);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfPurge.release(_stmt);
    }
  }

  @Override
  public long insert(final QSTest qsTest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQSTest.insertAndReturnId(qsTest);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final QSTest qsTest) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfQSTest.handle(qsTest);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QSTest> getAllTestsFromIdCycle(final int idCycle) {
    final String _sql = "SELECT * from QSTest WHERE id_cycle = ? order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCycle);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfInitializedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initializedDate");
      final int _cursorIndexOfLaunchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "launchDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTestTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "testTraffic");
      final int _cursorIndexOfActionConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionConfigId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfStreamLagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "streamLagCount");
      final int _cursorIndexOfStreamLagDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "streamLagDuration");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfCellularCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularCid");
      final int _cursorIndexOfCellularLac = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularLac");
      final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
      final int _cursorIndexOfSignalQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "signalQuality");
      final int _cursorIndexOfCellularLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_rsrp");
      final int _cursorIndexOfCellularLteRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_rsrq");
      final int _cursorIndexOfCellularLteRssnr = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_rssnr");
      final int _cursorIndexOfCellularLteCqi = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_cqi");
      final int _cursorIndexOfCellularLteSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_signal_strength");
      final int _cursorIndexOfCellularLteDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_dbm");
      final int _cursorIndexOfCellularLteAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_asu");
      final int _cursorIndexOfCellularLteLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_lte_level");
      final int _cursorIndexOfCellularNrAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_asu");
      final int _cursorIndexOfCellularNrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_level");
      final int _cursorIndexOfCellularNrDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_dbm");
      final int _cursorIndexOfCellularNrCsiRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_csi_rsrp");
      final int _cursorIndexOfCellularNrCsiRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_csi_rsrq");
      final int _cursorIndexOfCellularGsmDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_gsm_dbm");
      final int _cursorIndexOfCellularNrCsiSinr = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_csi_sinr");
      final int _cursorIndexOfCellularNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_ss_rsrp");
      final int _cursorIndexOfCellularNrSsRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_ss_rsrq");
      final int _cursorIndexOfCellularNrSsSinr = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_nr_ss_sinr");
      final int _cursorIndexOfCellularGsmAsu = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_gsm_asu");
      final int _cursorIndexOfCellularGsmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_gsm_level");
      final int _cursorIndexOfCellularArfcn = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_arfcn");
      final int _cursorIndexOfCellularOverrideNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_override_network_type");
      final int _cursorIndexOfCellularPci = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_pci");
      final int _cursorIndexOfCellularMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "cellularMccmnc");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
      final int _cursorIndexOfLocationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountry");
      final int _cursorIndexOfLocationCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountryCode");
      final int _cursorIndexOfLocationCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCounty");
      final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
      final int _cursorIndexOfLocationState = CursorUtil.getColumnIndexOrThrow(_cursor, "locationState");
      final int _cursorIndexOfIspIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ispIp");
      final int _cursorIndexOfLocationAmplitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAmplitude");
      final int _cursorIndexOfLocationAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAvgSpeed");
      final int _cursorIndexOfLocationBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationBestAccuracy");
      final int _cursorIndexOfLocationWorstAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationWorstAccuracy");
      final int _cursorIndexOfLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "locationEnabled");
      final int _cursorIndexOfNetworkQSGlobalTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "networkQSGlobalTraffic");
      final int _cursorIndexOfAllTechnos = CursorUtil.getColumnIndexOrThrow(_cursor, "allTechnos");
      final int _cursorIndexOfExternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIP");
      final int _cursorIndexOfNetworkSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "network_signal");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiBSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBSSID");
      final int _cursorIndexOfWifiRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiRssi");
      final int _cursorIndexOfWifiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiEnabled");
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
      final int _cursorIndexOfWifiBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBandwidth");
      final int _cursorIndexOfWifiDhcpDns1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDns1");
      final int _cursorIndexOfWifiDhcpDns2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDns2");
      final int _cursorIndexOfWifiDhcpDefaultGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpDefaultGateway");
      final int _cursorIndexOfWifiDhcpIpAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpIpAdress");
      final int _cursorIndexOfWifiDhcpLeaseDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpLeaseDuration");
      final int _cursorIndexOfWifiDhcpNetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpNetMask");
      final int _cursorIndexOfWifiDhcpServerAdress = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiDhcpServerAdress");
      final int _cursorIndexOfLinkDsBandwidthKbps = CursorUtil.getColumnIndexOrThrow(_cursor, "link_ds_bandwidth_kbps");
      final int _cursorIndexOfLinkUsBandwidthKbps = CursorUtil.getColumnIndexOrThrow(_cursor, "link_us_bandwidth_kbps");
      final int _cursorIndexOfIsRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "is_roaming");
      final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
      final int _cursorIndexOfCellBandwidths = CursorUtil.getColumnIndexOrThrow(_cursor, "cell_bandwidths");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfPacketLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_loss");
      final int _cursorIndexOfIdCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_cycle");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfLaunchDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "launchDuration");
      final List<QSTest> _result = new ArrayList<QSTest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QSTest _item;
        _item = new QSTest();
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = DateConverter.longToDate(_tmp);
        _item.setStartDate(_tmpStartDate);
        final Date _tmpInitializedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInitializedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfInitializedDate);
        }
        _tmpInitializedDate = DateConverter.longToDate(_tmp_1);
        _item.setInitializedDate(_tmpInitializedDate);
        final Date _tmpLaunchDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLaunchDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLaunchDate);
        }
        _tmpLaunchDate = DateConverter.longToDate(_tmp_2);
        _item.setLaunchDate(_tmpLaunchDate);
        final Date _tmpEndDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = DateConverter.longToDate(_tmp_3);
        _item.setEndDate(_tmpEndDate);
        final QSTestStatus _tmpStatus;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = TestStatusConverter.stringToTestStatus(_tmp_4);
        _item.setStatus(_tmpStatus);
        final Long _tmpTestTraffic;
        if (_cursor.isNull(_cursorIndexOfTestTraffic)) {
          _tmpTestTraffic = null;
        } else {
          _tmpTestTraffic = _cursor.getLong(_cursorIndexOfTestTraffic);
        }
        _item.setTestTraffic(_tmpTestTraffic);
        final Long _tmpActionConfigId;
        if (_cursor.isNull(_cursorIndexOfActionConfigId)) {
          _tmpActionConfigId = null;
        } else {
          _tmpActionConfigId = _cursor.getLong(_cursorIndexOfActionConfigId);
        }
        _item.setActionConfigId(_tmpActionConfigId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _item.setComment(_tmpComment);
        final Integer _tmpStreamLagCount;
        if (_cursor.isNull(_cursorIndexOfStreamLagCount)) {
          _tmpStreamLagCount = null;
        } else {
          _tmpStreamLagCount = _cursor.getInt(_cursorIndexOfStreamLagCount);
        }
        _item.setStreamLagCount(_tmpStreamLagCount);
        final Long _tmpStreamLagDuration;
        if (_cursor.isNull(_cursorIndexOfStreamLagDuration)) {
          _tmpStreamLagDuration = null;
        } else {
          _tmpStreamLagDuration = _cursor.getLong(_cursorIndexOfStreamLagDuration);
        }
        _item.setStreamLagDuration(_tmpStreamLagDuration);
        final String _tmpScreenshot;
        if (_cursor.isNull(_cursorIndexOfScreenshot)) {
          _tmpScreenshot = null;
        } else {
          _tmpScreenshot = _cursor.getString(_cursorIndexOfScreenshot);
        }
        _item.setScreenshot(_tmpScreenshot);
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        _item.setExtension(_tmpExtension);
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
        final Integer _tmpCellularLteRsrp;
        if (_cursor.isNull(_cursorIndexOfCellularLteRsrp)) {
          _tmpCellularLteRsrp = null;
        } else {
          _tmpCellularLteRsrp = _cursor.getInt(_cursorIndexOfCellularLteRsrp);
        }
        _item.setCellularLteRsrp(_tmpCellularLteRsrp);
        final Integer _tmpCellularLteRsrq;
        if (_cursor.isNull(_cursorIndexOfCellularLteRsrq)) {
          _tmpCellularLteRsrq = null;
        } else {
          _tmpCellularLteRsrq = _cursor.getInt(_cursorIndexOfCellularLteRsrq);
        }
        _item.setCellularLteRsrq(_tmpCellularLteRsrq);
        final Integer _tmpCellularLteRssnr;
        if (_cursor.isNull(_cursorIndexOfCellularLteRssnr)) {
          _tmpCellularLteRssnr = null;
        } else {
          _tmpCellularLteRssnr = _cursor.getInt(_cursorIndexOfCellularLteRssnr);
        }
        _item.setCellularLteRssnr(_tmpCellularLteRssnr);
        final Integer _tmpCellularLteCqi;
        if (_cursor.isNull(_cursorIndexOfCellularLteCqi)) {
          _tmpCellularLteCqi = null;
        } else {
          _tmpCellularLteCqi = _cursor.getInt(_cursorIndexOfCellularLteCqi);
        }
        _item.setCellularLteCqi(_tmpCellularLteCqi);
        final Integer _tmpCellularLteSignalStrength;
        if (_cursor.isNull(_cursorIndexOfCellularLteSignalStrength)) {
          _tmpCellularLteSignalStrength = null;
        } else {
          _tmpCellularLteSignalStrength = _cursor.getInt(_cursorIndexOfCellularLteSignalStrength);
        }
        _item.setCellularLteSignalStrength(_tmpCellularLteSignalStrength);
        final Integer _tmpCellularLteDbm;
        if (_cursor.isNull(_cursorIndexOfCellularLteDbm)) {
          _tmpCellularLteDbm = null;
        } else {
          _tmpCellularLteDbm = _cursor.getInt(_cursorIndexOfCellularLteDbm);
        }
        _item.setCellularLteDbm(_tmpCellularLteDbm);
        final Integer _tmpCellularLteAsu;
        if (_cursor.isNull(_cursorIndexOfCellularLteAsu)) {
          _tmpCellularLteAsu = null;
        } else {
          _tmpCellularLteAsu = _cursor.getInt(_cursorIndexOfCellularLteAsu);
        }
        _item.setCellularLteAsu(_tmpCellularLteAsu);
        final Integer _tmpCellularLteLevel;
        if (_cursor.isNull(_cursorIndexOfCellularLteLevel)) {
          _tmpCellularLteLevel = null;
        } else {
          _tmpCellularLteLevel = _cursor.getInt(_cursorIndexOfCellularLteLevel);
        }
        _item.setCellularLteLevel(_tmpCellularLteLevel);
        final Integer _tmpCellularNrAsu;
        if (_cursor.isNull(_cursorIndexOfCellularNrAsu)) {
          _tmpCellularNrAsu = null;
        } else {
          _tmpCellularNrAsu = _cursor.getInt(_cursorIndexOfCellularNrAsu);
        }
        _item.setCellularNrAsu(_tmpCellularNrAsu);
        final Integer _tmpCellularNrLevel;
        if (_cursor.isNull(_cursorIndexOfCellularNrLevel)) {
          _tmpCellularNrLevel = null;
        } else {
          _tmpCellularNrLevel = _cursor.getInt(_cursorIndexOfCellularNrLevel);
        }
        _item.setCellularNrLevel(_tmpCellularNrLevel);
        final Integer _tmpCellularNrDbm;
        if (_cursor.isNull(_cursorIndexOfCellularNrDbm)) {
          _tmpCellularNrDbm = null;
        } else {
          _tmpCellularNrDbm = _cursor.getInt(_cursorIndexOfCellularNrDbm);
        }
        _item.setCellularNrDbm(_tmpCellularNrDbm);
        final Integer _tmpCellularNrCsiRsrp;
        if (_cursor.isNull(_cursorIndexOfCellularNrCsiRsrp)) {
          _tmpCellularNrCsiRsrp = null;
        } else {
          _tmpCellularNrCsiRsrp = _cursor.getInt(_cursorIndexOfCellularNrCsiRsrp);
        }
        _item.setCellularNrCsiRsrp(_tmpCellularNrCsiRsrp);
        final Integer _tmpCellularNrCsiRsrq;
        if (_cursor.isNull(_cursorIndexOfCellularNrCsiRsrq)) {
          _tmpCellularNrCsiRsrq = null;
        } else {
          _tmpCellularNrCsiRsrq = _cursor.getInt(_cursorIndexOfCellularNrCsiRsrq);
        }
        _item.setCellularNrCsiRsrq(_tmpCellularNrCsiRsrq);
        final Integer _tmpCellularGsmDbm;
        if (_cursor.isNull(_cursorIndexOfCellularGsmDbm)) {
          _tmpCellularGsmDbm = null;
        } else {
          _tmpCellularGsmDbm = _cursor.getInt(_cursorIndexOfCellularGsmDbm);
        }
        _item.setCellularGsmDbm(_tmpCellularGsmDbm);
        final Integer _tmpCellularNrCsiSinr;
        if (_cursor.isNull(_cursorIndexOfCellularNrCsiSinr)) {
          _tmpCellularNrCsiSinr = null;
        } else {
          _tmpCellularNrCsiSinr = _cursor.getInt(_cursorIndexOfCellularNrCsiSinr);
        }
        _item.setCellularNrCsiSinr(_tmpCellularNrCsiSinr);
        final Integer _tmpCellularNrSsRsrp;
        if (_cursor.isNull(_cursorIndexOfCellularNrSsRsrp)) {
          _tmpCellularNrSsRsrp = null;
        } else {
          _tmpCellularNrSsRsrp = _cursor.getInt(_cursorIndexOfCellularNrSsRsrp);
        }
        _item.setCellularNrSsRsrp(_tmpCellularNrSsRsrp);
        final Integer _tmpCellularNrSsRsrq;
        if (_cursor.isNull(_cursorIndexOfCellularNrSsRsrq)) {
          _tmpCellularNrSsRsrq = null;
        } else {
          _tmpCellularNrSsRsrq = _cursor.getInt(_cursorIndexOfCellularNrSsRsrq);
        }
        _item.setCellularNrSsRsrq(_tmpCellularNrSsRsrq);
        final Integer _tmpCellularNrSsSinr;
        if (_cursor.isNull(_cursorIndexOfCellularNrSsSinr)) {
          _tmpCellularNrSsSinr = null;
        } else {
          _tmpCellularNrSsSinr = _cursor.getInt(_cursorIndexOfCellularNrSsSinr);
        }
        _item.setCellularNrSsSinr(_tmpCellularNrSsSinr);
        final Integer _tmpCellularGsmAsu;
        if (_cursor.isNull(_cursorIndexOfCellularGsmAsu)) {
          _tmpCellularGsmAsu = null;
        } else {
          _tmpCellularGsmAsu = _cursor.getInt(_cursorIndexOfCellularGsmAsu);
        }
        _item.setCellularGsmAsu(_tmpCellularGsmAsu);
        final Integer _tmpCellularGsmLevel;
        if (_cursor.isNull(_cursorIndexOfCellularGsmLevel)) {
          _tmpCellularGsmLevel = null;
        } else {
          _tmpCellularGsmLevel = _cursor.getInt(_cursorIndexOfCellularGsmLevel);
        }
        _item.setCellularGsmLevel(_tmpCellularGsmLevel);
        final Integer _tmpCellularArfcn;
        if (_cursor.isNull(_cursorIndexOfCellularArfcn)) {
          _tmpCellularArfcn = null;
        } else {
          _tmpCellularArfcn = _cursor.getInt(_cursorIndexOfCellularArfcn);
        }
        _item.setCellularArfcn(_tmpCellularArfcn);
        final QSOverrideNetworkType _tmpCellularOverrideNetworkType;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCellularOverrideNetworkType)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCellularOverrideNetworkType);
        }
        _tmpCellularOverrideNetworkType = OverrideNetworkTypeConverter.stringToOverrideNetworkType(_tmp_5);
        _item.setCellularOverrideNetworkType(_tmpCellularOverrideNetworkType);
        final Integer _tmpCellularPci;
        if (_cursor.isNull(_cursorIndexOfCellularPci)) {
          _tmpCellularPci = null;
        } else {
          _tmpCellularPci = _cursor.getInt(_cursorIndexOfCellularPci);
        }
        _item.setCellularPci(_tmpCellularPci);
        final String _tmpCellularMccmnc;
        if (_cursor.isNull(_cursorIndexOfCellularMccmnc)) {
          _tmpCellularMccmnc = null;
        } else {
          _tmpCellularMccmnc = _cursor.getString(_cursorIndexOfCellularMccmnc);
        }
        _item.setCellularMccmnc(_tmpCellularMccmnc);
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
        final String _tmpLocationCity;
        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
          _tmpLocationCity = null;
        } else {
          _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
        }
        _item.setLocationCity(_tmpLocationCity);
        final String _tmpLocationCountry;
        if (_cursor.isNull(_cursorIndexOfLocationCountry)) {
          _tmpLocationCountry = null;
        } else {
          _tmpLocationCountry = _cursor.getString(_cursorIndexOfLocationCountry);
        }
        _item.setLocationCountry(_tmpLocationCountry);
        final String _tmpLocationCountryCode;
        if (_cursor.isNull(_cursorIndexOfLocationCountryCode)) {
          _tmpLocationCountryCode = null;
        } else {
          _tmpLocationCountryCode = _cursor.getString(_cursorIndexOfLocationCountryCode);
        }
        _item.setLocationCountryCode(_tmpLocationCountryCode);
        final String _tmpLocationCounty;
        if (_cursor.isNull(_cursorIndexOfLocationCounty)) {
          _tmpLocationCounty = null;
        } else {
          _tmpLocationCounty = _cursor.getString(_cursorIndexOfLocationCounty);
        }
        _item.setLocationCounty(_tmpLocationCounty);
        final String _tmpLocationPostalCode;
        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
          _tmpLocationPostalCode = null;
        } else {
          _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
        }
        _item.setLocationPostalCode(_tmpLocationPostalCode);
        final String _tmpLocationState;
        if (_cursor.isNull(_cursorIndexOfLocationState)) {
          _tmpLocationState = null;
        } else {
          _tmpLocationState = _cursor.getString(_cursorIndexOfLocationState);
        }
        _item.setLocationState(_tmpLocationState);
        final String _tmpIspIp;
        if (_cursor.isNull(_cursorIndexOfIspIp)) {
          _tmpIspIp = null;
        } else {
          _tmpIspIp = _cursor.getString(_cursorIndexOfIspIp);
        }
        _item.setIspIp(_tmpIspIp);
        final Double _tmpLocationAmplitude;
        if (_cursor.isNull(_cursorIndexOfLocationAmplitude)) {
          _tmpLocationAmplitude = null;
        } else {
          _tmpLocationAmplitude = _cursor.getDouble(_cursorIndexOfLocationAmplitude);
        }
        _item.setLocationAmplitude(_tmpLocationAmplitude);
        final Double _tmpLocationAvgSpeed;
        if (_cursor.isNull(_cursorIndexOfLocationAvgSpeed)) {
          _tmpLocationAvgSpeed = null;
        } else {
          _tmpLocationAvgSpeed = _cursor.getDouble(_cursorIndexOfLocationAvgSpeed);
        }
        _item.setLocationAvgSpeed(_tmpLocationAvgSpeed);
        final Double _tmpLocationBestAccuracy;
        if (_cursor.isNull(_cursorIndexOfLocationBestAccuracy)) {
          _tmpLocationBestAccuracy = null;
        } else {
          _tmpLocationBestAccuracy = _cursor.getDouble(_cursorIndexOfLocationBestAccuracy);
        }
        _item.setLocationBestAccuracy(_tmpLocationBestAccuracy);
        final Double _tmpLocationWorstAccuracy;
        if (_cursor.isNull(_cursorIndexOfLocationWorstAccuracy)) {
          _tmpLocationWorstAccuracy = null;
        } else {
          _tmpLocationWorstAccuracy = _cursor.getDouble(_cursorIndexOfLocationWorstAccuracy);
        }
        _item.setLocationWorstAccuracy(_tmpLocationWorstAccuracy);
        final boolean _tmpLocationEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLocationEnabled);
        _tmpLocationEnabled = _tmp_6 != 0;
        _item.setLocationEnabled(_tmpLocationEnabled);
        final Long _tmpNetworkQSGlobalTraffic;
        if (_cursor.isNull(_cursorIndexOfNetworkQSGlobalTraffic)) {
          _tmpNetworkQSGlobalTraffic = null;
        } else {
          _tmpNetworkQSGlobalTraffic = _cursor.getLong(_cursorIndexOfNetworkQSGlobalTraffic);
        }
        _item.setNetworkQSGlobalTraffic(_tmpNetworkQSGlobalTraffic);
        final Integer _tmpAllTechnos;
        if (_cursor.isNull(_cursorIndexOfAllTechnos)) {
          _tmpAllTechnos = null;
        } else {
          _tmpAllTechnos = _cursor.getInt(_cursorIndexOfAllTechnos);
        }
        _item.setAllTechnos(_tmpAllTechnos);
        final String _tmpExternalIP;
        if (_cursor.isNull(_cursorIndexOfExternalIP)) {
          _tmpExternalIP = null;
        } else {
          _tmpExternalIP = _cursor.getString(_cursorIndexOfExternalIP);
        }
        _item.setExternalIP(_tmpExternalIP);
        final String _tmpNetworkSignal;
        if (_cursor.isNull(_cursorIndexOfNetworkSignal)) {
          _tmpNetworkSignal = null;
        } else {
          _tmpNetworkSignal = _cursor.getString(_cursorIndexOfNetworkSignal);
        }
        _item.setNetworkSignal(_tmpNetworkSignal);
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
        final boolean _tmpWifiEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWifiEnabled);
        _tmpWifiEnabled = _tmp_7 != 0;
        _item.setWifiEnabled(_tmpWifiEnabled);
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
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfWifiHiddenSsid)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfWifiHiddenSsid);
        }
        _tmpWifiHiddenSsid = _tmp_8 == null ? null : _tmp_8 != 0;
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
        final QSWifiBandwidth _tmpWifiBandwidth;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfWifiBandwidth)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfWifiBandwidth);
        }
        _tmpWifiBandwidth = WifiBandWidthConverter.textToWifiBandWidth(_tmp_9);
        _item.setWifiBandwidth(_tmpWifiBandwidth);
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
        final Integer _tmpLinkDsBandwidthKbps;
        if (_cursor.isNull(_cursorIndexOfLinkDsBandwidthKbps)) {
          _tmpLinkDsBandwidthKbps = null;
        } else {
          _tmpLinkDsBandwidthKbps = _cursor.getInt(_cursorIndexOfLinkDsBandwidthKbps);
        }
        _item.setLinkDsBandwidthKbps(_tmpLinkDsBandwidthKbps);
        final Integer _tmpLinkUsBandwidthKbps;
        if (_cursor.isNull(_cursorIndexOfLinkUsBandwidthKbps)) {
          _tmpLinkUsBandwidthKbps = null;
        } else {
          _tmpLinkUsBandwidthKbps = _cursor.getInt(_cursorIndexOfLinkUsBandwidthKbps);
        }
        _item.setLinkUsBandwidthKbps(_tmpLinkUsBandwidthKbps);
        final Boolean _tmpIsRoaming;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfIsRoaming)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsRoaming);
        }
        _tmpIsRoaming = _tmp_10 == null ? null : _tmp_10 != 0;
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
        final Float _tmpBatteryLevel;
        if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
          _tmpBatteryLevel = null;
        } else {
          _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel);
        }
        _item.setBatteryLevel(_tmpBatteryLevel);
        final Double _tmpPacketLoss;
        if (_cursor.isNull(_cursorIndexOfPacketLoss)) {
          _tmpPacketLoss = null;
        } else {
          _tmpPacketLoss = _cursor.getDouble(_cursorIndexOfPacketLoss);
        }
        _item.setPacketLoss(_tmpPacketLoss);
        final Long _tmpIdCycle;
        if (_cursor.isNull(_cursorIndexOfIdCycle)) {
          _tmpIdCycle = null;
        } else {
          _tmpIdCycle = _cursor.getLong(_cursorIndexOfIdCycle);
        }
        _item.setIdCycle(_tmpIdCycle);
        final QSActionType _tmpAction;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfAction);
        }
        _tmpAction = QSActionTypeConverter.stringToQSActionType(_tmp_11);
        _item.setAction(_tmpAction);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpTotalDuration;
        if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
          _tmpTotalDuration = null;
        } else {
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
        }
        _item.setTotalDuration(_tmpTotalDuration);
        final Long _tmpLaunchDuration;
        if (_cursor.isNull(_cursorIndexOfLaunchDuration)) {
          _tmpLaunchDuration = null;
        } else {
          _tmpLaunchDuration = _cursor.getLong(_cursorIndexOfLaunchDuration);
        }
        _item.setLaunchDuration(_tmpLaunchDuration);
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
