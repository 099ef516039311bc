/*
 * A FrameLayout that draws a burst of five orange round points around its centre while a child
 * star image pops in. animateStar runs one set: the star fades in and shrinks from 1.3x scale over
 * 100 ms. The points then spread from a 12 to a 17 dp radius and fade in over 150 ms, and fade out
 * in 50 ms. After that, drawing stops and the callback runs. onDraw reads the radius, alpha and
 * drawing flag that the animators update; FiveStarsActivity calls animateStar on each container in
 * turn and cancelAnimation on teardown.
 */
package com.cyrilix.us.five.stars;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StarPointContainer extends FrameLayout {
    private int radius = 0;
    /**
     * Directions of the five points in degrees, turned into radians in initPaint. Canvas y grows
     * downward, so 90 points straight down.
     */
    private int degrees1 = 25;
    private int degrees2 = 90;
    private int degrees3 = 155;
    private int degrees4 = 230;
    private int degrees5 = 310;
    private float angle1;
    private float angle2;
    private float angle3;
    private float angle4;
    private float angle5;

    private Paint paint;
    /**
     * Set when the radius animation starts and cleared when the fade-out ends or on cancel; onDraw
     * draws points only while it is true.
     */
    private boolean drawing = false;
    private int width;
    private int height;
    /**
     * The larger side; onDraw uses half of it as the centre on both axes, so a 40x30 view centres
     * the points at (20, 20).
     */
    private int diameter;
    /**
     * Point alpha from 0 to 255, copied into the paint on each draw.
     */
    private int pointAlpha = 0;
    /**
     * animDuration times the points' spread and fade-in. animDelay is both the star's fade/scale
     * duration and the wait before the points begin.
     */
    private long animDuration = 150;
    private long animDelay = 100;
    private AnimatorSet animatorSet;

    public StarPointContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StarPointContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // A ViewGroup skips onDraw by default; without this call the points would never appear.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A 5 dp stroke with a round cap makes each drawPoint a 5 dp round dot.
        paint.setStrokeWidth(dpToPx(getContext(), 5));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF6600"));
        paint.setAlpha(pointAlpha);

        angle1 = (float) (degrees1 * Math.PI / 180);
        angle2 = (float) (degrees2 * Math.PI / 180);
        angle3 = (float) (degrees3 * Math.PI / 180);
        angle4 = (float) (degrees4 * Math.PI / 180);
        angle5 = (float) (degrees5 * Math.PI / 180);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        width = w;
        height = h;
        diameter = Math.max(width, height);
        Log.v("xx", " onSizeChanged width " + width + " height " + height);
    }

    /**
     * All animators play together from time 0, and the start delays order them. The star image is
     * swapped when scaleY starts. onEnd is run by the fade-out, which ends last at 250 + 50 = 300
     * ms.
     */
    public void animateStar(final ImageView star, final Runnable onEnd) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(star, "alpha", 0, 1);
        alphaAnim.setDuration(animDelay);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(star, "scaleX", 1.3f, 1);
        scaleAnimX.setDuration(animDelay);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(star, "scaleY", 1.3f, 1);
        scaleAnimY.setDuration(animDelay);
        scaleAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                star.setImageDrawable(getResources().getDrawable(R.drawable.ic_rating_star));
            }
        });

        // The radius is an int in dp, converted on each update; at density 2 it spreads from 24 to
        // 34 px.
        ValueAnimator radiusAnim = ValueAnimator.ofInt(12, 17);
        radiusAnim.setDuration(animDuration);
        radiusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                radius = dpToPx(getContext(), value);
                invalidate();
            }
        });
        radiusAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                drawing = true;
            }
        });
        radiusAnim.setStartDelay(animDelay);

        ValueAnimator alphaAnimPoint = ValueAnimator.ofInt(0, 255);
        alphaAnimPoint.setDuration(animDuration);
        alphaAnimPoint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                pointAlpha = value;
                invalidate();
            }
        });
        alphaAnimPoint.setStartDelay(animDelay);

        // The fade-out starts at 250 ms, once the spread and fade-in are done.
        ValueAnimator fadeOutAnim = ValueAnimator.ofInt(255, 0);
        fadeOutAnim.setDuration(50);
        fadeOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                pointAlpha = value;
                invalidate();
            }
        });
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                drawing = false;
                if (onEnd != null) onEnd.run();
            }
        });

        fadeOutAnim.setStartDelay(animDuration + animDelay);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimX, scaleAnimY, radiusAnim, alphaAnimPoint, fadeOutAnim, alphaAnim);
        animatorSet.start();

    }

    /**
     * Stops a running set and always clears drawing, so the next onDraw draws no points; it does
     * not request a redraw itself.
     */
    public void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        drawing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0);

        if (drawing) {
            canvas.save();
            paint.setAlpha(pointAlpha);
            // Each point sits at (cos a * r, sin a * r) from the centre; for r = 34 px and 90
            // degrees that is (0, 34), directly below.
            canvas.translate(diameter / 2, diameter / 2);
            canvas.drawPoint((int) (Math.cos(angle1) * radius),
                    (int) (Math.sin(angle1) * radius), paint);
            canvas.drawPoint((int) (Math.cos(angle2) * radius),
                    (int) (Math.sin(angle2) * radius), paint);
            canvas.drawPoint((int) (Math.cos(angle3) * radius),
                    (int) (Math.sin(angle3) * radius), paint);
            canvas.drawPoint((int) (Math.cos(angle4) * radius),
                    (int) (Math.sin(angle4) * radius), paint);
            canvas.drawPoint((int) (Math.cos(angle5) * radius),
                    (int) (Math.sin(angle5) * radius), paint);
            canvas.restore();
        }
    }

    /**
     * Adds 0.5 before truncating to round positive values; 5 dp at density 1.5 gives 7.5 + 0.5 = 8
     * px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
