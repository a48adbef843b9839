/*
 * Exposes the Kotlin TKGProxy singleton to Java callers; nearly every method passes its arguments
 * to TKGProxy.INSTANCE unchanged and returns its result. The interstitial and reward show methods
 * differ: in a non-root package with simple-ad mode, they fire the callbacks held by
 * TKGCallbackManager themselves instead of showing an ad. loadVideoAD drives a suspend function
 * from Java, isBannerAdReady answers without asking TKGProxy, and the privacy and agreement
 * openers choose a dialog by channel code. State lives in TKGProxy and TKGCallbackManager; this
 * class keeps only its own singleton reference.
 */
package com.norvira.tkg;

import com.game.x6.sdk.plugin.U8BX;
import com.norvira.tkg.idal.ITKGAdCallback;
import com.norvira.tkg.idal.ITKGProxyCallback;
import com.norvira.tkg.idal.ITKGRewardADCallback;
import com.norvira.tkg.idal.TKGCalllback;
import com.norvira.tkg.idal.UserSourceCallback;
import com.norvira.tkg.util.UIThread;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Java 封装，转发到 TKGProxy
 */
public class TKGProxyJava {

    /**
     * Created on the first getInstance call and kept from then on; the class holds no other state.
     */
    private static TKGProxyJava instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TKGProxyJava() {
    }

    public static TKGProxyJava getInstance() {
        if (instance == null) {
            instance = new TKGProxyJava();
        }
        return instance;
    }

    /**
     * 注册CallBack的基础SDKCallBack
     */
    public void registerCallback() {
        TKGProxy.INSTANCE.registerCallback();
    }

    /**
     * ----- 初始化-----
     *
     * @param proxyCallback
     */
    public void init(ITKGProxyCallback proxyCallback) {
        TKGProxy.INSTANCE.init(proxyCallback);
    }

    /**
     * ----- TKG 回调-----
     *
     * @param callback
     */
    public void setTkgCallback(TKGCalllback callback) {
        TKGProxy.INSTANCE.setTkgCallback(callback);
    }

    /**
     * 获取用户来源
     *
     * @param callback
     */
    public void getUserSource(UserSourceCallback callback) {
        TKGProxy.INSTANCE.getUserSource(callback);
    }

    /**
     * ----- 设置插屏广告回调-----
     *
     * @param callback
     */
    public void setInterstitalAdCallback(ITKGAdCallback callback) {
        // The callback setters hand callbacks to TKGProxy, but the simple-ad shortcuts below read
        // theirs from TKGCallbackManager, so those shortcuts can fire only what that manager
        // holds.
        TKGProxy.INSTANCE.setInterstitalAdCallback(callback);
    }

    /**
     * ----- 设置激励视频回调-----
     *
     * @param adCallback
     */
    public void setRewardAdCallback(ITKGRewardADCallback adCallback) {
        TKGProxy.INSTANCE.setRewardAdCallback(adCallback);
    }

    /**
     * ----- 设置视频广告回调-----
     *
     * @param callback
     */
    public void setVideoAdCallback(ITKGAdCallback callback) {
        TKGProxy.INSTANCE.setVideoAdCallback(callback);

    }

    /**
     * ----- Banner 回调-----
     *
     * @param callback
     */
    public void setBannerAdCallback(ITKGAdCallback callback) {
        TKGProxy.INSTANCE.setBannerAdCallback(callback);

    }

    /**
     * ----- Interstitial Ad -----
     * ----- 加载插页式广告-----
     */
    public void loadInterstitialAD() {
        Log.d("TKGProxyJava ---> showInterstitialAd() 加载");
        TKGProxy.INSTANCE.loadInterstitialAD();
    }

    /**
     * ----- 插页式广告是否准备完毕 -----
     *
     * @return
     */
    public boolean isInterstitialAdReady() {
        return TKGProxy.INSTANCE.isInterstitialAdReady();
    }

