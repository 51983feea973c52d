/*
 * Gathers static helpers and shared constants: request codes, timing defaults, preference keys,
 * audio recorder option tables and network event codes sit beside small routines. savePreference,
 * removePreference and getPreference all use one SharedPreferences file named by
 * QOSI.getQosiPreferenceName(); getLegacyPreference, getTeamName and deviceIdentifier each read
 * their own file. Host parsing goes through getHostFromUrl first, and both host methods report a
 * bad URL with the string form of QSGenericError.catchedError. Other helpers draw a view into a
 * PNG file, copy logcat to a file on a background thread, and check the active network's
 * transports.
 */
package melnenix.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import melnenix.QOSI;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.LocationType;

public class MyUtils {

	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	public static final int ID_MEMBER = 1;
	public static final String SAVED_UUID = "saved uuid";
	/**
	 * Cache for deviceIdentifier: it stays null until the first call with a non-null context, then
	 * holds the same ID for the rest of the process. It is only touched inside the static
	 * synchronized method, so the class lock guards it.
	 */
	private static String uniqueID = null;

	public static final int MNO_SWITCH_REQUEST_CODE = 102;
	public final static int NOTIFICATIONS_REQUEST_CODE = 103;
	public final static int MONITORING_REQUEST_CODE = 101;
	public final static int AUTOLAUNCH_SERVICE_REQUEST_CODE = 104;
	public final static int AUTOLAUNCH_REQUEST_CODE = 100;
	public final static int BACKGROUNDTESTING_REQUEST_CODE = 105;
	/**
	 * A leading zero makes 00005 and 00002 octal literals; they still equal 5 and 2, so the values
	 * are 5000 and 2000, but a digit 8 or 9 here would not compile.
	 */
	public final static int AUTOLAUNCH_DELTA_FOR_PRECISION = 00005 * 1000;
	public final static int BACKGROUNDTEST_DELTA_FOR_PRECISION = 00002 * 1000;

	public static final String SMS_SENT = "SMS_SENT";
	public static final String SMS_DELIVERED = "SMS_DELIVERED";
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	public static final String ACTION_MMS_SENT = "android.intent.action.TRANSACTION_COMPLETED_ACTION";
	public static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";

	public static final String MMS_DATA_TYPE = "application/vnd.wap.mms-message";
	public static final String MMS_CONTENT_OBSERVER = "content://mms-sms/part";
	public static final String MMS_FILE_NAME = "mms.jpg";

	public static final int MMS_TIME_BEFORE_SEND_ALARM_AND_LISTEN = 4000;
	public static final int MMS_MAX_TIME_FOR_USER_TO_CLICK = 30; // seconds
	public static final int MMS_ALARM_TIME_FOR_USER_TO_CLICK = 5; // seconds

	public static final String SMS_MMS_TEXT = "abcdefghijklmnopqrstuvwxyz";

	public static final String SMS_MMS_SEPARATOR = ";";
	public static final boolean SMS_MUST_WAIT_FOR_DELIVERY = false; // this is for SMS delivery
	public static final boolean SMS_MMS_INCLUDE_IDACTION = true; // unique id in each message
	public static final boolean SMS_MMS_INCLUDE_IMEI = true;
	public static final boolean SMS_MMS_INCLUDE_IMSI = true;
	public static final boolean SMS_MMS_INCLUDE_TEL_NUMBER = true; // telephone number in each message
	public static final boolean SMS_MMS_AUTO = false; // forces auto sending on SMS and MMS

	public static final String YOUTUBE_VIDEO_INFORMATION_URL = "http://www.youtube.com/get_video_info?&video_id=";
	public static final String YOUTUBE_VIDEO_INFORMATION_URL_HTTPS = "https://www.youtube.com/get_video_info?html5=1&video_id=";

	public static final String YOUTUBE_PLAYLIST_ATOM_FEED_URL = "http://gdata.youtube.com/feeds/api/playlists/";

	public static final String youtube_query_no_response = "youtube_query_no_response";
	public static final String youtube_query_error_key = "YOUTUBE_QUERY_ERROR=";
	public static final String youtube_query_status_not_200 = "youtube_query_status_not_200";
	public static final String youtube_query_fmt_list_key_empty = "youtube_query_fmt_list_key_empty";
	public static final String youtube_query_exception = "youtube_query_exception";

