// Stand-in for the Amazon maps SDK's availability check: asks the package manager for the maps service package.
package availability;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ServiceAvailabilityUtils {
   static final String SERVICE_PACKAGE = "com.amazon.geo.mapsv2.services";

   private ServiceAvailabilityUtils() {
   }

   /** 0 when the maps service is installed, 1 when it is missing. */
   public static int getErrorCode(Context context) {
      try {
         context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
         return 0;
      } catch (PackageManager.NameNotFoundException e) {
         return 1;
      }
   }

   /** The service's own context, or null when it is missing. */
   public static Context getRemoteContext(Context context) {
      if (getErrorCode(context) != 0) {
         return null;
      }
      try {
         return context.createPackageContext(SERVICE_PACKAGE, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   /** For codes 1 and 2, opens the store page of the maps service; otherwise null. */
   public static PendingIntent getErrorResolution(int errorCode, Context context, int requestCode) {
      if (errorCode != 1 && errorCode != 2) {
         return null;
      }
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICE_PACKAGE));
      return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
   }
}
