/*
 * Wraps the Vungle SDK behind IAd to show a banner, an interstitial and a rewarded video. init
 * must run first: it stores the activity and starts the SDK. The banner, interstitial and video
 * methods bail out while activity is null or their unit id is empty. A banner load records its
 * callback in bannerLoad and the shown view in banner; initBannerView and onDestroy both tear down
 * the previous banner, and a load whose callback no longer matches bannerLoad is dropped.
 * Interstitial and video calls show a progress dialog, load the placement, then play it as soon as
 * the load succeeds.
 */
package com.weldaren.gamemachine.ads.managers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;
import com.weldaren.gamemachine.utils.L;
import com.weldaren.gamemachine.utils.TextUtils;

public class VungleAd extends IAd {

    /**
     * When appId is empty every format is off; an empty unit id turns off only its own format.
     */
    private final String appId;
    private final String bannerUnitId;
    private final String interstitialUnitId;
    private final String rewardedUnitId;

    /**
     * Set only by init, and only when appId is non-empty, so null means the ad paths must not run.
     */
    private Activity activity;
    /**
     * The view currently attached to the banner layout, kept so it can be destroyed before a
     * replacement or on teardown.
     */
    private VungleBanner banner;
    /**
     * Identifies the newest banner load; onAdLoad compares itself against it by reference.
     */
    private LoadAdCallback bannerLoad;

    public VungleAd(String appId, String bannerUnitId, String interstitialUnitId, String rewardedUnitId) {
        this.appId = appId;
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
        this.rewardedUnitId = rewardedUnitId;
    }

    @Override
    public void init(final Activity activity) {
        // Returning before activity is stored leaves it null, so every later show call also does
        // nothing.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        this.activity = activity;
        // The init outcome is only logged; nothing records whether the SDK is ready, so the other
        // methods rely only on activity being set.
        Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                L.e("Vungle init onSuccess");
            }

