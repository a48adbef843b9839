package com.norvira.tkg.idal;

/**
 * The game's callback for a rewarded ad; onReward gives back the scenes and position of the show.
 */
public interface ITKGRewardADCallback {

    void onShow();

    void onReward(String scenes, int position, boolean success);

    void onClosed();
}
