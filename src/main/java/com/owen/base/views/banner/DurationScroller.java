/*
 * Scroller that ignores any duration passed to startScroll and uses its own instead: 800
 * milliseconds by default, or zero when instant is set. AutoTurnViewPager installs it into
 * ViewPager, so every page slide takes this fixed time.
 */
package com.owen.base.views.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    //default slide duration
    private int duration = 800;
    private boolean instant;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded, so ViewPager's own distance-based timing has no
        // effect.
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
        
    }

    public int getScrollDuration() {
        return duration;
    }

    /**
     * Affects only scrolls started after the call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isInstant() {
        return instant;
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }
}
