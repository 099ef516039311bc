/*
 * Shows the play servers of one episode page. start passes the page address and a slug, initView
 * puts the slug in the title, and loadData asks the scraper for the servers and fills the list
 * once they arrive. The activity is declared without type arguments, so BaseActivity creates no
 * presenter, and the scraper here is its own, cancelled when the screen is destroyed.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.online.anime.tv.hd.video.bean.PlayServer;

import java.util.List;

import unnamed.AppException;
import unnamed.MovieScraper;
import unnamed.ResultCallback;

/**
 * Lists an episode page's play servers by title; a tap plays that server's address.
 */
public class ChooseServerActivity extends BaseActivity {

    private final MovieScraper scraper = new MovieScraper();

    /**
     * Both extras are read back by these same keys in initView and loadData, so the keys here and
     * there must match.
     */
    public static void start(Context context, String url, String slug) {
        Intent intent = new Intent(context, ChooseServerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("slug", slug);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_server;
    }

    @Override
    protected void initView() {
        TextView titleTv = findViewById(R.id.choose_server_title_tv);
        titleTv.setText(getIntent().getStringExtra("slug"));
    }

    @Override
    protected void loadData() {
        // Final so the callback can reach it; the adapter is set only when the result arrives, so
        // the list stays empty until then and after a failed load.
        final RecyclerView serversRv = findViewById(R.id.choose_server_rv);
        scraper.loadPlayServers(getIntent().getStringExtra("url"), new ResultCallback<List<PlayServer>>() {
            @Override
            public void onResult(List<PlayServer> result) {
                // Each result gets a new adapter over the whole list, reusing the episode row
                // layout with the server's title in its name field.
                serversRv.setAdapter(new BaseQuickAdapter<PlayServer, BaseViewHolder>(R.layout.item_episode, result) {
                    @Override
                    protected void convert(BaseViewHolder holder, final PlayServer server) {
                        holder.setText(R.id.tv_name_episode, server.title);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PlayerActivity.start(mContext, server.url);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(AppException e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the load still under way, as BasePresenter's detachView does for screens that have
        // a presenter.
        scraper.cancel();
    }
}
