/*
 * Tests the five-star rating prompt that RatePrompter.tryShow starts as FiveStarsActivity. Each
 * test either drives the home's back press or starts the prompt through prompt(), then clicks a
 * button found by its text. It then checks the names the listener recorded in calls, the latest
 * toast and the next started activity. The listener is a dynamic proxy, so expected calls are
 * plain lists of method names such as onShow followed by onCancel.
 */
package com.cyrilix.us.five.stars;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.online.anime.tv.hd.video.MainActivity;
import com.online.anime.tv.hd.video.TestSite;
import com.online.anime.tv.hd.video.utils.HelpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiveStarsActivityTest {
    /**
     * Expected as the data of the ACTION_VIEW intent that the high-rating buttons start.
     */
    private static final Uri STORE = Uri.parse("market://details?id=com.online.anime.tv.hd.video");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of listener methods in call order, appended by the proxy from prompt(); the button
     * loop clears it per case.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
    }

    /** Starts the prompt as tryShow does, with a listener recording its calls. */
    private ActivityController<FiveStarsActivity> prompt() {
        // The test fails here if tryShow refuses. The handler records every listener call by name
        // and returns add's true, which a proxy ignores for void methods.
        assertTrue(RatePrompter.getInstance().tryShow(app, null, null, (RateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RateListener.class},
                (proxy, method, args) -> calls.add(method.getName()))));
        // tryShow was given the application, so the started intent is read from the application's
        // shadow; building with that intent hands its extras to the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FiveStarsActivity.class, intent).setup();
    }

    /**
     * findViewsWithText matches text contained in a view's text, ignoring case, so the first match
     * in tree order is clicked; get(0) throws when nothing matches.
     */
    private void click(FiveStarsActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void backOnHomeShowsThePromptUpToTheTotalCount() {
        HelpConfig.getInstance().handleReferrer(app, new Intent().putExtra("referrer", "x"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the home starts the prompt instead of finishing the home, and shows no toast.
        home.onBackPressed();
        assertEquals(FiveStarsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The home's showing counts toward the total: one more tryShow passes and the next is
        // refused.
        assertTrue(RatePrompter.getInstance().tryShow(app, null, null, null));
        assertFalse(RatePrompter.getInstance().tryShow(app, null, null, null));
    }

    @Test
    public void buttonsReportAndCloseOrOpenTheStore() {
        // Each row holds the button text, the listener method expected after onShow, and the
        // outcome. "toast" means a thanks toast and nothing started, "store" means STORE opened,
        // and an empty string means neither.
        String[][] cases = {{"1-3 stars", "onRateLow", "toast"}, {"Cancel", "onCancel", "toast"},
                {"4-5 stars", "onRateHigh", "store"}, {"Rate", "onRate", "store"}, {"Not now", "onDismiss", ""}};
        for (String[] c : cases) {
            // Stored preferences, toasts and recorded calls are cleared so no case sees what an
            // earlier case left behind.
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
            ShadowToast.reset();
            calls.clear();
            FiveStarsActivity activity = prompt().get();
            click(activity, c[0]);
            // onShow is recorded when the prompt appears, so it always precedes the button's
            // method.
            assertEquals(Arrays.asList("onShow", c[1]), calls);
            assertTrue(activity.isFinishing());
            assertEquals(c[2].equals("toast") ? "Thanks for your suggest!" : null,
                    ShadowToast.getTextOfLatestToast());
            // prompt() already consumed the intent that started the prompt, so this is only what
            // the button started.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (c[2].equals("store")) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(STORE, next.getData());
                // After the store was opened, the prompt is refused again within the same case.
                assertFalse(RatePrompter.getInstance().tryShow(app, null, null, null));
            } else {
                assertNull(next);
            }
        }
    }

    @Test
    public void starsAnimateAndBackIsIgnored() {
        FiveStarsActivity activity = prompt().get();
        // Two seconds of main-looper time let the star animation run to its end, leaving the fifth
        // star fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, ((ImageView) activity.findViewById(R.id.star_iv5)).getAlpha(), 0f);

        // A true return means the back key was consumed, and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRotatedPromptStillReportsToTheListener() {
        ActivityController<FiveStarsActivity> prompt = prompt();
        // recreate destroys and rebuilds the activity as a rotation does; the click goes to the
        // new instance and must still reach the proxy given before.
        prompt.recreate();
        click(prompt.get(), "Cancel");
        assertEquals("onCancel", calls.get(calls.size() - 1));
    }
}