    /**
     * ----- 显示插页式广告 -----
     */
    public void showInterstitialAd() {
        // In a non-root package with simple-ad mode on, the interstitial callback gets onShow and
        // then onClosed at once and no ad is requested. Any exception in the block is swallowed by
        // the empty catch, and control falls through to the real TKGProxy show. That covers a null
        // callback from getMInterstitalAdCallback, and also a failure inside onClosed, in which
        // case onShow has already fired once.
        try {
            // 非主包且为简易广告模式时，直接回调展示和关闭
            if (!U8SDK.getInstance().isRootPackage() && U8BX.getInstance().isSimpleAd()) {
                TKGCallbackManager.Companion.getInstance().getMInterstitalAdCallback().onShow();
                TKGCallbackManager.Companion.getInstance().getMInterstitalAdCallback().onClosed();
                return;
            }
        } catch (Exception ex) {
        }
        TKGProxy.INSTANCE.showInterstitialAd();
    }

    /**
     * ----- 显示插页式广告 -----
     * position 插页式广告位置
     * showScenes 广告显示场景
     */
    public void showInterstitialAd(String position, int showScenes) {
        // Same simple-ad shortcut as the no-argument overload. position and showScenes are not
        // passed to the callbacks; they reach TKGProxy only when the shortcut is skipped or
        // throws.
        try {
            if (!U8SDK.getInstance().isRootPackage() && U8BX.getInstance().isSimpleAd()) {
                TKGCallbackManager.Companion.getInstance().getMInterstitalAdCallback().onShow();
                TKGCallbackManager.Companion.getInstance().getMInterstitalAdCallback().onClosed();
                return;
            }
        } catch (Exception ex) {
        }
        TKGProxy.INSTANCE.showInterstitialAd(position, showScenes);
    }

    /**
     * ----- Reward Video -----
     * ----- 加载激励视频-----
     */
    public void loadRewardAD() {
        Log.d("TKGProxyJava", "loadRewardAD()--> 加载激励视频");
        TKGProxy.INSTANCE.loadRewardAD();

    }

    /**
     * 判断激励视频是否准备完毕，准备完毕才能显示广告
     *
     * @return
     */
    public boolean isRewardAdReady() {
        return TKGProxy.INSTANCE.isRewardAdReady();
    }

    /**
     * ----- 显示激励视频-----
     *
     * @param scenes
     * @param adposition
     */
    public void showRewardAd(String scenes, int adposition) {
        // In the shortcut, the reward callback receives onShow, then onReward with the caller's
        // scenes and adposition plus true, then onClosed, so the reward path runs with no ad
        // shown. For example, showRewardAd("revive", 3) in a non-root simple-ad package yields
        // onReward("revive", 3, true) and returns. An exception at any of the three calls drops
        // through to TKGProxy.showRewardAd, possibly after some callbacks have already run.
        try {
            // 非主包且为简易广告模式时，直接回调展示、奖励和关闭
            if (!U8SDK.getInstance().isRootPackage() && U8BX.getInstance().isSimpleAd()) {
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onShow();
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onReward(scenes, adposition, true);
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onClosed();
                return;
            }
        } catch (Exception ex) {
        }
        TKGProxy.INSTANCE.showRewardAd(scenes, adposition);
    }

    /**
     * -----显示激励视频-----
     * scenes: 激励广告类型
     * adposition: 激励广告回调时使用
     * extraMap: 额外参数
     */
    public void showRewardAd(String scenes, int adposition, Map<String, String> extraMap) {
        // Same shortcut as the two-argument overload. extraMap is not given to the callbacks and
        // reaches TKGProxy only on the normal path.
        try {
            if (!U8SDK.getInstance().isRootPackage() && U8BX.getInstance().isSimpleAd()) {
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onShow();
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onReward(scenes, adposition, true);
                TKGCallbackManager.Companion.getInstance().getMRewardAdCallback().onClosed();
                return;
            }
        } catch (Exception ex) {
        }
        TKGProxy.INSTANCE.showRewardAd(scenes, adposition, extraMap);
    }

