/*
 * Wraps a string map of settings in typed getters that fall back to fixed values instead of
 * throwing when a value cannot be read.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Read-only string settings by key. A missing or malformed number reads as 0, a missing boolean
 * as false.
 */
public class SDKParams {

    private final Map<String, String> values;

    public SDKParams(Map<String, String> values) {
        // The map is copied, so later changes by the caller do not reach these settings; a null
        // map becomes an empty one.
        this.values = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key) {
        try {
            // Catching RuntimeException covers both a missing key (trim on null) and text that is
            // not an int; " 12 " is trimmed and gives 12.
            return Integer.parseInt(values.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, reads as true; "yes" or "1" read as false.
        return Boolean.parseBoolean(values.get(key));
    }

    public JSONObject toJSONObject() {
        return new JSONObject(values);
    }
}
