/*
 * Stand-in for GameAnalytics' IMEI switch: it records that the IMEI is not to be read (nothing
 * here reads it).
 */
package com.gameanalytics.sdk.imei;

public final class GAImei {

    private static boolean readImei = true;

    private GAImei() {
    }

    public static void doNotReadImei() {
        readImei = false;
    }
}
