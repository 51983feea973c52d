package fr.sylevel.g5markPro.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.sylevel.g5markPro.MyApplication;
import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.views.LoginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import melnenix.Database.room.Entities.QSServer;
import melnenix.QOSI;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.QSBitrateUnit;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.AccessToken;
import melnenix.Webservices.QSApiError;

/**
 * Single shared instance over the "P5GM_preferences" file; the first creation must use an
 * Application context.
 */
public class SessionManager {

  // avoid leaks while using context
  private static Context _context;
  public static final QSBitrateUnit DEFAULT_UNIT = QSBitrateUnit.mbps;
  public static final String DEFAULT_TEAM = "Qosi demo team";
  public static final String APP_THEME = "App_theme";
  // Shared Preferences reference
  SharedPreferences pref;
  private static SessionManager instance = null;
  // Editor reference for Shared preferences
  SharedPreferences.Editor editor;

  // Sharedpref mode
  int PRIVATE_MODE = 0;

  // Sharedpref file name
  private static final String PREF_NAME = "P5GM_preferences";

  // All Shared Preferences Keys
  private static final String IS_LOGIN = "IsLoggedIn";

  public static final String SHOULD_LOGOUT = "shouldLogout";

  // User name (make variable public to access from outside)
  public static final String KEY_NAME = "name";

  // Email address (make variable public to access from outside)
  public static final String KEY_EMAIL = "email";

  public static final String HAS_SCENARIOS = "hasScenarios";

  public static final String BITRATE_UNIT_KEY = "P5GM_unit";

  public static final String CURRENT_APP_VERSION = "fr.sylevel.5gmark.current_version";

  public static final String SERVERS_LIST = "fr.sylevel.5gmark.server_list";

  public static final String KEY_TEAM_NAME = "teamName";

  private String teamName;


  private boolean logoutSuccess = false;

  // Constructor
  private SessionManager(Context context) throws QSGenericException {
    // Stored before the checks, so a rejected non-Application context still stays in the static
    // field, and getInstance() then fails with wrongContext again.
    _context = context;
    if (_context == null){
      throw new QSGenericException(QSGenericError.unknownValue,"error while creating instance : "+"Context is null ");
    }
    if (!(_context instanceof Application)){
      throw new QSGenericException(QSGenericError.wrongContext,"You must use an Application Context instead of "+ context.toString());
    }
    pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    editor = pref.edit();
    // Defaults are seeded only when a key is absent, so existing values survive every
    // construction.
    if(!pref.contains(IS_LOGIN)){
      editor.putBoolean(IS_LOGIN, false);
      editor.apply();
    }
    if(!pref.contains(SHOULD_LOGOUT)){
      editor.putBoolean(SHOULD_LOGOUT, false);
      editor.apply();
    }
  }

  /**
   * need android application context to initialise
   * @param _context : application context
   * @return _instance : must be initialised with android application context
   * @throws QSGenericException
   */
  public static SessionManager getInstance(Context _context) throws QSGenericException {
    try {
      // Creation has no locking, so call this first from one thread. Once the instance exists,
      // later context arguments are ignored.
      if (SessionManager.instance == null) {
        SessionManager.instance = new SessionManager(_context);
      }
    }
    catch (QSGenericException e){
      throw e;
    }
    return instance;
  }

  /**
   * need an android application context as _context to initialise {@param getInstance(Context context)}
   * @throws QSGenericException is raised if the static variable _context is null.
   */
  public static SessionManager getInstance() throws QSGenericException {
    // Uses the static context from an earlier construction; before any construction it is null and
    // the constructor throws unknownValue.
    try {
      if (SessionManager.instance == null) {
        SessionManager.instance = new SessionManager(_context);
      }
    }
    catch (QSGenericException e){
      throw e;
    }
    return instance;
  }

  /**
   * Create login session
   */
  public void createLoginSession(String name, String email, String teamName){
    // Storing login value as TRUE
    editor.putBoolean(IS_LOGIN, true);
    // Storing name in pref
    editor.putString(KEY_NAME, name);
    // Storing email in pref
    editor.putString(KEY_EMAIL, email);
    // A null or empty team name falls back to the same text as DEFAULT_TEAM.
    if (teamName != null && !teamName.isEmpty()){
      editor.putString(KEY_TEAM_NAME, teamName);

    }else{
      editor.putString(KEY_TEAM_NAME, "Qosi demo team");
    }
    // commit changes
    editor.apply();

  }
  /**
   * hasScenarios reads this flag only while the user is logged in.
   */
  public void setGotScenarios(boolean getScenarios){
    editor.putBoolean(HAS_SCENARIOS, getScenarios);
    editor.apply();
  }
  /**
   * Check login method wil check user login status
   * If false it will redirect user to login page
   * Else won't do anything
   * */
  public void checkLogin(){
    // Check login status
    if(!this.isLoggedIn()){
      // user is not logged in redirect him to Login Activity
      Intent i = new Intent(_context, LoginActivity.class);
      // Closing all the Activities
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Add new Flag to start new Activity
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Staring Login Activity
      _context.startActivity(i);
    }

  }



