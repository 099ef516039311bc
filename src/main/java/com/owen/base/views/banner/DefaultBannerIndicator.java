/*
 * Default indicator: a horizontal LinearLayout holding one ImageView dot per real banner item,
 * with normalRes on every dot and selectedRes on the current one. It serves as its own indicator
 * view, so createView only sets wrap-content FrameLayout params and margins and then returns
 * itself. setCount rebuilds the dots and marks the remembered position again. onPageSelected moves
 * the mark and receives real positions from LoopViewPager. Scroll callbacks are ignored.
 */
package com.owen.base.views.banner;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DefaultBannerIndicator extends LinearLayout implements BannerIndicator {


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // BannerView later sets gravity on these params, so they must be FrameLayout params.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        applyMargins();
        return this;
    }

    private int spacing = 10;

    /**
     * Kept across setCount, so the same dot is marked again after a rebuild.
     */
    private int currentPosition = 0;

    private int bottomMargin = 10;
    private int topMargin = 10;
    private int leftMargin = 10;
    private int rightMargin = 10;

    private int normalRes;
    private int selectedRes;
    private boolean singleShow = false;


    public DefaultBannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public DefaultBannerIndicator(Context context) {
        this(context, null, 0);
    }

    public DefaultBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Call this before setCount: dots take normalRes when they are created, and existing dots
     * change only when the selection moves.
     */
    public void setIconResources(@DrawableRes int defaultId, @DrawableRes int selectedId) {
        normalRes = defaultId;
        selectedRes = selectedId;
    }

    public void setSingleShow(boolean singleShow) {
        this.singleShow = singleShow;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * If this is called before createView, the margins are only stored; createView applies them
     * once layout params exist.
     */
    public void setMargins(int top, int left, int right, int bottom) {
        bottomMargin = bottom;
        topMargin = top;
        leftMargin = left;
        rightMargin = right;
        applyMargins();
    }

    private void applyMargins() {
        if (getLayoutParams() != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = topMargin;
            lp.bottomMargin = bottomMargin;
            lp.leftMargin = leftMargin;
            lp.rightMargin = rightMargin;
            setLayoutParams(lp);
        }
    }


    @Override
    public void setCount(int count) {
        removeAllViews();
        // With zero or one item no dots are shown unless singleShow is set. After a rebuild the
        // remembered position is marked; if it lies past the new count, getChildAt returns null
        // and no dot changes.
        if (singleShow || count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getContext());
                // Half the spacing on each side puts spacing pixels between neighbours. For
                // example, 10 gives 5 + 5, while an odd 5 gives 2 + 2.
                imageView.setPadding(spacing / 2, 0, spacing / 2, 0);
                imageView.setImageResource(normalRes);
                addView(imageView);
            }

            // mark the current position as selected
            onPageSelected(currentPosition);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets the previous dot to normalRes, then marks the new one with selectedRes. Moving
        // from 0 to 2 restores dot 0 and highlights dot 2.
        setDotSelected(currentPosition, true);
        currentPosition = position;
        setDotSelected(currentPosition, false);
    }

    private void setDotSelected(int position, boolean switchResource) {
        // A position with no child, such as one past the last dot, is ignored.
        View childView = getChildAt(position);
        // A true flag sets normalRes and a false flag sets selectedRes.
        if (childView != null && childView instanceof ImageView) {
            ((ImageView) childView).setImageResource(switchResource ? normalRes : selectedRes);
        }

    }
}
