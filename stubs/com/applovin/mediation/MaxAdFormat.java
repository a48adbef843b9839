/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): the ad formats.
 */
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER("BANNER"), INTERSTITIAL("INTER"), REWARDED("REWARDED"), NATIVE("NATIVE");

    private final String displayName;

    MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
