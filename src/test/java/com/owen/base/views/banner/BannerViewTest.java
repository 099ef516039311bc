/*
 * Tests BannerView under Robolectric by moving the main looper's clock by hand, so pages turn only
 * when a test idles. setUp builds a started activity and a banner with a dot indicator. It also
 * gives the banner a four-item string adapter whose pages are plain TextViews, shows it, and runs
 * only the tasks already due. The helpers turn a count of turns into milliseconds, collect the
 * texts of the pages the pager holds, and check that only the dot for a given item is white.
 */
package com.owen.base.views.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.owen.base.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    private Activity activity;
    private BannerView banner;
    private DefaultBannerIndicator indicator;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView below
        // attaches the banner to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new BannerView(activity);
        indicator = new DefaultBannerIndicator(activity);
        // The dot checks read these back as ColorDrawables: white marks the selected dot and black
        // every other one.
        indicator.setIconResources(android.R.color.black, android.R.color.white);
        banner.setIndicator(indicator);
        BannerAdapter<String> adapter = new BannerAdapter<String>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container, int type) {
                return new TextView(container.getContext());
            }

            @Override
            public void bindView(View view, int realPosition, String data) {
                ((TextView) view).setText(data);
            }
        };
        // Exactly four items: assertSelectedDot expects four dots, and the looping test expects a
        // count of 4 once looping is off.
        adapter.setItems(Arrays.asList("a", "b", "c", "d"));
        banner.setAdapter(adapter);
        activity.setContentView(banner);
        // Idling for zero time runs what is already queued, such as the first layout, without
        // letting an automatic turn come due.
        idle(0);
    }

    @Test
    public void turnsEndlesslyThroughTheRealItems() {
        BannerAdapter adapter = banner.getAdapter();
        // With looping on the adapter reports Integer.MAX_VALUE pages, and getRealPosition maps
        // any page back to one of the four items.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        int start = banner.getCurrentItem();
        assertEquals(0, adapter.getRealPosition(start));
        assertSelectedDot(0);
        // the pages kept beside the first item are its real neighbours, the last item before it
        assertEquals(new HashSet<>(Arrays.asList("d", "a", "b")), pageTexts());

        idleTurns(1);
        assertEquals(start + 1, banner.getCurrentItem());
        assertSelectedDot(1);

        // past the last item the next page is the first item again
        idleTurns(3);
        // Four turns from a page at real position 0 land on (0 + 4) mod 4 = 0, so the item is "a"
        // and dot 0 is white again.
        assertEquals(start + 4, banner.getCurrentItem());
        assertEquals("a", adapter.getItem(banner.getCurrentItem()));
        assertSelectedDot(0);
    }

    @Test
    public void touchHoldsThePageUntilReleased() {
        int start = banner.getCurrentItem();
        // A down event with no matching up; two full turn periods then pass and the page must not
        // have moved.
        banner.getViewPager().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2 * banner.getAutoTurnTime());
        assertEquals(start, banner.getCurrentItem());

        // After the release, one turn period plus the frame margin moves the pager on by exactly
        // one page.
        banner.getViewPager().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idleTurns(1);
        assertEquals(start + 1, banner.getCurrentItem());
    }

    @Test
    public void loopingNeedsMoreThanOneItemAndCanBeTurnedOff() {
        // One turn first, so the position kept after looping is switched off is 1 and can be told
        // apart from a reset to 0.
        idleTurns(1);
        banner.setCanLoop(false);
        assertEquals(4, banner.getAdapter().getCount());
        // the pager stays on the item it showed
        assertEquals(1, banner.getCurrentItem());
        assertSelectedDot(1);
        banner.setCanLoop(true);
        // A single item does not loop even with looping on: the count is 1, not Integer.MAX_VALUE.
        banner.getAdapter().setItems(Arrays.asList("a"));
        assertEquals(1, banner.getAdapter().getCount());
    }

    @Test
    public void layoutAttributesReachThePager() {
        // The attributes are given as strings, as they would come from layout XML, so the
        // constructor must parse them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bv_autoTurnTime, "1200")
                .addAttribute(R.attr.bv_canTurn, "false")
                .build();
        BannerView fromLayout = new BannerView(activity, attrs);
        assertEquals(1200, fromLayout.getAutoTurnTime());
        assertFalse(fromLayout.isCanTurn());
    }

    /**
     * A set, so the order in which the pager holds its child pages does not matter.
     */
    private Set<String> pageTexts() {
        Set<String> texts = new HashSet<>();
        ViewGroup pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void assertSelectedDot(int realPosition) {
        assertEquals(4, indicator.getChildCount());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ColorDrawable dot = (ColorDrawable) ((ImageView) indicator.getChildAt(i)).getDrawable();
            assertEquals(i == realPosition ? Color.WHITE : Color.BLACK, dot.getColor());
        }
    }

    private void idleTurns(int turns) {
        // a turn lands up to a frame after its time, as the page scroll takes a frame
        idle(turns * (banner.getAutoTurnTime() + 100L));
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by the span, running each task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
