/*
 * Stand-in for GameAnalytics' IMEI switch. This stand-in never reads the IMEI, so the switch has
 * nothing to turn off.
 */
package com.gameanalytics.sdk.imei;

public final class GAImei {

    private GAImei() {
    }

    public static void doNotReadImei() {
    }
}
