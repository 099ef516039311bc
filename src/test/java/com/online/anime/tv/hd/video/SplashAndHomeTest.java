/*
 * Robolectric tests of the launch splash screen and the home screen against the site from
 * TestSite.origin. The splash tests check its four-second handoff, the back press and the
 * low-memory image. The home tests check the popular and recent lists and the header, the drawer's
 * lists, genres and screens, the taps that open detail or play before and after an install
 * referrer arrives, and the double back press to exit. home() builds MainActivity and waits for
 * both lists. row() lays a list out large enough to give every row a view holder, and titles and
 * rowOf read rows through it.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    /**
     * A title that appears in both the popular and the recent lists.
     */
    private static final String STARLIGHT = "Starlight Vanguard";

    @Before
    public void setUp() throws Exception {
        TestSite.resetApp();
        TestSite.origin();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Activity splash() {
        // The launch intent for the app's package, so the splash is built the way the launcher
        // would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    @Test
    public void splashOpensHomeAfterFourSecondsUnlessBack() {
        Activity splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.sp_app_name).getVisibility());
        assertEquals(0xFF3B5998, ((ColorDrawable) splash.findViewById(R.id.anime_splashscreen)
                .getBackground()).getColor());
        // Idling lets the interstitial load that the splash starts finish, and the next line
        // checks that it is ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().isInterstitialReady());
        // Nothing starts at 3900 ms; 100 ms later, at 4000, home starts and the splash finishes.
        idleFor(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash left by back: it finishes at once and still starts nothing four seconds
        // later, so back cancels the pending start.
        Activity back = splash();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        idleFor(4000);
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void splashOnLowMemoryShowsTheImage() {
        // Low memory is set on the shadow ActivityManager before the splash is built, so the
        // splash hides the app name and shows its image instead.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.lowMemory = true;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        Activity splash = splash();
        assertEquals(View.GONE, splash.findViewById(R.id.sp_app_name).getVisibility());
        ImageView image = splash.findViewById(R.id.anime_splashscreen);
        // getCreatedFromResId names the resource the image's drawable came from.
        assertEquals(R.drawable.anime_splashscreen, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView popular = home.findViewById(R.id.recycler_popular);
        RecyclerView recent = home.findViewById(R.id.recycler_Recent);
        // Both lists load on other threads; home is returned only once both have adapters.
        TestSite.waitFor(() -> popular.getAdapter() != null && recent.getAdapter() != null);
        return home;
    }

    /** The row at position i of a list, laid out so that every row is there. */
    private static View row(Activity activity, int list, int i) {
        RecyclerView rv = activity.findViewById(list);
        // An exact 10000 pixel measure in both directions is taller than these lists, so layout
        // binds every row. The measure runs again on each call, so rows added since the last call
        // are bound too.
        int size = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 10000, 10000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Set<String> titles(Activity activity, int list, int label) {
        // A set, so the check ignores row order and duplicate titles.
        Set<String> titles = new HashSet<>();
        int count = ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) row(activity, list, i).findViewById(label)).getText().toString());
        }
        return titles;
    }

    private static View rowOf(Activity activity, int list, int label, String title) {
        // The loop has no bound; if no row has the title, findViewHolderForAdapterPosition returns
        // null past the last row and the call throws.
        for (int i = 0; ; i++) {
            View row = row(activity, list, i);
            if (title.equals(((TextView) row.findViewById(label)).getText().toString())) {
                return row;
            }
        }
    }

    /** A drawer tap; the binding ignores further taps until the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarted(Intent intent, Class<?> type, String... extras) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // extras alternate key and value, so "title", "Popular", "url", x checks two extras.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void homeListsComeFromTheSiteAndAFailedLoadKeepsThem() throws Exception {
        MainActivity home = home();
        Set<String> popular = titles(home, R.id.recycler_popular, R.id.tv_name_anime);
        assertEquals(Set.of(STARLIGHT, "Moonlit Bakery Club", "Echoes of Hollow Pines",
                "Demon Lord's Part-Time Diary", "Comets & Cats"), popular);
        // The header shows one of the popular shows, and its summary must equal that show's row
        // summary.
        String header = ((TextView) home.findViewById(R.id.tv_name_header)).getText().toString();
        assertTrue(popular.contains(header));
        View headerRow = rowOf(home, R.id.recycler_popular, R.id.tv_name_anime, header);
        assertEquals(((TextView) headerRow.findViewById(R.id.tv_sum_anime)).getText().toString(),
                ((TextView) home.findViewById(R.id.tv_sum_header)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_sum_header)).getText().length() > 0);
        assertEquals(Set.of(STARLIGHT, "Blade of the Quiet Moon", "Iron Lotus Academy",
                "Neon Ronin District", "Demon Lord's Part-Time Diary"),
                titles(home, R.id.recycler_Recent, R.id.tv_name));

        String origin = System.getProperty("site.origin");
        // An origin with no server on port 1 makes both home loads fail.
        System.setProperty("site.origin", "http://127.0.0.1:1");
        try {
            MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
            // There is no state to poll for a failure, so the test runs the looper for a fixed 1.5
            // s. Both adapters must still be null afterwards, so a failed load sets no list.
            long end = System.currentTimeMillis() + 1500;
            TestSite.waitFor(() -> System.currentTimeMillis() > end);
            assertNull(((RecyclerView) failed.findViewById(R.id.recycler_popular)).getAdapter());
            assertNull(((RecyclerView) failed.findViewById(R.id.recycler_Recent)).getAdapter());
        } finally {
            System.setProperty("site.origin", origin);
        }
    }

    @Test
    public void drawerOpensEachList() throws Exception {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home, R.id.btnDrawer);
        // One second of looper time runs the drawer's opening slide.
        idleFor(1000);
        drawer.computeScroll(); // the slide's last step, which a drawn frame would run
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Each fixed drawer item starts GenresMovieListActivity with its own title and full list
        // address.
        click(home, R.id.itemDrawerNewSeasson);
        assertStarted(next(home), GenresMovieListActivity.class,
                "title", "New Season", "url", "https://gogoanimes.ai/new-season.html");
        click(home, R.id.itemDrawerPopular);
        assertStarted(next(home), GenresMovieListActivity.class,
                "title", "Popular", "url", "https://gogoanimes.ai/popular.html");
        click(home, R.id.itemDrawerMovies);
        assertStarted(next(home), GenresMovieListActivity.class,
                "title", "Movies", "url", "https://gogoanimes.ai/anime-movies.html");

        View genres = home.findViewById(R.id.recycler_drawer_list_genres);
        click(home, R.id.itemDrawerGenres);
        assertEquals(View.VISIBLE, genres.getVisibility());
        // The genre list holds 43 rows, and tapping a row starts the list screen with the genre's
        // name as its title.
        assertEquals(43, ((RecyclerView) genres).getAdapter().getItemCount());
        rowOf(home, R.id.recycler_drawer_list_genres, R.id.tv_drawer_genres, "Martial Arts").performClick();
        assertStarted(next(home), GenresMovieListActivity.class,
                "title", "Martial Arts", "url", "https://gogoanimes.ai/genre/martial-arts");
        // A second tap on Genres hides the genre list again.
        click(home, R.id.itemDrawerGenres);
        assertEquals(View.GONE, genres.getVisibility());

        click(home, R.id.itemDrawerFav);
        assertStarted(next(home), FavoritesActivity.class);
        click(home, R.id.itemDrawerSearch);
        assertStarted(next(home), SearchActivity.class);
    }

    @Test
    public void homeTapsOpenDetailAndPlayByAdsAllowed() throws Exception {
        MainActivity home = home();
        String header = ((TextView) home.findViewById(R.id.tv_name_header)).getText().toString();
        // Tapping the header opens the detail screen with the same url as tapping that show's row
        // in the popular list.
        home.findViewById(R.id.header_layout_rl).performClick();
        Intent opened = next(home);
        assertStarted(opened, DetailActivity.class);
        String headerUrl = opened.getStringExtra("url");
        rowOf(home, R.id.recycler_popular, R.id.tv_name_anime, header).performClick();
        assertStarted(next(home), DetailActivity.class, "url", headerUrl);

        View popular = rowOf(home, R.id.recycler_popular, R.id.tv_name_anime, STARLIGHT);
        popular.performClick();
        assertStarted(next(home), DetailActivity.class, "url", "/category/starlight-vanguard");
        // Before any referrer, episode taps open the player on a video search for the URL-encoded
        // path, e.g. /starlight-vanguard becomes %2Fstarlight-vanguard.
        String youtube = "https://m.youtube.com/results?search_query=";
        popular.findViewById(R.id.item_episode).performClick();
        assertStarted(next(home), PlayerActivity.class, "url", youtube + "%2Fstarlight-vanguard");
        View recent = rowOf(home, R.id.recycler_Recent, R.id.tv_name, STARLIGHT);
        recent.performClick();
        assertStarted(next(home), PlayerActivity.class,
                "url", youtube + "%2Fstarlight-vanguard-episode-12");

        // Delivers an install referrer broadcast to MyReceive, after which the same taps start
        // ChooseServerActivity instead of the player.
        new MyReceive().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        popular.findViewById(R.id.item_episode).performClick();
        // The popular row's episode passes a full episode address with the show path as slug,
        // while the recent row passes the relative episode path as both url and slug.
        assertStarted(next(home), ChooseServerActivity.class, "url",
                "https://gogoanimes.ai/starlight-vanguard-episode-12", "slug", "/starlight-vanguard");
        recent.performClick();
        assertStarted(next(home), ChooseServerActivity.class, "url",
                "/starlight-vanguard-episode-12", "slug", "/starlight-vanguard-episode-12");
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity home = home();
        // The first back press only shows the toast.
        home.onBackPressed();
        assertEquals("Click exit again", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 2000 ms the window has passed, so the next press counts as a first press again: a
        // second toast and no finish. The third press falls within the window and finishes home.
        idleFor(2000);
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
