/*
 * Checks the GameAnalytics action plugin from the outside. It covers the order in which the
 * application creates its proxies, when GameAnalyticsSDK starts on each channel, how U8Action
 * calls turn into GameAnalytics business and design events, and how U8RemoteConfig answers through
 * GameAnalytics unless another provider is configured. Events and remote values are read back and
 * set through GameAnalytics.sentEvents and setRemoteConfigs. Start-ups are counted from the log
 * line the plugin writes under tag TKG when its init ends.
 */
package com.u8.sdk.action.gameanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gameanalytics.sdk.GameAnalytics;
import com.u8.sdk.AppTestBase;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8RemoteConfig;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class GameAnalyticsTest extends AppTestBase {

    /**
     * Counts finished inits by their log line, so a second start would show as 2.
     */
    private static long initCount() {
        return ShadowLog.getLogsForTag("TKG").stream().filter(log -> log.msg.equals("GameAnalytics init end")).count();
    }

    @Test
    public void proxiesAreCreatedHighestPriorityFirst() throws Exception {
        // The manifest application keeps its proxies in a private list; reflection reads it to
        // check that the GameAnalytics proxy is first of the two.
        Field proxies = RuntimeEnvironment.getApplication().getClass().getDeclaredField("proxies");
        proxies.setAccessible(true);
        List<?> list = (List<?>) proxies.get(RuntimeEnvironment.getApplication());
        assertSame(GameAnalyticsProxyApplication.class, list.get(0).getClass());
        assertEquals(2, list.size());
    }

    @Test
    public void startsOnGooglePlayWhenTheActivityIsCreated() {
        // Sent before any activity exists, so it is dropped: only design:after reaches
        // GameAnalytics.
        GameAnalyticsSDK.getInstance().onEvent("before");
        startActivity();
        GameAnalyticsSDK.getInstance().onEvent("after");
        assertEquals(Collections.singletonList("design:after"), GameAnalytics.sentEvents());
    }

    @Test
    public void otherChannelsStartOnceOnAgreement() throws Exception {
        // restart changes the channel but creates no proxies, so the proxy is created by hand as
        // the start would create it.
        restart("channel", "Amazon");
        new GameAnalyticsProxyApplication().onProxyCreate();
        startActivity();
        assertEquals(0, initCount());
        // Starting an activity does not init on this channel; the first 6000 result starts it, and
        // the repeated 6000 must not start it again.
        U8SDK.getInstance().onResult(6000, "agreed");
        U8SDK.getInstance().onResult(6000, "agreed");
        assertEquals(1, initCount());
    }

    @Test
    public void purchasesBecomeBusinessEventsAndEventsDesignEvents() {
        startActivity();
        U8SDK.getInstance().init();
        // One map serves both calls: buy reports a cart business event from currency, amount,
        // buyType and targetID, and purchase reports from currency, price, productType and
        // productID.
        Map<String, String> values = new HashMap<>();
        values.put("currency", "USD");
        values.put("amount", "199");
        values.put("buyType", "gems");
        values.put("targetID", "gem_pack");
        values.put("price", "299");
        values.put("productType", "bundle");
        values.put("productID", "starter");
        values.put("isSuccess", "false");
        U8Action.getInstance().buy(new SDKParams(values));
        // This purchase, with isSuccess false, sends nothing: the second event expected is the
        // purchase sent after isSuccess becomes true.
        U8Action.getInstance().purchase(new SDKParams(values));
        values.put("isSuccess", "true");
        U8Action.getInstance().purchase(new SDKParams(values));
        // A name and value event becomes design:name=value, and a custom event carries its params
        // after the name.
        U8Action.getInstance().onEvent("level_start", "3");
        U8Action.getInstance().customEvent("shop", new SDKParams(Collections.singletonMap("tab", "gems")));
        List<String> events = GameAnalytics.sentEvents();
        assertTrue(events.get(0).startsWith("business:USD:199:gems:gem_pack:cart {"));
        assertTrue(events.get(0).contains("targetCount=0"));
        assertTrue(events.get(1).startsWith("business:USD:299:bundle:starter:purchase {"));
        assertTrue(events.get(1).contains("isSuccess=true"));
        assertEquals("design:level_start=3", events.get(2));
        assertEquals("design:shop {tab=gems}", events.get(3));
    }

    @Test
    public void remoteConfigAnswersThroughGameAnalyticsThenDefaults() {
        startActivity();
        U8SDK.getInstance().init();
        // count answers 5 from GameAnalytics, nativeTemplatesType answers 3 from the shipped
        // defaults, and a missing key answers the caller's default.
        GameAnalytics.setRemoteConfigs(Collections.singletonMap("count", "5"));
        assertEquals(5, U8RemoteConfig.getInstance().getInt("count", 0));
        assertEquals(3, U8RemoteConfig.getInstance().getInt("nativeTemplatesType", 0));
        assertEquals("none", U8RemoteConfig.getInstance().getString("missing", "none"));
    }

    @Test
    public void otherRemoteConfigProviderLeavesGameAnalyticsOut() throws Exception {
        // With UMENG named as the remote config provider, GameAnalytics is not consulted: its 9 is
        // ignored and the shipped 3 answers.
        restart("UMRemoteConfigImpl", "UMENG");
        startActivity();
        U8SDK.getInstance().init();
        GameAnalytics.setRemoteConfigs(Collections.singletonMap("nativeTemplatesType", "9"));
        assertEquals(3, U8RemoteConfig.getInstance().getInt("nativeTemplatesType", 0));
    }
}
