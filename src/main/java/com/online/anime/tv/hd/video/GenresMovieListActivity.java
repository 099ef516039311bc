/*
 * Pages through the movies of one genre. start passes a title and a list URL, and initView shows
 * the title and gives the URL to the presenter. loadData asks for the first page, and the refresh
 * layout's load-more gesture asks the presenter for further pages. Each page arrives through
 * showMovies, which builds the adapter once and appends later pages to it.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.anime.tv.hd.video.bean.MovieList;
import com.online.anime.tv.hd.video.presenter.GenresMovieListPresenter;
import com.online.anime.tv.hd.video.utils.MemoryUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.GenreMovieAdapter;
import unnamed.Validator;

public class GenresMovieListActivity extends BaseActivity<GenresMovieListPresenter, GenresMovieListActivity> {

    @BindView(R.id.activity_genres_movie_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_genres_movie_list_title_tv)
    TextView mTitleTv;
    @BindView(R.id.activity_genres_movie_list_srl)
    public SmartRefreshLayout mSmartRefreshLayout;

    private GenreMovieAdapter adapter;

    public static void start(Context context, String title, String url){
        Intent intent = new Intent(context, GenresMovieListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Uses the same MemoryUtils.pageCount as detail pages, so visits to list and detail
        // screens add up toward one shared interstitial.
        if (MemoryUtils.pageCount >= MemoryUtils.pagesPerAd) {
            if (InterstitialManager.getInstance().isLoaded()) {
                InterstitialManager.getInstance().show();
                MemoryUtils.pageCount = 0;
            }
        } else {
            MemoryUtils.pageCount++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_genres_movie_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mTitleTv.setText(title);

        presenter.setListUrl(url);
    }

    @Override
    protected void initListener() {
        // The presenter itself is the load-more listener, so pulling up at the bottom reaches it
        // directly rather than going through this activity.
        mSmartRefreshLayout.setOnLoadMoreListener(presenter);
    }

    @Override
    protected void loadData() {
        presenter.loadNextPage();
    }

    @OnClick({R.id.activity_genres_movie_list_back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_genres_movie_list_back_iv:
                finish();
                break;
        }
    }

    public void showMovies(MovieList movieList) {
        // Null or empty pages are ignored and leave the list unchanged. The first non-empty page
        // creates the adapter, and later pages are appended in the order they arrive.
        if (movieList != null && Validator.isNotEmpty(movieList.movies)){
            if (adapter == null){
                adapter = new GenreMovieAdapter(movieList.movies);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.addData(movieList.movies);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
