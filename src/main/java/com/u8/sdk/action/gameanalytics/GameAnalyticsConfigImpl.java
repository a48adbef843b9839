/*
 * Supplies GameAnalytics remote-config values to the framework's U8RemoteConfig, but only when the
 * SDK parameter UMRemoteConfigImpl selects GameAnalytics. initGameAnalyticsConfig makes that check
 * and registers the lazily created singleton as a plugin. After that, get resolves a key by trying
 * the GameAnalytics remote value, then the local DefConfig value, then the caller's default.
 */
package com.u8.sdk.action.gameanalytics;

import android.text.TextUtils;

import com.gameanalytics.sdk.GameAnalytics;
import com.u8.sdk.DefConfig;
import com.u8.sdk.IRemoteConfig;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8RemoteConfig;

public class GameAnalyticsConfigImpl implements IRemoteConfig {

    public static String TAG = "在线参数功能";

    private GameAnalyticsConfigImpl(){

    }

    private static GameAnalyticsConfigImpl instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static GameAnalyticsConfigImpl getInstance(){
        if(instance == null){
            instance = new GameAnalyticsConfigImpl();
        }

        return instance;
    }

    public void initGameAnalyticsConfig(){

        // A missing parameter falls back to UMENG, which leaves this plugin unregistered.
        String remoteConfigProvider = U8SDK.getInstance().getSDKParams().getString("UMRemoteConfigImpl", "UMENG");

        Log.d("在线参数使用SDK设置:" + remoteConfigProvider);

        // The match is case-sensitive, so a value such as gameanalytics does not register the
        // plugin.
        if("GameAnalytics".equals(remoteConfigProvider)){

            U8RemoteConfig.getInstance().registerPlugin(this);

            Log.d("在线参数使用SDK设置:" + remoteConfigProvider + ",注入GameAnalytics在线参数功能");
        }
    }

    @Override
    public Object get(String key,Object defaultVal) {
        if(TextUtils.isEmpty(key)){
            return defaultVal;
        }
        // The empty default lets a missing remote key and an empty remote value go through the
        // same empty checks below.
        String val = GameAnalytics.getRemoteConfigsValueAsString(key, "");

        if(TextUtils.isEmpty(val)){
            val = DefConfig.getInstance().getString(key);
        }

        // Example: a key found neither remotely nor in DefConfig returns defaultVal. A key stored
        // in DefConfig as "5" returns the String "5", which is not converted to defaultVal's type.
        if(TextUtils.isEmpty(val)){
            Log.d("TKG","get val from GARemoteConfig failed for key:" + key + "; return defaultVal:" + defaultVal );
            Log.d("获取GA在线参数"," key:" + key + "--> value(未获取到,返回默认值):" + defaultVal);
            return defaultVal;
        }else{
            Log.d("获取到GA在线参数"," key:" + key + "--> value:" + val);
            return val;
        }
    }

}
