/*
 * Sends a request through a RequestTimeouts, converting the caller's timeout to milliseconds and
 * adding fixed backoff and retry values.
 */
package app.network;

import java.util.concurrent.TimeUnit;

public class TimeoutRequest {
    private final RequestTimeouts requester;

    public TimeoutRequest(RequestTimeouts requester) {
        this.requester = requester;
    }

    public void requestWithTimeout(String url, long timeout, TimeUnit unit) {
        // The backoff bounds are in milliseconds because the call passes TimeUnit.MILLISECONDS: 1
        // ms up to 10 s, with up to 50 retries.
        long minBackoff = 1;
        long maxBackoff = 10000;
        int retryCount = 50;

        requester.sendRequest(
                url, unit.toMillis(timeout), minBackoff, maxBackoff,
                TimeUnit.MILLISECONDS, retryCount
        );
    }
}
