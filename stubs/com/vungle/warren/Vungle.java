// Stand-in for the Vungle ads SDK, which the registry does not serve: only what VungleAd calls.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/** Answers later, on the main thread, as the SDK does. Ready once init has answered. */
public class Vungle {

    static Context context;
    private static boolean ready;
    private static final Set<String> loaded = new HashSet<>();

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        Vungle.context = context;
        ready = false;
        loaded.clear();
        later(() -> {
            ready = true;
            callback.onSuccess();
        });
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        final boolean wasReady = ready;
        later(() -> {
            if (!wasReady) {
                callback.onError(id, new VungleException("SDK not initialized"));
                return;
            }
            loaded.add(id);
            callback.onAdLoad(id);
        });
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /** Plays a loaded ad to its end; it is then used up. */
    public static void playAd(final String id, AdConfig config, final PlayAdCallback callback) {
        later(() -> {
            if (!loaded.remove(id)) {
                callback.onError(id, new VungleException("Ad not loaded: " + id));
                return;
            }
            callback.onAdStart(id);
            callback.onAdRewarded(id);
            callback.onAdEnd(id, true, false);
        });
    }
}
