/*
 * Holds app-wide constants and static helpers that other classes reach through the class name. To
 * turn a bitrate into a gauge angle or seekbar position, the code first brings the bitrate in any
 * Unit to kilobits per second. searchArea then picks a segment from a bounds array, and the
 * matching coefficient row applies y = ax + b. Other helpers convert throughput between units,
 * build step arrays that move a value towards a target, handle files in the app's internal
 * storage, reduce a URL to its main host label, rank network technologies and build a table of
 * country coordinate boxes. The bound and coefficient arrays, the formatters and
 * SEEKBAR_DEBIT_MAXVALUE are public, mutable and read at call time, so a change made anywhere
 * affects every later call; no call order is needed.
 */
package melnenix.Legacy;

import android.content.Context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so code reaches constants and helpers through the class name, and the
 * class keeps no per-instance state.
 */
public class MyUtils {

    public static final int HistoryNbPerPage = 10;

    public static final int HistoryCycleSize = 60; //nb de bars par génération

    public static final int HistoryCycleSizeLarge = 75; //nb de bars par génération sur grand Ecran

    public static final int HistoryJaugeDipPerRank = 8; //8 dip par degré

    public static final int HistoryJaugeHeigtDip = 48; // hauteur de la jauge dans history_jauge.

    /**
     * The large-screen pair doubles both figures (16 dip per rank, 96 dip high), so 96 / 16 still
     * gives the same 6 ranks that 48 / 8 gives at normal size.
     */
    public static final int HistoryJaugeDipPerRankLarge = 16; //16 dip par degré

    public static final int HistoryJaugeHeigtDipLarge = 96; // hauteur de la jauge dans history_jauge.



    public static final int EXTENSION_DEFAULT_ID = 1 ;

    public static final String EXTENSION_DEFAULT_NAME = ".file";

    public static final String COLLECTOR_PATH = "`llh2''[gdd][lgj&,_eYjc&[ge'";

    public static final String COLLECTOR_FILE =  "_]l<YlYk>jge<]na[]&h`h";

    public static final String DISPATCHOR_SERVER_PATH =  "`llh2''k]jn]j&,_eYjc&[ge";

    public static final String GET_SCENARIO_FILE =  "_]lK[]fYjagk>jgeK]jn]j&h`h";

    public static final String GET_CUSTOM_SCENARIO_FILE =  "_]l;mklgeK[]fYjagk>jgeK]jn]j&h`h";

    public static final String BENCHMARKTOR_PATH =  "`llh2''[gdd][lgj&,_eYjc&[ge'_]l:]f[`eYjc>jgeK]jn]j&h`h";

    public static final String TICKET_COLLECTOR_FILE =  "_]lLa[c]lk>jge<]na[]&h`h";

    /**
     * getHostFromUrl returns this text when new URL fails with MalformedURLException, and
     * getHostWithoutExtension checks for it with equalsIgnoreCase and passes it straight back.
     * Callers of either method must test for this text rather than for null.
     */
    public static final String CATCH_ERROR = "Exception:";
    public static final String MONITOR_ERROR = " - ";
    /**
     * These values come in pairs per service: a *_HTTP_TIMEOUT_MS and a *_HTTP_PARAMS_TIMEOUT_MS,
     * with the params value lower in each pair (10000/8000, 30000/20000). GEOLOC_API has only the
     * params value and YOUTUBE only the plain one.
     */
    public static final int DISPATCHOR_HTTP_TIMEOUT_MS = 10000 ;
    public static final int DISPATCHOR_HTTP_PARAMS_TIMEOUT_MS = 8000 ;
    public static final int GEOLOC_API_HTTP_PARAMS_TIMEOUT_MS = 10000 ;
    public static final int SCENARIO_HTTP_TIMEOUT_MS = 30000 ;
    public static final int GEOCODER_HTTP_TIMEOUT_MS = 10000 ;
    public static final int DISPATCHOR_DATA_HTTP_TIMEOUT_MS = 30000 ;
    public static final int RESULT_HTTP_TIMEOUT_MS = 30000 ;
    public static final int BENCHMARK_HTTP_TIMEOUT_MS = 10000 ;
    public static final int YOUTUBE_HTTP_TIMEOUT_MS = 30000 ;
    public static final int GEOCODER_HTTP_PARAMS_TIMEOUT_MS = 8000 ;
    public static final int DISPATCHOR_DATA_HTTP_PARAMS_TIMEOUT_MS = 20000 ;
    public static final int RESULT_HTTP_PARAMS_TIMEOUT_MS = 20000 ;
    public static final int BENCHMARK_HTTP_PARAMS_TIMEOUT_MS = 8000 ;
    public static final int SCENARIO_HTTP_PARAMS_TIMEOUT_MS = 20000 ;

    public static final String GET_DISPATCHOR_DATA = "http://collector.speedapp.example/getScenariosFromServerV2.php";
    public static final String GET_GEOLOC_API_DATA = "http://server.speedapp.example/ipgeoloc.php";
    public static final String CROWD_LATENCY_URL = "https://google.com";

    public static final String DISPATCHOR_DATA_JSON_FILENAME = "dispatchor_data_default.json";

    public static final int FROM_TEST_VIEW = 1;
	
	public static final long alarmTimeMillisPreferenceDefault = 0;
	/**
	 * The default branches of the unit switches below scale by 1000 exactly as their MBPS branches
	 * do, so an unlisted Unit value is handled as if it were this default.
	 */
	public static final Unit unitPreferenceDefault = Unit.MBPS;
	public static final boolean animsPreferenceDefault = true;
	public static final int membrePreferenceDefault = 2;
	public static final int versionPreferenceDefault = 0;
    /**
     * decryptCollectorUrl adds this offset to every character code. Any input to that method has
     * to be prepared with this same offset, so changing the value changes every result it
     * produces.
     */
    public static final int CRYPTKEY = 8;
	
	public static final String versionPreferenceName = "4GMarkVersionCode";
    public static final String animsPreferenceName = "4GMarkAnimations";
    public static final String unitPreferenceName = "4GMarkUnit";
    public static final String membrePreferenceName = "4GMarkIdMembre";
    public static final String dontShowPreferenceName = "4GMarkDontShow";
    public static final String alarmFrequencyPreferenceName = "4GMarkAlarmRepeatTimeMillis";
	public static final String alarmTimeMillisPreferenceName = "4GMarkAlarmTimeMillis";
	public static final String commentPreferenceDefault = "";
	public static final String commentPreferenceName = "4GmarkComment";
    public static final int countryPreferenceDefault = 0;
	public static final String countryMccPreferenceName = "4GMarkCountry";
	public static final int operatorPreferenceDefault = 0;
	public static final String operatorPreferenceName = "4GMarkOperator";
	public static final int wifiPreferenceDefault = 0;
    public static final String wifiPreferenceName = "4GMarkWifi";

	public static final String refPreferenceDefault = "";
	public static final String refPreferenceName = "4GMarkRef";

	public static final int dontShowPreferenceDefault = 0;
	public static final String kpisValuesPreferenceName = "4GMarkKpisValues";

	public static final int screenBrightnessPreferenceDefault = 255;
	public static final String screenBrightnessPreferenceName = "4GMarkScreenBrightness";

	public static final int testCountPreferenceDefault = 0;
	public static final String testCountPreferenceName = "4GMarkTestCount";

	public static final boolean youtubeSecuredProtocolDefault = true;

    public static final boolean DEFAUT_CUSTOM_MODE = false;
    public static final int DEFAULT_CUSTOM_NB = 1;
    public static final int DEFAULT_CUSTOM_RELAUNCH = 30;

    public static final String INTENT_CUSTOM_MODE = "customMode";
    public static final String INTENT_CUSTOM_NB = "nb";
    public static final String INTENT_CUSTOM_RELAUNCH = "relaunch";

    public static final int MAX_NUMBER_OF_CUSTOM_SCENARIOS = 50;

    public static final int NO_VALUE = -1;

    public static final int BUFFER_DL = 1024;
    public static final int BUFFER_UL = 1024;

    public static final int UI_REFRESHING_RATE = 100;
    
    public static final int TRACE_INTERVAL = 1000;

    public static final int PAUSE_INTER_TEST = 500;

    public static final int PAUSE_AT_END_OF_WEB_TEST = 2000;

    public static final int LOCATION_POPUP_MAX_TIME = 20;

    public static final int SATISFACTION_POPUP_MAX_TIME = 20;

    public static final int LOCATION_ACCURACY_MINIMUM = 1000;

    public static final int MIN_BATTERY_LEVEL_FOR_LAUNCHING_TEST = 20;

    public static final int MESSAGE_HAS_COME = 1234;

    public static final int CLUSTERS_EXPIRATION_DELAY = 10800;

    public static final String ALL_POSTAL_CODES_STRING = "Tous mes tests";

    public static final int RATING_LAUNCHES_UNTIL_FIRST_PROMPT = 10;
    public static final int RATING_LAUNCHES_UNTIL_PROMPT = 20;
    public static final int RATING_WIDTH_DP = 240;
    public static final int RATING_HEIGHT_DP = 160;
    public static final int RATING_PADDING_DP = 4;


    public static final String STRING_SEPARATOR = "#_#_#";
    public static final String LOCATIONTYPE_STRING_SEPARATOR = "__location__";
    public static final String QUALITY_STRING_SEPARATOR = "__quality__";

    // network type
    public static final String NETWORK_TYPE_STRING_CELLULAR = "CELLULAR";
	public static final String NETWORK_TYPE_STRING_WIFI = "WIFI";
	public static final String NETWORK_TYPE_STRING_ETHERNET = "ETHERNET";
	
