/*
 * Robolectric tests of SearchActivity against the site from TestSite.origin. A query shows the
 * loading view, then four results. Scrolling to the end loads a second page, making eight. Tapping
 * a row starts DetailActivity with the result's path, and Up finishes the activity. A query with
 * no matches, or a load against an unreachable origin, shows the empty view, and tapping that view
 * searches again. Loads finish on other threads, so each check waits through TestSite.waitFor.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;
    private SearchView searchView;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
        TestSite.origin();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search view belongs to the action bar menu, so the test polls until it can be found
        // after setup.
        TestSite.waitFor(() -> activity.findViewById(R.id.action_search) != null);
        searchView = activity.findViewById(R.id.action_search);
        list = activity.findViewById(R.id.recyclerView);
    }

    /** The shown view with this text (the loading or the empty view), or null. */
    private View shown(int text) {
        // findViewsWithText matches the string resource's text, and only the first match is
        // returned, and only while isShown holds for it and its ancestors.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
    }

    @Test
    public void searchesPagesAndOpensAResult() throws Exception {
        // Submitting runs the search at once, and the loading view is checked before any result
        // can arrive.
        searchView.setQuery("e", true);
        assertNotNull(shown(R.string.loading));
        TestSite.waitFor(() -> list.getAdapter() != null && list.isShown());
        assertEquals(4, list.getAdapter().getItemCount());

        // Scrolling far past the end brings the last row into view, which makes the activity fetch
        // the next page.
        list.scrollBy(0, 100000);
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 8);

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The url extra is the result's relative path, not a full address.
        assertEquals("/category/the-clockwork-familiar", detail.getStringExtra("url"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noResultOrAFailureShowsTheEmptyViewWhoseTapSearchesAgain() throws Exception {
        searchView.setQuery("zzz", true);
        TestSite.waitFor(() -> shown(R.string.empty_hint) != null);

        String origin = System.getProperty("site.origin");
        // The test expects no server on port 1 of the loopback address, so this search fails and
        // falls to the empty view.
        System.setProperty("site.origin", "http://127.0.0.1:1");
        try {
            searchView.setQuery("e", true);
            assertNotNull(shown(R.string.loading));
            TestSite.waitFor(() -> shown(R.string.empty_hint) != null);
        } finally {
            // Restored before the retry, so the tap on the empty view searches the working site.
            System.setProperty("site.origin", origin);
        }

        ((View) shown(R.string.empty_hint).getParent()).performClick();
        // The tap reruns the last query, "e", so it shows loading again and then the same four
        // results.
        assertNotNull(shown(R.string.loading));
        TestSite.waitFor(() -> list.isShown());
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
