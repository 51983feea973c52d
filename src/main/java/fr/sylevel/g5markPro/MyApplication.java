/*
 * Application subclass that holds process-wide static state shared by any code in the app: an
 * in-memory cache of scenarios, history cycles and one selected cycle, a flag saying whether that
 * cache should be refreshed, and the id of the fragment currently shown. onCreate fills CACHE_PATH
 * with the app's private files directory and gets the analytics instance. The static fields live
 * as long as the process, so all callers see the same values.
 */
package fr.sylevel.g5markPro;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import melnenix.Database.room.Entities.QSCycle;
import melnenix.Database.room.Entities.QSScenario;

public class MyApplication extends Application {

    /**
     * Stays "" until onCreate runs, so any read before then gets an empty path.
     */
    public static String CACHE_PATH = "";

    /**
     * Each cached item has a pair of constants: a .ser file name and a key name.
     */
    public static final String CACHED_SCENARIOS = "cached_scenarios.ser";
    public static final String CACHED_SCENARIOS_KEY = "cached_scenarios";
    public static final String CACHED_HISTORY = "cached_history.ser";
    public static final String CACHED_HISTORY_KEY = "cached_history";
    public static final String CACHED_SELECTED_HISTORY = "cached_selected_history.ser";
    public static final String CACHED_SELECTED_HISTORY_KEY = "cached_selected_history";

    /**
     * Starts true, so the first check in a new process always asks for a refresh.
     */
    private static boolean shouldRefreshCache = true;

    /**
     * Null means nothing cached, which the has methods test, so setting null clears an item;
     * setters keep the reference passed in, not a copy.
     */
    private static ArrayList<QSScenario> cachedScenarios = null;
    private static ArrayList<QSCycle> cachedHistory = null;
    private static QSCycle cachedSelectedHistory = null;

    // fragments management
    public static final int ID_FRAGMENT_SCENARIOS_LIST = 1;
    public static final int ID_FRAGMENT_HISTORY = 2;
    public static final int ID_FRAGMENT_HISTORY_DETAIL = 3;
    public static final int ID_FRAGMENT_SYSTEM = 4;
    public static final int ID_FRAGMENT_SETTINGS = 5;
    public static final int ID_FRAGMENT_MONITORING = 6;
    /**
     * The fragment ids are 1 to 6, so 0 means no fragment selected yet.
     */
    private static int currentFragmentId = 0;

    // Obtain the FirebaseAnalytics instance.
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Runs after super.onCreate, once per process, before other components start.
        CACHE_PATH = getApplicationContext().getFilesDir().getPath();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate()
    {
        // Android calls onTerminate only in emulated processes, so this log rarely appears on real
        // devices.
        Log.d("App", "===== app is terminating ====");
        super.onTerminate();
    }

    // ---- Cache data management ----

    public static boolean needToResfreshCache()
    {
        return shouldRefreshCache;
    }

    public static void setNeedToRefreshCache(boolean refreshCache)
    {
        shouldRefreshCache = refreshCache;
    }

    public static ArrayList<QSScenario> getCachedScenarios() {
        return cachedScenarios;
    }

    public static void setCachedScenarios(ArrayList<QSScenario> scenarios) {
        cachedScenarios = scenarios;
    }

    public static ArrayList<QSCycle> getCachedHistory() {
        return cachedHistory;
    }

    public static void setCachedHistory(ArrayList<QSCycle> cycles) {
        cachedHistory = cycles;
    }

    public static QSCycle getCachedSelectedHistory() {
        return cachedSelectedHistory;
    }

    public static void setCachedSelectedHistory(QSCycle cycle) {
        cachedSelectedHistory = cycle;
    }

    public static boolean hasCachedScenarios()
    {
        // An empty list still counts as cached, since only null counts as missing.
        return cachedScenarios != null;
    }

    public static boolean hasCachedHistory()
    {
        return cachedHistory != null;
    }

    public static boolean hasCachedSelectedHistory()
    {
        return cachedSelectedHistory != null;
    }

    public static int getCurrentFragmentId() {
        return currentFragmentId;
    }

    public static void setCurrentFragmentId(int currentFragmentId) {
        MyApplication.currentFragmentId = currentFragmentId;
    }

    public static boolean hasSelectedFragment()
    {
        // Any positive id counts, even one outside the six constants; 0 or negative means none.
        return currentFragmentId > 0;
    }
}
