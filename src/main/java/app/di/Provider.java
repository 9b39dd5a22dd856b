/*
 * Whether each get returns a new or a shared instance is up to the implementation.
 */
package app.di;

/**
 * Hands out an instance of T on each get call.
 */
public interface Provider<T> {
    T get();
}
