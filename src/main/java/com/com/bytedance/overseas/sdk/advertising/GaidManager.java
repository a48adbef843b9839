/*
 * Keeps a process-wide copy of the advertising id in memory, backed by shared preferences under
 * the key "gaid". getGaid returns "" whenever settings disallow collecting "gaid". Otherwise it
 * returns the cached value, or reloads it from preferences when the cache is empty. saveGaid
 * writes only non-empty values, and setGaid changes only the in-memory copy.
 */
package com.com.bytedance.overseas.sdk.advertising;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SharedPrefsHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GaidManager {

    private static volatile GaidManager instance = null;
    private String gaid = "";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private GaidManager() {
    }

    public static  GaidManager getInstance() {
        if (instance == null) {
            synchronized (GaidManager.class) {
                if (instance == null) {
                    instance = new GaidManager();
                }
            }
        }
        return instance;
    }

    public String getGaid() {
        if (AdSdkManager.getSettings().isCollectionAllowed("gaid")) {
            if (!TextUtils.isEmpty(gaid)) {
                return gaid;
            } else  {
                // If preferences also hold an empty value, the cache stays empty and the next call
                // reads preferences again.
                gaid = SharedPrefsHelper.getInstance(AdSdkManager.getContext()).getString("gaid", "");
                return gaid;
            }
        } else {
            return "";
        }
    }

    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
        SharedPrefsHelper.getInstance(AdSdkManager.getContext()).putString("gaid", gaid);
        }
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }
}
