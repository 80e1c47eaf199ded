/*
 * Keeps at most one banner view, added at the bottom centre of the current activity's content and
 * removed from whatever parent it has.
 */
package com.quavoto.plugins.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavoto.plugins.item.ControlItem;

/**
 * Shows one banner at the bottom of the current activity's content.
 */
public class BannerUtil {
    /**
     * The only banner tracked, and null once hide has run.
     */
    private static View bannerView;

    public static void displayBanner(ControlItem item, View view) {
        // Removes any earlier banner first, so a second display replaces it instead of stacking.
        hide();
        // Throws ClassCastException if the context is still the Application, that is, before
        // PluginAPI.onCreate.
        Activity activity = (Activity) AppConfig.getContext();
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        bannerView = view;
    }

    public static void hide() {
        // A view that has already left its parent is simply forgotten.
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
