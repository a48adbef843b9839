/*
 * An IAdListener that also hears the reward as item name and count.
 */
package com.game.x6.sdk.bx;

public interface IRewardedAdListener extends IAdListener {

    void onReward(String itemName, int itemNum);
}
