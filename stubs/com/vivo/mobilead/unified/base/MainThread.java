/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Part of the stand-in only: SDK callbacks are posted to the main looper, as the real SDK's are,
 * and every ad loads the same way.
 */
public class MainThread {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface FailedListener {
        void onAdFailed(VivoAdError error);
    }

    /** Posts a load: ready for a non-empty unit id, failed for an empty one. */
    public static void load(final AdParams params, final Runnable ready, final FailedListener failed) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPosId())) {
                    failed.onAdFailed(new VivoAdError(40218, "ad unit id is empty"));
                } else {
                    ready.run();
                }
            }
        });
    }
}