  /**
   * Get stored session data
   * */
  public HashMap<String, String> getUserDetails(){
    // Either value is null when nothing was stored under its key.
    HashMap<String, String> user = new HashMap<String, String>();
    // user name
    user.put(KEY_NAME, pref.getString(KEY_NAME, null));

    // user email id
    user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

    // return user
    return user;
  }


  /**
   * Clear session details
   * */
  public void logoutUser(IApiCompletionHandler completionHandler){
    logoutSuccess = false;
    QOSI.disconnectFromPortal(_context, new IApiCompletionHandler() {
      @Override
      public void onSuccess(Object object) {
        MyApplication.setNeedToRefreshCache(true);
        // The editor.clear() below removes every key in this file, including this one, IS_LOGIN
        // and SHOULD_LOGOUT, so their getters return their false defaults.
        setGotScenarios(false);
        // set user preferences
        editor.clear();
        // commit changes
        editor.apply();
        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
        // The caller is notified only after the login screen has been started, and
        // completionHandler must be non-null.
        completionHandler.onSuccess(object);
      }

      @Override
      public void onError(QSApiError e, String message, Object useData) {
        // On failure the preferences are left untouched, so the session stays logged in.
        Log.e("SessionManager", " error while disconnection portal user:" +e.name() + "  : "+message);
        completionHandler.onError(e, message, useData);

      }
    });
  }


  public boolean isLoggedIn(){
    return pref.getBoolean(IS_LOGIN, false);
  }

  public boolean hasScenarios(){
    // When logged out this always returns false, whatever HAS_SCENARIOS holds.
    return isLoggedIn() && pref.getBoolean(HAS_SCENARIOS, false);
  }

  public QSBitrateUnit getUnit(){
    // When no unit is stored, the string value of DEFAULT_UNIT is parsed.
    return QSBitrateUnit.enumFromString(pref.getString(BITRATE_UNIT_KEY, DEFAULT_UNIT.getStringValue()));
  }

  public void setUnit(String unit){
    // The string is not checked here; getUnit parses it with enumFromString.
    editor.putString(BITRATE_UNIT_KEY, unit);
    editor.apply();
  }
  public void setAppTheme(int theme){
    editor.putInt(APP_THEME, theme);
    editor.apply();

  }
  public int getAppTheme(){
    // The stored value is a style resource id; R.style.AppTheme is used until one is set.
    return pref.getInt(APP_THEME, R.style.AppTheme);
  }

  public String getTeamName(){
    // The default matches DEFAULT_TEAM and createLoginSession's fallback.
    return pref.getString(KEY_TEAM_NAME,"Qosi demo team");
  }
  public void setTeamName(String teamName){
    // This only sets the field; getTeamName reads the preferences and is unaffected.
    this.teamName = teamName;

  }
  public void setShouldLogout(boolean logout){
    editor.putBoolean(SHOULD_LOGOUT, logout);
    editor.apply();
  }

  public boolean shouldLogout(){
    return pref.getBoolean(SHOULD_LOGOUT, false);
  }

  /**
   * Uses the default preferences, not PREF_NAME. installedVersion holds the installed versionCode,
   * and stays 0 if the package lookup fails.
   */
  public static void doOnUpdate(Context applicationContext) {
    Log.d("sessionManager","=== doOnUpdate ===");
    int installedVersion = 0;
    try {
      PackageInfo pInfo =
          applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
      installedVersion = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);

    int prefVersion = preferences.getInt(CURRENT_APP_VERSION, 0);

    // Any mismatch, including first run with nothing stored, clears the token. For example, stored
    // 0 and installed 12 removes the token and stores 12.
    if(prefVersion != installedVersion) {
      // If removeToken throws, the new code is not recorded, so the next call tries again.
      try {
        // remove access token from SharedPreferences
        AccessToken.removeToken(applicationContext);
        Log.d("sessionManager","=== remove token ===");

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(CURRENT_APP_VERSION, installedVersion);
        editor.apply();
      } catch (Throwable tr) {
        // ignored
      }
    }
  }

  /**
   * Replaces the whole stored list with its Gson JSON in the default preferences.
   */
  public static void saveServerListToPreferences(Context appContext, List<QSServer> list) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

    SharedPreferences.Editor editor = preferences.edit();
    Gson gson = new Gson();
    String json = gson.toJson(list);
    editor.putString(SERVERS_LIST, json);
    editor.apply();
  }

  /**
   * Gson returns null for the empty default string, so this yields null rather than an empty list
   * when nothing was saved.
   */
  private List<QSServer> getServerListFromPreferences(Context appContext) {
    Gson gson = new Gson();
    List<QSServer> list = new ArrayList<>();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    String jsonServerList = preferences.getString(SERVERS_LIST,"");
    Type type = new TypeToken<List<QSServer>>() {}.getType();
    return gson.fromJson(jsonServerList, type);
  }
}
