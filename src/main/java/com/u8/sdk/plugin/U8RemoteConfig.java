package com.u8.sdk.plugin;

import android.text.TextUtils;

import com.u8.sdk.DefConfig;
import com.u8.sdk.IRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Online values: a value the game set itself answers first, then a registered IRemoteConfig, or
 * DefConfig without one; a value that is missing or of the wrong form gives the default.
 */
public class U8RemoteConfig {

    private static U8RemoteConfig instance;

    private IRemoteConfig plugin;
    private final Map<String, String> localValues = new HashMap<>();

    public static U8RemoteConfig getInstance() {
        if (instance == null) {
            instance = new U8RemoteConfig();
        }
        return instance;
    }

    public void registerPlugin(IRemoteConfig remoteConfig) {
        plugin = remoteConfig;
    }

    /**
     * A value the game chose itself, such as its native ad style.
     */
    public void setLocalValue(String key, String value) {
        localValues.put(key, value);
    }

    private String lookup(String key, Object defaultVal) {
        Object value = localValues.containsKey(key) ? localValues.get(key)
                : plugin != null ? plugin.get(key, defaultVal) : DefConfig.getInstance().getString(key);
        return value == null || TextUtils.isEmpty(value.toString()) ? null : value.toString().trim();
    }

    public int getInt(String key, int defaultVal) {
        try {
            return Integer.parseInt(lookup(key, defaultVal));
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public boolean getBool(String key, boolean defaultVal) {
        String value = lookup(key, defaultVal);
        return "true".equalsIgnoreCase(value) || (!"false".equalsIgnoreCase(value) && defaultVal);
    }

    public String getString(String key, String defaultVal) {
        String value = lookup(key, defaultVal);
        return value == null ? defaultVal : value;
    }
}
