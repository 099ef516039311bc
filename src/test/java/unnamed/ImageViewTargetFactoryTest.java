/*
 * Tests that ImageViewTargetFactory picks the Glide ImageView target by resource class. Bitmap
 * gives a BitmapImageViewTarget bound to the given view, and Drawable or any subclass of it gives
 * a DrawableImageViewTarget. Any other class throws IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTargetFactoryTest {

    /**
     * Robolectric's application supplies the Context the view needs.
     */
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    private final ImageViewTargetFactory factory = new ImageViewTargetFactory();

    @Test
    public void picksTheTargetByResourceClass() {
        ViewTarget<ImageView, Bitmap> bitmapTarget = factory.buildTarget(view, Bitmap.class);
        assertTrue(bitmapTarget instanceof BitmapImageViewTarget);
        assertSame(view, bitmapTarget.getView());
        assertTrue(factory.buildTarget(view, Drawable.class) instanceof DrawableImageViewTarget);
        // any kind of drawable gets the drawable target
        Object target = factory.buildTarget(view, BitmapDrawable.class);
        assertTrue(target instanceof DrawableImageViewTarget);
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherClassesThrow() {
        // String is neither a Bitmap nor a Drawable, so no target fits.
        factory.buildTarget(view, String.class);
    }
}
