// Stand-in for Play services' GoogleApiAvailabilityLight: asks the package manager for the services package.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailabilityLight {
   static final String SERVICES_PACKAGE = "com.google.android.gms";

   /**
    * SUCCESS when the services package is installed at minApkVersion or later, SERVICE_MISSING when
    * it is absent, SERVICE_VERSION_UPDATE_REQUIRED when it is older.
    */
   public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
      PackageInfo info;
      try {
         info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
      } catch (PackageManager.NameNotFoundException e) {
         return ConnectionResult.SERVICE_MISSING;
      }
      // A disabled or badly signed package still gives SUCCESS here, unlike Play services'
      // SERVICE_DISABLED or SERVICE_INVALID.
      return info.getLongVersionCode() < minApkVersion ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
   }
}
