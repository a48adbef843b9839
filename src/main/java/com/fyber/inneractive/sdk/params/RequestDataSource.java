/*
 * Gathers the device and app values that an ad request carries. The constructor keeps only the
 * application context of whatever context it is given. Each device getter asks the system anew on
 * every call instead of caching, so values such as screen size or connection type reflect the
 * moment of the call. The publisher id, store URL and secure flag are passed through unchanged.
 */
package com.fyber.inneractive.sdk.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * What the device and the app say for an ad request. The publisher id, the store URL and whether
 * the request goes over a secure connection come from the publisher.
 */
public class RequestDataSource {

    /** Meta-data key under which an app may pin the SDK version it reports. */
    public static final String SDK_VERSION_META_DATA = "com.fyber.inneractive.sdk.version";

    private final Context context;
    private final String publisherId;
    private final String storeUrl;
    private final boolean secure;

    public RequestDataSource(Context context, String publisherId, String storeUrl, boolean secure) {
        // The application context serves every later package-name, resource and system-service
        // lookup.
        this.context = context.getApplicationContext();
        this.publisherId = publisherId;
        this.storeUrl = storeUrl;
        this.secure = secure;
    }

    /**
     * The version named in the app's meta-data, else the given one.
     */
    public String getSdkVersion(String defaultVersion) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package, null meta-data or no string under the key all fall back to
            // defaultVersion.
            if (info.metaData != null && info.metaData.getString(SDK_VERSION_META_DATA) != null) {
                return info.metaData.getString(SDK_VERSION_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defaultVersion;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getAppBundleId() {
        return context.getPackageName();
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public int getScreenWidth() {
        // Pixel sizes are read from the resources' display metrics on each call, not cached.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCarrierName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device that offers no telephony service yields null here instead of throwing.
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }

    /**
     * "wifi", "mobile" or "other"; null while offline.
     */
    public String getConnectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Covers both the case of no active network and that of an active network that is not yet
        // connected.
        if (network == null || !network.isConnected()) {
            return null;
        }
        // Only the wifi and mobile types are named; any other type, such as ethernet, maps to
        // "other".
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public String getDeviceIdentifier() {
        // Joins manufacturer and model with one space, so manufacturer "M" and model "X1" give "M
        // X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
