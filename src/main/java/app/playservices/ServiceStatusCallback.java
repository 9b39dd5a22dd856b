/*
 * A binder interface that exposes a wrapped context object and an int version; both calls can
 * throw RemoteException.
 */
package app.playservices;

import android.os.IInterface;
import android.os.RemoteException;

import app.binder.WrappedObject;

public interface ServiceStatusCallback extends IInterface {
   WrappedObject getContextWrapper() throws RemoteException;

   int getVersion() throws RemoteException;
}
