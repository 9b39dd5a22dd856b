package app.result;

/**
 * How a request ended.
 */
public interface Outcome {
}
