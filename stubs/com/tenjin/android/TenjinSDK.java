/*
 * Stand-in for the Tenjin attribution SDK (an attribution service; there is no server here):
 * connect answers the deeplink callback, on the main thread as the service's answer would come,
 * with the attribution it holds (organic unless a test or run sets a network), and the events it
 * is sent after connect are kept. Only the members that the project calls, plus the two that let
 * a test or run set the attribution and see the events.
 */
package com.tenjin.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TenjinSDK {

    public enum AppStoreType {
        googleplay, other
    }

    private static TenjinSDK instance;
    private static final Map<String, String> attribution = new HashMap<>();

    static {
        attribution.put("ad_network", "organic");
    }

    private final String apiKey;
    private AppStoreType appStore = AppStoreType.other;
    private Callback deeplinkCallback;
    private boolean connected;
    private boolean firstSession = true;
    private final List<String> events = new ArrayList<>();

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    /** The attribution that connect reports: network, campaign name and campaign id. */
    public static synchronized void setAttribution(String network, String campaignName, String campaignId) {
        attribution.clear();
        attribution.put("ad_network", network);
        attribution.put("campaign_name", campaignName);
        attribution.put("campaign_id", campaignId);
    }

    public void setAppStore(AppStoreType type) {
        appStore = type;
    }

    public void getDeeplink(Callback callback) {
        deeplinkCallback = callback;
    }

    public void connect() {
        connected = true;
        final Callback callback = deeplinkCallback;
        final boolean first = firstSession;
        firstSession = false;
        final Map<String, String> data;
        synchronized (TenjinSDK.class) {
            data = new HashMap<>(attribution);
        }
        data.put("app_store", appStore.name());
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(false, first, data));
        }
    }

    private synchronized void add(String event) {
        if (connected) {
            events.add(event);
        }
    }

    public void eventWithName(String name) {
        add(name);
    }

    public void eventWithNameAndValue(String name, String value) {
        add(name + "=" + value);
    }

    public void eventAdImpression(String name, JSONObject impression) {
        add("ad_impression:" + name + " " + impression);
    }

    /** The events kept so far, oldest first. */
    public synchronized List<String> sentEvents() {
        return new ArrayList<>(events);
    }
}
