/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): a banner view. A load fills it and
 * it displays itself, a solid grey strip, unless it is destroyed first.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.impl.Fill;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final Fill fill = new Fill(adUnitId, MaxAdFormat.BANNER);
        Fill.post(() -> {
            if (destroyed) {
                return;
            }
            setBackgroundColor(Color.DKGRAY);
            listener.onAdLoaded(fill);
            listener.onAdDisplayed(fill);
        });
    }

    /** A destroyed view takes no fill that is still on its way. */
    public void destroy() {
        destroyed = true;
    }
}
