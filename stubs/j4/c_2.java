// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (obfuscated j4.c_2; not served here).
package j4;

import android.graphics.Bitmap;

public class c_2 {
    /** fromBitmap */
    public static b_2 a(Bitmap bitmap) {
        return new b_2(bitmap);
    }
}
