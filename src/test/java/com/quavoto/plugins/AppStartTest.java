/*
 * Checks application and activity start-up under Robolectric, which builds the manifest's
 * application class. The first test reads PluginAPI's private channel list by reflection and
 * checks that application hooks registered after start-up still receive configuration and
 * terminate calls, in that order. The second test checks that onCreate makes the activity the
 * context and that a type 1 ad plays with a success result.
 */
package com.quavoto.plugins;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;

import com.quavoto.plugins.channel.VivoChannel;
import com.quavoto.plugins.interfaces.ApplicationCycleAdapt;
import com.quavoto.plugins.module.ERRORCODE;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.CycleManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartBuildsChannelsAndRunsTheirCycles() throws Exception {
        // Robolectric has already created this application, including the plug-in setup it runs at
        // start.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertEquals("5f0000000000000000000000", UMConfigure.sAppkey);
        assertEquals("C1001", UMConfigure.sChannel);

        Field channelsField = PluginAPI.class.getDeclaredField("channels");
        channelsField.setAccessible(true);
        List<?> channels = (List<?>) channelsField.get(null);
        assertEquals(2, channels.size());
        Field appid = VivoChannel.class.getDeclaredField("appid");
        appid.setAccessible(true);
        assertEquals("105000000", appid.get(channels.get(1)));

        final List<String> seen = new ArrayList<>();
        // Registered after start-up, so it passes only if the hooks are forwarded to the list as
        // it stands at call time.
        CycleManager.addApplicationCycle(new ApplicationCycleAdapt() {
            @Override
            public void onApplicationTerminate(Application application) {
                seen.add("terminate");
            }

            @Override
            public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
                seen.add("configuration");
            }
        });
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        // The order follows the calls made: configuration first, then terminate.
        assertEquals(asList("configuration", "terminate"), seen);
    }

    @Test
    public void activityStartMakesItTheContextAndLoadsConfiguredAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAPI.onCreate(activity);
        assertSame(activity, AppConfig.getContext());
        // Lets the posted ad loading finish before an ad is played.
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> results = new ArrayList<>();
        PluginAPI.playAd(0, 1, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback is expected, carrying SUCCESS.
        assertEquals(asList(ERRORCODE.SUCCESS), results);
    }
}
