// Replacement for LitePal's FindMultiCallback: told the rows an async find returned.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    /** Runs on the main thread with the rows found (an empty list when none). */
    void onFinish(List<T> list);
}
