/*
 * Wraps the AppLovin MAX mediation SDK in one shared object that the host ad plugin drives for
 * banner, interstitial, rewarded, template native and self-rendered native ads. initSDK must run
 * first: it copies the ad-unit IDs from SDKParams into fields, starts the SDK, and reports init
 * success or failure to U8BX. Each ad kind then keeps its own ad object, listener field and
 * showing flag, and load callbacks fill these fields for the matching show, hide and ready methods
 * to read. Display callbacks send eCPM data through MaxUtils.parseECPMData with a type code: 2 for
 * banner and native, 3 for interstitial, 4 for rewarded. Load failures are reported as 56, display
 * failures as 57, and a show attempted before the ad is ready as -1.
 */
package com.u8.sdk.ad.max;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.plugin.U8BX;
import com.game.x6.sdk.utils.AdUtils;
import com.tencent.mmkv.MMKV;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8ActivityStackManager;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8RemoteConfig;
import com.u8.sdk.utils.CheckParam;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.ScreenUtils;

import java.util.List;

public class MaxAdSDK{

    /**
     * Created on the first getInstance call and never replaced, so every caller shares the ad
     * state held in the fields below.
     */
    private static MaxAdSDK instance;
    /**
     * Kept across loads: a load with a null listener, as showPopupAd issues, still reports to the
     * listener of an earlier load.
     */
    private IAdListener mPopUpListener;
    private String splashAdID;
    private IAdListener splashListener;
    private String rewardVideoAdID;
    /**
     * Listener for the rewarded path driven by loadVideoAd and showVideoAd. It uses the same
     * rewardVideoAdID as the rewarded path that reports onReward.
     */
    private IAdListener mVideoAdListener;
    private IRewardedAdListener mRewardAdListener;
    private INativeAdListener mINativeAdListener;
    private INativeAdListener mRenderNativeAdListener;
    private String popupAdID;
    private String bannerAdID;
    private MaxAdView mBannerView;
    /**
     * Only showBannerAd(Activity, int, IAdListener) sets this. The ViewGroup overload reads
     * whatever value was set last, starting at 1, which gives top gravity; any other value gives
     * bottom gravity.
     */
    private int bannerPosition = 1;//1:顶部，2：底部
    private String mTempNativeId;
    private String mRenderNativeId;
    /**
     * Set true only when the SDK reports the banner displayed, and cleared only by closeBannerAd.
     * While it is true, showBannerAd returns without doing anything.
     */
    boolean isBannerShowing = false;
    /**
     * Container handed to the last showBannerAd call. closeBannerAd empties it and passes it to
     * AdUtils.destroySelf.
     */
    private ViewGroup lastBannerContainer;
    private MaxInterstitialAd mInterstitialAd;
    /**
     * Both rewarded fields are created from rewardVideoAdID. They differ only in which listener
     * and which show method use them.
     */
    private MaxRewardedAd mVideoAd;
    private MaxRewardedAd mRewardVideoAd;
    private MaxNativeAdLoader mMaxNativeAdLoader;
    private MaxNativeAdView mMaxNativeAdView;
    /**
     * Last loaded template native ad. A non-null value is what isNativeTemplateADReady reports as
     * ready, and it stays set after the ad is shown.
     */
    private com.applovin.mediation.MaxAd nativeAd;

    private MaxNativeAdLoader nativeRenderAdLoader; // 自渲染
    private ViewGroup mNativeRenderContainerView;
    private MaxNativeAdView mMaxNativeRenderAdView; // 自渲染 广告View
    private com.applovin.mediation.MaxAd loadedRenderNativeAd; // 自渲染 广告类
    private ViewGroup nativeRenderAdContainerView; // 自渲染的广告容器

    private ViewGroup mTempNativeContainerView;
    /**
     * Set by showRewardVideoAd and passed back unchanged in onReward. Until the first show call,
     * onReward would report "" and -1.
     */
    private String mRewardItemName = "";
    private int mRewardItemNum = -1;

    private View mGdprView;//gdpr页面
    private MaxAdSDK(){

    }

    public static MaxAdSDK getInstance(){
        if(instance == null){
            instance = new MaxAdSDK();
        }
        return instance;
    }

    public String getSplashAdID() {
        return splashAdID;
    }

