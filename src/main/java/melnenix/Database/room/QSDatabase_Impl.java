/*
 * Implements the QSDatabase Room database on SQLite. The open helper built in createOpenHelper
 * creates the thirteen tables and their foreign keys on first use. On every open it turns on
 * foreign-key enforcement and starts invalidation tracking. After an upgrade it checks the live
 * schema column by column against the shape the entities expect. The remaining overrides serve the
 * Room runtime: the invalidation tracker, table wiping, type-converter and auto-migration lookups.
 * The DAO accessors each build one instance lazily and share it through a volatile field, so the
 * database object must outlive every DAO it hands out.
 */
package melnenix.Database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import melnenix.Database.room.Dao.QOSbeePlaceDao;
import melnenix.Database.room.Dao.QOSbeePlaceDao_Impl;
import melnenix.Database.room.Dao.QSActionConfigurationDao;
import melnenix.Database.room.Dao.QSActionConfigurationDao_Impl;
import melnenix.Database.room.Dao.QSActionFactoryDao;
import melnenix.Database.room.Dao.QSActionFactoryDao_Impl;
import melnenix.Database.room.Dao.QSCycleDao;
import melnenix.Database.room.Dao.QSCycleDao_Impl;
import melnenix.Database.room.Dao.QSIncidentTicketDao;
import melnenix.Database.room.Dao.QSIncidentTicketDao_Impl;
import melnenix.Database.room.Dao.QSMonitoringLogDao;
import melnenix.Database.room.Dao.QSMonitoringLogDao_Impl;
import melnenix.Database.room.Dao.QSMonitoringSessionDao;
import melnenix.Database.room.Dao.QSMonitoringSessionDao_Impl;
import melnenix.Database.room.Dao.QSScenarioConfigurationDao;
import melnenix.Database.room.Dao.QSScenarioConfigurationDao_Impl;
import melnenix.Database.room.Dao.QSScenarioDao;
import melnenix.Database.room.Dao.QSScenarioDao_Impl;
import melnenix.Database.room.Dao.QSScenarioWithActionsDao;
import melnenix.Database.room.Dao.QSScenarioWithActionsDao_Impl;
import melnenix.Database.room.Dao.QSServerDao;
import melnenix.Database.room.Dao.QSServerDao_Impl;
import melnenix.Database.room.Dao.QSTestDao;
import melnenix.Database.room.Dao.QSTestDao_Impl;
import melnenix.Database.room.Dao.QSTimeoutGroupDao;
import melnenix.Database.room.Dao.QSTimeoutGroupDao_Impl;
import melnenix.Database.room.Dao.QSTraceDao;
import melnenix.Database.room.Dao.QSTraceDao_Impl;

