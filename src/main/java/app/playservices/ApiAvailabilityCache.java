/*
 * Caches Google Play services availability results by minimum APK version. getErrorCode returns 0
 * for clients that do not need Play services and reuses a stored code when there is one. Otherwise
 * it takes 0 when a higher version is already cached as 0, or else asks
 * GoogleApiAvailabilityLight, and then stores the result. -1 marks a missing entry, and clearCache
 * drops every entry.
 */
package app.playservices;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class ApiAvailabilityCache {
   private final SparseIntArray cache = new SparseIntArray();
   private GoogleApiAvailabilityLight availability;

   public ApiAvailabilityCache(GoogleApiAvailabilityLight availability) {
      Checks.checkNotNull(availability);
      this.availability = availability;
   }

   /**
    * context is not used; the result is -1 when minApkVersion has no entry.
    */
   public final int getCachedErrorCode(Context context, int minApkVersion) {
      return this.cache.get(minApkVersion, -1);
   }

   @ResultIgnorabilityUnspecified
   public final int getErrorCode(Context context, Api.Client client) {
      Checks.checkNotNull(context);
      Checks.checkNotNull(client);
      if(!client.requiresGooglePlayServices()) {
         return 0;
      } else {
         int minApkVersion = client.getMinApkVersion();
         int errorCode = this.getCachedErrorCode(context, minApkVersion);
         if(errorCode == -1) {
            int found = 0;
            int index = 0;

            // A higher version already known to be available means this one is available too.
            while(true) {
               if(index >= this.cache.size()) {
                  found = -1;
                  break;
               }

               int key = this.cache.keyAt(index);
               if(key > minApkVersion && this.cache.get(key) == 0) {
                  break;
               }

               ++index;
            }

            // Example: with the cache holding {20: 0}, a request for 15 stops at key 20 with found
            // 0, so 15 is stored as 0 without a service call. A request for 25 finds no higher key
            // and queries the service.
            if(found == -1) {
               errorCode = this.availability.isGooglePlayServicesAvailable(context, minApkVersion);
            } else {
               errorCode = found;
            }

            // Inferred results are stored too, so the scan runs at most once per version until
            // clearCache.
            this.cache.put(minApkVersion, errorCode);
            return errorCode;
         } else {
            return errorCode;
         }
      }
   }

   public final void clearCache() {
      this.cache.clear();
   }
}