            @Override
            public void onError(VungleException e) {
                L.e("Vungle init onError " + e);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                L.e("Vungle init onAutoCacheAdAvailable " + placementId);
            }
        });
    }

    @Override
    public void initBannerView(Class adClass, final LinearLayout bannerLayout) {
        // Hiding the layout avoids leaving empty space where no banner can appear.
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(bannerUnitId)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        // Clearing the layout first means a replaced banner is never left on screen beside the new
        // one.
        bannerLayout.removeAllViews();

        // The old banner is destroyed before loading so its SDK resources are released exactly
        // once.
        if (banner != null) {
            banner.destroyAd();
            banner = null;
        }

        // Assigning inside the argument stores the callback before loadBanner runs, so even an
        // immediate onAdLoad sees itself as the current load.
        Banners.loadBanner(bannerUnitId, AdConfig.AdSize.BANNER, bannerLoad = new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                L.e("Vungle onAdLoad " + placementId);
                // A load that a later call replaced, or that onDestroy cancelled, builds no banner.
                if (bannerLoad != this) return;
                // The play callbacks are empty, so banner clicks and errors have no effect here.
                banner = Banners.getBanner(placementId, AdConfig.AdSize.BANNER, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {

                    }

                    @Override
                    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {

                    }

                    @Override
                    public void onAdEnd(String placementId) {

                    }

                    @Override
                    public void onAdClick(String placementId) {

                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {

                    }

                    @Override
                    public void onAdRewarded(String placementId) {

                    }

                });
                // getBanner can yield null, in which case the layout stays empty.
                if (banner != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels, giving 10 pixels above and below the banner.
                    params.topMargin = 10;
                    params.bottomMargin = 10;
                    bannerLayout.addView(banner, params);
                }
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                L.e("Vungle onError " + placementId + " " + exception);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulling the field lets a later initBannerView skip a second destroyAd on the same
        // banner. Nulling bannerLoad cancels a load still in flight.
        bannerLoad = null;
        if (banner != null) {
            banner.destroyAd();
            banner = null;
        }
    }

    @Override
    public void showInterstitial() {
        // Without an activity or ids, nothing is loaded and no progress dialog appears.
        if (activity == null || !TextUtils.isNotEmpty(appId, interstitialUnitId)) return;
        // The dialog is dismissed in both onAdLoad and onError, so it closes whichever way the
        // load ends.
        showProgress(activity);
        Vungle.loadAd(interstitialUnitId, new LoadAdCallback() {
            @Override
            public void onAdLoad(final String id) {
                L.e("--- Vungle showInterstitial onAdLoad");
                dismissProgressDialog(activity);
                // If the loaded ad cannot play, the dialog is already gone and the call ends with
                // nothing shown.
                if (Vungle.canPlayAd(id)) {
                    Vungle.playAd(id, new AdConfig(), new PlayAdCallback() {
                        @Override
                        public void onAdEnd(String placementId, boolean watched, boolean isCTAClicked) {
                            L.e("--- Vungle showInterstitial onAdEnd 1");
                        }

                        @Override
                        public void onAdEnd(String placementId) {
                            L.e("--- Vungle showInterstitial onAdEnd 2");
                        }

                        @Override
                        public void onAdStart(String placementId) {
                            L.e("--- Vungle showInterstitial onAdStart");
                        }

                        @Override
                        public void onError(String placementId, VungleException e) {
                            L.e("--- Vungle showInterstitial onError " + e);
                        }

                        @Override
                        public void onAdRewarded(String id) {

                        }

                        @Override
                        public void onAdLeftApplication(String id) {

                        }

                        @Override
                        public void onAdClick(String placementId) {

                        }

                    });
                }
            }

            @Override
            public void onError(String placementId, VungleException e) {
                L.e("--- Vungle showInterstitial onError " + e);
                dismissProgressDialog(activity);
            }
        });
    }

    @Override
    public boolean playVideoAd(final Runnable onVideoShown) {
        // Reusing hasVideoAd keeps the check here identical to what callers see before offering a
        // video.
        if (!hasVideoAd()) return false;
        // As with the interstitial, both load outcomes dismiss this dialog.
        showProgress(activity);
        Vungle.loadAd(rewardedUnitId, new LoadAdCallback() {
            @Override
            public void onAdLoad(final String id) {
                L.e("--- Vungle video onAdLoad");
                dismissProgressDialog(activity);
                // A load that succeeds but cannot play returns silently; onVideoShown is never
                // run.
                if (Vungle.canPlayAd(id)) {
                    Vungle.playAd(id, new AdConfig(), new PlayAdCallback() {
                        @Override
                        public void onAdEnd(String placementId, boolean watched, boolean isCTAClicked) {
                            L.e("--- Vungle video onAdEnd " + watched);
                        }

                        @Override
                        public void onAdEnd(String placementId) {
                            L.e("--- Vungle video onAdEnd 2");
                        }

                        @Override
                        public void onAdStart(String placementId) {
                            L.e("--- Vungle video onAdStart");
                        }

                        @Override
                        public void onError(String placementId, VungleException e) {
                            L.e("--- Vungle video onError " + e);
                        }

                        @Override
                        public void onAdRewarded(String id) {
                            L.e("--- Vungle video onAdRewarded");
                            // The reward runnable fires only from onAdRewarded, so an ended,
                            // failed or unplayable video never grants it; null means the caller
                            // wants no reward action.
                            if (onVideoShown != null) {
                                onVideoShown.run();
                            }
                        }

                        @Override
                        public void onAdLeftApplication(String id) {

                        }

                        @Override
                        public void onAdClick(String placementId) {

                        }

                    });
                }
            }

            @Override
            public void onError(String placementId, VungleException e) {
                L.e("--- Vungle video onError " + e);
                dismissProgressDialog(activity);
            }
        });
        // True only means a load was started, not that the video will play or reward.
        return true;
    }

    @Override
    public boolean hasVideoAd() {
        // Same conditions as showInterstitial, but tied to the rewarded unit id.
        return activity != null && TextUtils.isNotEmpty(appId, rewardedUnitId);
    }
}
