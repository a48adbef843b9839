package com.u8.sdk.plugin;

import android.content.Context;

import com.u8.sdk.log.Log;

/**
 * The analytics events of the framework itself. No analytics plug-in is configured, so each event
 * is reported to the log.
 */
public class U8Analytics {

    private static U8Analytics instance;

    public static U8Analytics getInstance() {
        if (instance == null) {
            instance = new U8Analytics();
        }
        return instance;
    }

    public void onEvent(Context context, String eventId, String value) {
        Log.d("U8Analytics", eventId + "=" + value);
    }
}
