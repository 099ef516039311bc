/*
 * Tests interstitial ads: the splash's ad shown on the home after a LoadingDialog, how
 * MainActivity.canExitWithoutAd decides whether a late ad is shown, and InterstitialManager on
 * every fourth page resume, counted in MemoryUtils.pageCount. loadingDialog() checks that the
 * latest dialog is a showing LoadingDialog. idleFor advances the main-looper clock to watch the
 * dialog close two seconds later and the ready ad get used.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.online.anime.tv.hd.video.utils.MemoryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the interstitials on home and on every fourth page shown. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Before
    public void setUp() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
    }

    /**
     * Advances the looper clock, running each delayed task that comes due.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The loading dialog in front, showing; the interstitial is shown when it closes 2 s later. */
    private static Dialog loadingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void splashAdReadyAtHomeShowsAfterTheLoadingDialog() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Four seconds let the splash start the home, whose intent is taken next.
        idleFor(4);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertFalse(MainActivity.canExitWithoutAd);
        Dialog dialog = loadingDialog();
        // One second in, the dialog is still up and the ad still ready; at two seconds the dialog
        // has closed and the ad has been used.
        idleFor(1);
        assertTrue(dialog.isShowing());
        assertTrue(AdManager.getInstance().isInterstitialReady());
        idleFor(1);
        assertFalse(dialog.isShowing());
        assertFalse(AdManager.getInstance().isInterstitialReady());
    }

    @Test
    public void lateSplashAdShowsOnTheScreenInFrontOnlyWithinFiveSeconds() throws Exception {
        // Home opens before the splash's ad has answered: it may still show when it arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.canExitWithoutAd);
        // Only create runs on the splash.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = loadingDialog();
        idleFor(2);
        // The late ad was shown, so it is no longer ready.
        assertFalse(AdManager.getInstance().isInterstitialReady());

        // Arriving after the flag has been reset, it waits.
        TestSite.resetApp();
        Robolectric.buildActivity(MainActivity.class).setup();
        // After five seconds the home has reset the flag to false.
        idleFor(5);
        assertFalse(MainActivity.canExitWithoutAd);
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is ready but not shown: no new dialog appeared, so the latest is still the first
        // test phase's.
        assertTrue(AdManager.getInstance().isInterstitialReady());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyFourthPageShownShowsALoadedInterstitialAndLoadsTheNext() throws Exception {
        InterstitialManager ads = InterstitialManager.getInstance();
        // The first interstitial must be loaded before pages are counted.
        TestSite.waitFor(ads::isLoaded);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresMovieListActivity.class)
                .putExtra("title", "Popular").putExtra("url", TestSite.origin() + "/popular.html");
        ActivityController<GenresMovieListActivity> page =
                Robolectric.buildActivity(GenresMovieListActivity.class, intent).setup();
        // setup counts as the first showing and the two resumes as the next two, giving 3.
        page.pause().resume().pause().resume();
        assertEquals(3, MemoryUtils.pageCount);
        assertNull(ShadowDialog.getLatestDialog());
        // The fourth showing resets the count to 0 and opens the loading dialog.
        page.pause().resume();
        assertEquals(0, MemoryUtils.pageCount);
        Dialog dialog = loadingDialog();
        idleFor(2);
        assertFalse(dialog.isShowing());
        // After the interstitial closes, the next one is loaded.
        assertTrue(ads.isLoaded());
    }
}
