/*
 * An ActivityRedirect that starts the stored intent through a LifecycleFragment with request code
 * 2. When the intent is null, execute does nothing.
 */
package app.playservices;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class StartGmsActivityTask extends ActivityRedirect {
   final Intent intent;
   final LifecycleFragment fragmentHost;

   StartGmsActivityTask(Intent intent, LifecycleFragment fragmentHost, int code) {
      this.intent = intent;
      this.fragmentHost = fragmentHost;
   }

   @Override
   public final void execute() {
      if(intent != null) {
         this.fragmentHost.startActivityForResult(intent, 2);
      }

   }
}
