package com.online.anime.tv.hd.video.presenter;

import android.support.annotation.NonNull;

import com.online.anime.tv.hd.video.GenresMovieListActivity;
import com.online.anime.tv.hd.video.bean.MovieList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import unnamed.AppException;
import unnamed.ResultCallback;

/**
 * Pages through one list: the first page is the list's address, each next one its page
 * parameter. Asked by the refresh layout for more, it loads the next page and tells the layout how
 * the load ended.
 */
public class GenresMovieListPresenter extends BasePresenter<GenresMovieListActivity> implements OnLoadMoreListener {
    private String listUrl;
    private int page = 0;

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public void loadNextPage() {
        page++;
        scraper.loadMovieList(page == 1 ? listUrl : listUrl + "?page=" + page, new ResultCallback<MovieList>() {
            @Override
            public void onResult(MovieList result) {
                view.showMovies(result);
                if (result == null || page >= result.pageCount) {
                    view.mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    view.mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(AppException e) {
                // The failed page is asked for again next time.
                page--;
                view.mSmartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }
}
