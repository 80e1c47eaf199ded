/*
 * Gives each of the four ApplicationCycle hooks an empty body. An instance registered with
 * CycleManager therefore receives every forwarded hook and ignores any hook its subclass does not
 * override.
 */
package com.quavoto.plugins.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * ApplicationCycle whose hooks do nothing; override only the ones that are needed.
 */
public class ApplicationCycleAdapt implements ApplicationCycle {
    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onApplicationTerminate(Application application) {
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
    }
}
