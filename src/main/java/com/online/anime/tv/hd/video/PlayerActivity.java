/*
 * Opens a play server's address in a web view with JavaScript on. BaseActivity's onCreate calls
 * initView before loadData, so the view is bound and its client set before the address is loaded.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Plays an address in a web view, with the progress bar shown while a page loads. An address
 * without a scheme (//host/...) is loaded as https.
 */
public class PlayerActivity extends BaseActivity {

    @BindView(R.id.player_web_view)
    WebView mWebView;
    @BindView(R.id.player_progress_bar)
    ProgressBar mProgressBar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        // Must come first: the two fields stay null until ButterKnife binds them from the layout
        // that onCreate has already set.
        ButterKnife.bind(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url.startsWith("//") ? "https:" + url : url);
    }
}
