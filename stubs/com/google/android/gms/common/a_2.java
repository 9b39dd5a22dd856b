// Stand-in for Play services' GoogleApiAvailability (obfuscated a_2): the availability check of b_2
// for the one shared instance, with no minimum services version.
package com.google.android.gms.common;

import android.content.Context;

public class a_2 extends b_2 {
   static final a_2 INSTANCE = new a_2();

   /** getInstance */
   public static a_2 m() {
      return INSTANCE;
   }

   /** isGooglePlayServicesAvailable */
   public int g(Context context) {
      return h(context, 0);
   }
}
