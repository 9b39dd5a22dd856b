// Stand-in for the Amazon maps SDK's remote loader: no map engine is built here, so no context yields a factory.
package com.amazon.geo.mapsv2.pvt;

import android.content.Context;

import delegate.RemoteMapFactory;

public final class RemoteContextUtils {
   private RemoteContextUtils() {
   }

   /** The map factory inside the maps service's context; null, as no engine is here. */
   public static RemoteMapFactory c(Context remoteContext) {
      return null;
   }
}
