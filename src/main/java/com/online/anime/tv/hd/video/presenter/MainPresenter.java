package com.online.anime.tv.hd.video.presenter;

import com.online.anime.tv.hd.video.MainActivity;
import com.online.anime.tv.hd.video.bean.Movie;

import java.util.List;

import unnamed.AppException;
import unnamed.ResultCallback;

/**
 * Home: the header and popular row from the recent-release page, the recent row from the home
 * page. A failed load leaves its row as it was.
 */
public class MainPresenter extends BasePresenter<MainActivity> {

    public void loadData() {
        scraper.loadRecentReleases(new ResultCallback<List<Movie>>() {
            @Override
            public void onResult(List<Movie> result) {
                view.showPopular(result);
            }

            @Override
            public void onError(AppException e) {
            }
        });
        scraper.loadLatestEpisodes(new ResultCallback<List<Movie>>() {
            @Override
            public void onResult(List<Movie> result) {
                view.showRecent(result);
            }

            @Override
            public void onError(AppException e) {
            }
        });
    }
}
