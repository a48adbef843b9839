/*
 * Passes each game event on to the action plug-ins. init fills the list from the plug-in factory;
 * every public call then walks the list and calls the matching IAction method only on plug-ins
 * whose isSupportMethod accepts that method's name. Calls made before init reach no plug-in.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Hands each IAction call to every action plug-in that supports it.
 */
public class U8Action {

    private static U8Action instance;

    /**
     * Not synchronized: init writes the list and every event call reads it.
     */
    private final List<IAction> actions = new ArrayList<>();

    public static U8Action getInstance() {
        if (instance == null) {
            instance = new U8Action();
        }
        return instance;
    }

    /**
     * Creates the action plug-ins that the plug-in config names.
     */
    public void init() {
        // A null map from the factory leaves the list empty, so later calls do nothing; calling
        // init twice adds each plug-in again, and each event then reaches it twice.
        Map<String, Object> plugins = PluginFactory.getInstance().initPlugins(U8SDK.PLUGIN_TYPE_ACTION);
        if (plugins != null) {
            for (Object plugin : plugins.values()) {
                // Throws ClassCastException if the factory returns an object that is not an
                // IAction.
                actions.add((IAction) plugin);
            }
        }
    }

    /**
     * method is the capability name each plug-in is asked about, and the lambda makes the actual
     * call, so one loop serves every event type.
     */
    private void each(String method, Consumer<IAction> call) {
        for (IAction action : actions) {
            if (action.isSupportMethod(method)) {
                call.accept(action);
            }
        }
    }

    public void register(SDKParams params) {
        each("register", action -> action.register(params));
    }

    public void login(SDKParams params) {
        each("login", action -> action.login(params));
    }

    public void buy(SDKParams params) {
        each("buy", action -> action.buy(params));
    }

    public void purchase(SDKParams params) {
        each("purchase", action -> action.purchase(params));
    }

    public void createRole(SDKParams params) {
        each("createRole", action -> action.createRole(params));
    }

    public void enterGame(SDKParams params) {
        each("enterGame", action -> action.enterGame(params));
    }

    public void levelUp(SDKParams params) {
        each("levelUp", action -> action.levelUp(params));
    }

    public void task(SDKParams params) {
        each("task", action -> action.task(params));
    }

    public void customEvent(String eventName, SDKParams params) {
        each("customEvent", action -> action.customEvent(eventName, params));
    }

    public void onEvent(String event) {
        each("onEvent", action -> action.onEvent(event));
    }

    /**
     * All three onEvent overloads ask about the same name "onEvent", so a plug-in accepts either
     * all of them or none.
     */
    public void onEvent(String eventID, String value) {
        each("onEvent", action -> action.onEvent(eventID, value));
    }

    public void onEvent(String eventID, Map<String, Object> map) {
        each("onEvent", action -> action.onEvent(eventID, map));
    }
}
