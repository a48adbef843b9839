/*
 * Starts the app's Application and GameActivity under Robolectric and drives the ad proxy from one
 * thread named UnityMain. script is the bridge: it runs a block on that thread while the main
 * looper keeps turning, so calls that post to the main thread or wait on it can finish. It then
 * drains whatever they left. scripts depends on that order, because each stage's main-thread work
 * has run before the next stage or printout reads its result.
 */
package com.norvira.examples;

import static com.norvira.examples.AdNetworkExample.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norvira.tkg.TKGProxyJava;
import com.norvira.tkg.idal.ITKGAdCallback;
import com.norvira.tkg.idal.ITKGProxyCallback;
import com.norvira.tkg.idal.ITKGRewardADCallback;
import com.u8.sdk.U8SDK;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric: its Application from the manifest and GameActivity standing for
 * the game's. startApp shows what the start made; scripts does what the game's scripts do, from
 * Unity's own thread. Run them with the README's commands.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** Unity's own thread, where the game's scripts make their calls. */
    private final ExecutorService unity = Executors.newSingleThreadExecutor(calls -> new Thread(calls, "UnityMain"));

    /**
     * The test thread is the main thread, so posted tasks run only when it idles the looper like
     * this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the calls on UnityMain while the main looper runs, then lets the main looper finish what they posted. */
    private void script(Runnable calls) throws Exception {
        Future<?> done = unity.submit(calls);
        awaitMain(done::isDone);
        // Rethrows any exception from the calls, wrapped in ExecutionException, so a failing
        // script fails the test.
        done.get();
        // Runs what the calls posted after the last idle inside awaitMain.
        idle();
    }

    /**
     * Gives the class name, then for a group its children in brackets, recursively. A group
     * holding a group with a TextView reads "FrameLayout [FrameLayout [TextView]]".
     */
    private static String describe(View view) {
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            text.append(" [");
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            text.append("]");
        }
        return text.toString();
    }

    @Test
    public void startApp() {
        // setup takes the activity through create, start, post-create, resume and visible, so it
        // is resumed before the SDK is asked.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("application: " + U8SDK.getInstance().getApplication().getClass().getName());
        System.out.println("current activity: " + U8SDK.getInstance().currentActivity().getClass().getSimpleName());
        System.out.println("channel: " + U8SDK.getInstance().getChannel() + ", root package: " + U8SDK.getInstance().isRootPackage());
        System.out.println("screen: " + describe(game.findViewById(android.R.id.content)));
    }

    @Test
    public void scripts() throws Exception {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TKGProxyJava tkg = TKGProxyJava.getInstance();
        AtomicBoolean ready = new AtomicBoolean();
        script(() -> {
            tkg.registerCallback();
            tkg.setTkgCallback((code, msg) -> System.out.println("result " + code + ": " + msg));
            tkg.init(new ITKGProxyCallback() {
                public void onInitSuccess() { System.out.println("ad SDK started"); ready.set(true); }
                public void onInitFail(String msg) { System.out.println("ad SDK failed: " + msg); }
            });
        });
        // init may report success after its script has returned, so the test waits for ready
        // before asking for the user source.
        awaitMain(ready::get);
        idle();
        script(() -> tkg.getUserSource((organic, source) -> System.out.println("user source: " + source + (organic ? " (organic)" : ""))));

        script(() -> {
            tkg.setRewardAdCallback(new ITKGRewardADCallback() {
                public void onShow() { System.out.println("rewarded ad shown"); }
                public void onReward(String scenes, int position, boolean success) { System.out.println("reward for " + scenes + " at " + position); }
                public void onClosed() { System.out.println("rewarded ad closed"); }
            });
            tkg.loadRewardAD();
        });
        // Runs separately from the load, so whatever loadRewardAD posted to the main looper has
        // run before readiness is asked.
        script(() -> {
            System.out.println("rewarded ad ready: " + tkg.isRewardAdReady());
            tkg.showRewardAd("double_coins", 2);
        });

        script(() -> {
            tkg.setBannerAdCallback(new ITKGAdCallback() {
                public void onShow() { System.out.println("banner shown"); }
                public void onClosed() { }
            });
            tkg.showBannerAd(Gravity.BOTTOM);
            tkg.setNativeAdType(4);
            tkg.loadRenderNative();
        });
        script(() -> tkg.showRenderNative(20, 100, 280, 160));
        // Read after the last script has drained the looper, so the tree shows whatever the banner
        // and native calls added.
        System.out.println("screen: " + describe(game.findViewById(android.R.id.content)));

        script(() -> {
            tkg.levelStart("1-1");
            tkg.levelEnd("1-1", true);
            System.out.println("config nativeTemplatesType: " + tkg.getConfigInt("nativeTemplatesType", -1));
            tkg.openPrivacyDialog();
        });
        // The latest dialog must be an AlertDialog or the cast throws; it is null if none was
        // shown.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("privacy dialog: " + shadowOf(privacy).getMessage());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
