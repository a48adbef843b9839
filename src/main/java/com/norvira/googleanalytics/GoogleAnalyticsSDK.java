package com.norvira.googleanalytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.ResourceHelper;

public class GoogleAnalyticsSDK {

    private static GoogleAnalyticsSDK instance;

    private GoogleAnalytics sAnalytics;
    private Tracker sTracker;

    public static GoogleAnalyticsSDK getInstance() {
        if(instance == null) {
            instance = new GoogleAnalyticsSDK();
        }
        return instance;
    }

    /**
     * This must run before the first getDefaultTracker call, because the tracker is built from
     * sAnalytics.
     */
    public void init() {
        sAnalytics = GoogleAnalytics.getInstance(U8SDK.getInstance().getApplication());
    }

    synchronized public Tracker getDefaultTracker() {

        if (sTracker == null) {
            // The tracker is built once from the global_tracker XML resource and then reused for
            // every hit.
            sTracker = sAnalytics.newTracker(ResourceHelper.getResource(U8SDK.getInstance().getApplication(), "R.xml.global_tracker"));
        }
        return sTracker;
    }
}
