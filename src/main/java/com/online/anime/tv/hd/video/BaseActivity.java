package com.online.anime.tv.hd.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.online.anime.tv.hd.video.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen with its layout and, when the subclass names one, its presenter P joined to the view V
 * (the subclass itself). onCreate sets the layout, creates the presenter and calls the hooks in
 * order; onPageVisible runs each time the page is shown.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends AppCompatActivity {

    protected P presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View emptyView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        initView();
        initListener();
        loadData();
        showInterstitialAd();
    }

    /**
     * A raw subclass (no type arguments) has no presenter.
     */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            P p = ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            p.attachView((V) this);
            return p;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Shows the empty page over the content until resetState.
     */
    protected void showEmptyState() {
        if (emptyView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            emptyView = getLayoutInflater().inflate(R.layout.layout_page_empty_hint, content, false);
            content.addView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void resetState() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    public void showInterstitialAd() {
    }

    public void onPageVisible() {
    }
}
