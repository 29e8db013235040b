// Stand-in for the Vungle ads SDK, which the registry does not serve: only what VungleAd calls.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class VungleBanner extends View {

    VungleBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
