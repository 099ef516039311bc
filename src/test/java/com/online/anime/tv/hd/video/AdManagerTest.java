/*
 * Tests AdManager's singleton ad states. A load stays pending until the main looper runs its
 * answer; after that the video or reward ad reports loaded and ready, and a shown reward ad stops
 * being ready once the looper delivers its close. setUp calls TestSite.resetApp before taking the
 * singleton, so each test starts from that state.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared ad holder's video and reward ad states, which the home and the reward dialog read. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AdManager ads;

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
        ads = AdManager.getInstance();
    }

    /**
     * Ad answers arrive as posted main-looper tasks, so nothing changes state until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoadedVideoIsLoadedNoLongerPendingAndStaysWhenItsListenerIsRemoved() {
        ads.loadVideo(app, null);
        assertTrue(ads.isAdPending());
        idle();
        assertTrue(ads.isVideoLoaded());
        assertFalse(ads.isAdPending());
        // Removing a null listener must leave the loaded video ready.
        ads.removeVideoListener(null);
        assertTrue(ads.isVideoReady());
    }

    @Test
    public void showRewardShowsTheLoadedAdWhichIsReleasedWhenItCloses() {
        ads.loadReward(app, null);
        idle();
        assertTrue(ads.isRewardReady());
        ads.showReward();
        // The ad's closing is delivered on the looper, and only afterwards is the reward released.
        idle();
        assertFalse(ads.isRewardReady());
    }
}
