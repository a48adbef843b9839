package com.fyber.inneractive.sdk.util;

import java.util.Locale;

/**
 * The device's language tag, such as "en-US", taken when first asked for.
 */
public final class LocaleInfo {

    private static LocaleInfo instance;

    public final String locale;

    private LocaleInfo(String locale) {
        this.locale = locale;
    }

    public static synchronized LocaleInfo getInstance() {
        if (instance == null) {
            instance = new LocaleInfo(Locale.getDefault().toLanguageTag());
        }
        return instance;
    }
}
