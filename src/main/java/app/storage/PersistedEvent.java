/*
 * Immutable record tying a store-assigned id to the backend and encoded event it was saved with;
 * getBackend yields the EventData whose transport name Scheduler uses to key alarms.
 */
package app.storage;

import app.runtime.EventContext;
import app.runtime.EventData;

/**
 * An event as an EventStore keeps it: its id in the store, its backend and the event.
 */
public final class PersistedEvent {
    private final long id;
    private final EventData backend;
    private final EventContext event;

    public PersistedEvent(long id, EventData backend, EventContext event) {
        this.id = id;
        this.backend = backend;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public EventData getBackend() {
        return backend;
    }

    public EventContext getEvent() {
        return event;
    }
}
