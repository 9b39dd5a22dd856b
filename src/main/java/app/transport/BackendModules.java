/*
 * Factory that makes a new Backend from the given clock on each call.
 */
package app.transport;

import app.scheduling.Backend;
import app.time.Clock;

final class BackendModules {
    private BackendModules() {
    }

    static Backend provideBackend(Clock clock) {
        return new Backend(clock);
    }
}
