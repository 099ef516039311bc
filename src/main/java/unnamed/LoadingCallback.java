/*
 * Supplies the loading-page state for the page-state library by inflating the loading layout;
 * returning true from onReloadEvent tells the library that a tap on this view is handled.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.online.anime.tv.hd.video.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_page_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
