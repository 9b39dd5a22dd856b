/*
 * Server side of a Binder interface: subclasses override handleTransact, which by default returns
 * false for unhandled codes.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions offered to Binder first. User
        // codes must carry the interface token, or enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags))
                return true;
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, data, reply, flags);
    }

    protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
