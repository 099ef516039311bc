/*
 * Shows a dialog offering a rewarded video and tracks the ad's state. The instance registers
 * itself as AdManager's video listener, so load, close, click and failure callbacks move the
 * dialog between its idle, loading and closed states. Pressing Watch either plays a loaded ad or
 * starts a load and shows a progress view, with a ten-second timeout that force-closes the dialog.
 * When the dialog goes away, it unregisters itself; if it was force-closed or the ad was clicked,
 * it calls onAdClicked on the listener passed in.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.AdCallback;
import unnamed.RewardedFallbackLoader;

/**
 * ===============Description===============
 * 激励广告显示逻辑
 */

public class RewardAdDialog extends AdCallback {

    /**
     * 10 * 1000 = 10000 ms between entering the loading state and forceClose.
     */
    private static final long DISMISS_DELAY_MS = 10 * 1000L;

    private MaterialDialog dialog;
    /**
     * Set by forceClose. While it is true, showLoadingState, hideAndNotify and the post-build
     * button setup leave the dialog alone.
     */
    private boolean dismissed = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private RewardedFallbackLoader videoAd;
    private AdCallback adListener;
    /**
     * Set by forceClose or by an ad click, and read in onDialogDismissed to decide whether the
     * listener gets onAdClicked.
     */
    private boolean autoClosed = false;

    private String titleText;
    private String loadedText;
    private String loadingText;
    private String failedText;

    /**
     * The texts stay null here, so buildDialog falls back to string resources for all four.
     */
    public RewardAdDialog(RewardedFallbackLoader videoAd, AdCallback listener) {
        this.videoAd = videoAd;
        this.adListener = listener;
        AdManager.getInstance().setVideoListener(this);
    }

    public RewardAdDialog(RewardedFallbackLoader videoAd, AdCallback listener,
                          String titleText, String loadedText, String loadingText, String failedText) {
        this.videoAd = videoAd;
        this.adListener = listener;
        this.titleText = titleText;
        this.loadedText = loadedText;
        this.loadingText = loadingText;
        this.failedText = failedText;
        AdManager.getInstance().setVideoListener(this);
    }

    public void show(Context context) {
        // Reset so a reused instance can update its dialog again after a forced close, and
        // registered again, as each dismissal clears the callback.
        dismissed = false;
        AdManager.getInstance().setVideoListener(this);
        buildDialog(context);
    }

    private void buildDialog(Context context) {
        // Only one dialog exists at a time; calling show while it is open only re-registers the
        // listener.
        if (dialog != null) {
            return;
        }
        // Null or empty texts are replaced from resources once, and the replacement is kept for
        // later builds.
        if (titleText == null || titleText.isEmpty()) {
            titleText = context.getResources().getString(R.string.reward_ad_title);
        }
        if (loadedText == null || loadedText.isEmpty()) {
            loadedText = context.getResources().getString(R.string.reward_ad_loaded);
        }
        if (loadingText == null || loadingText.isEmpty()) {
            loadingText = context.getResources().getString(R.string.reward_ad_loading);
        }
        if (failedText == null || failedText.isEmpty()) {
            failedText = context.getResources().getString(R.string.reward_ad_failed);
        }

        // Built with an indeterminate progress bar and autoDismiss off, so buttons do not close it
        // by themselves. Only the negative callback, forceClose and onAdClosed call dismiss.
        dialog = new MaterialDialog.Builder(context)
                .title(titleText)
                .itemsDisabledIndices(new Integer[0])
                .widgetColorRes(R.color.colorAccent)
                .progress(true, 0)
                .autoDismiss(false)
                .negativeText("Close")
                .content(loadedText)
                .contentColorRes(R.color.gnt_blue)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDialogDismissed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A loaded ad plays at once; otherwise a load is requested and the dialog
                        // switches to loading. When the reward is not reported ready, no new load
                        // starts while one is already running.
                        if (videoAd.isAdLoaded()) {
                            videoAd.show(null);
                        } else {
                            if (AdManager.getInstance().isRewardReady()) {
                                AdManager.getInstance().loadVideo(context, null);
                                showLoadingState();
                            } else {
                                // 如果广告没有正在显示,则去显示奖励广告
                                if (!AdManager.getInstance().videoAdLoading) {
                                    AdManager.getInstance().loadVideo(context, null);
                                }
                                showLoadingState();
                            }
                        }
                    }
                })
                .show();

        // Switches the freshly shown dialog from the builder's progress look to the idle state: no
        // spinner, with Watch and Cancel buttons.
        if (dialog != null && !dismissed) {
            // 隐藏进度条
            dialog.getProgressBar().setVisibility(View.GONE);

            // 弹窗加载完毕默认按钮显示
            dialog.setActionButton(DialogAction.POSITIVE, "Watch");
            dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        }
    }

    private void showLoadingState() {
        if (dialog != null && !dismissed) {
            // 显示进度条
            dialog.getProgressBar().setVisibility(View.VISIBLE);

            // 动态更新对话框中文本\进度条显示\按钮显示
            dialog.setContent(loadingText);
            // Passing null for the positive text hides Watch while loading.
            dialog.setActionButton(DialogAction.POSITIVE, null);
            dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
            // Each entry into loading arms a fresh ten-second timer.
            scheduleTimeout();
        }
    }

    private void onDialogDismissed() {
        // Cleared so that a later show builds a new dialog. The video listener is unregistered,
        // and adListener is dropped after its one possible notification.
        dialog = null;
        cancelTimeout();
        AdManager.getInstance().setVideoListener(null);
        if (autoClosed && adListener != null) adListener.onAdClicked();
        adListener = null;
    }

    // 强制关闭
    private void forceClose() {
        cancelTimeout();
        // If no dialog is showing, nothing is done beyond cancelling the timer.
        if (dialog == null) return;
        dismissed = true;
        dialog.getProgressBar().setVisibility(View.GONE);
        // Dismisses a pending ad through AdManager before closing. It then marks the close as
        // automatic, so onDialogDismissed notifies the listener.
        if (AdManager.getInstance().isAdPending()) {
            AdManager.getInstance().dismissAd();
        }
        autoClosed = true;
        dialog.dismiss();
    }

    // 隐藏掉Dialog, 通知上层可以显示广告
    private void hideAndNotify() {
        // Acts only while the dialog is open and not force-closed; the ad is shown only when
        // videoAd itself reports loaded.
        cancelTimeout();
        if (dialog != null && !dismissed) {
            dialog.getProgressBar().setVisibility(View.GONE);
            if (videoAd != null && videoAd.isAdLoaded()) {
                videoAd.show(null);
            }
        }
    }

    private void scheduleTimeout() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                forceClose();
            }
        }, DISMISS_DELAY_MS);
    }

    private void cancelTimeout() {
        // Passing null removes every pending runnable on this handler, and the only one it ever
        // posts is the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // A finished load ends the wait: the timer is cancelled, and the ad plays if it is ready.
        hideAndNotify();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Closing the ad also closes the dialog, which runs onDialogDismissed.
        dialog.dismiss();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Marks this session, so the dialog's later dismissal forwards onAdClicked to the
        // listener.
        autoClosed = true;
    }

    // 广告加载失败
    @Override
    public void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        // A load failure closes the dialog without waiting for the timeout.
        forceClose();
    }
}
