/*
 * Callbacks for an ad's load, show, click, close and failure.
 */
package com.game.x6.sdk.bx;

public interface IAdListener {

    void onLoaded();

    void onShow();

    void onClicked();

    void onClosed();

    void onFailed(int code, String msg);
}
