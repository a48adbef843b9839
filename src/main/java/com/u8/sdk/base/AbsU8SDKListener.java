package com.u8.sdk.base;

import com.u8.sdk.log.Log;

/**
 * Hears the SDK's results (U8SDK.onResult). The base logs each one; subclasses call super.
 */
public abstract class AbsU8SDKListener {

    public void onResult(int code, String msg) {
        Log.d("U8SDK", "onResult code:" + code + " msg:" + msg);
    }
}
