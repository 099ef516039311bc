/*
 * Drives the home screen. It binds views, fills a header banner and the popular and recent lists
 * from movie lists handed in by the presenter, and routes drawer clicks to other screens. onCreate
 * also prepares ads: it starts a rewarded-ad load, and it either binds a cached native ad into the
 * recommend row or requests new ones and binds the first once loading finishes. Back presses pass
 * through an optional one-time rating prompt and then a two-press exit confirmation, with
 * exitPending shared between onBackPressed and a delayed reset.
 */
package com.online.anime.tv.hd.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.presenter.MainPresenter;
import com.online.anime.tv.hd.video.utils.HelpConfig;
import com.online.anime.tv.hd.video.utils.TimeChecker;
import com.cyrilix.us.five.stars.RatePrompter;

import java.util.Collections;
import java.util.List;

import unnamed.AdCallback;
import unnamed.GenreAdapter;
import unnamed.MovieScraper;
import unnamed.NativeAdAdapter;
import unnamed.PopularAdapter;
import unnamed.RecentAdapter;
import unnamed.ToastUtils;

public class MainActivity extends BaseActivity<MainPresenter, MainActivity> {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.recycler_Recent)
    RecyclerView mRecyclerRecent;

    @BindView(R.id.recycler_recommend)
    RecyclerView mRecyclerRecommend;

    @BindView(R.id.item_recommend)
    LinearLayout mAdRecommendLayout;

    @BindView(R.id.recycler_popular)
    RecyclerView mRecyclerPopular;

    @BindView(R.id.img_header)
    ImageView mImgHeader;

    @BindView(R.id.tv_name_header)
    TextView mTvNameHeader;

    @BindView(R.id.tv_sum_header)
    TextView mTvSubTitleHeader;

    @BindView(R.id.header_layout_rl)
    ViewGroup mHeadLayout;

    @BindView(R.id.recycler_drawer_list_genres)
    RecyclerView mRecyclerDrawerListGenres;

    /**
     * Scraper owned by this screen; onDestroy calls cancel on it when the activity is torn down.
     */
    private MovieScraper scraper = new MovieScraper();
    private String TAG = "MainActivity";

    /**
     * Holds the result of tryShow. Once a prompt has been shown, later back presses skip straight
     * to the exit logic.
     */
    private boolean rateShown = false;
    @Override
    protected void initView() {
        // Binding must come first, because the next lines use mRecyclerDrawerListGenres, which is
        // null until it is bound.
        ButterKnife.bind(this);
        mRecyclerDrawerListGenres.setAdapter(new GenreAdapter());
        // The genre list starts hidden, and the Genres drawer item toggles it between GONE and
        // VISIBLE.
        mRecyclerDrawerListGenres.setVisibility(View.GONE);
    }

    /**
     * Fills the header and the popular list from the same list. Null or empty input leaves both
     * untouched.
     */
    public void showPopular(List<Movie> movies) {
        if(movies!=null&&!movies.isEmpty()){
            // Shuffles the caller's list in place, so the header shows a random entry and the
            // popular list shows the same shuffled order.
            Collections.shuffle(movies);
            final Movie movie = movies.get(0);
            Glide.with(MainActivity.this).load(movie.img).into(mImgHeader);
            mTvNameHeader.setText(movie.title);
            mTvSubTitleHeader.setText(movie.subTitle);
            mHeadLayout.setOnClickListener(view -> {
                // Takes the tail of detailUrl from its last slash, slash included: for
                // ".../category/abc" the slug is "/abc".
                String slug = movie.detailUrl.substring(movie.detailUrl.lastIndexOf("/"), movie.detailUrl.length());
                // When ads are allowed, the click opens server selection with a URL built from
                // detailUrl and the episode. Otherwise it opens the detail page with the raw
                // detailUrl.
                if (HelpConfig.getInstance().isAdAllowed()) {
                    ChooseServerActivity.start(MainActivity.this, MovieScraper.buildSlugUrl(movie.detailUrl, movie.episode), slug);
                } else {
                    DetailActivity.start(MainActivity.this, movie.detailUrl);
                }
            });
            mRecyclerPopular.setAdapter(new PopularAdapter(movies));
        }
    }

    /**
     * Uses the same null/empty guard and in-place shuffle as showPopular, but replaces only the
     * recent list.
     */
    public void showRecent(List<Movie> movies) {
        if(movies!=null&&!movies.isEmpty()){
            Collections.shuffle(movies);
            mRecyclerRecent.setAdapter(new RecentAdapter(movies));
        }
    }

    /**
     * Static, so one value is shared by all instances. showInterstitialAd sets it false when an
     * interstitial is about to show and true when none is ready.
     */
    public static boolean canExitWithoutAd;
    @Override
    protected void loadData() {
        presenter.loadData();
    }
    @Override
    public void showInterstitialAd() {
        if(AdManager.getInstance().isInterstitialReady()) {
            // 显示插屏广告后默认将canExitWithoutAd设置为false
            canExitWithoutAd = false;
            AdManager.getInstance().showInterstitial(this);
        }else{
            // 无广告则将canExitWithoutAd设置为true,表示接下来可以直接退出Activity
            canExitWithoutAd = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the update dialog from the configuration's helpBean before any ad work starts.
        HelpConfig.getInstance().showUpdateDialog(this, HelpConfig.getInstance().helpBean);
        // A rewarded-ad load whose callbacks only log; nothing on this screen waits for it.
        AdManager.getInstance().loadReward(this, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "tv open onAdLoadSuccess");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        // A cached native ad is reused directly. Only when the count is zero does the else branch
        // request three and bind one on load.
        if (AdManager.getInstance().getNativeAdCount() > 0) {
            // Both views must be bound; if either is null, the recommend row is left as it is.
            if(mAdRecommendLayout != null && mRecyclerRecommend != null) {
                mAdRecommendLayout.setVisibility(View.VISIBLE);
                NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(MainActivity.this);
                // Binds only the first native ad, together with the shared ad options.
                nativeAdAdapter.bind(AdManager.getInstance().getNativeAds().get(0), AdManager.getInstance().getNativeAdOptions());
                mRecyclerRecommend.setAdapter(nativeAdAdapter);
            }
        }
        else{
            // Requests three native ads. The callback repeats the cached-ad path once loading
            // succeeds, so the row can still appear after onCreate has returned.
            AdManager.getInstance().loadNative(3, MainActivity.this,new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(TAG, "Native onAdLoadSuccess:" + AdManager.getInstance().getNativeAdCount() );
                    // The count is checked again before get(0) reads from the ad list.
                    if (AdManager.getInstance().getNativeAdCount() > 0) {
                        if(mAdRecommendLayout != null && mRecyclerRecommend != null) {
                            mAdRecommendLayout.setVisibility(View.VISIBLE);
                            NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(MainActivity.this);
                            nativeAdAdapter.bind(AdManager.getInstance().getNativeAds().get(0), AdManager.getInstance().getNativeAdOptions());
                            mRecyclerRecommend.setAdapter(nativeAdAdapter);
                        }
                    }
                }

                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    Log.i(TAG, "Native onAdLoadFailed " + errorCode);
                }
            });

        }
        HelpConfig.getInstance().resetCanExitAfterDelay();
        TimeChecker.checkTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the scraper after the base teardown has run.
        scraper.cancel();
    }

    @OnClick({R.id.btnDrawer, R.id.itemDrawerSearch, R.id.itemDrawerFav, R.id.itemDrawerNewSeasson, R.id.itemDrawerPopular, R.id.itemDrawerMovies, R.id.itemDrawerGenres})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnDrawer:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.itemDrawerNewSeasson:
                GenresMovieListActivity.start(MainActivity.this, "New Season", "https://gogoanimes.ai/new-season.html");
                break;
            case R.id.itemDrawerPopular:
                GenresMovieListActivity.start(MainActivity.this, "Popular", "https://gogoanimes.ai/popular.html");
                break;
            case R.id.itemDrawerMovies:
                GenresMovieListActivity.start(MainActivity.this, "Movies", "https://gogoanimes.ai/anime-movies.html");
                break;
            case R.id.itemDrawerGenres:
                // Toggles the inline genre list inside the drawer instead of opening a new screen.
                if (mRecyclerDrawerListGenres.getVisibility() == View.GONE) {
                    mRecyclerDrawerListGenres.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerDrawerListGenres.setVisibility(View.GONE);
                }
                break;
            case R.id.itemDrawerFav:
                startActivity(new Intent(MainActivity.this, FavoritesActivity.class));
                break;
            case R.id.itemDrawerSearch:
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean exitPending;

    @Override
    public void onBackPressed() {
        // The rating prompt is tried only when the config enables rating, ads are allowed and no
        // prompt has been shown yet. If tryShow reports that it showed, this back press is used up
        // by the prompt.
        if (HelpConfig.getInstance().helpBean.hasRate &&HelpConfig.getInstance().isAdAllowed()&&!rateShown) {
            rateShown=RatePrompter.getInstance().tryShow(this,null,null,null);
            if(rateShown) return;
        }

        // Two-press exit: the first press shows a toast and arms exitPending. A press within 2000
        // ms goes to the default back handling, and a later press starts over.
        if (exitPending) {
            super.onBackPressed();
            return;
        } else {
            ToastUtils.show("Click exit again");
            exitPending = true;
            postDelayed(this::resetExitPending, 2000);
        }
    }

    /**
     * Disarms the exit window; onBackPressed schedules this call.
     */
    private void resetExitPending() {
        exitPending = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
