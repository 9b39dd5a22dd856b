/*
 * Computes retry delays for a backend from the clock and the store's next allowed call time.
 */
package app.scheduling;

import app.time.Clock;

/**
 * When a backend's next send attempt is due: 30 seconds for the first attempt, doubled for each
 * attempt after it, never before the backend's next allowed call time, and at most a day away.
 */
public final class Backend {
    static final long FIRST_DELAY_MILLIS = 30_000;
    static final long MAX_DELAY_MILLIS = 24 * 60 * 60 * 1000;
    private final Clock clock;

    public Backend(Clock clock) {
        this.clock = clock;
    }

    public long getScheduleDelay(long nextCallTime, int attempt) {
        // The shift is clamped to 0..20, so attempt 0 or 1 gives 30 s and attempt 3 gives 120 s;
        // from attempt 13 on (30 s times 4096 is past a day) the day cap wins.
        long backoff = FIRST_DELAY_MILLIS << Math.max(0, Math.min(attempt - 1, 20));
        return Math.min(MAX_DELAY_MILLIS, Math.max(nextCallTime - clock.getTime(), backoff));
    }
}