	public static final String PROVIDER_TYPE_GPS = "GPS";
	public static final String PROVIDER_TYPE_WIFI = "WIFI";
	
	
	public static final String NOT_AVAILABLE_STRING = " - ";

    public static final int DL_TAG = 2;
    public static final int LATENCY_TAG = 1;
    public static final int UL_TAG = 3;
    public static final int VIDEO_TAG = 4;
    public static final int WEB_TAG = 5;

    public static final String KPIS_SERIALIZED_FILENAME = "Server_kpis.ser";

    public static final String CUSTOM_SCENARIO_LIST_FILENAME = "listOfCustomScenarios";

    public static final String SERVERS_LIST_FILENAME = "servers_list.ser";
    public static final String SERVERS_LIST_FILENAME_DEFAULT = "servers_list_default.ser";

    public static final String SCENARIOS_LIST_FILENAME = "scenarios_list.ser";
    public static final String SCENARIOS_LIST_FILENAME_DEFAULT = "scenarios_list_default.ser";

    public static final String EXTENSIONS_LIST_FILENAME = "extensions_list.ser";
    public static final String EXTENSIONS_LIST_FILENAME_DEFAULT = "extensions_list_default.ser";


	public static final String HTTP_MODE = "__HTTP__";
	public static final String HTTPS_MODE = "__HTTPS__";
	
	public static final String DEFAULT_USER = "test";
	public static final String DEFAULT_PASSWORD = "test";
	public static final String DEFAULT_SERVER_NAME = "test.speedapp.example";
	public static final String DEFAULT_MESSAGE = "Bonjour. Bienvenue aux contributeurs.";
    public static final String DEFAULT_TEST_SERVER = "`llh2''l]kl&,_eYjc&[ge";

	
	public static final String GET_4GMARK_MAP = "http://api.speedapp.example/map.php?json=";
	public static final String GET_4GMARK_CELL_ID_MAP = "http://api.speedapp.example/cellid.php?json=";
	public static final String GET_4GMARK_ABOUT = "http://api.speedapp.example/about.php?json=";
	public static final String GET_4GMARK_CONTACT = "http://api.speedapp.example/contact.php?json=";
	public static final String GET_4GMARK_KPIS = "http://api.speedapp.example/kpis.php";
	public static final String GET_4GMARK_BENCHMARK = "http://api.speedapp.example/benchmark.php";
	
	public static final String PASSWORD_UPDATE = "update";
	
	public static final String MENU_LISTING = "menu_listing";

    public static final boolean SHOULD_RECORD_EACH_TEST_LOCALLY = true;

	public static final int SECRET_ID_MEMBRE = 0;
	
	public static final String DEVICE_TYPE = "and";
	
	public static final boolean VIDEO_SHOULD_STOP = false;
	public static final String VIDEO_QUALITY_DEFAULT = "18";
	
	public static final int SCORE_DURATION = 500;
	public static final int SCORE_PERIOD_ANIM = 50;
	
	public static final int NO_CURRENT_JAUGE = -1;

    private static int DEBIT_MAXVALUE_JAUGE = 300000;
	
	/**
	 * These are declared as boxed Integer, so == between two such values compares references.
	 * Autoboxing only guarantees shared instances for -128 to 127, and 1000 and 1001 lie outside
	 * that range, so compare them with equals or after unboxing.
	 */
	public static final Integer SHOULD_REFRESH_LOCATION_VALUES = 1000;
	public static final Integer SHOULD_REFRESH_NETTYPE_VALUES = 1001;
	
	
	public static final String TYPE_RESEAU_CELLULAR = "cellular";
	public static final String TYPE_RESEAU_WIFI = "wifi";

    public static final String WIFI_SWITCH_STRING = "_SWITCH_";
	
	public static final int LTE_A_NETWORK_TYPE = 126;
	
	public static final int MAP_TECHNO_2G_3G = 1;
	public static final int MAP_TECHNO_4G = 2;
	public static final int MAP_NO_TECHNO = 0;
	
	public static final int MAP_DL_PROTOCOL = 1;
	public static final int MAP_UL_PROTOCOL = 2;
	public static final int MAP_SCORE_PROTOCOL = 3;
	
	public static final int WAKELOCK_HISTORYDETAIL = 10000;
	
	public static final int NO_SCORE = -1;
	
	public static final int DEFAULT_TOP_MARGIN = 8;
	
	public static final int RETURN_OK = 1;
	public static final int RETURN_NO_CHANGE = 0;
	public static final int RETURN_ERROR = -999;
	
	public static final int NETWORK_ERROR = -996;

    public static final String BDD_SAME_VALUE_TRACE = "-";

    public static final int BDD_INSERTION_ERROR = -1000;
    public static final int BDD_SELECT_ERROR = -1001;

    /**
     * Holds the decimal text of Integer.MAX_VALUE, 2^31 − 1, as a String rather than a number.
     */
    public static final String MAX_INT_ERROR = "2147483647";

    public static final int NO_DATA_ERROR = -1111;

    public static final String DEFAULT_FORFAIT_NAME = "autre";

    public static final int LIVE_ENTITIES_ERROR = -998;
    public static final int LIVE_ENTITIES_UNKNOW = -997;
	
	public static final int VALID_COORD_ERROR = -996;

	
	/**
	 * Integer.parseInt with radix 2 turns each string into a single bit: 4, 8, 16 and 32 here, and
	 * 1 and 2 just below, so all six are distinct powers of two. searchArea and the scale methods
	 * compare jaugeChoice by equality with DL_JAUGE (32) or UL_JAUGE (16), so a combined value
	 * such as 48 falls through to the general areas table.
	 */
	public static final int TIMELINE_JAUGE = Integer.parseInt("00000100", 2);
	public static final int SEEKBAR_DEBIT = Integer.parseInt("00001000", 2);
	public static final int UL_JAUGE = Integer.parseInt("00010000", 2);
	public static final int DL_JAUGE = Integer.parseInt("00100000", 2);
	
	public static final int DEBITS_ELEMENTS = Integer.parseInt("00000001", 2);
	public static final int TIME_ELEMENTS = Integer.parseInt("00000010", 2);
	
	public static final boolean USING_JAUGE = true;

    public static final int TEST_WAS_STOPPED = 100;

    /**
     * getHostWithoutExtension treats these labels as part of a two-label suffix. When the label
     * before the last dot is one of them, the cut moves one dot further left. Matching uses
     * equals, so it is case-sensitive and "CO" would not match.
     */
    public static final String[] SECONDLEVELDOMAINS = {"co", "com", "gov", "gouv", "tm", "ltd"};

    /**
     * Each five-digit code reads as a three-digit MCC followed by a two-digit MNC, so 20801 splits
     * into 208 and 01. The entries are Strings, so a lookup must use the same zero-padded text,
     * not an int.
     */
    public static final String[] AVAILABLE_MCCMNC_FOR_CARTO= {"20801", "20810", "20815",
    "20820"};

    public static final int CARTO_IS_AVAILABLE = 1;
    public static final int CARTO_IS_NOT_AVAILABLE = -1;

    public static final int COUV_IS_VISIBLE = 1;
    public static final int COUV_IS_NOT_VISIBLE = -1;
	
	/**
	 * These shared formatters are built from patterns. "0.00" always shows two decimals (1.5
	 * prints as 1.50), "0" shows none (12.6 prints as 13 under the default half-even rounding),
	 * and "0.0" shows one (3.14 prints as 3.1). The pattern constructor uses the default locale's
	 * symbols, so the decimal separator may be a comma. The fields are not final and can be
	 * replaced at run time.
	 */
	public static DecimalFormat dfSec = new DecimalFormat("0.00");
	public static DecimalFormat dfMilSec  = new DecimalFormat("0");
	public static DecimalFormat dfSpeed  = new DecimalFormat("0.0");
	
	public static final int FULLTEST_LIST_WEBPAGE = 5;
	public static final int FIRST_DAY_OF_MONTH = 1;

    public static final int MAX_DATA_CONSUMPTION_PER_SESSION = 300;

    /**
     * Each date is a two-digit day and month pair, as values such as 31/12 show, with no year
     * stored. Each event has a begin and end pair, and the Halloween window runs from October into
     * November.
     */
    public static final String EVENT_BIRTHDAY_BEGIN = "17/05";
    public static final String EVENT_BIRTHDAY_END = "19/05";

    public static final String EVENT_CHRISTMAS_BEGIN = "01/12";
    public static final String EVENT_CHRISTMAS_END = "31/12";

    public static final String EVENT_SUMMER_BEGIN = "20/06";
    public static final String EVENT_SUMMER_END = "31/08";

    public static final String EVENT_VALENTINE_BEGIN = "13/02";
    public static final String EVENT_VALENTINE_END = "15/02";

    public static final String EVENT_HALLOWEEN_BEGIN = "25/10";
    public static final String EVENT_HALLOWEEN_END = "03/11";
	
	/**
	 * These are boxed Integer like the refresh codes above. 100 to 104 lie inside the autoboxing
	 * cache, so == happens to match equal autoboxed values here, but equals keeps working if a
	 * value is moved outside -128 to 127.
	 */
	public static final Integer CELL_LOCATION_CHANGED = 100;
	public static final Integer DATA_CONNECTION_STATE_CHANGED = 101;
	public static final Integer CELL_INFO_CHANGED = 102;
	public static final Integer NEIGHBOR_CELLS_CHANGED = 103;
	public static final Integer CA_CHANGED = 104;

	
	/**
	 * This field is not final. valueOnLogScale reads it on every call, so changing it rescales
	 * later results. With 100000, log10 gives 5 and the log-scale factor is 100000 / 5 = 20000.
	 */
	public static int SEEKBAR_DEBIT_MAXVALUE = 100000;
	
