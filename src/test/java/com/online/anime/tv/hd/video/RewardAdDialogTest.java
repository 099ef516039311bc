/*
 * Robolectric tests of the rewarded video dialog that AdManager.showVideo opens over a
 * FavoritesActivity. Cancel closes the dialog without a reward. With a loaded video, Watch shows
 * it and passes the reward to the caller's onAdClicked. With no video, Watch loads one and shows a
 * progress state that closes itself after ten seconds, and a failed load closes the dialog early.
 * setUp resets the singletons, so no video is loaded when a test begins.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AdConfig;
import unnamed.AdCallback;
import unnamed.RewardedFallbackLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the rewarded video dialog. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdDialogTest {
    /**
     * Counts onAdClicked calls across every dialog one test opens; each test gets a new instance,
     * so the count starts at zero.
     */
    private final int[] rewards = {0};
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
        activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
    }

    /** Opens the dialog through AdManager.showVideo, counting the caller's onAdClicked. */
    private MaterialDialog showVideo() {
        AdManager.getInstance().showVideo(activity, new AdCallback() {
            @Override
            public void onAdClicked() {
                rewards[0]++;
            }
        });
        // Reads the dialog that showVideo just put up and checks its opening state: no progress
        // bar, with Watch and Cancel buttons.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getProgressBar().getVisibility());
        assertEquals("Watch", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelClosesAndWatchShowsTheLoadedVideoWhoseRewardReachesTheCaller() {
        // Loads the video and idles the looper, so it is ready before the dialog opens.
        AdManager.getInstance().loadVideo(activity, null);
        idle();
        MaterialDialog dialog = showVideo();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel alone gives the caller nothing.
        assertEquals(0, rewards[0]);

        // A second dialog from the same AdManager, which still holds the video loaded above.
        dialog = showVideo();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Watching the loaded video delivers exactly one reward to the caller.
        assertEquals(1, rewards[0]);
    }

    @Test
    public void aDialogShownAgainStillClosesWithTheVideo() throws Exception {
        AdManager.getInstance().loadVideo(activity, null);
        idle();
        // Reads AdManager's private videoAd field by reflection, so one RewardAdDialog can be
        // built directly and shown twice.
        Field video = AdManager.class.getDeclaredField("videoAd");
        video.setAccessible(true);
        RewardAdDialog reward = new RewardAdDialog((RewardedFallbackLoader) video.get(AdManager.getInstance()), null);
        reward.show(activity);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        // The same RewardAdDialog is shown again after Cancel, and Watch must still close this
        // second dialog.
        reward.show(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void watchWithoutAVideoLoadsOneAndClosesItselfAfterTenSeconds() {
        // No video is loaded in this test, so Watch takes the loading path.
        MaterialDialog dialog = showVideo();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getProgressBar().getVisibility());
        assertEquals(activity.getString(R.string.reward_ad_loading), dialog.getContentView().getText().toString());
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.POSITIVE).getVisibility());
        // After nine seconds of looper time the dialog is still open, and the tenth second closes
        // it; the reward count of 1 shows the timeout still calls the caller's onAdClicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(1, rewards[0]);
    }

    @Test
    public void aLoadFailureClosesTheDialog() throws Exception {
        String unit = AdConfig.admobUnitFive;
        try {
            // An empty AdMob unit makes the video load fail, and resetApp drops any video already
            // held.
            AdConfig.admobUnitFive = "";
            TestSite.resetApp();
            // The video is still loading when the dialog opens; it fails without waiting 10 s.
            AdManager.getInstance().loadVideo(activity, null);
            // The dialog opens before the looper idles, so the load is still pending; the idle
            // delivers the failure, which closes the dialog.
            MaterialDialog dialog = showVideo();
            idle();
            assertFalse(dialog.isShowing());
        } finally {
            // Restores the shared static unit whatever the outcome.
            AdConfig.admobUnitFive = unit;
        }
    }
}
