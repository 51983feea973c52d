/*
 * Keeps the framework's process-wide state and entry points in one companion object. init restores
 * flags, session ids, timestamps, credentials and test settings from SharedPreferences and sets
 * isReady, which the authentication calls check first. Most setters update the field and save it
 * through MyUtils.savePreference under a fixed key, so the next init can read it back. Network
 * calls build a service through ServiceGenerator and enqueue a callback that reports to the
 * caller's handler; in QOSI only authenticate assigns ServiceGenerator.authenticator. Monitoring
 * runs through an exact AlarmManager broadcast, and incident tickets are written to the Room
 * database before QSDataCollector sends them.
 */
package melnenix

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Entities.QSIncidentTicket
import melnenix.Database.room.Entities.QSScenario
import melnenix.Database.room.QSDatabaseHelper
import melnenix.Monitoring.IQSMonitoringStatusListener
import melnenix.Monitoring.QSMonitoringAggregatedLog
import melnenix.Monitoring.QSMonitoringEngine
import melnenix.Monitoring.QSMonitoringLogType
import melnenix.Monitoring.QSMonitoringManager
import melnenix.Monitoring.QSMonitoringSessionDuration
import melnenix.Monitoring.QSMonitoringStatistics
import melnenix.Receivers.AlarmReceiverForStandAloneMonitoring
import melnenix.SystemMetrics.QSSystemMetricsManager
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Interfaces.IIntentInterceptor
import melnenix.TestModule.Model.Exceptions.QSApiException
import melnenix.TestModule.Model.Exceptions.QSGenericError
import melnenix.TestModule.Model.Exceptions.QSGenericException
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.TestModule.Model.QSIPGeoloc
import melnenix.TestModule.Model.QSLaunchMode
import melnenix.TestModule.Model.QSServerChoicePolicy
import melnenix.Utils.MyUtils
import melnenix.Utils.QSEnvironment
import melnenix.Webservices.APIServices.IApiCompletionHandler
import melnenix.Webservices.APIServices.QSAppUserApiService
import melnenix.Webservices.APIServices.QSAuthenticationApiService
import melnenix.Webservices.APIServices.QSIPGeolocApiService
import melnenix.Webservices.APIServices.QSScoreApiService
import melnenix.Webservices.APIServices.QSTeamApiService
import melnenix.Webservices.APIServices.QSTermsApiService
import melnenix.Webservices.AccessToken
import melnenix.Webservices.ApiResponse.ApiResponseDeserialiser
import melnenix.Webservices.ApiResponse.IPGeolocApiResponseDeserialiser
import melnenix.Webservices.Managers.QSScenarioManager
import melnenix.Webservices.Managers.QSServerManager
import melnenix.Webservices.QSApiError
import melnenix.Webservices.QSBackendAPIAuth
import melnenix.Webservices.QSScoreApi
import melnenix.Webservices.QSTeam
import melnenix.Webservices.QSTestConfiguration
import melnenix.Webservices.QSTestServer
import melnenix.Webservices.ServiceGenerator

