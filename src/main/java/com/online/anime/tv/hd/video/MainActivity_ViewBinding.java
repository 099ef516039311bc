/*
 * Connects MainActivity to its layout. The constructor looks up each view MainActivity expects and
 * assigns it to the matching field, then attaches click listeners that all forward to onViewClick.
 * The seven clickable views are kept in fields so that unbind can detach their listeners and drop
 * every reference. After unbind, target is null, and a second unbind throws.
 */
package com.online.anime.tv.hd.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second call.
   */
  private MainActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View btnDrawerView;

  private View itemDrawerSearchView;

  private View itemDrawerFavView;

  private View itemDrawerNewSeassonView;

  private View itemDrawerPopularView;

  private View itemDrawerMoviesView;

  private View itemDrawerGenresView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.recycler_Recent, "field 'mRecyclerRecent'", RecyclerView.class);
    target.mRecyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", RecyclerView.class);
    target.mAdRecommendLayout = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'mAdRecommendLayout'", LinearLayout.class);
    target.mRecyclerPopular = Utils.findRequiredViewAsType(source, R.id.recycler_popular, "field 'mRecyclerPopular'", RecyclerView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvNameHeader = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'mTvNameHeader'", TextView.class);
    target.mTvSubTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_sum_header, "field 'mTvSubTitleHeader'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.header_layout_rl, "field 'mHeadLayout'", ViewGroup.class);
    target.mRecyclerDrawerListGenres = Utils.findRequiredViewAsType(source, R.id.recycler_drawer_list_genres, "field 'mRecyclerDrawerListGenres'", RecyclerView.class);
    // Click targets only need View, so the plain findRequiredView is used, and the same local
    // variable is reused for all seven.
    view = Utils.findRequiredView(source, R.id.btnDrawer, "method 'onViewClick'");
    btnDrawerView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClick switches on its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDrawerSearch, "method 'onViewClick'");
    itemDrawerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDrawerFav, "method 'onViewClick'");
    itemDrawerFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDrawerNewSeasson, "method 'onViewClick'");
    itemDrawerNewSeassonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDrawerPopular, "method 'onViewClick'");
    itemDrawerPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDrawerMovies, "method 'onViewClick'");
    itemDrawerMoviesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The Genres item, for which onViewClick toggles the drawer's genre list.
    view = Utils.findRequiredView(source, R.id.itemDrawerGenres, "method 'onViewClick'");
    itemDrawerGenresView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every bound view field in MainActivity is null, so MainActivity code that runs
    // later sees null views.
    target.mDrawerLayout = null;
    target.mRecyclerRecent = null;
    target.mRecyclerRecommend = null;
    target.mAdRecommendLayout = null;
    target.mRecyclerPopular = null;
    target.mImgHeader = null;
    target.mTvNameHeader = null;
    target.mTvSubTitleHeader = null;
    target.mHeadLayout = null;
    target.mRecyclerDrawerListGenres = null;

    // Removing each listener releases the anonymous listener, which holds the final target.
    btnDrawerView.setOnClickListener(null);
    btnDrawerView = null;
    itemDrawerSearchView.setOnClickListener(null);
    itemDrawerSearchView = null;
    itemDrawerFavView.setOnClickListener(null);
    itemDrawerFavView = null;
    itemDrawerNewSeassonView.setOnClickListener(null);
    itemDrawerNewSeassonView = null;
    itemDrawerPopularView.setOnClickListener(null);
    itemDrawerPopularView = null;
    itemDrawerMoviesView.setOnClickListener(null);
    itemDrawerMoviesView = null;
    itemDrawerGenresView.setOnClickListener(null);
    itemDrawerGenresView = null;
  }
}
