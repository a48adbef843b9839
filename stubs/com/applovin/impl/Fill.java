/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): the fill that every load gets, and
 * the main thread on which the service's callbacks come. A test or run sets the revenue of a fill.
 */
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public final class Fill implements MaxAd {

    /** The revenue of each impression, in dollars. */
    public static volatile double revenue;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double adRevenue = revenue;

    public Fill(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getPlacement() {
        return null;
    }

    public double getRevenue() {
        return adRevenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }
}
