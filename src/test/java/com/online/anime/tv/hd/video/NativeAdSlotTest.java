/*
 * Robolectric tests that the home screen's recommend slot shows a single native ad row holding the
 * headline of the first ad. The first case preloads three native ads through the AdManager
 * singleton and then opens home. The second case clears the first network's unit and resets the
 * app, so home opens with no ads and must ask for three itself and fill the slot once they arrive
 * from the second network.
 */
package com.online.anime.tv.hd.video;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdConfig;
import unnamed.NativeAdAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: home's recommend slot shows the first native ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdSlotTest {

    @Before
    public void setUp() throws Exception {
        // Sets the site origin system property, starting the server only on the first call in this
        // JVM.
        TestSite.origin();
        // Drops the ads and singletons left by an earlier test, so each case controls what is
        // already loaded.
        TestSite.resetApp();
    }

    /** The slot shows one row, the headline of the first ad. */
    private static void assertSlot(MainActivity home, String headline) {
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_recommend).getVisibility());
        RecyclerView ads = home.findViewById(R.id.recycler_recommend);
        assertTrue(ads.getAdapter() instanceof NativeAdAdapter);
        assertEquals(1, ads.getAdapter().getItemCount());
        View decor = home.getWindow().getDecorView();
        // A fixed 1080 by 1920 measure and layout pass makes the RecyclerView create its first
        // view holder; without it findViewHolderForAdapterPosition(0) below returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The row's item view is itself the TextView, so the cast reads the headline directly.
        assertEquals(headline, ((TextView) ads.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void homeShowsTheFirstNativeAdAlreadyLoadedOrLoadedAfter() throws Exception {
        // Requests three ads with no callback, and idling the main looper lets them finish before
        // home is built.
        AdManager.getInstance().loadNative(3, RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSlot(Robolectric.buildActivity(MainActivity.class).setup().get(), "Ad 1: " + AdConfig.fbUnitFive);

        // None loaded yet: home asks for 3 and shows the first once they arrive, here from the
        // second network, the first having none.
        String first = AdConfig.fbUnitFive;
        try {
            // With the first network's unit empty, that network yields no ad, so the expected
            // headline comes from admobUnitSix.
            AdConfig.fbUnitFive = "";
            // Clears the three ads loaded above, so home starts with none loaded.
            TestSite.resetApp();
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A count of three shows that home itself asked for three ads.
            assertEquals(3, AdManager.getInstance().getNativeAdCount());
            assertSlot(home, "Ad 1: " + AdConfig.admobUnitSix);
        } finally {
            // AdConfig's unit is a shared static, so it is restored even when an assertion fails.
            AdConfig.fbUnitFive = first;
        }
    }
}
