// Stand-in for Play services' GoogleApiAvailability: the availability check of
// GoogleApiAvailabilityLight for the one shared instance, with no minimum services version.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
   static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

   public static GoogleApiAvailability getInstance() {
      return INSTANCE;
   }

   public int isGooglePlayServicesAvailable(Context context) {
      // Any installed version gives SUCCESS here, where Play services passes its own minimum.
      return isGooglePlayServicesAvailable(context, 0);
   }
}
