/*
 * Exercises the binder and Play services glue in-process. Covered are a proxy and stub pair over a
 * local Binder, the dispatch of the GMS callbacks stub by code, the call codes of the certificates
 * proxy, the availability cache, the activity start tasks, receiver registration, and safe-parcel
 * creators reading back what the writers produced. A local Binder's transact calls onTransact on
 * the same thread, so every effect can be asserted right after the call.
 */
package app.playservices;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import app.binder.AbstractBinderProxy;
import app.binder.BinderStub;
import app.binder.ReceiverCompat;
import app.ipc.ParcelHelper;
import app.ipc.RemoteStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesTest {
   private final Context context = RuntimeEnvironment.getApplication();

   /** Sends one int under a code, as a call with a reply or one-way. */
   static final class IntProxy extends AbstractBinderProxy {
      IntProxy(IBinder binder, String descriptor) {
         super(binder, descriptor);
      }

      void call(int code, int argument, boolean oneway) throws RemoteException {
         Parcel request = this.obtainRequestParcel();
         request.writeInt(argument);
         if (oneway) {
            this.transactOneway(code, request);
         } else {
            this.transactAndRead(code, request);
         }
      }
   }

   @Test
   public void binderProxyCallsCrossWithTheirCodesAndTokenChecked() throws Exception {
      List<Integer> received = new ArrayList<>();
      BinderStub stub = new BinderStub("test.IInt") {
         @Override
         protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
            // Packs code and argument into one int, so code 4 with argument 1 is recorded as 401.
            received.add(code * 100 + data.readInt());
            // Writes the failure only when a reply parcel is given.
            if (reply != null) {
               reply.writeException(new IllegalStateException("remote failure"));
            }
            return true;
         }
      };
      // For its own descriptor the stub answers with itself.
      assertSame(stub, stub.queryLocalInterface("test.IInt"));
      IntProxy proxy = new IntProxy(stub, "test.IInt");
      assertThrows(IllegalStateException.class, () -> proxy.call(4, 1, false));
      // Code 9 with argument 2 is recorded as 902, and no exception reaches the caller.
      proxy.call(9, 2, true);
      // A wrong token is refused before the stub reads anything; a one-way caller hears nothing.
      IntProxy stranger = new IntProxy(stub, "test.IOther");
      assertThrows(SecurityException.class, () -> stranger.call(4, 3, false));
      stranger.call(9, 3, true);
      // The stranger's calls are absent, so the token check happens before handleTransact reads
      // anything.
      assertEquals(List.of(401, 902), received);
   }

   /**
    * Writes the IGmsCallbacks token, then the arguments, and transacts. The reply's exception is
    * read only when the code was handled, so an unknown code simply returns false.
    */
   private static boolean send(IBinder target, int code, Consumer<Parcel> arguments) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
      arguments.accept(data);
      boolean handled = target.transact(code, data, reply, 0);
      if (handled) {
         reply.readException();
      }
      data.recycle();
      reply.recycle();
      return handled;
   }

   @Test
   public void gmsCallbacksStubDispatchesItsThreeCodes() throws Exception {
      List<String> calls = new ArrayList<>();
      GmsCallbacksStub callbacks = new GmsCallbacksStub() {
         @Override
         public void onConnectionResult(int status, IBinder binder, Bundle bundle) {
            calls.add("result " + status + " " + (binder == this) + " " + bundle.getString("key"));
         }

         @Override
         public void onStatusBundle(int status, Bundle bundle) {
            calls.add("status " + status + " " + bundle);
         }

         @Override
         public void onConnectionResultWithInfo(int status, IBinder binder, zzk info) {
            calls.add("info " + status + " " + (binder == this) + " " + (info != null));
         }
      };
      Bundle bundle = new Bundle();
      bundle.putString("key", "value");
      // Code 1 carries status, binder and bundle. binder == this holds because the stub itself was
      // written as the strong binder and read back in the same process.
      assertTrue(send(callbacks, 1, data -> {
         data.writeInt(7);
         data.writeStrongBinder(callbacks);
         ParcelHelper.writeParcelable(data, bundle);
      }));
      // Code 2 with a null parcelable reaches onStatusBundle as a null bundle, printed "null".
      assertTrue(send(callbacks, 2, data -> {
         data.writeInt(8);
         ParcelHelper.writeParcelable(data, null);
      }));
      assertTrue(send(callbacks, 3, data -> {
         data.writeInt(9);
         data.writeStrongBinder(callbacks);
         ParcelHelper.writeParcelable(data, new zzk());
      }));
      // Code 4 is not dispatched, so transact returns false.
      assertFalse(send(callbacks, 4, data -> {}));
      assertEquals(List.of("result 7 true value", "status 8 null", "info 9 true true"), calls);
      // An extra int after the expected arguments surfaces as BadParcelableException.
      assertThrows("unread arguments", BadParcelableException.class, () -> send(callbacks, 2, data -> {
         data.writeInt(8);
         ParcelHelper.writeParcelable(data, null);
         data.writeInt(0);
      }));
   }

   @Test
   public void googleCertificatesProxySendsItsFourCalls() throws Exception {
      Binder wrapperBinder = new Binder();
      List<String> seen = new ArrayList<>();
      RemoteStub remote = new RemoteStub("com.google.android.gms.common.internal.IGoogleCertificatesApi") {
         @Override
         protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
            // Code 7 reads no request. Every other code reads a request int, and code 5 also reads
            // a strong binder.
            String call = code == 7 ? "7" : code + " request=" + data.readInt();
            seen.add(code == 5 ? call + " wrapper=" + (data.readStrongBinder() == wrapperBinder) : call);
            reply.writeNoException();
            // Code 7 answers 0 and the rest answer 1; codes 6 and 8 add a zzq after the int.
            reply.writeInt(code == 7 ? 0 : 1);
            if (code == 6 || code == 8) {
               new zzq().writeToParcel(reply, 0);
            }
            return true;
         }
      };
      GoogleCertificatesProxy proxy = new GoogleCertificatesProxy(remote);
      assertNotNull(proxy.getAllowedCertificates(new zzo()));
      assertNotNull(proxy.getCertificate(new zzo()));
      assertTrue(proxy.isGoogleSigned(new zzs(), () -> wrapperBinder));
      assertFalse(proxy.verifyCallerSignature());
      // The order maps the calls to codes: getAllowedCertificates is 8, getCertificate 6,
      // isGoogleSigned 5 with the wrapper's binder, and verifyCallerSignature 7, which reads 0 as
      // false.
      assertEquals(List.of("8 request=1", "6 request=1", "5 request=1 wrapper=true", "7"), seen);

      RemoteStub other = new RemoteStub("test.IOther") {};
      // A stub with another descriptor refuses the proxy's token with SecurityException.
      assertThrows(SecurityException.class, () -> new GoogleCertificatesProxy(other).verifyCallerSignature());
   }

   private static Api.Client client(boolean requiresServices, int minApkVersion) {
      return new Api.Client() {
         @Override
         public boolean requiresGooglePlayServices() {
            return requiresServices;
         }

         @Override
         public int getMinApkVersion() {
            return minApkVersion;
         }
      };
   }

   @Test
   public void availabilityCacheKeepsEachVersionsAnswerUntilCleared() {
      ApiAvailabilityCache cache = new ApiAvailabilityCache(new GoogleApiAvailabilityLight());
      // A client that does not need services succeeds without anything being cached, so the cached
      // code for 100 stays -1.
      assertEquals(ConnectionResult.SUCCESS, cache.getErrorCode(this.context, client(false, 100)));
      assertEquals(-1, cache.getCachedErrorCode(this.context, 100));
      assertEquals(ConnectionResult.SERVICE_MISSING, cache.getErrorCode(this.context, client(true, 100)));

      PackageInfo services = new PackageInfo();
      services.packageName = "com.google.android.gms";
      services.setLongVersionCode(200);
      shadowOf(this.context.getPackageManager()).installPackage(services);
      // Version 200 is installed now, yet 100 still answers SERVICE_MISSING because that answer
      // was cached. 150 and 300 are checked fresh.
      assertEquals(ConnectionResult.SERVICE_MISSING, cache.getErrorCode(this.context, client(true, 100)));
      assertEquals(ConnectionResult.SUCCESS, cache.getErrorCode(this.context, client(true, 150)));
      assertEquals(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, cache.getErrorCode(this.context, client(true, 300)));

      // A higher version known to work answers for a lower one without a fresh check.
      shadowOf(this.context.getPackageManager()).deletePackage("com.google.android.gms");
      // With the package gone, 120 still succeeds from the cached success at 150.
      assertEquals(ConnectionResult.SUCCESS, cache.getErrorCode(this.context, client(true, 120)));
      cache.clearCache();
      // Once the cache is cleared, a fresh check finds no package.
      assertEquals(ConnectionResult.SERVICE_MISSING, cache.getErrorCode(this.context, client(true, 120)));
      assertThrows(NullPointerException.class, () -> cache.getErrorCode(null, client(true, 1)));
   }

   @Test
   public void activityTasksStartTheirIntentOnlyWhenThereIsOne() {
      Activity activity = Robolectric.setupActivity(Activity.class);
      Intent intent = new Intent("test.RESOLVE");
      // Starts the intent for a result with request code 7.
      new StartActivityForResultTask(intent, activity, 7).execute();
      ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
      assertSame(intent, started.intent);
      assertEquals(7, started.requestCode);
      // A null intent starts nothing.
      new StartActivityForResultTask(null, activity, 7).execute();
      assertNull(shadowOf(activity).getNextStartedActivityForResult());

      List<String> hostCalls = new ArrayList<>();
      // The host receives request code 2 here, not the 5 passed, and a null intent never reaches
      // the host.
      new StartGmsActivityTask(intent, (sent, code) -> hostCalls.add(sent.getAction() + " " + code), 5).execute();
      new StartGmsActivityTask(null, (sent, code) -> hostCalls.add("none"), 5).execute();
      assertEquals(List.of("test.RESOLVE 2"), hostCalls);
   }

   @Test
   public void registeredReceiverGetsBroadcast() {
      List<String> received = new ArrayList<>();
      BroadcastReceiver receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            received.add(intent.getAction());
         }
      };
      assertNull(ReceiverCompat.registerReceiverCompat(this.context, receiver, new IntentFilter("test.PING")));
      this.context.sendBroadcast(new Intent("test.PING"));
      this.context.sendBroadcast(new Intent("test.OTHER"));
      // Broadcasts are delivered only when the main looper idles, and only the filtered action
      // reaches the receiver.
      shadowOf(getMainLooper()).idle();
      assertEquals(List.of("test.PING"), received);
   }

   @Test
   public void creatorsReadWhatTheWritersLayoutHolds() {
      // One parcel holds the objects back to back in this order, and the creators read them back
      // in the same order.
      Parcel parcel = Parcel.obtain();
      new ClientIdentity(1000, "com.example.app").writeToParcel(parcel, 0);
      MethodInvocation call = new MethodInvocation(1, 2, 3, 4L, 5L, "module", "entry", 8, 9);
      new TelemetryData(6, List.of(call)).writeToParcel(parcel, 0);
      // A null list is written and read back as null.
      new TelemetryData(7, null).writeToParcel(parcel, 0);
      // Field 9 left out gets -1; an unknown field 12 is skipped.
      int start = SafeParcelWriter.beginObject(parcel);
      SafeParcelWriter.writeInt(parcel, 1, 11);
      SafeParcelWriter.writeString(parcel, 12, "unknown");
      SafeParcelWriter.finishObject(parcel, start);
      // Rewinds so the reads start at the first object.
      parcel.setDataPosition(0);

      ClientIdentity identity = (ClientIdentity) new ClientIdentityCreator().createFromParcel(parcel);
      assertEquals(1000 + " com.example.app", identity.uid + " " + identity.packageName);
      TelemetryData telemetry = (TelemetryData) new TelemetryDataCreator().createFromParcel(parcel);
      assertEquals(6, telemetry.telemetryConfigVersion);
      MethodInvocation read = telemetry.methodInvocations.get(0);
      assertEquals(List.of(1, 2, 3, 4L, 5L, "module", "entry", 8, 9), List.of(read.methodKey, read.resultStatusCode,
            read.connectionResultStatusCode, read.startTimeMillis, read.endTimeMillis, read.callingModuleId,
            read.callingEntryPoint, read.serviceId, read.latencyMillis));
      assertNull(((TelemetryData) new TelemetryDataCreator().createFromParcel(parcel)).methodInvocations);
      MethodInvocation partial = (MethodInvocation) new MethodInvocationCreator().createFromParcel(parcel);
      // methodKey comes from field 1; latencyMillis falls back to -1.
      assertEquals(List.of(11, -1), List.of(partial.methodKey, partial.latencyMillis));
      // Every byte is consumed, so each creator stopped exactly at its object's end, the skipped
      // field 12 included.
      assertEquals(parcel.dataSize(), parcel.dataPosition());
      parcel.recycle();
   }
}
