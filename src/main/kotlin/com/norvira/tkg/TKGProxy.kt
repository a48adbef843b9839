/*
 * Kotlin layer between the game's scripts and the SDK. Setters store callbacks in
 * TKGCallbackManager; SDK results come in through the listener that registerCallback adds to U8SDK
 * and go out to those callbacks. Ad calls go to the IAd held by U8BX, looked up again on each call
 * and skipped while it is null; interstitial and banner calls are also gated by a remove-ads flag
 * kept in MMKV. Dialogs and pages need U8SDK's current activity.
 */
package com.norvira.tkg

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import com.game.x6.sdk.IAd
import com.game.x6.sdk.bx.IAdListener
import com.game.x6.sdk.bx.INativeAdListener
import com.game.x6.sdk.bx.IRewardedAdListener
import com.game.x6.sdk.plugin.U8BX
import com.norvira.tkg.idal.ITKGAdCallback
import com.norvira.tkg.idal.ITKGProxyCallback
import com.norvira.tkg.idal.ITKGRewardADCallback
import com.norvira.tkg.idal.TKGCalllback
import com.norvira.tkg.idal.UserSourceCallback
import com.norvira.tkg.util.UIThread
import com.tencent.mmkv.MMKV
import com.u8.sdk.PluginsInfo
import com.u8.sdk.SDKParams
import com.u8.sdk.U8SDK
import com.u8.sdk.base.AbsU8SDKListener
import com.u8.sdk.log.Log
import com.u8.sdk.plugin.U8Action
import com.u8.sdk.plugin.U8RemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * What the game's scripts call (through TKGProxyJava): it drives U8SDK, U8BX's ad plug-in,
 * U8Action and U8RemoteConfig, and hands results to the callbacks the game has set.
 * The scripts call from Unity's own thread: what loads, shows or hides an ad runs on the UI thread.
 */
object TKGProxy {

    /** Sent when the user agrees to the user agreement and privacy policy. */
    const val CODE_USER_AGREED = 6000
    /**
     * Result codes for the Tenjin attribution: 990004 means organic and 990003 a network source;
     * msg is passed on in the place where getUserSource passes the stored source.
     */
    private const val CODE_USER_SOURCE_NETWORK = 990003
    private const val CODE_USER_SOURCE_ORGANIC = 990004
    /**
     * MMKV key of the remove-ads flag; MMKV keeps it across launches.
     */
    private const val REMOVE_ADS_KEY = "TKG_REMOVE_ADS"
    private const val PUSH_CHANNEL = "tkg_push"

    /**
     * These are getters, not stored values: each access asks the singletons again, so the ad
     * plug-in that init creates later is picked up.
     */
    private val callbacks get() = TKGCallbackManager.getInstance()
    private val sdk get() = U8SDK.getInstance()
    private val ad: IAd? get() = U8BX.getInstance().ad
    /**
     * The Java return value is checked against the non-null type, so any use while no activity is
     * alive throws NullPointerException instead of passing null on.
     */
    private val activity: Activity get() = sdk.currentActivity()
    /**
     * Read from MMKV on each call, so purchasedRemoveAds takes effect at once.
     */
    private val adsRemoved get() = MMKV.defaultMMKV().getBoolean(REMOVE_ADS_KEY, false)

    /** Hands the SDK's results to the game's callback, and Tenjin's attribution to getUserSource. */
    fun registerCallback() {
        // U8SDK keeps earlier listeners, so calling registerCallback twice delivers every result
        // twice to mTkgCallback.
        sdk.setSDKListener(object : AbsU8SDKListener() {
            override fun onResult(code: Int, msg: String?) {
                // super writes the result to the SDK log.
                super.onResult(code, msg)
                callbacks.mTkgCallback?.onResult(code, msg)
                if (code == CODE_USER_SOURCE_NETWORK || code == CODE_USER_SOURCE_ORGANIC) {
                    // All waiting callbacks get the same answer, true for organic; the list is
                    // then cleared so none of them hears twice.
                    callbacks.pendingUserSourceCallbacks.forEach { it.onResult(code == CODE_USER_SOURCE_ORGANIC, msg) }
                    callbacks.pendingUserSourceCallbacks.clear()
                }
            }
        })
    }

