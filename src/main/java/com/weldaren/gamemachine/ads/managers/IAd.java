package com.weldaren.gamemachine.ads.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.LinearLayout;

/**
 * An ad network behind one type. showProgress and dismissProgressDialog keep one progress dialog
 * on screen while an ad loads.
 */
public abstract class IAd {

    private ProgressDialog progressDialog;

    public abstract void init(Activity activity);

    public abstract void initBannerView(Class adClass, LinearLayout bannerLayout);

    public abstract void onDestroy();

    public abstract void showInterstitial();

    public abstract boolean playVideoAd(Runnable onVideoShown);

    public abstract boolean hasVideoAd();

    protected void showProgress(Activity activity) {
        dismissProgressDialog(activity);
        progressDialog = ProgressDialog.show(activity, null, null);
    }

    protected void dismissProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
