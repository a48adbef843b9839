package com.fyber.inneractive.sdk.response;

/**
 * An ad response being filled by its parser. lenientParsing lets an unknown display type fall back
 * to interstitial; storeRawParameters keeps the raw ADM parameters in the data.
 */
public class AdResponse {

    public final AdResponseData data = new AdResponseData();
    public String adUnitId;
    public boolean lenientParsing;
    public boolean storeRawParameters;

    public boolean shouldStoreRawParameters() {
        return storeRawParameters;
    }
}
