/*
 * Tests the heart on DetailActivity and the favourites list, using DetailActivityTest's helpers.
 * heart() reads the state from the resource id the heart's drawable was created from, filled or
 * border. FavoritesActivity lists stored favourites with the newest first and reads them again on
 * resume. The first test also calls LitePal.initialize before reopening a detail to check that the
 * stored state is read back. The second test checks that the empty hint is shown only while there
 * are no favourites.
 */
package com.online.anime.tv.hd.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.online.anime.tv.hd.video.DetailActivityTest.click;
import static com.online.anime.tv.hd.video.DetailActivityTest.open;
import static com.online.anime.tv.hd.video.DetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the heart on the detail and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
    /**
     * A full URL on another host; a favourite's row later hands this exact string back as the
     * detail's url.
     */
    private static final String FIRST = "https://gogoanimes.ai/category/starlight-vanguard";
    /**
     * A bare path, opened relative to the site.
     */
    private static final String SECOND = "/category/blade-of-the-quiet-moon";

    @Before
    public void setUp() throws Exception {
        DetailActivityTest.reset();
    }

    private static int heart(DetailActivity detail) {
        ImageView heart = detail.findViewById(R.id.img_favorite);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartTogglesAndFavoritesListNewestFirstAcrossRestart() throws Exception {
        DetailActivity first = open(FIRST);
        View heart = first.findViewById(R.id.img_favorite);
        // Three taps go on, off and on again, so FIRST ends up a favourite, saved before SECOND.
        click(heart);
        assertEquals(R.drawable.ic_favorite_black_24dp, heart(first));
        click(heart);
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(first));
        click(heart);
        click(open(SECOND).findViewById(R.id.img_favorite));

        ActivityController<FavoritesActivity> controller =
                Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity favorites = controller.get();
        RecyclerView list = favorites.findViewById(R.id.list_rv);
        TestSite.waitFor(() -> list.getAdapter() != null);
        // SECOND was saved last, so it is listed first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Blade of the Quiet Moon", title(favorites, 0));
        assertEquals("Starlight Vanguard", title(favorites, 1));

        // The app started again: the stored hearts are read back from the database.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        DetailActivity second = open(SECOND);
        // SECOND reopens with its heart filled from the stored row.
        assertEquals(R.drawable.ic_favorite_black_24dp, heart(second));
        // Removing SECOND and resuming the list leaves one row, FIRST.
        click(second.findViewById(R.id.img_favorite));
        controller.pause().resume();
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Starlight Vanguard", title(favorites, 0));

        row(favorites, R.id.list_rv, 0).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the stored url through unchanged.
        assertEquals(FIRST, next.getStringExtra("url"));
        click(favorites.findViewById(R.id.btn_back_iv));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void emptyPageUntilAFavoriteIsAdded() throws Exception {
        ActivityController<FavoritesActivity> controller =
                Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity favorites = controller.get();
        RecyclerView list = favorites.findViewById(R.id.list_rv);
        TestSite.waitFor(() -> list.getAdapter() != null);
        assertTrue(emptyShown(favorites));

        // Adding a favourite from a detail, then resuming, must hide the empty hint.
        click(open(SECOND).findViewById(R.id.img_favorite));
        controller.pause().resume();
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(emptyShown(favorites));
    }

    private static boolean emptyShown(FavoritesActivity favorites) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views containing the hint's text, ignoring case.
        favorites.getWindow().getDecorView().findViewsWithText(found,
                favorites.getString(R.string.empty_hint), View.FIND_VIEWS_WITH_TEXT);
        // isShown is false when the view or any ancestor is not visible, so a hidden empty page
        // reads as not shown.
        return !found.isEmpty() && found.get(0).isShown();
    }

    private static String title(FavoritesActivity favorites, int position) {
        return ((TextView) row(favorites, R.id.list_rv, position).findViewById(R.id.tv_name))
                .getText().toString();
    }
}
