/*
 * Client-side base for hand-written Binder proxies. A subclass gets a request parcel that already
 * carries the interface descriptor, fills it, and passes it to one of two transact helpers. Each
 * helper recycles the request once the call has been sent.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractBinderProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected AbstractBinderProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  /**
   * Blocking call: the reply parcel is created here and recycled in the same finally block, so
   * callers never see it.
   */
  protected final void transactAndRead(int transactionCode, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(transactionCode, request, reply, 0);
      // Rethrows any exception that the remote side wrote into the reply, before both parcels are
      // recycled.
      reply.readException();
    } finally {
      request.recycle();
      reply.recycle();
    }
  }

  protected final void transactOneway(int transactionCode, Parcel request) {
    try {
      try {
        binder.transact(transactionCode, request, null, IBinder.FLAG_ONEWAY);
      } finally {
        request.recycle();
      }
    } catch (Throwable thrown) {
      // Checked exceptions such as RemoteException escape unwrapped, even though this method
      // declares none.
      throw AbstractBinderProxy.<RuntimeException>rethrowUnchecked(thrown);
    }
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  // Rethrows the given throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
