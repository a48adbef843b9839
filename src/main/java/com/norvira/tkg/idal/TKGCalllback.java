package com.norvira.tkg.idal;

/**
 * The game's callback for the SDK's results (U8SDK.onResult).
 */
public interface TKGCalllback {

    void onResult(int code, String msg);
}
