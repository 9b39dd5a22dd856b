package app.storage;

import java.io.Closeable;

import app.runtime.EventContext;
import app.runtime.EventData;

/**
 * Stores {@link PersistedEvent} items per backend.
 */
public interface EventStore extends Closeable {
    /**
     * Persists an {@link EventContext} for the given backend.
     */
    PersistedEvent persist(EventData backendName,
                           EventContext event);

    /**
     * Checks whether there are any events in the backend
     */
    boolean hasPendingEvents(EventData backendName);

    /**
     * Loads the stored events of the given backend.
     */
    Iterable<PersistedEvent> getEvents(EventData backendName);

    Iterable<EventData> getBackends();

    void deleteEvents(Iterable<PersistedEvent> events);

    void markEventsFailed(Iterable<PersistedEvent> failedEvents);

    /**
     * Pairs with setNextCallTime for the same backend; the value is in milliseconds, as the
     * setter's parameter says.
     */
    long getNextCallTime(EventData backendName);

    void setNextCallTime(EventData backendName,
                         long millis);

    int getRowCount();
}
