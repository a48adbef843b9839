/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): a filled ad.
 */
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
