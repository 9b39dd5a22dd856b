/*
 * The header comes back asynchronously as the result of the returned Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * Gives the header that carries the stored heartbeats.
 */
public interface HeartBeatInfo {
    Task<String> getHeartBeatsHeader();
}
