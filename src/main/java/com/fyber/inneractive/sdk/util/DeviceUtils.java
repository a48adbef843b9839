package com.fyber.inneractive.sdk.util;

import java.util.Locale;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The country of the device's locale, as an ISO code such as "US".
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
