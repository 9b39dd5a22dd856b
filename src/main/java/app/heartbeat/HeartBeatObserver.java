package app.heartbeat;

/**
 * Registered with the heartbeat controller; while none is registered, no heartbeat is stored.
 */
public interface HeartBeatObserver {
}
