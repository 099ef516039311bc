/*
 * Gives each ViewPager page a fresh holder: instantiateItem builds and binds it for the position
 * and adds its view, and destroyItem removes that same view when the pager lets the page go.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that makes each page through a view holder: createViewHolder builds it,
 * bindViewHolder fills it, and the holder is the page's key object.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract int getItemCount();

    public abstract ViewHolder createViewHolder(ViewGroup container, int type);

    public abstract void bindViewHolder(ViewHolder holder, int position);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The type is always 0, so subclasses build one kind of page, and no holder is reused
        // between pages.
        ViewHolder holder = createViewHolder(container, 0);
        bindViewHolder(holder, position);
        container.addView(holder.view);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching is by identity, which holds because instantiateItem returns the holder whose
        // view it added.
        return ((ViewHolder) object).view == view;
    }

    public static class ViewHolder {

        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