	public static final int HTTP_CONNEXION_TIMEOUT = 30;
	public static final int HTTP_READING_TIMEOUT = 30;
	public static final int HTTP_WRITING_TIMEOUT = 30;

	public static final int RESULT_HTTP_TIMEOUT_MS = 60000;
	public static final int RESULT_HTTP_PARAMS_TIMEOUT_MS = 45000;

	public static final int UPLOAD_BYTE_BUFFER = 1024; // 1KB
	public static final int DOWNLOAD_BYTE_BUFFER = 2048; 

	public static final String SCHEME_YOUTUBE_PLAYLIST = "ytpl";
	public static final String SCHEME_YOUTUBE_VIDEO = "ytv";
	public static final String YOUTUBE_VIDEO_EURL = "&eurl=https://youtube.googleapis.com/v/";

	/**
	 * These intervals are in milliseconds: 1 * 60 * 1000 = 60,000 ms is one minute, and the
	 * repeating intervals below work out to 30, 15 and 5 minutes.
	 */
	public static final int DEFAULT_BACKGROUND_TESTING_FIRST_LAUNCH = 1 * 60 * 1000;
	public static final int DEFAULT_BACKGROUND_TESTING_REPEATING_INTERVAL = 30 * 60 * 1000;
	public static final int DEFAULT_BACKGROUND_TESTING_DURATION = 720; // in minutes
	public static final int DEFAULT_AUTOLAUNCH_REPEATING_INTERVAL = 15 * 60 * 1000;
	public static final int DEFAULT_MONITORING_REPEATING_INTERVAL = 5 * 60 * 1000;

	public static final long DELAY_BEFORE_FIRST_LAUNCH = 5000;

	public static final int pingPacketSizeDefault = 64; // in bytes
	public static final int pingMinimumPacketSize = 16; // in bytes

	public static final int DEFAULT_MONITORING_BATCH_SIZE = 50;

	public static final String SCENARIO_ID_KEY = "scenario_id";
	public static final String SCENARIO_TAG_KEY = "scenario_tag";
	public static final String USER_OBSERVATIONS_KEY = "user_observations";
	public static final String LAUNCH_FROM_SONDE_VERIF_KEY = "launch_from_sonde_verif_key";
	public static final String LAUNCHED_FROM_SONDE_KEY = "fr.sylevel.launch_from_sonde";
	public static final String AUTOKILL = "autokill";
	public static final String LOG_MODE = "log_mode";
	public static final String LOCATION_TYPE = "location_type";
	public static final String USER_REFERENCE = "user_reference";
	public static final String USER_COMMENT = "user_comment";
	public static final String KILL_DELAY = "kill_delay";
	
	public static final String TEAM_NAME = "fr.sylevel.team_name";
	public static final String TEAM_SECRET = "fr.sylevel.team_secret";

	public static final String GEOPTIS_PACKAGE_NAME = "fr.sylevel.geoptisposte";

	public static final String accessTokenPreferenceName = "currentRecordedAccessToken";
	public static final String keepShowingPreviousMonitoringSession = "keepShowingPreviousMonitoringSession";

	public static final String callRecorderAudioSourcePreferenceName = "callRecorderAudioSource";
	public static final String callRecorderAudioFormatPreferenceName = "callRecorderAudioFormat";
	public static final String callRecorderAudioEncoderPreferenceName = "callRecorderAudioEncoder";
	public static final String callRecorderFileMaxSizePreferenceName = "callRecorderFileMaxLength";
	public static final String callRecorderFileMaxDurationPreferenceName = "callRecorderFileMaxDuration";

	public static final int DEFAULT_AUDIO_SOURCE = 0; // 0 is for DEFAULT Audio source
	public static final int DEFAULT_AUDIO_FILE_MAXSIZE = 2048; // in KB
	public static final int DEFAULT_AUDIO_ENCODER = 0; // 0 is for DEFAULT audio encoder
	public static final int DEFAULT_AUDIO_FORMAT = 2;
	public static final int DEFAULT_AUDIO_MAX_DURATION = 60; // 60 seconds

	public static final String MISSING_COMPONENTS_WARNING_MESSAGE = "some essential framework components are missing, generally due to missing permissions like READ_PHONE_STATE permission: the measurements will be unusable!";

