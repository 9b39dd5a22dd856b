/*
 * Lets an observer subscribe to receive Outcome values through a Callback.
 */
package app.network;

import app.result.Outcome;

import app.callback.Callback;

public interface ResultCallback {
    void subscribe(Callback<Outcome> observer);
}
