/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): its
 * service, the app's Firebase project, cannot be had here. Only the members this project calls;
 * the custom keys are kept in memory for the next report, which no service receives.
 */
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new ConcurrentHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A later value replaces an earlier one under the same key. */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
