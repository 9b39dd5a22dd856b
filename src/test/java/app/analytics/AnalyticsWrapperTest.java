/*
 * Checks that AnalyticsWrapper passes each of its calls, with the same arguments and in order, to
 * the client it wraps, and returns the client's answers unchanged. Client records every override
 * it receives as a list of the method name and its arguments, and answers with fixed values. One
 * equals on the whole record then checks both which client method each wrapper method reaches and
 * the call order.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.w2_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import l4.u_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// No app code runs here, so a plain application stands in for the manifest's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsWrapperTest {

    /** A client that lists every call it gets, with its arguments, and answers fixed values. */
    static class Client extends w2_2 {
        /**
         * One entry per call: the client method's name first, then its arguments in order.
         */
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * Fixed answer objects, so assertSame can check that the wrapper returns the very objects
         * the client gave.
         */
        final List<Bundle> bundles = Collections.singletonList(new Bundle());
        final Map<String, Object> properties = Collections.singletonMap("p", 1);
        final Bundle result = new Bundle();

        /**
         * Returns answer unchanged, so each override records and answers in one line.
         */
        private <T> T record(T answer, Object... call) {
            calls.add(Arrays.asList(call));
            return answer;
        }

        @Override public void G(String s) { record(null, "G", s); }
        @Override public void H(String s, String s1, Bundle b) { record(null, "H", s, s1, b); }
        @Override public void I(String s) { record(null, "I", s); }
        @Override public long p() { return record(7L, "p"); }
        @Override public String w() { return record("instance", "w"); }
        @Override public String x() { return record("app", "x"); }
        @Override public String y() { return record("gmp", "y"); }
        @Override public String z() { return record("screen", "z"); }
        @Override public String A() { return record("class", "A"); }
        @Override public List<Bundle> B(String s, String s1) { return record(bundles, "B", s, s1); }
        @Override public int o(String s) { return record(25, "o", s); }
        @Override public Map<String, Object> C(String s, String s1, boolean f) { return record(properties, "C", s, s1, f); }
        @Override public void J(String s, String s1, Bundle b) { record(null, "J", s, s1, b); }
        /**
         * Answers result only when the flag is true, and null otherwise.
         */
        @Override public Bundle q(Bundle b, boolean f) { return record(f ? result : null, "q", b, f); }
        @Override public void b(u_2 l) { record(null, "b", l); }
        @Override public void c(Bundle b) { record(null, "c", b); }
        @Override public void d(Bundle b) { record(null, "d", b); }
        @Override public void e(android.app.Activity a, String s, String s1) { record(null, "e", a, s, s1); }
        @Override public void f(boolean f) { record(null, "f", f); }
        @Override public void g(String s, String s1, Object v, boolean f) { record(null, "g", s, s1, v, f); }
    }

    @Test
    public void everyCallIsForwarded() {
        // create() still returns a wrapper when every argument is null.
        assertNotNull(AnalyticsWrapper.create(null, null, null, null, null));
        Client client = new Client();
        AnalyticsWrapper analytics = new AnalyticsWrapper(client);
        Bundle bundle = new Bundle();
        AnalyticsWrapper.EventListener listener = new AnalyticsWrapper.EventListener() {};

        // beginAdUnit, logEvent and endAdUnit reach G, H and I, as the first three expected
        // entries show.
        analytics.beginAdUnit("unit");
        analytics.logEvent("app", "open", bundle);
        analytics.endAdUnit("unit");
        assertEquals(7L, analytics.getTimestamp());
        assertEquals("instance", analytics.getAppInstanceId());
        assertEquals("app", analytics.getAppId());
        assertSame(client.bundles, analytics.getConditionalUserProperties("n", "o"));
        assertEquals("gmp", analytics.getGmpAppId());
        assertEquals("screen", analytics.getCurrentScreenName());
        assertEquals("class", analytics.getCurrentScreenClass());
        assertEquals(25, analytics.getMaxUserProperties("app"));
        assertSame(client.properties, analytics.getUserProperties("app", "p", true));
        analytics.setConditionalUserProperty("n", "ev", bundle);
        analytics.setDefaultEventParameters(bundle);
        // As the expected record shows, performAction calls q twice with the same bundle: first
        // with false, which answers null, then with true, whose result is returned.
        assertSame(client.result, analytics.performAction(bundle));
        analytics.registerListener(listener);
        analytics.setConsentBundle(bundle);
        analytics.setConditionalDefaults(bundle);
        // A null activity is passed through as it is, and the record keeps the null.
        analytics.setCurrentScreen(null, "radar", "RadarScreen");
        // setUserProperty reaches g with true added as its last argument.
        analytics.setUserProperty("app", "p", 2);
        analytics.setDataCollectionEnabled(false);

        // List equality checks length, order and every element, so an extra, missing or reordered
        // call fails here.
        assertEquals(Arrays.asList(
                Arrays.asList("G", "unit"), Arrays.asList("H", "app", "open", bundle), Arrays.asList("I", "unit"),
                Arrays.asList("p"), Arrays.asList("w"), Arrays.asList("x"), Arrays.asList("B", "n", "o"),
                Arrays.asList("y"), Arrays.asList("z"), Arrays.asList("A"), Arrays.asList("o", "app"),
                Arrays.asList("C", "app", "p", true), Arrays.asList("J", "n", "ev", bundle),
                Arrays.asList("q", bundle, false), Arrays.asList("q", bundle, true), Arrays.asList("b", listener),
                Arrays.asList("c", bundle), Arrays.asList("d", bundle), Arrays.asList("e", null, "radar", "RadarScreen"),
                Arrays.asList("g", "app", "p", 2, true), Arrays.asList("f", false)), client.calls);
    }
}
