/*
 * Binds GenresMovieListActivity's title, refresh layout and list by id, and forwards back-arrow
 * clicks to onViewClick. unbind undoes this and throws if it is called twice.
 */
package com.online.anime.tv.hd.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GenresMovieListActivity_ViewBinding implements Unbinder {
  private GenresMovieListActivity target;

  private View backView;

  @UiThread
  public GenresMovieListActivity_ViewBinding(GenresMovieListActivity target) {
    // Uses the decor view as the root, so the lookups need the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenresMovieListActivity_ViewBinding(final GenresMovieListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id raises an error that quotes this description string, naming the field that
    // needed the view.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_genres_movie_list_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_genres_movie_list_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_genres_movie_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The back arrow is only a click target with no field. It is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_genres_movie_list_back_iv, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresMovieListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check before any field is
    // touched.
    this.target = null;

    target.mTitleTv = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
