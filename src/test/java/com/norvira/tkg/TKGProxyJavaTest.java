package com.norvira.tkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gameanalytics.sdk.GameAnalytics;
import com.norvira.tkg.idal.ITKGAdCallback;
import com.norvira.tkg.idal.ITKGProxyCallback;
import com.norvira.tkg.idal.ITKGRewardADCallback;
import com.tenjin.android.TenjinSDK;
import com.u8.sdk.AppTestBase;
import com.u8.sdk.utils.ResourceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Exercises the TKGProxyJava facade against the app's plugins under Robolectric. It covers init
 * and result codes, user source from Tenjin attribution, and full-screen, banner and native ads.
 * It also covers GameAnalytics events and remote config, vibration, toasts, notifications,
 * dialogs, privacy and store pages, and the log switch. Many calls post work to the main looper,
 * so tests run idle() before checking results. Every callback appends a line to heard, and
 * assertions compare those lines in order. Ad views are checked as children of the activity's
 * content view, in the order they were added.
 */
public class TKGProxyJavaTest extends AppTestBase {

    /**
     * The proxy is one shared instance; heard and activity are fresh for each test.
     */
    private final TKGProxyJava tkg = TKGProxyJava.getInstance();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    /**
     * One recorder class serves every ad type, because it implements both the ad and the reward
     * callbacks. Each line starts with the recorder's name, so lines from different ads can be
     * told apart.
     */
    private class Recorder implements ITKGAdCallback, ITKGRewardADCallback {
        private final String name;
        Recorder(String name) { this.name = name; }
        public void onShow() { heard.add(name + " show"); }
        public void onClosed() { heard.add(name + " closed"); }
        public void onReward(String scenes, int position, boolean success) { heard.add(name + " reward " + scenes + " " + position); }
    }

    /**
     * Runs everything posted to the main looper; callbacks sent through it arrive only then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity, then registers the callbacks and the result listener before init. The
     * final idle lets init's results arrive.
     */
    private void start() {
        activity = startActivity();
        tkg.registerCallback();
        tkg.setTkgCallback((code, msg) -> heard.add("result " + code));
        tkg.init(new ITKGProxyCallback() {
            public void onInitSuccess() { heard.add("init"); }
            public void onInitFail(String msg) { heard.add("init failed"); }
        });
        idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initStartsTheSdkAndReportsTheAdInit() {
        // Attribution is set before start, so getUserSource can answer at once afterwards; network
        // "organic" gives organic=true.
        TenjinSDK.setAttribution("organic", null, null);
        start();
        // Result 90002 arrives before the init success and 990004 after it.
        assertEquals("[result 90002, init, result 990004]", heard.toString());
        tkg.getUserSource((organic, source) -> heard.add("source " + organic + " " + source));
        // The source answer is the fourth line and appears without another idle, so once init has
        // run the answer is given at once.
        assertEquals("source true organic", heard.get(3));
    }

    @Test
    public void userSourceWaitsForTheAttribution() {
        TenjinSDK.setAttribution("unity", "c", "1");
        activity = startActivity();
        tkg.registerCallback();
        // Asked before init, the answer is held back. Nothing arrives until init has run and the
        // main looper has been idled.
        tkg.getUserSource((organic, source) -> heard.add("source " + organic + " " + source));
        tkg.init(null);
        assertTrue(heard.isEmpty());
        idle();
        // Network "unity" gives organic=false; the campaign values are not part of the answer.
        assertEquals("[source false unity]", heard.toString());
    }

    @Test
    public void fullScreenAdsReachTheirCallbacks() {
        start();
        heard.clear();
        tkg.setInterstitalAdCallback(new Recorder("interstitial"));
        tkg.setRewardAdCallback(new Recorder("rewarded"));
        tkg.setVideoAdCallback(new Recorder("video"));
        tkg.loadInterstitialAD();
        tkg.loadRewardAD();
        idle();
        assertTrue(tkg.isInterstitialAdReady() && tkg.isRewardAdReady());
        tkg.showInterstitialAd("pause", 1);
        // The reward callback gets the scene and position; the extra map does not appear in the
        // recorded line.
        tkg.showRewardAd("revive", 7, Collections.singletonMap("level", "3"));
        idle();
        tkg.loadVideoAD();
        idle();
        assertTrue(tkg.isVideoAdReady());
        tkg.showVideoAd("bonus", 2);
        idle();
        // Each ad reports show, then closed, and the reward comes between the rewarded ad's show
        // and closed.
        assertEquals("[interstitial show, interstitial closed, rewarded show, rewarded reward revive 7, rewarded closed,"
                + " video show, video closed]", heard.toString());
    }

    @Test
    public void videoLoadResumesTheCaller() {
        start();
        List<Object> resumed = new ArrayList<>();
        // loadVideoAD is a Kotlin suspend function, so Java calls it with a hand-made
        // Continuation. It resumes with Unit only after the main looper has run.
        TKGProxy.INSTANCE.loadVideoAD(new Continuation<Unit>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { resumed.add(result); }
        });
        assertTrue(resumed.isEmpty());
        idle();
        assertEquals(Collections.singletonList(Unit.INSTANCE), resumed);
    }

