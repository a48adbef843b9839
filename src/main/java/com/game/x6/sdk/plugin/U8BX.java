package com.game.x6.sdk.plugin;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.ECPMData;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;

/**
 * Holds the ad plug-in, reports the ad SDK's init to its listener and hands each impression's
 * revenue to the action plug-ins.
 */
public class U8BX {

    /** The action event that carries an impression's ECPMData. */
    public static final String ECPM_EVENT = "ad_ecpm";

    public interface InitListener {
        void onInitSuccess();

        void onInitFailed(String msg);
    }

    private static U8BX instance;

    private IAd ad;
    private InitListener initListener;

    public static U8BX getInstance() {
        if (instance == null) {
            instance = new U8BX();
        }
        return instance;
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    /**
     * Creates the ad plug-in that the plug-in config names; it starts its SDK.
     */
    public void init() {
        ad = (IAd) PluginFactory.getInstance().initPlugin(U8SDK.PLUGIN_TYPE_AD);
    }

    /**
     * The ad plug-in, or null before init or when the config names none.
     */
    public IAd getAd() {
        return ad;
    }

    public boolean isSimpleAd() {
        return U8SDK.getInstance().getSDKParams().getBoolean("isSimpleAd");
    }

    public void onInitSuccess() {
        Log.d("TKG", "ad sdk init success");
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    public void onInitFailed(String msg) {
        Log.e("TKG", "ad sdk init failed: " + msg);
        if (initListener != null) {
            initListener.onInitFailed(msg);
        }
    }

    public void onECPMCallback(ECPMData data) {
        if (data != null) {
            U8Action.getInstance().onEvent(ECPM_EVENT, data.toMap());
        }
    }
}
