/*
 * Forwards each process-level lifecycle event of this Application to every ApplicationCycle
 * registered with CycleManager. attachBaseContext first installs MultiDex and calls
 * PluginAPI.initApplication, then runs the attach loop. onCreate, onTerminate and
 * onConfigurationChanged each call the superclass first and then pass the same event, with this
 * application, to each registered cycle in the order CycleManager returns them.
 */
package com.quavoto.plugins;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.quavoto.plugins.interfaces.ApplicationCycle;
import com.quavoto.plugins.utils.CycleManager;

public class MainApplication extends Application {
    public static final String TAG = "ApplicationTest";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before classes from secondary dex
        // files are needed, so it comes ahead of the plugin setup and the cycle loop.
        MultiDex.install(this);
        PluginAPI.initApplication(this);
        for (ApplicationCycle cycle : CycleManager.getApplicationCycles()) {
            cycle.attachBaseContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (ApplicationCycle cycle : CycleManager.getApplicationCycles()) {
            cycle.onApplicationCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (ApplicationCycle cycle : CycleManager.getApplicationCycles()) {
            cycle.onApplicationTerminate(this);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ApplicationCycle cycle : CycleManager.getApplicationCycles()) {
            cycle.onApplicationConfigurationChanged(this, newConfig);
        }
    }
}
