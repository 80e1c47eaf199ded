/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.MainThread;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Init succeeds for a non-empty media id and fails for an empty one.
 */
public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, final VAdConfig config, final VInitCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getMediaId())) {
                    callback.failed(new VivoAdError(402, "media id is empty"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
