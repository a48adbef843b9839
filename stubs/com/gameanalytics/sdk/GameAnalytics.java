/*
 * Stand-in for the GameAnalytics SDK (an analytics service; there is no server here): it keeps
 * the events it is sent once initialized, refuses them before, and answers remote configs from
 * the values it was given. Only the members that the project calls, plus the two that let a test
 * or run see the events and give the remote values.
 */
package com.gameanalytics.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameAnalytics {

    private static final String TAG = "GameAnalytics";

    /** The state of this process's SDK. */
    private static GameAnalytics instance;

    private String gameKey;
    private boolean autoDetectAppVersion;
    private boolean infoLog;
    private boolean verboseLog;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> remoteConfigs = new HashMap<>();

    private GameAnalytics() {
    }

    private static synchronized GameAnalytics sdk() {
        if (instance == null) {
            instance = new GameAnalytics();
        }
        return instance;
    }

    public static void configureAutoDetectAppVersion(boolean flag) {
        sdk().autoDetectAppVersion = flag;
    }

    public static void setEnabledInfoLog(boolean flag) {
        sdk().infoLog = flag;
    }

    public static void setEnabledVerboseLog(boolean flag) {
        sdk().verboseLog = flag;
    }

    /**
     * Starts a session; a second call with the same key changes nothing.
     */
    public static synchronized void initialize(Context context, String key, String secretKey) {
        if (key == null || key.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            Log.e(TAG, "initialize refused: empty game key or secret key");
            return;
        }
        sdk().gameKey = key;
        if (sdk().infoLog) {
            Log.i(TAG, "initialized for " + context.getPackageName() + ", app version detected: " + sdk().autoDetectAppVersion);
        }
    }

    private static synchronized void add(String event) {
        if (sdk().gameKey == null) {
            Log.w(TAG, "event refused before initialize: " + event);
            return;
        }
        sdk().events.add(event);
        if (sdk().verboseLog) {
            Log.v(TAG, event);
        }
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
                                        String receipt, String store, String signature, Map<String, Object> fields) {
        add("business:" + currency + ":" + amount + ":" + itemType + ":" + itemId + ":" + cartType + " " + new HashMap<>(fields));
    }

    public static void addDesignEvent(String eventId) {
        add("design:" + eventId);
    }

    public static void addDesignEvent(String eventId, String value) {
        add("design:" + eventId + "=" + value);
    }

    public static void addDesignEvent(String eventId, Map<String, Object> fields) {
        add("design:" + eventId + " " + new HashMap<>(fields));
    }

    /**
     * The remote config value of key once initialized, else defaultValue.
     */
    public static synchronized String getRemoteConfigsValueAsString(String key, String defaultValue) {
        String value = sdk().gameKey == null ? null : sdk().remoteConfigs.get(key);
        return value == null ? defaultValue : value;
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<String> sentEvents() {
        return new ArrayList<>(sdk().events);
    }

    /** The remote config values that the service would deliver. */
    public static synchronized void setRemoteConfigs(Map<String, String> values) {
        sdk().remoteConfigs.clear();
        sdk().remoteConfigs.putAll(values);
    }
}
