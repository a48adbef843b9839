/*
 * Lets the Max ad SDK serve as the game's IAd plug-in by forwarding each call to the MaxAdSDK
 * singleton. Where the SDK call needs an Activity, U8SDK's current activity is looked up at the
 * time of the call. Building the object starts the SDK, so it must exist before any ad call.
 * Splash calls do nothing, and isSupportMethod tells callers which names to avoid.
 */
package com.u8.sdk.ad.max;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8SDK;

import java.util.List;

public class MaxAd implements IAd {
	private boolean isBannerReady = false;
	private boolean isPopupAdReady = false;
	private boolean isVideoAdReady = false;
	private boolean isRewardVideoReady = false;
	
	/**
	 * The Activity parameter matches the constructor PluginFactory tries first when instantiating
	 * plugins by reflection; the argument itself is not used. Creating the plug-in starts the SDK
	 * with U8SDK's params.
	 */
	public MaxAd(Activity activity){
		MaxAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}
	
	@Override
	public void showBannerAd(final int position, final IAdListener adListener){
		// Only this banner overload is posted to the main thread. The container overload and the
		// other calls run on whatever thread calls them.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MaxAdSDK.getInstance().showBannerAd(U8SDK.getInstance().currentActivity(), position, adListener);
			}
		});
	}

	@Override
	public void showBannerAd(ViewGroup containerView, IAdListener adListener) {
		// Runs on the caller's thread, so callers must already be on the UI thread when they pass
		// a view container.
		MaxAdSDK.getInstance().showBannerAd(U8SDK.getInstance().currentActivity(), containerView, adListener);
	}

	@Override
	public void closeBannerAd(){
		MaxAdSDK.getInstance().closeBannerAd(U8SDK.getInstance().currentActivity());
	}
	
	@Override
	public void loadSplash() {

	}

	@Override
	public boolean isSplashReady() {
		// Always false, because loadSplash loads nothing. This matches isSupportMethod, which
		// reports showSplashAd as unsupported.
		return false;
	}

	@Override
	public void showSplashAd(IAdListener adListener) {

	}

	@Override
	public void showSplashAd(IAdListener adListener, boolean isHotLaunch) {

	}

	@Override
	public boolean isInterstitialAdReady() {
		// The SDK's "popup" ad is what IAd calls the interstitial, so the load, show and ready
		// calls all map onto the popup methods.
		return MaxAdSDK.getInstance().isPopupAdReady();
	}

	@Override
	public void loadInterstitialAD(IAdListener adListener) {
		MaxAdSDK.getInstance().loadPopupAd(adListener);
	}

	@Override
	public void showInterstitialAd() {
		MaxAdSDK.getInstance().showPopupAd(U8SDK.getInstance().currentActivity());
	}

	@Override
	public boolean isVideoAdReady() {
		return MaxAdSDK.getInstance().isVideoAdReady();
	}

	@Override
	public void loadVideoAd(IAdListener adListener) {
		MaxAdSDK.getInstance().loadVideoAd(adListener);
	}

	@Override
	public void showVideoAd() {
		MaxAdSDK.getInstance().showVideoAd(U8SDK.getInstance().currentActivity());
	}

	@Override
	public boolean isRewardVideoReady() {
		return MaxAdSDK.getInstance().isRewardVideoReady();
	}

	@Override
	public void showRewardVideoAd(String itemName, int itemNum) {
		MaxAdSDK.getInstance().showRewardVideoAd(U8SDK.getInstance().currentActivity(), itemName, itemNum);
	}

	@Override
	public void loadRewardVideoAd(IRewardedAdListener adListener) {
		// Unlike loadVideoAd and loadPopupAd, the rewarded load also receives the current
		// activity, which is looked up when the load is requested.
		MaxAdSDK.getInstance().loadRewardVideoAd(U8SDK.getInstance().currentActivity(), adListener);
	}

	@Override
	public void loadNativeTemplateAD(Activity activity, INativeAdListener adListener) {
		MaxAdSDK.getInstance().loadNativeTemplateAD(activity, adListener);
	}

	@Override
	public void hideNativeTemplateAD(Activity activity) {
		MaxAdSDK.getInstance().hideNativeTemplateAD(activity);
	}

	@Override
	public boolean showNativeTemplateAD(Activity activity, NativeAdData adData, ViewGroup adContainer, List<View> clickView, View dislikeTextView, IAdListener bannerListener) {
		return MaxAdSDK.getInstance().showNativeTemplateAD(activity, adData, adContainer, clickView,dislikeTextView, bannerListener);
	}

	@Override
	public boolean isNativeTemplateADReady() {
		return MaxAdSDK.getInstance().isNativeTemplateADReady();
	}

	@Override
	public void loadNativeRenderAD(Activity activity, INativeAdListener adListener) {
		MaxAdSDK.getInstance().loadNativeRenderAD(activity, adListener);
	}

	@Override
	public void showNativeRenderAD(Activity activity, NativeAdData adData, ViewGroup adContainer, List<View> clickView, View dislikeTextView, IAdListener bannerListener) {
		MaxAdSDK.getInstance().showNativeRenderAD(activity, adData, adContainer, clickView,dislikeTextView, bannerListener);
	}

	@Override
	public void hideNativeRenderAD(Activity activity) {
		MaxAdSDK.getInstance().hideNativeRenderAD(activity);
	}

	@Override
	public boolean isNativeRenderADReady() {
		return MaxAdSDK.getInstance().isNativeRenderADReady();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// The match ignores case, so "ShowSplashAd" and "LOADNATIVEAD" both return false. Any
		// other name returns true, and so does null, because equalsIgnoreCase(null) is false.
		if ("showSplashAd".equalsIgnoreCase(methodName)){
			return false;
		}else if ("loadNativeAd".equalsIgnoreCase(methodName)){
			return false;
		}
		return true;
	}
}
