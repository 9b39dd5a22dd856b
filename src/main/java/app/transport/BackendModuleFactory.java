/*
 * Dependency-injection factory that builds a Backend. get pulls a Clock from its provider and
 * passes it to BackendModules.provideBackend, whose result must not be null.
 */
package app.transport;

import app.scheduling.Backend;
import app.time.Clock;

import app.di.Provider;

import app.inject.Factory;
import app.inject.Preconditions;

public final class BackendModuleFactory implements Factory<Backend> {
    private final Provider<Clock> provider;

    public BackendModuleFactory(Provider<Clock> provider2) {
        this.provider = provider2;
    }

    public static Backend provideBackend(Clock clock) {
        // A null result fails here with this message instead of being returned.
        return Preconditions.checkNotNull(BackendModules.provideBackend(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BackendModuleFactory create(Provider<Clock> provider2) {
        return new BackendModuleFactory(provider2);
    }

    @Override
    public Backend get() {
        return provideBackend(this.provider.get());
    }
}
