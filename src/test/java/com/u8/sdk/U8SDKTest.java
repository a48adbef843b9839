/*
 * Checks the U8SDK singleton against the app Robolectric starts from the manifest. It covers the
 * application and context U8SDK reports, the activity it tracks as current, and how each
 * registered activity callback hears create and destroy. It also covers how init reaches every
 * registered result listener and fills the plugin table, what a missing plugin_config.xml leaves
 * registered, and that developer settings are read once and shared with PluginFactory. The
 * singletons these tests fill are cleared after each test by AppTestBase.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.u8.sdk.base.AbsIU8SDKListener;
import com.u8.sdk.base.AbsU8SDKListener;
import com.u8.sdk.base.IActivityCallback;
import com.u8.sdk.base.PluginFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class U8SDKTest extends AppTestBase {

    private final U8SDK sdk = U8SDK.getInstance();
    /**
     * Shared log for the recorders and listeners below; several assertions compare it as one whole
     * string, so the order of entries matters.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Logs only create and destroy, tagged with its name, so the order across two callbacks can be
     * checked; every other callback does nothing.
     */
    private class Recorder implements IActivityCallback {
        private final String name;
        Recorder(String name) { this.name = name; }
        public void onCreate() { heard.add(name + " create"); }
        public void onDestroy() { heard.add(name + " destroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        public void onStart() { }
        public void onPause() { }
        public void onResume() { }
        public void onNewIntent(Intent newIntent) { }
        public void onStop() { }
        public void onRestart() { }
        public void onBackPressed() { }
        public void onConfigurationChanged(Configuration newConfig) { }
        public void attachBaseContext(Context newBase) { }
        public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { }
    }

    @Test
    public void activitiesAreTrackedAndHandedToEveryCallback() {
        assertSame(RuntimeEnvironment.getApplication(), sdk.getApplication());
        assertSame(sdk.getApplication(), sdk.getContext());
        // Two callbacks registered one after the other are both kept: the expected log calls a
        // then b for each activity event, in registration order.
        sdk.setActivityCallback(new Recorder("a"));
        sdk.setActivityCallback(new Recorder("b"));
        // Kept as a controller so this older activity can be destroyed later while the second
        // stays current.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity second = startActivity();
        assertSame(second, sdk.currentActivity());
        // Once an activity exists, getContext answers it rather than the application it answered
        // before.
        assertSame(second, sdk.getContext());
        // Destroying the older activity leaves the newest as current, and each callback logs one
        // destroy, six entries in all.
        first.destroy();
        assertSame(second, sdk.currentActivity());
        assertEquals("[a create, b create, a create, b create, a destroy, b destroy]", heard.toString());
    }

    @Test
    public void initLoadsPluginsAndSendsItsResultToEveryListener() {
        // Both listener base types are accepted, and init must deliver its result, expected as
        // 90002, to each of them.
        sdk.setSDKListener(new AbsU8SDKListener() {
            public void onResult(int code, String msg) { heard.add("first " + code); }
        });
        sdk.setSDKListener(new AbsIU8SDKListener() {
            public void onResult(int code, String msg) { heard.add("second " + code); }
        });
        startActivity();
        sdk.init();
        assertTrue(heard.contains("first 90002"));
        assertTrue(heard.contains("second 90002"));
        // After init, three action plugins are initialised, while plugin type 1 answers null
        // rather than an empty list.
        assertEquals(3, PluginFactory.getInstance().initPlugins(U8SDK.PLUGIN_TYPE_ACTION).size());
        assertNull(PluginFactory.getInstance().initPlugins(1));
    }

    @Test
    public void missingPluginConfigRegistersNothing() {
        // Assets taken from the system resources lack plugin_config.xml, so loading logs the
        // failure under tag TKG and leaves no ad plugin to initialise.
        PluginFactory.getInstance().loadPluginInfo(new ContextWrapper(sdk.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(ShadowLog.getLogsForTag("TKG").stream().anyMatch(log -> log.msg.equals("fail to load plugin_config.xml")));
        assertNull(PluginFactory.getInstance().initPlugin(U8SDK.PLUGIN_TYPE_AD));
    }

    @Test
    public void settingsComeFromTheDeveloperConfigOnce() {
        // Asked through U8SDK and through PluginFactory, the settings are the same instance, so
        // the developer config is parsed once and shared.
        TKGCustomSDKParams params = sdk.getSDKParams();
        assertSame(params, PluginFactory.getInstance().getSDKParams(null));
        assertEquals("GooglePlay", sdk.getChannel());
        assertTrue(sdk.isRootPackage());
        assertEquals("reward-unit", params.getString("ad_reward_id"));
        // A key the config lacks answers the default the caller gives.
        assertEquals("none", params.getString("no_such_key", "none"));
        // getInt on the shipped channel entry answers 0.
        assertEquals(0, params.getInt("channel"));
        assertTrue(params.getBoolean("debug_mode"));
    }
}
