/*
 * A single-method interface, so a lambda can implement it.
 */
package app.callback;

/**
 * Told how handing on an event ended: null once it is queued, else the error that stopped it.
 */
public interface TransportCallback {
    void onComplete(Exception error);
}
