/*
 * Declares two request-sending calls that take a timeout, a minimum and maximum backoff, a
 * TimeUnit and a retry count; the deprecated one takes retries as a long.
 */
package app.network;

import java.util.concurrent.TimeUnit;

public interface RequestTimeouts {
    @Deprecated void sendRequestLegacy(String url, long timeout, long minDelay, long maxDelay, TimeUnit unit, long retries);

    void sendRequest(
            String target,
            long requestTimeout,
            long minBackoff,
            long maxBackoff,
            TimeUnit units,
            int retries
    );
}
