// Stand-in for the Amazon maps SDK's error strings: ids of the app's own strings in strings_maps.xml.
package errors;

import com.deluxeware.ixraro.R;

public final class ConnectionErrorCodes {
   public static final int codeOneMessage = R.string.maps_service_missing;
   public static final int codeOneResolvableMessage = R.string.maps_service_missing_resolvable;
   public static final int codeTwoMessage = R.string.maps_service_update;
   public static final int codeTwoResolvableMessage = R.string.maps_service_update_resolvable;
   public static final int defaultMessage = R.string.maps_service_error;
   public static final int resolveButtonLabel = R.string.maps_service_resolve;

   private ConnectionErrorCodes() {
   }
}
