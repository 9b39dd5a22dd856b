/*
 * Implementations are held and looked up by name in BackendRegistry.
 */
package app.backends;

import app.runtime.EventContext;

/**
 * Sends the events of one transport; prepare returns the event as this backend stores it.
 */
public interface TransportBackend {
    EventContext prepare(EventContext event);
}
