// Stand-in for Play services' Api: holds the client interface that the availability cache asks.
package com.google.android.gms.common.api;

public final class Api {
   private Api() {
   }

   /** A connected API client, handed in by its caller. */
   public interface Client {
      boolean requiresGooglePlayServices();

      int getMinApkVersion();
   }
}
