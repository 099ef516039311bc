/*
 * Tests that the install referrer broadcast turns ads on. send() broadcasts INSTALL_REFERRER to
 * this package and idles the main looper so the receiver runs. A null referrer leaves ads off and
 * a non-null one turns them on. After that, a RecentAdapter row tap starts ChooseServerActivity,
 * and the flag still reads true after TestSite.resetApp.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.utils.HelpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.RecentAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
    }

    private void send(String referrer) {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", referrer).setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so the receiver has run only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerAllowsAdsAcrossRestarts() throws Exception {
        send(null);
        assertFalse(HelpConfig.getInstance().isAdAllowed());

        send("utm_source=x");
        assertTrue(HelpConfig.getInstance().isAdAllowed());

        // an episode tap now opens the server chooser
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare RecyclerView in a plain Activity isolates the adapter's tap handling from the
        // home screen.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Movie movie = new Movie();
        movie.detailUrl = "/starlight-vanguard-episode-12";
        list.setAdapter(new RecentAdapter(Collections.singletonList(movie)));
        activity.setContentView(list);
        // A zero spec means UNSPECIFIED; the layout then gives the list a size, so position 0 gets
        // a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ChooseServerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The reset plays the part of a restart; the referrer's effect must survive it.
        TestSite.resetApp();
        assertTrue(HelpConfig.getInstance().isAdAllowed());
    }
}
