/*
 * Hooks GameAnalytics initialization into application startup through the proxy-application
 * listener, and chooses the trigger by channel. For any channel other than GooglePlay, it installs
 * an SDK result listener and initializes GameAnalyticsSDK when the first result with code 6000
 * arrives. For GooglePlay, it installs an activity callback and initializes from onCreate. In both
 * branches, the activity and parameters are read from U8SDK at the moment of the event, not when
 * the proxy is created.
 */
package com.u8.sdk.action.gameanalytics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.Priority;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.AbsIU8SDKListener;
import com.u8.sdk.base.IActivityCallback;

public class GameAnalyticsProxyApplication implements IApplicationListener {

    /**
     * Makes repeated 6000 results on the non-GooglePlay path initialize only once. The GooglePlay
     * path does not read this flag.
     */
    boolean isInit = false;

    @Override
    public Priority priority() {
        // Declared with HEIGHT_PRIORITY, whereas TenjinProxyApplication declares NORMAL_PRIORITY.
        return Priority.HEIGHT_PRIORITY;
    }

    @Override
    public void onProxyCreate() {
        // The comparison ignores case, so googleplay in any casing takes the activity-callback
        // branch.
        if (!"GooglePlay".equalsIgnoreCase(U8SDK.getInstance().getChannel())) {
            U8SDK.getInstance().setSDKListener(new AbsIU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    // 6000 is the same result code that TenjinProxyApplication treats as the user
                    // agreeing to the user agreement and privacy policy.
                    if (code == 6000) {
                        if (!isInit) {
                            isInit = true;
                            GameAnalyticsSDK.getInstance().init(U8SDK.getInstance().currentActivity(),
                                    U8SDK.getInstance().getSDKParams());
                        }
                    }
                }
            });
        } else {
            // Of all the callback methods, only onCreate does any work.
            U8SDK.getInstance().setActivityCallback(new IActivityCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                }

                @Override
                public void onCreate() {
                    // This path has no isInit check, so init runs on every onCreate the callback
                    // receives.
                    GameAnalyticsSDK.getInstance().init(U8SDK.getInstance().currentActivity(), U8SDK.getInstance().getSDKParams());
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onNewIntent(Intent newIntent) {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }

                @Override
                public void onRestart() {

                }

                @Override
                public void onBackPressed() {

                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                }

                @Override
                public void attachBaseContext(Context newBase) {

                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

                }
            });
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {

    }

    @Override

    public void onProxyTerminate() {

    }
}
