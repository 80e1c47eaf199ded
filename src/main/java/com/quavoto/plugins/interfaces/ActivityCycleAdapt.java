package com.quavoto.plugins.interfaces;

import android.content.Context;

/**
 * Activity lifecycle hooks that do nothing by default; PluginAPI calls them for the game's activity.
 */
public class ActivityCycleAdapt {
    /**
     * Subclasses override only the hooks they need; the rest stay empty.
     */
    public void onActivityCreate(Context context) {
    }

    public void onActivityPause(Context context) {
    }

    public void onActivityResume(Context context) {
    }
}