    /** Starts U8SDK: the action plug-ins and the ad plug-in, whose init reaches proxyCallback. */
    fun init(proxyCallback: ITKGProxyCallback?) {
        // The listener below reads this field when the event fires, so the callback from the
        // latest init call is the one that hears the outcome.
        callbacks.mProxyCallback = proxyCallback
        // Set before sdk.init, so a result the ad plug-in reports while init is still running
        // already finds the listener.
        U8BX.getInstance().setInitListener(object : U8BX.InitListener {
            override fun onInitSuccess() {
                callbacks.mProxyCallback?.onInitSuccess()
            }

            override fun onInitFailed(msg: String?) {
                callbacks.mProxyCallback?.onInitFail(msg)
            }
        })
        sdk.init()
    }

    fun setTkgCallback(callback: TKGCalllback?) {
        callbacks.mTkgCallback = callback
    }

    /** Answers at once from the attribution kept in MMKV, else when Tenjin's answer comes. */
    fun getUserSource(callback: UserSourceCallback) {
        // A stored value that is neither null nor empty answers synchronously: "organic" matches
        // in any letter case, and any other value counts as not organic.
        val source = MMKV.defaultMMKV().getString("Tenjin_UserSource", null)
        if (source.isNullOrEmpty()) {
            // With nothing stored, the callback waits for a 990003 or 990004 result; if none
            // arrives, it is never called.
            callbacks.pendingUserSourceCallbacks.add(callback)
        } else {
            callback.onResult("organic".equals(source, ignoreCase = true), source)
        }
    }

    fun setInterstitalAdCallback(callback: ITKGAdCallback?) {
        callbacks.mInterstitalAdCallback = callback
    }

    fun setRewardAdCallback(callback: ITKGRewardADCallback?) {
        callbacks.mRewardAdCallback = callback
    }

    fun setVideoAdCallback(callback: ITKGAdCallback?) {
        callbacks.mVideoAdCallback = callback
    }

    fun setBannerAdCallback(callback: ITKGAdCallback?) {
        callbacks.mBannerAdCallback = callback
    }

    /** An ad listener that hands show and close to the callback the game has set now. */
    private open class AdListener(private val callback: () -> ITKGAdCallback?) : IAdListener {
        override fun onLoaded() {}
        override fun onShow() { callback()?.onShow() }
        override fun onClicked() {}
        override fun onClosed() { callback()?.onClosed() }
        /**
         * Failures go only to the log; the game's callback hears nothing about them.
         */
        override fun onFailed(code: Int, msg: String?) { Log.w("TKG", "ad failed: $code $msg") }
    }

    /**
     * Native ads report to no game callback: the supplier always gives null, so show and close
     * events are dropped.
     */
    private val nativeListener = object : AdListener({ null }), INativeAdListener {}

    // ----- interstitial -----

    fun loadInterstitialAD() {
        // With ads removed, the load is skipped entirely and no callback fires.
        if (!adsRemoved) UIThread.runOnUnityUiThread { ad?.loadInterstitialAD(AdListener { callbacks.mInterstitalAdCallback }) }
    }

    /**
     * Returns false while ads are removed, even if an ad is already loaded.
     */
    fun isInterstitialAdReady(): Boolean = !adsRemoved && ad?.isInterstitialAdReady == true

    fun showInterstitialAd() {
        if (!adsRemoved) UIThread.runOnUnityUiThread { ad?.showInterstitialAd() }
    }

    /**
     * position and showScenes are only logged; the show is the same as the plain overload,
     * remove-ads check included.
     */
    fun showInterstitialAd(position: String?, showScenes: Int) {
        Log.d("TKG", "interstitial at $position, scenes $showScenes")
        showInterstitialAd()
    }

    // ----- rewarded -----

    fun loadRewardAD() = UIThread.runOnUnityUiThread {
        // Show and close are overridden to use the rewarded callback, whose type differs from
        // ITKGAdCallback, and the reward is always passed on with true. Rewarded loads ignore the
        // remove-ads flag.
        ad?.loadRewardVideoAd(object : AdListener({ null }), IRewardedAdListener {
            override fun onShow() { callbacks.mRewardAdCallback?.onShow() }
            override fun onClosed() { callbacks.mRewardAdCallback?.onClosed() }
            override fun onReward(itemName: String?, itemNum: Int) {
                callbacks.mRewardAdCallback?.onReward(itemName, itemNum, true)
            }
        })
    }

    fun isRewardAdReady(): Boolean = ad?.isRewardVideoReady == true

    /** The reward comes back with these scenes and position. */
    fun showRewardAd(scenes: String?, position: Int) {
        // Not gated by adsRemoved, so rewarded ads still show after a remove-ads purchase.
        UIThread.runOnUnityUiThread { ad?.showRewardVideoAd(scenes, position) }
    }

