/*
 * Forwards a request to a RequestTimeouts through its deprecated sendRequestLegacy call, passing
 * every argument unchanged; the int retry count widens to the long that method takes.
 */
package app.network;

import java.util.concurrent.TimeUnit;

public final class RequestInvoker {
    public static void invokeRequest(
            RequestTimeouts requester,
            String target,
            long timeoutDuration,
            long minBackoffIntervalMillis,
            long maxBackoffIntervalMillis,
            TimeUnit timeUnit,
            int maxRetries
    ) {
        requester.sendRequestLegacy(
                target,
                timeoutDuration,
                minBackoffIntervalMillis,
                maxBackoffIntervalMillis,
                timeUnit,
                maxRetries
        );
    }
}
