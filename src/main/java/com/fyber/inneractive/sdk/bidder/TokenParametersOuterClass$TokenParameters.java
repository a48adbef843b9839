package com.fyber.inneractive.sdk.bidder;

/**
 * The token parameters of a bid request: how the token is built and whether it travels over a
 * secure connection.
 */
public final class TokenParametersOuterClass$TokenParameters {

    private TokenParametersOuterClass$TokenParameters() {
    }

    public enum TokenMode {
        DEFAULT, COMPACT, FULL
    }

    public enum Security {
        SECURE, UNSECURE
    }
}