	//areas, sizes as Kbits/s accord to Service Level definition
	public static int[] areas = {2000, 5000, 10000, 30000, 60000, 100000, 150000, 1000000};
	//setters of linear equations : y = ax + b 
	public static double[][] seekBarAreaCoefDir = {  {62.5, 0.0}, {41.68, 41640.0}, {25.0, 125000.0}, {6.25, 312500.0}, {4.167, 374990.0}, {3.125, 437500.0}, {2.5, 500000.0}, {0.147, 852950.0}};
	
	//areas, sizes as Kbits/s accord to Service Level definition
	public static int[] areasJauge_DL = {2000, 5000, 10000, 30000, 100000, 300000};
	/**
	 * These are the kbps bounds searchArea uses when jaugeChoice is DL_JAUGE or UL_JAUGE; both
	 * arrays hold the same values. Each array must keep as many entries as its coefficient table
	 * has rows, because the index searchArea returns is used directly as a row number there.
	 * Anything above 100000 kbps lands on the last row, 5.
	 */
	public static int[] areasJauge_UL = {2000, 5000, 10000, 30000, 100000, 300000};
	//setters of linear equations : y = ax + b, angle in radians from a bitrate in Kbits/s
	public static double[][] seekBarAreaCoefDirJauge_DL = {  {-0.00039269908, 4.71238898}, {-0.0002617994, 4.450589617}, {-0.0001570796, 3.92748413}, {-3.92699e-05, 2.74889357}, {-1.121997e-05, 1.90739554}, {-3.92699e-06, 1.178097245}};
	/**
	 * Each row turns a bitrate x in kbps into a·x + b. For DL, 0 kbps gives 4.712, 5000 kbps gives
	 * about 3.1416 and 300000 kbps gives −1.178 + 1.178 ≈ 0. 7000 kbps picks row 2 and gives
	 * −0.00015708 × 7000 + 3.92748 ≈ 2.828. Row 5 also serves bitrates above 300000 and goes
	 * negative there: 400000 gives about −0.393.
	 */
	public static double[][] seekBarAreaCoefDirJauge_UL = {  {-0.00039269908, 4.71238898}, {-0.0002617994, 4.450589617}, {-0.0001570796, 3.92748413}, {-3.92699e-05, 2.74889357}, {-1.121997e-05, 1.90739554}, {-3.92699e-06, 1.178097245}};
	
	
	/**
	 * Maps a value onto 0..SEEKBAR_DEBIT_MAXVALUE along a base-10 log as MAX / log10(MAX) ×
	 * log10(value), truncated to int. With MAX 100000, value 1000 gives 20000 × 3 = 60000 and
	 * value 100000 gives 100000. Nothing clamps the top, so 1000000 gives 120000.
	 */
	public static int valueOnLogScale(int value){

	      // Math.log10 returns double, so the division runs in double and 100000 / 5.0 keeps any
	      // fraction until the final int cast.
	      int temp = (int) (SEEKBAR_DEBIT_MAXVALUE / Math.log10(SEEKBAR_DEBIT_MAXVALUE) * Math.log10(value));
	      // Value 1 gives log10 = 0. Value 0 gives negative infinity, which the cast turns into
	      // Integer.MIN_VALUE, and a negative value gives NaN, which casts to 0. This test sends
	      // every value of 1 or less to 0.
	      if (temp <= 0)
	          return 0;
	      else
	          return temp;
		
	}
	
	/**
	 * This older form takes kbps directly, with no Unit conversion. It picks the segment with
	 * searchArea, applies that row's a·kbps + b and truncates to int. The gauge tables yield
	 * radian values from about 0 to 4.71, so the cast keeps only whole radians, while the general
	 * table gives seekbar positions up to about 1000000.
	 */
	@Deprecated
	public static int valueOnLinearScale(int kbps, int jaugeChoice){

		// The branch is chosen by equality with DL_JAUGE (32) or UL_JAUGE (16). Any other value,
		// including a combined flag, uses the general areas table.
		if(jaugeChoice == DL_JAUGE){
			int index = searchArea(kbps, 0, DL_JAUGE);
			return (int) ((seekBarAreaCoefDirJauge_DL[index][0]*kbps) + seekBarAreaCoefDirJauge_DL[index][1]);
		} else if(jaugeChoice == UL_JAUGE){
			int index = searchArea(kbps, 0, UL_JAUGE);
			return (int) ((seekBarAreaCoefDirJauge_UL[index][0]*kbps) + seekBarAreaCoefDirJauge_UL[index][1]);
		} else {
			// Passing -1 keeps searchArea on the general areas array. 7000 kbps is above 5000 and
			// at most 10000, so index 2 gives 25 × 7000 + 125000 = 300000. At 2000 kbps rows 0 and
			// 1 both give 125000, and 1000000 kbps gives 147000 + 852950 = 999950.
			int index = searchArea(kbps, 0, -1);
			return (int) ((seekBarAreaCoefDir[index][0]*kbps) + seekBarAreaCoefDir[index][1]);
		}
	}

	/**
	 * Returns the gauge angle for a bitrate given in any Unit. The switch rescales to kbps,
	 * searchArea picks the segment, and the chosen row's a·x + b is computed in double and
	 * narrowed to float. For DL_JAUGE, 7 Mbps becomes 7000 kbps, selects row 2 and gives about
	 * 2.828.
	 */
	public static float angleOnLinearScale(float bitRate, Unit unit, int jaugeChoice){

		// Converts to kbps: MBPS × 1000, KOS × 8, MOS × 1000 × 8, KBPS unchanged. The parameter is
		// reassigned, so everything below works in kbps. A null unit makes the enum switch throw
		// NullPointerException.
		switch (unit){
			case KBPS:
				// nothing to do as espected
				break;
			case MBPS:
				bitRate = bitRate*1000;
				break;
			case KOS:
				bitRate = bitRate*8;
				break;
			case MOS:
				bitRate = bitRate*1000*8;
				break;
			default:
				// An unlisted unit is scaled the same way as MBPS.
				bitRate = bitRate*1000;
				break;
		}

		// Only the segment lookup truncates to int; the formula below still uses the float. So
		// 2000.9 kbps truncates to 2000 and selects row 0, whose bound is 2000, while row 0 is
		// then evaluated with 2000.9.
		int index = searchArea((int) bitRate, 0, jaugeChoice);

		// The DL and UL tables currently hold the same numbers, so both branches return the same
		// angle for the same bitrate until one table is edited.
		if (jaugeChoice == DL_JAUGE){
			return (float) ((seekBarAreaCoefDirJauge_DL[index][0] * bitRate) + seekBarAreaCoefDirJauge_DL[index][1]);

		}else if (jaugeChoice == UL_JAUGE){
			return (float) ((seekBarAreaCoefDirJauge_UL[index][0] * bitRate) + seekBarAreaCoefDirJauge_UL[index][1]);
		}
		else{
			return (float) ((seekBarAreaCoefDir[index][0] * bitRate) + seekBarAreaCoefDir[index][1]);
		}
	}

	/**
	 * Uses the same conversion and segment choice as angleOnLinearScale, but truncates the bitrate
	 * to int before the multiply and truncates the sum to int. With the DL table, 7 Mbps gives
	 * 2.828 and returns 2. With the general table (any jaugeChoice other than DL_JAUGE or
	 * UL_JAUGE), 7 Mbps returns 300000.
	 */
	public static int valueOnLinearScale(float bitRate, Unit unit, int jaugeChoice){

		switch (unit){
			case KBPS:
				// nothing to do as espected
				break;
			case MBPS:
				bitRate = bitRate*1000;
				break;
			case KOS:
				bitRate = bitRate*8;
				break;
			case MOS:
				bitRate = bitRate*1000*8;
				break;
			default:
				bitRate = bitRate*1000;
				break;
		}


		int index = searchArea((int) bitRate, 0, jaugeChoice);

		if (jaugeChoice == DL_JAUGE){
			// (int) bitRate drops the fractional kbps before the multiply, so 7000.6 kbps is
			// evaluated as 7000.
			return (int) ((seekBarAreaCoefDirJauge_DL[index][0] * (int) bitRate) + seekBarAreaCoefDirJauge_DL[index][1]);
		}else if (jaugeChoice == UL_JAUGE){
			return (int) ((seekBarAreaCoefDirJauge_UL[index][0] * (int) bitRate) + seekBarAreaCoefDirJauge_UL[index][1]);
		}
		else{
			return (int) ((seekBarAreaCoefDir[index][0] * (int) bitRate) + seekBarAreaCoefDir[index][1]);
		}

	}
	
	/**
	 * Recursively finds the first index at or after index (callers pass 0) whose bound is at least
	 * x. The last-position test runs first, so any x above the second-to-last bound returns the
	 * last index, even when x also exceeds the last bound. With the DL bounds, 7000 fails at 2000
	 * and 5000 and passes at 10000, giving 2; 500000 runs on to index 5. Zero or negative x
	 * returns 0, and the recursion depth is at most the array length.
	 */
	private static int searchArea (int x, int index, int jaugeChoice){
		if(jaugeChoice == DL_JAUGE){
			// This cap stops the walk at the last entry. Without it, a bitrate above every bound
			// would recurse past the end of the array and throw ArrayIndexOutOfBoundsException.
			if (index>=areasJauge_DL.length-1){
				return areasJauge_DL.length-1;
			}
			else if (x<=areasJauge_DL[index]){
				return index;
			}
			return searchArea(x, index+1, jaugeChoice);
		}else if(jaugeChoice == UL_JAUGE){
			if (index>=areasJauge_UL.length-1){
				return areasJauge_UL.length-1;
			}
			else if (x<=areasJauge_UL[index]){
				return index;
			}
			return searchArea(x, index+1, jaugeChoice);
		}else{
			if (index>=areas.length-1){
				return areas.length-1;
			}
			else if (x<=areas[index]){
				return index;
			}
			// The call passes -1 explicitly, but any value other than DL_JAUGE or UL_JAUGE would
			// keep the recursion in this same branch.
			return searchArea(x, index+1, -1);
		}
	}
	
