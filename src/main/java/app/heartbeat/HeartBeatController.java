/*
 * Records heartbeats, each a timestamp with the current user agent, in a store keyed by the app's
 * persistence key, and turns the stored records into a compressed header string. flushHeartBeats
 * writes a record. getHeartBeatsHeader reads all records, prunes old ones and encodes them. Both
 * run their work on the injected blocking executor and skip it while the device user is locked.
 * The two workers synchronize on the controller, so a store never interleaves with a
 * read-and-prune.
 */
package app.heartbeat;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import app.component.UserAgentProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.di.Provider;

import com.google.firebase.annotations.concurrent.Blocking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import com.google.firebase.FirebaseApp;

/**
 * Stores heartbeats and builds the compressed heartbeat header from them.
 */
public class HeartBeatController implements HeartBeatInfo, HeartBeatFlusher {
   /**
    * Observers are only counted: with none registered, flushHeartBeats stores nothing.
    */
   private final Set<HeartBeatObserver> listeners;
   private final Provider<HeartBeatStorage> storage;
   private final Provider<UserAgentProvider> userAgentProvider;
   private final Context context;
   private final Executor executor;

   private HeartBeatController(Context context, String persistenceKey, Set<HeartBeatObserver> observers, Provider<UserAgentProvider> provider, Executor executor) {
      // The lambda defers building HeartBeatStorage until storage.get() is called inside one of
      // the executor tasks.
      this(() -> createStorage(context, persistenceKey), observers, executor, provider, context);
   }

   HeartBeatController(Provider<HeartBeatStorage> storage, Set<HeartBeatObserver> listeners, Executor executor, Provider<UserAgentProvider> userAgentProvider, Context context) {
      this.storage = storage;
      this.listeners = listeners;
      this.executor = executor;
      this.userAgentProvider = userAgentProvider;
      this.context = context;
   }

   public static Component<HeartBeatController> component() {
      // Compressing and storing heartbeats run on the executor qualified with Blocking,
      // never on the calling thread.
      final Qualified executorQualifier = Qualified.qualified(Blocking.class, Executor.class);
      // Registered under the class and both interfaces it implements, so a request for any of the
      // three resolves to the controller built by create.
      return Component.builder(HeartBeatController.class, HeartBeatInfo.class, HeartBeatFlusher.class)
              .add(Dependency.required(Context.class))
              .add(Dependency.required(FirebaseApp.class))
              .add(Dependency.setOf(HeartBeatObserver.class))
              .add(Dependency.requiredProvider(UserAgentProvider.class))
              .add(Dependency.required(executorQualifier))
              .factory((container) -> HeartBeatController.create(
                      executorQualifier,
                      container))
              .build();
   }

   private static HeartBeatController create(Qualified qualified, ComponentContainer container) {
      final Context context = container.get(Context.class);
      final FirebaseApp firebaseApp = container.get(FirebaseApp.class);
      final Set<HeartBeatObserver> heartBeatObservers = container.setOf(HeartBeatObserver.class);
      final Provider<UserAgentProvider> userAgentProviderProvider = container.getProvider(UserAgentProvider.class);
      final Executor heartbeatExecutor = (Executor) container.get(qualified);
      return new HeartBeatController(
              context,
              firebaseApp.getPersistenceKey(),
              heartBeatObservers,
              userAgentProviderProvider,
              heartbeatExecutor);
   }

   /**
    * Records are read before deleteOldRecords is called, so what it removes does not change this
    * header's list. The payload has the form
    * {"heartbeats":[{"agent":…,"dates":[…]}],"version":"2"}. With no records it is
    * {"heartbeats":[],"version":"2"}, which still yields a non-empty header. An IOException or
    * JSONException propagates and fails the task from Tasks.call.
    */
   private String compressHeartBeats() throws IOException, JSONException {
      synchronized (this) {
         final HeartBeatStorage storage = this.storage.get();
         List<HeartBeatRecord> heartBeats = storage.getAll();
         storage.deleteOldRecords();
         JSONArray heartBeatsAsJsonArray = new JSONArray();
         for (int i = 0; i < heartBeats.size(); ++i) {
            HeartBeatRecord heartBeatRecord = heartBeats.get(i);
            JSONObject heartbeatAsJson = new JSONObject();
            heartbeatAsJson.put("agent", heartBeatRecord.getUserAgent());
            JSONArray dates = new JSONArray(heartBeatRecord.getDates());
            heartbeatAsJson.put("dates", dates);
            heartBeatsAsJsonArray.put(heartbeatAsJson);
         }
         JSONObject jsonPayload = new JSONObject();
         jsonPayload.put("heartbeats", heartBeatsAsJsonArray);
         jsonPayload.put("version", "2");
         ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

         //noinspection ConstantConditions
         try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteOutputStream, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
              GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
            // GZIP writes into the Base64 stream, which writes into the byte buffer. Closing in
            // reverse order of declaration finishes the GZIP trailer before Base64 emits its last
            // characters, so the buffer is complete only after the try block ends.
            gzipOutputStream.write(jsonPayload.toString().getBytes("UTF-8"));
         }
         // The output is URL-safe Base64 without padding or line breaks, so it is pure ASCII and
         // decoding it as UTF-8 gives the same characters.
         return byteOutputStream.toString("UTF-8");
      }
   }

   private static HeartBeatStorage createStorage(Context context, String persistenceKey) {
      return new HeartBeatStorage(context, persistenceKey);
   }

   /**
    * Returns Void so it fits the Callable that Tasks.call expects. The user agent is read from the
    * provider at the moment of storing.
    */
   private Void storeHeartBeat() {
      synchronized (this) {   // don't store heartbeats twice at the same time
         this.storage.get().store(System.currentTimeMillis(), userAgentProvider.get().getUserAgent());
         return null;
      }
   }

   @Override
   public Task<String> getHeartBeatsHeader() {
      // When UserManagerCompat.isUserUnlocked(context) is false, nothing is queued and the header is an empty string.
      if (!UserManagerCompat.isUserUnlocked(context)) {
         return Tasks.forResult("");
      }
      // Encoding and storage access run on the executor, and the returned task completes with the
      // header or fails with the thrown exception.
      return Tasks.call(executor, this::compressHeartBeats);
   }

   /**
    * Both early exits resolve immediately with null, so callers see success whether or not a
    * record was written.
    */
   public Task<Void> flushHeartBeats() {
      if (listeners.size() <= 0) {
         return Tasks.forResult(null);
      }

      if (!UserManagerCompat.isUserUnlocked(context)) {
         return Tasks.forResult(null);
      }
      return Tasks.call(executor, this::storeHeartBeat);
   }
}
