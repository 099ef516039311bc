package unnamed;

import android.widget.Toast;

import com.online.anime.tv.hd.video.App;

/**
 * A short toast from anywhere in the app.
 */
public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
