/*
 * Base pager adapter for banners, backed by a list of items. When looping is on and there is more
 * than one item, it reports Integer.MAX_VALUE pages and maps each page index back onto the list
 * with a modulo. Subclasses supply createView and bindView, and binding receives the mapped
 * position together with its item. A BannerIndicator set as the change listener is told the real
 * item count on every data change.
 */
package com.owen.base.views.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.BasePagerAdapter;

public abstract class BannerAdapter<T> extends BasePagerAdapter {

    //list of data
    protected List<T> items;
    /**
     * Set by LoopViewPager from its canLoop flag. When false, the page count equals the item
     * count.
     */
    private boolean looping = true;
    private BannerIndicator changeListener;

    void setLooping(boolean enable) {
        looping = enable;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setChangeListener(BannerIndicator changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * True only during a looping notifyDataSetChanged. It makes getItemPosition return
     * POSITION_NONE, so every page is rebuilt instead of being kept at a stale position.
     */
    private boolean notifying = false;

    @Override
    public void notifyDataSetChanged() {
        notifying = looping;
        if (changeListener != null) {
            changeListener.setCount(getRealCount());
        }
        super.notifyDataSetChanged();
        notifying = false;
    }


    @Override
    public int getItemPosition(Object object) {
        if (notifying) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public int getRealPosition(int position) {
        // Example: with 3 items, page 7 gives 1. With no items the result is 0.
        return getRealCount() > 0 ? position % getRealCount() : 0;
    }

    public T getItem(int position) {
        position = getRealPosition(position);
        // A null list or an out-of-range position yields null instead of throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        // A single item is never multiplied, so a one-item banner has exactly one page.
        return (looping && count > 1) ? Integer.MAX_VALUE : count;
    }

    public static class BannerViewHolder extends ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup container, int type) {
        View view = createView(LayoutInflater.from(container.getContext()), container, type);
        return new BannerViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        bindView(viewHolder.view, getRealPosition(position), getItem(position));
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, int type);

    public abstract void bindView(View view, int realPosition, T data);
}
