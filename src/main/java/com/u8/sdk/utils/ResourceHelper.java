package com.u8.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the app's resources by their "R.type.name" form, so that plug-ins need no R class.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * The id of "R.type.name", or 0 when there is no such resource.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static int getResource(Context context, String name) {
        return getIdentifier(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getIdentifier(context, name), context.getTheme());
    }
}