    public IAdListener getSplashListener() {
        return splashListener;
    }

    /**
     * Reads the IDs first, so a missing key leaves its ad kind returning early on every load.
     * AppLovin is then configured and started asynchronously. Success reaches U8BX only from the
     * SDK callback. A thrown exception reports failure right away.
     */
    public void initSDK(final SDKParams params) {
        try {
            splashAdID = params.getString("ad_splash_id");
            bannerAdID = params.getString("ad_banner_id");
            popupAdID = params.getString("ad_interstital_id");
            rewardVideoAdID = params.getString("ad_reward_id");
            mTempNativeId = params.getString("ad_templete_natvie_id");
            mRenderNativeId = params.getString("ad_render_native_id");

            String adAppId = params.getString("ad_appid");
            String adAppKey = params.getString("ad_appkey");

            // The toast appears only when both app id and app key are empty. If one of the two is
            // set, nothing is shown.
            if(TextUtils.isEmpty(adAppId) && TextUtils.isEmpty(adAppKey)){
                Toast.makeText(U8SDK.getInstance().getApplication(), "MAX AD --> 参数:" +adAppId + "未设置", Toast.LENGTH_SHORT).show();
            }

            CheckParam.check("MAX AD","ad_reward_id",rewardVideoAdID);
            CheckParam.check("MAX AD","ad_interstital_id",popupAdID);

            Log.d("[AppLovinSdk]初始化参数:" +
                    "\nsplashAdID:" + splashAdID +
                    "\nbannerAdID:" + bannerAdID +
                    "\npopupAdID:" + popupAdID +
                    "\nrewardVideoAdID:" + rewardVideoAdID
            );

            // Verbose logging and the "max" mediation provider are set on the SDK instance before
            // initializeSdk runs, so they are in place from the first request.
            AppLovinSdkSettings settings = new AppLovinSdkSettings(U8SDK.getInstance().getApplication());
            settings.setVerboseLogging(true);
            AppLovinSdk.getInstance(settings, U8SDK.getInstance().getApplication()).setMediationProvider("max");
            AppLovinSdk.initializeSdk(U8SDK.getInstance().getApplication(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    String sdkKey = AppLovinSdk.getInstance(U8SDK.getInstance().getApplication()).getSdkKey();
                    Log.d("[AppLovinSdk]初始化:" + configuration.toString()+"name:"+configuration.getConsentDialogState().name()+"sdkKey:"+sdkKey);
                    // Runs before consent is set and before onInitSuccess. gdpr catches every
                    // Throwable, so a failure while showing the consent view cannot stop the init
                    // success report.
                    gdpr(configuration);
                    // Where the consent page applies, only the user's answer on it sets consent.
                    if (configuration.getConsentDialogState() != AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                        AppLovinPrivacySettings.setHasUserConsent(true, U8SDK.getInstance().getApplication());
                    }
                    U8BX.getInstance().onInitSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            U8BX.getInstance().onInitFailed("MaxAdSDK ad sdk init failed with exception:" + e.getMessage());
        }
    }

    //banner广告
    /**
     * 展示banner广告
     *
     * @param pos 1:顶部，其他：底部
     */
    public void showBannerAd(Activity context, int pos, IAdListener listener) {
        // Stored before the container is built, because the ViewGroup overload picks gravity from
        // this field rather than from a parameter.
        bannerPosition = pos;
        ViewGroup containerView = AdUtils.generateBannerViewContainer(context, pos);

        showBannerAd(context, containerView, listener);

    }

    /**
     * Builds a fresh MaxAdView in the given container and starts loading it. The listener is only
     * used by this banner's callbacks.
     */
    public void showBannerAd(final Activity context, final ViewGroup containerView, final IAdListener listener){
        if(isBannerShowing){
            return;
        }
        if (TextUtils.isEmpty(bannerAdID)) {
            return;
        }

        // The previous banner and its container are torn down as closeBannerAd does; the showing
        // flag it clears is already false here.
        closeBannerAd(context);

        // Remembered so that the next closeBannerAd can tear this container down together with the
        // banner.
        lastBannerContainer = containerView;
        mBannerView = new MaxAdView(bannerAdID, context);

        // Stretch to the width of the screen for banners to be fully functional
        int width = context.getResources().getDisplayMetrics().widthPixels;

        // Full screen width in pixels and a fixed 50 dp height, converted to pixels through
        // ScreenUtils.dpToPx.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ScreenUtils.dpToPx(50)));

        // The view is added before gravity is set. When the container is a LinearLayout, addView
        // swaps these FrameLayout params for LinearLayout params, and that swap is what lets the
        // casts below succeed.
        containerView.addView(mBannerView);

        if (bannerPosition == 1) {
            ((LinearLayout.LayoutParams) mBannerView.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((LinearLayout.LayoutParams) mBannerView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        mBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                // The showing flag turns true only here, not on load. A banner that loads but
                // never displays can therefore be shown again over it.
                if (listener != null) {
                    listener.onShow();
                }
                isBannerShowing = true;
                U8Action.getInstance().onEvent("Banner_Show");
                // Reports eCPM with type code 2, the same code the native ads use.
                U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(2,bannerAdID,ad));
            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                // Takes the view out of its parent but leaves isBannerShowing and mBannerView as
                // they are. Only closeBannerAd resets them.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError adError) {
                Log.e("TKG", "sdk banner ad load failed. code:" + adError.getCode() + "; msg:" + adError.getMessage());

                if (listener != null) {
                    // 56 is the load-failure code used by every ad kind in this class. The SDK
                    // error code and message only go to the log.
                    listener.onFailed(56, "sdk banner ad load failed");
                }
            }

            @Override
            public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError adError) {
                // A failed refresh is only logged and never reaches the listener.
                Log.e("TKG", "sdk banner ad refresh failed. code:" + adError.getCode() + "; msg:" + adError.getMessage());
            }
        });

// Load the ad
        mBannerView.loadAd();

    }


