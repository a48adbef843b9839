package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.ICommonDialogListener;

import java.util.Map;

/**
 * What the SDK's other processes can call. Each part overrides the calls it serves; the others
 * answer null or 0 and do nothing.
 */
public abstract class MultiProcessAidlBase {

    public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    public String insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    public void registerDialogListener(String key, ICommonDialogListener listener) throws RemoteException {
    }

    public void broadcastDialogListener(String key, int which) throws RemoteException {
    }
}
