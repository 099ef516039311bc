/*
 * Tests DetailActivity and provides static helpers that FavoritesActivityTest also uses. open
 * builds the activity with a "url" extra and waits until the header title is filled. row lays out
 * the decor at 1080 by 1920 so the RecyclerView binds rows, then returns one row's itemView. The
 * tests check the header, the six-row short list against the twelve-row full panel, back handling,
 * and where an episode tap leads before and after an install referrer arrives.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the detail screen of a title, its episodes and where an episode leads. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** The site and a fresh app. */
    static void reset() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
    }

    /** A tap, then the main looper runs, after which ButterKnife takes the next tap. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail for url, opened with DetailActivity.start's intent, once its page has arrived. */
    static DetailActivity open(String url) throws Exception {
        // The url may be a path, as in this class, or a full URL, as FavoritesActivityTest passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("url", url);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_name_header);
        // A non-empty title is the sign that the page has been parsed into the screen.
        TestSite.waitFor(() -> title.length() > 0);
        return detail;
    }

    /** The row at position of a list, laid out as on screen. */
    static View row(Activity activity, int list, int position) {
        View decor = activity.getWindow().getDecorView();
        // Without measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; only rows that fit in 1920 pixels can be
        // fetched.
        decor.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView rv = activity.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndEpisodesWithFullPanel() throws Exception {
        DetailActivity detail = open("/category/starlight-vanguard");
        ImageView image = detail.findViewById(R.id.img_header);
        TestSite.waitFor(() -> image.getDrawable() != null);
        assertEquals("Starlight Vanguard", text(detail, R.id.tv_name_header));
        assertTrue(text(detail, R.id.tv_sum).contains("An invented story told in 12 episode(s)"));
        // The short list shows 6 of the title's 12 episodes, and the full panel shows all 12.
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.recycler_episode)).getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) detail.findViewById(R.id.recycler_chapter_full)).getAdapter().getItemCount());
        // Newest first: position 0 is episode 12.
        assertEquals("EP 12", ((TextView) row(detail, R.id.recycler_episode, 0)
                .findViewById(R.id.tv_name_episode)).getText().toString());

        View showFull = detail.findViewById(R.id.tv_show_full);
        View panel = detail.findViewById(R.id.ll_chapter_full);
        assertEquals(View.VISIBLE, showFull.getVisibility());
        click(showFull);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is open, back only hides it and the activity keeps running.
        detail.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());
        click(showFull);
        // The back icon also closes only the panel.
        click(detail.findViewById(R.id.imgBack));
        assertEquals(View.GONE, panel.getVisibility());
        // With the panel closed, back finishes the activity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void episodeOpensYouTubeSearchUntilAdsAreAllowedThenServerChooser() throws Exception {
        DetailActivity detail = open("/category/starlight-vanguard");
        row(detail, R.id.recycler_episode, 0).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The query is the episode path percent-encoded, with each "/" becoming %2F.
        assertEquals("https://m.youtube.com/results?search_query=%2Fstarlight-vanguard-episode-12",
                player.getStringExtra("url"));

        // The receiver is called directly with a referrer; from then on ads are allowed and the
        // tap leads elsewhere.
        new MyReceive().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        row(detail, R.id.recycler_episode, 0).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseServerActivity.class.getName(), chooser.getComponent().getClassName());
        // Both extras carry the episode path unchanged.
        assertEquals("/starlight-vanguard-episode-12", chooser.getStringExtra("url"));
        assertEquals("/starlight-vanguard-episode-12", chooser.getStringExtra("slug"));
    }
}
