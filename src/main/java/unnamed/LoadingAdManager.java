/*
 * Loads one interstitial through the same two-network waterfall as BannerAdLoader, using
 * FacebookInterstitialAd first and InterstitialAdManager second, and shows it behind a short
 * loading dialog. showLoadingDialog displays a non-cancelable dialog, and a main-thread Handler
 * dismisses it two seconds later. The dismiss listener then calls dismissAds, which shows
 * whichever ad has loaded. fbAd, admobAd and loadingDialog are shared by the load callbacks, the
 * dialog and the timer, so an ad still loading when the dialog closes is not shown by it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.online.anime.tv.hd.video.R;

public class LoadingAdManager {
    private boolean fbEnabled;
    private boolean admobEnabled;
    private int maxRetries;
    private FacebookInterstitialAd fbAd;
    private InterstitialAdManager admobAd;
    /**
     * Non-null only while a dialog is up; it doubles as the guard against a second dialog.
     */
    private LoadingDialog loadingDialog;
    private String fbId;
    private String admobId;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * called showLoadingDialog.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingAdManager(boolean fbEnabled, boolean admobEnabled, int maxRetries, String fbId, String admobId) {
        this.fbEnabled = fbEnabled;
        this.admobEnabled = admobEnabled;
        this.maxRetries = maxRetries;
        this.fbId = fbId;
        this.admobId = admobId;
    }

    /**
     * Same rule as BannerAdLoader: an existing fbAd decides the answer even if admobAd has loaded.
     */
    public boolean isReady(){
        if (fbAd !=null)
            return fbAd.isAdLoaded();
        if (admobAd !=null)
            return admobAd.isLoaded();

        return false;
    }

    public void loadAd(Context context, AdCallback listener){
        loadFbAd(context, listener, 0);
    }

    /**
     * Frees both ads; the fields keep their references and loadingDialog is not touched.
     */
    public void destroy() {
        if (fbAd!=null)
           fbAd.destroy();
        if (admobAd!=null)
           admobAd.release();
    }

    public void showLoadingDialog(final Context context) {
        // Without a context no dialog can be built, so any loaded ad is shown at once.
        if (context == null) {
            dismissAds();
            return;
        }

        try {
            // A dialog already up keeps its original two-second timer; this call adds neither a
            // dialog nor a delay.
            if (loadingDialog != null)
                return;

            loadingDialog = new LoadingDialog(context, R.style.loadingdialog);
            // Not cancelable, so back presses and outside touches cannot close it; in this class
            // the timed dismiss is the path that reaches dismissAds.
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
                        // Example: shown at t=0, dismissed at 2000 ms, which fires the listener
                        // and dismissAds; the field is then cleared so the next call builds a new
                        // dialog.
                        if (loadingDialog!= null){
                            loadingDialog.dismiss();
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
     * Calls show on each interstitial that reports loaded, first network first; if neither has
     * loaded nothing happens.
     */
    public void dismissAds() {

        if (fbAd != null && fbAd.isAdLoaded())
            fbAd.show();

        if (admobAd != null && admobAd.isLoaded())
            admobAd.show();
    }

    /**
     * The retry scheme matches BannerAdLoader: the same count going to the second network, plus one
     * going back, and the failure is reported once retry exceeds maxRetries.
     */
    private void loadFbAd(Context context, final AdCallback listener, final int retry) {
        if (fbEnabled) {
            // The old ad is destroyed before the new one loads, so at most one
            // FacebookInterstitialAd exists here.
            if (fbAd != null) {
                fbAd.destroy();
                fbAd = null;
            }

            fbAd = new FacebookInterstitialAd(context, fbId);
            fbAd.load(new AdCallback() {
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
                        fbAd.destroy();
                    fbAd = null;

                    // The handoff keeps the count. Example, maxRetries 0 with both on: fb 0, admob
                    // 0, fb 1, admob 1, and that last failure is reported.
                    if (admobEnabled) {
                        loadAdMob(context, listener, retry);
                        return;
                    }
                    // Reached only when the second network is off.
                    if ((retry > maxRetries)) {
                        if (listener != null)
                            listener.onAdFailed(error);

                        return;
                    }
                    loadFbAd(context, listener, retry + 1);
                }
            });
        } else if (admobEnabled) {
            loadAdMob(context, listener, retry);
        }
    }

    private void loadAdMob(Context context, final AdCallback listener, final int retry) {
        if (admobAd != null) {
            // This side is freed with release, and a fresh InterstitialAdManager is built for each
            // attempt.
            admobAd.release();
            admobAd = null;
        }

        admobAd = new InterstitialAdManager(context, admobId);
        admobAd.load(new AdCallback() {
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

                // Cleared before the retry check, so after a final failure dismissAds finds
                // nothing on this side.
                if (admobAd != null)
                    admobAd.release();
                admobAd = null;

                if ((retry > maxRetries)) {
                    if (listener != null)
                        listener.onAdFailed(error);

                    return;
                }
                // If fbEnabled is false, this loops to loadAdMob with the higher retry count.
                loadFbAd(context, listener, retry + 1);
            }
        });
    }
}