	/**
	 * Builds a new array of length A + B holding A's elements followed by B's, copying element by
	 * element. Neither input is changed. Empty inputs work, and a null input throws
	 * NullPointerException when .length is read.
	 */
	public static int[] join(int[] arrayA, int[] arrayB){
		int size=arrayA.length+arrayB.length;
		int[] result=new int[size];
		int index;
		for(index=0; index<arrayA.length;index++)
			result[index]=arrayA[index];
		// After the first loop, index equals arrayA.length, which is where B's elements start:
		// joining {1,2} with {3} writes 3 at position 2.
		for(int i=0; i<arrayB.length; i++)
			result[index+i]=arrayB[i];
		return result;
	}
	
	
	/**
	 * Gives the same result as join but uses System.arraycopy. array1 fills positions 0 to its
	 * length − 1, and array2 starts at array1.length, so {1,2} and {3} give {1,2,3}.
	 */
	public static int[] concatene(int[] array1, int[] array2){
		int[] array1and2= new int[array1.length+array2.length];
		System.arraycopy(array1, 0, array1and2, 0, array1.length);
		System.arraycopy(array2, 0, array1and2, array1.length, array2.length);
		return array1and2;
	}

	/**
	 * Produces nbFragment steps that rise from 0 towards debitPrevious along 1 −
	 * e^(−i/coefDamping), each truncated to int; a larger coefDamping rises more slowly.
	 * nbFragment must be at least 1, because the last slot is written after the loop and 0 throws
	 * ArrayIndexOutOfBoundsException. With coefDamping 2, 4 fragments and 1000, the steps are 0,
	 * 393, 632, then 1000.
	 */
	public static int[] calculAmortissement(double coefDamping, int nbFragment, int debitPrevious){
		int [] fragments = new int[nbFragment];

		for(int i = 0; i < nbFragment; i++){
			// Because coefDamping is a double, −i/coefDamping is computed in double, so i = 1 with
			// coefDamping 2 gives −0.5, not 0. The first step is always 0, since e^0 = 1.
			fragments[i] = (int) (debitPrevious * (1 - Math.exp(-i/coefDamping)));
		}

		// The curve only approaches its target, so the last step is set to the exact target.
		// Without this, 4 steps at damping 2 would end at 776.
		fragments[nbFragment-1] = debitPrevious;

		return fragments;
	}
	
	/**
	 * This float counterpart for a change amount does no truncation, so coefDamping 2, 4 fragments
	 * and change 10 give 0, 3.93, 6.32, then 10. A negative change gives the same shape below
	 * zero. nbFragment must be at least 1.
	 */
	public static float[] calculAmortissement(double coefDamping, int nbFragment, float change){
		float [] fragments = new float[nbFragment];

		for(int i = 0; i < nbFragment; i++){
			float temp = (float) (change * (1 - Math.exp(-i/coefDamping)));
			fragments[i] = temp;
		}

		// This sets the end exactly to change; the curve alone would give 7.77 for the fourth step
		// in that example.
		fragments[nbFragment-1] = change;

		return fragments;
	}

	/**
	 * Splits change into nbFragment equal increments, so step i holds change × (i + 1) /
	 * nbFragment: 4 fragments of 10 give 2.5, 5, 7.5, 10. Unlike the exponential versions, the
	 * first step is already non-zero. A count of 0 skips the loop and throws
	 * ArrayIndexOutOfBoundsException at the final assignment, and a negative count throws
	 * NegativeArraySizeException at allocation.
	 */
	public static float[] calculLinearAmortissement(int nbFragment, float change){
		float [] fragments = new float[nbFragment];

		for(int i = 0; i < nbFragment; i++){
			// change × (i + 1) is a float, so dividing it by the int count is float division and
			// keeps the fraction.
			float temp = change * (i + 1) / nbFragment;
			fragments[i] = temp;
		}

		// Float rounding can leave the last quotient slightly off change; this assignment makes
		// the final step equal change exactly.
		fragments[nbFragment-1] = change;

		return fragments;
	}

	/**
	 * Deletes a file by name from the app's internal files directory (Context.getFilesDir) and
	 * returns File.delete's result. It is true only when a file was removed, and false when the
	 * name is null, the file is missing or the delete fails.
	 */
	public static boolean deleteFile(String filename, Context context){
		boolean success = false;
		if(filename == null) return success;
		File internalAppFile = context.getFilesDir();
		File file = new File(internalAppFile, filename);
		success = file.delete();
		return success;
	}
	
	/**
	 * Checks existence through Context.getFileStreamPath, which resolves a name in the same
	 * internal files directory that deleteFile uses, so both methods agree on which file a name
	 * means. getFileStreamPath throws IllegalArgumentException for a name that contains a path
	 * separator.
	 */
	public static boolean isFileExist(String filename, Context context){
		return context.getFileStreamPath(filename).exists();
	}
	
	/**
	 * Rebuilds text by adding CRYPTKEY (8) to each char code in order, so char code 97 becomes 105
	 * and the output is as long as the input. Preparing a value for this method means subtracting
	 * 8 from each character. A null argument throws NullPointerException at toCharArray.
	 */
	public static String decryptCollectorUrl(String add){
		StringBuffer nOut = new StringBuffer();
		char[] cc = add.toCharArray();
		for (int e=0; e < cc.length; e++) {
			nOut.append((char)(cc[e]+CRYPTKEY));
		}
		return nOut.toString();
	}
	
	/**
	 * Returns new DecimalFormat instances on every call: pattern "0" (whole numbers) for KBPS and
	 * KOS, and "0.0" (one decimal) for MBPS, MOS and any other unit. 12.34 prints as 12 in KBPS
	 * and as 12.3 in MBPS. Because each call builds its own instances, a caller may reconfigure
	 * the returned format without affecting other callers.
	 */
	public static DecimalFormat getUnitDecimalFormatFromUnit(Unit _unit){
		DecimalFormat dfKilo = new DecimalFormat("0");
		DecimalFormat dfMega = new DecimalFormat("0.0");
		// Starting from the one-decimal format means only the explicit KBPS and KOS cases produce
		// whole numbers.
		DecimalFormat df = dfMega;
		switch(_unit){
			case KBPS:
				df = dfKilo;
				break;
			case MBPS:
				df = dfMega;
				break;
			case KOS:
				df = dfKilo;
				break;
			case MOS:
				df = dfMega;
				break;
			default:
				df = dfMega;
				break;
		}
		return df;
	}

	/**
    *
    * @param delay in milliSecond
    * @param trafic in octets
    */
   public static float getBitrateFromDelayAndTraffic(Unit unit, long delay, long trafic){
       float bitrate = 0;
		// A delay of 0 or less returns 0 instead of dividing by zero. For KBPS and MBPS, bytes per
		// millisecond × 8 is already kilobits per second, so 125000 bytes in 1000 ms gives 1000
		// kbps, or 1 Mbps.
		if(delay>0) {
            switch (unit) {
                case KBPS:
                    // (float) trafic makes the division floating-point. A long-by-long division
                    // would drop the fraction, so 500 bytes in 1000 ms would give 0 instead of 4
                    // kbps.
                    bitrate = ((float) trafic / delay * 8);
                    break;
                case MBPS:
                    bitrate = ((float) trafic / delay * 8) / 1000;
                    break;
                case KOS:
                    // KOS and MOS divide by the delay in seconds and by 1024 or 1024 × 1024. The
                    // same 125000 bytes in 1000 ms gives about 122.07 KOS or 0.119 MOS.
                    bitrate = (float) (trafic / ((delay / 1000f) * 1024));
                    break;
                case MOS:
                    bitrate = (float) (trafic / ((delay / 1000f) * (1024 * 1024)));
                    break;
                default:
                    // An unlisted unit gets the MBPS formula.
                    bitrate = (((float) trafic / delay * 8) / 1000);
                    break;
            }
        }
       return bitrate;
   }

	/**
	 * Converts between units through kbps: the first switch raises aBitrate to kbps and the second
	 * divides down to destUnit. 2.5 MBPS to KOS is 2500 kbps, then 2500 / 8 = 312.5. An unknown
	 * unit on either side is treated as MBPS, and a null unit throws NullPointerException in its
	 * switch.
	 */
	public static float getFormatedBitrate(Unit destUnit,float aBitrate,Unit srcUnit){
		float rawBitrate = 0;
		switch(srcUnit){
		case KBPS:
			rawBitrate = aBitrate;
			break;
		case MBPS:
			rawBitrate = aBitrate * 1000;
			break;
		case KOS:
			rawBitrate = aBitrate * 8;
			break;
		case MOS:
			rawBitrate = aBitrate * 1000 * 8;
			break;
		default:
			rawBitrate = aBitrate * 1000;
			break;
		}
		
		float formatedBitrate = 0;
		// MOS divides by 1000 and then by 8, the inverse of the × 1000 × 8 above, so converting a
		// value to MOS and back returns it up to float rounding.
		switch(destUnit){
		case KBPS:
			formatedBitrate = rawBitrate;
			break;
		case MBPS:
			formatedBitrate = rawBitrate / 1000;
			break;
		case KOS:
			formatedBitrate = rawBitrate / 8;
			break;
		case MOS:
			formatedBitrate = rawBitrate / 1000 / 8;
			break;
		default:
			formatedBitrate = rawBitrate / 1000;
			break;
		}
		return formatedBitrate;
	}

