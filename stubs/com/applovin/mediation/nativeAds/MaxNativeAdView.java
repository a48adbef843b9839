/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): a native ad's view, either the
 * app's layout named by a binder or the service's own template (a solid grey box).
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {

    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    MaxNativeAdView(Context context) {
        super(context);
        binder = null;
        setBackgroundColor(Color.GRAY);
    }

    void render(MaxAd ad) {
        if (binder != null) {
            ((TextView) findViewById(binder.titleTextViewId)).setText(ad.getNetworkName() + " ad");
            ((TextView) findViewById(binder.callToActionButtonId)).setText("Install");
        }
    }
}
