/*
 * Stand-in for AppLovin's SDK (an ad service, not rebuilt here): init answers on the main thread
 * with the consent state of the device's region (the EEA, the UK and Switzerland apply); the SDK
 * key is the manifest's meta-data applovin.sdk.key.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.applovin.impl.Fill;

import java.util.Arrays;
import java.util.List;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings;
    private String mediationProvider;

    private AppLovinSdk(AppLovinSdkSettings settings, Context context) {
        this.settings = settings;
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(settings, context);
        }
        return instance;
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(new AppLovinSdkSettings(context), context);
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(CONSENT_REGIONS.contains(country)
                ? AppLovinSdkConfiguration.ConsentDialogState.APPLIES
                : AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY);
        Fill.post(() -> listener.onSdkInitialized(configuration));
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getSdkKey() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * Only writes a debug log line here, while the real SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.d("AppLovinSdk", "mediation debugger: provider " + mediationProvider + ", key " + getSdkKey());
    }
}
