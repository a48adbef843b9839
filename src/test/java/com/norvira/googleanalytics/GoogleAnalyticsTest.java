/*
 * Checks that after the SDK starts with a running activity, U8Action events reach the
 * GoogleAnalyticsSDK default tracker as event hits in call order. A one-argument event sends only
 * a category; a two-argument event adds the action. Each hit carries the configured tracker id.
 */
package com.norvira.googleanalytics;

import static org.junit.Assert.assertEquals;

import com.u8.sdk.AppTestBase;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GoogleAnalyticsTest extends AppTestBase {

    @Test
    public void eventsBecomeHitsOnTheConfiguredTracker() {
        // An activity is started before init, which the plugin setup needs.
        startActivity();
        U8SDK.getInstance().init();
        U8Action.getInstance().onEvent("menu");
        U8Action.getInstance().onEvent("level", "won");
        List<Map<String, String>> hits = GoogleAnalyticsSDK.getInstance().getDefaultTracker().sentHits();
        Map<String, String> second = new HashMap<>();
        second.put("&t", "event");
        second.put("&tid", "UA-00000000-1");
        second.put("&ec", "level");
        second.put("&ea", "won");
        assertEquals(second, hits.get(1));
        // The first hit is the same map without an action and with category "menu".
        second.remove("&ea");
        second.put("&ec", "menu");
        assertEquals(second, hits.get(0));
    }
}
