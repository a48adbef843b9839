/*
 * Lazily creates one instance around the application's content resolver and passes each call to it
 * unchanged, so results, nulls and exceptions are the resolver's own.
 */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Calls content providers through the application's content resolver.
 */
public class ProviderClient {

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see the instance
     * only once it is fully built.
     */
    private static volatile ProviderClient instance;

    private final ContentResolver resolver;

    private ProviderClient(Context context) {
        // Taken from the application context of the first caller; later callers' contexts are
        // ignored.
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static ProviderClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ProviderClient.class) {
                if (instance == null) {
                    instance = new ProviderClient(context);
                }
            }
        }
        return instance;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The resolver may return null, for instance when no provider answers the uri, so callers
        // must check.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public String getType(Uri uri) {
        return resolver.getType(uri);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return resolver.delete(uri, selection, selectionArgs);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return resolver.update(uri, values, selection, selectionArgs);
    }
}
