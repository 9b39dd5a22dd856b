/*
 * A singleton: the private constructor leaves INSTANCE as the only object.
 */
package app.base;

/**
 * The single value returned by calls that have nothing to return.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