    @Test
    public void simpleAdModeOutsideTheRootPackageSkipsTheAds() throws Exception {
        // With these two parameters, the shows report show, reward and closed at once, with no
        // load and no idle.
        restart("isRootPackage", "false", "isSimpleAd", "true");
        tkg.setInterstitalAdCallback(new Recorder("interstitial"));
        tkg.setRewardAdCallback(new Recorder("rewarded"));
        tkg.showInterstitialAd();
        tkg.showRewardAd("revive", 7);
        assertEquals("[interstitial show, interstitial closed, rewarded show, rewarded reward revive 7, rewarded closed]", heard.toString());
    }

    @Test
    public void bannerAtGravityUntilHiddenAndNoneAfterRemoveAds() {
        start();
        tkg.setBannerAdCallback(new Recorder("banner"));
        tkg.showBannerAd(Gravity.TOP);
        idle();
        // The banner is the content view's first child, placed at the requested gravity and
        // centred horizontally.
        ViewGroup banner = (ViewGroup) content().getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(heard.contains("banner show"));
        tkg.purchasedRemoveAds();
        // purchasedRemoveAds takes the banner off screen at once. Later banner shows and
        // interstitial loads then do nothing.
        assertNull(banner.getParent());
        tkg.showBannerAd(Gravity.BOTTOM);
        tkg.loadInterstitialAD();
        idle();
        assertEquals(0, content().getChildCount());
        assertFalse(tkg.isInterstitialAdReady());
    }

