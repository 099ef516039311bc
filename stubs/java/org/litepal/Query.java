// Replacement for LitePal's query chain: a small working version on Android's SQLite.
package org.litepal;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.Tables;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

/**
 * A query started by LitePal.where or LitePal.order.
 */
public class Query {
    private final String conditions;
    private final String[] args;
    private final String orderBy;

    Query(String conditions, String[] args, String orderBy) {
        this.conditions = conditions;
        this.args = args;
        this.orderBy = orderBy;
    }

    /** The first matching row, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Tables.query(modelClass, conditions, args, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> Async<T> findAsync(Class<T> modelClass) {
        return new Async<>(this, modelClass);
    }

    /**
     * Hands all matching rows to a callback on the main thread. The query itself runs directly
     * on the calling thread; only the callback is posted to the main looper.
     */
    public static class Async<T> {
        private final Query query;
        private final Class<T> modelClass;

        Async(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
        }

        public void listen(final FindMultiCallback<T> callback) {
            final List<T> rows = Tables.query(modelClass, query.conditions, query.args,
                    query.orderBy, null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(rows);
                }
            });
        }
    }
}
