package app.flow;

/**
 * A stream of values that a caller collects over time.
 */
public interface ValueStream {
}
