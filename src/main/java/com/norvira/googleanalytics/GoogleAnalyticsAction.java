/*
 * Adapts the game SDK's IAction analytics hooks to Google Analytics. The constructor initialises
 * the shared GoogleAnalyticsSDK. Each event method then builds a HitBuilders event and sends it
 * through that object's single, lazily created tracker. Lifecycle hooks such as register, login
 * and levelUp have empty bodies, so only customEvent and the onEvent overloads produce hits.
 */
package com.norvira.googleanalytics;

import com.google.android.gms.analytics.HitBuilders;
import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;

import java.util.Map;

public class GoogleAnalyticsAction implements IAction  {

    public GoogleAnalyticsAction(){
        // init runs here so that analytics exists before any event method asks for the tracker.
        // Constructing the action is what meets that precondition.
        GoogleAnalyticsSDK.getInstance().init();
    }

    @Override
    public void register(SDKParams params) {

    }

    @Override
    public void login(SDKParams params) {

    }

    @Override
    public void buy(SDKParams params) {

    }

    @Override
    public void purchase(SDKParams params) {

    }

    @Override
    public void createRole(SDKParams params) {

    }

    @Override
    public void enterGame(SDKParams params) {

    }

    @Override
    public void levelUp(SDKParams params) {

    }

    @Override
    public void task(SDKParams params) {

    }

    @Override
    public void customEvent(String name, SDKParams sdkParams) {
        // Only name reaches the hit, as its category; sdkParams is not read.
        GoogleAnalyticsSDK.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(name).build());
    }

    @Override
    public void onEvent(String event) {
        GoogleAnalyticsSDK.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(event).build());
    }

    @Override
    public void onEvent(String eventID, String value) {
        GoogleAnalyticsSDK.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(eventID).setAction(value).build());
    }

    @Override
    public void onEvent(String eventID, Map<String, Object> map) {
        // The map is not read, so only eventID is sent, as the category.
        GoogleAnalyticsSDK.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(eventID).build());
    }

    @Override
    public String actionName() {
        return "GoogleAnalyticsAction";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any methodName, including the hooks whose bodies are empty.
        return true;
    }
}
