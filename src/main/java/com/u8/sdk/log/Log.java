/*
 * Wraps android.util.Log behind one process-wide switch; each level checks the switch before
 * writing, and the one-argument d uses the "U8SDK" tag.
 */
package com.u8.sdk.log;

/**
 * The SDK's log, on unless the game switches it off.
 */
public final class Log {

    private static final String TAG = "U8SDK";
    /**
     * volatile, so a switch set on one thread is seen by logging on any other thread without
     * locking.
     */
    private static volatile boolean enabled = true;

    private Log() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(tag, msg);
        }
    }
}
