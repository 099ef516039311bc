// Replacement for SmartRefreshLayout 1.x: a small working load-more layout around a RecyclerView.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Asks its listener for more when its RecyclerView child reaches the end of a non-empty list:
 * one request at a time, and none while there is no more data.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener listener;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            // onScrolled also runs, with no distance, after a layout changes the visible items.
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    loadMoreAtEnd(recyclerView);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // A drag at the end does not scroll, but still asks again (after a failure).
                    loadMoreAtEnd(recyclerView);
                }
            });
        }
    }

    private void loadMoreAtEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (listener != null && !loading && !noMoreData && adapter != null
                && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
            loading = true;
            listener.onLoadMore(this);
        }
    }

    /** Sets the load-more listener. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Finishes loading more. */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Finishes loading more; false when it failed (the next scroll to the end asks again). */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    /** Finishes loading more, with no more data to load. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** Sets whether there is no more data (false lets loading more start again). */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }
}
