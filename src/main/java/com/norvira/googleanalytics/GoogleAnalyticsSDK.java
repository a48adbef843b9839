/*
 * Holds one lazily created GoogleAnalytics instance and tracker for the application that U8SDK
 * reports. init binds analytics, and getDefaultTracker builds the tracker on its first call and
 * returns that same tracker afterwards.
 */
package com.norvira.googleanalytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.ResourceHelper;

public class GoogleAnalyticsSDK {

    private static GoogleAnalyticsSDK instance;

    private GoogleAnalytics analytics;
    private Tracker tracker;

    public static GoogleAnalyticsSDK getInstance() {
        if(instance == null) {
            instance = new GoogleAnalyticsSDK();
        }
        return instance;
    }

    /**
     * This must run before the first getDefaultTracker call, because the tracker is built from
     * analytics.
     */
    public void init() {
        analytics = GoogleAnalytics.getInstance(U8SDK.getInstance().getApplication());
    }

    synchronized public Tracker getDefaultTracker() {

        if (tracker == null) {
            // The tracker configuration is looked up by resource name through ResourceHelper.
            // Because the method is synchronized, two first callers cannot build two trackers.
            tracker = analytics.newTracker(ResourceHelper.getResource(U8SDK.getInstance().getApplication(), "R.xml.global_tracker"));
        }
        return tracker;
    }
}
