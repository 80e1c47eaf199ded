/*
 * Stand-in for Umeng's game analytics (UMGameAgent), which no registry serves: only the members
 * that the project calls. Each call is handed on to the real MobclickAgent of Umeng common, with
 * the context kept from init; level calls become events with {"level": level}.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void onResume(Context ctx) {
        MobclickAgent.onResume(ctx);
    }

    public static void onPause(Context ctx) {
        MobclickAgent.onPause(ctx);
    }

    public static void onKillProcess(Context ctx) {
        MobclickAgent.onKillProcess(ctx);
    }

    public static void startLevel(String level) {
        levelEvent("level_start", level);
    }

    public static void finishLevel(String level) {
        levelEvent("level_finish", level);
    }

    public static void failLevel(String level) {
        levelEvent("level_fail", level);
    }

    private static void levelEvent(String event, String level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        MobclickAgent.onEventObject(context, event, params);
    }
}
