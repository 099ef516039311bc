package com.owen.base.views.banner;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page listener that also supplies its own view and is told how many real items there are.
 */
public interface BannerIndicator extends ViewPager.OnPageChangeListener {


    /**
     * create a view class to display the indicator
     * @param inflater layout inflater from activity context
     * @param parent usually container
     * @return the view to be add to the parent view
     */
    View createView(LayoutInflater inflater, ViewGroup parent);


    /**
     * Count of real items, not looping pages; may be 0.
     */
    void setCount(int count);

}
