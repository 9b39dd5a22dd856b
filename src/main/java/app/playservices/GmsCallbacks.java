/*
 * Binder-backed callback contract with three reports, each led by a status code: one with a binder
 * and a bundle, one with a bundle only, and one with a binder and a zzk.
 */
package app.playservices;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.zzk;

/**
 * What the services side reports to a client connection; GmsCallbacksStub decodes each call.
 */
public interface GmsCallbacks extends IInterface {
   void onConnectionResult(int status, IBinder binder, Bundle bundle);

   void onStatusBundle(int status, Bundle bundle);

   void onConnectionResultWithInfo(int status, IBinder binder, zzk info);
}
