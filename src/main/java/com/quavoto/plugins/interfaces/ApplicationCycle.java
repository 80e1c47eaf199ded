package com.quavoto.plugins.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle hooks that MainApplication hands to every registered cycle.
 */
public interface ApplicationCycle {
    /**
     * Mirrors Application.attachBaseContext, which Android calls before Application.onCreate.
     */
    void attachBaseContext(Context context);

    void onApplicationCreate(Application application);

    void onApplicationTerminate(Application application);

    void onApplicationConfigurationChanged(Application application, Configuration newConfig);
}
