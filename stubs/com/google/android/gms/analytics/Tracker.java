/*
 * Stand-in for Google Analytics' tracker: it reads its tracking id from its XML configuration and
 * keeps the hits it is sent, marked with that id. Only the members that the project calls, plus
 * the one that lets a test or run see the hits.
 */
package com.google.android.gms.analytics;

import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Tracker {

    private String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(XmlResourceParser config) {
        try {
            for (int event = config.next(); event != XmlPullParser.END_DOCUMENT; event = config.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(config.getName())
                        && "ga_trackingId".equals(config.getAttributeValue(null, "name"))) {
                    trackingId = config.nextText().trim();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable tracker configuration", e);
        } finally {
            config.close();
        }
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&tid", trackingId);
        hits.add(sent);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> sentHits() {
        return new ArrayList<>(hits);
    }
}