    /**
     * Null yields an empty string. Each single or double quote becomes a space, so that step keeps
     * the length: L'été becomes L été. With simplify, letters lose their accents, so the same text
     * ends as L ete.
     */
    public static String sqlSecurize(String _text, boolean simplify){
        if(_text == null) return "";
        String textSecurized = _text.replace("'", " ").replace("\"", " ");
        if(simplify){
            // Normalization has to come first. NFD splits é into e plus a combining mark in U+0300
            // to U+036F, which the next regex removes; on composed text the accent is part of one
            // character and the regex would not match it.
            textSecurized = Normalizer.normalize(textSecurized, Normalizer.Form.NFD);
            textSecurized = textSecurized.replaceAll("[\u0300-\u036F]", "");
        }
        return textSecurized;
    }

	/**
	 * True when today's day of month, in the device's default time zone, equals FIRST_DAY_OF_MONTH
	 * (1).
	 */
	public static boolean isFirstDayOfTheMonth(){
		
		Calendar cal = Calendar.getInstance();
		// Calendar.getInstance already holds the current time, so setting it from
		// System.currentTimeMillis gives the same moment.
		cal.setTimeInMillis(System.currentTimeMillis());
		if(cal.get(Calendar.DAY_OF_MONTH) == FIRST_DAY_OF_MONTH) return true;
        return false;
	}

    /**
     * Parses with java.net.URL and returns its host part. A string with no known protocol, or one
     * otherwise malformed, returns CATCH_ERROR instead of throwing.
     */
    public static String getHostFromUrl(String urlString){

        try {
            URL url = new URL(urlString);
            return url.getHost();
        } catch (MalformedURLException e) {
            return MyUtils.CATCH_ERROR;
        }

    }

    /**
     * Reduces a URL's host to the label just before its suffix. The suffix is the last label, or
     * the last two when the second-to-last is listed in SECONDLEVELDOMAINS. So a.b.fr gives b,
     * a.b.co.uk gives b and b.fr gives b. A host with no dot is returned whole, co.uk comes back
     * unchanged, and an unparsable URL returns CATCH_ERROR.
     */
    public static String getHostWithoutExtension(String urlString){

        String host = getHostFromUrl(urlString);

        if(host.equalsIgnoreCase(MyUtils.CATCH_ERROR)){
            return MyUtils.CATCH_ERROR;
        } else {
            int tmpIndexDebut = 0;
            // tmpIndexFin walks dot positions from the left, and indexFinSL marks the dot that
            // ends the wanted label.
            int tmpIndexFin = host.indexOf('.');
            int indexFinSL = host.lastIndexOf('.');
            if(indexFinSL < 0) return host;
            // With only one dot this gives −1, so the substring below starts at 0 and takes the
            // first label as the candidate second-level label.
            int tmpIndexFinSL = host.lastIndexOf('.', indexFinSL - 1);

            String tempSecondLvlDomain = host.substring(tmpIndexFinSL + 1, indexFinSL);

            // A match moves the end of the wanted label one dot to the left. In a.b.co.uk the cut
            // moves from the dot before uk to the dot before co.
            for(int i = 0; i < SECONDLEVELDOMAINS.length; i++){
                if(SECONDLEVELDOMAINS[i].equals(tempSecondLvlDomain)) indexFinSL = tmpIndexFinSL;
            }

            // The loop advances dot by dot until it reaches the end dot, leaving tmpIndexDebut
            // just after the previous dot. In a.b.co.uk the dots sit at 1, 3 and 6, the end dot is
            // 3, and the start becomes 2.
            while (tmpIndexFin < indexFinSL){
                tmpIndexDebut = tmpIndexFin + 1;
                tmpIndexFin = host.indexOf('.', tmpIndexDebut);
            }

            // indexFinSL is −1 only when a listed label was the first label, as in co.uk; the host
            // is then returned as it is.
            if(indexFinSL >= 0) host = host.substring(tmpIndexDebut, indexFinSL);
            return host;
        }
    }

	/**
	 * Maps a record's technology to a TechnoLevel. LTE_A becomes _4G_plus; LTE, ISHO_4G and ALL4G
	 * become _4G; HSPA, HSPAP, UMTS, ISHO_3G and ALL3G become _3G. EDGE, GPRS, ALL2G and ISHO_2G
	 * become _2G; WIFI, ELSE and UNKNOWN become _WIFI; everything else becomes _NOTAVAILABLE. A
	 * null technology throws NullPointerException in the switch.
	 */
	public static TechnoLevel getHighestTechno(DetailHistoric aDetailHistoric){
		switch(aDetailHistoric.getTechno()){
			case WIFI:
				return TechnoLevel._WIFI;
			case LTE_A:
				return TechnoLevel._4G_plus;
			case ISHO_4G:
			case LTE:
			case ALL4G:
				return TechnoLevel._4G;
			case ISHO_3G:
				return TechnoLevel._3G;
			case HSPA:
				return TechnoLevel._3G;
			case UMTS:
				return TechnoLevel._3G;
			case ALL3G:
				return TechnoLevel._3G;
			case EDGE:
				return TechnoLevel._2G;
			case GPRS:
				return TechnoLevel._2G;
			case ALL2G:
				return TechnoLevel._2G;
			case ISHO_2G:
				return TechnoLevel._2G;
			case ISHO:
				return TechnoLevel._NOTAVAILABLE;
			// ELSE and UNKNOWN share the Wi-Fi level with WIFI, so getHighestTechnoFromArray ranks
			// them wherever _WIFI sits in the TechnoLevel order.
			case ELSE:
				return TechnoLevel._WIFI;
			case NOTAVAILABLE:
				return TechnoLevel._NOTAVAILABLE;
			case UNKNOWN:
				return TechnoLevel._WIFI;
			case HSPAP:
				return TechnoLevel._3G;
			case EVDO:
				return TechnoLevel._NOTAVAILABLE;
			case EHRPD:
				return TechnoLevel._NOTAVAILABLE;
			case xRTT:
				return TechnoLevel._NOTAVAILABLE;
			// Any constant without its own case above also lands here.
			default:
				return TechnoLevel._NOTAVAILABLE;
		}
	}

	/**
	 * Returns the TechnoLevel with the greatest ordinal among the records, starting from
	 * _NOTAVAILABLE. An empty list returns _NOTAVAILABLE, a tie keeps the level found first, and a
	 * level whose ordinal is below _NOTAVAILABLE's is never returned. A null list throws
	 * NullPointerException at size().
	 */
	public static TechnoLevel getHighestTechnoFromArray(List<DetailHistoric> aDetailsHistoricArray){
		TechnoLevel level = TechnoLevel._NOTAVAILABLE;
		TechnoLevel highestTechno = TechnoLevel._NOTAVAILABLE;
		for(int i = 0; i < aDetailsHistoricArray.size(); i++){
			TechnoLevel currentTechno = getHighestTechno(aDetailsHistoricArray.get(i));
			// TechnoLevel values are declared from the lowest to the highest technology
			if(highestTechno.ordinal() < currentTechno.ordinal()){
				highestTechno = currentTechno;
			}
		}
		return highestTechno;
	}

