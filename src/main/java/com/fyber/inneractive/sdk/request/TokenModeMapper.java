package com.fyber.inneractive.sdk.request;

import com.fyber.inneractive.sdk.bidder.TokenParametersOuterClass.TokenParameters;

import java.util.Locale;

/**
 * Maps the token mode setting ("compact", "full", ...) to its TokenMode. An absent or unknown
 * setting gives DEFAULT.
 */
public final class TokenModeMapper {

    private TokenModeMapper() {
    }

    public static TokenParameters.TokenMode toTokenMode(String setting) {
        if (setting != null) {
            for (TokenParameters.TokenMode mode : TokenParameters.TokenMode.values()) {
                if (mode.name().equals(setting.trim().toUpperCase(Locale.ROOT))) {
                    return mode;
                }
            }
        }
        return TokenParameters.TokenMode.DEFAULT;
    }
}
