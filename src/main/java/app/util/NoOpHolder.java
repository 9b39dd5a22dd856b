/*
 * Singleton holder with a static method that does nothing.
 */
package app.util;

public final class NoOpHolder {

    public static final void noOp() {}

    private NoOpHolder() {}

    public static final NoOpHolder INSTANCE = new NoOpHolder();

}
