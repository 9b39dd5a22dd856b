package app.playservices;

import android.content.Intent;

final class StartGmsActivityTask extends ActivityRedirect {
   final Intent intent;
   final com.google.android.gms.common.api.internal.g_2 fragmentHost;

   StartGmsActivityTask(Intent intent, com.google.android.gms.common.api.internal.g_2 fragmentHost, int code) {
      this.intent = intent;
      this.fragmentHost = fragmentHost;
   }

   @Override
   public final void execute() {
      Intent intent = this.intent;
      if(intent != null) {
         // The result returns to fragmentHost under request code 2; a null intent starts nothing.
         this.fragmentHost.startActivityForResult(intent, 2);
      }

   }
}
