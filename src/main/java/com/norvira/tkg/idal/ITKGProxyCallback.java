package com.norvira.tkg.idal;

/**
 * The game's callback for init: whether the ad SDK started.
 */
public interface ITKGProxyCallback {

    void onInitSuccess();

    void onInitFail(String msg);
}