    /**
     * Builds a new map on every call, keyed by lower-case two-letter country code, so a caller
     * that looks up often should keep the returned map. Lookups are case-sensitive: get("FR")
     * returns null while get("fr") finds an entry, and an unknown code also returns null.
     */
    public static HashMap<String, double[]> generateHashMapCountries(){
        HashMap<String, double[]> hashMapCountries = new HashMap<String, double[]>();

        // Each array is laid out as minimum latitude, minimum longitude, maximum latitude, maximum
        // longitude. Afghanistan spans 29.39 to 38.45 in latitude and 60.51 to 74.90 in longitude.
        double[] Afghanistan = {29.394159, 60.505260, 38.453041, 74.898827};
        double[] Albania = {39.667759, 19.282490, 42.661369, 21.053049};
        double[] Algeria = {18.976379, -8.669294, 37.083599, 11.986450};
        double[] American_Samoa = {-14.376303, -170.823931, -14.254280, -170.560398};
        double[] Andorra = {42.436100, 1.435247, 42.653870, 1.781667};
        double[] Angola = {-18.011730, 11.731110, -4.388889, 24.062210};
        double[] Antigua_and_Barbuda = {16.989700, -61.891102, 17.725000, -61.666401};
        double[] Argentina = {-55.045280, -73.581680, -21.787510, -53.650280};
        double[] Armenia = {38.844219, 43.473240, 41.298599, 46.622501};
        double[] Aruba = {12.400000, -70.060000, 12.630000, -69.863000};
        double[] Australia = {-43.648060, 112.908302, -10.710560, 153.619995};
        double[] Austria = {46.387489, 9.540410, 49.015820, 17.179899};
        double[] Azerbaijan = {38.390541, 44.778580, 41.896702, 50.384991};
        double[] Bahamas = {22.256941, -78.803070, 26.928329, -73.829453};
        double[] Bahrain = {25.790550, 50.466099, 26.240280, 50.613041};
        double[] Bangladesh = {20.748600, 88.043297, 26.625271, 92.669418};
        double[] Barbados = {13.056940, -59.659180, 13.331940, -59.429169};
        double[] Belarus = {51.252800, 19.636511, 56.167801, 32.741402};
        double[] Belgium = {49.506100, 2.541667, 51.502769, 6.400277};
        double[] Belize = {15.889720, -89.217773, 18.489710, -88.082230};
        double[] Benin = {6.210679, 0.776667, 12.393320, 3.855000};
        double[] Bermuda = {32.260601, -64.858299, 32.382198, -64.671700};
        double[] Bhutan = {26.701380, 88.750549, 28.323330, 92.114410};
        double[] Bolivia = {-22.901119, -69.652496, -9.682777, -57.458610};
        double[] Bosnia_and_Herzegovina = {42.564522, 15.736400, 45.276901, 19.619699};
        double[] Botswana = {-26.894680, 19.995819, -17.797661, 29.370529};
        double[] Brazil = {-33.747730, -74.009453, 5.273609, -34.799450};
        double[] British_Indian_Ocean_Territory = {18.016647, -64.522117, 18.450594, -63.003300};
        double[] Brunei_Darussalam = {4.027776, 114.091003, 5.053054, 115.360199};
        double[] Bulgaria = {41.254429, 22.359440, 44.243061, 28.606380};
        double[] Burkina_Faso = {9.396385, -5.520660, 15.083050, 2.401563};
        double[] Burundi = {-4.454723, 28.987490, -2.299445, 30.853880};
        double[] Cambodia = {10.009720, 102.351402, 14.704960, 107.636398};
        double[] Cameroon = {1.654166, 8.502497, 13.084720, 16.206409};
        double[] Canada = {41.913319, -141.001404, 83.113327, -52.616669};
        double[] Cape_Verde = {14.812220, -25.360560, 17.191660, -22.672500};
        double[] Central_African_Republic = {2.221102, 14.414440, 11.001390, 27.458050};
        double[] Chad = {7.457776, 13.462220, 23.450550, 23.999710};
        double[] Chile = {-55.720570, -75.715561, -17.505280, -67.001106};
        double[] China = {18.168881, 73.623863, 53.553871, 134.772201};
        double[] Colombia = {-4.224228, -79.051681, 12.458330, -66.873383};
        double[] Comoros = {-12.370840, 43.214432, -11.371110, 44.526661};
        double[] Congo = {-5.020615, 11.141510, 3.710833, 18.642219};
        double[] Democratic_Republic_of_Congo = {-13.451950, 12.209660, 5.347498, 31.277451};
        double[] Costa_Rica = {8.026709, -85.898620, 11.213610, -82.565193};
        double[] Cote_d_Ivoire = {4.347776, -8.606667, 10.734950, -2.488056};
        double[] Croatia = {42.398319, 13.496390, 46.541698, 19.426100};
        double[] Cuba = {19.821939, -84.953339, 23.186380, -74.131943};
        double[] Cyprus = {34.563320, 32.269161, 35.671650, 34.581661};
        double[] Czech_Republic = {48.575550, 12.093470, 51.031368, 18.871652};
        double[] Denmark = {54.570271, 8.091389, 57.744160, 12.618060};
        double[] Djibouti = {10.970830, 41.759708, 12.708890, 43.419991};
        double[] Dominica = {15.200000, -61.490009, 15.628050, -61.253620};
        double[] Dominican_Republic = {17.618330, -71.991524, 19.928329, -68.322243};
        double[] Ecuador = {-5.003335, -91.666122, 1.437926, -75.218613};
        double[] Egypt = {21.996660, 24.706381, 31.639330, 35.813042};
        double[] El_Salvador = {13.156660, -90.105827, 14.451660, -87.695267};
        double[] Equatorial_Guinea = {1.001944, 9.357498, 2.346065, 11.353890};
        double[] Eritrea = {12.363890, 36.443859, 18.008900, 43.123310};
        double[] Estonia = {57.522202, 21.831940, 59.668320, 28.195299};
        double[] Ethiopia = {3.406666, 32.989429, 14.867343, 47.989430};
        double[] Falkland_Islands_Islas_Malvinas_ = {-52.339451, -61.030811, -51.258610, -57.731392};
        double[] Faroe_Islands = {61.933319, -7.232500, 62.330269, -6.567500};
        double[] Fiji = {-19.161400, 177.256302, -16.152691, 179.989502};
        double[] Finland = {59.804989, 19.648331, 70.079422, 31.587299};
        double[] France = {41.366379, -4.790556, 51.091099, 9.543055};
        double[] French_Guyana = {2.113055, -54.615360, 5.750277, -51.649441};
        double[] French_Polynesia = {-17.870840, -149.641693, -17.499451, -149.148895};
        double[] French_Southern_Territories = {-49.720558, 68.751373, -48.652779, 70.568588};
        double[] Gabon = {-3.922898, 8.706387, 2.317276, 14.518610};
        double[] Gambia = {13.037090, -16.826389, 13.826380, -13.798610};
        double[] Palestinian_Territory = {31.216261, 34.217480, 31.596661, 34.558590};
        double[] Georgia = {41.046101, 40.006512, 43.584702, 46.710800};
        double[] Germany = {47.281101, 5.869443, 54.917400, 15.038050};
        double[] Ghana = {4.727777, -3.249166, 11.166660, 1.203850};
        double[] Greece = {34.929989, 19.627501, 41.744431, 28.242220};
        double[] Greenland = {59.791100, -73.043083, 83.623032, -12.155280};
        double[] Grenada = {11.996400, -61.789699, 12.237800, -61.596401};
        double[] Guadeloupe = {15.950000, -61.783619, 16.513611, -61.109920};
        double[] Guatemala = {13.745470, -92.245941, 17.821110, -88.213059};
        double[] Guinea = {3.213610, -15.078610, 12.666030, 8.961386};
        double[] Guinea_Bissau = {10.923890, -16.677811, 12.684720, -13.644170};
        double[] Guyana = {1.185555, -61.389999, 8.533598, -56.470909};
        double[] Haiti = {18.022770, -74.476959, 19.932770, -71.629440};
        double[] Heard_Island_and_Mcdonald_Islands = {-53.199169, 73.234421, -52.964180, 73.719422};
        double[] Honduras = {12.987410, -89.354874, 16.020269, -83.130867};
        double[] Hong_Kong = {22.277500, 113.896599, 22.548849, 114.389999};
        double[] Hungary = {45.760349, 16.106701, 48.575821, 22.894859};
        double[] Iceland = {63.402760, -24.515000, 66.534416, -13.497780};
        double[] India = {6.748887, 68.139977, 35.986099, 97.394127};
        double[] Indonesia = {-10.930000, 95.198593, 5.653888, 141.008301};
        double[] Iran = {25.075270, 44.034161, 39.780540, 63.341931};
        double[] Iraq = {29.104160, 38.794552, 37.384430, 48.545181};
        double[] Ireland = {51.445820, -10.472780, 55.377209, -5.994722};
        double[] Israel = {29.493790, 34.267078, 33.290272, 35.669708};
        double[] Italy = {36.650829, 6.620172, 47.090542, 18.510830};
        double[] Jamaica = {17.696659, -78.372787, 18.521940, -76.188606};
        double[] Japan = {26.078880, 127.652801, 45.505520, 145.818298};
        double[] Jordan = {29.188881, 34.884430, 33.377232, 39.303081};
        double[] Kazakhstan = {40.591099, 46.499199, 55.444698, 87.345329};
        double[] Kenya = {-4.673122, 33.951382, 4.622081, 41.913639};
        double[] Kiribati = {1.705000, -157.568100, 2.026666, -157.191101};
        double[] North_Korea_South_Korea = {37.680271, 124.323601, 42.980541, 130.694794};
        double[] Korea_Republic_of = {33.190269, 126.123596, 38.622532, 129.585800};
        double[] Kuwait = {28.544359, 46.541611, 30.083879, 48.419731};
        double[] Kyrgyzstan = {39.191898, 69.248901, 43.268600, 80.285477};
        double[] Laos = {13.920000, 100.092300, 22.500830, 107.695198};
        double[] Latvia = {55.674999, 20.986941, 58.084400, 28.237801};
        double[] Lebanon = {33.063042, 35.097061, 34.689152, 36.624981};
        double[] Lesotho = {-30.658890, 27.014721, -28.569450, 29.455549};
        double[] Liberia = {4.351451, -11.498700, 8.569677, -7.367778};
        double[] Libya = {19.497761, 9.303886, 33.165779, 25.134230};
        double[] Liechtenstein = {47.049641, 9.475830, 47.266979, 9.640949};
        double[] Lithuania = {53.888100, 20.932030, 56.450802, 26.819700};
        double[] Luxembourg = {49.448318, 5.731111, 50.172211, 6.522222};
        double[] Macao = {22.091700, 113.527496, 22.214399, 113.603897};
        double[] Macedonia = {40.857021, 20.462490, 42.361401, 23.031389};
        double[] Madagascar = {-25.600281, 43.221100, -11.947780, 50.499439};
        double[] Malawi = {-17.135811, 32.689701, -9.373335, 35.924160};
        double[] Malaysia = {0.853333, 99.646927, 7.356666, 119.275803};
        double[] Maldives = {-0.690800, 72.683601, 7.096400, 73.753601};
        double[] Mali = {10.141940, -12.245750, 25.000271, 4.252500};
        double[] Malta = {35.799999, 14.180800, 36.075001, 14.570000};
        double[] Martinique = {14.403050, -61.229450, 14.880280, -60.810009};
        double[] Mauritania = {14.725550, -17.054350, 27.280199, -4.806389};
        double[] Mauritius = {-20.505840, 57.306381, -20.001120, 57.785820};
        double[] Mexico = {14.548080, -117.123596, 32.718319, -86.745010};
        double[] Moldova_Republic_of = {45.448200, 26.635000, 48.486698, 30.134199};
        double[] Monaco = {41.366379, -4.790556, 51.091099, 9.543055};
        double[] Mongolia = {41.581379, 87.759407, 52.142010, 119.928001};
        double[] Montenegro = {41.849319, 18.453300, 43.556099, 20.382799};
        double[] Morocco = {27.665079, -13.176931, 35.915272, -1.010556};
        double[] Mozambique = {-26.860279, 30.212770, -10.480450, 40.839161};
        double[] Myanmar = {9.985552, 92.193298, 28.546940, 101.161598};
        double[] Namibia = {-28.960831, 11.733330, -16.968889, 25.265751};
        double[] Nepal = {26.347771, 80.055801, 30.419710, 88.195801};
        double[] Netherlands = {50.756069, 3.363889, 53.509299, 7.209444};
        double[] Netherlands_Antilles = {12.033213, -70.284912, 12.863099, -68.499046};
        double[] New_Caledonia = {-22.394730, 163.992203, -20.087231, 168.146103};
        double[] New_Zealand = {-50.854450, 165.566357, -33.069679, 178.559693};
        double[] Nicaragua = {10.709720, -87.690292, 15.024720, -83.130867};
        double[] Niger = {11.691690, 0.166667, 23.522320, 15.996660};
        double[] Nigeria = {4.281943, 2.682129, 13.893130, 14.674160};
        double[] Northern_Mariana_Islands = {13.237500, 144.623001, 13.634720, 144.953293};
        double[] Norway = {57.996101, -9.120001, 80.513313, 33.624989};
        double[] Oman = {16.643860, 51.904148, 25.039221, 59.836101};
        double[] Pakistan = {23.688049, 60.866871, 37.062759, 77.831413};
        double[] Panama = {7.205832, -83.031677, 9.620277, -77.146668};
        double[] Papua_New_Guinea = {-11.620280, 140.849899, -1.950556, 153.776306};
        double[] Paraguay = {-27.586121, -62.638660, -19.296671, -54.243061};
        double[] Peru = {-18.347990, -81.356400, -0.037500, -68.687500};
        double[] Philippines = {5.051388, 117.174400, 18.647499, 126.598000};
        double[] Poland = {49.006351, 14.133330, 54.836651, 24.144710};
        double[] Portugal = {32.637489, -28.549450, 42.152210, -6.194444};
        double[] Puerto_Rico = {17.928049, -67.259170, 18.511391, -65.625839};
        double[] Qatar = {24.555590, 50.752491, 26.152769, 51.611660};
        double[] Reunion = {-21.373619, 55.221371, -20.865560, 55.851380};
        double[] Romania = {43.624699, 20.261141, 48.253319, 29.701111};
        double[] Russian_Federation = {41.196098, 26.970313, 75.000000, 125.000000};
        double[] Rwanda = {-2.826667, 28.853319, -1.061622, 30.876381};
        double[] Saint_Helena = {-16.021259, -5.793568, -15.892676, -5.643567};
        double[] Samoa = {-14.053060, -172.774994, -13.460560, -171.436707};
        double[] San_Marino = {43.894595, 12.405131, 43.988895, 12.508419};
        double[] Sao_Tome_and_Principe = {0.020000, 6.464999, 1.701900, 7.464200};
        double[] Saudi_Arabia = {15.105550, 34.603039, 32.237339, 56.513050};
        double[] Senegal = {12.301390, -17.520000, 16.693050, -11.358330};
        double[] Serbia = {42.232201, 18.828100, 46.174992, 23.006941};
        double[] Serbia_Montenegro = {42.232201, 18.828100, 46.174992, 23.006941};
        double[] Seychelles = {-4.789200, 55.374699, -4.280000, 55.792801};
        double[] Syria = {32.313599, 35.590542, 37.322182, 42.373852};
        double[] Sierra_Leone = {6.913198, -13.298431, 9.997496, -10.266520};
        double[] Singapore = {1.259722, 103.648002, 1.425287, 103.998001};
        double[] Slovakia = {47.740822, 16.840830, 49.605259, 22.558001};
        double[] Slovenia = {45.425598, 13.383050, 46.872479, 16.609240};
        double[] Solomon_Islands = {-11.845840, 154.533600, -5.018613, 162.386597};
        double[] Somalia = {-1.674361, 40.986309, 12.712780, 54.533600};
        double[] South_Africa = {-34.814999, 16.469721, -22.136110, 32.893089};
        double[] South_Georgia_and_the_South_Sandwich_Islands = {-54.889721, -38.028900, -54.003330,
                                                                -35.782791};
        double[] Spain = {27.734720, -17.995010, 43.774429, 4.336666};
        double[] Sri_Lanka = {5.943609, 79.698303, 9.826109, 81.890533};
        double[] Saint_Kitts_and_Nevis = {17.091700, -62.863899, 17.410801, -62.534199};
        double[] Saint_Lucia = {13.717780, -61.079731, 14.104720, -60.892231};
        double[] Saint_Vincent_and_The_Grenadines = {12.577050, -61.459309, 13.384200, -61.120300};
        double[] Sudan = {3.492140, 21.828251, 23.128000, 38.621319};
        double[] Suriname = {1.849444, -58.071671, 5.997499, -53.984440};
        double[] Swaziland = {-27.316670, 30.802220, -25.728340, 32.134220};
        double[] Sweden = {55.001099, 11.106940, 69.063141, 24.167070};
        double[] Switzerland = {45.823879, 5.965833, 47.806370, 10.488610};
        double[] Taiwan = {21.903049, 120.053299, 25.284161, 121.999199};
        double[] Tajikistan = {36.672211, 67.364700, 41.050301, 75.187470};
        double[] Tanzania = {-11.726950, 29.590550, -0.997581, 40.453320};
        double[] Thailand = {5.631942, 97.345810, 20.455271, 105.634399};
        double[] Togo = {6.099102, -0.150955, 11.139270, 1.799956};
        double[] Tonga = {-21.454201, -175.360596, -18.568100, -173.906097};
        double[] Trinidad_and_Tobago = {10.038050, -61.924450, 10.838610, -60.928341};
        double[] Tunisia = {30.236059, 7.491666, 37.338039, 11.583330};
        double[] Turkey = {35.821659, 26.033310, 42.107208, 44.821930};
        double[] Turkmenistan = {35.145538, 52.443321, 42.797798, 66.672501};
        double[] Turks_and_Caicos_Islands = {20.915270, -73.706124, 21.332491, -73.002792};
        double[] Tuvalu = {-8.128861, 178.842178, -7.568621, 179.383103};
        double[] Uganda = {-1.464444, 29.578329, 4.221760, 35.026089};
        double[] Ukraine = {44.395260, 22.151449, 52.379700, 40.179699};
        double[] United_Arab_Emirates = {22.057159, 50.826099, 26.083599, 56.375820};
        double[] United_Kingdom = {49.955269, -8.164723, 60.631100, 1.742500};
        double[] United_States = {18.536892, -178.214203, 71.406647, -48.466812};
        double[] Uruguay = {-34.977779, -58.438621, -30.100559, -53.095001};
        double[] Uzbekistan = {37.185261, 55.997200, 45.570660, 73.172997};
        double[] Vanuatu = {-19.640280, 165.777496, -10.671670, 169.483902};
        double[] Holy_See_Vatican_City_State = {36.650829, 6.620172, 47.090542, 18.510830};
        double[] Venezuela = {0.649722, -73.383903, 12.195280, -59.801392};
        double[] Viet_Nam = {8.574163, 102.140503, 23.375820, 109.459099};
        double[] Western_Sahara = {20.770069, -17.073610, 27.668850, -8.667223};
        double[] Yemen = {12.599720, 42.613880, 18.998880, 53.078251};
        double[] Zambia = {-18.075279, 21.998329, -8.220806, 33.693039};
        double[] Zimbabwe = {-22.416140, 25.236660, -15.616110, 33.073040};

        hashMapCountries.put("af", Afghanistan);
        hashMapCountries.put("al", Albania);
        hashMapCountries.put("dz", Algeria);
        hashMapCountries.put("as", American_Samoa);
        hashMapCountries.put("ad", Andorra);
        hashMapCountries.put("ao", Angola);
        hashMapCountries.put("ag", Antigua_and_Barbuda);
        hashMapCountries.put("ar", Argentina);
        hashMapCountries.put("am", Armenia);
        hashMapCountries.put("aw", Aruba);
        hashMapCountries.put("au", Australia);
        hashMapCountries.put("at", Austria);
        hashMapCountries.put("az", Azerbaijan);
        hashMapCountries.put("bs", Bahamas);
        hashMapCountries.put("bh", Bahrain);
        hashMapCountries.put("bd", Bangladesh);
        hashMapCountries.put("bb", Barbados);
        hashMapCountries.put("by", Belarus);
        hashMapCountries.put("be", Belgium);
        hashMapCountries.put("bz", Belize);
        hashMapCountries.put("bj", Benin);
        hashMapCountries.put("bm", Bermuda);
        hashMapCountries.put("bt", Bhutan);
        hashMapCountries.put("bo", Bolivia);
        hashMapCountries.put("ba", Bosnia_and_Herzegovina);
        hashMapCountries.put("bw", Botswana);
        hashMapCountries.put("br", Brazil);
        hashMapCountries.put("io", British_Indian_Ocean_Territory);
        hashMapCountries.put("bn", Brunei_Darussalam);
        hashMapCountries.put("bg", Bulgaria);
        hashMapCountries.put("bf", Burkina_Faso);
        hashMapCountries.put("bi", Burundi);
        hashMapCountries.put("kh", Cambodia);
        hashMapCountries.put("cm", Cameroon);
        hashMapCountries.put("ca", Canada);
        hashMapCountries.put("cv", Cape_Verde);
        hashMapCountries.put("cf", Central_African_Republic);
        hashMapCountries.put("td", Chad);
        hashMapCountries.put("cl", Chile);
        hashMapCountries.put("cn", China);
        hashMapCountries.put("co", Colombia);
        hashMapCountries.put("km", Comoros);
        hashMapCountries.put("cg", Congo);
        hashMapCountries.put("cd", Democratic_Republic_of_Congo);
        hashMapCountries.put("cr", Costa_Rica);
        hashMapCountries.put("ci", Cote_d_Ivoire);
        hashMapCountries.put("hr", Croatia);
        hashMapCountries.put("cu", Cuba);
        hashMapCountries.put("cy", Cyprus);
        hashMapCountries.put("cz", Czech_Republic);
        hashMapCountries.put("dk", Denmark);
        hashMapCountries.put("dj", Djibouti);
        hashMapCountries.put("dm", Dominica);
        hashMapCountries.put("do", Dominican_Republic);
        hashMapCountries.put("ec", Ecuador);
        hashMapCountries.put("eg", Egypt);
        hashMapCountries.put("sv", El_Salvador);
        hashMapCountries.put("gq", Equatorial_Guinea);
        hashMapCountries.put("er", Eritrea);
        hashMapCountries.put("ee", Estonia);
        hashMapCountries.put("et", Ethiopia);
        hashMapCountries.put("fk", Falkland_Islands_Islas_Malvinas_);
        hashMapCountries.put("fo", Faroe_Islands);
        hashMapCountries.put("fj", Fiji);
        hashMapCountries.put("fi", Finland);
        hashMapCountries.put("fr", France);
        hashMapCountries.put("gf", French_Guyana);
        hashMapCountries.put("pf", French_Polynesia);
        hashMapCountries.put("tf", French_Southern_Territories);
        hashMapCountries.put("ga", Gabon);
        hashMapCountries.put("gm", Gambia);
        hashMapCountries.put("ps", Palestinian_Territory);
        hashMapCountries.put("ge", Georgia);
        hashMapCountries.put("de", Germany);
        hashMapCountries.put("gh", Ghana);
        hashMapCountries.put("gr", Greece);
        hashMapCountries.put("gl", Greenland);
        hashMapCountries.put("gd", Grenada);
        hashMapCountries.put("gp", Guadeloupe);
        hashMapCountries.put("gt", Guatemala);
        hashMapCountries.put("gn", Guinea);
        hashMapCountries.put("gw", Guinea_Bissau);
        hashMapCountries.put("gy", Guyana);
        hashMapCountries.put("ht", Haiti);
        hashMapCountries.put("hm", Heard_Island_and_Mcdonald_Islands);
        hashMapCountries.put("hn", Honduras);
        hashMapCountries.put("hk", Hong_Kong);
        hashMapCountries.put("hu", Hungary);
        hashMapCountries.put("is", Iceland);
        hashMapCountries.put("in", India);
        hashMapCountries.put("id", Indonesia);
        hashMapCountries.put("ir", Iran);
        hashMapCountries.put("iq", Iraq);
        hashMapCountries.put("ie", Ireland);
        hashMapCountries.put("il", Israel);
        hashMapCountries.put("it", Italy);
        hashMapCountries.put("jm", Jamaica);
        hashMapCountries.put("jp", Japan);
        hashMapCountries.put("jo", Jordan);
        hashMapCountries.put("kz", Kazakhstan);
        hashMapCountries.put("ke", Kenya);
        hashMapCountries.put("ki", Kiribati);
        hashMapCountries.put("kp", North_Korea_South_Korea);
        hashMapCountries.put("kr", Korea_Republic_of);
        hashMapCountries.put("kw", Kuwait);
        hashMapCountries.put("kg", Kyrgyzstan);
        hashMapCountries.put("la", Laos);
        hashMapCountries.put("lv", Latvia);
        hashMapCountries.put("lb", Lebanon);
        hashMapCountries.put("ls", Lesotho);
        hashMapCountries.put("lr", Liberia);
        hashMapCountries.put("ly", Libya);
        hashMapCountries.put("li", Liechtenstein);
        hashMapCountries.put("lt", Lithuania);
        hashMapCountries.put("lu", Luxembourg);
        hashMapCountries.put("mo", Macao);
        hashMapCountries.put("mk", Macedonia);
        hashMapCountries.put("mg", Madagascar);
        hashMapCountries.put("mw", Malawi);
        hashMapCountries.put("my", Malaysia);
        hashMapCountries.put("mv", Maldives);
        hashMapCountries.put("ml", Mali);
        hashMapCountries.put("mt", Malta);
        hashMapCountries.put("mq", Martinique);
        hashMapCountries.put("mr", Mauritania);
        hashMapCountries.put("mu", Mauritius);
        hashMapCountries.put("mx", Mexico);
        hashMapCountries.put("md", Moldova_Republic_of);
        hashMapCountries.put("mc", Monaco);
        hashMapCountries.put("mn", Mongolia);
        hashMapCountries.put("me", Montenegro);
        hashMapCountries.put("ma", Morocco);
        hashMapCountries.put("mz", Mozambique);
        hashMapCountries.put("mm", Myanmar);
        hashMapCountries.put("na", Namibia);
        hashMapCountries.put("np", Nepal);
        hashMapCountries.put("nl", Netherlands);
        hashMapCountries.put("an", Netherlands_Antilles);
        hashMapCountries.put("nc", New_Caledonia);
        hashMapCountries.put("nz", New_Zealand);
        hashMapCountries.put("ni", Nicaragua);
        hashMapCountries.put("ne", Niger);
        hashMapCountries.put("ng", Nigeria);
        hashMapCountries.put("mp", Northern_Mariana_Islands);
        hashMapCountries.put("no", Norway);
        hashMapCountries.put("om", Oman);
        hashMapCountries.put("pk", Pakistan);
        hashMapCountries.put("pa", Panama);
        hashMapCountries.put("ps", Palestinian_Territory);
        hashMapCountries.put("pg", Papua_New_Guinea);
        hashMapCountries.put("py", Paraguay);
        hashMapCountries.put("pe", Peru);
        hashMapCountries.put("ph", Philippines);
        hashMapCountries.put("pl", Poland);
        hashMapCountries.put("pt", Portugal);
        hashMapCountries.put("pr", Puerto_Rico);
        hashMapCountries.put("qa", Qatar);
        hashMapCountries.put("re", Reunion);
        hashMapCountries.put("ro", Romania);
        hashMapCountries.put("ru", Russian_Federation);
        hashMapCountries.put("rw", Rwanda);
        hashMapCountries.put("sh", Saint_Helena);
        hashMapCountries.put("ws", Samoa);
        hashMapCountries.put("sm", San_Marino);
        hashMapCountries.put("st", Sao_Tome_and_Principe);
        hashMapCountries.put("sa", Saudi_Arabia);
        hashMapCountries.put("sn", Senegal);
        hashMapCountries.put("rs", Serbia);
        hashMapCountries.put("cs", Serbia_Montenegro);
        hashMapCountries.put("sc", Seychelles);
        hashMapCountries.put("sy", Syria);
        hashMapCountries.put("sl", Sierra_Leone);
        hashMapCountries.put("sg", Singapore);
        hashMapCountries.put("sk", Slovakia);
        hashMapCountries.put("si", Slovenia);
        hashMapCountries.put("sb", Solomon_Islands);
        hashMapCountries.put("so", Somalia);
        hashMapCountries.put("za", South_Africa);
        hashMapCountries.put("gs", South_Georgia_and_the_South_Sandwich_Islands);
        hashMapCountries.put("es", Spain);
        hashMapCountries.put("lk", Sri_Lanka);
        hashMapCountries.put("kn", Saint_Kitts_and_Nevis);
        hashMapCountries.put("lc", Saint_Lucia);
        hashMapCountries.put("vc", Saint_Vincent_and_The_Grenadines);
        hashMapCountries.put("sd", Sudan);
        hashMapCountries.put("sr", Suriname);
        hashMapCountries.put("sz", Swaziland);
        hashMapCountries.put("se", Sweden);
        hashMapCountries.put("ch", Switzerland);
        hashMapCountries.put("tw", Taiwan);
        hashMapCountries.put("tj", Tajikistan);
        hashMapCountries.put("tz", Tanzania);
        hashMapCountries.put("th", Thailand);
        hashMapCountries.put("tg", Togo);
        hashMapCountries.put("to", Tonga);
        hashMapCountries.put("tt", Trinidad_and_Tobago);
        hashMapCountries.put("tn", Tunisia);
        hashMapCountries.put("tr", Turkey);
        hashMapCountries.put("tm", Turkmenistan);
        hashMapCountries.put("tc", Turks_and_Caicos_Islands);
        hashMapCountries.put("tv", Tuvalu);
        hashMapCountries.put("ug", Uganda);
        hashMapCountries.put("ua", Ukraine);
        hashMapCountries.put("ae", United_Arab_Emirates);
        hashMapCountries.put("uk", United_Kingdom);
        hashMapCountries.put("us", United_States);
        hashMapCountries.put("uy", Uruguay);
        hashMapCountries.put("uz", Uzbekistan);
        hashMapCountries.put("vu", Vanuatu);
        hashMapCountries.put("va", Holy_See_Vatican_City_State);
        hashMapCountries.put("ve", Venezuela);
        hashMapCountries.put("vn", Viet_Nam);
        hashMapCountries.put("eh", Western_Sahara);
        hashMapCountries.put("ye", Yemen);
        hashMapCountries.put("zm", Zambia);
        hashMapCountries.put("zw", Zimbabwe);

        // The caller receives the only reference to this map and its arrays; nothing in the class
        // keeps it, so a change to an entry affects only that caller's copy of the table.
        return hashMapCountries;
    }

}
