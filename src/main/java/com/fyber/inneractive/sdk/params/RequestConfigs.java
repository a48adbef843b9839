/*
 * Keeps request settings in one static map shared by the whole process and guarded by the class
 * lock. set stores a value under a name, or removes the name when the value is null. Each getter
 * reads through get, which substitutes a default when the name is absent. The getters cast what is
 * stored, so a setting stored under the wrong type fails with ClassCastException only when it is
 * read. The timestamp is read fresh on each call, while the session id is drawn once when the
 * class loads.
 */
package com.fyber.inneractive.sdk.params;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's and publisher's request settings, kept by name. A setting that was never set reads as
 * null (false, 0 or the stated default for the plain types).
 */
public final class RequestConfigs {

    public static final String TOKEN_MODE = "tokenMode";
    public static final String OPT_OUT = "optOut";
    public static final String UNDERAGE = "underage";
    public static final String CCPA_OPT_OUT = "ccpaOptOut";
    public static final String GDPR_CONSENT = "gdprConsent";
    public static final String GDPR_APPLIES = "gdprApplies";
    public static final String MAX_ATTEMPTS = "maxAttempts";
    public static final String ADVERTISING_PROFILE = "advertisingProfile";
    public static final String TEST_MODE = "testMode";
    public static final String STORED_USER_AGE = "storedUserAge";
    public static final String LIMIT_AD_TRACKING = "limitAdTracking";
    public static final String CONSENT_GIVEN = "consentGiven";

    /**
     * Static and shared across threads; every access goes through the synchronized set and get.
     */
    private static final Map<String, Object> settings = new HashMap<>();
    /** One id for every request of this process. */
    private static final long sessionId = new SecureRandom().nextLong() & Long.MAX_VALUE;

    private RequestConfigs() {
    }

    /**
     * Sets a setting by its name; null removes it.
     */
    public static synchronized void set(String name, Object value) {
        if (value == null) {
            settings.remove(name);
        } else {
            settings.put(name, value);
        }
    }

    /**
     * Returns def both when the name was never set and when it was removed, since set never stores
     * null.
     */
    private static synchronized Object get(String name, Object def) {
        Object value = settings.get(name);
        return value == null ? def : value;
    }

    public static String getTokenModeSetting() {
        return (String) get(TOKEN_MODE, null);
    }

    public static Boolean getOptOut() {
        return (Boolean) get(OPT_OUT, null);
    }

    public static Boolean getUnderage() {
        return (Boolean) get(UNDERAGE, null);
    }

    public static Boolean getCcpaOptOut() {
        return (Boolean) get(CCPA_OPT_OUT, null);
    }

    public static Boolean getGdprConsent() {
        return (Boolean) get(GDPR_CONSENT, null);
    }

    public static Boolean getGdprApplies() {
        return (Boolean) get(GDPR_APPLIES, null);
    }

    /** One attempt unless set otherwise. */
    public static int getMaxAttempts() {
        // With no setting the boxed default 1 comes back and unboxes to int; a stored non-Integer
        // throws here.
        return (Integer) get(MAX_ATTEMPTS, 1);
    }

    public static Long getTimestamp() {
        // Not a stored setting: each call gives the current wall-clock time in milliseconds.
        return System.currentTimeMillis();
    }

    public static String getAdvertisingProfile() {
        return (String) get(ADVERTISING_PROFILE, null);
    }

    public static boolean isTestMode() {
        return (Boolean) get(TEST_MODE, false);
    }

    public static int getStoredUserAge() {
        return (Integer) get(STORED_USER_AGE, 0);
    }

    public static Long getSessionId() {
        return sessionId;
    }

    public static Boolean getLimitAdTracking() {
        return (Boolean) get(LIMIT_AD_TRACKING, null);
    }

    public static Boolean getConsentGiven() {
        return (Boolean) get(CONSENT_GIVEN, null);
    }
}
