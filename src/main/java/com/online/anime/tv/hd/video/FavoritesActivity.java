/*
 * Lists saved favorites, reloading them from the LitePal table on every resume so that changes
 * made on detail pages show up on return. The query runs asynchronously. Its callback records
 * whether any rows exist, calls onPageVisible, and sets a fresh adapter. onPageVisible creates a
 * banner at most once, and only when favorites exist, then shows it as soon as it loads.
 */
package com.online.anime.tv.hd.video;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.anime.tv.hd.video.dao.Favorites;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

import unnamed.AdConfig;
import unnamed.BannerAdLoader;
import unnamed.AdCallback;
import unnamed.FavoritesAdapter;
import unnamed.Validator;

public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.favorite_ad_view)
    LinearLayout mFavoriteAdLayout;

    /**
     * Written by the query callback just before it calls onPageVisible, which reads it to decide
     * whether to load a banner.
     */
    private boolean hasFavorites;
    private BannerAdLoader bannerAd;
    private String logTag = "FavoritesActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetState();

        //查询所有
        LitePal.order("id desc").findAsync(Favorites.class).listen(new FindMultiCallback<Favorites>() {
            @Override
            public void onFinish(List<Favorites> favorites) {
                if (Validator.isEmpty(favorites)) {
                    showEmptyState();
                }
                if (favorites.size() > 0) {
                    hasFavorites = true;
                }
                else {
                    hasFavorites = false;
                }
                // Called from inside the callback so that the banner decision sees the fresh
                // hasFavorites value, not the one from the previous visit.
                onPageVisible();
                // A new adapter is set on each resume, replacing the list shown on the previous
                // visit.
                mRecyclerView.setAdapter(new FavoritesAdapter(favorites));
            }
        });
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();

        // The null check stops repeat resumes from loading a second banner, and an empty list
        // never loads one at all.
        if (hasFavorites && bannerAd == null){
            bannerAd = new BannerAdLoader(true, true, 3, AdConfig.fbUnitOne, AdConfig.admobUnitOne);
            bannerAd.load(this, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(logTag, "Banner onAdLoadSuccess");

                    if (mFavoriteAdLayout != null){
                        mFavoriteAdLayout.setVisibility(View.VISIBLE);
                        bannerAd.showAd(mFavoriteAdLayout);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @OnClick({R.id.btn_back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_iv:
                finish();
                break;
        }
    }
}
