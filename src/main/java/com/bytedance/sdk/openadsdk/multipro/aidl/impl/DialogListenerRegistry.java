/*
 * Keeps at most one dialog listener from another process for each string key, and sends it a
 * single button result. Registration stores the listener in its own RemoteCallbackList under the
 * key. A broadcast removes that entry before calling the listener, so each registration is
 * notified at most once, and a broadcast for an unknown or already used key does nothing. The map
 * is static, so every instance shares the same registrations.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.ICommonDialogListener;

import java.util.HashMap;

public class DialogListenerRegistry extends MultiProcessAidlBase {

    private static volatile DialogListenerRegistry instance;

    /**
     * Shared by both methods, which each synchronize on the map itself before reading or changing
     * it.
     */
    public static HashMap<String, RemoteCallbackList<ICommonDialogListener>> listenerMap = new HashMap<>();

    public static DialogListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (DialogListenerRegistry.class) {
                if (instance == null) {
                    instance = new DialogListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Binder threads register and broadcast at once, so the map is used under its own lock. A
     * later registration under the same key replaces the earlier list. A null listener is
     * ignored and leaves any existing entry in place.
     */
    @Override
    public void registerDialogListener(String key, ICommonDialogListener iDialogListener) throws RemoteException {
        if (iDialogListener == null) {
            return;
        }
        // The RemoteCallbackList is built and filled outside the lock, so only the put runs inside
        // it.
        RemoteCallbackList<ICommonDialogListener> rcList = new RemoteCallbackList<>();
        rcList.register(iDialogListener);
        synchronized (listenerMap) {
            listenerMap.put(key, rcList);
        }
    }

    @Override
    public void broadcastDialogListener(String key, int which) throws RemoteException {
        RemoteCallbackList<ICommonDialogListener> rcList;
        synchronized (listenerMap) {
            // Removing the entry inside the lock means two broadcasts racing on one key cannot
            // both deliver. The callbacks then run outside the lock, so a slow remote listener
            // does not hold up registrations.
            rcList = listenerMap.remove(key);
        }
        if (rcList == null) {
            return;
        }
        // beginBroadcast returns how many registered callbacks are still alive, which is 0 if the
        // listener's process has died.
        int N = rcList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            ICommonDialogListener iDialogListener = rcList.getBroadcastItem(i);
            if (iDialogListener != null) {
                // 1 maps to yes and 2 maps to no. 3 and every other value map to cancel.
                switch (which) {
                    case 1:
                        iDialogListener.onDialogBtnYes();
                        break;
                    case 2:
                        iDialogListener.onDialogBtnNo();
                        break;
                    case 3:
                        iDialogListener.onDialogCancel();
                        break;
                    default:
                        iDialogListener.onDialogCancel();
                        break;
                }
            }
        }
        // finishBroadcast closes the beginBroadcast session, and kill unregisters the callbacks
        // because this list is discarded once the broadcast is done.
        rcList.finishBroadcast();
        rcList.kill();
    }
}
