/*
 * Robolectric tests of ad playing through PluginAPI.playAd. As the tests use it, the second
 * argument picks the ad type: 0 interstitial, 1 rewarded video, 2 banner, 3 unconfigured. The
 * callback gets an ERRORCODE string when a play cannot show. By choosing between running one
 * queued task and draining the looper, the tests can catch an ad while it is reloading and check
 * that it is answered with LOADING.
 */
package com.quavoto.plugins.module;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.quavoto.plugins.PluginAPI;
import com.quavoto.plugins.item.ControlItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoadsModuleTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAPI.onCreate(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runShowing() {
        // Runs only the first queued task, so a play can finish while later posted work, such as
        // the reload, stays queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void rewardedVideoSucceedsThenReloads() {
        PluginAPI.playAd(0, 1, results::add);
        runShowing();
        // Asked again while the video reloads, the play answers LOADING. The idle that follows
        // finishes the reload, so the third play succeeds.
        PluginAPI.playAd(0, 1, results::add);
        idle();
        PluginAPI.playAd(0, 1, results::add);
        idle();
        assertEquals(asList(ERRORCODE.SUCCESS, ERRORCODE.LOADING, ERRORCODE.SUCCESS), results);
    }

    @Test
    public void interstitialShowsThenReloadsAfterClose() {
        PluginAPI.playAd(0, 0, results::add);
        runShowing();
        // The first interstitial play shows without a callback result. This one answers LOADING
        // because the reload has not run yet.
        PluginAPI.playAd(0, 0, results::add);
        idle();
        // loaded again, so this play shows instead of answering
        PluginAPI.playAd(0, 0, results::add);
        assertEquals(asList(ERRORCODE.LOADING), results);
    }

    @Test
    public void bannerIsPutIntoTheActivityAndHidden() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A null callback is allowed here because a loaded banner shows without answering. Its
        // view is added to the content view at once.
        PluginAPI.playAd(0, 2, null);
        assertEquals(1, content.getChildCount());
        PluginAPI.hideAd(2);
        assertEquals(0, content.getChildCount());
        // the destroyed banner is not shown again: a new one loads
        PluginAPI.playAd(0, 2, results::add);
        assertEquals(0, content.getChildCount());
        idle();
        PluginAPI.playAd(0, 2, results::add);
        assertEquals(1, content.getChildCount());
        assertEquals(asList(ERRORCODE.LOADING), results);
        // hiding before any load
        ControlItem item = new ControlItem();
        item.mType = SType.Banner;
        // Hiding a banner that never loaded must not throw; the test passes if this returns.
        new VivoadsModule().createBannerAd(item).hide();
    }

    @Test
    public void unconfiguredTypeGivesNoAd() {
        // Type 3 has no configuration, so the play answers NO_AD immediately.
        PluginAPI.playAd(0, 3, results::add);
        assertEquals(asList(ERRORCODE.NO_AD), results);
    }

    @Test
    public void failedLoadGivesFailedAndLoadsAgain() {
        ControlItem item = new ControlItem();
        item.mType = SType.Video;
        // An empty unit param makes the load fail, as the FAILED status asserted below shows.
        item.mUnitParam = "";
        ModuleAd ad = new VivoadsModule().createVideoAd(item);
        ad.load();
        idle();
        assertEquals(ModuleStatus.ModuleCode.FAILED, ad.status.code);
        // Playing a failed ad answers FAILED and starts a new load, so the status moves to
        // LOADING.
        ad.play(0, null, results::add);
        assertEquals(ModuleStatus.ModuleCode.LOADING, ad.status.code);
        assertEquals(asList(ERRORCODE.FAILED), results);
    }
}
