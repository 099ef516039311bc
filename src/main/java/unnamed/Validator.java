/*
 * A null collection or text counts as empty, and every collection check reduces to isValid.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists, strings and jsoup's Elements.
 */
public class Validator {
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isValid(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return isValid(collection);
    }

    /**
     * Whitespace counts as content, e.g. " " is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
