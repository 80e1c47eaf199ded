/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThread;

/**
 * Loading reports a plain coloured view as the banner, or fails for an empty unit id.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        MainThread.load(params, new Runnable() {
            @Override
            public void run() {
                View view = new View(activity);
                view.setBackgroundColor(Color.rgb(255, 160, 0));
                view.setMinimumHeight(150);
                listener.onAdReady(view);
                listener.onAdShow();
            }
        }, listener::onAdFailed);
    }

    public void destroy() {
    }
}
