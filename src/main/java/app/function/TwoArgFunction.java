/*
 * The single abstract method invoke lets a lambda implement it.
 */
package app.function;

/**
 * A function of two arguments.
 */
public interface TwoArgFunction<P1, P2, R> {
    R invoke(P1 first, P2 second);
}
