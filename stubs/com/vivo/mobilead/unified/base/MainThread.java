/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in only: SDK callbacks are posted to the main looper, as the real SDK's are.
 */
public class MainThread {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error that a load with an empty unit id reports. */
    public static VivoAdError emptyUnit() {
        return new VivoAdError(40218, "ad unit id is empty");
    }
}
