/*
 * Checks how PluginAPI's event and exit calls reach Umeng analytics, with MobclickAgent's static
 * methods replaced by a shadow that writes each call to a list. Level event names are mapped, so
 * sp_startLevel becomes level_start, sp_finishLevel becomes level_finish and sp_failLevel becomes
 * level_fail. Other events keep their own name, going to onEventObject when they have params and
 * to onEvent when params are null. Exit must record onKillProcess and leave the activity
 * finishing.
 */
package com.quavoto.plugins.channel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.quavoto.plugins.PluginAPI;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Umeng common records events only after a full init, which needs its Android-only part, so the
 * calls that reach MobclickAgent are recorded by a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmengChannelTest.RecordingMobclickAgent.class)
public class UmengChannelTest {
    /**
     * Static because the shadow's methods are static and must write to the same list the test
     * reads.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Only these three methods are replaced, and each call is written to calls as a short string.
     */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String event) {
            calls.add("onEvent " + event);
        }

        @Implementation
        protected static void onEventObject(Context context, String event, Map<String, Object> params) {
            calls.add("onEventObject " + event + " " + params);
        }

        @Implementation
        protected static void onKillProcess(Context context) {
            calls.add("onKillProcess");
        }
    }

    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the plug-ins on a fresh activity the way a game would.
        PluginAPI.onCreate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears calls made during start-up, so each test sees only its own calls.
        calls.clear();
    }

    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void levelEventsGoToLevelCallsAndOthersToEvents() {
        PluginAPI.sendEvent("sp_startLevel", params("level", "3"));
        PluginAPI.sendEvent("sp_finishLevel", params("level", "3"));
        PluginAPI.sendEvent("sp_failLevel", params("level", "4"));
        PluginAPI.sendEvent("shop_open", params("coins", 5));
        // With null params, the expected record is onEvent rather than onEventObject.
        PluginAPI.sendEvent("plain_event", null);
        // One record per sendEvent, in call order, even though PluginAPI sends each event to every
        // channel.
        assertEquals(asList(
                "onEventObject level_start {level=3}",
                "onEventObject level_finish {level=3}",
                "onEventObject level_fail {level=4}",
                "onEventObject shop_open {coins=5}",
                "onEvent plain_event"), calls);
    }

    @Test
    public void exitKillsTheUmengProcessThenGoesOnToVivo() {
        PluginAPI.exit();
        shadowOf(Looper.getMainLooper()).idle();
        // exit stops at the first channel that returns true, and here both the kill call and a
        // finishing activity are expected.
        assertEquals(asList("onKillProcess"), calls);
        assertTrue(activity.isFinishing());
    }
}
