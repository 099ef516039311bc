/*
 * Launches the app through the package manager's launch intent, lets four seconds of main-looper
 * time pass, then builds whatever activity the first one started. It waits until the recent list
 * has an adapter before the second capture. show() resolves each activity class from the intent's
 * component name, and save() renders the decor view into a 720 by 1280 bitmap and writes it as a
 * numbered PNG.
 */
package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app as Android starts it, from the manifest's launcher, on the site
 * stand-in. Prints the activity in front and leaves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts saves within the run so file names are numbered 1, 2 in capture order.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        TestSite.origin();
        // Resolves the manifest's launcher activity; a null result would fail at getComponent in
        // show.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = show(launch);
        save(splash);
        // Four seconds of looper time let the first activity's delayed work run, after which it
        // has started the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity home = show(shadowOf(splash).getNextStartedActivity());
        RecyclerView recent = home.findViewById(R.id.recycler_Recent);
        // The adapter is set once the list's data has arrived, so the capture shows filled rows.
        TestSite.waitFor(() -> recent.getAdapter() != null);
        save(home);
    }

    private Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("In front: " + activity.getClass().getName());
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Exact measure specs and a matching layout give the view tree the bitmap's size; without
        // them the draw would have no laid-out views to paint.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The buildDir system property picks the folder, defaulting to target; the second save of
        // an activity named Home would write screen-2-Home.png.
        File name = new File(System.getProperty("buildDir", "target"),
                "screen-" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(name)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + name);
    }
}
