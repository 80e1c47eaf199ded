package com.quavoto.plugins.utils;

import android.content.Context;

/**
 * The plug-in's current context: the Application after PluginAPI.initApplication, then the game's
 * activity after PluginAPI.onCreate.
 */
public class AppConfig {
    public static boolean isDebugModel = false;
    /**
     * Null until setContext; holds an Activity after onCreate, so readers must not assume an
     * Application.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
