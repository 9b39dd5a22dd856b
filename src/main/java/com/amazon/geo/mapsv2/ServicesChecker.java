/*
 * Returns 0 when a remote context can be obtained for the given context, otherwise the
 * availability error code; a null context throws NullPointerException.
 */
package com.amazon.geo.mapsv2;

import android.content.Context;

import availability.ServiceAvailabilityUtils;

public final class ServicesChecker {
   public static int checkServices(Context context) {
      if (context == null) {
         throw new NullPointerException("Context cannot be null");
      }
      if (ServiceAvailabilityUtils.getRemoteContext(context) == null) {
         return ServiceAvailabilityUtils.getErrorCode(context);
      }
      return 0;
   }
}
