package app.callback;

/**
 * Observes values of type T as they arrive.
 */
public interface Callback<T> {
}
