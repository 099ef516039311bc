/*
 * Loads one title's page for the detail screen. setDetailUrl must be called before loadDetail,
 * since the scraper is given whatever address is held at that moment. The result goes straight to
 * the view's showDetail, and a failed load shows nothing.
 */
package com.online.anime.tv.hd.video.presenter;

import com.online.anime.tv.hd.video.DetailActivity;
import com.online.anime.tv.hd.video.bean.MovieDetail;

import unnamed.AppException;
import unnamed.ResultCallback;

/**
 * Loads one title's page and its episodes for the detail screen.
 */
public class DetailPresenter extends BasePresenter<DetailActivity> {
    private String detailUrl;

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void loadDetail() {
        scraper.loadMovieDetail(detailUrl, new ResultCallback<MovieDetail>() {
            @Override
            public void onResult(MovieDetail result) {
                view.showDetail(result);
            }

            @Override
            public void onError(AppException e) {
            }
        });
    }
}
