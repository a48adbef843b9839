/*
 * Checks the Tenjin action plugin. After init, the attribution TenjinSDK reports reaches the
 * listener as a result code above 990000 with the source name, is stored in MMKV, and is echoed as
 * events to Tenjin and GameAnalytics. On another channel the plugin starts only after both results
 * 90002 and 6000 arrive, in either order. The tests also check that events sent before the start
 * are lost and that map events become ad impression events.
 */
package com.u8.sdk.action.tenjin;

import static com.norvira.examples.AdNetworkExample.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gameanalytics.sdk.GameAnalytics;
import com.tencent.mmkv.MMKV;
import com.tenjin.android.TenjinSDK;
import com.u8.sdk.AppTestBase;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.AbsU8SDKListener;
import com.u8.sdk.plugin.U8Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TenjinTest extends AppTestBase {

    private final List<String> results = new ArrayList<>();

    private void listen() {
        U8SDK.getInstance().setSDKListener(new AbsU8SDKListener() {
            public void onResult(int code, String msg) {
                // Only codes above 990000 are kept, so init's other results never reach the list
                // compared below.
                if (code > 990000) {
                    results.add(code + " " + msg);
                }
            }
        });
    }

    private static List<String> tenjinEvents() {
        return TenjinSDK.getInstance(RuntimeEnvironment.getApplication(), "sample-tenjin-api-key").sentEvents();
    }

    @Test
    public void organicAttributionAfterInit() throws Exception {
        TenjinSDK.setAttribution("organic", null, null);
        listen();
        startActivity();
        U8SDK.getInstance().init();
        // Waits with awaitMain until a result is recorded before checking anything.
        awaitMain(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("990004 organic"), results);
        assertEquals("organic", MMKV.defaultMMKV().getString("Tenjin_UserSource", null));
        assertTrue(tenjinEvents().contains("Channel_Type=organic"));
        // The time entry is expected as 0 or 1; the key is matched with its spelling Channel_TIme
        // as it stands.
        assertTrue(tenjinEvents().stream().anyMatch(event -> event.matches("Channel_TIme=[01]")));
        assertTrue(GameAnalytics.sentEvents().contains("design:Channel_Type=organic"));
    }

    @Test
    public void networkAttributionIsSentAndKept() throws Exception {
        // A network source with a campaign: the result names the network with code 990003, and the
        // campaign name and id are both stored in MMKV.
        TenjinSDK.setAttribution("facebook", "spring", "c-7");
        listen();
        startActivity();
        U8SDK.getInstance().init();
        awaitMain(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("990003 facebook"), results);
        assertEquals("spring", MMKV.defaultMMKV().getString("Tenjin_Campaign_Name", null));
        assertEquals("c-7", MMKV.defaultMMKV().getString("Tenjin_Campaign_ID", null));
    }

    @Test
    public void otherChannelsWaitForBothResultsInEitherOrder() throws Exception {
        // Runs both orders of the two results in one test, each after a restart and a hand-made
        // proxy. An event sent between them is lost, the repeated 6000 must not restart anything,
        // and only after is recorded.
        for (int[] order : new int[][] {{90002, 6000}, {6000, 90002}}) {
            restart("channel", "Amazon");
            new TenjinProxyApplication().onProxyCreate();
            U8SDK.getInstance().onResult(order[0], "");
            TenjinSDKManager.getInstance().onEvent("between");
            U8SDK.getInstance().onResult(order[1], "");
            U8SDK.getInstance().onResult(6000, "");
            TenjinSDKManager.getInstance().onEvent("after");
            assertEquals(Collections.singletonList("after"), tenjinEvents());
        }
    }

    @Test
    public void eventsBeforeStartAreDroppedAndMapEventsAreImpressions() {
        // Sent before any activity or init, so it is dropped.
        TenjinSDKManager.getInstance().onEvent("early", "1");
        startActivity();
        U8SDK.getInstance().init();
        U8Action.getInstance().onEvent("late");
        // A map event is sent as ad_impression:name with its map written as JSON.
        U8Action.getInstance().onEvent("ad_revenue", Collections.singletonMap("ecpm", (Object) "500.0"));
        List<String> events = tenjinEvents();
        assertFalse(events.contains("early=1"));
        assertEquals("late", events.get(0));
        assertEquals("ad_impression:ad_revenue {\"ecpm\":\"500.0\"}", events.get(1));
    }
}
