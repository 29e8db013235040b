/*
 * Robolectric tests drive VungleAd through init, banners, interstitials and rewarded video while
 * the Vungle SDK classes answer by posting to the main looper. Each test gets a fresh Activity and
 * layout; helpers build an ad, start it, drain the looper and inspect the log and the latest
 * dialog. Where a test calls answer() decides whether the SDK has replied yet, so the order of
 * calls in each test is part of what it checks.
 */
package com.weldaren.gamemachine.ads.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

/** Plays the game's Activity: creates VungleAd with its ids and lets the SDK answer on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class VungleAdTest {

    private Activity activity;
    private LinearLayout layout;
    /**
     * JUnit makes a new test instance per method, so this reward count starts at zero in every
     * test.
     */
    private final AtomicInteger rewards = new AtomicInteger();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LinearLayout(activity);
    }

    private VungleAd ad(String appId, String bannerId) {
        return new VungleAd(appId, bannerId, "interstitial", "video");
    }

    private VungleAd started(VungleAd ad) {
        ad.init(activity);
        // Draining here lets the SDK's deferred init answer run before the caller goes on.
        answer();
        return ad;
    }

    private static void answer() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    private static boolean dialogShowing() {
        // Only the latest dialog is checked, so a dismissed progress dialog reads as not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void emptyAppIdRunsNothing() {
        // With an empty app id every call is expected to do nothing: hidden layout, no init
        // success log, no reward.
        VungleAd ad = ad("", "banner");
        ad.init(activity);
        ad.initBannerView(Activity.class, layout);
        assertFalse(ad.hasVideoAd());
        assertFalse(ad.playVideoAd(rewards::incrementAndGet));
        answer();
        assertEquals(View.GONE, layout.getVisibility());
        assertFalse(logged("Vungle init onSuccess"));
        assertEquals(0, rewards.get());
    }

    @Test
    public void bannerFillsTheLayoutOnce() {
        VungleAd ad = started(ad("app", "banner"));
        ad.initBannerView(Activity.class, layout);
        answer();
        // A second initBannerView on the same layout must not add another child.
        ad.initBannerView(Activity.class, layout);
        answer();
        assertEquals(1, layout.getChildCount());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(10, params.topMargin);
        assertEquals(10, params.bottomMargin);
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void bannerLayoutHiddenWithoutBannerIdOrInit() {
        // Both an empty banner id after init and an ad never initialized must leave their layout
        // GONE.
        started(ad("app", "")).initBannerView(Activity.class, layout);
        assertEquals(View.GONE, layout.getVisibility());
        LinearLayout other = new LinearLayout(activity);
        ad("app", "banner").initBannerView(Activity.class, other);
        assertEquals(View.GONE, other.getVisibility());
    }

    @Test
    public void onDestroyRemovesTheBanner() {
        VungleAd ad = started(ad("app", "banner"));
        ad.initBannerView(Activity.class, layout);
        answer();
        ad.onDestroy();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void interstitialShowsProgressThenPlays() {
        VungleAd ad = started(ad("app", "banner"));
        ad.showInterstitial();
        // The progress dialog is up before the looper drains and is gone after it drains.
        assertTrue(dialogShowing());
        answer();
        assertFalse(dialogShowing());
        assertTrue(logged("--- Vungle showInterstitial onAdStart"));
    }

    @Test
    public void interstitialBeforeSdkAnswersDismissesProgress() {
        VungleAd ad = ad("app", "banner");
        ad.init(activity);
        // init is still unanswered here, so no ad starts, yet the progress dialog must not stay
        // up.
        ad.showInterstitial();
        answer();
        assertFalse(dialogShowing());
        assertFalse(logged("--- Vungle showInterstitial onAdStart"));
    }

    @Test
    public void rewardedVideoRunsTheCallbackOnce() {
        VungleAd ad = started(ad("app", "banner"));
        assertTrue(ad.playVideoAd(rewards::incrementAndGet));
        answer();
        assertEquals(1, rewards.get());
        assertFalse(dialogShowing());
        // A null callback is accepted and the play still returns true.
        assertTrue(ad.playVideoAd(null));
        answer();
        assertTrue(logged("--- Vungle video onAdRewarded"));
    }

    @Test
    public void rewardedVideoWithoutReadySdkGivesNoReward() {
        VungleAd ad = ad("app", "banner");
        assertFalse(ad.playVideoAd(rewards::incrementAndGet));
        ad.init(activity);
        // After an unanswered init playVideoAd returns true, but no reward arrives once the SDK
        // replies.
        assertTrue(ad.playVideoAd(rewards::incrementAndGet));
        answer();
        assertEquals(0, rewards.get());
        assertFalse(dialogShowing());
    }
}
