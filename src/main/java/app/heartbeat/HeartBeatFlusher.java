/*
 * The work runs through the returned Task, which carries no result.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * Records a heartbeat for today.
 */
public interface HeartBeatFlusher {
    Task<Void> flushHeartBeats();
}
