/*
 * Reads the device's ANDROID_ID from the secure settings through the context that IAConfigManager
 * holds, and gives null while that context is still unset.
 */
package com.fyber.inneractive.sdk.identity;

import android.content.Context;
import android.provider.Settings;

import com.fyber.inneractive.sdk.config.IAConfigManager;

public final class AndroidIdProvider {

    private AndroidIdProvider() {
    }

    /**
     * The device's ANDROID_ID, or null before IAConfigManager has a context.
     */
    public static String getAndroidId() {
        Context context = IAConfigManager.INSTANCE.context;
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
