/*
 * Tests which banner the detail and favourites screens place in their ad slots. detailBanner opens
 * a detail page and idles the main looper so the loads started at creation answer. assertBanner
 * requires exactly one child of the expected ad view class whose first child reads "Ad". The
 * fallback test blanks AdConfig's static unit ids to make networks fail, and one test drives
 * BannerAdLoader directly, counting failure callbacks task by task.
 */
package com.online.anime.tv.hd.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.anime.tv.hd.video.dao.Favorites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdConfig;
import unnamed.AdCallback;
import unnamed.BannerAdLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the banners of the detail and favorites screens. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Before
    public void setUp() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
    }

    /** The detail's banner slot, once the loads started at creation have answered. */
    private static ViewGroup detailBanner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("url", TestSite.origin() + "/category/comets-and-cats");
        ViewGroup slot = Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
                .findViewById(R.id.detail_ad_view);
        // The banner loads answer as posted tasks; idling delivers them before the slot is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return slot;
    }

    /** The one banner shown in the slot, of the given network, with its "Ad" text. */
    private static void assertBanner(ViewGroup slot, Class<?> network) {
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Exactly one child: a banner from each network would give two.
        assertEquals(1, slot.getChildCount());
        assertEquals(network, slot.getChildAt(0).getClass());
        // Assumes the ad view is a ViewGroup whose first child is the TextView with the label.
        assertEquals("Ad", ((TextView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void detailShowsTheFirstNetworksBanner() throws Exception {
        assertBanner(detailBanner(), com.facebook.ads.AdView.class);
    }

    @Test
    public void secondNetworkServesWhenTheFirstFailsAndNoBannerWhenBothFail() throws Exception {
        String first = AdConfig.fbUnitTwo;
        String second = AdConfig.admobUnitTwo;
        try {
            // With the first network's unit id empty, that network fails and the second serves.
            AdConfig.fbUnitTwo = "";
            assertBanner(detailBanner(), com.google.android.gms.ads.AdView.class);
            AdConfig.admobUnitTwo = "";
            ViewGroup slot = detailBanner();
            assertEquals(View.GONE, slot.getVisibility());
            assertEquals(0, slot.getChildCount());
        } finally {
            AdConfig.fbUnitTwo = first;
            AdConfig.admobUnitTwo = second;
        }
    }

    @Test
    public void bannerFailureIsReportedOnceAfterMaxRetriesPlusTwoRounds() {
        int[] failures = {0};
        // Both unit ids are empty, so every load fails.
        new BannerAdLoader(true, true, 1, "", "").load(RuntimeEnvironment.getApplication(), new AdCallback() {
            @Override
            public void onAdFailed(int error) {
                failures[0]++;
            }
        });
        // Each load answers in one task of the main looper: rounds 0, 1 and 2, two networks each.
        for (int load = 1; load <= 6; load++) {
            // The failure must not be reported early: it stays at zero through the first five
            // tasks.
            assertEquals(0, failures[0]);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The sixth task, the last network of the last round, brings the single report.
        assertEquals(1, failures[0]);
        // Draining all remaining tasks adds no second report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures[0]);
    }

    @Test
    public void favoritesShowABannerOnlyWithFavourites() throws Exception {
        ActivityController<FavoritesActivity> favorites =
                Robolectric.buildActivity(FavoritesActivity.class).setup();
        RecyclerView list = favorites.get().findViewById(R.id.list_rv);
        ViewGroup slot = favorites.get().findViewById(R.id.favorite_ad_view);
        // Waiting for the adapter means the empty favourites list has loaded before the slot is
        // checked.
        TestSite.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // No favourites means no banner and a hidden slot.
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());

        Favorites favorite = new Favorites();
        favorite.setTitle("Comets & Cats");
        favorite.setDetailUrl(TestSite.origin() + "/category/comets-and-cats");
        // The favourite is stored directly; pause and resume make the screen read the stored
        // favourites again.
        favorite.save();
        favorites.pause().resume();
        TestSite.waitFor(() -> slot.getChildCount() > 0);
        assertBanner(slot, com.facebook.ads.AdView.class);
    }
}
