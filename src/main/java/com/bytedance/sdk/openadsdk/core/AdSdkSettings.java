package com.bytedance.sdk.openadsdk.core;

import java.util.HashSet;
import java.util.Set;

/**
 * The publisher's settings: which data ("gaid", ...) the SDK may collect. All are allowed until
 * the publisher forbids one.
 */
public class AdSdkSettings {

    private final Set<String> forbidden = new HashSet<>();

    public synchronized void setCollectionAllowed(String data, boolean allowed) {
        if (allowed) {
            forbidden.remove(data);
        } else {
            forbidden.add(data);
        }
    }

    public synchronized boolean isCollectionAllowed(String data) {
        return !forbidden.contains(data);
    }
}
