package com.norvira.tkg.idal;

/**
 * The game's callback for an interstitial, video or banner ad.
 */
public interface ITKGAdCallback {

    void onShow();

    void onClosed();
}
