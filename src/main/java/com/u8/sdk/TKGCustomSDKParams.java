package com.u8.sdk;

import java.util.Map;

/**
 * The developer's settings from u8_developer_config.properties.
 */
public class TKGCustomSDKParams extends SDKParams {

    public TKGCustomSDKParams(Map<String, String> values) {
        super(values);
    }
}
