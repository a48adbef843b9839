/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): hears an ad's paid revenue.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