    /**
     * 隐藏banner广告
     */
    public void closeBannerAd(Activity context) {
        // The flag is cleared first so that a following showBannerAd passes its guard even if
        // nothing else was set up.
        isBannerShowing = false;
        if (mBannerView != null) {
            // Child views are removed before destroy, and the field is set to null so that a
            // second close does nothing.
            mBannerView.removeAllViews();
            mBannerView.destroy();
            mBannerView = null;
        }

        if (lastBannerContainer != null) {
            // The container is emptied before AdUtils.destroySelf gets it. The field is cleared so
            // the next show can record its own container.
            lastBannerContainer.removeAllViews();
            AdUtils.destroySelf(lastBannerContainer);
            lastBannerContainer = null;
        }
    }

    /**
     * 此方法用于，客户端刷新接口
     */
    public boolean isPopupAdReady() {
        // False until loadPopupAd has created the ad, and false again after a close, because
        // onAdHidden destroys the ad and sets the field to null.
        if (mInterstitialAd == null) {
            return false;
        }
        return mInterstitialAd.isReady();
    }

    /**
     * 加载插屏广告
     */
    public void loadPopupAd(final IAdListener listener) {
        // An empty ID returns without calling the listener. This differs from the native loads,
        // which report 56 in that case.
        if (TextUtils.isEmpty(popupAdID)) {
            return;
        }
        if (listener != null) {
            this.mPopUpListener = listener;
        }
        // Each load creates a new interstitial bound to the current foreground activity; the one
        // before it is destroyed.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // The ad is bound to whatever activity the stack manager reports as current at load time,
        // not to any activity a caller passes in.
        mInterstitialAd = new MaxInterstitialAd(popupAdID, U8ActivityStackManager.getAppManager().currentActivity());

        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                Log.d("TKG", "sdk popup ad loaded");
                if (mPopUpListener != null) {
                    mPopUpListener.onLoaded();
                }
            }

