/*
 * The client-side binder proxy for the interface named by the IGoogleCertificatesApi descriptor.
 * Each method gets a request Parcel from newRequest, writes its arguments, sends them with a fixed
 * transaction code, reads the result from the reply and recycles the reply. The codes are 5 for
 * isGoogleSigned, 6 for getCertificate, 7 for verifyCallerSignature and 8 for
 * getAllowedCertificates. These codes and the argument order must match the service's side.
 */
package app.playservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import app.binder.WrappedObject;
import app.ipc.ParcelHelper;
import app.ipc.RemoteProxy;

public final class GoogleCertificatesProxy extends RemoteProxy implements GoogleCertificatesApi {
   GoogleCertificatesProxy(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
   }

   @Override
   public final zzq getAllowedCertificates(zzo request) throws RemoteException {
      Parcel data = this.newRequest();
      ParcelHelper.writeParcelable(data, request);
      Parcel reply = this.transact(8, data);
      zzq result = (zzq)ParcelHelper.readParcelable(reply, zzq.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final zzq getCertificate(zzo request) throws RemoteException {
      Parcel data = this.newRequest();
      ParcelHelper.writeParcelable(data, request);
      Parcel reply = this.transact(6, data);
      zzq result = (zzq)ParcelHelper.readParcelable(reply, zzq.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final boolean isGoogleSigned(zzs request, WrappedObject wrapper) throws RemoteException {
      Parcel data = this.newRequest();
      ParcelHelper.writeParcelable(data, request);
      // The wrapper is written after the request, so the service must read them in that order.
      ParcelHelper.writeInterface(data, wrapper);
      Parcel reply = this.transact(5, data);
      boolean result = ParcelHelper.readBoolean(reply);
      reply.recycle();
      return result;
   }

   @Override
   public final boolean verifyCallerSignature() throws RemoteException {
      // Sends the request from newRequest with no arguments added and reads a boolean back.
      Parcel reply = this.transact(7, this.newRequest());
      boolean result = ParcelHelper.readBoolean(reply);
      reply.recycle();
      return result;
   }
}
