// Stand-in for the Vungle ads SDK, which the registry does not serve: only what VungleAd calls.
package com.vungle.warren;

public class Banners {

    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.loadAd(id, callback);
    }

    /** A new banner view for a loaded placement, else null. */
    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        return Vungle.canPlayAd(id) ? new VungleBanner(Vungle.context) : null;
    }
}
