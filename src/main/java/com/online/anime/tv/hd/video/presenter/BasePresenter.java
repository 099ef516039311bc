package com.online.anime.tv.hd.video.presenter;

import unnamed.MovieScraper;

/**
 * A screen's loads: results go to the view V while it is attached; detaching drops the loads
 * still under way.
 */
public class BasePresenter<V> {
    protected V view;
    protected final MovieScraper scraper = new MovieScraper();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        scraper.cancel();
        view = null;
    }
}
