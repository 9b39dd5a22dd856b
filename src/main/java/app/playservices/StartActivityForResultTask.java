/*
 * An ActivityRedirect that launches the stored intent from the stored activity with the stored
 * request code. When the intent is null, execute does nothing.
 */
package app.playservices;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultTask extends ActivityRedirect {
   final Intent intent;
   final Activity activity;
   final int requestCode;

   StartActivityForResultTask(Intent intent, Activity activity, int requestCode) {
      this.intent = intent;
      this.activity = activity;
      this.requestCode = requestCode;
   }

   @Override
   public final void execute() {
      if(intent != null) {
         this.activity.startActivityForResult(intent, this.requestCode);
      }

   }
}
