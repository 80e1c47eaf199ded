/*
 * Routes the game's plug-in calls to a list of channels and to one ad module, both held in static
 * fields. initApplication reads the "channels" and "module" keys from config.properties and
 * replaces both fields. onCreate then makes the activity the context, readies the module and runs
 * the registered activity hooks. login, pay, getPaymentInfos and exit stop at the first channel
 * that returns true, while checkAllPay and sendEvent reach every channel.
 */
package com.quavoto.plugins;

import android.app.Activity;
import android.app.Application;

import com.quavoto.plugins.callbacks.PayCallback;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.interfaces.ActivityCycleAdapt;
import com.quavoto.plugins.interfaces.ChannelBase;
import com.quavoto.plugins.module.Module;
import com.quavoto.plugins.module.SType;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.CycleManager;
import com.quavoto.plugins.utils.PropertyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's entry to the plug-ins. Channels ("channels" in config.properties) take calls in their
 * configured order; the ad module ("module") plays ads.
 */
public class PluginAPI {
    /**
     * Empty until initApplication runs, so channel calls made before it do nothing and never call
     * their callback.
     */
    private static List<ChannelBase> channels = new ArrayList<>();
    private static Module module = new Module();

    public static void initApplication(Application application) {
        // Gives the plug-ins a context before any activity exists; onCreate later replaces it with
        // the activity.
        AppConfig.setContext(application);
        // The list is built locally and assigned only after the loop, so the field keeps its old
        // list until the new one is complete.
        List<ChannelBase> built = new ArrayList<>();
        // Names are split on commas and trimmed, so "a, b" gives "a" and "b" in that order.
        for (String name : PropertyHelper.readConfig(application, "channels", "").split(",")) {
            ChannelBase channel = ChannelBase.getChannel(application, name.trim());
            // A name that yields no channel is dropped, and the rest keep their configured order.
            if (channel != null) {
                built.add(channel);
            }
        }
        channels = built;
        module = Module.getModule(PropertyHelper.readConfig(application, "module", ""));
    }

    public static void onCreate(Activity activity) {
        // BannerUtil casts this context to Activity, so ads need onCreate to have run first.
        AppConfig.setContext(activity);
        // init runs before load on every onCreate.
        module.init();
        module.load();
        for (ActivityCycleAdapt cycle : CycleManager.getActivityCycles()) {
            cycle.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (ActivityCycleAdapt cycle : CycleManager.getActivityCycles()) {
            cycle.onActivityResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (ActivityCycleAdapt cycle : CycleManager.getActivityCycles()) {
            cycle.onActivityPause(activity);
        }
    }

    /**
     * When no channel returns true, nothing here calls cb.
     */
    public static void login(StringResultCB cb) {
        for (ChannelBase channel : channels) {
            if (channel.login(AppConfig.getContext(), cb)) {
                return;
            }
        }
    }

    public static void pay(int paymentId, PayCallback cb) {
        for (ChannelBase channel : channels) {
            if (channel.pay(paymentId, cb)) {
                return;
            }
        }
    }

    public static void getPaymentInfos(StringResultCB cb) {
        for (ChannelBase channel : channels) {
            if (channel.getPaymentInfos(cb)) {
                return;
            }
        }
    }

    public static void exit() {
        for (ChannelBase channel : channels) {
            if (channel.exit()) {
                return;
            }
        }
    }

    /**
     * No early stop: every channel checks, each with the same callback.
     */
    public static void checkAllPay(PayCallback cb) {
        for (ChannelBase channel : channels) {
            channel.checkAllPay(cb);
        }
    }

    public static void sendEvent(String name, Object params) {
        for (ChannelBase channel : channels) {
            channel.sendEvent(AppConfig.getContext(), name, params);
        }
    }

    /**
     * The int type is mapped by SType.getType, and pos is passed on unchanged.
     */
    public static void playAd(int pos, int type, StringResultCB cb) {
        module.play(pos, SType.getType(type), cb);
    }

    public static void hideAd(int type) {
        module.hide(SType.getType(type));
    }
}
