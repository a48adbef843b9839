/*
 * Forwards content-provider calls made through the multi-process interface to the local
 * ProviderClient, after first checking that AdSdkStatus reports the SDK as enabled. When the SDK
 * is disabled, calls that return an object give null and calls that return a count give 0. A query
 * result is copied out of its Cursor into a map from column name to a list of string values, so
 * that no Cursor crosses the interface. An insert returns the new row's Uri as a string.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.status.AdSdkStatus;
import com.bytedance.sdk.openadsdk.multipro.ProviderClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentProviderProxy extends MultiProcessAidlBase {

    /**
     * volatile makes a fully built instance visible to threads that pass the unsynchronized first
     * check in getInstance.
     */
    private static volatile ContentProviderProxy instance;

    /**
     * Lazy double-checked singleton: the second null check inside the lock stops two racing
     * threads from each creating an instance.
     */
    public static ContentProviderProxy getInstance() {
        if (instance == null) {
            synchronized (ContentProviderProxy.class) {
                if (instance == null) {
                    instance = new ContentProviderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!AdSdkStatus.isEnabled()) {
            return null;
        }
        try {
            // A fresh map is built on each call. A null cursor or a cursor with no rows gives an
            // empty map, and a column gets a key only once a row is read.
            Map<String, List<String>> map = new HashMap<>();
            Cursor cursor = ProviderClient.getInstance(AdSdkManager.getContext()).query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                String[] columns = cursor.getColumnNames();
                // The getCount guard skips empty cursors. Each row adds one value to every
                // column's list, so all lists keep the same length and index i is row i. For
                // example, rows (1,"a") and (2,"b") under id and name give {id:[1,2], name:[a,b]}.
                while (cursor.getCount() > 0 && cursor.moveToNext()) {
                    for (String column : columns) {
                        if (!map.containsKey(column)) {
                            map.put(column, new LinkedList<>());
                        }
                        map.get(column).add(cursor.getString(cursor.getColumnIndex(column)));
                    }
                }
                // The cursor is closed only after every row has been copied into the map.
                cursor.close();
            }
            return map;
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        if (!AdSdkStatus.isEnabled()) {
            return null;
        }
        return ProviderClient.getInstance(AdSdkManager.getContext()).getType(uri);
    }

    @Override
    public String insert(Uri uri, ContentValues contentValues) {
        if (!AdSdkStatus.isEnabled()) {
            return null;
        }
        // The provider's row Uri becomes a string for the interface, and a null Uri becomes null.
        Uri rowUri = ProviderClient.getInstance(AdSdkManager.getContext()).insert(uri, contentValues);
        if (rowUri != null) {
            return rowUri.toString();
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!AdSdkStatus.isEnabled()) {
            return 0;
        }
        return ProviderClient.getInstance(AdSdkManager.getContext()).delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (!AdSdkStatus.isEnabled()) {
            return 0;
        }
        return ProviderClient.getInstance(AdSdkManager.getContext()).update(uri, contentValues, selection, selectionArgs);
    }
}
