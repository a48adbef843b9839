/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): a full-screen ad. A load fills it;
 * a show displays it and the user closes it at once.
 */
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class FullscreenAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    protected MaxAdListener listener;
    private Fill loaded;

    protected FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void loadAd() {
        final Fill fill = new Fill(adUnitId, format);
        Fill.post(() -> {
            loaded = fill;
            listener.onAdLoaded(fill);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        final Fill shown = loaded;
        loaded = null;
        Fill.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-1, "no ad ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            played(shown);
            listener.onAdHidden(shown);
        });
    }

    /** What happens between display and close. */
    protected void played(MaxAd ad) {
    }

    public void destroy() {
        loaded = null;
    }
}
