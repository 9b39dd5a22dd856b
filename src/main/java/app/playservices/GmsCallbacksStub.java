/*
 * The receiving end of a binder interface registered under the IGmsCallbacks descriptor.
 * handleTransact turns transaction codes 1 to 3 into calls to abstract callbacks that a subclass
 * implements. Each branch reads the values in the exact order the sender wrote them, finishes the
 * read, and then calls the callback. A handled code writes a no-exception reply and returns true;
 * any other code returns false.
 */
package app.playservices;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzk;

import app.ipc.ParcelHelper;
import app.ipc.RemoteStub;

public abstract class GmsCallbacksStub extends RemoteStub implements GmsCallbacks {
   public GmsCallbacksStub() {
      super("com.google.android.gms.common.internal.IGmsCallbacks");
   }

   @Override
   protected final boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
      // Code 1 reads status, binder and Bundle for onConnectionResult. Code 2 reads status and
      // Bundle for onStatusBundle. Code 3 reads status, binder and info for
      // onConnectionResultWithInfo.
      if(code != 1) {
         if(code != 2) {
            if(code != 3) {
               return false;
            } else {
               int status = data.readInt();
               IBinder binder = data.readStrongBinder();
               zzk info = (zzk)ParcelHelper.readParcelable(data, zzk.CREATOR);
               ParcelHelper.finishRead(data);
               this.onConnectionResultWithInfo(status, binder, info);
            }
         } else {
            int status = data.readInt();
            Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.finishRead(data);
            this.onStatusBundle(status, bundle);
         }
      } else {
         int status = data.readInt();
         IBinder binder = data.readStrongBinder();
         Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
         ParcelHelper.finishRead(data);
         this.onConnectionResult(status, binder, bundle);
      }

      reply.writeNoException();
      return true;
   }
}
