// Replacement for LitePal's LitePal entry point: a small working version on Android's SQLite.
package org.litepal;

import android.content.Context;

import org.litepal.crud.Tables;

/**
 * Opens the database and starts queries on the model tables.
 */
public class LitePal {

    /** Opens (or creates) the app's database file; called once when the app starts. */
    public static void initialize(Context context) {
        Tables.open(context);
    }

    /** Rows matching an SQL where clause; each ? in it takes the next of args. */
    public static Query where(String conditions, String... args) {
        return new Query(conditions, args, null);
    }

    /** All rows, in the given SQL order (such as "id desc"). */
    public static Query order(String orderBy) {
        return new Query(null, null, orderBy);
    }

    /** Deletes the row with this id from the class's table; returns the rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return Tables.delete(modelClass, id);
    }
}