	/**
	 * audioSourcesValues and audioSourcesNames are parallel arrays of eight entries each: index i
	 * of one names index i of the other, and -99 is paired with "NONE". Adding or reordering an
	 * entry in one array needs the same change in the other.
	 */
	public static Integer[] audioSourcesValues = { -99, MediaRecorder.AudioSource.VOICE_CALL,
			MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.CAMCORDER,
			MediaRecorder.AudioSource.VOICE_RECOGNITION, MediaRecorder.AudioSource.VOICE_COMMUNICATION,
			MediaRecorder.AudioSource.VOICE_UPLINK, MediaRecorder.AudioSource.VOICE_DOWNLINK };
	public static String[] audioSourcesNames = { "NONE", "VOICE_CALL", "MIC", "CAMCORDER", "VOICE_RECOGNITION",
			"VOICE_COMMUNICATION", "VOICE_UPLINK", "VOICE_DOWNLINK" };

	/**
	 * Parallel to audioFormatsNames, three entries each, matched by index.
	 */
	public static Integer[] audioFormatsValues = { MediaRecorder.OutputFormat.THREE_GPP,
			MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.OutputFormat.MPEG_4 };
	public static String[] audioFormatsNames = { "THREE_GPP", "AMR_NB", "MPEG_4" };

	/**
	 * Parallel to audioEncodersNames, with one entry each.
	 */
	public static Integer[] audioEncodersValues = { MediaRecorder.AudioEncoder.DEFAULT };
	public static String[] audioEncodersNames = { "DEFAULT" };

	public static final String CLOSING_BRACKET_SEPARATOR = "]]";
	public static final String OPENING_BRACKET_SEPARATOR = "[[";
	/**
	 * Labels that getHostWithoutExtension treats as part of the extension when they sit just
	 * before the last label, as "co" in "example.co.uk".
	 */
	public static final String[] SECONDLEVELDOMAINS = { "co", "com", "gov", "gouv", "tm", "ltd" };
	public static final String PIPE_SEPARATOR = "|";

	public static final int MONITORING_MODE_STANDALONE = 1;
	public static final int MONITORING_MODE_LINKED_TO_SCENARIO = 2;
	public static final Integer AIRPLANE_MODE_CHANGED = 113;
	public static final int IS_CA_CHANGED = 115;
	public static final int NR_NSA = 125;
	public static final int LTE_A_NETWORK_TYPE = 126;
	public static final int SIM_CARD_CHANGED = 117;
	public static final int NETWORK_TYPE_CHANGED_TO_ETHERNET = 116;
	public static final int CELL_INFO_CHANGED = 118;
	public static final int NETWORK_TYPE_CHANGED_TO_UNKNOWN = 112;
	public static final int SIGNAL_STRENGTH_CHANGED = 114;
	public static final int NETWORK_TYPE_CHANGED_TO_WIFI = 111;
	public static final int NETWORK_TYPE_CHANGED_TO_CELLULAR = 110;

    /**
     * Each family value is a distinct single bit, from 0x10000 up to 0x800000, so several families
     * can be OR-ed into one int and tested with a bitwise AND.
     */
    public static final int _2GFamily = 0x10000;
    public static final int _3GFamily = 0x20000;
    public static final int _4GFamily = 0x40000;
	public static final int _5GFamily = 0x80000;
	public static final int cellularFamily = 0x100000;
	public static final int wifiFamily = 0x200000;
	public static final int unknownFamily = 0x400000;
	public static final int ethernetFamily = 0x800000;

