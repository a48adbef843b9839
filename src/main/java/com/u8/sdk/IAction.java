/*
 * The calls that an action plug-in answers for analytics: account and game-progress steps,
 * purchases, custom and plain events in three onEvent forms, and isSupportMethod to ask by name
 * whether a method is implemented.
 */
package com.u8.sdk;

import java.util.Map;

/**
 * An action plug-in: it hears the game's analytics calls through U8Action.
 */
public interface IAction {

    String actionName();

    void register(SDKParams params);

    void login(SDKParams params);

    void buy(SDKParams params);

    void purchase(SDKParams params);

    void createRole(SDKParams params);

    void enterGame(SDKParams params);

    void levelUp(SDKParams params);

    void task(SDKParams params);

    void customEvent(String eventName, SDKParams params);

    void onEvent(String event);

    void onEvent(String eventID, String value);

    void onEvent(String eventID, Map<String, Object> map);

    boolean isSupportMethod(String methodName);
}
