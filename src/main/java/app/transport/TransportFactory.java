/*
 * Injection factory that produces the Scheduler. get takes a context, event store, backend and
 * clock from its providers and passes them to TransportModules.provideTransport, rejecting a null
 * result.
 */
package app.transport;

import android.content.Context;

import app.scheduling.Backend;
import app.scheduling.Scheduler;
import app.time.Clock;
import app.storage.EventStore;

import app.di.Provider;

import app.inject.Factory;
import app.inject.Preconditions;

public final class TransportFactory implements Factory<Scheduler> {
    private final Provider<Context> contextProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<Backend> backendProvider;

    private final Provider<Clock> clockProvider;

    /**
     * Constructor order is context, event store, backend, clock, the same order provideTransport
     * takes.
     */
    public TransportFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> provider2,
            Provider<Backend> provider3,
            Provider<Clock> clockProvider
    ) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = provider2;
        this.backendProvider = provider3;
        this.clockProvider = clockProvider;
    }

    public static TransportFactory create(
            Provider<Context> provider, Provider<EventStore> provider2, Provider<Backend> provider3, Provider<Clock> provider4) {
        return new TransportFactory(provider, provider2, provider3, provider4);
    }

    public static Scheduler provideTransport(
            Context context, EventStore eventStore, Backend backend, Clock clock) {
        // A null Scheduler fails here with this message rather than being handed to the caller.
        return Preconditions.checkNotNull(TransportModules.provideTransport(context, eventStore, backend, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        // Each call asks every provider again, so any reuse of objects depends on the providers
        // passed in.
        return provideTransport(contextProvider.get(), eventStoreProvider.get(), backendProvider.get(), clockProvider.get());
    }
}
