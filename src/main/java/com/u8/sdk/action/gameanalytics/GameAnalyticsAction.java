/*
 * Adapts the framework's IAction tracking interface to the GameAnalyticsSDK singleton.
 * Constructing the action initializes that singleton with the given activity and the global U8SDK
 * parameters. Each tracking call then hands its arguments unchanged to a method on the same
 * singleton. No state is held here; all of it lives in GameAnalyticsSDK.
 */
package com.u8.sdk.action.gameanalytics;

import android.app.Activity;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.Map;

public class GameAnalyticsAction implements IAction {

    @Override
    public String actionName() {
        // Uses the runtime class's simple name, so a subclass would report its own name rather
        // than this one.
        return this.getClass().getSimpleName();
    }

    public GameAnalyticsAction(Activity context) {
        // Parameters come from the global U8SDK, not from an argument.
        // GameAnalyticsProxyApplication also calls this same init, so init can run more than once
        // in a process.
        GameAnalyticsSDK.getInstance().init(context, U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void register(SDKParams sdkParams) {
        GameAnalyticsSDK.getInstance().register(sdkParams);
    }

    @Override
    public void login(SDKParams sdkParams) {
        GameAnalyticsSDK.getInstance().login(sdkParams);
    }

    @Override
    public void buy(SDKParams buyParams) {
        GameAnalyticsSDK.getInstance().buy(buyParams);
    }

    @Override
    public void purchase(SDKParams buyParams) {
        GameAnalyticsSDK.getInstance().purchase(buyParams);
    }

    @Override
    public void createRole(SDKParams roleParams) {
        GameAnalyticsSDK.getInstance().createRole(roleParams);
    }

    @Override
    public void enterGame(SDKParams roleParams) {
        GameAnalyticsSDK.getInstance().login(roleParams);
    }

    @Override
    public void levelUp(SDKParams roleParams) {
        GameAnalyticsSDK.getInstance().levelUp(roleParams);
    }

    @Override
    public void task(SDKParams taskParams) {
        GameAnalyticsSDK.getInstance().task(taskParams);
    }

    @Override
    public void customEvent(String eventName, SDKParams eventParams) {
        GameAnalyticsSDK.getInstance().customEvent(eventName, eventParams);
    }

    @Override
    public void onEvent(String event) {
        GameAnalyticsSDK.getInstance().onEvent(event);
    }

    @Override
    public void onEvent(String eventID, String value) {
        GameAnalyticsSDK.getInstance().onEvent(eventID, value);
    }

    @Override
    public void onEvent(String eventID, Map<String, Object> map) {
        GameAnalyticsSDK.getInstance().onEvent(eventID, map);
    }

    @Override
    public boolean isSupportMethod(String methodName) { return true; }

}
