package com.bytedance.sdk.openadsdk;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Hears which button of a dialog shown in another process was chosen.
 */
public interface ICommonDialogListener extends IInterface {

    void onDialogBtnYes() throws RemoteException;

    void onDialogBtnNo() throws RemoteException;

    void onDialogCancel() throws RemoteException;
}
