/*
 * Stand-in for AppLovin's SDK (an ad service, not rebuilt here): its settings. The stand-in
 * has no verbose log, so the switch changes nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean enabled) {
    }
}