    /**
     * ----- Video AD-----
     * ----- 加载视频广告-----
     */
    public void loadVideoAD() {
        // TKGProxy.loadVideoAD is a Kotlin suspend function, so from Java it takes an explicit
        // Continuation as its last argument. This one supplies EmptyCoroutineContext and a
        // resumeWith that discards whatever it receives. As a result, neither a completed load nor
        // an exception reported through resumeWith reaches the caller, and the method returns as
        // soon as TKGProxy returns or suspends.
        TKGProxy.INSTANCE.loadVideoAD(new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
            }
        });
    }

    /**
     * ----- 判断视频广告是否准备完毕----
     *
     * @return
     */
    public boolean isVideoAdReady() {
        return TKGProxy.INSTANCE.isVideoAdReady();

    }

    /**
     * ----- 显示视频广告-----
     * ----- pKey,
     * ----- pPosition
     */
    public void showVideoAd(String pKey, int pPosition) {
        TKGProxy.INSTANCE.showVideoAd(pKey, pPosition);
    }

    /**
     * ----- Banner Ad-----
     * ----- 是否准备好显示banner----
     *
     * @return
     */
    public boolean isBannerAdReady() {
        // Answers true without consulting TKGProxy, so a true result does not tell whether a
        // banner has loaded.
        return true;
    }

    /**
     * ----- 显示Banner Ad-----
     * ----- gravity 广告位置
     */
    public void showBannerAd(int gravity) {
        TKGProxy.INSTANCE.showBannerAd(gravity);
    }

    /**
     * ----- 隐藏Banner Ad-----
     */
    public void hideBannerAd() {
        TKGProxy.INSTANCE.hideBannerAd();
    }

    /**----- Native Ad-----
     *----- 设置原生广的样式-----
     * */
    public void setNativeAdType(int type) {
        TKGProxy.INSTANCE.setNativeAdType(type);
    }

    /**
     * ----- 加载原生广告-----
     */
    public void loadNative() {
        TKGProxy.INSTANCE.loadNative();
    }

    /**
     * 显示 Native 广告
     *
     * @param pScenes 调用场景
     * @param x
     * @param y
     * @param pWidth  广告的宽度
     * @param pHeight 广告的高度
     */
    public void showNative(String pScenes, int x, int y, int pWidth, int pHeight) {
        TKGProxy.INSTANCE.showNative(pScenes, x, y, pWidth, pHeight);
    }

    /**
     * ----- Native Ad-----
     * 隐藏原生广告
     */
    public void hideNative() {
        TKGProxy.INSTANCE.hideNative();
    }

    /**
     * ----- Native Ad-----
     * 判断原生广告是否准备完毕
     *
     * @return
     */
    public boolean isNativeReady() {
        return TKGProxy.INSTANCE.isNativeReady();
    }

    /**
     * ----- 模板广告-----
     * ----- 预加载模板广告-----
     */
    public void loadTemplateNative() {
        TKGProxy.INSTANCE.loadTemplateNative();
    }

    /**
     * 显示模板原生广告
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void showTemplateNative(int x, int y, int width, int height) {
        TKGProxy.INSTANCE.showTemplateNative(x, y, width, height);
    }

    /**
     * 隐藏模板原生广告
     */
    public void hideTemplateNative() {
        TKGProxy.INSTANCE.hideTemplateNative();
    }

    /**
     * 判断是否有模板原生广告可以使用
     *
     * @return
     */
    public boolean isNativeTemplateADReady() {
        return TKGProxy.INSTANCE.isNativeTemplateADReady();
    }

    public void loadRenderNative() {
        TKGProxy.INSTANCE.loadRenderNative();
    }

    /**
     * 显示渲染原生广告
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void showRenderNative(int x, int y, int width, int height) {
        TKGProxy.INSTANCE.showRenderNative(x, y, width, height);
    }

    /**
     * 隐藏渲染原生广告
     */
    public void hideRenderNative() {
        TKGProxy.INSTANCE.hideRenderNative();
    }

    /**
     * 判断是否有渲染原生广告可以使用
     *
     * @return
     */
    public boolean isNativeRenderADReady() {
        return TKGProxy.INSTANCE.isNativeRenderADReady();
    }

    /**
     * -----获取渠道标识符-----
     *
     * @return
     */
    public String getChannel() {
        // Every call goes back to TKGProxy. openPrivacy and openAgreement call it up to three
        // times per decision instead of keeping the value.
        return TKGProxy.INSTANCE.getChannel();
    }

    /**
     * ----- 数据上报-----
     * ----- 不带参的数据上报-----
     *
     * @param pEventName
     */
    public void onEvent(String pEventName) {
        // The onEvent overloads forward an event name with nothing, a single value, one or two
        // attribute pairs, or a map. The overload is picked by argument count and types; for
        // example, onEvent("win", "level", "3") sends one attribute pair, level = 3.
        TKGProxy.INSTANCE.onEvent(pEventName);
    }

    /**
     * ----- 带value的数据上报-----
     *
     * @param pEventName
     * @param pAtts
     */
    public void onEvent(String pEventName, String pAtts) {
        TKGProxy.INSTANCE.onEvent(pEventName, pAtts);
    }

    /**
     * ----- 带参的数据上报-----
     *
     * @param pEventName
     * @param attr
     * @param attrVal
     */
    public void onEvent(String pEventName, String attr, String attrVal) {
        TKGProxy.INSTANCE.onEvent(pEventName, attr, attrVal);
    }

    /**
     * ----- 带参的数据上报-----
     *
     * @param pEventName
     * @param attr1
     * @param attrVal1
     * @param attr2
     * @param attrVal2
     */
    public void onEvent(String pEventName, String attr1, String attrVal1, String attr2, String attrVal2) {
        TKGProxy.INSTANCE.onEvent(pEventName, attr1, attrVal1, attr2, attrVal2);
    }

    /**
     * ----- 带参的数据上报-----
     *
     * @param pEventName
     * @param pAttMap
     */
    public void onEvent(String pEventName, Map<String, String> pAttMap) {
        TKGProxy.INSTANCE.onEvent(pEventName, pAttMap);
    }

    /**
     * 关卡开始
     *
     * @param level
     */
    public void levelStart(String level) {
        TKGProxy.INSTANCE.levelStart(level);
    }

    /**
     * 关卡结束
     *
     * @param level
     * @param success 是否胜利
     */
    public void levelEnd(String level, boolean success) {
        TKGProxy.INSTANCE.levelEnd(level, success);
    }

    /**
     * Takes a score instead of a win flag. Which levelEnd runs depends on the second argument's
     * static type, so levelEnd("3", true) reaches the boolean form and levelEnd("3", 120) reaches
     * this one.
     */
    public void levelEnd(String level, int score) {
        TKGProxy.INSTANCE.levelEnd(level, score);
    }

    /**
     * 触发震动
     *
     * @param pDuration 震动的时间
     */
    public void shake(long pDuration) {
        TKGProxy.INSTANCE.shake(pDuration);
    }

    /**
     * 触发震动
     *
     * @param pRepeat 重复
     * @param pInfo   震动的时间长度
     */
    public void shake(int pRepeat, long... pInfo) {
        // A single argument, even an int as in shake(2), resolves to shake(long) by widening
        // before varargs are considered. This overload therefore runs only with at least one
        // duration or an explicit array: shake(1, 100L, 200L) forwards pRepeat 1 and the array
        // {100, 200}.
        TKGProxy.INSTANCE.shake(pRepeat, pInfo);
    }

    /**
     * 取消震动
     */
    public void cancelShake() {
        TKGProxy.INSTANCE.cancelShake();
    }

    //----------后台参数数据获取--------------
    public int getConfigInt(String key, int defVal) {
        // The three config getters differ only in value type. Each forwards key and defVal
        // unchanged and returns whatever TKGProxy answers.
        return TKGProxy.INSTANCE.getConfigInt(key, defVal);
    }

    public String getConfigString(String key, String defVal) {
        return TKGProxy.INSTANCE.getConfigString(key, defVal);
    }

    public boolean getConfigBool(String key, boolean defVal) {
        return TKGProxy.INSTANCE.getConfigBool(key, defVal);
    }

    /**
     * 系统推送
     */
    public void pushMsg() {
        TKGProxy.INSTANCE.pushMsg();
    }

    public void toast(String content) {
        TKGProxy.INSTANCE.toast(content);
    }

    /**
     * ----- 弹出提示框----
     *
     * @param content
     */
    public void dialogTips(String content) {
        TKGProxy.INSTANCE.dialogTips(content);
    }

    /**
     * ----- 弹出提示框-----
     *
     * @param content
     * @param timeMill
     */
    public void dialogTips(String content, long timeMill) {
        TKGProxy.INSTANCE.dialogTips(content, timeMill);
    }

    /**
     * ----- 弹出提示框-----
     *
     * @param content
     * @param btnText
     */
    public void dialogTips(String content, String btnText) {
        TKGProxy.INSTANCE.dialogTips(content, btnText);
    }

    /**
     * ----- 弹出提示框-----
     *
     * @param content
     * @param btnText
     * @param timeMill
     */
    public void dialogTips(String content, String btnText, long timeMill) {
        TKGProxy.INSTANCE.dialogTips(content, btnText, timeMill);
    }


    /**
     * * ----- 更多游戏----
     */
    public void moreGames() {
        TKGProxy.INSTANCE.moreGames();
    }

    /**
     * ----- 评论----
     */
    public void review() {
        TKGProxy.INSTANCE.review();
    }

    /**
     * ----- 显示隐私政策----
     */
    public void openPrivacyDialog() {
        TKGProxy.INSTANCE.openPrivacyDialog();
    }

    /**
     * 隐私政策----
     */
    public void openPrivacy() {
        // Channel codes are matched case-insensitively against a fixed list of three, so "op004"
        // and "OP004" both open the privacy dialog. Any other value goes to openPrivacy, and so
        // does null, since equalsIgnoreCase returns false for null. This method runs on the
        // calling thread.
        if ("OP004".equalsIgnoreCase(getChannel()) || "VO005".equalsIgnoreCase(getChannel()) || "HW007".equalsIgnoreCase(getChannel())) {
            TKGProxy.INSTANCE.openPrivacyDialog();
        } else {
            TKGProxy.INSTANCE.openPrivacy();
        }
    }

    /**
     * 用户协议 ----
     */
    public void openAgreement() {
        // Posts the decision to the Unity UI thread through UIThread, so this method returns
        // before anything opens, and getChannel is read on that thread. The same three channel
        // codes as in openPrivacy get openPrivacyDialog instead of the agreement page.
        UIThread.INSTANCE.runOnUnityUiThread(new Runnable() {
            @Override
            public void run() {
                if ("OP004".equalsIgnoreCase(getChannel()) || "VO005".equalsIgnoreCase(getChannel()) || "HW007".equalsIgnoreCase(getChannel())) {
                    TKGProxy.INSTANCE.openPrivacyDialog();
                } else {
                    TKGProxy.INSTANCE.openAgreement();
                }
            }
        });

    }

    /***
     * 访问网址---- 游戏自定义界面访问
     * @param url
     */
    public void openWebUrl(String url) {
        TKGProxy.INSTANCE.openWebUrl(url);
    }

    /***
     * 访问网址---- 浏览器打开
     * @param url
     */
    public void openUrlBrowser(String url) {
        TKGProxy.INSTANCE.openUrlBrowser(url);
    }

    /**
     * 可视化打印日志
     *
     * @param enableLog
     */
    public void setEnableLog(boolean enableLog) {
        TKGProxy.INSTANCE.setEnableLog(enableLog);
    }

    /***
     * 设置已经购买了免广版本
     */
    public void purchasedRemoveAds() {
        // The simple-ad shortcuts in the show methods do not consult this flag; they check only
        // isRootPackage and U8BX.isSimpleAd.
        TKGProxy.INSTANCE.purchasedRemoveAds();
    }

    public void setUnitySDKVersion(String editorVersion, String playerVersion) {
        TKGProxy.INSTANCE.setUnitySDKVersion(editorVersion, playerVersion);

    }

}
