/*
 * Banner widget: a FrameLayout with an AutoTurnViewPager filling it and an optional indicator view
 * laid over it, by default at the bottom center. Most setters and getters forward to the pager,
 * which holds all turning, looping and touch state. The indicator is registered as a page change
 * listener on the pager, which reports real item positions, and it gets the real item count
 * whenever the adapter or the indicator changes. Auto turning stops on detach and on an adapter
 * change, and restarts through start, through attach when canTurn is set, or through
 * setCurrentItem.
 */
package com.owen.base.views.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    private AutoTurnViewPager viewPager;
    private BannerIndicator indicator;
    private View indicatorView;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // The pager is built without attributes and then given this view's attributes, so the
        // banner's XML settings configure the pager.
        viewPager = new AutoTurnViewPager(context);
        viewPager.applyAttributes(attrs);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
    }

    public AutoTurnViewPager getViewPager() {
        return viewPager;
    }

    public BannerView setAdapter(BannerAdapter adapter) {
        // Stops first because setting the adapter jumps the pager to the middle of the looping
        // range. Auto turning is not restarted here.
        stop();
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            // Uses the real item count, not the inflated looping count.
            indicator.setCount(adapter.getRealCount());
        }
        return this;
    }

    public BannerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public BannerView setIndicator(BannerIndicator indicator) {
        if (indicatorView != null) {
            // Replaces any previous indicator view so only one is shown.
            removeView(indicatorView);
        }

        this.indicator = indicator;

        indicatorView = indicator.createView(LayoutInflater.from(getContext()), this);

        // A view that already has a parent stays where it is and gets no default gravity.
        if (indicatorView != null && indicatorView.getParent() == null) {
            setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER);
            addView(indicatorView);
        }

        if (viewPager.getAdapter() != null) {
            this.indicator.setCount(viewPager.getAdapter().getRealCount());
        }

        viewPager.addOnPageChangeListener(indicator);

        return this;
    }

    public BannerView setIndicatorGravity(int gravity) {
        if (indicatorView != null) {
            // The cast expects FrameLayout params. A view with no params gets wrap-content ones.
            LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
            if (lp == null)
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            indicatorView.setLayoutParams(lp);
        }
        return this;
    }

    public BannerView setIndicatorVisible(boolean visible) {
        if (indicatorView != null) {
            indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BannerView setCurrentItem(int currentItem) {
        // Stopping and starting around the change restarts the full delay after the manual jump.
        // The index is a raw pager index, and with looping on the real items sit near the middle
        // of the range.
        stop();
        viewPager.setCurrentItem(currentItem);
        start();
        return this;
    }

    public BannerView start() {
        viewPager.addInternalListener();
        return this;
    }

    public BannerView stop() {
        viewPager.stop();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto turning only when turning is enabled, so a banner set not to turn stays
        // still after it is attached again.
        if (viewPager.isCanTurn()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public BannerView setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public BannerView setScrollDuration(int duration) {
        viewPager.setScrollDuration(duration);
        return this;
    }

    public BannerView setCanLoop(boolean canLoop) {
        viewPager.enableLoop(canLoop);
        return this;
    }

    public BannerView setCanTurn(boolean canTurn) {
        viewPager.setCanTurn(canTurn);
        return this;
    }

    public BannerView setAutoTurnTime(int autoTurnTime) {
        viewPager.setAutoTurnTime(autoTurnTime);
        return this;
    }

    public BannerView setReverse(boolean reverse) {
        viewPager.setReverse(reverse);
        return this;
    }

    public BannerView setTouchScroll(boolean touchScroll) {
        viewPager.setTouchScroll(touchScroll);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getScrollDuration() {
        return viewPager.getScrollDuration();
    }

    public int getAutoTurnTime() {
        return viewPager.getAutoTurnTime();
    }

    public boolean isRunning() {
        return viewPager.isRunning();
    }

    public boolean isCanTurn() {
        return viewPager.isCanTurn();
    }

    public boolean isReverse() {
        return viewPager.isReverse();
    }


    public boolean isCanLoop() {
        return viewPager.isCanLoop();
    }

    public boolean isTouchScroll() {
        return viewPager.isTouchScroll();
    }

}
