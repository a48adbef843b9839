package com.bytedance.sdk.openadsdk.core.status;

/**
 * Whether the SDK is running; off until AdSdkManager.init, and off again when the SDK is stopped.
 */
public final class AdSdkStatus {

    private static volatile boolean enabled;

    private AdSdkStatus() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AdSdkStatus.enabled = enabled;
    }
}