    /** Makes the calls as the game's scripts do, from Unity's own thread; what they throw is thrown here. */
    private static void fromUnityThread(Runnable calls) throws Exception {
        // A FutureTask re-throws what the calls throw from get, wrapped in an ExecutionException.
        // The 10-second limit keeps a hung call from stalling the test.
        FutureTask<Void> task = new FutureTask<>(calls, null);
        new Thread(task, "UnityMain").start();
        task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void adViewsShownAndHiddenFromUnitysThreadGoToTheUiThread() throws Exception {
        start();
        // The render native is loaded first, from this thread, so it can be shown from the other
        // thread.
        tkg.loadRenderNative();
        idle();
        fromUnityThread(() -> {
            tkg.showBannerAd(Gravity.TOP);
            tkg.showRenderNative(10, 20, 300, 150);
        });
        // The views appear only after this idle, which shows the calls from the "UnityMain" thread
        // were posted to the main thread.
        idle();
        ViewGroup banner = (ViewGroup) content().getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The render native is the second child because the banner was added first; its margins
        // and size come from the x, y, width and height arguments.
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams();
        assertEquals("10 20 300 150", place.leftMargin + " " + place.topMargin + " " + place.width + " " + place.height);
        fromUnityThread(() -> {
            tkg.hideBannerAd();
            tkg.hideRenderNative();
        });
        idle();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void nativeAdsAtTheirPlaceAndHiddenAgain() {
        start();
        tkg.setNativeAdType(2);
        tkg.loadNative();
        tkg.loadTemplateNative();
        idle();
        // Together with the type set above, loading makes all three native readiness checks pass.
        assertTrue(tkg.isNativeReady() && tkg.isNativeTemplateADReady() && tkg.isNativeRenderADReady());
        tkg.showNative("home", 10, 20, 300, 150);
        tkg.showTemplateNative(0, 400, 320, 50);
        // No idle is needed here, because these shows come from the main thread and add their
        // views at once.
        ViewGroup render = (ViewGroup) content().getChildAt(0);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) render.getLayoutParams();
        assertEquals("10 20 300 150", place.leftMargin + " " + place.topMargin + " " + place.width + " " + place.height);
        View button = render.findViewById(ResourceHelper.getIdentifier(activity, "R.id.cta_button"));
        // The call-to-action button's background comes from the button_green drawable.
        assertEquals(ResourceHelper.getIdentifier(activity, "R.drawable.button_green"), shadowOf(button.getBackground()).getCreatedFromResId());
        // The template native is the second child, placed at the y value passed to it.
        assertEquals(400, ((FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams()).topMargin);
        tkg.hideNative();
        tkg.hideTemplateNative();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void eventsLevelsAndConfigReachThePlugins() {
        start();
        // The channel comes from the SDK parameters set up for the test app.
        assertEquals("GooglePlay", tkg.getChannel());
        tkg.onEvent("a");
        tkg.onEvent("b", "1");
        tkg.onEvent("c", "k", "v");
        // Extra arguments are read as key-value pairs: "k1","v1","k2","v2" becomes {k1=v1, k2=v2}.
        tkg.onEvent("d", "k1", "v1", "k2", "v2");
        tkg.onEvent("e", Collections.singletonMap("k", "v"));
        tkg.levelStart("1-1");
        tkg.levelEnd("1-1", false);
        // levelEnd with a boolean sends a success value, and with a number sends a score.
        tkg.levelEnd("1-2", 80);
        List<String> events = GameAnalytics.sentEvents();
        // The list is cut at "design:a" to drop events sent earlier by start.
        events = events.subList(events.indexOf("design:a"), events.size());
        assertEquals("[design:a, design:b=1, design:c {k=v}, design:d {k1=v1, k2=v2}, design:e {k=v},"
                + " design:level_start {level=1-1}, design:level_end {level=1-1, success=false},"
                + " design:level_end {score=80, level=1-2}]", events.toString());
        GameAnalytics.setRemoteConfigs(Collections.singletonMap("speed", "4"));
        // The remote value "4" is read as the int 4 or the string "4"; a missing key returns the
        // given default.
        assertEquals(4, tkg.getConfigInt("speed", 0));
        assertEquals("4", tkg.getConfigString("speed", ""));
        assertTrue(tkg.getConfigBool("missing", true));
    }

    @Test
    public void deviceCalls() {
        start();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        tkg.shake(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        tkg.cancelShake();
        assertFalse(shadowOf(vibrator).isVibrating());
        tkg.shake(-1, 0, 100, 50, 100);
        // The first argument is not part of the pattern: four values follow it, and the pattern
        // has four entries.
        assertEquals(4, shadowOf(vibrator).getPattern().length);
        tkg.toast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        tkg.pushMsg();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals("Sample Game", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void dialogTipsShowTheirButtonAndCloseAfterTheirTime() {
        start();
        tkg.dialogTips("no time", "Fine");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fine", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A dialog with a time gets an "OK" button and closes after that many milliseconds. At
        // 1900 ms it is still showing; at 2100 ms it is gone.
        tkg.dialogTips("timed", 2000);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyAgreeSendsAgreementAndPagesOpenByChannel() throws Exception {
        start();
        heard.clear();
        tkg.openPrivacy();
        // Pages open in a WebView shown inside a dialog, which findWebView reads back.
        assertEquals("https://www.example.com/privacy", shadowOf(findWebView()).getLastLoadedUrl());
        tkg.openAgreement();
        assertEquals("https://www.example.com/agreement", shadowOf(findWebView()).getLastLoadedUrl());
        // With this channel, openAgreement shows a consent dialog instead. Its positive button
        // sends result 6000 through the result listener once the looper has run.
        setSDKParams("channel", "HW007");
        tkg.openAgreement();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[result 6000]", heard.toString());
        tkg.openUrlBrowser("https://www.example.com/news");
        tkg.moreGames();
        tkg.review();
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity consumes the most recent intent first, so the list runs from
        // review back to openUrlBrowser.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(intent.getAction() + " " + intent.getData());
        }
        assertEquals("[android.intent.action.VIEW market://details?id=com.norvira.tkg,"
                + " android.intent.action.VIEW https://play.google.com/store/apps/developer?id=Example,"
                + " android.intent.action.VIEW https://www.example.com/news]", opened.toString());
    }

    /**
     * Takes the first child of the latest dialog's content view, where the page's WebView is
     * placed.
     */
    private static WebView findWebView() {
        return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void logSwitchAndUnityVersions() {
        start();
        tkg.setUnitySDKVersion("2022.3.1f1", "1.4");
        // The versions are logged under the tag "TKG" as
        // "UnityEditor:<editor>;UnityPlayer:<player>;".
        assertTrue(ShadowLog.getLogsForTag("TKG").stream().anyMatch(log -> log.msg.contains("UnityEditor:2022.3.1f1;UnityPlayer:1.4;")));
        ShadowLog.clear();
        tkg.setEnableLog(false);
        tkg.setUnitySDKVersion("2023.1", "1.5");
        tkg.setEnableLog(true);
        // With logging off, the version call logs nothing, and turning logging back on does not
        // replay it.
        assertTrue(ShadowLog.getLogsForTag("TKG").isEmpty());
    }
}
