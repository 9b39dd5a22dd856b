// Stand-in for Play services' Api: holds the client interface that the availability cache asks.
package com.google.android.gms.common.api;

public final class a_2 {
   private a_2() {
   }

   /** A connected API client, handed in by its caller. */
   public interface f_2 {
      boolean requiresGooglePlayServices();

      int getMinApkVersion();
   }
}