/**
 * Final subclass of QSDatabase that ties the abstract DAO accessors to concrete implementations
 * and holds the schema SQL, the validation tables and the open callbacks. The suppressed warnings
 * cover the raw generic maps and the older Room APIs this class calls, such as the mCallbacks list
 * and RoomOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QSDatabase_Impl extends QSDatabase {
  // Each DAO field starts null and is filled once by its accessor under the lock on this object.
  // The field is volatile so a thread that reads it outside the lock sees a fully constructed DAO
  // and never a half-built one.
  private volatile QSCycleDao qSCycleDao;

  private volatile QSTestDao qSTestDao;

  private volatile QSTraceDao qSTraceDao;

  private volatile QSMonitoringSessionDao qSMonitoringSessionDao;

  private volatile QSMonitoringLogDao qSMonitoringLogDao;

  private volatile QSScenarioDao qSScenarioDao;

  private volatile QSTimeoutGroupDao qSTimeoutGroupDao;

  private volatile QSActionFactoryDao qSActionFactoryDao;

  private volatile QSActionConfigurationDao qSActionConfigurationDao;

  private volatile QSScenarioConfigurationDao qSScenarioConfigurationDao;

  // No table named QSScenarioWithActions is created in this schema. This DAO therefore has no
  // table of its own here, although it is built and cached in the same way as the others.
  private volatile QSScenarioWithActionsDao qSScenarioWithActionsDao;

  private volatile QSServerDao qSServerDao;

  private volatile QSIncidentTicketDao qSIncidentTicketDao;

  private volatile QOSbeePlaceDao qOSbeePlaceDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for every connection. The RoomOpenHelper
  // callback carries the delegate below, so creating, upgrading, validating and opening the file
  // all run through the delegate's methods. The helper comes from the factory in the
  // configuration, so this code does not choose the SQLite backend.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is constructed with schema version 34, which RoomOpenHelper compares with the
    // version stored in the file to decide between create, migrate or plain open. The two strings
    // passed after the delegate are the identity hash and the legacy hash. RoomOpenHelper compares
    // them with the hash saved in room_master_table and refuses to open a file whose stored hash
    // matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(34) {
      // Runs only when the file is new, and also after dropAllTables in the destructive path. Each
      // statement uses IF NOT EXISTS, so running it against tables that already exist leaves them
      // untouched rather than failing. The column lists here must match the TableInfo maps in
      // onValidateSchema exactly, or the next validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Root table for cycles; QSTest rows point at it through id_cycle. batteryLevel, serverId,
        // userIncidentIdTicket, memberId, isSent and isComplete are NOT NULL, so an insert must
        // supply them; primitive fields in the entity usually map to NOT NULL columns. serverId
        // has no declared foreign key, so SQLite does not check it against QSServer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSCycle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scriptDate` INTEGER, `imsi` TEXT, `version` TEXT, `batteryLevel` REAL NOT NULL, `simIsoCountryCode` TEXT, `mccmnc` TEXT, `simServiceProviderName` TEXT, `wifiMacAdress` TEXT, `apn` TEXT, `serverId` INTEGER NOT NULL, `userReference` TEXT, `userComment` TEXT, `userLocationType` TEXT, `userLocationTypeCFL` TEXT, `slot_index` INTEGER, `is_manual_selection` INTEGER, `duplex_mode` TEXT, `userIncidentIdTicket` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `scenarioId` INTEGER, `isSent` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `token` TEXT)");
        // Child of QSCycle through id_cycle with ON DELETE CASCADE, so deleting a cycle removes
        // its tests, and through QSTrace's own cascade their traces too. For example, deleting
        // cycle 5 removes every QSTest with id_cycle 5 and then every QSTrace pointing at those
        // tests. The primary key id lacks NOT NULL; because it is an INTEGER PRIMARY KEY it still
        // aliases the rowid, and inserting null assigns the next id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSTest` (`startDate` INTEGER, `initializedDate` INTEGER, `launchDate` INTEGER, `endDate` INTEGER, `status` TEXT, `testTraffic` INTEGER, `actionConfigId` INTEGER, `comment` TEXT, `streamLagCount` INTEGER, `streamLagDuration` INTEGER, `screenshot` TEXT, `extension` TEXT, `cellularCid` INTEGER, `cellularLac` INTEGER, `signalDbm` INTEGER, `signalQuality` INTEGER, `cellular_lte_rsrp` INTEGER, `cellular_lte_rsrq` INTEGER, `cellular_lte_rssnr` INTEGER, `cellular_lte_cqi` INTEGER, `cellular_lte_signal_strength` INTEGER, `cellular_lte_dbm` INTEGER, `cellular_lte_asu` INTEGER, `cellular_lte_level` INTEGER, `cellular_nr_asu` INTEGER, `cellular_nr_level` INTEGER, `cellular_nr_dbm` INTEGER, `cellular_nr_csi_rsrp` INTEGER, `cellular_nr_csi_rsrq` INTEGER, `cellular_gsm_dbm` INTEGER, `cellular_nr_csi_sinr` INTEGER, `cellular_nr_ss_rsrp` INTEGER, `cellular_nr_ss_rsrq` INTEGER, `cellular_nr_ss_sinr` INTEGER, `cellular_gsm_asu` INTEGER, `cellular_gsm_level` INTEGER, `cellular_arfcn` INTEGER, `cellular_override_network_type` TEXT, `cellular_pci` INTEGER, `cellularMccmnc` TEXT, `locationLatitude` REAL, `locationLongitude` REAL, `locationCity` TEXT, `locationCountry` TEXT, `locationCountryCode` TEXT, `locationCounty` TEXT, `locationPostalCode` TEXT, `locationState` TEXT, `ispIp` TEXT, `locationAmplitude` REAL, `locationAvgSpeed` REAL, `locationBestAccuracy` REAL, `locationWorstAccuracy` REAL, `locationEnabled` INTEGER NOT NULL, `networkQSGlobalTraffic` INTEGER, `allTechnos` INTEGER, `externalIP` TEXT, `network_signal` TEXT, `wifiSSID` TEXT, `wifiBSSID` TEXT, `wifiRssi` INTEGER, `wifiEnabled` INTEGER NOT NULL, `wifiLinkSpeed` INTEGER, `wifiLinkSpeedUnit` TEXT, `wifiChannelFrequency` INTEGER, `wifiChannel` INTEGER, `wifiSnr` INTEGER, `wifiDeviceMac` TEXT, `wifiRouterMac` TEXT, `wifiHiddenSsid` INTEGER, `wifiNetworkId` INTEGER, `wifiSecurityKey` TEXT, `wifiVenueName` TEXT, `wifiCenterFreq0` INTEGER, `wifiCenterFreq1` INTEGER, `wifiCarrierName` TEXT, `wifiBandwidth` TEXT, `wifiDhcpDns1` TEXT, `wifiDhcpDns2` TEXT, `wifiDhcpDefaultGateway` TEXT, `wifiDhcpIpAdress` TEXT, `wifiDhcpLeaseDuration` TEXT, `wifiDhcpNetMask` TEXT, `wifiDhcpServerAdress` TEXT, `link_ds_bandwidth_kbps` INTEGER, `link_us_bandwidth_kbps` INTEGER, `is_roaming` INTEGER, `channel_number` INTEGER, `cell_bandwidths` TEXT, `battery_level` REAL, `packet_loss` REAL, `id_cycle` INTEGER, `action` TEXT, `url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `totalDuration` INTEGER, `launchDuration` INTEGER, FOREIGN KEY(`id_cycle`) REFERENCES `QSCycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so the cascade from a QSCycle delete, and lookups of
        // tests by cycle, avoid a full scan of QSTest. The name and column must match the
        // TableInfo.Index expected in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSTest_id_cycle` ON `QSTest` (`id_cycle`)");
        // Child of QSTest through id_test with ON DELETE CASCADE, so traces go with their test.
        // wifiEnabled is the only NOT NULL column besides the rowid key, so every trace insert
        // must set it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSTrace` (`date` INTEGER, `eventName` TEXT, `tag` INTEGER, `cellularCid` INTEGER, `cellularLac` INTEGER, `cellularMccmnc` TEXT, `signalDbm` INTEGER, `signalQuality` INTEGER, `lteRsrp` INTEGER, `lteRsrq` INTEGER, `lteRssnr` INTEGER, `lteCqi` INTEGER, `lteDbm` INTEGER, `lteAsu` INTEGER, `lteLevel` INTEGER, `nrAsu` INTEGER, `nrLevel` INTEGER, `nrDbm` INTEGER, `nrCsiRsrp` INTEGER, `nrCsiRsrq` INTEGER, `nrCsiSinr` INTEGER, `nrSsRsrp` INTEGER, `nrSsRsrq` INTEGER, `nrSsSinr` INTEGER, `gsmAsu` INTEGER, `gsmLevel` INTEGER, `lteSignalStrength` INTEGER, `gsmBitErrorRate` INTEGER, `gsmDbm` INTEGER, `cdmaDbm` INTEGER, `cdmaEcio` INTEGER, `evdoDbm` INTEGER, `evdoEcio` INTEGER, `evdoSnr` INTEGER, `tdScdmaRscp` INTEGER, `gsmSignalStrength` INTEGER, `nrState` TEXT, `overrideNetworkType` TEXT, `linkDownstreamBandwidth` INTEGER, `linkUpstreamBandwidth` INTEGER, `isRoaming` INTEGER, `channelNumber` INTEGER, `cellBandwidths` TEXT, `locationGpsEnabled` INTEGER, `locationLatitude` REAL, `locationLongitude` REAL, `locationSpeed` REAL, `locationAccuracy` REAL, `locationProvider` TEXT, `networkTechno` TEXT, `networkType` TEXT, `networkTechnoEnum` INTEGER, `networkTypeEnum` INTEGER, `networkGlobalDLTraffic` INTEGER, `networkGlobalULTraffic` INTEGER, `testTraffic` INTEGER, `networkInternalIP` TEXT, `networkIsConnected` INTEGER, `networkIsAvailable` INTEGER, `networkState` TEXT, `networkIsRoaming` INTEGER, `wifiEnabled` INTEGER NOT NULL, `wifiSSID` TEXT, `wifiBSSID` TEXT, `wifiRssi` INTEGER, `wifiLinkSpeed` INTEGER, `wifiLinkSpeedUnit` TEXT, `wifiChannelFrequency` INTEGER, `wifiChannel` INTEGER, `wifiSnr` INTEGER, `wifiDeviceMac` TEXT, `wifiRouterMac` TEXT, `wifiHiddenSsid` INTEGER, `wifiNetworkId` INTEGER, `wifiSecurityKey` TEXT, `wifiVenueName` TEXT, `wifiCenterFreq0` INTEGER, `wifiCenterFreq1` INTEGER, `wifiCarrierName` TEXT, `wifiBandWidth` INTEGER, `wifiDhcpDns1` TEXT, `wifiDhcpDns2` TEXT, `wifiDhcpDefaultGateway` TEXT, `wifiDhcpIpAdress` TEXT, `wifiDhcpLeaseDuration` TEXT, `wifiDhcpNetMask` TEXT, `wifiDhcpServerAdress` TEXT, `cellular_arfcn` INTEGER, `cellular_pci` INTEGER, `cellular_bands` TEXT, `cellular_bandwidth` INTEGER, `streamingState` TEXT, `streamingQuality` TEXT, `id_test` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`id_test`) REFERENCES `QSTest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Supports the id_test cascade and per-test trace queries; a missing or renamed index
        // fails schema validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSTrace_id_test` ON `QSTrace` (`id_test`)");
        // Standalone parent table with no foreign keys of its own. QSMonitoringLog rows hang off
        // it. serverId, duration, isSent, scenarioId and isStandAlone are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSMonitoringSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `date` INTEGER, `duration` INTEGER NOT NULL, `imsi` TEXT, `simIsoCountryCode` TEXT, `simMccmnc` TEXT, `simServiceProviderName` TEXT, `apn` TEXT, `voiceMail` TEXT, `userReference` TEXT, `userComment` TEXT, `userIncidentIdTicket` INTEGER, `isSent` INTEGER NOT NULL, `scenarioId` INTEGER NOT NULL, `token` TEXT, `isStandAlone` INTEGER NOT NULL)");
        // Child of QSMonitoringSession through id_monitoring_session with ON DELETE CASCADE;
        // deleting a session removes all its log rows. id_monitoring_session is nullable, and
        // SQLite skips the foreign-key check for a null value, so a log row may exist without a
        // session. batteryLevel and isFromTimer are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSMonitoringLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` INTEGER, `eventName` TEXT, `type` TEXT, `cellularCid` INTEGER, `cellularLac` INTEGER, `cellularMccmnc` TEXT, `signalDbm` INTEGER, `signalQuality` INTEGER, `lteRsrp` INTEGER, `lteRsrq` INTEGER, `lteRssnr` INTEGER, `lteCqi` INTEGER, `locationGpsEnabled` INTEGER, `locationLatitude` REAL, `locationLongitude` REAL, `locationSpeed` REAL, `locationAccuracy` REAL, `locationProvider` TEXT, `networkTechno` TEXT, `networkType` TEXT, `networkTechnoEnum` INTEGER, `networkTypeEnum` INTEGER, `cellularDLTraffic` INTEGER, `cellularULTraffic` INTEGER, `wifiDLTraffic` INTEGER, `wifiULTraffic` INTEGER, `deltaDLCellularTraffic` INTEGER, `deltaULCellularTraffic` INTEGER, `deltaDLWifiTraffic` INTEGER, `deltaULWifiTraffic` INTEGER, `networkInternalIP` TEXT, `sent` INTEGER, `networkIsConnected` INTEGER, `networkIsAvailable` INTEGER, `networkState` TEXT, `networkIsRoaming` INTEGER, `wifiEnabled` INTEGER, `wifiSSID` TEXT, `wifiBSSID` TEXT, `wifiRssi` INTEGER, `batteryLevel` REAL NOT NULL, `batteryStatus` TEXT, `batteryPluggedSource` TEXT, `isFromTimer` INTEGER NOT NULL, `id_monitoring_session` INTEGER, FOREIGN KEY(`id_monitoring_session`) REFERENCES `QSMonitoringSession`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the session foreign key, used by the cascade and by lookups of logs per
        // session.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSMonitoringLog_id_monitoring_session` ON `QSMonitoringLog` (`id_monitoring_session`)");
        // Parent of QSTimeoutGroup, QSActionFactory and QSScenarioConfiguration, each of which
        // cascades on delete. Deleting one scenario therefore also deletes its timeout groups and
        // scenario configurations, its action factories and, through the factories' cascade, their
        // action configurations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSScenario` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `name` TEXT, `details` TEXT, `type` TEXT, `deviceType` TEXT, `active` INTEGER NOT NULL, `tag` TEXT)");
        // The column `from` is an SQL keyword; it works only because every column name is quoted
        // with backticks. Any hand-written query or migration on this table must quote it the same
        // way. id_scenario is NOT NULL, so every timeout group must belong to a scenario.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSTimeoutGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` INTEGER NOT NULL, `length` INTEGER NOT NULL, `timeout` INTEGER NOT NULL, `id_scenario` INTEGER NOT NULL, FOREIGN KEY(`id_scenario`) REFERENCES `QSScenario`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index for the id_scenario foreign key of QSTimeoutGroup.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSTimeoutGroup_id_scenario` ON `QSTimeoutGroup` (`id_scenario`)");
        // References QSActionFactory, which is created by a later statement. SQLite accepts a
        // foreign key to a table that does not exist yet and checks it only when rows are changed,
        // so this order is allowed. fccMode is the only column with a DEFAULT (0), and validation
        // expects that same default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSActionConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `fccMode` INTEGER NOT NULL DEFAULT 0, `endlessMode` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `techno` TEXT, `timeout` INTEGER NOT NULL, `waitDuration` INTEGER NOT NULL, `extra` TEXT, `id_qsactionfactory` INTEGER NOT NULL, FOREIGN KEY(`id_qsactionfactory`) REFERENCES `QSActionFactory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSActionConfiguration_id_qsactionfactory` ON `QSActionConfiguration` (`id_qsactionfactory`)");
        // Child of QSScenario through the NOT NULL id_scenario with ON DELETE CASCADE, and parent
        // of QSActionConfiguration. A scenario delete therefore reaches action configurations two
        // levels down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSActionFactory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `type` TEXT, `resource` TEXT, `id_scenario` INTEGER NOT NULL, FOREIGN KEY(`id_scenario`) REFERENCES `QSScenario`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSActionFactory_id_scenario` ON `QSActionFactory` (`id_scenario`)");
        // Unlike the other scenario children, id_scenario and objectId are nullable here, so a
        // configuration row can exist with no scenario; a null id_scenario passes the foreign-key
        // check. The boolean-like settings such as askUserInput, monitoringEnabled, clockMode and
        // keepTraces are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSScenarioConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER, `name` TEXT, `askUserInput` INTEGER NOT NULL, `launchModeRaw` TEXT, `loopCount` INTEGER NOT NULL, `loopDelay` INTEGER, `autoLaunchFirstDelay` INTEGER, `autoLaunchNextDelay` INTEGER, `monitoringEnabled` INTEGER NOT NULL, `monitoringFrequency` INTEGER, `monitoringBatchSize` INTEGER, `clockMode` INTEGER NOT NULL, `sendCycleOnFinish` INTEGER NOT NULL, `keepTraces` INTEGER NOT NULL, `reverseGeocoding` INTEGER NOT NULL, `ipGeocoding` INTEGER NOT NULL, `launchMode` TEXT, `id_scenario` INTEGER, FOREIGN KEY(`id_scenario`) REFERENCES `QSScenario`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_QSScenarioConfiguration_id_scenario` ON `QSScenarioConfiguration` (`id_scenario`)");
        // Has no foreign keys, and no table declares a foreign key to it. Rows that store a
        // serverId are not removed or blocked when a server row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `video` INTEGER)");
        // Stores idQSCycle and idQSIncident as plain nullable integers with no foreign key, so
        // deleting a cycle leaves its tickets in place. Here cellularLac and cellularCid are TEXT,
        // while the other tables store those values as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QSIncidentTicket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `dateTime` INTEGER, `submitDatetime` INTEGER, `delayedTicket` INTEGER NOT NULL, `thisDevice` INTEGER NOT NULL, `locationLatitude` REAL, `locationLongitude` REAL, `locationCountryCode` TEXT, `userLocationType` TEXT, `userAddress` TEXT, `userComment` TEXT, `simCountryCode` TEXT, `simMccmnc` TEXT, `simServiceProviderName` TEXT, `simImsi` TEXT, `cellularApn` TEXT, `cellularLac` TEXT, `cellularCid` TEXT, `networkTechno` TEXT, `networkType` TEXT, `networkExternalIp` TEXT, `networkIspIp` TEXT, `appVersion` TEXT, `idQSIncident` INTEGER, `isSent` INTEGER NOT NULL, `idQSCycle` INTEGER)");
        // Independent table with no foreign keys; only id is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QOSbeePlace` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `address` TEXT, `longitude` REAL, `latitude` REAL, `countryCode` TEXT, `city` TEXT)");
        // Room's bookkeeping table; it holds the schema identity hash, and RoomOpenHelper reads it
        // back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under a fixed row id, replacing any earlier row. The string
        // must equal the first hash passed to the RoomOpenHelper constructor, or the next open
        // will treat the file as having a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5cf789a857d479f76184eb6245bb1a5')");
      }

      // Called by RoomOpenHelper when it falls back to a destructive migration. It drops all
      // thirteen tables and then notifies callbacks; createAllTables is run afterwards to rebuild
      // them empty. room_master_table is not dropped here, and createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // With foreign keys on, SQLite first deletes a dropped table's rows; because every child
        // key here is ON DELETE CASCADE, dropping a parent before its child does not leave rows
        // that violate a constraint.
        _db.execSQL("DROP TABLE IF EXISTS `QSCycle`");
        _db.execSQL("DROP TABLE IF EXISTS `QSTest`");
        _db.execSQL("DROP TABLE IF EXISTS `QSTrace`");
        _db.execSQL("DROP TABLE IF EXISTS `QSMonitoringSession`");
        _db.execSQL("DROP TABLE IF EXISTS `QSMonitoringLog`");
        _db.execSQL("DROP TABLE IF EXISTS `QSScenario`");
        _db.execSQL("DROP TABLE IF EXISTS `QSTimeoutGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `QSActionConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `QSActionFactory`");
        _db.execSQL("DROP TABLE IF EXISTS `QSScenarioConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `QSServer`");
        _db.execSQL("DROP TABLE IF EXISTS `QSIncidentTicket`");
        _db.execSQL("DROP TABLE IF EXISTS `QOSbeePlace`");
        // mCallbacks is null when no RoomDatabase.Callback was registered on the builder. Each
        // callback's onDestructiveMigration runs after the tables are gone, so it sees an empty
        // schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards to the registered
      // callbacks, in the order they were added, so seeding data there sees the fresh tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step. The order matters: the connection is
      // stored, foreign keys are enabled and the tracker is set up before user callbacks run.
      // Callback code that writes data then hits cascades and notifies observers.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase so later transaction and query calls use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Creates the invalidation tracker's helper table and triggers on this connection, so
        // writes to the tables listed in createInvalidationTracker reach observers such as
        // LiveData or Flow queries.
        internalInitInvalidationTracker(_db);
        // Each callback's onOpen runs last, after enforcement and tracking are already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before Room applies migrations. It drops the triggers Room keeps for FTS tables so a
      // migration can change those tables. This schema declares no FTS tables, so there are none
      // to remove here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the room_table_modification_trigger set that keeps FTS content in sync; the
        // triggers are rebuilt for the migrated schema when the database next opens.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations and before validation; nothing extra is needed at that point here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called by RoomOpenHelper after a migration, to prove that the migrated file matches the
      // entities. For each table it builds the expected TableInfo (columns, foreign keys, indices)
      // and reads the real one with TableInfo.read. It returns false with an Expected/Found
      // message at the first table that differs; RoomOpenHelper then throws, so the app fails on
      // open rather than running on a wrong schema. Tables are checked in a fixed order, so only
      // the first mismatch is reported.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity of 24 equals the number of QSCycle columns in the CREATE TABLE above.
        // Adding a column means updating this map, the CREATE statement, the identity hash and a
        // migration together.
        final HashMap<String, TableInfo.Column> _columnsQSCycle = new HashMap<String, TableInfo.Column>(24);
        // Column arguments are name, SQL type affinity, notNull, primary-key position (1 for the
        // only key column, 0 otherwise), default value and origin. id is notNull true here because
        // the CREATE TABLE declares it NOT NULL.
        _columnsQSCycle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("scriptDate", new TableInfo.Column("scriptDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true matches REAL NOT NULL in the CREATE TABLE; a migration that added this
        // column as nullable would fail this check.
        _columnsQSCycle.put("batteryLevel", new TableInfo.Column("batteryLevel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("simIsoCountryCode", new TableInfo.Column("simIsoCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("mccmnc", new TableInfo.Column("mccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("simServiceProviderName", new TableInfo.Column("simServiceProviderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("wifiMacAdress", new TableInfo.Column("wifiMacAdress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("apn", new TableInfo.Column("apn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("userReference", new TableInfo.Column("userReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("userComment", new TableInfo.Column("userComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("userLocationType", new TableInfo.Column("userLocationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("userLocationTypeCFL", new TableInfo.Column("userLocationTypeCFL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("slot_index", new TableInfo.Column("slot_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("is_manual_selection", new TableInfo.Column("is_manual_selection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("duplex_mode", new TableInfo.Column("duplex_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL in QSCycle, while the column of the same name in QSMonitoringSession is
        // nullable; each table is validated against its own declaration.
        _columnsQSCycle.put("userIncidentIdTicket", new TableInfo.Column("userIncidentIdTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // scenarioId is nullable in QSCycle but NOT NULL in QSMonitoringSession, so the same name
        // carries different rules per table.
        _columnsQSCycle.put("scenarioId", new TableInfo.Column("scenarioId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSCycle.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // QSCycle declares no foreign keys and no indices, so both expected sets are empty, and
        // any extra index or key found in the file counts as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSCycle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSCycle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSCycle = new TableInfo("QSCycle", _columnsQSCycle, _foreignKeysQSCycle, _indicesQSCycle);
        final TableInfo _existingQSCycle = TableInfo.read(_db, "QSCycle");
        // equals compares name, columns, foreign keys and indices. Column comparison also looks at
        // type affinity, notNull, primary-key position and the default value where one applies.
        if (!_infoQSCycle.equals(_existingQSCycle)) {
          // The message names the table and the entity class, then prints both shapes, so the
          // failing difference can be read straight from the exception.
          return new RoomOpenHelper.ValidationResult(false, "QSCycle(melnenix.Database.room.Entities.QSCycle).\n"
                  + " Expected:\n" + _infoQSCycle + "\n"
                  + " Found:\n" + _existingQSCycle);
        }
        // Capacity 97 equals the QSTest column count. Most columns are nullable because the entity
        // fields are boxed types; only locationEnabled and wifiEnabled are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQSTest = new HashMap<String, TableInfo.Column>(97);
        _columnsQSTest.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("initializedDate", new TableInfo.Column("initializedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("launchDate", new TableInfo.Column("launchDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("testTraffic", new TableInfo.Column("testTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("actionConfigId", new TableInfo.Column("actionConfigId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("streamLagCount", new TableInfo.Column("streamLagCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("streamLagDuration", new TableInfo.Column("streamLagDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("screenshot", new TableInfo.Column("screenshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellularCid", new TableInfo.Column("cellularCid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellularLac", new TableInfo.Column("cellularLac", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("signalQuality", new TableInfo.Column("signalQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_rsrp", new TableInfo.Column("cellular_lte_rsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_rsrq", new TableInfo.Column("cellular_lte_rsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_rssnr", new TableInfo.Column("cellular_lte_rssnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_cqi", new TableInfo.Column("cellular_lte_cqi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_signal_strength", new TableInfo.Column("cellular_lte_signal_strength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_dbm", new TableInfo.Column("cellular_lte_dbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_asu", new TableInfo.Column("cellular_lte_asu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_lte_level", new TableInfo.Column("cellular_lte_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_asu", new TableInfo.Column("cellular_nr_asu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_level", new TableInfo.Column("cellular_nr_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_dbm", new TableInfo.Column("cellular_nr_dbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_csi_rsrp", new TableInfo.Column("cellular_nr_csi_rsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_csi_rsrq", new TableInfo.Column("cellular_nr_csi_rsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_gsm_dbm", new TableInfo.Column("cellular_gsm_dbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_csi_sinr", new TableInfo.Column("cellular_nr_csi_sinr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_ss_rsrp", new TableInfo.Column("cellular_nr_ss_rsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_ss_rsrq", new TableInfo.Column("cellular_nr_ss_rsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_nr_ss_sinr", new TableInfo.Column("cellular_nr_ss_sinr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_gsm_asu", new TableInfo.Column("cellular_gsm_asu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_gsm_level", new TableInfo.Column("cellular_gsm_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_arfcn", new TableInfo.Column("cellular_arfcn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_override_network_type", new TableInfo.Column("cellular_override_network_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellular_pci", new TableInfo.Column("cellular_pci", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cellularMccmnc", new TableInfo.Column("cellularMccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationCity", new TableInfo.Column("locationCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationCountry", new TableInfo.Column("locationCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationCountryCode", new TableInfo.Column("locationCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationCounty", new TableInfo.Column("locationCounty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationPostalCode", new TableInfo.Column("locationPostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationState", new TableInfo.Column("locationState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("ispIp", new TableInfo.Column("ispIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationAmplitude", new TableInfo.Column("locationAmplitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationAvgSpeed", new TableInfo.Column("locationAvgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationBestAccuracy", new TableInfo.Column("locationBestAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("locationWorstAccuracy", new TableInfo.Column("locationWorstAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One of only two NOT NULL columns in QSTest; an insert that leaves it null is rejected by
        // SQLite.
        _columnsQSTest.put("locationEnabled", new TableInfo.Column("locationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("networkQSGlobalTraffic", new TableInfo.Column("networkQSGlobalTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("allTechnos", new TableInfo.Column("allTechnos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("externalIP", new TableInfo.Column("externalIP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("network_signal", new TableInfo.Column("network_signal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiBSSID", new TableInfo.Column("wifiBSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiRssi", new TableInfo.Column("wifiRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiEnabled", new TableInfo.Column("wifiEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiLinkSpeed", new TableInfo.Column("wifiLinkSpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiLinkSpeedUnit", new TableInfo.Column("wifiLinkSpeedUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiChannelFrequency", new TableInfo.Column("wifiChannelFrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiChannel", new TableInfo.Column("wifiChannel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiSnr", new TableInfo.Column("wifiSnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDeviceMac", new TableInfo.Column("wifiDeviceMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiRouterMac", new TableInfo.Column("wifiRouterMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiHiddenSsid", new TableInfo.Column("wifiHiddenSsid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiNetworkId", new TableInfo.Column("wifiNetworkId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiSecurityKey", new TableInfo.Column("wifiSecurityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiVenueName", new TableInfo.Column("wifiVenueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiCenterFreq0", new TableInfo.Column("wifiCenterFreq0", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiCenterFreq1", new TableInfo.Column("wifiCenterFreq1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiCarrierName", new TableInfo.Column("wifiCarrierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared TEXT in QSTest, while QSTrace stores wifiBandWidth (different capitalisation)
        // as INTEGER; the two columns are unrelated as far as the schema is concerned.
        _columnsQSTest.put("wifiBandwidth", new TableInfo.Column("wifiBandwidth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpDns1", new TableInfo.Column("wifiDhcpDns1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpDns2", new TableInfo.Column("wifiDhcpDns2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpDefaultGateway", new TableInfo.Column("wifiDhcpDefaultGateway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpIpAdress", new TableInfo.Column("wifiDhcpIpAdress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpLeaseDuration", new TableInfo.Column("wifiDhcpLeaseDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpNetMask", new TableInfo.Column("wifiDhcpNetMask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("wifiDhcpServerAdress", new TableInfo.Column("wifiDhcpServerAdress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("link_ds_bandwidth_kbps", new TableInfo.Column("link_ds_bandwidth_kbps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("link_us_bandwidth_kbps", new TableInfo.Column("link_us_bandwidth_kbps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("is_roaming", new TableInfo.Column("is_roaming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("channel_number", new TableInfo.Column("channel_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("cell_bandwidths", new TableInfo.Column("cell_bandwidths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("battery_level", new TableInfo.Column("battery_level", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("packet_loss", new TableInfo.Column("packet_loss", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable foreign key: a test with id_cycle null belongs to no cycle and is not checked
        // against QSCycle.
        _columnsQSTest.put("id_cycle", new TableInfo.Column("id_cycle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The primary key with notNull false matches the CREATE TABLE, which omits NOT NULL on id.
        // Adding NOT NULL to the entity's key would change this value and fail validation on
        // existing files until a migration rebuilds the table.
        _columnsQSTest.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTest.put("launchDuration", new TableInfo.Column("launchDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Exactly one foreign key is expected; any other key found on the live table fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSTest = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. Here deleting a QSCycle row cascades, while
        // changing its id does not update children.
        _foreignKeysQSTest.add(new TableInfo.ForeignKey("QSCycle", "CASCADE", "NO ACTION",Arrays.asList("id_cycle"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSTest = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, uniqueness (false), the columns and their sort orders; the
        // name must match the CREATE INDEX statement exactly.
        _indicesQSTest.add(new TableInfo.Index("index_QSTest_id_cycle", false, Arrays.asList("id_cycle"), Arrays.asList("ASC")));
        final TableInfo _infoQSTest = new TableInfo("QSTest", _columnsQSTest, _foreignKeysQSTest, _indicesQSTest);
        // Reads the live QSTest definition from this connection to compare with the expectation
        // built above.
        final TableInfo _existingQSTest = TableInfo.read(_db, "QSTest");
        // The first mismatch stops validation here, and the tables after QSTest are not checked in
        // that run.
        if (!_infoQSTest.equals(_existingQSTest)) {
          return new RoomOpenHelper.ValidationResult(false, "QSTest(melnenix.Database.room.Entities.QSTest).\n"
                  + " Expected:\n" + _infoQSTest + "\n"
                  + " Found:\n" + _existingQSTest);
        }
        // Capacity 95 equals the QSTrace column count. wifiEnabled is the only NOT NULL column,
        // and id again allows null like QSTest's key.
        final HashMap<String, TableInfo.Column> _columnsQSTrace = new HashMap<String, TableInfo.Column>(95);
        _columnsQSTrace.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("tag", new TableInfo.Column("tag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellularCid", new TableInfo.Column("cellularCid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellularLac", new TableInfo.Column("cellularLac", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellularMccmnc", new TableInfo.Column("cellularMccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("signalQuality", new TableInfo.Column("signalQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteRsrp", new TableInfo.Column("lteRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteRsrq", new TableInfo.Column("lteRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteRssnr", new TableInfo.Column("lteRssnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteCqi", new TableInfo.Column("lteCqi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteDbm", new TableInfo.Column("lteDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteAsu", new TableInfo.Column("lteAsu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteLevel", new TableInfo.Column("lteLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrAsu", new TableInfo.Column("nrAsu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrLevel", new TableInfo.Column("nrLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrDbm", new TableInfo.Column("nrDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrCsiRsrp", new TableInfo.Column("nrCsiRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrCsiRsrq", new TableInfo.Column("nrCsiRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrCsiSinr", new TableInfo.Column("nrCsiSinr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrSsRsrp", new TableInfo.Column("nrSsRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrSsRsrq", new TableInfo.Column("nrSsRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrSsSinr", new TableInfo.Column("nrSsSinr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("gsmAsu", new TableInfo.Column("gsmAsu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("gsmLevel", new TableInfo.Column("gsmLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("lteSignalStrength", new TableInfo.Column("lteSignalStrength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("gsmBitErrorRate", new TableInfo.Column("gsmBitErrorRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("gsmDbm", new TableInfo.Column("gsmDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cdmaDbm", new TableInfo.Column("cdmaDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cdmaEcio", new TableInfo.Column("cdmaEcio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("evdoDbm", new TableInfo.Column("evdoDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("evdoEcio", new TableInfo.Column("evdoEcio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("evdoSnr", new TableInfo.Column("evdoSnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("tdScdmaRscp", new TableInfo.Column("tdScdmaRscp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("gsmSignalStrength", new TableInfo.Column("gsmSignalStrength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("nrState", new TableInfo.Column("nrState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("overrideNetworkType", new TableInfo.Column("overrideNetworkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("linkDownstreamBandwidth", new TableInfo.Column("linkDownstreamBandwidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("linkUpstreamBandwidth", new TableInfo.Column("linkUpstreamBandwidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("isRoaming", new TableInfo.Column("isRoaming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellBandwidths", new TableInfo.Column("cellBandwidths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationGpsEnabled", new TableInfo.Column("locationGpsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationSpeed", new TableInfo.Column("locationSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("locationProvider", new TableInfo.Column("locationProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkTechno", new TableInfo.Column("networkTechno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkTechnoEnum", new TableInfo.Column("networkTechnoEnum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkTypeEnum", new TableInfo.Column("networkTypeEnum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkGlobalDLTraffic", new TableInfo.Column("networkGlobalDLTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkGlobalULTraffic", new TableInfo.Column("networkGlobalULTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("testTraffic", new TableInfo.Column("testTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkInternalIP", new TableInfo.Column("networkInternalIP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkIsConnected", new TableInfo.Column("networkIsConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkIsAvailable", new TableInfo.Column("networkIsAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkState", new TableInfo.Column("networkState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("networkIsRoaming", new TableInfo.Column("networkIsRoaming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL in QSTrace, while QSMonitoringLog's wifiEnabled is nullable; each entity's
        // field type decides this.
        _columnsQSTrace.put("wifiEnabled", new TableInfo.Column("wifiEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiBSSID", new TableInfo.Column("wifiBSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiRssi", new TableInfo.Column("wifiRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiLinkSpeed", new TableInfo.Column("wifiLinkSpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiLinkSpeedUnit", new TableInfo.Column("wifiLinkSpeedUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiChannelFrequency", new TableInfo.Column("wifiChannelFrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiChannel", new TableInfo.Column("wifiChannel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiSnr", new TableInfo.Column("wifiSnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDeviceMac", new TableInfo.Column("wifiDeviceMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiRouterMac", new TableInfo.Column("wifiRouterMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiHiddenSsid", new TableInfo.Column("wifiHiddenSsid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiNetworkId", new TableInfo.Column("wifiNetworkId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiSecurityKey", new TableInfo.Column("wifiSecurityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiVenueName", new TableInfo.Column("wifiVenueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiCenterFreq0", new TableInfo.Column("wifiCenterFreq0", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiCenterFreq1", new TableInfo.Column("wifiCenterFreq1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiCarrierName", new TableInfo.Column("wifiCarrierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER here, while QSTest has a TEXT column named wifiBandwidth; code moving values
        // between the two has to convert them.
        _columnsQSTrace.put("wifiBandWidth", new TableInfo.Column("wifiBandWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpDns1", new TableInfo.Column("wifiDhcpDns1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpDns2", new TableInfo.Column("wifiDhcpDns2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpDefaultGateway", new TableInfo.Column("wifiDhcpDefaultGateway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpIpAdress", new TableInfo.Column("wifiDhcpIpAdress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpLeaseDuration", new TableInfo.Column("wifiDhcpLeaseDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpNetMask", new TableInfo.Column("wifiDhcpNetMask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("wifiDhcpServerAdress", new TableInfo.Column("wifiDhcpServerAdress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellular_arfcn", new TableInfo.Column("cellular_arfcn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellular_pci", new TableInfo.Column("cellular_pci", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellular_bands", new TableInfo.Column("cellular_bands", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("cellular_bandwidth", new TableInfo.Column("cellular_bandwidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("streamingState", new TableInfo.Column("streamingState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("streamingQuality", new TableInfo.Column("streamingQuality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable link to QSTest; a trace with a null id_test skips the foreign-key check.
        _columnsQSTrace.put("id_test", new TableInfo.Column("id_test", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTrace.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSTrace = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade from QSTest: deleting a test removes its traces, and deleting a cycle reaches
        // them through QSTest's own cascade.
        _foreignKeysQSTrace.add(new TableInfo.ForeignKey("QSTest", "CASCADE", "NO ACTION",Arrays.asList("id_test"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSTrace = new HashSet<TableInfo.Index>(1);
        _indicesQSTrace.add(new TableInfo.Index("index_QSTrace_id_test", false, Arrays.asList("id_test"), Arrays.asList("ASC")));
        final TableInfo _infoQSTrace = new TableInfo("QSTrace", _columnsQSTrace, _foreignKeysQSTrace, _indicesQSTrace);
        final TableInfo _existingQSTrace = TableInfo.read(_db, "QSTrace");
        if (!_infoQSTrace.equals(_existingQSTrace)) {
          return new RoomOpenHelper.ValidationResult(false, "QSTrace(melnenix.Database.room.Entities.QSTrace).\n"
                  + " Expected:\n" + _infoQSTrace + "\n"
                  + " Found:\n" + _existingQSTrace);
        }
        // Capacity 17 equals the QSMonitoringSession column count. No foreign keys or indices are
        // expected, since this table is only ever the parent side.
        final HashMap<String, TableInfo.Column> _columnsQSMonitoringSession = new HashMap<String, TableInfo.Column>(17);
        _columnsQSMonitoringSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("simIsoCountryCode", new TableInfo.Column("simIsoCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("simMccmnc", new TableInfo.Column("simMccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("simServiceProviderName", new TableInfo.Column("simServiceProviderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("apn", new TableInfo.Column("apn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("voiceMail", new TableInfo.Column("voiceMail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("userReference", new TableInfo.Column("userReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("userComment", new TableInfo.Column("userComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable here, unlike the NOT NULL column of the same name in QSCycle.
        _columnsQSMonitoringSession.put("userIncidentIdTicket", new TableInfo.Column("userIncidentIdTicket", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL here, while QSCycle's scenarioId is nullable; neither column has a foreign key
        // to QSScenario.
        _columnsQSMonitoringSession.put("scenarioId", new TableInfo.Column("scenarioId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringSession.put("isStandAlone", new TableInfo.Column("isStandAlone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSMonitoringSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSMonitoringSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSMonitoringSession = new TableInfo("QSMonitoringSession", _columnsQSMonitoringSession, _foreignKeysQSMonitoringSession, _indicesQSMonitoringSession);
        final TableInfo _existingQSMonitoringSession = TableInfo.read(_db, "QSMonitoringSession");
        if (!_infoQSMonitoringSession.equals(_existingQSMonitoringSession)) {
          return new RoomOpenHelper.ValidationResult(false, "QSMonitoringSession(melnenix.Database.room.Entities.QSMonitoringSession).\n"
                  + " Expected:\n" + _infoQSMonitoringSession + "\n"
                  + " Found:\n" + _existingQSMonitoringSession);
        }
        // Capacity 46 equals the QSMonitoringLog column count; batteryLevel and isFromTimer are
        // the NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsQSMonitoringLog = new HashMap<String, TableInfo.Column>(46);
        // Rowid-alias primary key without NOT NULL, so inserting a null id assigns the next value,
        // as in QSTest and QSTrace.
        _columnsQSMonitoringLog.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("cellularCid", new TableInfo.Column("cellularCid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("cellularLac", new TableInfo.Column("cellularLac", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("cellularMccmnc", new TableInfo.Column("cellularMccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("signalQuality", new TableInfo.Column("signalQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("lteRsrp", new TableInfo.Column("lteRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("lteRsrq", new TableInfo.Column("lteRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("lteRssnr", new TableInfo.Column("lteRssnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("lteCqi", new TableInfo.Column("lteCqi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationGpsEnabled", new TableInfo.Column("locationGpsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationSpeed", new TableInfo.Column("locationSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("locationProvider", new TableInfo.Column("locationProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkTechno", new TableInfo.Column("networkTechno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkTechnoEnum", new TableInfo.Column("networkTechnoEnum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkTypeEnum", new TableInfo.Column("networkTypeEnum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("cellularDLTraffic", new TableInfo.Column("cellularDLTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("cellularULTraffic", new TableInfo.Column("cellularULTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiDLTraffic", new TableInfo.Column("wifiDLTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiULTraffic", new TableInfo.Column("wifiULTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("deltaDLCellularTraffic", new TableInfo.Column("deltaDLCellularTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("deltaULCellularTraffic", new TableInfo.Column("deltaULCellularTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("deltaDLWifiTraffic", new TableInfo.Column("deltaDLWifiTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("deltaULWifiTraffic", new TableInfo.Column("deltaULWifiTraffic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkInternalIP", new TableInfo.Column("networkInternalIP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The sent flag is nullable here, while QSMonitoringSession and QSCycle keep isSent as NOT
        // NULL.
        _columnsQSMonitoringLog.put("sent", new TableInfo.Column("sent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkIsConnected", new TableInfo.Column("networkIsConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkIsAvailable", new TableInfo.Column("networkIsAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkState", new TableInfo.Column("networkState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("networkIsRoaming", new TableInfo.Column("networkIsRoaming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiEnabled", new TableInfo.Column("wifiEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiBSSID", new TableInfo.Column("wifiBSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("wifiRssi", new TableInfo.Column("wifiRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL NOT NULL; every log row must carry a battery value.
        _columnsQSMonitoringLog.put("batteryLevel", new TableInfo.Column("batteryLevel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("batteryStatus", new TableInfo.Column("batteryStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("batteryPluggedSource", new TableInfo.Column("batteryPluggedSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("isFromTimer", new TableInfo.Column("isFromTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSMonitoringLog.put("id_monitoring_session", new TableInfo.Column("id_monitoring_session", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSMonitoringLog = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a QSMonitoringSession cascades to its logs; updating a session id does not
        // propagate.
        _foreignKeysQSMonitoringLog.add(new TableInfo.ForeignKey("QSMonitoringSession", "CASCADE", "NO ACTION",Arrays.asList("id_monitoring_session"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSMonitoringLog = new HashSet<TableInfo.Index>(1);
        _indicesQSMonitoringLog.add(new TableInfo.Index("index_QSMonitoringLog_id_monitoring_session", false, Arrays.asList("id_monitoring_session"), Arrays.asList("ASC")));
        final TableInfo _infoQSMonitoringLog = new TableInfo("QSMonitoringLog", _columnsQSMonitoringLog, _foreignKeysQSMonitoringLog, _indicesQSMonitoringLog);
        final TableInfo _existingQSMonitoringLog = TableInfo.read(_db, "QSMonitoringLog");
        if (!_infoQSMonitoringLog.equals(_existingQSMonitoringLog)) {
          return new RoomOpenHelper.ValidationResult(false, "QSMonitoringLog(melnenix.Database.room.Entities.QSMonitoringLog).\n"
                  + " Expected:\n" + _infoQSMonitoringLog + "\n"
                  + " Found:\n" + _existingQSMonitoringLog);
        }
        // Capacity 8 equals the QSScenario column count. objectId and active are NOT NULL
        // alongside the key.
        final HashMap<String, TableInfo.Column> _columnsQSScenario = new HashMap<String, TableInfo.Column>(8);
        _columnsQSScenario.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL flag; a scenario row cannot leave active unset.
        _columnsQSScenario.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenario.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSScenario = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSScenario = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSScenario = new TableInfo("QSScenario", _columnsQSScenario, _foreignKeysQSScenario, _indicesQSScenario);
        final TableInfo _existingQSScenario = TableInfo.read(_db, "QSScenario");
        if (!_infoQSScenario.equals(_existingQSScenario)) {
          return new RoomOpenHelper.ValidationResult(false, "QSScenario(melnenix.Database.room.Entities.QSScenario).\n"
                  + " Expected:\n" + _infoQSScenario + "\n"
                  + " Found:\n" + _existingQSScenario);
        }
        // Capacity 5 equals the QSTimeoutGroup column count, and all five columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQSTimeoutGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsQSTimeoutGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name are the bare word from; quoting matters only in SQL text,
        // not in this comparison.
        _columnsQSTimeoutGroup.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTimeoutGroup.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTimeoutGroup.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSTimeoutGroup.put("id_scenario", new TableInfo.Column("id_scenario", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSTimeoutGroup = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a QSScenario removes its timeout groups.
        _foreignKeysQSTimeoutGroup.add(new TableInfo.ForeignKey("QSScenario", "CASCADE", "NO ACTION",Arrays.asList("id_scenario"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSTimeoutGroup = new HashSet<TableInfo.Index>(1);
        _indicesQSTimeoutGroup.add(new TableInfo.Index("index_QSTimeoutGroup_id_scenario", false, Arrays.asList("id_scenario"), Arrays.asList("ASC")));
        final TableInfo _infoQSTimeoutGroup = new TableInfo("QSTimeoutGroup", _columnsQSTimeoutGroup, _foreignKeysQSTimeoutGroup, _indicesQSTimeoutGroup);
        final TableInfo _existingQSTimeoutGroup = TableInfo.read(_db, "QSTimeoutGroup");
        if (!_infoQSTimeoutGroup.equals(_existingQSTimeoutGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "QSTimeoutGroup(melnenix.Database.room.Entities.QSTimeoutGroup).\n"
                  + " Expected:\n" + _infoQSTimeoutGroup + "\n"
                  + " Found:\n" + _existingQSTimeoutGroup);
        }
        // Capacity 10 equals the QSActionConfiguration column count.
        final HashMap<String, TableInfo.Column> _columnsQSActionConfiguration = new HashMap<String, TableInfo.Column>(10);
        _columnsQSActionConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only column with an expected default value, "0". It must match DEFAULT 0 in the
        // CREATE TABLE; a migration that adds fccMode without that default would fail validation.
        _columnsQSActionConfiguration.put("fccMode", new TableInfo.Column("fccMode", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("endlessMode", new TableInfo.Column("endlessMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("techno", new TableInfo.Column("techno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("waitDuration", new TableInfo.Column("waitDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionConfiguration.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL foreign key: every action configuration must point at an existing
        // QSActionFactory row while enforcement is on.
        _columnsQSActionConfiguration.put("id_qsactionfactory", new TableInfo.Column("id_qsactionfactory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSActionConfiguration = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade from QSActionFactory, which itself cascades from QSScenario, so a scenario
        // delete reaches these rows.
        _foreignKeysQSActionConfiguration.add(new TableInfo.ForeignKey("QSActionFactory", "CASCADE", "NO ACTION",Arrays.asList("id_qsactionfactory"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSActionConfiguration = new HashSet<TableInfo.Index>(1);
        _indicesQSActionConfiguration.add(new TableInfo.Index("index_QSActionConfiguration_id_qsactionfactory", false, Arrays.asList("id_qsactionfactory"), Arrays.asList("ASC")));
        final TableInfo _infoQSActionConfiguration = new TableInfo("QSActionConfiguration", _columnsQSActionConfiguration, _foreignKeysQSActionConfiguration, _indicesQSActionConfiguration);
        final TableInfo _existingQSActionConfiguration = TableInfo.read(_db, "QSActionConfiguration");
        if (!_infoQSActionConfiguration.equals(_existingQSActionConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "QSActionConfiguration(melnenix.Database.room.Entities.QSActionConfiguration).\n"
                  + " Expected:\n" + _infoQSActionConfiguration + "\n"
                  + " Found:\n" + _existingQSActionConfiguration);
        }
        // Capacity 5 equals the QSActionFactory column count; id_scenario is NOT NULL, so each
        // factory belongs to a scenario.
        final HashMap<String, TableInfo.Column> _columnsQSActionFactory = new HashMap<String, TableInfo.Column>(5);
        _columnsQSActionFactory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionFactory.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionFactory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionFactory.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSActionFactory.put("id_scenario", new TableInfo.Column("id_scenario", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSActionFactory = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a scenario removes its factories and, through them, their action
        // configurations.
        _foreignKeysQSActionFactory.add(new TableInfo.ForeignKey("QSScenario", "CASCADE", "NO ACTION",Arrays.asList("id_scenario"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSActionFactory = new HashSet<TableInfo.Index>(1);
        _indicesQSActionFactory.add(new TableInfo.Index("index_QSActionFactory_id_scenario", false, Arrays.asList("id_scenario"), Arrays.asList("ASC")));
        final TableInfo _infoQSActionFactory = new TableInfo("QSActionFactory", _columnsQSActionFactory, _foreignKeysQSActionFactory, _indicesQSActionFactory);
        final TableInfo _existingQSActionFactory = TableInfo.read(_db, "QSActionFactory");
        if (!_infoQSActionFactory.equals(_existingQSActionFactory)) {
          return new RoomOpenHelper.ValidationResult(false, "QSActionFactory(melnenix.Database.room.Entities.QSActionFactory).\n"
                  + " Expected:\n" + _infoQSActionFactory + "\n"
                  + " Found:\n" + _existingQSActionFactory);
        }
        // Capacity 19 equals the QSScenarioConfiguration column count.
        final HashMap<String, TableInfo.Column> _columnsQSScenarioConfiguration = new HashMap<String, TableInfo.Column>(19);
        _columnsQSScenarioConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // objectId is nullable here, while QSScenario, QSTimeoutGroup's siblings and QSServer keep
        // objectId NOT NULL.
        _columnsQSScenarioConfiguration.put("objectId", new TableInfo.Column("objectId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("askUserInput", new TableInfo.Column("askUserInput", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("launchModeRaw", new TableInfo.Column("launchModeRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("loopCount", new TableInfo.Column("loopCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("loopDelay", new TableInfo.Column("loopDelay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("autoLaunchFirstDelay", new TableInfo.Column("autoLaunchFirstDelay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("autoLaunchNextDelay", new TableInfo.Column("autoLaunchNextDelay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("monitoringEnabled", new TableInfo.Column("monitoringEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("monitoringFrequency", new TableInfo.Column("monitoringFrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("monitoringBatchSize", new TableInfo.Column("monitoringBatchSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("clockMode", new TableInfo.Column("clockMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("sendCycleOnFinish", new TableInfo.Column("sendCycleOnFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("keepTraces", new TableInfo.Column("keepTraces", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("reverseGeocoding", new TableInfo.Column("reverseGeocoding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("ipGeocoding", new TableInfo.Column("ipGeocoding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSScenarioConfiguration.put("launchMode", new TableInfo.Column("launchMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable id_scenario: a configuration without a scenario is allowed and skips the
        // foreign-key check.
        _columnsQSScenarioConfiguration.put("id_scenario", new TableInfo.Column("id_scenario", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSScenarioConfiguration = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysQSScenarioConfiguration.add(new TableInfo.ForeignKey("QSScenario", "CASCADE", "NO ACTION",Arrays.asList("id_scenario"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQSScenarioConfiguration = new HashSet<TableInfo.Index>(1);
        _indicesQSScenarioConfiguration.add(new TableInfo.Index("index_QSScenarioConfiguration_id_scenario", false, Arrays.asList("id_scenario"), Arrays.asList("ASC")));
        final TableInfo _infoQSScenarioConfiguration = new TableInfo("QSScenarioConfiguration", _columnsQSScenarioConfiguration, _foreignKeysQSScenarioConfiguration, _indicesQSScenarioConfiguration);
        final TableInfo _existingQSScenarioConfiguration = TableInfo.read(_db, "QSScenarioConfiguration");
        if (!_infoQSScenarioConfiguration.equals(_existingQSScenarioConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "QSScenarioConfiguration(melnenix.Database.room.Entities.QSScenarioConfiguration).\n"
                  + " Expected:\n" + _infoQSScenarioConfiguration + "\n"
                  + " Found:\n" + _existingQSScenarioConfiguration);
        }
        // Capacity 5 equals the QSServer column count; no foreign keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsQSServer = new HashMap<String, TableInfo.Column>(5);
        _columnsQSServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSServer.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSServer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSServer.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // video is a nullable INTEGER, so three states (null, 0, non-zero) are storable.
        _columnsQSServer.put("video", new TableInfo.Column("video", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSServer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSServer = new TableInfo("QSServer", _columnsQSServer, _foreignKeysQSServer, _indicesQSServer);
        final TableInfo _existingQSServer = TableInfo.read(_db, "QSServer");
        if (!_infoQSServer.equals(_existingQSServer)) {
          return new RoomOpenHelper.ValidationResult(false, "QSServer(melnenix.Database.room.Entities.QSServer).\n"
                  + " Expected:\n" + _infoQSServer + "\n"
                  + " Found:\n" + _existingQSServer);
        }
        // Capacity 27 equals the QSIncidentTicket column count; objectId, delayedTicket,
        // thisDevice and isSent are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQSIncidentTicket = new HashMap<String, TableInfo.Column>(27);
        _columnsQSIncidentTicket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("submitDatetime", new TableInfo.Column("submitDatetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("delayedTicket", new TableInfo.Column("delayedTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("thisDevice", new TableInfo.Column("thisDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("locationCountryCode", new TableInfo.Column("locationCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("userLocationType", new TableInfo.Column("userLocationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("userAddress", new TableInfo.Column("userAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("userComment", new TableInfo.Column("userComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("simCountryCode", new TableInfo.Column("simCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("simMccmnc", new TableInfo.Column("simMccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("simServiceProviderName", new TableInfo.Column("simServiceProviderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("simImsi", new TableInfo.Column("simImsi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("cellularApn", new TableInfo.Column("cellularApn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TEXT here, whereas cellularLac in QSTest, QSTrace and QSMonitoringLog is INTEGER.
        _columnsQSIncidentTicket.put("cellularLac", new TableInfo.Column("cellularLac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("cellularCid", new TableInfo.Column("cellularCid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("networkTechno", new TableInfo.Column("networkTechno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("networkExternalIp", new TableInfo.Column("networkExternalIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("networkIspIp", new TableInfo.Column("networkIspIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("idQSIncident", new TableInfo.Column("idQSIncident", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQSIncidentTicket.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A plain nullable integer; no foreign key is expected, so deleting a cycle does not touch
        // tickets that store its id.
        _columnsQSIncidentTicket.put("idQSCycle", new TableInfo.Column("idQSCycle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSIncidentTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSIncidentTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSIncidentTicket = new TableInfo("QSIncidentTicket", _columnsQSIncidentTicket, _foreignKeysQSIncidentTicket, _indicesQSIncidentTicket);
        final TableInfo _existingQSIncidentTicket = TableInfo.read(_db, "QSIncidentTicket");
        if (!_infoQSIncidentTicket.equals(_existingQSIncidentTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "QSIncidentTicket(melnenix.Database.room.Entities.QSIncidentTicket).\n"
                  + " Expected:\n" + _infoQSIncidentTicket + "\n"
                  + " Found:\n" + _existingQSIncidentTicket);
        }
        // Capacity 7 equals the QOSbeePlace column count; only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQOSbeePlace = new HashMap<String, TableInfo.Column>(7);
        _columnsQOSbeePlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQOSbeePlace.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQOSbeePlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQOSbeePlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQOSbeePlace = new TableInfo("QOSbeePlace", _columnsQOSbeePlace, _foreignKeysQOSbeePlace, _indicesQOSbeePlace);
        final TableInfo _existingQOSbeePlace = TableInfo.read(_db, "QOSbeePlace");
        if (!_infoQOSbeePlace.equals(_existingQOSbeePlace)) {
          return new RoomOpenHelper.ValidationResult(false, "QOSbeePlace(melnenix.Database.room.Entities.QOSbeePlace).\n"
                  + " Expected:\n" + _infoQOSbeePlace + "\n"
                  + " Found:\n" + _existingQOSbeePlace);
        }
        // Reached only when all thirteen tables matched. RoomOpenHelper then writes the identity
        // hash and continues to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5cf789a857d479f76184eb6245bb1a5", "03a980943a99db97740b83961b0ff82a");
    // A null configuration.name yields an in-memory database, since SupportSQLiteOpenHelper treats
    // a null name that way; otherwise the name is the file name. The callback set here is what
    // drives every delegate method above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder creates the concrete helper; the file is not opened until a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // RoomDatabase keeps this helper and calls getWritableDatabase on it for transactions and for
    // clearAllTables.
    return _helper;
  }

  // Builds the tracker that maps writes to table names so observers of those tables are notified.
  // Every table that queries may observe must be listed; a new entity table left out here would
  // never trigger invalidation.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no database views that depend
    // on other tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The thirteen names match the tables created in createAllTables; QSScenarioWithActions is not
    // listed, as it has no table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "QSCycle","QSTest","QSTrace","QSMonitoringSession","QSMonitoringLog","QSScenario","QSTimeoutGroup","QSActionConfiguration","QSActionFactory","QSScenarioConfiguration","QSServer","QSIncidentTicket","QOSbeePlace");
  }

  // Deletes every row from every table in one transaction, then compacts the file. It keeps the
  // schema and room_master_table, so the database stays usable at the same version.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting and vacuuming may block for a long time.
    super.assertNotMainThread();
    // Opens or reuses the writable connection; foreign keys are already on because onOpen ran for
    // it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Fixed to true, so enforcement stays on and SQLite is told to defer foreign-key checks inside
    // the transaction instead of switching foreign_keys off around it.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Begins through RoomDatabase rather than on the raw connection, so the invalidation tracker
      // sees the transaction end and notifies observers of every cleared table.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys makes any constraint violation wait until commit, by which point
        // every table is empty, so the delete order below cannot fail on a foreign key. It lasts
        // only until the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Parents are deleted before children. With enforcement on, deleting QSCycle already
      // cascades into QSTest and QSTrace, and the later DELETE statements then find those tables
      // empty or clear what is left.
      _db.execSQL("DELETE FROM `QSCycle`");
      _db.execSQL("DELETE FROM `QSTest`");
      _db.execSQL("DELETE FROM `QSTrace`");
      _db.execSQL("DELETE FROM `QSMonitoringSession`");
      _db.execSQL("DELETE FROM `QSMonitoringLog`");
      _db.execSQL("DELETE FROM `QSScenario`");
      _db.execSQL("DELETE FROM `QSTimeoutGroup`");
      _db.execSQL("DELETE FROM `QSActionConfiguration`");
      _db.execSQL("DELETE FROM `QSActionFactory`");
      _db.execSQL("DELETE FROM `QSScenarioConfiguration`");
      _db.execSQL("DELETE FROM `QSServer`");
      _db.execSQL("DELETE FROM `QSIncidentTicket`");
      _db.execSQL("DELETE FROM `QOSbeePlace`");
      // Marks the transaction for commit; if any DELETE above throws, this is skipped and
      // endTransaction rolls all deletions back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed and the tracker is
      // refreshed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions are copied into the main file
      // before VACUUM. The returned cursor is closed at once, since only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction in SQLite, so it runs only when no outer transaction is
      // still open on this connection. If it runs, it rebuilds the file to release the pages freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type-converter classes its implementation declares.
  // RoomDatabase uses this map to check that converters the DAOs need were supplied to the
  // builder, and to hand them out on request.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QSCycleDao.class, QSCycleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSTestDao.class, QSTestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSTraceDao.class, QSTraceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSMonitoringSessionDao.class, QSMonitoringSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSMonitoringLogDao.class, QSMonitoringLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSScenarioDao.class, QSScenarioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSTimeoutGroupDao.class, QSTimeoutGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSActionFactoryDao.class, QSActionFactoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSActionConfigurationDao.class, QSActionConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSScenarioConfigurationDao.class, QSScenarioConfigurationDao_Impl.getRequiredConverters());
    // Included like the table-backed DAOs, keyed by the interface class returned from
    // qsScenarioWithActions.
    _typeConvertersMap.put(QSScenarioWithActionsDao.class, QSScenarioWithActionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSServerDao.class, QSServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QSIncidentTicketDao.class, QSIncidentTicketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QOSbeePlaceDao.class, QOSbeePlaceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so an empty set is returned and the builder need not
  // supply any.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Room calls this to gather auto-migrations for the spec instances it holds; the map argument is
  // ignored here.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list: moving between schema versions relies only on migrations added to the builder
    // or on the destructive path in dropAllTables.
    return Arrays.asList();
  }

  // Double-checked lazy creation: the first call builds QSCycleDao_Impl with this database, and
  // every later call returns the same instance. All DAO accessors lock on this same object, so two
  // threads creating different DAOs at once wait for each other briefly.
  @Override
  public QSCycleDao qsCycleDao() {
    // Fast path: the volatile read lets callers skip the lock once the DAO exists.
    if (qSCycleDao != null) {
      return qSCycleDao;
    } else {
      // Only one thread at a time may construct; others arriving while the field is null wait
      // here.
      synchronized(this) {
        // Re-checks under the lock, because another thread may have created the DAO between the
        // first check and acquiring the lock; without this a second instance could replace the
        // first.
        if(qSCycleDao == null) {
          qSCycleDao = new QSCycleDao_Impl(this);
        }
        // Returned inside the lock, so the caller always receives the instance stored in the
        // field.
        return qSCycleDao;
      }
    }
  }

  // Same lazy, once-only pattern as qsCycleDao, caching QSTestDao_Impl in qSTestDao for every
  // caller.
  @Override
  public QSTestDao qsTestDao() {
    if (qSTestDao != null) {
      return qSTestDao;
    } else {
      synchronized(this) {
        if(qSTestDao == null) {
          qSTestDao = new QSTestDao_Impl(this);
        }
        return qSTestDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSTraceDao_Impl in qSTraceDao.
  @Override
  public QSTraceDao qsTraceDao() {
    if (qSTraceDao != null) {
      return qSTraceDao;
    } else {
      synchronized(this) {
        if(qSTraceDao == null) {
          qSTraceDao = new QSTraceDao_Impl(this);
        }
        return qSTraceDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSMonitoringSessionDao_Impl in qSMonitoringSessionDao.
  @Override
  public QSMonitoringSessionDao qsMonitoringSessionDao() {
    if (qSMonitoringSessionDao != null) {
      return qSMonitoringSessionDao;
    } else {
      synchronized(this) {
        if(qSMonitoringSessionDao == null) {
          qSMonitoringSessionDao = new QSMonitoringSessionDao_Impl(this);
        }
        return qSMonitoringSessionDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSMonitoringLogDao_Impl in qSMonitoringLogDao.
  @Override
  public QSMonitoringLogDao qsMonitoringLogDao() {
    if (qSMonitoringLogDao != null) {
      return qSMonitoringLogDao;
    } else {
      synchronized(this) {
        if(qSMonitoringLogDao == null) {
          qSMonitoringLogDao = new QSMonitoringLogDao_Impl(this);
        }
        return qSMonitoringLogDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSScenarioDao_Impl in qSScenarioDao.
  @Override
  public QSScenarioDao qsScenarioDao() {
    if (qSScenarioDao != null) {
      return qSScenarioDao;
    } else {
      synchronized(this) {
        if(qSScenarioDao == null) {
          qSScenarioDao = new QSScenarioDao_Impl(this);
        }
        return qSScenarioDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSTimeoutGroupDao_Impl in qSTimeoutGroupDao.
  @Override
  public QSTimeoutGroupDao qsTimeoutGroupDao() {
    if (qSTimeoutGroupDao != null) {
      return qSTimeoutGroupDao;
    } else {
      synchronized(this) {
        if(qSTimeoutGroupDao == null) {
          qSTimeoutGroupDao = new QSTimeoutGroupDao_Impl(this);
        }
        return qSTimeoutGroupDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSActionFactoryDao_Impl in qSActionFactoryDao.
  @Override
  public QSActionFactoryDao qsActionFactoryDao() {
    if (qSActionFactoryDao != null) {
      return qSActionFactoryDao;
    } else {
      synchronized(this) {
        if(qSActionFactoryDao == null) {
          qSActionFactoryDao = new QSActionFactoryDao_Impl(this);
        }
        return qSActionFactoryDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSActionConfigurationDao_Impl in
  // qSActionConfigurationDao.
  @Override
  public QSActionConfigurationDao qsActionConfigurationDao() {
    if (qSActionConfigurationDao != null) {
      return qSActionConfigurationDao;
    } else {
      synchronized(this) {
        if(qSActionConfigurationDao == null) {
          qSActionConfigurationDao = new QSActionConfigurationDao_Impl(this);
        }
        return qSActionConfigurationDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSScenarioConfigurationDao_Impl in
  // qSScenarioConfigurationDao.
  @Override
  public QSScenarioConfigurationDao qsScenarioConfigurationDao() {
    if (qSScenarioConfigurationDao != null) {
      return qSScenarioConfigurationDao;
    } else {
      synchronized(this) {
        if(qSScenarioConfigurationDao == null) {
          qSScenarioConfigurationDao = new QSScenarioConfigurationDao_Impl(this);
        }
        return qSScenarioConfigurationDao;
      }
    }
  }

  // The accessor name lacks the Dao suffix its siblings use, but callers must use it as declared
  // on QSDatabase. The instance is created once and cached in qSScenarioWithActionsDao.
  @Override
  public QSScenarioWithActionsDao qsScenarioWithActions() {
    if (qSScenarioWithActionsDao != null) {
      return qSScenarioWithActionsDao;
    } else {
      synchronized(this) {
        if(qSScenarioWithActionsDao == null) {
          qSScenarioWithActionsDao = new QSScenarioWithActionsDao_Impl(this);
        }
        return qSScenarioWithActionsDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSServerDao_Impl in qSServerDao.
  @Override
  public QSServerDao qsServerDao() {
    if (qSServerDao != null) {
      return qSServerDao;
    } else {
      synchronized(this) {
        if(qSServerDao == null) {
          qSServerDao = new QSServerDao_Impl(this);
        }
        return qSServerDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QSIncidentTicketDao_Impl in qSIncidentTicketDao.
  @Override
  public QSIncidentTicketDao qsIncidentTicketDao() {
    if (qSIncidentTicketDao != null) {
      return qSIncidentTicketDao;
    } else {
      synchronized(this) {
        if(qSIncidentTicketDao == null) {
          qSIncidentTicketDao = new QSIncidentTicketDao_Impl(this);
        }
        return qSIncidentTicketDao;
      }
    }
  }

  // Same lazy, once-only pattern, caching QOSbeePlaceDao_Impl in qOSbeePlaceDao. It shares the
  // single lock on this database with the other thirteen accessors.
  @Override
  public QOSbeePlaceDao qosbeePlaceDao() {
    if (qOSbeePlaceDao != null) {
      return qOSbeePlaceDao;
    } else {
      synchronized(this) {
        if(qOSbeePlaceDao == null) {
          qOSbeePlaceDao = new QOSbeePlaceDao_Impl(this);
        }
        return qOSbeePlaceDao;
      }
    }
  }
}
