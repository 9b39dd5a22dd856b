/*
 * Holds three layout resource ids as static final ints assigned in a static initializer.
 */
package app.resources;

public final class LayoutIds {
    public static final int first;
    public static final int second;
    public static final int third;
    static {
        first = 2131427331;
        second = 2131427368;
        third = 2131427394;
    }
}
