package threading;

import android.os.Looper;

public final class MainThreadChecker {
   private MainThreadChecker() {
   }

   /** Throws unless called on the main thread (threads without a Looper never are). */
   public static void check() {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("Must be called on the main thread");
      }
   }
}
