/*
 * Binds FavoritesActivity's list and ad container by id and forwards back-button clicks to
 * onViewClick. unbind clears those fields and removes the listener, and it throws if the bindings
 * were already cleared.
 */
package com.online.anime.tv.hd.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  private View backView;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Searches under the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mFavoriteAdLayout = Utils.findRequiredViewAsType(source, R.id.favorite_ad_view, "field 'mFavoriteAdLayout'", LinearLayout.class);
    // The back button has no field. It is kept only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_back_iv, "method 'onViewClick'");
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
    FavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFavoriteAdLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
