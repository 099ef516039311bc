package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.online.anime.tv.hd.video.R;

public class LoadingAdManager {
    private boolean mobEnabled;
    private boolean fbEnabled;
    private int maxRetries;
    private FacebookInterstitialAd mobAd;
    private InterstitialAdManager fbAd;
    private LoadingDialog loadingDialog;
    private String mobId;
    private String fbId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingAdManager(boolean mobEnabled, boolean fbEnabled, int maxRetries, String mobId, String fbId) {
        this.mobEnabled = mobEnabled;
        this.fbEnabled = fbEnabled;
        this.maxRetries = maxRetries;
        this.mobId = mobId;
        this.fbId = fbId;
    }

    public boolean isReady(){
        if (mobAd !=null)
            return mobAd.isAdLoaded();
        if (fbAd !=null)
            return fbAd.isLoaded();

        return false;
    }

    public void loadAd(Context context, AdListener2 listener){
        loadMobAd(context, listener, 0);
    }

    public void destroy() {
        if (mobAd!=null)
           mobAd.destroy();
        if (fbAd!=null)
           fbAd.release();
    }

    /**
     * Shows a non-cancelable dialog for 2000 ms. Dismissing it triggers dismissAds(), which shows
     * any loaded interstitial. With a null context the ads are shown at once.
     */
    public void showLoadingDialog(final Context context) {
        if (context == null) {
            dismissAds();
            return;
        }

        try {
            // A dialog is already showing, so the call is ignored and no second timer is started.
            if (loadingDialog != null)
                return;

            loadingDialog = new LoadingDialog(context, R.style.loadingdialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                        dismissAds();
                }
            });
            loadingDialog.show();

            //Dismiss the loading dialog after 2 seconds
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loadingDialog!= null){
                            loadingDialog.dismiss();
                            // Clearing the field allows the next showLoadingDialog() call to
                            // create a new dialog.
                            loadingDialog = null;
                        }
                    } catch (Throwable t) {
                        //ignore
                    }
                }
            }, (2000));

        }catch (Throwable t){
            // A dialog that failed to show is dropped, so the next call can try again.
            loadingDialog = null;
        }
    }

    /**
     * Shows every loaded interstitial, so both can appear in turn.
     */
    public void dismissAds() {

        if (mobAd != null && mobAd.isAdLoaded())
            mobAd.show();

        if (fbAd != null && fbAd.isLoaded())
            fbAd.show();
    }

    /**
     * The retry scheme matches AdLoader2: the same count going to the second network, plus one
     * going back, and the failure is reported once retry exceeds maxRetries.
     */
    private void loadMobAd(Context context, final AdListener2 listener, final int retry) {
        if (mobEnabled) {
            if (mobAd != null) {
                mobAd.destroy();
                mobAd = null;
            }

            mobAd = new FacebookInterstitialAd(context, mobId);
            mobAd.load(new AdListener2() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (listener != null)
                        listener.onAdClosed();
                }

                @Override
                public void onAdFailed(int error) {
                    super.onAdFailed(error);

                    // The field is cleared so isReady() and dismissAds() skip the failed ad.
                    if (mobAd != null)
                        mobAd.destroy();
                    mobAd = null;

                    if (fbEnabled) {
                        loadFbAd(context, listener, retry);
                        return;
                    }
                    if ((retry > maxRetries)) {
                        if (listener != null)
                            listener.onAdFailed(error);

                        return;
                    }
                    loadMobAd(context, listener, retry + 1);
                }
            });
        } else if (fbEnabled) {
            loadFbAd(context, listener, retry);
        }
    }

    private void loadFbAd(Context context, final AdListener2 listener, final int retry) {
        if (fbAd != null) {
            // The previous manager is released before a new one is created, so only one exists at
            // a time.
            fbAd.release();
            fbAd = null;
        }

        fbAd = new InterstitialAdManager(context, fbId);
        fbAd.load(new AdListener2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (listener != null)
                    listener.onAdClosed();
            }

            @Override
            public void onAdFailed(int error) {
                super.onAdFailed(error);

                if (fbAd != null)
                    fbAd.release();
                fbAd = null;

                if ((retry > maxRetries)) {
                    if (listener != null)
                        listener.onAdFailed(error);

                    return;
                }
                // If mobEnabled is false, this loops to loadFbAd with the higher retry count.
                loadMobAd(context, listener, retry + 1);
            }
        });
    }
}
