package unnamed;

import android.support.annotation.NonNull;

/**
 * Asked for more when a refresh layout's list reaches its end.
 */
public interface RefreshListener {
    void onRefresh(@NonNull RefreshContainer refreshLayout);
}
