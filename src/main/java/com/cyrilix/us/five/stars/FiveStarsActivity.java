/*
 * Shows a rating prompt screen and reports the user's choice through a static RateListener. launch
 * puts the title and description into the intent and stores the listener. onCreate fills in the
 * texts. Once the first star is laid out, it waits 600 ms, moves the handle icon onto the fifth
 * star and then lights the stars one after another. The high-rating and rate buttons write
 * "goto_store" to the default shared preferences, which RatePrompter reads to stop prompting, and
 * then open the store listing. The back key is swallowed, so the prompt closes only through a
 * button or a tap on the root view.
 */
package com.cyrilix.us.five.stars;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class FiveStarsActivity extends AppCompatActivity {
    /**
     * Stays true until a rating or cancel button runs; finish reads it to choose whether to apply
     * the slide-out transition.
     */
    private boolean animateExit = true;

    /**
     * Parallel arrays: index i holds the image and the container for star i+1. bindViews fills
     * them and animateNextStar walks them through currentStar.
     */
    private ImageView[] starImages = new ImageView[5];
    private StarPointContainer[] starContainers = new StarPointContainer[5];

    /**
     * Index of the star now animating, 0 to 4; it goes back to 0 after the fifth star finishes.
     */
    private int currentStar = 0;

    /**
     * Holds the handle-icon animation so onDestroy can cancel it.
     */
    private AnimatorSet animatorSet;
    private String title;
    private String description;

    /**
     * Static so that launch can hand it over before the activity exists. onDestroy clears it unless
     * the prompt is only recreated, as on a rotation, so every launch must pass it again.
     */
    private static RateListener listener;

    /**
     * Sets the listener after startActivity. When this runs on the main thread, onCreate runs
     * later, so the listener is in place before onShow. Any Throwable is printed and swallowed; if
     * startActivity throws, the listener is never set.
     */
    public static void launch(Context context, String title, String description, final RateListener listener) {
        try {
            Intent intent = new Intent(context, FiveStarsActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("description", description);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

            setListener(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the listener for the current prompt and any later one; passing null silences every
     * callback.
     */
    public static void setListener(RateListener listener) {
        FiveStarsActivity.listener = listener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        bindViews();

        // Called on each onCreate, so a prompt recreated after a configuration change reports
        // onShow again.
        if (listener != null) {
            listener.onShow();
        }
    }

    private void bindViews() {
        // Missing extras leave title and description null, and the TextUtils.isEmpty checks below
        // treat null like an empty string.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            description = getIntent().getStringExtra("description");
        }
        TextView titleTv = findViewById(R.id.title_tv);
        // An empty title falls back to the rating_title resource formatted with " THIS APP". An
        // empty description keeps the layout's own text.
        if (TextUtils.isEmpty(title)) {
            String name = " THIS APP";
            titleTv.setText(String.format(getString(R.string.rating_title), name));
        } else {
            titleTv.setText(title);
        }

        TextView desTv = findViewById(R.id.description_tv);
        if (!TextUtils.isEmpty(description)) {
            desTv.setText(description);
        }

        // A tap on the background closes the prompt without any listener callback and with the
        // slide-out transition.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ImageView starIv1 = findViewById(R.id.star_iv1);
        StarPointContainer star1 = findViewById(R.id.star1);
        starImages[0] = starIv1;
        starContainers[0] = star1;

        ImageView starIv2 = findViewById(R.id.star_iv2);
        StarPointContainer star2 = findViewById(R.id.star2);
        starImages[1] = starIv2;
        starContainers[1] = star2;

        ImageView starIv3 = findViewById(R.id.star_iv3);
        StarPointContainer star3 = findViewById(R.id.star3);
        starImages[2] = starIv3;
        starContainers[2] = star3;

        ImageView starIv4 = findViewById(R.id.star_iv4);
        StarPointContainer star4 = findViewById(R.id.star4);
        starImages[3] = starIv4;
        starContainers[3] = star4;

        final ImageView starIv5 = findViewById(R.id.star_iv5);
        StarPointContainer star5 = findViewById(R.id.star5);
        starImages[4] = starIv5;
        starContainers[4] = star5;

        final ImageView handleIcon = findViewById(R.id.handle_icon_iv);

        // The handle needs the fifth star's window position, so the animation waits for the first
        // global layout. The listener removes itself so later layout passes do not restart it.
        // removeOnGlobalLayoutListener exists only from API 16; older versions have only the
        // deprecated name.
        starIv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    starIv1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    starIv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                starIv1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateToTarget(handleIcon, starIv5, new Runnable() {
                            @Override
                            public void run() {
                                animateNextStar();
                            }
                        });

                    }
                }, 600);
            }
        });
    }

    /**
     * Moves the view over 200 ms from its x/y to the target's window coordinates, then fades it
     * out over the next 200 ms. onEnd therefore runs at 400 ms, after the handle has vanished.
     */
    private void animateToTarget(ImageView star, View target, final Runnable onEnd) {
        int[] location = new int[2];
        target.getLocationInWindow(location);

        ObjectAnimator animX = ObjectAnimator.ofFloat(star, "x", star.getX(), location[0]);
        animX.setDuration(200);
        ObjectAnimator animY = ObjectAnimator.ofFloat(star, "y", star.getY(), location[1]);
        animY.setDuration(200);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(star, "alpha", 1, 0);
        animAlpha.setDuration(200);
        animAlpha.setStartDelay(200);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animX, animY, animAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onEnd != null) onEnd.run();
            }
        });

        animatorSet.start();
    }

    /**
     * Chains the stars through one runnable: each end increments currentStar and starts the next
     * star with the same runnable. After index 4 ends, currentStar becomes 5, fails the < 5 test
     * and resets to 0, so nothing more starts.
     */
    private void animateNextStar() {
        starContainers[currentStar].animateStar(starImages[currentStar], new Runnable() {
            @Override
            public void run() {
                currentStar++;
                if (currentStar < 5) {
                    starContainers[currentStar].animateStar(starImages[currentStar], this);
                } else {
                    currentStar = 0;
                }

            }
        });
    }

    /**
     * Cancels each container's animation, which also clears its point drawing, and sets every star
     * image to ic_rating_star.
     */
    private void resetStars() {
        for (StarPointContainer star : starContainers) {
            star.cancelAnimation();
        }
        for (ImageView iv : starImages) {
            iv.setImageResource(R.drawable.ic_rating_star);
        }
    }

    /**
     * Low rating writes nothing to preferences, so RatePrompter may show the prompt again until
     * its show count is used up. The prompt closes without the slide transition.
     */
    public void onRatingButton1to3Clicked(View view) {
        if (listener != null)
            listener.onRateLow();
        Toast.makeText(this, "Thanks for your suggest!", Toast.LENGTH_SHORT).show();

        animateExit = false;
        finish();
    }

    /**
     * Follows the same path as the low rating but reports onCancel.
     */
    public void onCancelClicked(View view) {
        if (listener != null)
            listener.onCancel();
        Toast.makeText(this, "Thanks for your suggest!", Toast.LENGTH_SHORT).show();

        animateExit = false;
        finish();
    }

    /**
     * The high rating and the plain rate button differ only in the callback they report before
     * going to the store.
     */
    public void onRatingButton4to5Clicked(View view) {
        if (listener != null)
            listener.onRateHigh();
        rateInStore();
    }

    public void onRatingButtonClicked(View view) {
        if (listener != null)
            listener.onRate();
        rateInStore();
    }

    /**
     * The "goto_store" flag makes every later RatePrompter.tryShow return false. apply writes it
     * asynchronously, then the store opens and the prompt closes without a transition.
     */
    private void rateInStore() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("goto_store", true)
                .apply();

        animateExit = false;
        openPlayStore(this, getPackageName());
        finish();
    }

    /**
     * overridePendingTransition has to come right after finish to replace that finish's exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (animateExit)
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Back is consumed by returning true without calling super, so the back key never closes the
     * prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Dismiss reports onDismiss and, unlike the rating buttons, closes with the slide-out
     * animation.
     */
    public void onDismissButtonClicked(View view) {
        if (listener != null)
            listener.onDismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Star and handle animations are cancelled before the views are torn down. The handle's
        // end listener goes first, so the cancel starts no star animation.
        resetStars();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroy();

        // Drops the static reference so this prompt's listener is not kept alive after it
        // finishes; a prompt recreated for a configuration change keeps reporting to it.
        if (!isChangingConfigurations())
            listener = null;
    }

    /**
     * First tries the Play Store app through a market URI, limited to the com.android.vending
     * package. If no activity handles that, it falls back to the web listing with a plain
     * ACTION_VIEW. An empty package name opens nothing, and failures are printed, never thrown.
     */
    private static void openPlayStore(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.android.vending");
                intent.setData(
                        Uri.parse("market://details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + packageName)));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
