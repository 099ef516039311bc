/*
 * Holds the app's config in one lazily made instance, whose help values are read from resources
 * when it is first made, so App must exist by then. An install referrer is stored in private
 * preferences when it arrives, and ads are allowed from then on. The update dialog appears only
 * for a version newer than the running build.
 */
package com.online.anime.tv.hd.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.online.anime.tv.hd.video.App;
import com.online.anime.tv.hd.video.BuildConfig;
import com.online.anime.tv.hd.video.MainActivity;
import com.online.anime.tv.hd.video.R;
import com.online.anime.tv.hd.video.bean.HelpBean;

/**
 * The app's config: the help config shipped in res/values/help_config.xml, and the install
 * referrer, kept in preferences, that allows ads once it has been received.
 */
public class HelpConfig {
    private static final String PREFS = "help_config";
    private static final String KEY_REFERRER = "referrer";
    /**
     * How long after home is created a late splash interstitial may still pop up.
     */
    private static final long CAN_EXIT_RESET_MS = 5000;

    private static HelpConfig instance;

    public HelpBean helpBean = new HelpBean();

    public static synchronized HelpConfig getInstance() {
        if (instance == null) {
            instance = new HelpConfig();
        }
        return instance;
    }

    /**
     * Read once, so these values stay fixed for the life of the process.
     */
    private HelpConfig() {
        Resources res = App.getInstance().getResources();
        helpBean.hasRate = res.getBoolean(R.bool.help_has_rate);
        helpBean.versionCode = res.getInteger(R.integer.help_version_code);
        helpBean.updateUrl = res.getString(R.string.help_update_url);
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void handleReferrer(Context context, Intent intent) {
        String referrer = intent.getStringExtra(KEY_REFERRER);
        // An empty or missing referrer is not stored, so it cannot turn ads on.
        if (!TextUtils.isEmpty(referrer)) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_REFERRER, referrer).apply();
        }
    }

    public boolean isAdAllowed() {
        // Only presence counts, not the stored value, and nothing here removes the key once
        // written.
        return prefs().contains(KEY_REFERRER);
    }

    public void showUpdateDialog(final Activity activity, final HelpBean bean) {
        // E.g. with this build at version 5, a config naming 5 or lower shows nothing, while 6
        // shows the dialog.
        if (bean == null || bean.versionCode <= BuildConfig.VERSION_CODE) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.updateUrl)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    public void resetCanExitAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs five seconds after the call even if home has closed, since nothing removes
                // this post.
                MainActivity.canExitWithoutAd = false;
            }
        }, CAN_EXIT_RESET_MS);
    }
}
