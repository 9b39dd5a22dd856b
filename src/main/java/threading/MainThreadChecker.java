/*
 * Guards code that must run on the main thread, failing fast with an IllegalStateException
 * anywhere else.
 */
package threading;

import app.util2.AppUtils;

public final class MainThreadChecker {
   private MainThreadChecker() {
   }

   /** Throws unless called on the main thread (threads without a Looper never are). */
   public static void check() {
      if (!AppUtils.isMainThread()) {
         throw new IllegalStateException("Must be called on the main thread");
      }
   }
}
