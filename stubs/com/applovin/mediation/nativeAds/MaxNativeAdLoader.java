/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): loads native ads into the given
 * view, or into a template of its own.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.Fill;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Unlike the real loader, this stub never reports a failed load, and its destroy does nothing,
 * where the real one releases the native ad.
 */
public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        loadAd(new MaxNativeAdView(context));
    }

    public void loadAd(final MaxNativeAdView view) {
        final Fill fill = new Fill(adUnitId, MaxAdFormat.NATIVE);
        Fill.post(() -> {
            view.render(fill);
            listener.onNativeAdLoaded(view, fill);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(fill);
            }
        });
    }

    public void destroy(MaxAd ad) {
    }
}
