/*
 * Registers a broadcast receiver on any API level, choosing the overload that takes a flag on
 * Android 13 and later.
 */
package app.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class ReceiverCompat extends androidx.core.content.ContextCompat {

  @ResultIgnorabilityUnspecified
  @Deprecated
  public static Intent registerReceiverCompat(
      Context context,
      BroadcastReceiver receiver,
      IntentFilter intentFilter) {
    // The flagged overload exists from Android 13; this path passes RECEIVER_EXPORTED, and older
    // versions use the plain call.
    return SdkCompat.isAndroid13OrLater()
        ? context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        : context.registerReceiver(receiver, intentFilter);
  }

}
