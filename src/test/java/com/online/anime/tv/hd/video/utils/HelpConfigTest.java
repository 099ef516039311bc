/*
 * Tests HelpConfig.showUpdateDialog over a fresh home screen. Opening home alone shows no dialog.
 * A HelpBean with versionCode 108 shows an update dialog whose positive button starts an
 * ACTION_VIEW intent for the bean's updateUrl, and whose negative button closes it. With
 * versionCode 107 no new dialog appears, which the test reads as 108 being newer than the app and
 * 107 not.
 */
package com.online.anime.tv.hd.video.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.online.anime.tv.hd.video.MainActivity;
import com.online.anime.tv.hd.video.TestSite;
import com.online.anime.tv.hd.video.bean.HelpBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpConfigTest {

    @Before
    public void setUp() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening home by itself must show no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        HelpBean bean = new HelpBean();
        bean.versionCode = 108;
        bean.updateUrl = "market://details?id=new";
        HelpConfig.getInstance().showUpdateDialog(home, bean);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(bean.updateUrl), store.getData());

        // The same bean shows the dialog again, because the earlier positive tap did not stop it
        // from appearing.
        HelpConfig.getInstance().showUpdateDialog(home, bean);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        bean.versionCode = 107;
        HelpConfig.getInstance().showUpdateDialog(home, bean);
        // The latest dialog is still the one from before, so versionCode 107 shows nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
