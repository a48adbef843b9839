package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.base.AbsU8SDKListener;
import com.u8.sdk.base.IActivityCallback;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.plugin.U8Action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The framework's centre: the application and its current activity, the developer's settings,
 * the plug-ins' start, and the results that reach every registered listener.
 */
public class U8SDK {

    /** Plug-in types of u8_plugin_config.xml. */
    public static final int PLUGIN_TYPE_AD = 3;
    public static final int PLUGIN_TYPE_ACTION = 4;

    /** Sent once init has created the plug-ins. */
    public static final int CODE_INIT_END = 90002;

    private static U8SDK instance;

    private Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AbsU8SDKListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    void attachApplication(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The current activity, else the application.
     */
    public Context getContext() {
        Activity activity = currentActivity();
        return activity != null ? activity : application;
    }

    public Activity currentActivity() {
        return U8ActivityStackManager.getAppManager().currentActivity();
    }

    public TKGCustomSDKParams getSDKParams() {
        return PluginFactory.getInstance().getSDKParams(application);
    }

    public String getChannel() {
        return getSDKParams().getString("channel");
    }

    public boolean isRootPackage() {
        return getSDKParams().getBoolean("isRootPackage");
    }

    /**
     * Runs at once on the main thread, else posts there.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Adds a listener of the SDK's results; earlier ones stay.
     */
    public void setSDKListener(AbsU8SDKListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds a listener of the game activity's calls; earlier ones stay.
     */
    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    void forEachActivityCallback(Consumer<IActivityCallback> call) {
        for (IActivityCallback callback : activityCallbacks) {
            call.accept(callback);
        }
    }

    public void onResult(int code, String msg) {
        for (AbsU8SDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Loads the plug-in config, creates the action plug-ins and the ad plug-in, then sends
     * CODE_INIT_END.
     */
    public void init() {
        PluginFactory.getInstance().loadPluginInfo(application);
        U8Action.getInstance().init();
        U8BX.getInstance().init();
        onResult(CODE_INIT_END, "plug-ins created");
    }
}
