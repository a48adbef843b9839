package com.fyber.inneractive.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.network.NetworkManager;

import java.util.List;

/**
 * The SDK's global configuration. init reads what the app says of itself; the publisher's
 * settings (keywords, location, COPPA, user) are set on the fields directly.
 */
public class IAConfigManager {

    public static final IAConfigManager INSTANCE = new IAConfigManager();

    public Context context;
    public String appVersion;
    public String userAgent;
    public List<String> keywords;
    public InneractiveUserConfig userConfig = new InneractiveUserConfig(0, null, null);
    public boolean coppaEnabled;
    public String locationBase;
    public String locationDetail;
    public final NetworkManager networkManager = new NetworkManager();
    public final AdState adState = new AdState();

    /**
     * Whether an ad response has arrived since start.
     */
    public static class AdState {
        public volatile boolean responseReceived;
    }

    private IAConfigManager() {
    }

    public void init(Context appContext) {
        context = appContext.getApplicationContext();
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        userAgent = System.getProperty("http.agent");
    }
}
