/*
 * Runs a looping pager that turns the page by itself after a fixed delay, and slides each page
 * over a set duration. One TurnTask is posted on the view with postDelayed. Each time it runs, it
 * moves to the next page, or the previous one when reversed, and then calls addInternalListener,
 * which cancels and re-posts the task so the delay repeats. A touch, detaching or
 * setCanTurn(false) cancels the pending post, and releasing a touch or re-enabling turning posts
 * it again. The slide duration comes from a DurationScroller that reflection places into
 * ViewPager's own scroller field.
 */
package com.owen.base.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.owen.base.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoTurnViewPager extends LoopViewPager {

    /**
     * Delay in milliseconds between automatic page turns. A change takes effect at the next post,
     * not for a turn that is already queued.
     */
    private int autoTurnTime = 5000;

    private boolean running;
    private boolean canTurn;
    private boolean reverse;

    private DurationScroller scroller;

    /**
     * The same instance is used for every postDelayed and removeCallbacks call, so it identifies
     * the one pending turn.
     */
    public TurnTask turnTask = new TurnTask(this);


    public AutoTurnViewPager(Context context) {
        this(context, null);
    }

    public AutoTurnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRunning(true);
        // canTurn starts false, so this call sees a change and posts the first turn. The scroller
        // is injected only afterwards, and before the attributes are read, because they may set
        // its duration.
        setCanTurn(true);
        injectScroller();
        applyAttributes(attrs);
    }

    @Override
    public LoopViewPager setCanLoop(boolean enable) {
        // Routed through enableLoop, so a loop change made through a LoopViewPager reference also
        // restarts auto turning when it had stopped.
        return enableLoop(enable);
    }

    /**
     * Reads only the attributes present in the set and runs the matching setter for each, so
     * absent attributes keep their current values. BannerView calls this with its own attributes
     * for a pager it built without any.
     */
    void applyAttributes(AttributeSet attrs) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AutoTurnViewPager);
        if (ta != null) {
            final int indexCount = ta.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.AutoTurnViewPager_bv_canLoop) {
                    enableLoop(ta.getBoolean(attr, true));
                } else if (attr == R.styleable.AutoTurnViewPager_bv_canTurn) {
                    setCanTurn(ta.getBoolean(attr, true));
                } else if (attr == R.styleable.AutoTurnViewPager_bv_isTouchScroll) {
                    setTouchScroll(ta.getBoolean(attr, true));
                } else if (attr == R.styleable.AutoTurnViewPager_bv_autoTurnTime) {
                    setAutoTurnTime(ta.getInteger(attr, getAutoTurnTime()));
                } else if (attr == R.styleable.AutoTurnViewPager_bv_scrollDuration) {
                    setScrollDuration(ta.getInteger(attr, getScrollDuration()));
                } else if (attr == R.styleable.AutoTurnViewPager_bv_reverse) {
                    setReverse(ta.getBoolean(attr, false));
                }
            }
            ta.recycle();
        }
    }

    private void injectScroller() {
        //use reflect to inject our scroller
        try {
            // Replaces ViewPager's private mScroller with a DurationScroller so every page slide
            // uses its duration. If the field can't be found or set, the error is only printed and
            // scroller stays null.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext());
            field.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    static class TurnTask implements Runnable {

        /**
         * Held weakly so that a queued task does not keep a discarded pager reachable. When the
         * reference has been cleared, run does nothing.
         */
        private final WeakReference<AutoTurnViewPager> pagerRef;

        TurnTask(AutoTurnViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            AutoTurnViewPager viewPager = pagerRef.get();
            // With no adapter or no items nothing turns, and running is cleared so that enableLoop
            // can start the timer again later.
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                if (viewPager.isRunning() && viewPager.isCanTurn()) {
                    int currentItem = viewPager.getCurrentItem();
                    // With looping on, the count is Integer.MAX_VALUE, so the check below
                    // practically never stops turning. Without looping, 3 items on page 2 give 3,
                    // which equals the count and stops auto turning.
                    currentItem = currentItem + (viewPager.isReverse() ? -1 : 1);

                    if (viewPager.getAdapter().getCount() <= currentItem) {
                        viewPager.setRunning(false);
                        return;
                    }

                    viewPager.setCurrentItem(currentItem, true);
                    // Re-posts this task so the next turn comes another autoTurnTime later.
                    viewPager.addInternalListener();
                }
            } else if (viewPager != null) {
                viewPager.setRunning(false);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addInternalListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn before the view is detached.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Pressing cancels the countdown and releasing restarts the full delay, so no automatic
        // turn fires while a finger is down. Restarting with canTurn false does nothing visible,
        // because the task checks isCanTurn.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            //Add auto turn listener when user touch up
            addInternalListener();
        } else if (action == MotionEvent.ACTION_DOWN) {
            //when user try to touch this view, we'll stop and clean listener
            stop();
        }
        return super.dispatchTouchEvent(ev);
    }

    public AutoTurnViewPager setTransformer(ViewPager.PageTransformer transformer) {
        setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Clears any pending post first, so at most one turn is ever queued. Note that it writes
     * timeOnStart into autoTurnTime.
     */
    private AutoTurnViewPager startAt(int timeOnStart) {
        stop();
        //Set running
        setRunning(true);
        //Set time to next page will show
        setAutoTurnTime(timeOnStart);
        //Post delay to update
        postDelayed(turnTask, autoTurnTime);
        return this;
    }

    //插入自动滚动监视器
    public AutoTurnViewPager addInternalListener() {
        // Each call pushes the next turn a full autoTurnTime away from now.
        return startAt(autoTurnTime);
    }

    /**
     * 停止自动滚动
     */
    public AutoTurnViewPager stop() {
        // Clearing running lets enableLoop start the timer again, and removeCallbacks drops the
        // queued TurnTask.
        setRunning(false);
        removeCallbacks(turnTask);
        return this;
    }

    private void setRunning(boolean running) {
        this.running = running;
    }

    public AutoTurnViewPager setCanTurn(boolean canTurn) {
        // Returns early when the value is unchanged, so repeated calls don't reset the countdown.
        if (this.canTurn == canTurn) {
            return this;
        }
        this.canTurn = canTurn;
        if (canTurn) {
            addInternalListener();
        } else {
            stop();
        }
        return this;
    }

    public AutoTurnViewPager enableLoop(boolean enableLoop) {
        // Restarts auto turning if it had stopped, before the loop change moves the page.
        if (!isRunning()) {
            addInternalListener();
        }

        super.setCanLoop(enableLoop);
        return this;
    }


    public AutoTurnViewPager setAutoTurnTime(int autoTurnTime) {
        this.autoTurnTime = autoTurnTime;
        return this;
    }


    public AutoTurnViewPager setScrollDuration(int millis) {
        // Passes straight to the injected scroller and applies to slides started afterwards.
        scroller.setDuration(millis);
        return this;
    }

    public AutoTurnViewPager setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 判断viewpager是否允许滚动
     *
     * @return boolean
     */
    public boolean isCanTurn() {
        return canTurn;
    }

    public int getAutoTurnTime() {
        return autoTurnTime;
    }

    public int getScrollDuration() {
        return scroller.getScrollDuration();
    }

    public boolean isReverse() {
        return reverse;
    }

}
