package com.fyber.inneractive.sdk.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.config.IAConfigManager;

import java.util.List;

public final class CommonUtils {

    /** The secure setting where the device keeps its advertising id. */
    public static final String ADVERTISING_ID_SETTING = "advertising_id";

    private CommonUtils() {
    }

    public static String join(String separator, List<String> values) {
        return TextUtils.join(separator, values);
    }

    /**
     * The device's advertising id; it reads the settings provider, so it runs off the main thread.
     * Null before IAConfigManager has a context, or when the device has none.
     */
    public static String getAdvertisingId() {
        Context context = IAConfigManager.INSTANCE.context;
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), ADVERTISING_ID_SETTING);
    }
}
