/*
 * Checks that RequestInvoker and TimeoutRequest forward to a RequestTimeouts implementation, by
 * recording every argument of each call in one flat list. It also checks that the shared
 * StringFilter instances accept or reject whatever they are given.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NetworkCallsTest {
    private final List<Object> sent = new ArrayList<>();
    /**
     * Each override appends its arguments in order. The legacy one adds a "legacy" marker first,
     * so the two routes can be told apart in the list.
     */
    private final RequestTimeouts timeouts = new RequestTimeouts() {
        @Override
        public void sendRequestLegacy(String url, long timeout, long minDelay, long maxDelay, TimeUnit unit, long retries) {
            sent.addAll(Arrays.asList("legacy", url, timeout, minDelay, maxDelay, unit, retries));
        }

        @Override
        public void sendRequest(String target, long requestTimeout, long minBackoff, long maxBackoff, TimeUnit units, int retries) {
            sent.addAll(Arrays.asList(target, requestTimeout, minBackoff, maxBackoff, units, retries));
        }
    };

    @Test
    public void timeoutsAndRetriesPassThrough() {
        RequestInvoker.invokeRequest(timeouts, "a", 7, 2, 9, TimeUnit.SECONDS, 3);
        new TimeoutRequest(timeouts).requestWithTimeout("b", 5, TimeUnit.SECONDS);

        // invokeRequest takes the legacy route with retries widened to a long (3L).
        // requestWithTimeout turns 5 seconds into 5000 ms and adds 1 ms minimum, 10000 ms maximum
        // and 50 retries.
        assertEquals(Arrays.asList("legacy", "a", 7L, 2L, 9L, TimeUnit.SECONDS, 3L,
                "b", 5000L, 1L, 10000L, TimeUnit.MILLISECONDS, 50), sent);
    }

    @Test
    public void sharedFiltersAcceptOrRejectEverything() {
        // Even a null input is accepted.
        assertTrue(StringFilter.FILTERS.getAcceptAll().test(null));
        assertFalse(StringFilter.FILTERS.getRejectAll().test("x"));
    }
}
