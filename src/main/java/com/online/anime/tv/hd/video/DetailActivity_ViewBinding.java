/*
 * Connects DetailActivity to its layout. The constructor finds each required view by id, casts it
 * into the activity's field, and attaches click listeners that forward to onViewClick; unbind
 * reverses all of this. The four clickable views are kept in fields only so unbind can detach
 * their listeners. A second unbind throws, because the first call clears target.
 */
package com.online.anime.tv.hd.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View favoriteView;

  private View imgBackView;

  private View backView;

  private View showFullView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'mTitleView'", TextView.class);
    // The favorite icon is both a bound field and a click target, so it is found once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'mFavoriteIv' and method 'onViewClick'");
    target.mFavoriteIv = Utils.castView(view, R.id.img_favorite, "field 'mFavoriteIv'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops repeat taps that arrive together before forwarding, so one
    // quick double tap cannot toggle the favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mInfoTv'", TextView.class);
    target.mEpisodesRv = Utils.findRequiredViewAsType(source, R.id.recycler_episode, "field 'mEpisodesRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_full, "field 'mFullBtnTv' and method 'onViewClick'");
    target.mFullBtnTv = Utils.castView(view, R.id.tv_show_full, "field 'mFullBtnTv'", TextView.class);
    showFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mChapterFullLayout = Utils.findRequiredViewAsType(source, R.id.ll_chapter_full, "field 'mChapterFullLayout'", ViewGroup.class);
    target.mChapterFullRv = Utils.findRequiredViewAsType(source, R.id.recycler_chapter_full, "field 'mChapterFullRv'", RecyclerView.class);
    target.mDetailAdView = Utils.findRequiredViewAsType(source, R.id.detail_ad_view, "field 'mDetailAdView'", LinearLayout.class);
    // The two back buttons get no field, only a click forward. onViewClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_back_iv, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClick'");
    imgBackView = view;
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
    DetailActivity target = this.target;
    // Target is cleared before anything else, so a second call fails at this check instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgView = null;
    target.mTitleView = null;
    target.mFavoriteIv = null;
    target.mInfoTv = null;
    target.mEpisodesRv = null;
    target.mFullBtnTv = null;
    target.mChapterFullLayout = null;
    target.mChapterFullRv = null;
    target.mDetailAdView = null;

    // Removing the listeners drops the references that the views hold to the activity through
    // them.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    showFullView.setOnClickListener(null);
    showFullView = null;
    backView.setOnClickListener(null);
    backView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
