/*
 * Adapts the framework's IAction interface to the TenjinSDKManager singleton; each tracking call
 * passes its arguments unchanged to a manager method. Unlike the GameAnalytics action, the
 * constructor does no setup. TenjinProxyApplication starts the manager, and until then the
 * manager's onEvent overloads send nothing because no Tenjin instance exists.
 */
package com.u8.sdk.action.tenjin;

import android.app.Activity;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;

import java.util.Map;

public class TenjinAction implements IAction {

    @Override
    public String actionName() {
        // Uses the runtime class's simple name, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }

    public TenjinAction(Activity context) {
    }

    @Override
    public void register(SDKParams sdkParams) {
        TenjinSDKManager.getInstance().register(sdkParams);
    }

    @Override
    public void login(SDKParams sdkParams) {
        TenjinSDKManager.getInstance().login(sdkParams);
    }

    @Override
    public void buy(SDKParams buyParams) {
        TenjinSDKManager.getInstance().buy(buyParams);
    }

    @Override
    public void purchase(SDKParams buyParams) {
        TenjinSDKManager.getInstance().purchase(buyParams);
    }

    @Override
    public void createRole(SDKParams roleParams) {
        TenjinSDKManager.getInstance().createRole(roleParams);
    }

    @Override
    public void enterGame(SDKParams roleParams) {
        TenjinSDKManager.getInstance().login(roleParams);
    }

    @Override
    public void levelUp(SDKParams roleParams) {
        TenjinSDKManager.getInstance().levelUp(roleParams);
    }

    @Override
    public void task(SDKParams taskParams) {
        TenjinSDKManager.getInstance().task(taskParams);
    }

    @Override
    public void customEvent(String eventName, SDKParams eventParams) {
        TenjinSDKManager.getInstance().customEvent(eventName, eventParams);
    }

    @Override
    public void onEvent(String event) {
        TenjinSDKManager.getInstance().onEvent(event);
    }

    @Override
    public void onEvent(String eventID, String value) {
        TenjinSDKManager.getInstance().onEvent(eventID, value);
    }

    @Override
    public void onEvent(String eventID, Map<String, Object> map) {
        TenjinSDKManager.getInstance().onEvent(eventID, map);
    }

    @Override
    public boolean isSupportMethod(String methodName) { return true; }

}