class QOSI {
    companion object{
        /**
         * Intent action strings exposed as compile-time constants. No method of QOSI reads them,
         * so only their string values matter to code that matches on them.
         */
        const val ACTION_LAUNCH_ACTIVIY = "fr.sylevel.framework.LAUNCH"
        const val ACTION_LAUNCH_ACTIVIY_FROM_SONDE = "fr.sylevel.framework.LAUNCH_FROM_SONDE"
        const val ACTION_LISTEN_CALL_STATE = "fr.sylevel.framework.listen_call_state"
        const val ACTION_LISTEN_END_OF_CALL = "fr.sylevel.framework.listen_end_of_call"
        const val ACTION_LISTEN_SMS_STATE = "fr.sylevel.framework.SMS_REQUEST_RESULT"
        /**
         * Key names for app-user fields. No method of QOSI reads them.
         */
        const val APP_USER_EMAIL_KEY = "email"
        const val APP_USER_FIRST_NAME_KEY = "first_name"
        const val APP_USER_LAST_NAME_KEY = "last_name"
        const val APP_USER_SOCIAL_ID = "social_id"
        const val BACKGROUND_MODE_KEY = "background_mode"
        const val BACKGROUND_TEST_ENDING_TIME_KEY = "background_test_ending_time"
        const val BACKGROUND_TEST_EXACT_TIME_FOR_TEST_KEY = "exactTimeForTest"
        const val BACKGROUND_TEST_NOTIF_ID = 1339
        const val BACKGROUND_TEST_REPEATING_INTERVAL_KEY = "repeatingInterval"
        const val BACKGROUND_TEST_SESSION_DURATION_KEY = "background_test_session_duration"
        const val BACKGROUND_TEST_SHOULD_LAUNCHSERVICE_KEY = "background_test_should_launch_service"
        const val BACKGROUND_TEST_SHOULD_STOPSERVICE_KEY = "background_test_should_stop_service"
        const val CHANNEL_DESCRIPTION = "auto_launch_notif_channel_description"
        const val CHANNEL_NAME = "auto_launch_notif_channel_name"
        const val EMPTY_DRAWABLE_ID = -1
        /**
         * Sentinel default for integer preference reads. When init finds this value stored for
         * currentIncidentTicketId, it treats the ticket id as absent and leaves the field null.
         */
        const val NO_VALUE_INT = -1000
        const val VERSION = "1.0"
        @JvmField internal val TAG = "qosi"
        @JvmField internal val TOKEN_KEY = "token"
        @JvmField internal val IS_APP_AUTHENTICATED_KEY = "is_app_authenticated"
        @JvmStatic internal var SERVER_CHOICE_POLICY = "server_choice_policy"
        const val NOT_AVAILABLE_STRING_VALUE = "NA"
        /********************************************************/
        @JvmStatic var qosiPreferenceName = "fr.sylevel.framework.preferences"
        /**
         * Fixed copy of the starting preference name. Both init overloads compare
         * qosiPreferenceName against it to decide whether the package name still has to be
         * appended. Both fields start equal, so the first init always appends the package name.
         */
        @JvmStatic val qosiPreferenceNameLegacy = "fr.sylevel.framework.preferences"
        @JvmStatic val LOGIN_PREFERENCE = "login_preference"
        /********************************************************/

        private val INCIDENT_TICKET_LINKED_WITH_CYCLE_FLAG = -1

        /**
         * intervall between calls for getUserServerList endpoint (in milliseconds)
         */
        private var INTERVALL_BETWEEN_SERVERLIST_CHECK = 3600000L
        /**
         * Starts at class-load time, but firstServerListCheck forces the first refresh anyway. The
         * one-hour window, INTERVALL_BETWEEN_SERVERLIST_CHECK at 3600000 ms, therefore counts from
         * the first real refresh.
         */
        private var lastServerlistCheckMillis : Long =  System.currentTimeMillis()
        /**
         * Shared by authenticate's token branch and processServerRequest, together with
         * lastServerlistCheckMillis. A refresh started by either one resets the window for both.
         */
        private var firstServerListCheck = true

        /**
         * Set by authenticate to the uuid sent with the latest authentication request. This
         * happens even when an earlier uuid stays stored under uuidFromAuth.
         */
        @JvmField internal var savedUuid = ""
        /**
         * Country of the default Locale at class load, for example FR for a fr_FR locale. It is
         * sent with server list lookups, and authenticate falls back to DEFAULT_COUNTRY when it is
         * null.
         */
        @JvmField internal var currentCountry: String? = Locale.getDefault().country
        private const val DEFAULT_COUNTRY = "FR"
        // Both addresses can be set for the process with -Dqosi.defaultTestServer / -Dqosi.apiBaseUrl.
        internal val DEFAULT_TEST_SERVER_URL: String = System.getProperty("qosi.defaultTestServer", "https://default-server.example")
        /**
         * Test server with id 0 and DEFAULT_TEST_SERVER_URL. The companion initialiser sets it and
         * init sets it again, so it holds a value before init only if that URL parses.
         */
        @JvmStatic var defaultTestServer: QSTestServer? = null
        /**
         * Can be read publicly but is written only through setApplicationSecret, which also saves
         * it under qosi_app_secret. init restores it from there.
         */
        @JvmStatic var applicationSecret: String = ""
            private set
        /**
         * Written only through setApplicationKey, which saves it under qosi_app_key. authenticate
         * sets it from its apiKey argument, and init restores it.
         */
        @JvmStatic var applicationKey: String = ""
            private set
        /********************************************************/
        /*Local database*/

        private var currentIncidentTicketId: Int? = null
        /**
         * Local id of the cycle linked to the current incident ticket. Its setter saves it, but
         * init does not read it back, so it starts null in each process.
         */
        private var idCyleLinkedWithIncidentTicket: Int? = null
        /**
         * Server-side id of the current incident ticket. setCycleIsLinkedWithLastIncidentTicket
         * only updates the ticket row when both this id and currentIncidentTicketId are set. Like
         * the cycle id above, init does not restore it.
         */
        private var currentIncidentTicketDistantId: Int? = null
        /**
         * Held in memory and in the isCycleLinkedWithLastIncidentTicket preference, but init does
         * not restore it.
         */
        private var isCycleLinkedWithLastIncidentTicket: Boolean =
            false
        /********************************************************/
        internal val MONITORING_REQUEST_CODE = 101
        /**
         * Fallback refresh time, 15*60 = 900. setMonitoringRefreshTime uses it when given null,
         * and init uses it as the default when reading QOSI_monitoringRefreshTime.
         */
        internal val MONITORING_FREQUENCY_DEFAULT = (15*60).toLong()
        internal val MONITORING_BATCH_SIZE_DEFAULT = 3.toLong()

        /**
         * Null until init, which creates a new OkHttpClient on its first successful run.
         */
        @JvmStatic var sharedHttpClient: OkHttpClient? = null
        const val WEB_SCREENSHOT_RANDOM_RATE = 10
        const val DEFAULT_YOUTUBE_QUALITY = 18
        const val DEFAULT_WEB_SCREENSHOT_QUALITY = 80

        /**
         * Created by init and then filled with four settings from preferences. It is null before
         * init, and every init access guards against null.
         */
        @JvmStatic var configuration: QSTestConfiguration? = null
        const val DEFAULT_TRACE_RATE = 1000
        const val DEFAULT_TEST_UPDATE_RATE = 100

        const val SCREENSHOT_QUALITY = 100
        const val SCREENSHOT_MAX_HEIGHT_PIXEL = 1080
        const val RECORDED_SCREENSHOTS_DIR = "/_QOSI_Screenshots/"
        const val DOWNLOADED_FILES_DIR = "/_QOSI_tmp_dl/"
        const val EMBEDDED_FILES_DIRECTORY = "embedded_files/"
        const val DOWNLOADED_FILES_DIRECTORY = "extra_ul_files/"
        const val EXTENSION_DEFAULT_NAME = ".file"
        /**
         * Held in memory only, with no preference behind it, so it is lost when the process ends.
         */
        private var currentIncidentTicketToEmail: QSIncidentTicket? = null

        /**
         * The setter saves the flag under isProApp using applicationContext. init assigns this
         * property only after setting applicationContext.
         */
        @JvmStatic var isProApp = false
            set(value) {
                field = value
                MyUtils.savePreference(applicationContext, "isProApp", value)
            }
        /**
         *
         * @return true if the framework had been initialised
         */
        @JvmStatic var isReady = false
        /**
         * Each of these flags has a setter that also saves it. isMonitoring is the only one whose
         * setter also notifies monitoringStatusListener.
         */
        private var isConnectedToApp = false
        private var isConnectedToPortal = false
        private var isMonitoring = false
        private var isMonitoringStarting = false
        @JvmStatic var isMonitoringPro = false
        /**
         * -1 means no session. clearMonitoringPro resets the two pro ids and clearMonitoring
         * resets the stand-alone ones.
         */
        @JvmStatic var monitoringProSessionId = -1.toLong()
        @JvmStatic var distantMonitoringProSessionId = -1.toLong()
        private var monitoringSessionId = -1.toLong()
        private var standAloneDistantMonitoringSessionId = -1.toLong()
        /**
         * Seconds since the epoch (Date().time / 1000) at which a timed session ends, or -1 for an
         * open-ended one. isMonitoringExpired compares it with the current time only when it is
         * positive.
         */
        @JvmStatic var monitoringEndTimestamp: Long = -1.toLong()
            private set
        /**
         * Session start in seconds since the epoch, or -1 after clearMonitoring. Both
         * startMonitoring overloads stamp it.
         */
        private var monitoringStartTimeStamp: Long = -1.toLong()
        private var monitoringRefreshTime = MONITORING_FREQUENCY_DEFAULT
        @JvmStatic var monitoringBatchSize = MONITORING_BATCH_SIZE_DEFAULT
        /**
         * Gets onMonitoringStarted or onMonitoringStopped from setIsMonitoring, and
         * onLastSessionDestroyed from setIsLastMonitoringSessionAvailable(false). These calls run
         * directly on the caller's thread.
         */
        @JvmStatic var monitoringStatusListener: IQSMonitoringStatusListener? = null
        /**
         * Held in memory only. Its setter does not save it.
         */
        private var isScenarioRunning = false
        private val pref: SharedPreferences? = null
        private val editor: SharedPreferences.Editor? = null
        const val CHANNEL_ID = "auto_launch_notif_channel_id"

        const val FRAMEWORK_VERION_NAME = "0.13.104"
        /**
         * Filled by init from the host package's versionName, or left empty when the package
         * reports none.
         */
        @JvmStatic var appVersionName = ""
        /**
         * The setter saves the value before assigning the field, the reverse of the order in
         * isProApp's setter.
         */
        @JvmStatic var environment = QSEnvironment.production
            set(value) {
                MyUtils.savePreference(applicationContext, "environment", value)
                field = value
            }
        /**
         * addIntentInterceptor sets it to true when the launching intent has fromAutolaunch=true.
         * No method of QOSI sets it back to false.
         */
        @JvmStatic var isFromAutolaunch = false
            internal set
        /**
         * Copy of every extra from the autolaunch intent, keyed by extra name.
         * addIntentInterceptor sets it together with isFromAutolaunch.
         */
        @JvmStatic internal var autolaunchOptions: HashMap<*,*>? = null

        /**
         * init restores it from the authToken preference. The value from
         * MyUtils.getLegacyPreference is the default, and an empty string is the last fallback.
         */
        @JvmStatic var authToken: String? = null
            private set
        private var isLastMonitoringSessionAvailable = false
        private var isMonitoringExpired = false
        /**
         * Starts true so that authenticate asks for a new token until the flag is turned off. init
         * restores the saved value, again with true as the default.
         */
        private var shouldForceAuthentication = true
        /**
         * init restores it with UNKNOWN as the default. authenticate uses it as a regex pattern
         * against the build OS version to detect a changed OS.
         */
        private var osVersion: String? = null
        /**
         * Sent with each authentication request. init restores it from preferences, with an empty
         * string as the default.
         */
        private var deviceUserAgent: String? = null
        /**
         * Set only by init, to the Application passed in. Most setters save through it, so any
         * setter called before init hands MyUtils.savePreference a null context.
         */
        @JvmStatic var applicationContext: Context? = null

        /* Sets the default test server before init() is called; init() sets it again. */
        init {
            try {
                defaultTestServer = QSTestServer(0, URL(
                    DEFAULT_TEST_SERVER_URL))

            } catch (e: MalformedURLException) {
                // A malformed URL is only printed here, which leaves defaultTestServer null. init
                // turns the same failure into a QSGenericException.
                e.printStackTrace()
            }

        }

        /**
         * Null unless the system property is set. No method of QOSI reads it.
         */
        @JvmStatic var customApiBaseUrl: String? = System.getProperty("qosi.apiBaseUrl")

        const val PIPE = "|"

        /**
         * True from setIsMonitoringStarting(true) in the timed startMonitoring until the next
         * setIsMonitoring call, which clears it in memory.
         */
        @JvmStatic
        fun isMonitoringStarting(): Boolean {
            return isMonitoringStarting
        }

        /**
         * Reports expired when the end timestamp is positive and not in the future, or when
         * isMonitoring is false. For example, end 1000 and now 1005 gives -5 <= 0 with 1000 > 0,
         * so true. End -1 while monitoring gives false. The stored isMonitoringExpired flag is not
         * consulted.
         */
        @JvmStatic
        fun isMonitoringExpired () : Boolean {
            val endMonitoringTimestamp = monitoringEndTimestamp
            val nowTimeStamp = (Date().time / 1000)
            return ((endMonitoringTimestamp - nowTimeStamp) <= 0 && endMonitoringTimestamp > 0) || !isMonitoring()
        }

        /**
         * Accepts -1 for an open-ended session. The value is saved under
         * QOSI_monitoringEndTimestamp, and init restores it.
         */
        @JvmStatic
        fun setMonitoringEndTimeStamp(monitoringEndTimestamp: Long) {
            QOSI.monitoringEndTimestamp = monitoringEndTimestamp
            MyUtils.savePreference(applicationContext, "QOSI_monitoringEndTimestamp", monitoringEndTimestamp)
        }

        @JvmStatic
        fun getMonitoringStartTimeStamp(): Long {
            return monitoringStartTimeStamp
        }

        @JvmStatic
        fun setMonitoringStartTimeStamp(monitoringStartTimeStamp: Long) {
            QOSI.monitoringStartTimeStamp = monitoringStartTimeStamp
            MyUtils.savePreference(applicationContext, "QOSI_monitoringStartTimestamp", monitoringStartTimeStamp)
        }

        /**
         * Only updates and saves the flag. isMonitoringExpired() computes its own answer from the
         * timestamps.
         */
        @JvmStatic
        internal fun setIsMonitoringExpired(isMonitoringExpired: Boolean) {
            this.isMonitoringExpired = isMonitoringExpired
            MyUtils.savePreference(applicationContext, "QOSI_IsMonitoringExpired", isMonitoringExpired)
        }

        @JvmStatic
        fun isLastMonitoringSessionAvailable(): Boolean {
            return isLastMonitoringSessionAvailable
        }

        /**
         * The field and the preference are updated before the listener runs, so the listener
         * already sees the new state.
         */
        @JvmStatic
        fun setIsLastMonitoringSessionAvailable(isLastMonitoringSessionAvailable: Boolean) {
            QOSI.isLastMonitoringSessionAvailable = isLastMonitoringSessionAvailable
            MyUtils.savePreference(applicationContext, "QOSI_LastMonitoringSessionIsAvailable", isLastMonitoringSessionAvailable)
            // This fires only when the session is set as not available, including the restore done in init().
            if (!isLastMonitoringSessionAvailable && monitoringStatusListener != null) monitoringStatusListener!!.onLastSessionDestroyed()
        }

        @JvmStatic
        fun getMonitoringRefreshTime(): Long {
            return monitoringRefreshTime
        }

        /**
         * A null argument sets the field to MONITORING_FREQUENCY_DEFAULT, so the getter never
         * returns null.
         */
        @JvmStatic
        fun setMonitoringRefreshTime(monitoringRefreshTime: Long?){
            this.monitoringRefreshTime = monitoringRefreshTime ?: MONITORING_FREQUENCY_DEFAULT
            MyUtils.savePreference(applicationContext, "QOSI_monitoringRefreshTime", monitoringRefreshTime)
        }

        @JvmStatic
        fun isMonitoring(): Boolean {
            return isMonitoring
        }

        /**
         * Clears isMonitoringStarting in memory but not in its saved preference. init calls this
         * with the restored state, so a listener registered before init is notified of that state.
         */
        @JvmStatic
        fun setIsMonitoring(isMonitoring: Boolean) {
            this.isMonitoring = isMonitoring
            this.isMonitoringStarting = false
            MyUtils.savePreference(applicationContext, "isMonitoring", isMonitoring)

            if(monitoringStatusListener != null) {
                if (isMonitoring) {
                    monitoringStatusListener?.onMonitoringStarted()
                }
                else {
                    monitoringStatusListener?.onMonitoringStopped()
                }
            }
        }

        @JvmStatic
        fun setIsMonitoringStarting(isMonitoringStarting: Boolean) {
            this.isMonitoringStarting = isMonitoringStarting
            MyUtils.savePreference(applicationContext, "isMonitoringStarting", isMonitoringStarting)
        }

        @JvmStatic
        fun getMonitoringSessionId(): Long {
            return monitoringSessionId
        }

        /**
         * Local id of the current monitoring session, saved under monitoringSessionId.
         * addMonitoringLogToCurrentSession files each log under it.
         */
        @JvmStatic
        fun setMonitoringSessionId(monitoringSessionId: Long) {
            QOSI.monitoringSessionId = monitoringSessionId
            MyUtils.savePreference(applicationContext, "monitoringSessionId", monitoringSessionId)
        }

        @JvmStatic
        fun setMonitoringDuration(sessionDuration: QSMonitoringSessionDuration) {
            MyUtils.savePreference(applicationContext, "monitoringSessionId", monitoringSessionId)
        }

        @JvmStatic
        fun getStandAloneDistantMonitoringSessionId(): Long {
            return standAloneDistantMonitoringSessionId
        }

        /**
         * Logs each stored value at verbose level. getMonitoringLogs and getMonitoringStats send
         * this id, or -1 when no session exists.
         */
        @JvmStatic
        internal fun setStandAloneDistantMonitoringSessionId(standAloneDistantMonitoringSessionId: Long) {
            Log.v("standAloneDistantMonitoringSessionId Store ", standAloneDistantMonitoringSessionId.toString())
            QOSI.standAloneDistantMonitoringSessionId = standAloneDistantMonitoringSessionId
            MyUtils.savePreference(applicationContext, "standAloneDistantMonitoringSessionId", standAloneDistantMonitoringSessionId)
        }

        /**
         * Internal property view of shouldForceAuthentication whose setter also saves the value.
         * authenticate reads it to skip the stored token.
         */
        @JvmStatic
        internal var isShouldForceAuthentication: Boolean
            get() = shouldForceAuthentication
            set(value) {
                QOSI.shouldForceAuthentication = value
                MyUtils.savePreference(applicationContext, "shouldForceAuthentication", value)
            }

        @JvmStatic
        fun isConnectedToPortal(): Boolean {
            return isConnectedToPortal
        }

        @JvmStatic
        internal fun setIsConnectedToPortal(isConnectedToPortal: Boolean) {
            QOSI.isConnectedToPortal = isConnectedToPortal
            MyUtils.savePreference(applicationContext, "isConnectedToPortal", isConnectedToPortal)
        }

        @JvmStatic
        fun isConnectedToApp(): Boolean {
            return isConnectedToApp
        }

        /**
         * Computed on each read from AccessToken. It does not use isConnectedToApp or
         * isConnectedToPortal.
         */
        @JvmStatic
        val isServerConnected: Boolean
            get() = AccessToken.hasToken(applicationContext)

        @JvmStatic
        internal fun setIsConnectedToApp(isConnectedToApp: Boolean) {
            QOSI.isConnectedToApp = isConnectedToApp
            MyUtils.savePreference(applicationContext, "isConnectedToApp", isConnectedToApp)
        }

        @JvmStatic
        fun getOsVersion(): String? {
            return osVersion
        }

        @JvmStatic
        internal fun setOsVersion(osVersion: String?) {
            QOSI.osVersion = osVersion
            MyUtils.savePreference(applicationContext, "osVersion", osVersion)
        }

        /**
         * Writes only when the value differs from the current one, so repeated calls with the same
         * agent skip the preference write.
         */
        @JvmStatic fun setDeviceUserAgent(deviceUserAgent: String){
            if(QOSI.deviceUserAgent == null || QOSI.deviceUserAgent != deviceUserAgent){
                QOSI.deviceUserAgent = deviceUserAgent
                MyUtils.savePreference(applicationContext, "deviceUserAgent", deviceUserAgent)
            }
        }

        @JvmStatic
        fun getDeviceUserAgent(): String? {
            return deviceUserAgent
        }

        /**
         * Takes its own context, so the secret is saved through the context passed in even when
         * applicationContext is not set.
         */
        @JvmStatic
        internal fun setApplicationSecret(_context: Context, applicationSecret: String) {
            QOSI.applicationSecret = applicationSecret
            MyUtils.savePreference(_context, "qosi_app_secret", applicationSecret)
        }

        @JvmStatic
        internal fun setApplicationKey(_context: Context, applicationKey: String) {
            QOSI.applicationKey = applicationKey
            MyUtils.savePreference(_context, "qosi_app_key", applicationKey)
        }

        /**
         * Both the field and the preference are replaced, and a null token is stored as given.
         */
        @JvmStatic
        internal fun setAuthToken(context: Context?, _authToken: String?) {
            authToken = _authToken
            MyUtils.savePreference(context, "authToken", _authToken)
        }

        /**
         * @param _context Application context. A non application context throws QSGenericException
         * @param apiKey
         * @param secret
         * @param iCompletionHandler
         * @return
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun authenticate(_context: Context?, apiKey: String, secret: String, iCompletionHandler: IApiCompletionHandler<String>): Boolean {
            // The checks run in a fixed order. Before init the handler gets initialisationFailed
            // and the method returns false. A null or non-Application context throws instead of
            // reaching the handler.
            if(!isReady){
                iCompletionHandler.onError(QSApiError.initialisationFailed, "QOSI framework has not been initialized. use QOSI.init() first", null)
                return false
            }
            if (_context == null) {
                throw QSGenericException(
                        QSGenericError.unknownValue,
                        "error while creating instance : Context is null "
                )
            }
            if (_context !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        "You must use an Application Context instead of $_context"
                )
            }
            // Key and secret are saved before any request is built, so they stay stored even if
            // the uuid check below throws or the request fails later.
            setApplicationKey(_context, apiKey)
            setApplicationSecret(_context, secret)

            val authenticator = QSBackendAPIAuth(apiKey, secret, _context)
            // Installs the authenticator for the whole process. Every later createService call in
            // QOSI passes ServiceGenerator.authenticator, and only this method assigns it.
            ServiceGenerator.authenticator = authenticator
            // Device data is read through the applicationContext set by init. If that is null,
            // currentQsDeviceData is null and every device field below becomes null too.
            val qsSystemMetricsManager = applicationContext?.let{ QSSystemMetricsManager.getInstance(it) }
            val currentQsDeviceData =
                qsSystemMetricsManager?.qsDeviceData

            val buildOsVersion = currentQsDeviceData?.getBuildOSVERSION()
            // A null build version counts as unchanged. Otherwise the saved osVersion is matched
            // as a whole-string regex: saved 13 against build 13 is unchanged, and against build
            // 14 it is changed.
            val osVersionHasChanged = buildOsVersion != null && !buildOsVersion.matches(osVersion!!.toRegex())

            // Any of three conditions starts a network authentication: a changed OS, no stored
            // token, or the force flag. Otherwise the stored token is reused and only the server
            // list may be refreshed.
            if (osVersionHasChanged || AccessToken.getAccessToken(_context) == null || isShouldForceAuthentication) {

                val authenticationApiService = ServiceGenerator.createService(
                    QSAuthenticationApiService::class.java,
                    "authenticate",
                    ServiceGenerator.authenticator,
                    ApiResponseDeserialiser::class.java
                )

                Log.i("UUID_DEBUG", "=== AUTHENTICATION START ===")
                Log.i("UUID_DEBUG", "telephonyManagerDeviceId raw value: ${currentQsDeviceData?.getTelephonyManagerDeviceId()}")
                Log.i("UUID_DEBUG", "telephonyManagerDeviceId type: ${currentQsDeviceData?.getTelephonyManagerDeviceId()?.javaClass?.name}")
                Log.i("UUID_DEBUG", "telephonyManagerDeviceId is QSGenericError: ${currentQsDeviceData?.getTelephonyManagerDeviceId() is QSGenericError}")
                // The device id getter can return a QSGenericError instead of an id. That error is
                // thrown wrapped in QSGenericException rather than passed to the handler.
                if (currentQsDeviceData?.getTelephonyManagerDeviceId() is QSGenericError) {

                    throw QSGenericException(
                        currentQsDeviceData?.getTelephonyManagerDeviceId() as QSGenericError,
                        "unable to determine uuid"
                    )

                } else {

                    val uuidToSend = currentQsDeviceData?.getTelephonyManagerDeviceId().toString()
                    // Log the UUID being used for debugging purposes
                    Log.i("UUID_DEBUG", ">>> UUID TO SEND TO SERVER: '$uuidToSend' <<<")
                    Log.i("UUID_DEBUG", "UUID length: ${uuidToSend.length}")

                    // Store the UUID only if none was saved before
                    val previousUuid = MyUtils.getPreference(applicationContext, "uuidFromAuth", "")
                    Log.i("UUID_DEBUG", "Previously saved UUID in prefs: '$previousUuid'")

                    // The first uuid ever sent stays stored under uuidFromAuth, while savedUuid
                    // below always takes the uuid of the current request.
                    if (previousUuid.toString().isEmpty()) {
                        MyUtils.savePreference(applicationContext, "uuidFromAuth", uuidToSend)
                        Log.i("UUID_DEBUG", "Saved new UUID to prefs")
                    }

                    savedUuid = uuidToSend

                    Log.i("UUID_DEBUG", "Calling authenticate API with uuid='$uuidToSend', model='${currentQsDeviceData?.getBuildMODEL()}', brand='${currentQsDeviceData?.getBuildBRAND()}'")

                    // The platform is sent as the fixed text ANDROID, along with model, OS
                    // version, brand, device, user agent and product. AuthenticateCallback
                    // receives the handler, the context and the same device data to process the
                    // reply.
                    authenticationApiService.authenticate(
                        uuidToSend,
                        "ANDROID",
                        currentQsDeviceData?.getBuildMODEL(),
                        currentQsDeviceData?.getBuildOSVERSION(),
                        currentQsDeviceData?.getBuildBRAND(),
                        currentQsDeviceData?.getBuildDEVICE(),
                        deviceUserAgent,
                        currentQsDeviceData?.getBuildPRODUCT()
                    ).enqueue(
                        AuthenticateCallback(
                            iCompletionHandler,
                            _context,
                            currentQsDeviceData
                        )
                    )
                }
            } else {
                Log.d("QOSI", "token already exists")
                // check if need server update
                if (firstServerListCheck || (System.currentTimeMillis() - lastServerlistCheckMillis - INTERVALL_BETWEEN_SERVERLIST_CHECK) > 0) {
                    Log.d("QOSI", "get server list for first connection or after one hour")
                    firstServerListCheck = false
                    lastServerlistCheckMillis = System.currentTimeMillis()
                    // AuthenticateTokenCallback receives the server list result and reports to the
                    // caller's handler.
                    refreshServerList(currentCountry ?: DEFAULT_COUNTRY, AuthenticateTokenCallback(iCompletionHandler, _context), applicationContext)
                } else {
                    // No refresh is due, so success is reported synchronously with the stored
                    // token, before authenticate returns.
                    iCompletionHandler.onSuccess(AccessToken.getAccessToken(_context))
                }
            }
            // This returns true on every path that does not throw, except before init(). The
            // outcome comes only through the handler.
            return true
        }

        /**
         * Uses the same one-hour gate and shared state as authenticate's token branch. It passes
         * currentCountry without the DEFAULT_COUNTRY fallback. When no refresh is due, _context
         * must be non-null or the !! throws NullPointerException.
         */
        internal fun processServerRequest(iCompletionHandler: IApiCompletionHandler<String>, _context: Context?) {
            // check if need server update
            if (firstServerListCheck || (System.currentTimeMillis() - lastServerlistCheckMillis - INTERVALL_BETWEEN_SERVERLIST_CHECK) > 0) {
                firstServerListCheck = false
                lastServerlistCheckMillis = System.currentTimeMillis()
                val manager = QSServerManager.newInstance()
                // newInstance can return null, and the !! then throws NullPointerException instead
                // of reporting to the handler.
                manager!!.getAvailableServers(currentCountry, ProcessServerRequestCallback(iCompletionHandler, _context))
            } else {
                iCompletionHandler.onSuccess(AccessToken.getAccessToken(_context!!))
            }
        }

        @JvmStatic
        fun refreshServerList(currentCountry: String, iCompletionHandler: IApiCompletionHandler<Any>, _context: Context?) {
            val manager = QSServerManager.newInstance()
            manager!!.getAvailableServers(currentCountry, RefreshServerListHandler(iCompletionHandler,  _context))
        }

        /**
         * Authenticates a team on the portal.
         * @param _context Application context. A non application context throws QSGenericException
         * @return true once the request has been enqueued
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun portalAuthenticate(_context: Context?, teamName: String, teamSecret: String, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Same guard order as authenticate. It stores no credentials and installs no
            // authenticator; it uses whatever ServiceGenerator.authenticator currently holds.
            if(!isReady){
                iCompletionHandler.onError(QSApiError.initialisationFailed, "QOSI framework has not been initialized. use QOSI.init() first", null)
                return false
            }
            if (_context == null) {
                throw QSGenericException(
                        QSGenericError.unknownValue,
                        "error while creating instance : Context is null "
                )
            }
            if (_context !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        "You must use an Application Context instead of $_context"
                )
            }
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "portal/authenticate",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )

            // The team name and secret are also passed to PortalAuthenticateCallback along with
            // the context.
            authenticationApiService.portalAuthenticate(teamName, teamSecret).enqueue(
                PortalAuthenticateCallback(iCompletionHandler, _context, teamName, teamSecret)
            )

            return true
        }

        /**
         * Authenticates an app user.
         * @param _context Application context. A non application context throws QSGenericException
         * @return true once the request has been enqueued
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun appAuthenticate(_context: Context?, email: String, password: String, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Same three guards as authenticate. The readiness failure goes to the handler, while
            // context failures throw QSGenericException.
            if(!isReady){
                iCompletionHandler.onError(QSApiError.initialisationFailed, "QOSI framework has not been initialized. use QOSI.init() first", null)
                return false
            }
            if (_context == null) {
                throw QSGenericException(
                        QSGenericError.unknownValue,
                        "error while creating instance : Context is null "
                )
            }
            if (_context !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        "You must use an Application Context instead of $_context"
                )
            }
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "appuser/authenticate",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )

            // AppAuthenticateCallback takes the context first and the handler second, the reverse
            // of most callbacks in QOSI.
            authenticationApiService.appAuthenticate(email, password).enqueue(
                AppAuthenticateCallback(_context, iCompletionHandler)
            )


            return true
        }

        /**
         * Creates an app user without social id.
         * @return true once the request has been enqueued
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun appUserCreate(_context: Context, email: String, password: String, firstName: String, lastName: String, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Passes null as socialId, so the user is created without a social link.
            return appUserGenericCreate(_context, email, password, firstName, lastName, null, iCompletionHandler)
        }
        /**
         * Creates an app user linked to a social id.
         * @return true once the request has been enqueued
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun appUserCreate(_context: Context, email: String, password: String, firstName: String, lastName: String, socialId: String, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Same path as the overload without a social id, with socialId forwarded to the
            // request.
            return appUserGenericCreate(_context, email, password, firstName, lastName, socialId, iCompletionHandler)
        }

        /**
         * @param _context Application context. A non application context throws QSGenericException
         * @return true once the request has been enqueued
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        private fun appUserGenericCreate(_context: Context?, email: String, password: String, firstName: String, lastName: String, socialId: String? = null, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Same three guards as the authentication calls. Both public appUserCreate overloads
            // send their non-null context straight here.
            if(!isReady){
                iCompletionHandler.onError(QSApiError.initialisationFailed, "QOSI framework has not been initialized. use QOSI.init() first", null)
                return false
            }
            if (_context == null) {
                throw QSGenericException(
                        QSGenericError.unknownValue,
                        "error while creating instance : Context is null "
                )
            }
            if (_context !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        "You must use an Application Context instead of $_context"
                )
            }
            // Sends to the appuser path. AppUserGenericCreateCallback reports the outcome with the
            // context it receives.
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "appuser",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )
            authenticationApiService.appUserCreate(email, password, firstName, firstName, lastName, socialId).enqueue(
                AppUserGenericCreateCallback(iCompletionHandler, _context)
            )
            return true
        }

        @JvmStatic
        fun getAuthenticatedAppUser(_context: Context, iCompletionHandler: IApiCompletionHandler<Any>): Boolean {
            // Has no isReady or context check and passes no deserialiser class to createService.
            // It returns true as soon as the request is enqueued.
            val authenticationApiService = ServiceGenerator.createService(
                QSAppUserApiService::class.java,
                "appuser",
                ServiceGenerator.authenticator
            )
            authenticationApiService.getAuthenticatedAppUser().enqueue(
                GetAuthenticatedAppUserCallback(iCompletionHandler)
            )
            return true
        }

        @JvmStatic
        fun disconnectFromPortal(_context: Context, iCompletionHandler: IApiCompletionHandler<Any>) {
            // No readiness check is made. DisconnectFromPortalCallback receives the context along
            // with the handler.
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "portal/disconnect",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )
            authenticationApiService.disconnectFromPortal().enqueue(
                DisconnectFromPortalCallback(iCompletionHandler, _context)
            )
        }

        @JvmStatic
        @Throws(QSApiException::class)
        fun disconnectFromApp(_context: Context, iCompletionHandler: IApiCompletionHandler<*>) {
            // Same pattern as disconnectFromPortal, on the appuser/disconnect path, with
            // DisconnectFromAppCallback.
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "appuser/disconnect",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )
            authenticationApiService.disconnectFromApp().enqueue(
                DisconnectFromAppCallback(iCompletionHandler, _context)
            )
        }

        @JvmStatic
        @Throws(QSApiException::class)
        fun resetPassword(_context: Context, _email: String, _url: String?, iCompletionHandler: IApiCompletionHandler<Any>) {
            // _url may be null and is sent with the email as given. ResetPasswordHandler gets the
            // reply.
            val authenticationApiService = ServiceGenerator.createService(
                QSAuthenticationApiService::class.java,
                "appuser/reset",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            )
            authenticationApiService.resetPassword(_email, _url).enqueue(
                ResetPasswordHandler(iCompletionHandler)
            )
        }
        /**
         * Initialises the framework with the pro-app flag stored in preferences.
         * Must be called with an Application context.
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun init(_applicationContext: Context) {
            // The context check and the preference-name change run before isProApp is read, so the
            // flag comes from the per-app preference file. The two-argument init repeats the name
            // check, which no longer matches.
            if (_applicationContext !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        " you must init framework with Application Context"
                )
            }
            /* One SharedPreferences file per app: the package name is appended while the name still has its legacy value. */
            if (qosiPreferenceName.matches(qosiPreferenceNameLegacy.toRegex())) {
                qosiPreferenceName = qosiPreferenceName + _applicationContext.getPackageName()
            }
            // Reads the saved isProApp with false as the default and hands it to the two-argument
            // init.
            val isProApp = MyUtils.getPreference(_applicationContext, "isProApp", false) as Boolean
            init(_applicationContext, isProApp)
        }
        /**
         * Initialises the framework and restores its state from preferences.
         * Must be called with an Application context; later calls are ignored.
         */
        @JvmStatic
        @Throws(QSGenericException::class)
        fun init(_applicationContext: Context, _isProApp: Boolean) {
            // After one successful init, later calls return here and change nothing, including the
            // context.
            if(isReady){
                Log.d("QOSI", "already initialised")
                return
            }
            if (_applicationContext !is Application) {
                throw QSGenericException(
                        QSGenericError.wrongContext,
                        " you must init framework with Application Context"
                )
            }
            /* One SharedPreferences file per app: the package name is appended while the name still has its legacy value. */
            if (qosiPreferenceName.matches(qosiPreferenceNameLegacy.toRegex())) {
                // The name is only rewritten while it still fully matches the legacy name. After
                // one rename, e.g. "fr.sylevel.framework.preferences" + "com.example.app", it no
                // longer matches, so calling both init overloads appends the package name only
                // once.
                qosiPreferenceName = qosiPreferenceName + _applicationContext.getPackageName()
            }

            // Must be set before any setter below runs, because those setters save through
            // applicationContext.
            applicationContext = _applicationContext
            appVersionName = _applicationContext.packageManager.getPackageInfo(_applicationContext.packageName, 0).versionName ?: ""
            isProApp = _isProApp

            sharedHttpClient = OkHttpClient()
            // Each restore reads the current preference with the value from
            // MyUtils.getLegacyPreference as its default. The setter then saves it again, so a
            // value found only through the legacy read is carried over.
            setIsConnectedToApp(MyUtils.getPreference(_applicationContext, "isConnectedToApp",
                MyUtils.getLegacyPreference(_applicationContext, "isConnectedToApp", false) as Boolean) as Boolean)
            setIsConnectedToPortal(MyUtils.getPreference(_applicationContext, "isConnectedToPortal",
                MyUtils.getLegacyPreference(_applicationContext, "isConnectedToPortal", false) as Boolean) as Boolean)
            // No legacy fallback here. UNKNOWN is kept when nothing is stored, and authenticate
            // then uses it as its regex pattern.
            setOsVersion(MyUtils.getPreference(_applicationContext, "osVersion", "UNKNOWN") as String)
            /********************************************************/
            /*Roomdatabase variables*/
            /********************************************************/
            if (MyUtils.getPreference(_applicationContext, "currentIncidentTicketId", NO_VALUE_INT) != NO_VALUE_INT) {
                setCurrentIncidentTicketId(
                    MyUtils.getPreference(_applicationContext, "currentIncidentTicketId", NO_VALUE_INT) as Int?)
            }

            setDeviceUserAgent(MyUtils.getPreference(_applicationContext, "deviceUserAgent", "") as String)

            // Assigned straight to the field, so unlike setAuthToken this does not save the value
            // again.
            authToken = MyUtils.getPreference(_applicationContext, "authToken",
                MyUtils.getLegacyPreference(_applicationContext, "authToken", "") as String) as String

            isProApp = MyUtils.getPreference(_applicationContext, "isProApp",
                MyUtils.getLegacyPreference(_applicationContext, "isProApp", false) as Boolean) as Boolean
            setApplicationKey(_applicationContext, MyUtils.getPreference(_applicationContext, "qosi_app_key",
                MyUtils.getLegacyPreference(_applicationContext, "qosi_app_key", "") as String) as String)
            setApplicationSecret(_applicationContext, MyUtils.getPreference(_applicationContext, "qosi_app_secret",
                MyUtils.getLegacyPreference(_applicationContext, "qosi_app_secret", "") as String) as String)
            isShouldForceAuthentication = MyUtils.getPreference(_applicationContext, "shouldForceAuthentication", true) as Boolean

            // setIsMonitoring clears isMonitoringStarting, so the starting flag is restored on the
            // next line, after it. Swapping the two lines would always leave the flag false.
            setIsMonitoring(MyUtils.getPreference(_applicationContext, "isMonitoring",
                MyUtils.getLegacyPreference(_applicationContext, "isMonitoring", false) as Boolean) as Boolean)
            setIsMonitoringStarting(MyUtils.getPreference(_applicationContext, "isMonitoringStarting",
                MyUtils.getLegacyPreference(_applicationContext, "isMonitoringStarting", false) as Boolean) as Boolean)
            // Restores the local and distant stand-alone session ids, with -1 meaning no session
            // when neither store has a value.
            setMonitoringSessionId(MyUtils.getPreference(_applicationContext, "monitoringSessionId",
                MyUtils.getLegacyPreference(_applicationContext, "monitoringSessionId", -1L) as Long) as Long)
            setStandAloneDistantMonitoringSessionId(MyUtils.getPreference(_applicationContext, "standAloneDistantMonitoringSessionId",
                MyUtils.getLegacyPreference(_applicationContext, "standAloneDistantMonitoringSessionId", -1L) as Long) as Long)
            setIsMonitoringExpired(MyUtils.getPreference(_applicationContext, "QOSI_IsMonitoringExpired",
                MyUtils.getLegacyPreference(_applicationContext, "QOSI_IsMonitoringExpired", false) as Boolean) as Boolean)
            // setIsLastMonitoringSessionAvailable calls onLastSessionDestroyed when false is
            // restored.
            setIsLastMonitoringSessionAvailable(MyUtils.getPreference(_applicationContext, "QOSI_LastMonitoringSessionIsAvailable",
                MyUtils.getLegacyPreference(_applicationContext, "QOSI_LastMonitoringSessionIsAvailable", false) as Boolean) as Boolean)
            // Timestamps are restored after the session flags. Because each setter saves them
            // again, the values survive even when they came from the legacy read.
            setMonitoringStartTimeStamp(MyUtils.getPreference(_applicationContext, "QOSI_monitoringStartTimestamp",
                MyUtils.getLegacyPreference(_applicationContext, "QOSI_monitoringStartTimestamp", -1L) as Long) as Long)
            setMonitoringEndTimeStamp(MyUtils.getPreference(_applicationContext, "QOSI_monitoringEndTimestamp",
                MyUtils.getLegacyPreference(_applicationContext, "QOSI_monitoringEndTimestamp", -1L) as Long) as Long)
            // No legacy fallback here; MONITORING_FREQUENCY_DEFAULT is used when nothing is
            // stored.
            setMonitoringRefreshTime(MyUtils.getPreference(_applicationContext, "QOSI_monitoringRefreshTime", MONITORING_FREQUENCY_DEFAULT) as Long)

            configuration = QSTestConfiguration(_applicationContext)

            /********************************************************/
            if (configuration != null) {
                // The four settings come from preferences with these defaults:
                // DEFAULT_TEST_UPDATE_RATE (100), DEFAULT_TRACE_RATE (1000),
                // DEFAULT_YOUTUBE_QUALITY (18) and the code of QSServerChoicePolicy.none.
                configuration!!.testUpdateRate =
                    MyUtils.getPreference(_applicationContext, "test_update_rate", DEFAULT_TEST_UPDATE_RATE) as Int
            }
            if (configuration != null) {
                configuration!!.traceRate =
                    MyUtils.getPreference(_applicationContext, "trace_rate", DEFAULT_TRACE_RATE) as Int
            }
            if (configuration != null) {
                configuration!!.youtubeDefaultQuality =
                    MyUtils.getPreference(_applicationContext, "youtube_quality", DEFAULT_YOUTUBE_QUALITY) as Int
            }
            if (configuration != null) {
                // The policy is stored as an int code and mapped back to the enum through
                // enumFromInt.
                configuration!!.serverChoicePolicy =
                QSServerChoicePolicy.enumFromInt(MyUtils.getPreference(_applicationContext, "server_choice_policy", QSServerChoicePolicy.none.code) as Int)
            }

            val defaultUrl: URL
            try {
                // Unlike the companion initialiser, a malformed DEFAULT_TEST_SERVER_URL aborts
                // init here with QSGenericException, and isReady stays false.
                defaultUrl = URL(DEFAULT_TEST_SERVER_URL)

            } catch (e: MalformedURLException) {
                e.printStackTrace()
                Log.e("QOSI", "MalformedURLException :" + e.message)
                throw QSGenericException(
                        QSGenericError.catchedError,
                        " unable to create default server"
                )
            }
            defaultTestServer = QSTestServer(0, defaultUrl)
            // Only servers already saved locally are loaded into configuration; init makes no
            // network call. A null manager leaves the configuration's server list unset.
            val manager = QSServerManager.newInstance()
            if (manager != null && configuration != null) {
                configuration!!.setServers(manager.getServersFromLocalStorage())
            }
            Log.d("QOSI", "trying to get serverlist from local storage")
            // Set last, so a throw anywhere above leaves the framework uninitialised and a later
            // init runs the whole sequence again.
            isReady = true
        }
        /**
         * If the launching intent comes from an autolaunch, its extras and scenario are passed to onAutolaunchIntercept;
         * other intents go to onOtherIntentIntercept, no intent to onNothing
         * @param activity activity
         * @param interceptor interceptor
         * @return true if the intent came from an autolaunch
         */
        @JvmStatic
        fun addIntentInterceptor(activity: Activity, interceptor: IIntentInterceptor): Boolean {
            // Only an intent with extras reaches the autolaunch check. An intent without extras
            // goes to onNothing, the same as having no intent at all.
            if (activity.intent != null && activity.intent.extras != null) {
                val b = activity.intent.extras
                val scenarioManager = QSScenarioManager.newInstance()
                // "scenario_id" is read as a Long when present. Without it no scenario is
                // looked up.
                val id = b!!.get("scenario_id") as? Long
                // The scenario is null when the intent has no scenario_id or local storage has no
                // scenario for it. It is passed on either way.
                val scenario = id?.let { scenarioManager.getScenarioFromLocalStorage(it) }
                if (scenario != null && scenario.configuration!!.launchMode == QSLaunchMode.auto) {
                }
                // The fromAutolaunch extra picks the branch. Every extra, fromAutolaunch included,
                // is copied into options and kept in autolaunchOptions.
                return if (activity.intent.getBooleanExtra("fromAutolaunch", false)) {
                    val options = HashMap<String, Any?>(0)
                    val iterator: Iterator<*> = b.keySet().iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String
                        Log.d(TAG, iterator.toString() + ":" + key + " => " + b[key])
                        options[key] = b[key]
                    }
                    isFromAutolaunch = true
                    autolaunchOptions = options
                    interceptor.onAutolaunchIntercept(options, scenario)
                    true
                } else {
                    interceptor.onOtherIntentIntercept(b)
                    false
                }
            } else {
                interceptor.onNothing()
                return false
            }
        }
        /**
         * download available scenarios, the result is passed to completionHandler
         * @param completionHandler
         * @return null
         */
        @JvmStatic
        fun downloadScenarios(completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>): ArrayList<QSScenario?>? {
            // The scenarios reach the caller only through completionHandler, via
            // DownloadScenariosErrorLogCallback.
            QSScenarioManager.newInstance().getAvailableScenarios(
                    DownloadScenariosErrorLogCallback(
                            completionHandler
                    )
            )
            return null
        }
        /**
         * download available scenarios, erase tells whether local scenarios are erased
         * @param completionHandler
         * @return null
         */
        @JvmStatic
        fun downloadScenarios(completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>, erase: Boolean): ArrayList<QSScenario?>? {
            // Differs from the other overload only in passing erase and in using
            // DownloadScenariosDebugLogCallback.
            QSScenarioManager.newInstance().getAvailableScenarios(
                    DownloadScenariosDebugLogCallback(
                            completionHandler
                    ), erase
            )
            return null
        }
        /**
         * get local scenarios
         * @param completionHandler
         */
        @JvmStatic
        fun getScenariosFromLocalDatabase(completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>): ArrayList<QSScenario?>? {
            // Runs synchronously, so the handler is called before this returns. A null list is
            // reported as notFound, while an empty non-null list goes to onSuccess.
            val manager = QSScenarioManager.newInstance()
            val scenarios = manager.scenariosFromLocalStorage
            if (scenarios == null) {
                completionHandler.onError(QSTestError.notFound, "No scenario available", null)
            } else {
                completionHandler.onSuccess(scenarios)
            }
            return null
        }
        /**
         * fetch local active scenarios
         * @param completionHandler
         */
        @JvmStatic
        fun getActiveScenariosFromLocalDatabase(completionHandler: ICompletionHandler<ArrayList<QSScenario?>?>): ArrayList<QSScenario?>? {
            // Same synchronous contract as getScenariosFromLocalDatabase, but reads only the
            // active scenarios from local storage.
            val manager = QSScenarioManager.newInstance()
            val scenarios = manager.activeScenariosFromLocalStorage
            if (scenarios == null) {
                completionHandler.onError(QSTestError.notFound, "No scenario available", null)
            } else {
                completionHandler.onSuccess(scenarios)
            }
            return null
        }
        /**
         * get ipgeoloc for phone
         * @param completionHandler
         */
        @JvmStatic
        fun requestIpGeoloc(completionHandler: ICompletionHandler<QSIPGeoloc?>) {
            // Uses IPGeolocApiResponseDeserialiser instead of ApiResponseDeserialiser.
            // RequestIpGeolocHandler passes the QSIPGeoloc to the handler.
            val qsipgeolocService = ServiceGenerator.createService(
                QSIPGeolocApiService::class.java,
                "geoip",
                ServiceGenerator.authenticator,
                IPGeolocApiResponseDeserialiser::class.java
            )
            qsipgeolocService.ipGeoloc.enqueue(RequestIpGeolocHandler(completionHandler))
        }

        @JvmStatic
        fun startMonitoring(context: Context?)
        {
            // Marks the session open-ended (end -1) and stamps the start in seconds. It then
            // schedules one exact alarm 500 ms from now that reaches
            // AlarmReceiverForStandAloneMonitoring even in idle mode. isMonitoring itself is not
            // set here.
            if (context != null) {
                setMonitoringEndTimeStamp(-1)
                setMonitoringStartTimeStamp(Date().time / 1000)
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val locationTrackerIntent =
                    Intent(
                        context.applicationContext,
                        AlarmReceiverForStandAloneMonitoring::class.java
                    )
                // FLAG_CANCEL_CURRENT replaces any existing PendingIntent with this request code.
                // FLAG_IMMUTABLE gives the explicit mutability flag that Android 12 and later
                // require.
                val broadCasImmutablePendingIntent = PendingIntent.getBroadcast(
                    context.applicationContext, MONITORING_REQUEST_CODE, locationTrackerIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val triggerAtMillis = System.currentTimeMillis() + 500
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    broadCasImmutablePendingIntent
                )
            } else {
                Log.e(TAG, "error : context is null, cannot launch BraodcastReceiver")
            }
        }

        @JvmStatic
        @Throws(QSGenericException::class)
        fun startMonitoring(context: Context?, duration: QSMonitoringSessionDuration) {
            // The starting flag and start time are saved before the context check. A null context
            // in the timed branch therefore throws after they are already stored.
            setIsMonitoringStarting(true)
            setMonitoringStartTimeStamp(Date().time / 1000)


            // An open-ended session defers to the overload above, which stamps the start time a
            // second time.
            if (duration == QSMonitoringSessionDuration.always) {
                setMonitoringEndTimeStamp(-1)
                startMonitoring(context)
            } else {
                // The duration is added to a start time in seconds. For example, start 1000 with a
                // duration of 3600 gives end 4600, and isMonitoringExpired turns true once the
                // clock reaches 4600.
                setMonitoringEndTimeStamp(getMonitoringStartTimeStamp() + duration.duration)
                if (context == null) {
                    Log.e(TAG, "error : context is null, cannot launch BraodcastReceiver")
                    throw QSGenericException(
                        QSGenericError.undefinedValue,
                        "Context is null"
                    )
                } else {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val locationTrackerIntent =
                        Intent(
                            context.applicationContext,
                            AlarmReceiverForStandAloneMonitoring::class.java
                        )
                    // Same request code and receiver as the other overload, with
                    // MyUtils.PENDING_INTENT_CANCEL_FLAG as the flags.
                    val broadCastPendingIntent = PendingIntent.getBroadcast(
                        context.applicationContext, MONITORING_REQUEST_CODE, locationTrackerIntent,
                        MyUtils.PENDING_INTENT_CANCEL_FLAG
                    )
                    val triggerAtMillis = System.currentTimeMillis() + 500
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        broadCastPendingIntent
                    )
                }
            }
        }

        @JvmStatic
        @Throws(QSGenericException::class)
        fun stopMonitoring(context: Context?){
            // The flags are cleared and saved before the context check. A null context still ends
            // the session state, but it throws without cancelling the alarm.
            setIsMonitoring(false)
            setIsMonitoringStarting(false)
            if (context == null) {
                Log.e(TAG, "error : context is null, cannot stop Alarm Manager")
                throw QSGenericException(QSGenericError.undefinedValue, "Context is null")
            }
            else {
                Log.d(TAG, "cancelAlarmManager for standalone monitoring")
                val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val locationTrackerIntent =
                    Intent(context, AlarmReceiverForStandAloneMonitoring::class.java)
                // Rebuilding the PendingIntent with the same request code and receiver lets cancel
                // match the alarm that startMonitoring scheduled.
                val alarmIntent = PendingIntent.getBroadcast(
                    context, MONITORING_REQUEST_CODE, locationTrackerIntent,
                    MyUtils.PENDING_INTENT_CANCEL_FLAG
                )
                alarmMgr.cancel(alarmIntent)
                // Runs only after the alarm has been cancelled, so sessions are sent once no
                // further alarm can fire.
                QSDataCollector.sendMonitoringSessionsToServer();
            }
        }

        @JvmStatic
        fun addMonitoringLogToCurrentSession(type: QSMonitoringLogType, extra: String?): Boolean {
            // Returns false without recording anything before init or while isMonitoring is false;
            // a session that is only starting does not count. Otherwise a new QSMonitoringEngine
            // collects the log with a millisecond timestamp under the local session id.
            if(!isReady){
                Log.w("QOSI", "QOSI framework has not been initialized. use QOSI.init() first")
                return false
            }
            else if (!isMonitoring) {
                Log.w("QOSI", "cannot add MonitoringLog because QOSI is not currently monitoring")
                return false
            } else {
                val monitorEngine =
                    QSMonitoringEngine(
                        applicationContext!!
                    )
                monitorEngine.collect(
                    System.currentTimeMillis(),
                    getMonitoringSessionId(),
                    extra,
                    type
                )
                return true
            }
        }

        @JvmStatic
        fun clearMonitoringPro() {
            // Resets both pro ids in memory only. Nothing is saved for them.
            this.monitoringProSessionId = -1
            this.distantMonitoringProSessionId = -1
        }

        /**
         * Resets all four values to -1 through their setters, so the reset is saved as well.
         */
        private fun clearMonitoring() {
            setMonitoringEndTimeStamp(-1)
            setStandAloneDistantMonitoringSessionId(-1)
            setMonitoringSessionId(-1)
            setMonitoringStartTimeStamp(-1)
        }

        fun stopMonitoringPro() {
        }

        @JvmStatic
        fun reinitializeMonitoring() {
            // Marking the session unavailable notifies onLastSessionDestroyed first, so the
            // listener runs while the old ids and timestamps are still set.
            setIsLastMonitoringSessionAvailable(false)
            clearMonitoring()
        }

        @JvmStatic
        fun getMonitoringLogs(iApiCompletionHandler: IApiCompletionHandler<List<QSMonitoringAggregatedLog>>){
            // Queries with the distant stand-alone session id, which is -1 when none is stored. A
            // null manager is reported to the handler synchronously as unknownError.
            val monitoringManager = QSMonitoringManager.newInstance()

            if (monitoringManager == null) {
                iApiCompletionHandler.onError(QSApiError.unknownError, "Error while creating Monitoring manager", null)
                return
            }
            monitoringManager.getMonitoringLogs(
                getStandAloneDistantMonitoringSessionId(),
                GetMonitoringLogsCallback(iApiCompletionHandler)
            )
        }

        @JvmStatic
        fun getMonitoringStats(iApiCompletionHandler: IApiCompletionHandler<QSMonitoringStatistics>) {
            val monitoringManager = QSMonitoringManager.newInstance()
            if (monitoringManager == null)
            {
                iApiCompletionHandler.onError(
                    QSApiError.unknownError,
                    "Error while creating Monitoring manager",
                    null
                )
                return
            }
            // Same id and the same null-manager handling as getMonitoringLogs, with
            // GetMonitoringStatsCallback receiving the statistics.
            monitoringManager.getMonitoringStats(getStandAloneDistantMonitoringSessionId(), GetMonitoringStatsCallback(iApiCompletionHandler))
        }

        @JvmStatic
        val historyDatabaseSize: Int
            @Throws(InterruptedException::class, ExecutionException::class)
            get() {
                // Needs applicationContext, so a read before init throws NullPointerException from
                // the !!.
                return QSDataCollector.getHistoryDatabaseSize(applicationContext!!)
            }

        @JvmStatic
        val sizeOfDataToSend: Int
            get() {
                // Same precondition as historyDatabaseSize: applicationContext must be set by init
                // first.
                return QSDataCollector.getNumberOfDataToSend(applicationContext!!)
            }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun sendIncidentTicket(ticket: QSIncidentTicket, apiCompletionHandler: IApiCompletionHandler<Int>) {
            // The insert runs on a separate single thread while the caller waits on get() for the
            // new row id. An insert failure comes back as ExecutionException.
            val executorService: ExecutorService = Executors.newFixedThreadPool(1)
            val db = QSDatabaseHelper.getInstance(applicationContext)
            val futureId = executorService.submit(Callable { db.qsIncidentTicketDao().insert(ticket).toInt() })
            // shutdown stops the executor from taking new tasks but lets the submitted insert
            // finish.
            executorService.shutdown()
            // The new row id becomes the saved current ticket id before the ticket is sent, so it
            // survives a restart through init.
            setCurrentIncidentTicketId(futureId.get())

            val newTicketId = currentIncidentTicketId!!


            // The ticket is sent by its local id. SendIncidentTicketHandler reports the outcome as
            // an Int to the caller's handler.
            QSDataCollector.sendTicket(newTicketId, SendIncidentTicketHandler(apiCompletionHandler))
        }

        @JvmStatic
        fun getCurrentIncidentTicketToEmail(): QSIncidentTicket? {
            return currentIncidentTicketToEmail
        }

        @JvmStatic
        fun setCurrentIncidentTicketToEmail(ticket: QSIncidentTicket?)
        {
            currentIncidentTicketToEmail = ticket;
        }

        @JvmStatic
        internal fun getCurrentIncidentTicketId(): Int? {
            return currentIncidentTicketId
        }

        @JvmStatic
        internal fun setCurrentIncidentTicketId(currentIncidentTicketId: Int?) {
            // Saved under currentIncidentTicketId. This is the only incident ticket value that
            // init restores.
            QOSI.currentIncidentTicketId = currentIncidentTicketId
            MyUtils.savePreference(applicationContext, "currentIncidentTicketId", currentIncidentTicketId)
        }

        @JvmStatic
        internal fun removeCurrentIncidentTicketId() {
            // Clears the field and removes the preference, so the next init leaves the ticket id
            // null.
            currentIncidentTicketId = null
            MyUtils.removePreference(applicationContext, "currentIncidentTicketId")
        }

        @JvmStatic
        internal fun getIdCycleLinkedWithIncidentTicket(): Int? {
            return idCyleLinkedWithIncidentTicket
        }

        @JvmStatic
        internal fun setIdCycleLinkedWithIncidentTicket(idCyleLinkedWithIncidentTicket: Int?) {
            QOSI.idCyleLinkedWithIncidentTicket = idCyleLinkedWithIncidentTicket
            MyUtils.savePreference(applicationContext, "idCyleLinkedWithIncidentTicket", idCyleLinkedWithIncidentTicket)
        }

        @JvmStatic
        internal fun removeIdCycleLinkedWithIncidentTicketId() {
            idCyleLinkedWithIncidentTicket = null
            MyUtils.removePreference(applicationContext, "idCyleLinkedWithIncidentTicket")
        }

        @JvmStatic
        internal fun getCurrentIncidentTicketDistantId(): Int? {
            return currentIncidentTicketDistantId
        }

        @JvmStatic
        internal fun setCurrentIncidentTicketDistantId(currentIncidentTicketDistantId: Int?) {
            QOSI.currentIncidentTicketDistantId = currentIncidentTicketDistantId
            MyUtils.savePreference(applicationContext, "currentIncidentTicketDistantId", currentIncidentTicketDistantId)
        }

        @JvmStatic
        internal fun removeCurrentIncidentTicketDistantId() {
            currentIncidentTicketDistantId = null
            MyUtils.removePreference(applicationContext, "currentIncidentTicketDistantId")
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun setCycleIsLinkedWithLastIncidentTicket(isLinked: Boolean) {
            // Without a current ticket id, the flag is forced to false and its preference removed,
            // whatever isLinked was. With one, the flag is saved. If a distant id also exists, the
            // local row is loaded while waiting on get(), its idQSCycle is set to
            // INCIDENT_TICKET_LINKED_WITH_CYCLE_FLAG (-1), and the row is passed to
            // QSDataCollector.updateTicket.
            isCycleLinkedWithLastIncidentTicket = isLinked
            if (currentIncidentTicketId != null) {
                MyUtils.savePreference(applicationContext, "isCycleLinkedWithLastIncidentTicket", isCycleLinkedWithLastIncidentTicket)
                if (getCurrentIncidentTicketDistantId() != null && getCurrentIncidentTicketId() != null) {
                    val executorService: ExecutorService = Executors.newFixedThreadPool(1)
                    val db = QSDatabaseHelper.getInstance(applicationContext)
                    val ticketToUpdate = executorService.submit(Callable {
                        val dao = db.qsIncidentTicketDao()
                        dao.getIncidentTicket(getCurrentIncidentTicketId()!!)
                    }).get()
                    executorService.shutdown()
                    if (ticketToUpdate != null) {
                        // mark the ticket as linked with a cycle
                        ticketToUpdate.idQSCycle = INCIDENT_TICKET_LINKED_WITH_CYCLE_FLAG
                        QSDataCollector.updateTicket(ticketToUpdate, UpdateIncidentTicketCallback())
                    }
                }
            } else {
                isCycleLinkedWithLastIncidentTicket = false
                MyUtils.removePreference(applicationContext, "isCycleLinkedWithLastIncidentTicket")
            }
        }

        @JvmStatic
        internal fun isCycleLinkedWithLastIncidentTicket(): Boolean {
            return isCycleLinkedWithLastIncidentTicket
        }

        @JvmStatic
        internal fun addIdCycleToCurrentIncidentTicket(insertedCycleId: Int): Boolean {
            // The id is copied into a local so the background task uses the value read now.
            // Without a current ticket, nothing is stored or linked.
            val ticketId = currentIncidentTicketId
            if (ticketId != null) {
                setIdCycleLinkedWithIncidentTicket(insertedCycleId)
                val executorService: ExecutorService = Executors.newFixedThreadPool(1)
                val db = QSDatabaseHelper.getInstance(applicationContext)
                // Links ticket and cycle in the database on a single background thread. The caller
                // does not wait for it, so the link may not exist yet when this returns.
                executorService.submit(Runnable { db.qsIncidentTicketDao().linkQSIncidentTicketWithQSCycle(ticketId, insertedCycleId) })
                executorService.shutdown()
            }
            return false
        }

        @JvmStatic
        fun isScenarioRunning(): Boolean {
            return isScenarioRunning
        }

        @JvmStatic
        internal fun setIsScenarioRunning(isScenarioRunning: Boolean) {
            // Updates memory only. The flag starts false in each process.
            QOSI.isScenarioRunning = isScenarioRunning
        }

        @JvmStatic
        fun getTeamList(apiCompletionHandler: IApiCompletionHandler<List<QSTeam>>)
        {
            // Sends to the account/teams path with no deserialiser class. GetTeamListCallback
            // passes the list of QSTeam to the handler.
            val teamListApiRequest = (ServiceGenerator.createService(
                QSTeamApiService::class.java,
                "account/teams",
                ServiceGenerator.authenticator
            ) as QSTeamApiService).getTeamList()
            teamListApiRequest.enqueue(GetTeamListCallback(apiCompletionHandler))

        }

        @JvmStatic
        fun getScore(idCycle: String, apiCompletionHandler: IApiCompletionHandler<QSScoreApi>)
        {
            // The cycle id goes both into the service path string and into the getScore call.
            // GetScoreCallback delivers the QSScoreApi.
            val scoreApiRequest = (ServiceGenerator.createService(
                QSScoreApiService::class.java,
                "cycle/{$idCycle}/score",
                ServiceGenerator.authenticator
            ) as QSScoreApiService).getScore(idCycle)
            scoreApiRequest.enqueue(GetScoreCallback(apiCompletionHandler))

        }

        @JvmStatic
        fun isConsented(apiCompletionHandler: IApiCompletionHandler<Boolean>)
        {
            // Checks consent on terms/consented. IsConsentedCallback reports the result as a
            // Boolean.
            val qsTermsService = (ServiceGenerator.createService(
                QSTermsApiService::class.java,
                "terms/consented",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            ) as QSTermsApiService).isConsented()
            qsTermsService.enqueue(IsConsentedCallback(apiCompletionHandler))

        }

        @JvmStatic
        fun consent(apiCompletionHandler: IApiCompletionHandler<Boolean>)
        {
            // Records consent through the separate terms/consent endpoint. ConsentCallback reports
            // its Boolean result.
            val qsTermsApi = (ServiceGenerator.createService(
                QSTermsApiService::class.java,
                "terms/consent",
                ServiceGenerator.authenticator,
                ApiResponseDeserialiser::class.java
            ) as QSTermsApiService).consent()
            qsTermsApi.enqueue(ConsentCallback(apiCompletionHandler))

        }
    }
}
