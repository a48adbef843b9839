/*
 * Stand-in for Google Analytics for Android (not served by the registry; there is no server
 * here): it makes trackers from their XML configuration. Only the members that the project calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /**
     * A tracker configured by the XML resource (its string ga_trackingId).
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getXml(configResId));
    }
}
