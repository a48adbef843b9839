/*
 * A plain holder of the values parsed from one ad response, with no logic of its own. Every field
 * is public and mutable except creationTime.
 */
package com.fyber.inneractive.sdk.response;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;

/**
 * What an ad response says of its ad.
 */
public class AdResponseData {

    /**
     * Fixed when the data object is built, which is before a parser fills any other field.
     */
    public final long creationTime = System.currentTimeMillis();
    public boolean isAdmResponse;
    public long expirationMinutes;
    public long expirationTime;
    public int adType;
    public String adUnitId;
    public UnitDisplayType unitDisplayType;
    public String contentId;
    public String appBundleId;
    public String zoneIdentifier;
    public int width;
    public int height;
    public String impressionUrl;
    public String clickUrl;
    public String completionUrl;
    public int mrcPixelPercent;
    public int mrcPixelDuration;
    public String mrcPixelUrl;
    public int skipMode;
    public String rawParameters;
    public ImpressionData impressionData;
}
