/*
 * Collects the registered plug-ins in one list held by a lazily created singleton. addPlugin and
 * upInfo both lock the instance, so a report never interleaves with an addition.
 */
package com.u8.sdk;

import com.u8.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins that the config names, with their SDK versions. upInfo reports them to the log.
 */
public class PluginsInfo {

    private static PluginsInfo instance;

    private final List<PluginInfo> plugins = new ArrayList<>();

    public static class PluginInfo {
        public final String sdkName;
        public final String versionCode;

        public PluginInfo(String sdkName, String versionCode) {
            this.sdkName = sdkName;
            this.versionCode = versionCode;
        }
    }

    public static PluginsInfo getInstance() {
        if (instance == null) {
            instance = new PluginsInfo();
        }
        return instance;
    }

    public synchronized void addPlugin(PluginInfo info) {
        plugins.add(info);
    }

    public synchronized void upInfo() {
        StringBuilder report = new StringBuilder();
        for (PluginInfo info : plugins) {
            // Each entry becomes name:version followed by a semicolon, so two plug-ins give
            // "a:1;b:2;", and an empty list logs "plugins: ".
            report.append(info.sdkName).append(':').append(info.versionCode).append(';');
        }
        Log.d("TKG", "plugins: " + report);
    }
}
