/*
 * Builds the heartbeat controller and the default user-agent provider through their component
 * factories against a map-backed ComponentContainer, then checks their output. The heartbeat tests
 * flush heartbeats and decode the header the controller returns: URL-safe base64 without padding,
 * then gzip, then JSON carrying version "2" and a heartbeats array. setUp fills the instance map
 * before each test. The sets map is filled by the tests that need it, and this must happen before
 * the factory's create call reads it.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import app.component.DefaultUserAgentProvider;
import app.component.LibraryComponents;
import app.component.LibraryInfo;
import app.component.UserAgentProvider;
import app.component.VersionProvider;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import app.di.Provider;

import com.google.firebase.FirebaseApp;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeartBeatControllerTest {
    /**
     * The Robolectric application context, also registered below as the Context instance.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Lookup by exact class. A class never put returns null, so get yields null for it.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();
    /**
     * setOf falls back to an empty set for any interface not put here, which is how a test runs
     * with no observers.
     */
    private final Map<Class<?>, Set<?>> sets = new HashMap<>();
    // The caller's container: instances by type; the one qualified dependency is the executor.
    private final ComponentContainer container = new ComponentContainer() {
        @Override
        public <T> T get(Class<T> anInterface) {
            return anInterface.cast(instances.get(anInterface));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(Qualified<T> qualified) {
            return (T) instances.get(Executor.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> setOf(Class<T> anInterface) {
            return (Set<T>) sets.getOrDefault(anInterface, Set.of());
        }

        @Override
        public <T> Provider<T> getProvider(Class<T> anInterface) {
            // The provider calls get on every use, so it sees whatever the instance map holds at
            // that moment rather than at creation.
            return () -> get(anInterface);
        }
    };

    @Before
    public void setUp() {
        instances.put(Context.class, context);
        instances.put(FirebaseApp.class, new FirebaseApp("app-key"));
        // Runs each Runnable at once on the calling thread, so work handed to it is done before
        // the call that handed it returns.
        instances.put(Executor.class, (Executor) Runnable::run);
        // This fixed agent is the one the header test expects to find stored.
        instances.put(UserAgentProvider.class, (UserAgentProvider) () -> "fire-core/20");
    }

    private JSONArray headerHeartBeats(HeartBeatController controller) throws Exception {
        // The flags must match how the header was encoded; getResult is read at once, relying on
        // the direct executor to have finished the task.
        byte[] zipped = Base64.decode(controller.getHeartBeatsHeader().getResult(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            JSONObject payload = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            assertEquals("2", payload.getString("version"));
            return payload.getJSONArray("heartbeats");
        }
    }

    /**
     * Two flushes on the same day with the same agent must collapse into one entry with one date,
     * and reading the header empties the store.
     */
    @Test
    public void headerCarriesEachStoredAgentAndDayOnceThenIsCleared() throws Exception {
        sets.put(HeartBeatObserver.class, Set.of(new HeartBeatObserver() {}));
        HeartBeatController controller = HeartBeatController.component().getFactory().create(container);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));

        controller.flushHeartBeats();
        controller.flushHeartBeats();
        JSONArray heartBeats = headerHeartBeats(controller);

        assertEquals(1, heartBeats.length());
        assertEquals("fire-core/20", heartBeats.getJSONObject(0).getString("agent"));
        // The expected day is today in UTC as yyyy-MM-dd, compared as the JSON text of a
        // one-element array.
        assertEquals(new JSONArray().put(day.format(new Date())).toString(), heartBeats.getJSONObject(0).getJSONArray("dates").toString());
        // A second read finds nothing, so the first read cleared what was stored.
        assertEquals(0, headerHeartBeats(controller).length());
    }

    @Test
    public void nothingIsStoredWithoutObservers() throws Exception {
        // No observers are registered here, so setOf returns the empty default and the flush
        // stores nothing.
        HeartBeatController controller = HeartBeatController.component().getFactory().create(container);
        controller.flushHeartBeats();
        assertEquals(0, headerHeartBeats(controller).length());
    }

    @Test
    public void userAgentJoinsLibrariesThenRegisteredVersions() {
        // Insertion order fixes the order of the parts in the agent string: fire-core first, then
        // fire-app.
        Set<Object> libraries = new LinkedHashSet<>();
        libraries.add(LibraryComponents.libraryComponent("fire-core", "20").getFactory().create(container));
        // This library's version is computed from the context, here the package name.
        libraries.add(LibraryComponents.componentWithContext("fire-app", Context::getPackageName).getFactory().create(container));
        sets.put(LibraryInfo.class, libraries);
        UserAgentProvider provider = DefaultUserAgentProvider.component().getFactory().create(container);
        String libraryPart = "fire-core/20 fire-app/" + context.getPackageName();

        assertEquals(libraryPart, provider.getUserAgent());
        // The provider was built before this registration and still picks it up, appending
        // "name/version" after the library part with a space.
        VersionProvider.getInstance().registerVersion("kotlin", "2.2");
        assertEquals(libraryPart + " kotlin/2.2", provider.getUserAgent());
    }
}
