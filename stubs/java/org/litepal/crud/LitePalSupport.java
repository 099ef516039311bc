// Replacement for LitePal's LitePalSupport: a small working version on Android's SQLite.
package org.litepal.crud;

/**
 * Base class of a stored model: one table per class, one column per declared field.
 */
public class LitePalSupport {

    /** Inserts this object as a new row and sets its id field; false when the insert failed. */
    public boolean save() {
        return Tables.insert(this) != -1;
    }
}
