/*
 * Shows one title's detail page for the URL passed to start. initView gives that URL to the
 * presenter, loadData asks it to fetch, and the result comes back through showDetail, which fills
 * the header, the summary and two episode lists. A favorite row looked up by the same URL sets the
 * heart icon, and onViewClick adds or deletes that row. A banner starts loading in onCreate and
 * appears in one of two ways: when the page becomes visible and an ad is already ready, or when
 * the load finishes after shouldShowBanner has been set. Each visible page also advances the
 * interstitial counter it shares with the genre list.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.online.anime.tv.hd.video.bean.MovieDetail;
import com.online.anime.tv.hd.video.dao.Favorites;
import com.online.anime.tv.hd.video.presenter.DetailPresenter;
import com.online.anime.tv.hd.video.utils.MemoryUtils;

import org.litepal.LitePal;

import unnamed.AdConfig;
import unnamed.BannerAdLoader;
import unnamed.AdCallback;
import unnamed.EpisodeAdapter;
import unnamed.Validator;

public class DetailActivity extends BaseActivity<DetailPresenter, DetailActivity> {

    @BindView(R.id.img_header)
    ImageView mImgView;
    @BindView(R.id.tv_name_header)
    TextView mTitleView;
    @BindView(R.id.img_favorite)
    ImageView mFavoriteIv;
    @BindView(R.id.tv_sum)
    TextView mInfoTv;
    @BindView(R.id.recycler_episode)
    RecyclerView mEpisodesRv;
    @BindView(R.id.tv_show_full)
    TextView mFullBtnTv;

    @BindView(R.id.ll_chapter_full)
    ViewGroup mChapterFullLayout;
    @BindView(R.id.recycler_chapter_full)
    RecyclerView mChapterFullRv;

    @BindView(R.id.detail_ad_view)
    LinearLayout mDetailAdView;

    /**
     * Holds the saved favorite row for this URL, or null when the title is not saved. onViewClick
     * switches between these two states.
     */
    private Favorites favorite;
    private String url;
    private String logTag = "DetailActivity";
    /**
     * Holds the last detail passed to showDetail. It stays null until the load finishes, so a
     * favorite tap before then does nothing.
     */
    private MovieDetail movieDetail;

    private BannerAdLoader bannerAd;
    /**
     * Set once the page is visible. A banner that finishes loading before then is held back and
     * shown by onPageVisible instead.
     */
    private boolean shouldShowBanner;

    /**
     * The URL travels as the "url" extra, which initView reads back, so callers must start this
     * screen here or use the same key.
     */
    public static void start(Context context, String detailUrl){
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("url", detailUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        presenter.setDetailUrl(url);

        // A failed query is only logged. favorite stays null, so the page shows the title as not
        // saved.
        try {
            favorite = LitePal.where("detailUrl = ?", url).findFirst(Favorites.class);
        }catch (Throwable throwable){
            Log.e(logTag, "LitePal where " + throwable);
        }

        if (favorite != null){
            // 已加入收藏狀態
            mFavoriteIv.setImageResource(R.drawable.ic_favorite_black_24dp);
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();

        shouldShowBanner = true;

        // Covers a banner that loaded before the page became visible. The load callback in
        // onCreate covers the opposite order.
        if (bannerAd != null && bannerAd.isReady() && mDetailAdView != null) {
            mDetailAdView.setVisibility(View.VISIBLE);
            bannerAd.showAd(mDetailAdView);
            Log.i(logTag, "Show Banner");
        }

        // Shared counter with the genre list: each visible page adds one until it reaches
        // MemoryUtils.pagesPerAd, then an interstitial is shown only if one is loaded. With
        // pagesPerAd 3, the pages at counts 0, 1 and 2 pass silently and the next visible page
        // shows the ad and resets to 0; if no ad is loaded the count stays put and the next page
        // tries again.
        if (MemoryUtils.pageCount >= MemoryUtils.pagesPerAd) {
            if (InterstitialManager.getInstance().isLoaded()) {
                InterstitialManager.getInstance().show();
                MemoryUtils.pageCount = 0;
            }
        } else {
            MemoryUtils.pageCount++;
        }
    }

    /**
     * Starts loading the detail, which later arrives through showDetail.
     */
    @Override
    protected void loadData() {
        presenter.loadDetail();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full episode panel. It leaves the screen only when that panel is
        // already hidden.
        if (mChapterFullLayout.getVisibility() == View.VISIBLE){
            mChapterFullLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the second pair of ad unit ids from AdConfig, while the favorites screen uses the
        // first.
        bannerAd = new BannerAdLoader(true, true, 3, AdConfig.fbUnitTwo, AdConfig.admobUnitTwo);
        bannerAd.load(this, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(logTag, "Banner onAdLoadSuccess");

                // Shows the banner only if the page is already visible and the ad container is
                // still bound. Otherwise onPageVisible shows it later.
                if (shouldShowBanner && mDetailAdView != null){
                    mDetailAdView.setVisibility(View.VISIBLE);
                    bannerAd.showAd(mDetailAdView);
                    Log.i(logTag, "Show Banner");
                }
            }

            @Override
            public void onAdFailed(int reason) {
                super.onAdFailed(reason);
                Log.i(logTag, "Banner onAdLoadFailed " + reason);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner and clears the field, so a later onPageVisible check skips it.
        if (bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    public void showDetail(MovieDetail detail) {
        if (detail != null) {
            movieDetail = detail;
            Glide.with(this)
                    .load(detail.img)
                    .into(mImgView);
            mTitleView.setText(detail.title);
            mInfoTv.setText(Html.fromHtml(detail.info));
            // Hidden first, so a detail with six or fewer episodes never leaves the show-all
            // button showing.
            mFullBtnTv.setVisibility(View.GONE);
            if (Validator.isNotEmpty(detail.episodes)){
                // Long lists get a six-episode preview plus the show-all button. With 10 episodes,
                // the preview gets indexes 0 to 5 as a subList view of the same list, and the full
                // panel gets all 10.
                if (detail.episodes.size() > 6){
                    mFullBtnTv.setVisibility(View.VISIBLE);
                    mEpisodesRv.setAdapter(new EpisodeAdapter(detail.episodes.subList(0, 6)));
                } else {
                    mEpisodesRv.setAdapter(new EpisodeAdapter(detail.episodes));
                }
                mChapterFullRv.setAdapter(new EpisodeAdapter(detail.episodes));
            }
        }
    }

    @OnClick({R.id.btn_back_iv, R.id.img_favorite, R.id.tv_show_full, R.id.imgBack})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.tv_show_full:
                mChapterFullLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_iv:
                finish();
                break;
            case R.id.imgBack:
                mChapterFullLayout.setVisibility(View.GONE);
                break;
            case R.id.img_favorite:
                // Removing deletes the stored row by id and clears the field. Adding builds a row
                // from the loaded detail's image and title plus this screen's URL, so the next
                // visit finds it by detailUrl.
                if (favorite != null){
                    mFavoriteIv.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    LitePal.delete(Favorites.class, favorite.getId());
                    favorite = null;
                } else {
                    if (movieDetail != null) {
                        mFavoriteIv.setImageResource(R.drawable.ic_favorite_black_24dp);
                        favorite = new Favorites();
                        favorite.setImg(movieDetail.img);
                        favorite.setTitle(movieDetail.title);
                        favorite.setDetailUrl(url);
                        favorite.save();
                    }
                }
                break;
        }
    }
}
