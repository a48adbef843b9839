/*
 * Runs the app-wide startup. At attach it hands itself to U8SDK, starts MMKV, builds the proxy
 * list from the manifest meta-data and forwards attach; later application callbacks go to the same
 * list in the same order. An inner lifecycle tracker fills the activity stack that
 * U8SDK.currentActivity reads and passes each activity event on to U8SDK's activity callbacks.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: creates the proxies that the meta-data U8_APPLICATION_PROXY_NAME names
 * (comma-separated class names), hands them its calls, highest priority first, and tracks the
 * activities for U8SDK.
 */
public class U8Application extends Application {

    public static final String PROXY_META_DATA = "U8_APPLICATION_PROXY_NAME";

    /**
     * Filled and sorted once in attachBaseContext; every later callback walks it in that order.
     */
    private final List<IApplicationListener> proxies = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before any proxy is created, so U8SDK already holds the application when the
        // proxies' constructors and attach callbacks run.
        U8SDK.getInstance().attachApplication(this);
        // MMKV is started before any proxy's attach callback, so proxies can use MMKV storage
        // there.
        MMKV.initialize(this);
        // With the default "" the split gives one empty name, which the next check skips; "a, b"
        // gives "a" and " b", and both are trimmed before use.
        for (String name : PluginFactory.getInstance().getMetaData(this).getString(PROXY_META_DATA, "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                // Each class needs an accessible no-argument constructor and must implement
                // IApplicationListener; otherwise the reflective call or the cast throws.
                proxies.add((IApplicationListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A name that fails is logged and skipped, so the other proxies still load.
                Log.e("U8SDK", "application proxy " + name + " could not be created: " + e);
            }
        }
        // Comparing b to a sorts in descending order, so the highest priority comes first;
        // List.sort is stable, so equal priorities keep their meta-data order.
        proxies.sort((a, b) -> b.priority().compareTo(a.priority()));
        for (IApplicationListener proxy : proxies) {
            proxy.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tracker is what fills U8ActivityStackManager; without it currentActivity stays null
        // and U8SDK.getContext falls back to the application.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        for (IApplicationListener proxy : proxies) {
            proxy.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener proxy : proxies) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener proxy : proxies) {
            proxy.onProxyTerminate();
        }
    }

    /**
     * Keeps the activity stack and hands each activity's lifecycle to U8SDK's activity callbacks.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The activity is pushed before the callbacks run, so a callback that asks
            // U8SDK.currentActivity sees this activity.
            U8ActivityStackManager.getAppManager().addActivity(activity);
            // Every registered callback hears the events of every activity in the app, and the
            // activity itself is not passed on.
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onCreate());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onStart());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onResume());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onPause());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onStop());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The activity is removed before the callbacks run, so during onDestroy
            // currentActivity already returns the activity below it, or null.
            U8ActivityStackManager.getAppManager().removeActivity(activity);
            U8SDK.getInstance().forEachActivityCallback(callback -> callback.onDestroy());
        }
    }
}
