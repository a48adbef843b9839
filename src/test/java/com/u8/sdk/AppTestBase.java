package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.base.PluginFactory;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test starts from the app's start (Robolectric creates the manifest's U8Application); the
 * singletons it filled are dropped after the test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] SINGLETONS = {
        "com.u8.sdk.U8SDK", "com.u8.sdk.U8ActivityStackManager", "com.u8.sdk.PluginsInfo", "com.u8.sdk.DefConfig",
        "com.u8.sdk.base.PluginFactory", "com.u8.sdk.plugin.U8Action", "com.u8.sdk.plugin.U8RemoteConfig",
        "com.u8.sdk.plugin.U8Analytics", "com.game.x6.sdk.plugin.U8BX", "com.u8.sdk.ad.max.MaxAdSDK",
        "com.u8.sdk.action.gameanalytics.GameAnalyticsSDK", "com.u8.sdk.action.gameanalytics.GameAnalyticsConfigImpl",
        "com.u8.sdk.action.tenjin.TenjinSDKManager", "com.norvira.googleanalytics.GoogleAnalyticsSDK",
        "com.norvira.tkg.TKGCallbackManager",
        "com.bytedance.sdk.openadsdk.multipro.ProviderClient", "com.bytedance.sdk.openadsdk.core.SharedPrefsHelper",
        "com.com.bytedance.overseas.sdk.advertising.GaidManager", "com.gameanalytics.sdk.GameAnalytics",
        "com.tenjin.android.TenjinSDK", "com.applovin.sdk.AppLovinSdk",
    };

    @After
    public void dropSingletons() throws Exception {
        dropAll();
    }

    private static void dropAll() throws Exception {
        for (String name : SINGLETONS) {
            try {
                Field instance = Class.forName(name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ClassNotFoundException e) {
                // not part of this build
            }
        }
        Field rewardedAds = Class.forName("com.applovin.mediation.ads.MaxRewardedAd").getDeclaredField("instances");
        rewardedAds.setAccessible(true);
        ((Map<?, ?>) rewardedAds.get(null)).clear();
    }

    /**
     * The shipped developer settings with some replaced, as getSDKParams will answer them.
     */
    protected static void setSDKParams(String... keysAndValues) throws Exception {
        Map<String, String> values = SDKTools.getAssetPropConfig(RuntimeEnvironment.getApplication(), "u8_developer_config.properties");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Field params = PluginFactory.class.getDeclaredField("mTKGCustomSDKParams");
        params.setAccessible(true);
        params.set(PluginFactory.getInstance(), new TKGCustomSDKParams(values));
    }

    /**
     * Drops what the app's start made and sets these developer settings; the test then creates
     * the proxies it needs, as the start would with these settings.
     */
    protected static void restart(String... keysAndValues) throws Exception {
        dropAll();
        U8SDK.getInstance().attachApplication(RuntimeEnvironment.getApplication());
        setSDKParams(keysAndValues);
    }

    protected static Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