    fun showRewardAd(scenes: String?, position: Int, extraMap: Map<String, String>?) {
        // extraMap is only logged.
        Log.d("TKG", "rewarded ad extras: $extraMap")
        showRewardAd(scenes, position)
    }

    // ----- video -----

    /** Returns once the video ad has loaded; throws when the load failed. */
    suspend fun loadVideoAD() = suspendCoroutine<Unit> { continuation ->
        var waiting = true
        // waiting guards the continuation, which may be resumed only once, so a load or failure
        // event that follows the first one is ignored.
        UIThread.runOnUnityUiThread {
            // When ad is null, ?. yields null and the elvis fails the wait at once; if the plug-in
            // never fires an event, the caller stays suspended.
            ad?.loadVideoAd(object : AdListener({ callbacks.mVideoAdCallback }) {
                override fun onLoaded() {
                    if (waiting) continuation.resume(Unit)
                    waiting = false
                }

                // Replaces the base class's log line: the failure reaches the suspended caller as
                // an IllegalStateException.
                override fun onFailed(code: Int, msg: String?) {
                    if (waiting) continuation.resumeWithException(IllegalStateException("video ad failed: $code $msg"))
                    waiting = false
                }
            }) ?: continuation.resumeWithException(IllegalStateException("no ad plug-in"))
        }
    }

    fun isVideoAdReady(): Boolean = ad?.isVideoAdReady == true

    fun showVideoAd(key: String?, position: Int) {
        Log.d("TKG", "video ad $key at $position")
        // Not gated by adsRemoved; key and position are only logged.
        UIThread.runOnUnityUiThread { ad?.showVideoAd() }
    }

    // ----- banner -----

