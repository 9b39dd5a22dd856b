/*
 * Single-method contract taking an event, its destination backend and a callback for the send.
 */
package app.transport;

import app.callback.TransportCallback;
import app.runtime.EventContext;
import app.runtime.EventData;

/**
 * Hands an event on to its transport backend.
 */
public interface EventSender {
    void send(EventData eventData, EventContext eventContext, TransportCallback transportCallback);
}
