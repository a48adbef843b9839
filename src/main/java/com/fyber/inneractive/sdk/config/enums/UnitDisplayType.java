package com.fyber.inneractive.sdk.config.enums;

/**
 * How an ad unit is displayed, by the lower-case value that ad responses carry.
 */
public enum UnitDisplayType {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    BANNER("banner"),
    MRECT("mrect");

    private final String value;

    UnitDisplayType(String value) {
        this.value = value;
    }

    /**
     * Throws IllegalArgumentException for null or a value that no display type has.
     */
    public static UnitDisplayType fromValue(String value) {
        for (UnitDisplayType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown unit display type: " + value);
    }
}
