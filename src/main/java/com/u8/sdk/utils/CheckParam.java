package com.u8.sdk.utils;

import android.text.TextUtils;

import com.u8.sdk.log.Log;

public final class CheckParam {

    private CheckParam() {
    }

    /**
     * Reports an empty setting of an SDK as an error; returns whether the value is set.
     */
    public static boolean check(String sdkName, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            Log.e("TKG", sdkName + ": the setting " + key + " is empty");
            return false;
        }
        return true;
    }
}
