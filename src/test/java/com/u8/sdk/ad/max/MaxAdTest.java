/*
 * Drives the MAX ad plugin through U8BX. It covers init and its listener, the consent page shown
 * under the de-DE and fr-FR locales, and each ad kind (banner, interstitial, rewarded, video,
 * template native and rendered native) from load to close. One recorder logs every listener call
 * in order. Ad callbacks are posted to the main looper, so each step that should deliver them is
 * followed by idle(). Assertions compare the recorded list as a whole, which makes the order of
 * callbacks part of what is checked.
 */
package com.u8.sdk.ad.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.impl.Fill;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.plugin.U8BX;
import com.gameanalytics.sdk.GameAnalytics;
import com.tencent.mmkv.MMKV;
import com.u8.sdk.AppTestBase;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MaxAdTest extends AppTestBase {

    /**
     * Every listener call appends here; tests clear it after start to drop the init entry.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    /**
     * One recorder serves both the rewarded and the native listener interfaces; failures keep only
     * their code.
     */
    private class Recorder implements IRewardedAdListener, INativeAdListener {
        public void onLoaded() { heard.add("loaded"); }
        public void onShow() { heard.add("show"); }
        public void onClicked() { heard.add("clicked"); }
        public void onClosed() { heard.add("closed"); }
        public void onFailed(int code, String msg) { heard.add("failed " + code); }
        public void onReward(String itemName, int itemNum) { heard.add("reward " + itemName + " " + itemNum); }
    }

    private final Recorder recorder = new Recorder();

    /**
     * Starts an activity, listens for the U8BX init result, runs init and drains the main looper
     * so the init callbacks land before the ad is returned.
     */
    private IAd start() {
        activity = startActivity();
        U8BX.getInstance().setInitListener(new U8BX.InitListener() {
            public void onInitSuccess() { heard.add("init"); }
            public void onInitFailed(String msg) { heard.add("init failed"); }
        });
        U8SDK.getInstance().init();
        idle();
        return U8BX.getInstance().getAd();
    }

    /**
     * Runs the tasks posted to the main looper, where ad load and show callbacks arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * A 300 by 200 container added to the activity content, for the native ads to show in.
     */
    private ViewGroup container() {
        FrameLayout container = new FrameLayout(activity);
        content().addView(container, new FrameLayout.LayoutParams(300, 200));
        return container;
    }

    @Test
    public void initReachesTheInitListenerWithoutWarning() {
        start();
        // Under the default locale no consent page is added and no toast warns, so the only entry
        // is init.
        assertEquals(Collections.singletonList("init"), heard);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void emptyAppIdAndKeyAreWarnedOf() throws Exception {
        // Empty app id and key make start show a toast beginning with MAX AD.
        restart("ad_appid", "", "ad_appkey", "");
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("MAX AD"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentPageCoversTheGameUntilAnswered() {
        // Under the German locale the consent page fills the content at full height. Rejecting
        // removes it, withholds consent, sets do-not-sell and records in MMKV that the page was
        // shown.
        start();
        View page = content().getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
        page.findViewById(ResourceHelper.getIdentifier(activity, "R.id.bt_reject")).performClick();
        assertEquals(0, content().getChildCount());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));
        assertTrue(MMKV.defaultMMKV().getBoolean("SP_KEY_SHOW_GDPR", false));
        // A second init after the answer must neither show the page again nor change the refusal.
        MaxAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
        idle();
        assertEquals(0, content().getChildCount());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void agreeingSetsConsent() {
        start();
        // Agreeing removes the page, grants consent and marks the user as not age restricted.
        content().getChildAt(0).findViewById(ResourceHelper.getIdentifier(activity, "R.id.bt_agree")).performClick();
        assertEquals(0, content().getChildCount());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    }

    @Test
    public void bannerShowsOnceFullWidthUntilClosed() {
        IAd ad = start();
        // Revenue is copied when each fill is made, so it must be set before the banner loads.
        // 0.002 dollars per impression is expected as ecpm=2.0, that is 0.002 times 1000.
        Fill.revenue = 0.002;
        ad.showBannerAd(1, recorder);
        idle();
        // A second show while a banner is up adds no banner: the first container keeps the banner,
        // and the content's next child is empty.
        ad.showBannerAd(2, recorder);
        idle();
        LinearLayout container = (LinearLayout) content().getChildAt(0);
        assertEquals(0, ((ViewGroup) content().getChildAt(1)).getChildCount());
        // The banner container sits at the top centre; the banner itself spans the screen width
        // and is 50dp high.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        assertEquals(ScreenUtils.dpToPx(50), banner.getLayoutParams().height);
        assertTrue(heard.contains("loaded") && heard.contains("show"));
        assertTrue(GameAnalytics.sentEvents().stream().anyMatch(event -> event.startsWith("design:ad_ecpm") && event.contains("ecpm=2.0")));
        // Closing removes the banner container from the content.
        ad.closeBannerAd();
        assertNull(container.getParent());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        IAd ad = start();
        heard.clear();
        // The interstitial is ready only between load and show. A second show with none ready
        // fails with code -1, and one more loaded follows.
        ad.loadInterstitialAD(recorder);
        idle();
        assertTrue(ad.isInterstitialAdReady());
        ad.showInterstitialAd();
        idle();
        assertFalse(ad.isInterstitialAdReady());
        ad.showInterstitialAd();
        idle();
        assertEquals("[loaded, show, closed, failed -1, loaded]", heard.toString());
    }

    @Test
    public void rewardedAdRewardsWithTheItemGivenToShow() {
        IAd ad = start();
        heard.clear();
        // Showing before the load completes fails with -1, and the wait then brings two loaded
        // entries. The reward reported is the item and count of the show that played, gems 5, not
        // the failed gold 3.
        ad.loadRewardVideoAd(recorder);
        ad.showRewardVideoAd("gold", 3);
        idle();
        assertTrue(ad.isRewardVideoReady());
        ad.showRewardVideoAd("gems", 5);
        idle();
        assertEquals("[failed -1, loaded, loaded, show, reward gems 5, closed]", heard.toString());
    }

    @Test
    public void videoLoadsShowsAndCloses() {
        IAd ad = start();
        heard.clear();
        // The video ad logs load, show and close, with no loaded entry after the close.
        ad.loadVideoAd(recorder);
        idle();
        assertTrue(ad.isVideoAdReady());
        ad.showVideoAd();
        idle();
        assertEquals("[loaded, show, closed]", heard.toString());
    }

    @Test
    public void templateNativeShowsInItsContainerAndHides() {
        IAd ad = start();
        heard.clear();
        ViewGroup container = container();
        ad.loadNativeTemplateAD(activity, recorder);
        idle();
        assertTrue(ad.isNativeTemplateADReady());
        // Showing twice adds the ad view once, and the second call reports failure 57. Hiding
        // empties the container and detaches it from the content, and the idle that follows brings
        // closed and a fresh loaded.
        ad.showNativeTemplateAD(activity, null, container, null, null, null);
        ad.showNativeTemplateAD(activity, null, container, null, null, null);
        assertEquals(1, container.getChildCount());
        ad.hideNativeTemplateAD(activity);
        assertEquals(0, container.getChildCount());
        assertNull(container.getParent());
        idle();
        assertEquals("[loaded, show, failed 57, closed, loaded]", heard.toString());
    }

    /**
     * Loads, shows and hides one rendered native ad in a new container, and answers the drawable
     * resource its call-to-action button background was created from.
     */
    private int renderButton() {
        IAd ad = U8BX.getInstance().getAd();
        ViewGroup container = container();
        ad.loadNativeRenderAD(activity, recorder);
        idle();
        ad.showNativeRenderAD(activity, null, container, null, null, null);
        View button = container.findViewById(ResourceHelper.getIdentifier(activity, "R.id.cta_button"));
        int drawable = shadowOf(button.getBackground()).getCreatedFromResId();
        ad.hideNativeRenderAD(activity);
        idle();
        return drawable;
    }

    @Test
    public void renderNativeTakesItsButtonByStyleAndReloadsAfterHide() {
        start();
        heard.clear();
        // With no remote value the button is orange; Manual_Type 4 from the GameAnalytics remote
        // config gives purple and 9 gives blue. Each render ends with closed then loaded, so the
        // ad is ready again for the next call.
        assertEquals(ResourceHelper.getIdentifier(activity, "R.drawable.button_orange"), renderButton());
        assertEquals("[loaded, show, closed, loaded]", heard.toString());
        assertTrue(U8BX.getInstance().getAd().isNativeRenderADReady());
        GameAnalytics.setRemoteConfigs(Collections.singletonMap("Manual_Type", "4"));
        assertEquals(ResourceHelper.getIdentifier(activity, "R.drawable.button_purple"), renderButton());
        GameAnalytics.setRemoteConfigs(Collections.singletonMap("Manual_Type", "9"));
        assertEquals(ResourceHelper.getIdentifier(activity, "R.drawable.button_blue"), renderButton());
    }

    @Test
    public void unsupportedMethodsAreNamed() {
        IAd ad = start();
        // isSupportMethod is asked by method name: splash and plain native answer false, banner
        // answers true.
        assertFalse(ad.isSupportMethod("ShowSplashAd"));
        assertFalse(ad.isSupportMethod("loadNativeAd"));
        assertTrue(ad.isSupportMethod("showBannerAd"));
    }
}
