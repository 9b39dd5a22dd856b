/*
 * Pairs a user agent with its days. The package-private constructor means only this package, such
 * as HeartBeatStorage.getAll, builds one, and the list is returned as given.
 */
package app.heartbeat;

import java.util.List;

/**
 * The days (yyyy-MM-dd, UTC) on which heartbeats were stored for one user agent.
 */
public final class HeartBeatRecord {
    private final String userAgent;
    private final List<String> dates;

    HeartBeatRecord(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public List<String> getDates() {
        return dates;
    }
}
