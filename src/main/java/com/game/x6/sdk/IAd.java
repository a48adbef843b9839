/*
 * Declares what an ad plug-in offers the game for each format: checking readiness, loading and
 * showing, with the listener given at load time or, for banners and splash, at show time.
 * isSupportMethod lets a caller ask by name whether the plug-in implements a given method.
 */
package com.game.x6.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;

import java.util.List;

/**
 * The ad plug-in that U8BX holds: banner, splash, interstitial, video, rewarded and native ads.
 */
public interface IAd {

    /**
     * This overload takes a position instead of a container, so the plug-in places the banner
     * itself.
     */
    void showBannerAd(int position, IAdListener adListener);

    void showBannerAd(ViewGroup containerView, IAdListener adListener);

    void closeBannerAd();

    void loadSplash();

    boolean isSplashReady();

    void showSplashAd(IAdListener adListener);

    void showSplashAd(IAdListener adListener, boolean isHotLaunch);

    boolean isInterstitialAdReady();

    void loadInterstitialAD(IAdListener adListener);

    void showInterstitialAd();

    boolean isVideoAdReady();

    void loadVideoAd(IAdListener adListener);

    void showVideoAd();

    boolean isRewardVideoReady();

    /**
     * Takes the same item name and count that IRewardedAdListener.onReward carries.
     */
    void showRewardVideoAd(String itemName, int itemNum);

    void loadRewardVideoAd(IRewardedAdListener adListener);

    void loadNativeTemplateAD(Activity activity, INativeAdListener adListener);

    void hideNativeTemplateAD(Activity activity);

    /**
     * Unlike showNativeRenderAD, this returns a boolean result.
     */
    boolean showNativeTemplateAD(Activity activity, NativeAdData adData, ViewGroup adContainer, List<View> clickView, View dislikeTextView, IAdListener bannerListener);

    boolean isNativeTemplateADReady();

    void loadNativeRenderAD(Activity activity, INativeAdListener adListener);

    void showNativeRenderAD(Activity activity, NativeAdData adData, ViewGroup adContainer, List<View> clickView, View dislikeTextView, IAdListener bannerListener);

    void hideNativeRenderAD(Activity activity);

    boolean isNativeRenderADReady();

    boolean isSupportMethod(String methodName);
}
