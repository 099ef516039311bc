/*
 * Supplies the empty-page state for the page-state library's Callback by inflating the empty-hint
 * layout; view creation adds nothing beyond the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.online.anime.tv.hd.video.R;

public class EmptyCallback extends Callback {
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);


    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_page_empty_hint;
    }


}
