/*
 * Turns a backend's retry into an inexact wall-clock alarm: it asks Backend for the delay, builds
 * a broadcast intent that names the backend, and hands that intent to AlarmManager.
 */
package app.scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.runtime.EventData;
import app.storage.EventStore;
import app.time.Clock;

/**
 * Sets an alarm for a backend's next send attempt. When it is due, the app receives a broadcast
 * with ACTION, data "transport:<backend name>" and the attempt number in EXTRA_ATTEMPT. A newer
 * attempt for the same backend replaces the pending one.
 */
public class Scheduler {
    public static final String ACTION = "app.scheduling.SEND_ATTEMPT";
    public static final String EXTRA_ATTEMPT = "attemptNumber";
    private final Context context;
    private final EventStore eventStore;
    private final Backend backend;
    private final Clock clock;

    public Scheduler(Context context, EventStore eventStore, Backend backend, Clock clock) {
        this.context = context;
        this.eventStore = eventStore;
        this.backend = backend;
        this.clock = clock;
    }

    public void schedule(EventData eventData, int attempt) {
        // The delay uses this backend's next allowed call time from the store, so the alarm waits
        // at least until then, up to the day cap.
        long delay = backend.getScheduleDelay(eventStore.getNextCallTime(eventData), attempt);
        Intent intent = new Intent(ACTION)
                .setPackage(context.getPackageName())
                .setData(Uri.fromParts("transport", eventData.getTransportName(), null))
                .putExtra(EXTRA_ATTEMPT, attempt);
        // The request code (always 0 here) and the extras play no part in PendingIntent matching,
        // so one backend maps to one PendingIntent and FLAG_UPDATE_CURRENT swaps in the new
        // attempt number; other backends differ in data and get their own alarms.
        PendingIntent operation = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Setting an alarm with an equal PendingIntent replaces the earlier alarm; RTC does not
        // wake a sleeping device.
        alarmManager.set(AlarmManager.RTC, clock.getTime() + delay, operation);
    }
}
