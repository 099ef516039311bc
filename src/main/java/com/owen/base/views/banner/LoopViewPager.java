/*
 * ViewPager for BannerAdapter that, with looping on, works inside a range of Integer.MAX_VALUE
 * pages and turns every raw page index into a real item position. Only one private listener is
 * registered with ViewPager. It forwards scroll, state and selection events to the listeners added
 * through this class, swapping positions for real ones and dropping repeated selections of the
 * same real item. Touch scrolling can be switched off, and a page transformer is also applied
 * again after every layout.
 */
package com.owen.base.views.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPager extends ViewPager {

    private BannerAdapter adapter;
    private boolean touchScroll = true;
    private boolean canLoop = true;

    public LoopViewPager(Context context) {
        super(context);
        attachInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachInternalListener();
    }

    private void attachInternalListener() {
        // Registered through super because the overridden addOnPageChangeListener only fills the
        // outer list.
        super.addOnPageChangeListener(internalListener);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setLooping(canLoop);
        // The adapter's looping flag is set before ViewPager reads its count.
        super.setAdapter(this.adapter);
        // Starts at half of Integer.MAX_VALUE, rounded down to a multiple of the item count, so
        // item 0 is shown with room to scroll both ways. Example with 4 items: 1073741823 % 4 = 3,
        // so the start is 1073741820, real position 0.
        if (canLoop && adapter.getRealCount() > 1) {
            // start in the middle of the looping range, on the first real item
            setCurrentItem(1073741823 - this.adapter.getRealPosition(1073741823), false);
        }
    }

    @Override
    public BannerAdapter getAdapter() {
        return adapter;
    }

    public boolean isTouchScroll() {
        return touchScroll;
    }

    public void setTouchScroll(boolean touchScroll) {
        this.touchScroll = touchScroll;
    }

    public int getRealPosition(int position) {
        return adapter.getRealPosition(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With touchScroll off, both touch handlers return false, so the pager neither swipes nor
        // takes touches from its pages. Page changes made in code still work.
        if (touchScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Listeners added here never reach ViewPager itself; internalListener calls them with real
        // positions.
        getOuterPageChangeListeners().add(listener);
    }

    private List<OnPageChangeListener> outerListeners;

    List<OnPageChangeListener> getOuterPageChangeListeners() {
        if (outerListeners == null) {
            outerListeners = new ArrayList<>();
        }
        return outerListeners;
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        getOuterPageChangeListeners().remove(listener);
    }

    private OnPageChangeListener internalListener = new OnPageChangeListener() {
        // A float starting at -1, so the first selection always passes the duplicate check.
        private float lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = adapter.getRealPosition(position);
            for (int i = 0; i < getOuterPageChangeListeners().size(); i++) {
                getOuterPageChangeListeners().get(i).onPageScrolled(realPosition, positionOffset
                        , positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (int i = 0; i < getOuterPageChangeListeners().size(); i++) {
                getOuterPageChangeListeners().get(i).onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final int realPosition = getRealPosition(position);
            // Raw indices differ between loop rounds but map to the same real item, and repeats
            // are not forwarded.
            if (lastPosition == realPosition) {
                return;
            }
            lastPosition = realPosition;
            for (int i = 0; i < getOuterPageChangeListeners().size(); i++) {
                getOuterPageChangeListeners().get(i).onPageSelected(realPosition);
            }
        }
    };

    public boolean isCanLoop() {
        return canLoop;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applies the transformer after layout as well, with position = (child left - scrollX) /
        // client width. For example, a child at 1080 with scrollX 0 and width 1080 gets 1.0.
        if (pageTransformer != null) {
            final int scrollX = getScrollX();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();

                // Decor views are not pages and get no transform.
                if (lp.isDecor)
                    continue;

                final float transformPos = (float) (child.getLeft() - scrollX) / getClientWidth();
                pageTransformer.transformPage(child, transformPos);
            }
        }
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public LoopViewPager setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Before an adapter exists only the flag is stored; setAdapter applies it later.
        if (this.adapter == null) {
            return this;
        }

        // Keeps the current item: when looping is turned off, the raw index becomes its real
        // position.
        int current = canLoop ? getCurrentItem() : getRealPosition(getCurrentItem());
        // setLooping runs before notifyDataSetChanged so the new page count is used, and then the
        // pager jumps without animation. With 4 items at raw index 1073741820, turning looping off
        // lands on page 0.
        adapter.setLooping(canLoop);
        adapter.notifyDataSetChanged();
        this.setCurrentItem(current, false);
        return this;

    }

    private PageTransformer pageTransformer;

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Kept so that onLayout can apply it again.
        pageTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }
}
