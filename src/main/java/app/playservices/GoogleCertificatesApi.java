/*
 * Binder interface for certificate queries: two calls map a zzo request to a zzq result, one
 * checks a zzs request together with a WrappedObject, and one takes no argument; each call may
 * throw RemoteException when the binder transaction fails.
 */
package app.playservices;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import app.binder.WrappedObject;

/**
 * The remote certificates service, reached through GoogleCertificatesProxy.
 */
public interface GoogleCertificatesApi extends IInterface {
   zzq getAllowedCertificates(zzo request) throws RemoteException;

   zzq getCertificate(zzo request) throws RemoteException;

   boolean isGoogleSigned(zzs request, WrappedObject wrapper) throws RemoteException;

   boolean verifyCallerSignature() throws RemoteException;
}
