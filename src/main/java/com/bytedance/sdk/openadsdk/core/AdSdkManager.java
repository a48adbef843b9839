/*
 * Holds the SDK's context, which init sets, and one settings object that exists from class load,
 * before init.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.status.AdSdkStatus;

/**
 * The SDK's application context and settings. init starts the SDK.
 */
public final class AdSdkManager {

    private static Context context;
    private static final AdSdkSettings settings = new AdSdkSettings();

    private AdSdkManager() {
    }

    public static void init(Context appContext) {
        // Keeps the application context, never an activity; getContext returns null until this
        // runs.
        context = appContext.getApplicationContext();
        AdSdkStatus.setEnabled(true);
    }

    public static Context getContext() {
        return context;
    }

    public static AdSdkSettings getSettings() {
        return settings;
    }
}
