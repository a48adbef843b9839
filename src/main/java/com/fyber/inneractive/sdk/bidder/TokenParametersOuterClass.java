package com.fyber.inneractive.sdk.bidder;

/**
 * Holds the TokenParameters message.
 */
public final class TokenParametersOuterClass {

    private TokenParametersOuterClass() {
    }

    /**
     * The token parameters of a bid request: how the token is built and whether it travels over a
     * secure connection.
     */
    public static final class TokenParameters {

        private TokenParameters() {
        }

        public enum TokenMode {
            DEFAULT, COMPACT, FULL
        }

        public enum Security {
            SECURE, UNSECURE
        }
    }
}
