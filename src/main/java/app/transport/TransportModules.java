/*
 * Factory that makes a new Scheduler from its four parts on each call; equal PendingIntents still
 * let separate Schedulers replace each other's alarms.
 */
package app.transport;

import android.content.Context;

import app.scheduling.Backend;
import app.scheduling.Scheduler;
import app.storage.EventStore;
import app.time.Clock;

final class TransportModules {
    private TransportModules() {
    }

    static Scheduler provideTransport(Context context, EventStore eventStore, Backend backend, Clock clock) {
        return new Scheduler(context, eventStore, backend, clock);
    }
}