            @Override
            public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                if (mPopUpListener != null) {
                    mPopUpListener.onShow();
                }
                // eCPM for interstitials uses type code 3.
                U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(3, popupAdID, ad));
            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                if (mPopUpListener != null) {
                    mPopUpListener.onClosed();
                }

                // After each close the ad is destroyed and the field is set to null, so every show
                // needs a new loadPopupAd first.
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
            }

            @Override
            public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                if (mPopUpListener != null) {
                    mPopUpListener.onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                if (mPopUpListener != null) {
                    mPopUpListener.onFailed(56, "sdk popup ad load failed.");
                }
            }

            @Override
            public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {
                if (mPopUpListener != null) {
                    mPopUpListener.onFailed(57, "sdk popup ad video failed.");
                }
            }
        });

        mInterstitialAd.loadAd();
    }

    /**
     * If the ad is not ready, a reload starts with the stored listener and -1 is reported at once.
     * The reload's later onLoaded reaches the same listener.
     */
    public void showPopupAd(Activity context){
        if(isPopupAdReady()){
            mInterstitialAd.showAd();
        }else{
            loadPopupAd(null);
            if(mPopUpListener!=null) {
                mPopUpListener.onFailed(-1, "PopupAd load fail,auto to reload");
            }
        }
    }

    /************************************************************************/

    /**
     * 此方法用于，客户端刷新接口
     */
    public boolean isVideoAdReady(){
        if (mVideoAd == null) {
            return false;
        }
        return mVideoAd.isReady();
    }

    /**
     * 加载激励广告（使用显示激励广告接口显示广告）
     */
    public void loadVideoAd(final IAdListener listener){
        // An empty ID returns silently. With a null listener argument, the earlier listener is
        // kept.
        if (TextUtils.isEmpty(rewardVideoAdID)) {
            return;
        }
        if (listener != null) {
            this.mVideoAdListener = listener;
        }
        // The rewarded object is created only when none exists. Every call sets a new listener on
        // it before loading, so the latest call's listener wins.
        if(mVideoAd == null){
            mVideoAd = MaxRewardedAd.getInstance(rewardVideoAdID, U8ActivityStackManager.getAppManager().currentActivity());
        }

        mVideoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onShow();
                }
                // eCPM for rewarded ads is sent on video start with type code 4; onAdDisplayed
                // sends nothing.
                U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(4, rewardVideoAdID, ad));
            }

            @Override
            public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onUserRewarded(com.applovin.mediation.MaxAd ad, MaxReward reward) {

            }

            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                Log.d("TKG", "sdk reward video on loaded.");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onLoaded();
                }
            }

            @Override
            public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClosed();
                }

                // Destroyed and set to null after close, so isVideoAdReady stays false until
                // loadVideoAd runs again.
                if (mVideoAd != null) {
                    mVideoAd.destroy();
                    mVideoAd = null;
                }
            }

            @Override
            public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                Log.e("TKG", "sdk reward video load failed." + error.getCode() + ";msg:" + error.getMessage());
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(56, "sdk reward ad failed");
                }
            }

            @Override
            public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {
                Log.e("TKG", "sdk reward video play failed." + error.getCode() + ";msg:" + error.getMessage());
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(57, "sdk reward ad failed");
                }

            }
        });

        mVideoAd.loadAd();
    }

    /**
     * If the ad is not ready, a reload starts with the current listener and -1 goes to that
     * listener right away.
     */
    public void showVideoAd(Activity context){
        if(isVideoAdReady()){
            mVideoAd.showAd();
        }else{
            loadVideoAd(mVideoAdListener);
            if(mVideoAdListener!=null) {
                mVideoAdListener.onFailed(-1, "VideoAd load fail,auto to reload");
            }
        }
    }

    /************************************************************************/

    /**
     * 此方法用于，客户端刷新接口
     */
    public boolean isRewardVideoReady(){
        if (mRewardVideoAd == null) {
            return false;
        }
        return mRewardVideoAd.isReady();
    }

    /**
     * 展示激励广告，加载激励广告如果没有ready，调用此接口后也会重新请求激励广告
     * @param itemName 奖励名称
     * @param itemNum 奖励数量
     */
    public void showRewardVideoAd(Activity context, String itemName, int itemNum){
        // Stored before the readiness check. On a not-ready call the values wait for the next
        // successful show, unless a later call overwrites them.
        mRewardItemName = itemName;
        mRewardItemNum = itemNum;

        if(isRewardVideoReady()){
            mRewardVideoAd.showAd();
        }else{
            // The reload uses the caller's activity and the stored listener, then reports -1
            // immediately.
            loadRewardVideoAd(context, mRewardAdListener);
            if(mRewardAdListener!=null){
                mRewardAdListener.onFailed(-1, "RewardVideo load fail,auto to reload");
            }
        }
    }

    /**
     * 加载激励广告，使用显示激励广告接口显示广告
     */
    public void loadRewardVideoAd(Activity context, final IRewardedAdListener listener){
        // An empty ID returns silently. A null listener keeps the earlier one, which
        // showRewardVideoAd relies on when it reloads.
        if (TextUtils.isEmpty(rewardVideoAdID)) {
            return;
        }
        if(listener!=null){
            this.mRewardAdListener = listener;
        }

        if(mRewardVideoAd==null){
            // Built with the activity the caller passes, unlike loadVideoAd, which uses the
            // current foreground activity.
            mRewardVideoAd = MaxRewardedAd.getInstance(rewardVideoAdID, context);
        }

        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {
                if (mRewardAdListener != null) {
                    mRewardAdListener.onShow();
                }
                U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(4, rewardVideoAdID, ad));
            }

            @Override
            public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onUserRewarded(com.applovin.mediation.MaxAd ad, MaxReward reward) {
                Log.d("TKG", "sdk on reward ad called.");
                if (mRewardAdListener != null) {
                    // The reward sent is the item name and count from the last showRewardVideoAd
                    // call, not the values in the SDK's MaxReward.
                    mRewardAdListener.onReward(mRewardItemName, mRewardItemNum);
                }
            }

            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                Log.d("TKG", "sdk reward video on loaded.");
                if (mRewardAdListener != null) {
                    mRewardAdListener.onLoaded();
                }
            }

            @Override
            public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {

            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                if (mRewardAdListener != null) {
                    mRewardAdListener.onClosed();
                }

                // Destroyed after close, so showRewardVideoAd finds the ad not ready and triggers
                // a reload until loadRewardVideoAd runs again.
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                    mRewardVideoAd = null;
                }
            }

            @Override
            public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                if (mRewardAdListener != null) {
                    mRewardAdListener.onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                Log.e("TKG", "sdk reward video load failed."+error.getCode()+";msg:"+error.getMessage());
                if (mRewardAdListener != null) {
                    // Unlike the other rewarded path, the SDK's own error message is passed to the
                    // listener instead of a fixed string.
                    mRewardAdListener.onFailed(56, error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {
                Log.e("TKG", "sdk reward video play failed."+error.getCode()+";msg:"+error.getMessage());
                if (mRewardAdListener != null) {
                    mRewardAdListener.onFailed(57, error.getMessage());
                }
            }
        });

        mRewardVideoAd.loadAd();
    }

    public void loadNativeAd(final Activity context, final INativeAdListener listener){

    }

    /**
     * 未实现，始终返回 false
     */
    public boolean bindAdToView(final Activity context,
                                final NativeAdData nativeAdData,
                                final ViewGroup containerView,
                                final List<View> clickView,
                                final View closeBtn,
                                final IAdListener listener){

        return false;
    }

    /**
     * Called from the SDK init callback. It can turn on debug tools from remote config, and it
     * shows a full-screen consent view at most until the user answers it once.
     */
    private void gdpr(final AppLovinSdkConfiguration configuration) {
        final String TAG = "";
        try {
            Log.e(TAG, "MaxAdSDK sdk初始化成功");

            // DEBUG模式开关
            if (U8RemoteConfig.getInstance().getBool("TKG_ENABLE_LOG", false)) {
                // When the remote TKG_ENABLE_LOG flag is true, verbose logging is forced on and
                // the mediation debugger is opened.
                AppLovinSdk.getInstance(U8SDK.getInstance().getApplication()).getSettings().setVerboseLogging(true);
                AppLovinSdk.getInstance(U8SDK.getInstance().getApplication()).showMediationDebugger();
                Log.e(TAG, "MaxAdSDK 打开debug开关");
            }

            // The MMKV flag is written only after a button tap. Until the user answers, the view
            // is shown again on every init where consent applies.
            boolean hasShowGdpr = MMKV.defaultMMKV().getBoolean("SP_KEY_SHOW_GDPR", false);

            if (hasShowGdpr) {
                Log.e(TAG, "MaxAdSDK gdpr已经弹过 return");
                return;
            }

            // Only when the SDK says consent applies is the view built. Otherwise initSDK sets
            // consent to true by itself.
            if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                Log.e(TAG, "MaxAdSDK 欧洲地区弹出 gdpr");
                // The view is placed in the content frame of the current activity, so an activity
                // must be in the foreground when the SDK finishes init.
                ViewGroup rootView = U8SDK.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                mGdprView = View.inflate(U8SDK.getInstance().currentActivity(), ResourceHelper.getIdentifier(U8SDK.getInstance().currentActivity(), "R.layout.layout_gdpr"), null);
                removeGDPRView();
                // Button IDs are looked up by name against the application context, so the
                // inflated layout must contain bt_agree and bt_reject.
                Button btAgree = mGdprView.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.id.bt_agree"));
                Button btReject = mGdprView.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.id.bt_reject"));
                btAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "MaxAdSDK 点击了同意按钮");
                        // Agree grants consent and turns off the age-restricted and do-not-sell
                        // flags.
                        AppLovinPrivacySettings.setHasUserConsent(true, U8SDK.getInstance().currentActivity());
                        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, U8SDK.getInstance().currentActivity());
                        AppLovinPrivacySettings.setDoNotSell(false, U8SDK.getInstance().currentActivity());
                        removeGDPRView();
                        MMKV.defaultMMKV().putBoolean("SP_KEY_SHOW_GDPR", true);
                    }
                });
                btReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "MaxAdSDK 点击了拒绝按钮");
                        // Reject sets all three the other way: no consent, age-restricted, and
                        // do-not-sell.
                        AppLovinPrivacySettings.setHasUserConsent(false, U8SDK.getInstance().currentActivity());
                        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, U8SDK.getInstance().currentActivity());
                        AppLovinPrivacySettings.setDoNotSell(true, U8SDK.getInstance().currentActivity());
                        removeGDPRView();
                        MMKV.defaultMMKV().putBoolean("SP_KEY_SHOW_GDPR", true);
                    }
                });
                // The consent view covers the whole content area.
                rootView.addView(mGdprView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a missing layout or button from escaping into the init
            // callback.
            t.printStackTrace();
        }
    }

    /**
     * Removes the consent view only if it is attached. Calling it again does nothing.
     */
    private void removeGDPRView() {
        if(mGdprView!=null && mGdprView.getParent()!=null) {
            ((ViewGroup)mGdprView.getParent()).removeView(mGdprView);
        }
    }

    /**
     * Prevents adding the same template view twice. It is cleared only by hideNativeTemplateAD.
     */
    private boolean isNativeTemplateADShowing = false;
    /**
     * The listener is replaced on every call, even with null. An empty ID is reported as 56 right
     * away. Each call builds a new loader that owns the next ad.
     */
    public void loadNativeTemplateAD(final Activity context, INativeAdListener listener){
        this.mINativeAdListener = listener;

        if(TextUtils.isEmpty(mTempNativeId)){
            if(mINativeAdListener!=null){
                mINativeAdListener.onFailed(56,"模板广告id为空");
            }
            return;
        }

        mMaxNativeAdLoader = new MaxNativeAdLoader(mTempNativeId, context);
        mMaxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, com.applovin.mediation.MaxAd ad) {
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    // The earlier ad is released through the loader that is current now, before
                    // the new view and ad take its place.
                    mMaxNativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                mMaxNativeAdView = nativeAdView;
                nativeAd = ad;
                if (mINativeAdListener != null) {
                    mINativeAdListener.onLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("MAX", "onNativeAdLoadFailed: " + error.toString());
                if (mINativeAdListener != null) {
                    mINativeAdListener.onFailed(56, "error code:" + error.getCode() + "  msg: " + error.getMessage());
                }
            }

            @Override
            public void onNativeAdClicked(com.applovin.mediation.MaxAd ad) {
                if (mINativeAdListener != null) {
                    mINativeAdListener.onClicked();
                }
            }
        });

        mMaxNativeAdLoader.loadAd();
    }

    /**
     * Returns true and attaches the loaded view only when nothing is showing, a view is loaded,
     * the activity is alive and a container is given. Any failed check reports 57 to the listener
     * stored by the load and returns false.
     */
    public boolean showNativeTemplateAD(Activity context, NativeAdData data, ViewGroup containerView, List<View> clickView, View closeView, final IAdListener listener){
        if(!isNativeTemplateADShowing && mMaxNativeAdView != null && context!=null && !context.isFinishing() && containerView!=null){
            mTempNativeContainerView = containerView;
            containerView.addView(mMaxNativeAdView);
            isNativeTemplateADShowing = true;
            // eCPM uses type code 2 with the template ID and the ad saved at load.
            U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(2, mTempNativeId, nativeAd));
            if (mINativeAdListener != null) {
                mINativeAdListener.onShow();
            }

        }else{
            if(mINativeAdListener!=null){
                mINativeAdListener.onFailed(57,"NativeTemplateAD展示失败");
            }
            return false;
        }

        return true;
    }


    /**
     * Detaches the view, removes the container from the current activity's content frame, clears
     * the flag and starts a reload. onClosed fires even when nothing was showing.
     */
    public void hideNativeTemplateAD(Activity activity){
        try{
            if(mTempNativeContainerView!=null && activity!=null){

                mTempNativeContainerView.removeView(mMaxNativeAdView);
                // The container is removed only if it is a direct child of the content frame.
                // Otherwise removeView leaves it in place.
                final FrameLayout contentParent = U8SDK.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                contentParent.removeView(mTempNativeContainerView);

                isNativeTemplateADShowing = false;

                // The reload starts before onClosed is sent, so the listener can get onLoaded from
                // this reload after onClosed.
                loadNativeTemplateAD(activity, mINativeAdListener);
            }

            if(mINativeAdListener!=null){
                mINativeAdListener.onClosed();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * An empty template ID always counts as not ready. Otherwise the answer is only whether an ad
     * has been kept from a load.
     */
    public boolean isNativeTemplateADReady(){
        if(TextUtils.isEmpty(mTempNativeId)){
            return false;
        }

        return nativeAd != null;

    }

    /**
     * 自渲染广告是否已加载
     */
    public boolean isNativeRenderADReady() {
        // Same rule as the template check: no ID means not ready, and otherwise a kept ad means
        // ready.
        if (TextUtils.isEmpty(mRenderNativeId)) {
            return false;
        }
        return loadedRenderNativeAd != null;
    }


    private boolean isNativeRenderADShowing = false;

    /**
     * 加载自渲染广告
     */
    public void loadNativeRenderAD(final Activity context, INativeAdListener listener){

        // The listener is replaced even with null, and an empty ID reports 56 right away, as in
        // the template load.
        this.mRenderNativeAdListener = listener;

        if(TextUtils.isEmpty(mRenderNativeId)){
            if(mRenderNativeAdListener!=null){
                mRenderNativeAdListener.onFailed(56,"自渲染广告id为空");
            }
            return;
        }

        nativeRenderAdLoader = new MaxNativeAdLoader( mRenderNativeId, context );
        nativeRenderAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(com.applovin.mediation.MaxAd ad) {
            }
        });
        nativeRenderAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, com.applovin.mediation.MaxAd maxAd) {
                // The earlier self-rendered ad is released through the new loader before the newly
                // loaded ad and view are stored.
                if ( nativeRenderAdLoader != null )
                {
                    nativeRenderAdLoader.destroy( loadedRenderNativeAd );
                }

                // Save ad for cleanup
                loadedRenderNativeAd = maxAd;
                mMaxNativeRenderAdView = maxNativeAdView;

                if(mRenderNativeAdListener!=null){
                    mRenderNativeAdListener.onLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                if(mRenderNativeAdListener!=null){
                    mRenderNativeAdListener.onFailed(56,"error code:"+maxError.getCode()+"  msg: "+maxError.getMessage());
                }
            }

            @Override
            public void onNativeAdClicked(com.applovin.mediation.MaxAd maxAd) {
                if(mRenderNativeAdListener!=null){
                    mRenderNativeAdListener.onClicked();
                }
            }
        });
        // The load is given a view built from the binder layout, so the SDK fills that view and
        // hands it back in onNativeAdLoaded.
        nativeRenderAdLoader.loadAd(createNativeAdView(context));
    }

    /**
     * Uses the same guards as the template show. On success the rendered view takes the
     * container's width and height, gets a button background picked from remote config, and is
     * attached. The flag is then set and eCPM is reported.
     */
    public void showNativeRenderAD(Activity context, NativeAdData data, ViewGroup containerView, List<View> clickView, View closeView, final IAdListener listener){
        if(!isNativeRenderADShowing && mMaxNativeRenderAdView != null && context!=null && !context.isFinishing() && containerView!=null){
            mNativeRenderContainerView = containerView;
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            // Copies only the container's width and height, so the container must already have
            // layout params. Without them, params.width would throw.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(params.width, params.height);
            mMaxNativeRenderAdView.setLayoutParams(param);

            // For example, with neither key set remotely, def becomes 3, imgType is 3, and the
            // button is orange. An imgType outside 1 to 4 keeps the blue default.
            int def = U8RemoteConfig.getInstance().getInt("nativeTemplatesType", -1); // 默认值
            if(def == -1){
                def = 3;
            }
            String buttonDrawable = "button_blue";
            int imgType = U8RemoteConfig.getInstance().getInt("Manual_Type", def);
            switch (imgType) {
                case 1:
                    buttonDrawable = "button_blue";
                    break;
                case 3:
                    buttonDrawable = "button_orange";
                    break;
                case 2:
                    buttonDrawable = "button_green";
                    break;
                case 4:
                    buttonDrawable = "button_purple";
                    break;
                default: {
                    break;
                }
            }

            // The drawable name is built as "R.drawable." plus buttonDrawable, so the host
            // resources need all four button drawables and the bound layout must contain
            // cta_button.
            mMaxNativeRenderAdView.findViewById(ResourceHelper.getIdentifier(context, "R.id.cta_button")).setBackground(ResourceHelper.getDrawable(context, "R.drawable." + buttonDrawable));
            mNativeRenderContainerView.addView(mMaxNativeRenderAdView);

            if(mRenderNativeAdListener!=null){
                mRenderNativeAdListener.onShow();
            }

            isNativeRenderADShowing = true;
            // eCPM uses type code 2 with the self-rendered ID and the ad saved at load.
            U8BX.getInstance().onECPMCallback(MaxUtils.parseECPMData(2, mRenderNativeId, loadedRenderNativeAd));

        }else{
            if(mRenderNativeAdListener!=null){
                mRenderNativeAdListener.onFailed(57,"自渲染广告展示失败");
            }
        }
    }


    /**
     * Mirrors hideNativeTemplateAD: it detaches and removes the container, clears the flag,
     * reloads with the stored listener, and then sends onClosed.
     */
    public void hideNativeRenderAD(Activity context){
        try{
            if(mNativeRenderContainerView!=null && context!=null){
                mNativeRenderContainerView.removeView(mMaxNativeRenderAdView);
                final FrameLayout contentParent = U8SDK.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                contentParent.removeView(mNativeRenderContainerView);

                isNativeRenderADShowing = false;

                loadNativeRenderAD(context, mRenderNativeAdListener);
            }

            if(mRenderNativeAdListener!=null){
                mRenderNativeAdListener.onClosed();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 自渲染广告绑定
     */
    private MaxNativeAdView createNativeAdView(Activity activity)
    {
        // Every layout and view ID is resolved by name from the activity's resources, so
        // layout_render_native_ad must define all seven views named here for the SDK to fill them.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( ResourceHelper.getIdentifier(activity, "R.layout.layout_render_native_ad") )
                .setTitleTextViewId( ResourceHelper.getIdentifier(activity, "R.id.title_text_view") )
                .setBodyTextViewId(ResourceHelper.getIdentifier(activity, "R.id.body_text_view"))
                .setAdvertiserTextViewId(ResourceHelper.getIdentifier(activity, "R.id.advertiser_textView"))
                .setIconImageViewId(ResourceHelper.getIdentifier(activity, "R.id.icon_image_view"))
                .setMediaContentViewGroupId(ResourceHelper.getIdentifier(activity, "R.id.media_view_container"))
                .setOptionsContentViewGroupId(ResourceHelper.getIdentifier(activity, "R.id.ad_options_view"))
                .setCallToActionButtonId(ResourceHelper.getIdentifier(activity, "R.id.cta_button"))
                .build();

        return new MaxNativeAdView( binder, activity );
    }
}
