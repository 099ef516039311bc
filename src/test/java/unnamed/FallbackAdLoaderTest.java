/*
 * Tests FallbackAdLoader under Robolectric; the ad networks answer as tasks on the main looper, so
 * each test runs that looper before checking. One shared listener counts the loads that succeeded
 * and the loads that failed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FallbackAdLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int loaded;
    private int failed;

    private final AdCallback listener = new AdCallback() {
        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdFailed(int error) {
            failed++;
        }
    };

    @Test
    public void fallsBackToTheOtherNetworkWhenTheFirstFails() {
        // The empty id fails and "native-unit" loads, so the ad shown must come from the other
        // network, tagged AdConfig.mobKey.
        FallbackAdLoader loader = new FallbackAdLoader(true, true, 2, "", "native-unit");
        loader.load(context, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded);
        assertEquals(0, failed);
        assertTrue(loader.isAdLoaded());
        assertEquals("Ad 1: native-unit", ((UnifiedNativeAd) loader.getAd()).getHeadline());
        assertEquals(AdConfig.mobKey, loader.getAdTag());
    }

    @Test
    public void bothFailingGivesOneFailureAfterFourRoundsForTwoRetries() {
        // Both ids are empty, so every answer is a failure.
        FallbackAdLoader loader = new FallbackAdLoader(true, true, 2, "", "");
        loader.load(context, listener);
        // each round is two answers on the main looper: the first network's, then the other's
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int answers = 0;
        // Runs queued tasks one at a time so each network answer is counted, until nothing more is
        // queued.
        while (!looper.isIdle()) {
            looper.runOneTask();
            answers++;
        }

        // Two retries make four rounds of two answers each, 8 in all, yet the listener hears a
        // single failure.
        assertEquals(4 * 2, answers);
        assertEquals(1, failed);
        assertEquals(0, loaded);
        assertFalse(loader.isAdLoaded());
    }
}
