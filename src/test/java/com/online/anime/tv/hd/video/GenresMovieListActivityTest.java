/*
 * Tests paging of GenresMovieListActivity, which takes its header from the "title" extra and its
 * list from "url". The first page gives 4 rows, and a scroll to the end loads more until there are
 * 7. A further scroll must ask nothing: the "site.origin" system property is pointed at a fresh
 * ServerSocket, and any connection within 500 ms fails the test. Last, the seventh row opens its
 * detail and the back icon finishes the screen.
 */
package com.online.anime.tv.hd.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenresMovieListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
        TestSite.origin();
    }

    @Test
    public void pagesThroughTheListAndOpensATitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresMovieListActivity.class)
                .putExtra("title", "Popular").putExtra("url", "https://gogoanimes.ai/popular.html");
        GenresMovieListActivity activity =
                Robolectric.buildActivity(GenresMovieListActivity.class, intent).setup().get();
        assertEquals("Popular",
                ((TextView) activity.findViewById(R.id.activity_genres_movie_list_title_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.activity_genres_movie_list_rv);
        TestSite.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());

        // Scrolling far past the end asks for the next page: 4 rows become 7.
        list.scrollBy(0, 100000);
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 7);

        // Past the last page the list asks for nothing more: no request reaches the site.
        String origin = System.getProperty("site.origin");
        // Port 0 lets the system choose a free port; try-with-resources closes the socket on every
        // path.
        try (ServerSocket site = new ServerSocket(0)) {
            System.setProperty("site.origin", "http://127.0.0.1:" + site.getLocalPort());
            list.scrollBy(0, 100000);
            TestSite.waitFor(() -> true);
            // accept blocks for at most 500 ms. A timeout means no request came, while a returning
            // accept means one did and reaches fail.
            site.setSoTimeout(500);
            site.accept();
            fail("asked past the last page");
        } catch (SocketTimeoutException expected) {
            // no request
        } finally {
            // Restores the previous origin so later code talks to the site again.
            System.setProperty("site.origin", origin);
        }
        assertEquals(7, list.getAdapter().getItemCount());

        // The list is scrolled to its end, so the holder for the last position, 6, exists.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/category/demon-lords-part-time-diary", detail.getStringExtra("url"));

        activity.findViewById(R.id.activity_genres_movie_list_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
