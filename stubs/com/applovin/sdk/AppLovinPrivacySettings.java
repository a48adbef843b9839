/*
 * Stand-in for AppLovin's SDK (an ad service, not rebuilt here): the user's privacy choices, kept
 * for the process, with the getters that let a test or run read them.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    private static Boolean hasUserConsent;
    private static Boolean ageRestrictedUser;
    private static Boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        ageRestrictedUser = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static Boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static Boolean isAgeRestrictedUser(Context context) {
        return ageRestrictedUser;
    }

    public static Boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
