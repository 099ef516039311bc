/*
 * Shows the launch screen, schedules a SplashRunnable for 4000 ms later, and starts loading the
 * interstitial through the shared AdManager. navigateToMain either just finishes, when back was
 * pressed, or opens MainActivity and then finishes. When the interstitial finishes loading it may
 * be shown on whichever app activity is current at that time, not necessarily this one.
 */
package com.online.anime.tv.hd.video;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.online.anime.tv.hd.video.utils.MemoryUtils;
import com.online.anime.tv.hd.video.utils.SplashRunnable;

import unnamed.AdCallback;

public class SplashScreenActivity extends AppCompatActivity {

    @BindView(R.id.anime_splashscreen)
    ImageView ivBackground;
    @BindView(R.id.sp_app_name)
    TextView spAppName;

    private String tag = "SplashScreenActivity";
    private Boolean backPressed;
    private Boolean navigatedToMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ButterKnife.bind(this);

        this.backPressed = false;
        this.navigatedToMain = false;

        // With low memory the image view shows the splash drawable. Otherwise it gets only a
        // background color, and the app-name label is made visible.
        if (MemoryUtils.isLowMemory(this)) {
            if (ivBackground != null) {
                ivBackground.setImageResource(R.drawable.anime_splashscreen);
            }
        } else {
            spAppName.setVisibility(View.VISIBLE);
            if (ivBackground != null) {
                ivBackground.setBackgroundColor(getResources().getColor(R.color.color_3B5998));
            }
        }

        new Handler().postDelayed(new SplashRunnable(this), 4000);

        AdManager.getInstance().loadInterstitial(this, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown only if the app is in the foreground, a current activity exists,
                // that activity's class name contains the app id, and
                // MainActivity.canExitWithoutAd is true. For example,
                // com.online.anime.tv.hd.video.MainActivity passes the class-name check, but an
                // activity from another package does not.
                if (App.getInstance().isForeground()) {
                    if (App.getInstance().currentActivity != null) {
                        ComponentName cn = App.getInstance().currentActivity.getComponentName();
                        if (cn.getClassName().contains(BuildConfig.APPLICATION_ID)) {
                            if (MainActivity.canExitWithoutAd) {
                                AdManager.getInstance().showInterstitial(App.getInstance().currentActivity);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes this activity by default; the flag makes a later navigateToMain
        // skip opening MainActivity.
        backPressed = true;
    }

    public void navigateToMain() {
        if (backPressed) {
            finish();
        } else {
            Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(i);
            finish();
            // Called after startActivity and finish to turn off the transition animation.
            overridePendingTransition(0, 0);
            navigatedToMain = true;
        }
    }
}
