/*
 * Sends one event through a dispatcher built from the transport factories and checks three things.
 * The event's context is first transformed by the backend registered under the event's name. The
 * transformed pair is persisted to the store. The first delivery attempt is scheduled as an alarm.
 * The clock is fixed, and every executor runs inline, so all work finishes inside send and the
 * callback has fired before the assertions run. A second send names a backend that no registry
 * entry has; it is reported through the callback and nothing is stored.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import app.backends.BackendRegistry;
import app.runtime.EventContext;
import app.runtime.EventData;
import app.scheduling.Backend;
import app.scheduling.Scheduler;
import app.storage.EventStore;
import app.time.Clock;
import app.work.WorkQueue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDispatcherTest {
    /**
     * A fixed clock at 1,000 ms makes the alarm time below exact.
     */
    private final Clock clock = () -> 1_000L;
    private final List<Object[]> persisted = new ArrayList<>();
    // The caller's store: records what is persisted; no backend has a next call time yet.
    private final EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(), new Class<?>[] {EventStore.class},
            (proxy, method, args) -> {
                // Each persist call records its argument array, so the test can check which event
                // and context objects were stored.
                if (method.getName().equals("persist")) {
                    persisted.add(args);
                }
                return method.getName().equals("getNextCallTime") ? 0L : null;
            });

    @Test
    public void eventIsPreparedPersistedAndItsFirstAttemptScheduled() {
        Context context = RuntimeEnvironment.getApplication();
        EventContext prepared = new EventContext(new byte[] {2});
        // The "cct" transform ignores its input and returns the prepared context. This is how the
        // test proves that the stored context is the transformed one.
        BackendRegistry registry = new BackendRegistry(Map.of("cct", event -> prepared));
        // Each factory takes suppliers. The same store and clock instances are shared by the
        // scheduler and the dispatcher.
        Backend backend = BackendModuleFactory.create(() -> clock).get();
        Scheduler scheduler = TransportFactory.create(() -> context, () -> store, () -> backend, () -> clock).get();
        EventDispatcher dispatcher = EventDispatcherFactory.create(
                () -> Runnable::run, () -> registry, () -> scheduler, () -> store, () -> new WorkQueue(Runnable::run)).get();
        EventData target = new EventData("cct");
        List<Exception> outcomes = new ArrayList<>();

        // The callback receives null on success or the exception on failure, and outcomes collects
        // them in order.
        dispatcher.send(target, new EventContext(new byte[] {1}), outcomes::add);

        // There is exactly one outcome, and it is null: the first send succeeded once.
        assertEquals(Arrays.asList((Exception) null), outcomes);
        assertSame(target, persisted.get(0)[0]);
        assertSame(prepared, persisted.get(0)[1]);
        ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm fires at 31,000 ms, which is 30,000 ms after the clock's 1,000 ms at send
        // time.
        assertEquals(31_000L, alarm.triggerAtTime);
        // The alarm intent names the backend in its URI's scheme-specific part, and the attempt
        // number in an extra starting at 1.
        assertEquals("cct", shadowOf(alarm.operation).getSavedIntent().getData().getSchemeSpecificPart());
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra(Scheduler.EXTRA_ATTEMPT, 0));

        // No registry entry is named "none". The failure is delivered as the second outcome, and
        // no persist happens.
        dispatcher.send(new EventData("none"), new EventContext(new byte[0]), outcomes::add);

        assertTrue(outcomes.get(1) instanceof IllegalArgumentException);
        assertEquals(1, persisted.size());
    }
}
