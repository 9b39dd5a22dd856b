/*
 * Holds the SDK level check; TIRAMISU is API 33, which is Android 13.
 */
package app.binder;

import android.os.Build;

final class SdkCompat {

  static boolean isAndroid13OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }
}
