/*
 * Two generic helpers that each return their argument unchanged.
 */
package app.util;

public final class ObjectUtils {

    public static final <T> T identity(T t) {
        return t;
    }

    public static final <T> T pass(T t) {
        return t;
    }

}
