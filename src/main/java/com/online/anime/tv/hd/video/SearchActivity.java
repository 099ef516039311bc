/*
 * Runs a paged movie search. A query submitted in the toolbar SearchView goes to MovieScraper page
 * by page, and the results fill a RecyclerView inside a SmartRefreshLayout that can be pulled up
 * to load more. pageIndex is the shared cursor: a submit resets it to 1 and each pull-up adds one.
 * search() reads it to pick the LoadSir loading, empty or success screen for a first page, and to
 * decide whether to replace or append adapter data. initView binds the views and registers the
 * LoadSir wrapper; searchView exists only after onCreateOptionsMenu runs.
 */
package com.online.anime.tv.hd.video;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.online.anime.tv.hd.video.bean.MovieList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import unnamed.AppException;
import unnamed.EmptyCallback;
import unnamed.GenreMovieAdapter;
import unnamed.LoadingCallback;
import unnamed.MovieScraper;
import unnamed.ResultCallback;
import unnamed.Validator;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_list_layout)
    ViewGroup mSearchListLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private GenreMovieAdapter searchAdapter;

    /**
     * One scraper serves the whole activity, and onDestroy cancels it.
     */
    private MovieScraper searchModel = new MovieScraper();

    private SearchView searchView;
    private LoadService loadService;
    /**
     * Stays at 0 until the first submit or pull-up; search() treats a value of 1 as the first page
     * of a query.
     */
    private int pageIndex = 0;


    @Override
    protected void initView() {
        // Binding must come first, because register below wraps mSmartRefreshLayout, which stays
        // null until ButterKnife fills it.
        ButterKnife.bind(this);
        loadService = LoadSir.getDefault().register(
                mSmartRefreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // Reload repeats the search with the text the SearchView holds now and the
                        // current pageIndex.
                        search(searchView.getQuery().toString());
                    }
                });
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setTitle("Search");
            mToolbar.setTitleTextColor(Color.WHITE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_ani;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before searching. If pulled before any submit, pageIndex goes from 0 to
                // 1 and the request is handled as a first page.
                pageIndex++;
                search(searchView.getQuery().toString());
            }
        });
    }

    private void search(String key) {
        if (pageIndex == 1) {
            // Only a first page covers the list with the loading screen; later pages rely on the
            // refresh layout's own load-more indicator.
            loadService.showCallback(LoadingCallback.class);
        }
        // The callbacks read pageIndex when they run, not when the request was sent, so a submit
        // or pull-up in between changes which branch handles this result.
        searchModel.searchMovies(key, pageIndex, new ResultCallback<MovieList>() {
            @Override
            public void onError(AppException e) {
                Log.e("zsq", "search", e);
                if (pageIndex == 1) {
                    // A failed first page shows the empty screen, and pageIndex stays at 1.
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    // Undoes the increment from onLoadMore so a failed page is requested again.
                    pageIndex--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResult(MovieList result) {
                if (pageIndex == 1) {
                    if (result == null || Validator.isEmpty(result.movies)) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        loadService.showCallback(SuccessCallback.class);
                    }
                } else {
                    // More pages remain until pageIndex reaches pageCount. For example, with
                    // pageCount 3, page 2 finishes normally and page 3 reports no more data. A
                    // null result also ends paging.
                    if (result != null && pageIndex < result.pageCount) {
                        mSmartRefreshLayout.finishLoadMore();
                    } else {
                        // no more data
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                // A null or empty result changes no list data, so after an empty first page the
                // adapter still holds the previous query's items.
                if (result == null || Validator.isEmpty(result.movies)) {
                    return;
                }

                // The adapter is created on the first non-empty result, whatever page that is, and
                // reused after that: page 1 replaces its data and later pages append to it.
                if (searchAdapter == null) {
                    searchAdapter = new GenreMovieAdapter(result.movies);
                    mRecyclerView.setAdapter(searchAdapter);
                } else {
                    if (pageIndex == 1) {
                        searchAdapter.setNewData(result.movies);
                    } else {
                        searchAdapter.addData(result.movies);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the call still goes on to super, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Must follow inflate, because initSearchView looks up the action_search item from the
        // inflated menu.
        initSearchView(menu);
        return true;
    }

    private void initSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires the menu item's action view to be an appcompat SearchView.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An earlier query may have ended paging with no more data; clearing that state
                // lets pull-up work again for the new query.
                mSmartRefreshLayout.setNoMoreData(false);
                pageIndex = 1;
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing starts no search; only a submit does.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scraper's requests for this screen once the activity is destroyed.
        searchModel.cancel();
    }
}
