/*
 * Lazily creates one instance bound to the private "ad_sdk_prefs" preferences file and passes
 * reads and writes to it.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class SharedPrefsHelper {

    private static final String FILE_NAME = "ad_sdk_prefs";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SharedPrefsHelper instance;

    private final SharedPreferences preferences;

    private SharedPrefsHelper(Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply saves in the background without waiting, and getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