	/**
	 * FLAG_IMMUTABLE is part of all three combinations, since apps targeting Android 12 or later
	 * must state mutability when creating a PendingIntent. FLAG_NO_CREATE makes the lookup return
	 * null instead of creating a new intent when none exists.
	 */
	public static final int PENDING_INTENT_UPDATE_FLAG = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
	public static final int PENDING_INTENT_CANCEL_FLAG = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
	public static final int PENDING_INTENT_CREATE_FLAG = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE;

	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * Walks down the ContextWrapper chain through getBaseContext() until it meets an Activity. It
	 * returns null when the chain ends at a context that is not a wrapper without having found
	 * one.
	 */
	private Activity getActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public static String getHostWithoutExtension(String address) {
		String outputString = "";
		String host = "";
		outputString = getHostFromUrl(address);
		int firstindex = 0;

		// getHostFromUrl gives this sentinel string for a malformed URL; it is passed straight
		// through instead of being parsed as a host.
		if (!outputString.equalsIgnoreCase(String.valueOf(QSGenericError.catchedError))) {
			host = outputString;
			int dot1 = host.indexOf('.');
			int dot2 = host.lastIndexOf('.');
			// dot3 is -1 when the host has a single dot, so the substring below then starts at
			// index 0.
			int dot3 = host.lastIndexOf('.', dot2 - 1);
			// A host with no dot, such as "localhost", is returned whole.
			if (dot1 == -1 && dot2 == -1) {
				return outputString;
			}
			// domain is the label just before the last one, the candidate second-level part of the
			// extension.
			String domain = host.substring(dot3 + 1, dot2);
			for (int i = 0; i < SECONDLEVELDOMAINS.length; i++) {
				if (SECONDLEVELDOMAINS[i].equals(domain)) {
					// A matching second-level label moves the cut point back one dot, so "co.uk"
					// is dropped together as one extension.
					dot2 = dot3;
				}
			}

			// firstindex ends just after the last dot preceding the extension
			while (dot1 < dot2) {
				firstindex = dot1 + 1;
				dot1 = host.indexOf('.', firstindex);
			}

			// firstindex stays 0 when no dot precedes dot2, as in "example.com", which gives
			// "example". A host made only of a second-level label and an extension is kept whole.
			if (dot2 >= 0) {
				outputString = host.substring(firstindex, dot2);
			}
		} else {
			outputString = String.valueOf(QSGenericError.catchedError);
		}
		return outputString;
	}

	public static String getHostFromUrl(String address) {
		try {
			URL url = new URL(address);
			return url.getHost();
		} catch (MalformedURLException e) {
			return String.valueOf(QSGenericError.catchedError);
		}
	}

	/**
	 * Draws the view at its measured size into an ARGB_8888 bitmap and writes it as PNG under the
	 * "_QOSI_Screenshots" folder of external storage. Any exception returns false; a view not yet
	 * measured has zero width or height, and Bitmap.createBitmap then throws, which also gives
	 * false.
	 */
	public static boolean saveScreenshot(ViewGroup contentView, String destinationFile) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(),
					contentView.getMeasuredHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			contentView.draw(canvas);

			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/_QOSI_Screenshots/");
			// mkdirs() returns false when the folder already exists; its result is not checked,
			// and a failure only shows up when the stream opens.
			myDir.mkdirs();

