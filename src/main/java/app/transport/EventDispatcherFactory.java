/*
 * Injection factory for EventDispatcher. It holds one provider per constructor argument, asks all
 * five for a value on each get, and builds a new dispatcher, so no instance is cached here.
 */
package app.transport;

import app.scheduling.Scheduler;
import app.storage.EventStore;
import app.work.WorkQueue;

import app.di.Provider;

import java.util.concurrent.Executor;

import app.backends.BackendRegistry;
import app.inject.Factory;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {
    private final Provider<Executor> executorProvider;

    private final Provider<BackendRegistry> backendsProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<WorkQueue> workQueueProvider;

    /**
     * Parameter order matches the EventDispatcher constructor: executor, backend registry,
     * scheduler, event store, work queue.
     */
    public EventDispatcherFactory(
            Provider<Executor> executorProvider, Provider<BackendRegistry> provider, Provider<Scheduler> provider2, Provider<EventStore> provider3, Provider<WorkQueue> provider4) {
        this.executorProvider = executorProvider;
        this.backendsProvider = provider;
        this.schedulerProvider = provider2;
        this.eventStoreProvider = provider3;
        this.workQueueProvider = provider4;
    }

    public static EventDispatcherFactory create(
            Provider<Executor> provider, Provider<BackendRegistry> provider2, Provider<Scheduler> provider3, Provider<EventStore> provider4, Provider<WorkQueue> provider5) {
        return new EventDispatcherFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds a dispatcher directly from ready values, for callers that already hold all five.
     */
    public static EventDispatcher newInstance(
            Executor executor, BackendRegistry backendRegistry, Scheduler scheduler, EventStore eventStore, WorkQueue workQueue) {
        return new EventDispatcher(executor, backendRegistry, scheduler, eventStore, workQueue);
    }

    @Override
    public EventDispatcher get() {
        // Providers are called left to right in argument order. A provider that creates objects on
        // demand makes them at this point.
        return newInstance(executorProvider.get(), backendsProvider.get(), schedulerProvider.get(), eventStoreProvider.get(), workQueueProvider.get());
    }
}
