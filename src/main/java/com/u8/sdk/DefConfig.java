package com.u8.sdk;

import java.util.Map;

/**
 * The default online values, shipped as the asset u8_def_config.properties.
 */
public class DefConfig {

    public static final String ASSET = "u8_def_config.properties";

    private static DefConfig instance;

    private final Map<String, String> values;

    private DefConfig(Map<String, String> values) {
        this.values = values;
    }

    public static DefConfig getInstance() {
        if (instance == null) {
            instance = new DefConfig(SDKTools.getAssetPropConfig(U8SDK.getInstance().getApplication(), ASSET));
        }
        return instance;
    }

    /**
     * The default value of key, or null.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