			File file = new File(myDir, destinationFile);
			// An existing file with the same name is deleted first, so each call writes a fresh
			// image.
			if (file.exists()) {
				file.delete();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless and ignores the quality argument, so 80 has no effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
				out.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/* aRate is a float between 0 and 1 */
	public static boolean randomLaunchWithRate(float aRate) {
		// Math.random() * 100 truncated to int gives a number from 0 to 99. For aRate = 0.25,
		// succesRange is 25, and only the 25 values 0 to 24 return true. aRate 0 never launches,
		// any rate of 1 or more always does, and a fraction of a percent is truncated, so 0.255
		// also gives 25.
		final int MAX_NUMBER = 100;
		int currentRandomNumber = (int) (Math.random() * MAX_NUMBER);
		int succesRange = (int) (MAX_NUMBER * aRate);
		if (currentRandomNumber < succesRange) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Picks the typed put from the value's runtime class. A Double is narrowed to float and so
	 * reads back as a Float. A null or unhandled value is logged and nothing is written. apply()
	 * updates memory at once and writes to disk asynchronously.
	 */
	@SuppressLint("ApplySharedPref")
	@SuppressWarnings("deprecation")
	public static void savePreference(Context _context, String _preferenceName, Object _value) {
		try {
			SharedPreferences sharedPrefs = _context.getSharedPreferences(
					QOSI.getQosiPreferenceName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (_value instanceof String) {
				editor.putString(_preferenceName, (String) _value);
			} else if (_value instanceof Integer) {
				editor.putInt(_preferenceName, (Integer) _value);
			} else if (_value instanceof Boolean) {
				editor.putBoolean(_preferenceName, (Boolean) _value);
			} else if (_value instanceof Float) {
				editor.putFloat(_preferenceName, (Float) _value);
			} else if (_value instanceof Long) {
				editor.putLong(_preferenceName, (Long) _value);
			} else if (_value instanceof Double) {
				float temp = ((Double) _value).floatValue();
				editor.putFloat(_preferenceName, temp);
			} else {
				Log.e("MyUtils", "this type of Object is not handled by sharedPreferences");
				return;
			}
			editor.apply();
		} catch (Exception e) {
			Log.e("MyUtils", "error while trying to save preference :" + e.getMessage());
		}
	}

	/**
	 * Removing a key that is not there changes nothing. Errors, such as a null context, are logged
	 * and not thrown.
	 */
	@SuppressLint({ "ApplySharedPref", "CommitPrefEdits" })
	public static void removePreference(Context _context, String _preferenceName) {
		try {
			SharedPreferences sharedPrefs = _context.getSharedPreferences(
					QOSI.getQosiPreferenceName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.remove(_preferenceName);
			editor.apply();
		} catch (Exception e) {
			Log.e("MyUtils", "error while trying to remove preference :" + e.getMessage());
		}
	}

	/**
	 * The default value's class picks the typed getter, so a null or unhandled default logs and
	 * returns null. When the stored value has another type, the typed getter throws
	 * ClassCastException; the catch block then returns the default instead.
	 */
	@SuppressWarnings("deprecation")
	public static Object getPreference(Context _context, String _preferenceName, Object _defaultValue) {
		Object value = null;
		try {
			SharedPreferences sharedPrefs = _context.getSharedPreferences(QOSI.getQosiPreferenceName(),
					Context.MODE_PRIVATE);
			if (_defaultValue instanceof String) {
				value = sharedPrefs.getString(_preferenceName, (String) _defaultValue);
			} else if (_defaultValue instanceof Integer) {
				value = sharedPrefs.getInt(_preferenceName, (Integer) _defaultValue);
			} else if (_defaultValue instanceof Boolean) {
				value = sharedPrefs.getBoolean(_preferenceName, (Boolean) _defaultValue);
			} else if (_defaultValue instanceof Float) {
				value = sharedPrefs.getFloat(_preferenceName, (Float) _defaultValue);
			} else if (_defaultValue instanceof Long) {
				value = sharedPrefs.getLong(_preferenceName, (Long) _defaultValue);
			} else if (_defaultValue instanceof Double) {
				float temp = ((Double) _defaultValue).floatValue();
				value = sharedPrefs.getFloat(_preferenceName, temp);
			} else {
				Log.e("MyUtils", "this type of Object is not handled by sharedPreferences");
				return null;
			}
		} catch (Exception e) {
			Log.e("MyUtils", "error while trying to read preference :" + e.getMessage());
			// Keeps the fallback in step with the Double branch: a Double default is returned as a
			// Float, so callers always get the same type back for that key.
			value = _defaultValue instanceof Double ? (Object) ((Double) _defaultValue).floatValue() : _defaultValue;
		}
		return value;
	}

	/**
	 * Same typed lookup and fallback as getPreference, but it reads the file named by
	 * QOSI.getQosiPreferenceNameLegacy().
	 */
	@SuppressWarnings("deprecation")
	public static Object getLegacyPreference(Context _context, String _preferenceName, Object _defaultValue) {
		Object value = null;
		try {
			SharedPreferences sharedPrefs = _context.getSharedPreferences(
					QOSI.getQosiPreferenceNameLegacy(), Context.MODE_PRIVATE);
			if (_defaultValue instanceof String) {
				value = sharedPrefs.getString(_preferenceName, (String) _defaultValue);
			} else if (_defaultValue instanceof Integer) {
				value = sharedPrefs.getInt(_preferenceName, (Integer) _defaultValue);
			} else if (_defaultValue instanceof Boolean) {
				value = sharedPrefs.getBoolean(_preferenceName, (Boolean) _defaultValue);
			} else if (_defaultValue instanceof Float) {
				value = sharedPrefs.getFloat(_preferenceName, (Float) _defaultValue);
			} else if (_defaultValue instanceof Long) {
				value = sharedPrefs.getLong(_preferenceName, (Long) _defaultValue);
			} else if (_defaultValue instanceof Double) {
				float temp = ((Double) _defaultValue).floatValue();
				value = sharedPrefs.getFloat(_preferenceName, temp);
			} else {
				Log.e("MyUtils", "this type of Object is not handled by sharedPreferences");
				return null;
			}
		} catch (Exception e) {
			Log.e("MyUtils", "error while trying to read preference :" + e.getMessage());
			value = _defaultValue instanceof Double ? (Object) ((Double) _defaultValue).floatValue() : _defaultValue;
		}
		return value;
	}

	public static String intToIp(int addr) {
		return ((addr & 0xFF) + "." + ((addr >>>= 8) & 0xFF) + "." + ((addr >>>= 8) & 0xFF) + "." + ((addr >>> 8) & 0xFF));
	}

	/**
	 * Uses the larger of the two ratios, so the shorter side ends equal to maxImageSize and the
	 * other side at or above it. For 400x200 with 100, the ratios are 0.25 and 0.5, so the result
	 * is 200x100. Smaller images are scaled up.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
		float ratio = Math.max(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		return Bitmap.createScaledBitmap(realImage, width, height, filter);
	}

	/**
	 * Returns false when the file is missing or cannot be deleted.
	 */
	public static boolean deleteScreenshot(String filepath) {
		File file = new File(filepath);
		return file.delete();
	}

	/**
	 * return pseudo unique ID
	 * 
	 * @return ID
	 */
	public synchronized static String deviceIdentifier(Context context) {
		// A null context returns "NA" without caching, so a later call with a real context still
		// loads or creates the ID.
		if (context == null){
			Log.e("MyUtils", "error, context is null");
			return "NA";
		}
		// The ID is read from its own preference file, so it is not touched by cleanPreferences or
		// by removePreference.
		if (uniqueID == null) {
			SharedPreferences sharedPrefs = context.getSharedPreferences(
					PREF_UNIQUE_ID, Context.MODE_PRIVATE);
			uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
			if (uniqueID == null) {
				uniqueID = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(PREF_UNIQUE_ID, uniqueID);
				// commit() writes synchronously, so the new ID is on disk before it is returned.
				editor.commit();
			}
		}
		return uniqueID;
	}

	/**
	 * Removes every null element in place and returns the same list, so the caller's reference
	 * sees the change.
	 */
	public synchronized static ArrayList removeNulls(ArrayList list) {
		list.removeAll(Collections.singleton(null));
		return list;
	}

	/**
	 * Writes logcat output to the given file on external storage,
	 * from a background thread.
	 */
	public static void logToFile(final String fileName) {
		Thread t = new Thread(new Runnable() {

			@Override
		public void run() {
			try
				{
				String sdCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
				String path = sdCARD+fileName;
					// logcat's -f option makes logcat itself write to the file. The loop below
					// reads whatever reaches stdout and blocks this thread until the logcat
					// process ends. An IOException is ignored.
					Process process = Runtime.getRuntime().exec(
							new String[] { "logcat", "-v", "threadtime", "-f", path });
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));

					StringBuilder log = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						log.append(line);
					}
				}

				catch (IOException e) {
				}
			}
		});
		t.start();
	}

	public static String getTeamName(Context context) {
		// Reads "teamName" from the "P5GM_preferences" file rather than the shared QOSI file; an
		// empty string means it is not set.
		SharedPreferences settings = context.getSharedPreferences("P5GM_preferences", Context.MODE_PRIVATE);
		return settings.getString("teamName", "");
	}

	public static boolean isHuaweiBrand() {
		String brand = Build.BRAND;
		// The brand is lowercased before comparison, so any letter case in Build.BRAND matches.
		return brand.toLowerCase().equals("huawei");
	}

	/**
	 * Resets the session preferences to their defaults. Each savePreference call stores its value
	 * only when the runtime type is a handled one; any other type is logged and skipped. The user
	 * observations key is removed, not reset.
	 */
	public static void cleanPreferences(Context _context) {
		Boolean b = false;
		savePreference(_context, AUTOKILL, b);
		savePreference(_context, KILL_DELAY, -1);
		savePreference(_context, USER_REFERENCE, "");
		savePreference(_context, USER_COMMENT, "");
		savePreference(_context, LOCATION_TYPE, LocationType.unspecified);
		savePreference(_context, LOG_MODE, b);
		removePreference(_context, USER_OBSERVATIONS_KEY);
	}

	public static boolean isNetworkAvailable(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		Network activeNetwork = connectivityManager.getActiveNetwork();
		if (activeNetwork == null) {
			return false;
		}
		NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
		// True only when the active network has a Wi-Fi, cellular or Ethernet transport. No active
		// network, no capabilities, or only another transport give false.
		return capabilities != null && (
				capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
						|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
						|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
	}

}