    /** gravity is Android's: Gravity.TOP shows the banner at the top, anything else at the bottom. */
    fun showBannerAd(gravity: Int) {
        // Only the vertical bits are compared, so TOP|CENTER_HORIZONTAL (0x31 masked to 0x30)
        // counts as top and gives 1; BOTTOM, CENTER or 0 give 2.
        val position = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) 1 else 2
        if (!adsRemoved) UIThread.runOnUnityUiThread { ad?.showBannerAd(position, AdListener { callbacks.mBannerAdCallback }) }
    }

    fun hideBannerAd() {
        // Hiding is not gated, so purchasedRemoveAds can use it to take down a banner that is
        // already showing.
        UIThread.runOnUnityUiThread { ad?.closeBannerAd() }
    }

    // ----- native: the plain native calls are the render ad -----

    /** The style of the render ad's button: 1 blue, 2 green, 3 orange, 4 purple. */
    fun setNativeAdType(type: Int) {
        // Stored as a local value, which U8RemoteConfig answers before any remote one, so the
        // game's choice overrides the online Manual_Type.
        U8RemoteConfig.getInstance().setLocalValue("Manual_Type", type.toString())
    }

    /**
     * The plain native calls all map to the render variant, and showNative's scenes are only
     * logged.
     */
    fun loadNative() = loadRenderNative()

    fun showNative(scenes: String?, x: Int, y: Int, width: Int, height: Int) {
        Log.d("TKG", "native ad for $scenes")
        showRenderNative(x, y, width, height)
    }

    fun hideNative() = hideRenderNative()

    fun isNativeReady(): Boolean = isNativeRenderADReady()

    /** A container at x, y of width by height on the activity's content. */
    private fun container(x: Int, y: Int, width: Int, height: Int): ViewGroup {
        // Each show adds a new FrameLayout; width and height are pixels, as LayoutParams takes
        // them, and x and y become the left and top margins inside the content view.
        val container = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = x
        params.topMargin = y
        // android.R.id.content is the frame that holds the activity's layout; the !! throws if it
        // cannot be found.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(container, params)
        return container
    }

    fun loadTemplateNative() {
        // Native loads use nativeListener, so no game callback hears about them.
        UIThread.runOnUnityUiThread { ad?.loadNativeTemplateAD(activity, nativeListener) }
    }

    fun showTemplateNative(x: Int, y: Int, width: Int, height: Int) {
        // Readiness is checked on the calling thread; when no ad is ready, nothing is shown and
        // nothing is reported. The container is built inside the UI-thread block, so views are
        // created and attached there.
        if (isNativeTemplateADReady()) {
            UIThread.runOnUnityUiThread { ad?.showNativeTemplateAD(activity, null, container(x, y, width, height), null, null, null) }
        }
    }

    fun hideTemplateNative() {
        UIThread.runOnUnityUiThread { ad?.hideNativeTemplateAD(activity) }
    }

    fun isNativeTemplateADReady(): Boolean = ad?.isNativeTemplateADReady == true

    fun loadRenderNative() {
        UIThread.runOnUnityUiThread { ad?.loadNativeRenderAD(activity, nativeListener) }
    }

    fun showRenderNative(x: Int, y: Int, width: Int, height: Int) {
        if (isNativeRenderADReady()) {
            UIThread.runOnUnityUiThread { ad?.showNativeRenderAD(activity, null, container(x, y, width, height), null, null, null) }
        }
    }

    fun hideRenderNative() {
        UIThread.runOnUnityUiThread { ad?.hideNativeRenderAD(activity) }
    }

    fun isNativeRenderADReady(): Boolean = ad?.isNativeRenderADReady == true

    // ----- analytics and settings -----

    fun getChannel(): String? = sdk.channel

    /**
     * Events go to the action plug-ins that accept "onEvent", not to U8Analytics.
     */
    fun onEvent(eventName: String) = U8Action.getInstance().onEvent(eventName)

    fun onEvent(eventName: String, value: String?) = U8Action.getInstance().onEvent(eventName, value)

    fun onEvent(eventName: String, attr: String, attrVal: String?) = onEvent(eventName, mapOf(attr to attrVal))

    /**
     * The attributes become a map; if both names are the same, mapOf keeps the later value.
     */
    fun onEvent(eventName: String, attr1: String, attrVal1: String?, attr2: String, attrVal2: String?) =
        onEvent(eventName, mapOf(attr1 to attrVal1, attr2 to attrVal2))

    /**
     * The copy turns Map<String, String?> into the Map<String, Any?> that U8Action's Java
     * signature takes.
     */
    fun onEvent(eventName: String, attributes: Map<String, String?>) =
        U8Action.getInstance().onEvent(eventName, HashMap<String, Any?>(attributes))

    /**
     * Level events go through customEvent with string values; SDKParams copies the pairs, and a
     * repeated key keeps its last value.
     */
    private fun levelEvent(name: String, vararg values: Pair<String, String>) =
        U8Action.getInstance().customEvent(name, SDKParams(mapOf(*values)))

    fun levelStart(level: String) = levelEvent("level_start", "level" to level)

    /**
     * success is sent as the text "true" or "false"; the score overload uses the same level_end
     * name with a score key instead.
     */
    fun levelEnd(level: String, success: Boolean) = levelEvent("level_end", "level" to level, "success" to success.toString())

    fun levelEnd(level: String, score: Int) = levelEvent("level_end", "level" to level, "score" to score.toString())

    /**
     * Each read follows U8RemoteConfig's order: the game's local value, then the remote plug-in or
     * DefConfig, then defVal.
     */
    fun getConfigInt(key: String, defVal: Int): Int = U8RemoteConfig.getInstance().getInt(key, defVal)

    fun getConfigString(key: String, defVal: String?): String? = U8RemoteConfig.getInstance().getString(key, defVal)

    fun getConfigBool(key: String, defVal: Boolean): Boolean = U8RemoteConfig.getInstance().getBool(key, defVal)

    // ----- device -----

    private val vibrator get() = sdk.application.getSystemService(Vibrator::class.java)!!

    fun shake(duration: Long) {
        // createOneShot requires a positive duration and throws IllegalArgumentException for 0 or
        // less.
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** pattern alternates off and on times in milliseconds; repeat is the index to repeat from, -1 for none. */
    fun shake(repeat: Int, pattern: LongArray) {
        // Example: pattern [0, 200, 100, 200] with repeat -1 waits 0 ms, vibrates 200 ms, pauses
        // 100 ms and vibrates 200 ms once; repeat 0 would loop from the start until cancelShake.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
    }

    fun cancelShake() {
        // Stops any vibration this app started, looping waveforms included.
        vibrator.cancel()
    }

    /** A system notification that calls the player back to the game. */
    fun pushMsg() {
        val context = sdk.application
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose id already exists reuses that channel, so every push goes to
        // the one tkg_push channel.
        manager.createNotificationChannel(NotificationChannel(PUSH_CHANNEL, context.packageManager.getApplicationLabel(context.applicationInfo), NotificationManager.IMPORTANCE_DEFAULT))
        // The launch intent is null for an app with no launcher activity; the notification then
        // opens nothing when tapped.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = Notification.Builder(context, PUSH_CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.packageManager.getApplicationLabel(context.applicationInfo))
            .setContentText(context.getString(R.string.tkg_push_message))
            .setAutoCancel(true)
        if (launch != null) {
            notification.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        // Fixed id 1: a new push replaces the previous notification instead of stacking under it.
        manager.notify(1, notification.build())
    }

    fun toast(content: String?) {
        // The application context lets the toast appear with no activity alive; the main-thread
        // hop is needed because a Toast must be made on a looper thread.
        sdk.runOnMainThread { Toast.makeText(sdk.application, content, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The default button text is read from the current activity on the calling thread; 0 means no
     * automatic close.
     */
    fun dialogTips(content: String?) = dialogTips(content, activity.getString(R.string.tkg_ok), 0)

    fun dialogTips(content: String?, timeMill: Long) = dialogTips(content, activity.getString(R.string.tkg_ok), timeMill)

    fun dialogTips(content: String?, btnText: String?) = dialogTips(content, btnText, 0)

    /** A message with one button; with a time above 0 it also closes by itself after that many ms. */
    fun dialogTips(content: String?, btnText: String?, timeMill: Long) {
        sdk.runOnMainThread {
            // A null listener makes the button only close the dialog; activity is read again
            // inside the block, so the dialog opens on the activity that is current when the main
            // thread runs it.
            val dialog = AlertDialog.Builder(activity).setMessage(content).setPositiveButton(btnText, null).show()
            if (timeMill > 0) {
                // For example, 3000 closes the dialog three seconds after it appears, unless the
                // user taps first.
                Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, timeMill)
            }
        }
    }

    // ----- pages -----

    private fun view(url: String?) {
        // FLAG_ACTIVITY_NEW_TASK opens the target in its own task; a null url makes Uri.parse
        // throw, and a URI no installed app handles makes startActivity throw
        // ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun moreGames() = view(sdk.sdkParams.getString("more_games_url"))

    fun review() = view("market://details?id=" + sdk.application.packageName)

    /** The privacy dialog; agreeing sends CODE_USER_AGREED. */
    fun openPrivacyDialog() {
        sdk.runOnMainThread {
            // setCancelable(false) leaves the agree button as the only way out, so the dialog
            // stays until CODE_USER_AGREED is sent.
            AlertDialog.Builder(activity)
                .setTitle(R.string.tkg_privacy_title)
                .setMessage(R.string.tkg_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.tkg_agree) { _, _ -> sdk.onResult(CODE_USER_AGREED, "user agreed") }
                .show()
        }
    }

    /**
     * A missing privacy_url gives null, which openWebUrl shows as a blank page.
     */
    fun openPrivacy() = openWebUrl(sdk.sdkParams.getString("privacy_url"))

    fun openAgreement() = openWebUrl(sdk.sdkParams.getString("agreement_url"))

    /** The page in a full-screen web view over the game. */
    fun openWebUrl(url: String?) {
        sdk.runOnMainThread {
            val page = WebView(activity)
            // The WebView is created on the main thread, and a null url loads about:blank.
            page.loadUrl(url ?: "about:blank")
            // The dialog has no button; the back key closes it, because dialogs can be cancelled
            // by default.
            val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
            dialog.setContentView(page)
            dialog.show()
        }
    }

    /**
     * Unlike openWebUrl, this hands the URL to another app and does not switch to the main thread.
     */
    fun openUrlBrowser(url: String?) = view(url)

    // ----- switches -----

    fun setEnableLog(enableLog: Boolean) = Log.setEnabled(enableLog)

    /** From now on, in this run and the next, no interstitial or banner is loaded or shown. */
    fun purchasedRemoveAds() {
        // The flag is written first, so any load or show checked after this returns early, even
        // before the banner is hidden.
        MMKV.defaultMMKV().putBoolean(REMOVE_ADS_KEY, true)
        // Only the banner needs taking down: loaded interstitials are blocked by the flag check in
        // showInterstitialAd, while rewarded and video ads are unaffected.
        hideBannerAd()
    }

    /** Kept with the plug-ins' versions and reported with them. */
    fun setUnitySDKVersion(editorVersion: String?, playerVersion: String?) {
        // Two entries, UnityEditor and UnityPlayer; a null version is passed on as it is.
        PluginsInfo.getInstance().addPlugin(PluginsInfo.PluginInfo("UnityEditor", editorVersion))
        PluginsInfo.getInstance().addPlugin(PluginsInfo.PluginInfo("UnityPlayer", playerVersion))
        // upInfo runs after both entries are added, so its report includes both of them.
        PluginsInfo.getInstance().upInfo()
    }
}
